package app.task;

/**
 * The listener to be invoked by a task on cancel.
 */
public interface CanceledListener {

    /**
     * It is executed when a task gets canceled.
     */
    void onCanceled();
}
