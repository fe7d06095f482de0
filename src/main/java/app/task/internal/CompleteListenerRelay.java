/*
 * Relays every task completion, whether success, failure or cancellation, to a CompleteListener by
 * posting a CompleteNotifier to the executor, which TaskImpl sets to the main thread. cancel()
 * clears the listener under the lock, so a notifier that is already queued then does nothing.
 */
package app.task.internal;

import app.task.CompleteListener;
import app.task.Task;
import app.task.TaskCompletionListener;

import java.util.concurrent.Executor;

public final class CompleteListenerRelay<TResult> implements TaskCompletionListener<TResult> {

    @Override
    public final void onComplete(Task<TResult> task) {
        executor.execute(new CompleteNotifier(this, task));
    }

    public CompleteListenerRelay(Executor executor, CompleteListener<TResult> listener) {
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
    public CompleteListener<TResult> listener;
    public final Object lock = new Object();
}
