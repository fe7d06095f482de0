package app.task;

/**
 * The listener to be invoked by a task on success. See {@link Task#addOnSuccessListener}.
 *
 * @param <TResult> the result of the task.
 */
public interface SuccessListener<TResult> {

    /**
     * It is executed when a task is successfully complete.
     *
     * @param result the result of the task.
     */
    void onSuccess(TResult result);

}
