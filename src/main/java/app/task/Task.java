/*
 * Abstract task contract covering completion state, the result or exception, and listener
 * registration. Each add method returns the task for chaining. addOnCompleteListener throws unless
 * a subclass overrides it, as TaskImpl does.
 */
package app.task;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract boolean isComplete();

    public Task<TResult> addOnCompleteListener(CompleteListener<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public abstract Task<TResult> addOnSuccessListener(SuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(FailureListener listener);

    public abstract Exception getException();

    public abstract TResult getResult();

}
