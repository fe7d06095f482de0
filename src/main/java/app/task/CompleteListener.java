package app.task;

/**
 * The listener to be invoked by a task upon completion. See {@link Task#addOnCompleteListener}.
 *
 * @param <TResult> the result of the task.
 */
public interface CompleteListener<TResult> {

    /**
     * It is executed when a task is completed.
     */
    void onComplete(Task<TResult> task);

}
