package app.task;

import android.os.Looper;

import app.task.internal.TaskFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/** Static helpers for waiting on and starting tasks. */
public class Tasks {

    /**
     * Synchronously wait on a task.
     *
     * @param task the task.
     * @return the task's result.
     */
    public static <TResult> TResult await(Task<TResult> task)
            throws ExecutionException, InterruptedException {
        // Listener callbacks are posted to the main looper. Blocking that thread would keep them
        // from running, so the latch would never be released.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }

        // A completed task is read at once; otherwise the thread waits until a success or failure
        // callback releases the latch.
        if (task.isComplete()) {
            return taskFactory.getTaskResult(task);
        } else {
            // create an await listener.
            TaskFactory.AwaitListener listener = new TaskFactory.AwaitListener<>();
            task.addOnSuccessListener(listener);
            task.addOnFailureListener(listener);
            listener.latch.await();

            return taskFactory.getTaskResult(task);
        }
    }

    /**
     * Runs a callable on the background executor.
     *
     * @param callable the call to run.
     * @return the task that completes with the callable's outcome.
     */
    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return taskFactory.submit(TaskExecutors.INSTANCE.backgroundExecutor, callable);
    }

    /** The task's factory. */
    public static TaskFactory taskFactory = new TaskFactory();

} // end of Tasks class.
