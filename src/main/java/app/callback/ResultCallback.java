/*
 * Generic callback whose one method, deliver, is handed a ResultHolder parameterised by TResult.
 */
package app.callback;

public interface ResultCallback<TResult> {
    void deliver(ResultHolder<TResult> resultHolder);
}
