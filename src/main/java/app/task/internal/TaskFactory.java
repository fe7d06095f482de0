package app.task.internal;

import app.task.CanceledListener;
import app.task.FailureListener;
import app.task.SuccessListener;
import app.task.Task;
import app.task.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** A task's supplier factory. */
public final class TaskFactory {

    /**
     * Converts a {@link Callable} to a {@link Task} and executes it on an executor.
     *
     * @param callable the call to be converted.
     *
     * @return A new Task that is supported by this callable.
     */
    public final <TResult> Task<TResult> submit(Executor executor, Callable<TResult> callable) {
        // Create a task source (a concrete implementation of this task; mutable type).
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        try {
            // If the executor refuses the runnable, the task completes with that exception rather
            // than staying pending.
            executor.execute(new CallableRunner(this, source, callable));
        } catch (Exception exc) {
            // An exception has been thrown. Set the task completed exceptionally.
            TaskImpl<TResult> task = source.task;
            task.setException(exc);
        }

        return source.task;
    }

    /**
     * Returns the task's result.
     *
     * @param task the task.
     *
     * @return a valid result for the task.
     */
    public static <TResult> TResult getTaskResult(Task<TResult> task) throws ExecutionException {
        // A canceled task is unsuccessful and has no exception, so it surfaces as an
        // ExecutionException with a null cause.
        if (task.isSuccessful()) {
            return task.getResult();
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    /**
     * A listener that releases a {@link CountDownLatch} once the task has completed.
     */
    public static final class AwaitListener<TResult>
            implements CanceledListener, FailureListener, SuccessListener<TResult> {

        /**
         * Count of one: the first callback releases the waiter, and later countDown calls on a
         * latch already at zero do nothing.
         */
        public final CountDownLatch latch;

        public AwaitListener() {
            latch = new CountDownLatch(1);
        }

        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }

        @Override
        public final void onFailure(Exception exc) {
            latch.countDown();
        }

        @Override
        public final void onCanceled() {
            latch.countDown();
        }
    }

} // end of TaskFactory class.
