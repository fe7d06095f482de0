/*
 * Relays successful completions to a SuccessListener by posting a SuccessNotifier to the executor;
 * cancel() clears the listener under the lock.
 */
package app.task.internal;

import app.task.SuccessListener;
import app.task.Task;
import app.task.TaskCompletionListener;

import java.util.concurrent.Executor;

public final class SuccessListenerRelay<TResult> implements TaskCompletionListener<TResult> {

    @Override
    public final void onComplete(Task<TResult> task) {
        // Only a completed task with no cancellation and no exception posts a notifier; the cast
        // needs the task to be a TaskImpl.
        if (task.isSuccessful() && !((TaskImpl) task).canceled) {
            executor.execute(new SuccessNotifier(this, task));
        }
    }

    public SuccessListenerRelay(Executor executor, SuccessListener<TResult> listener) {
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
    public SuccessListener<TResult> listener;
    public final Object lock = new Object();
}
