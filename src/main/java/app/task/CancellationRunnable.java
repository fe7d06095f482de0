/*
 * Runnable that tries to cancel the source's task; trySetCanceled does nothing once the task has
 * already completed.
 */
package app.task;

public class CancellationRunnable implements Runnable {

    public CancellationRunnable(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public void run() {
        source.task.trySetCanceled();
    }

    public final TaskCompletionSource source;
}
