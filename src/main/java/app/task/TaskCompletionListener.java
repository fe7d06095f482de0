package app.task;

/**
 * After cancel, any notification whose runnable has not yet run delivers nothing.
 */
public interface TaskCompletionListener<TResult> {

    /**
     * Detaches the wrapped listener so that it is no longer notified.
     */
    void cancel();

    /**
     * Notifies when a task has completed.
     *
     * @param task the task that completed.
     */
    void onComplete(Task<TResult> task);

}
