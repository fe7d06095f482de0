/*
 * Completion hook that posts a CanceledNotifier to its executor only when the task ended by
 * cancellation; success and failure are ignored.
 */
package app.task.internal;

import app.task.CanceledListener;
import app.task.Task;
import app.task.TaskCompletionListener;

import java.util.concurrent.Executor;

public final class CancelAwareListener<TResult> implements TaskCompletionListener<TResult> {

    @Override
    public final void onComplete(Task task) {
        // The task must be a TaskImpl, since the cast reads its canceled flag directly.
        if (((TaskImpl)task).canceled) {
            executor.execute(new CanceledNotifier(this));
        }
    }

    public CancelAwareListener(Executor executor, CanceledListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void cancel() {
        // The notifier reads the listener under this same lock, so a notifier that is already
        // queued sees null and skips the call.
        synchronized(lock) {
            listener = null;
        }
    }

    public Executor executor;
    public CanceledListener listener;
    public final Object lock = new Object();
}
