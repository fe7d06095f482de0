package app.task;

/**
 * The listener to be invoked by a task on failure. See {@link Task#addOnFailureListener}.
 */
public interface FailureListener {

    /**
     * It is executed when a task fails.
     *
     * @param exc the exception thrown by the task.
     */
    void onFailure(Exception exc);

}
