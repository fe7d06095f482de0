/*
 * Relays failed completions to a FailureListener by posting a FailureNotifier to the executor;
 * cancel() clears the listener under the lock.
 */
package app.task.internal;

import app.task.FailureListener;
import app.task.Task;
import app.task.TaskCompletionListener;

import java.util.concurrent.Executor;

public final class FailureListenerRelay<TResult> implements TaskCompletionListener<TResult> {

    @Override
    public final void onComplete(Task<TResult> task) {
        // isSuccessful is false for both failure and cancellation, so the canceled flag is checked
        // as well to keep cancelled tasks away from onFailure; the task must be a TaskImpl.
        if (!task.isSuccessful() && !((TaskImpl)task).canceled) {
            executor.execute(new FailureNotifier(this, task));
        }
    }

    public FailureListenerRelay(Executor executor, FailureListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void cancel() {
        synchronized(lock) {
            listener = null;
        }
    }

    public Executor executor;
    public FailureListener listener;
    public final Object lock = new Object();
}
