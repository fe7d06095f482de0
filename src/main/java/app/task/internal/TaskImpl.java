package app.task.internal;

import app.task.CompleteListener;
import app.task.FailureListener;
import app.task.SuccessListener;
import app.task.Task;
import app.task.TaskCompletionListener;
import app.task.TaskExecutors;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of a task.
 */
public final class TaskImpl<TResult> extends Task<TResult> {

    /**
     * Returns {@code true} if the task has successfully completed.
     */
    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // Only a non-null exception marks failure, so setException(null) leaves the task
            // counted as successful.
            return (completed && !canceled && (exception == null));
        }
    }

    /**
     * Returns {@code true} if the task has completed (successfully, exceptionally,
     * or it's cancelled).
     */
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    /**
     * Sets an action to be ran when this task completes (successfully, exceptionally,
     * or it's cancelled). The action will be ran on the UI thread.
     *
     * @param listener the action to be run when this task is complete.
     *
     * @return This {@code Task} is returned so that invocations can be chained.
     */
    @Override
    public final Task<TResult> addOnCompleteListener(CompleteListener<TResult> listener) {
        TaskExecutors executors = TaskExecutors.INSTANCE;
        // The listener sees every terminal state and always runs on the main thread.
        return addListener(new CompleteListenerRelay(executors.mainExecutor, listener));
    }

    /**
     * Sets an action to be ran when this task completes successfully. The action will be ran
     * on the UI thread.
     *
     * @param listener the action to be run when this task is completes successfully.
     *
     * @return This {@code Task} is returned so that invocations can be chained.
     */
    @Override
    public final Task<TResult> addOnSuccessListener(SuccessListener<TResult> listener) {
        TaskExecutors executors = TaskExecutors.INSTANCE;
        return addListener(new SuccessListenerRelay(executors.mainExecutor, listener));
    }

    /**
     * Sets an action to be ran when this task completes exceptionally. The action will be ran
     * on the UI thread.
     *
     * @param listener the action to be run when this task is completes exceptionally.
     *
     * @return This {@code Task} is returned so that invocations can be chained.
     */
    @Override
    public final Task<TResult> addOnFailureListener(FailureListener listener) {
        TaskExecutors executors = TaskExecutors.INSTANCE;
        return addListener(new FailureListenerRelay(executors.mainExecutor, listener));
    }

    /**
     * Registers a listener, or notifies it at once if the task has already completed.
     *
     * @param listener the listener to be notified on completion.
     *
     * @return This {@code Task} is returned so that invocations can be chained.
     */
    public final Task<TResult> addListener(TaskCompletionListener<TResult> listener) {
        // The completed check and the list add share one lock, so no listener can be added after
        // notifyListeners has cleared the list.
        boolean complete;
        synchronized(lock) {
            // Check if the task has already terminated.
            complete = isComplete();
            if (!complete) {
                // Add the handler.
                listeners.add(listener);
            }
        }

        // A late listener is notified outside the lock, through the same executor path that
        // registered listeners use.
        if (complete) {
            listener.onComplete(this);
        }
        return this;
    }

    /**
     * Returns the exception that describes why the task failed.
     */
    @Override
    public final Exception getException() {
        synchronized(lock) {
            return exception;
        }
    }

    /**
     * Returns the task's result
     *
     * @return the result of the task
     *
     * @throws RuntimeException wrapping the exception returned by
     *     {@link Task#getException()} if the task completed with an error.
     */
    @Override
    public final TResult getResult() {
        synchronized(lock) {
            // Any exception is wrapped in a RuntimeException. A canceled task has no result and
            // returns null here.
            if (exception != null) {
                throw new RuntimeException(exception);
            } else {
                return result;
            }
        }
    }

    /**
     * Sets the result of the task unless the task was already completed.
     */
    public final void setResult(TResult value) {
        synchronized(lock) {
            if (completed) {
                return;
            }
            completed = true;
            result = value;
            // Wakes any thread waiting on the lock. Listeners are then notified with the lock
            // still held; relays that call back into the task re-enter the same lock without
            // blocking.
            lock.notifyAll();
            notifyListeners();
        }
    }

    /**
     * Sets the task to the cancelled state unless the task was already completed.
     *
     * @return {@code true} if the task has been marked as cancelled.
     */
    public final boolean trySetCanceled() {
        synchronized(lock) {
            if (completed) {
                return false;
            } else {
                completed = true;
                canceled = true;
                lock.notifyAll();
                notifyListeners();
                return true;
            }
        }
    }

    /**
     * Sets the exception of the task unless the task was already completed.
     */
    public final void setException(Exception exc) {
        synchronized(lock) {
            if (completed) {
                return;
            }
            completed = true;
            exception = exc;
            lock.notifyAll();
            notifyListeners();
        }
    }

    /**
     * Notifies all listeners attached to this task about the task completion.
     */
    public final void notifyListeners() {
        // Listeners are called in registration order. The list is dropped afterwards, and
        // addListener never reaches it again because completed is already true.
        synchronized(lock) {
            for (TaskCompletionListener<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException exc) {
                    throw exc;
                } catch (Exception exc) {
                    throw new RuntimeException(exc);
                }
            }
            listeners = null;
        }
    }

    /**
     * Becomes null once the task is complete and its listeners have been notified.
     */
    public List<TaskCompletionListener<TResult>> listeners = new ArrayList<>();

    public boolean completed;
    /**
     * Volatile, so relays can read it without taking the lock.
     */
    public volatile boolean canceled;
    public TResult result;
    public Exception exception;
    public final Object lock = new Object();

} // end of TaskImpl class.
