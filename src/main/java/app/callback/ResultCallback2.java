package app.callback;

/**
 * Callback that receives a result wrapped in a ResultHolder.
 */
public interface ResultCallback2<TResult> {
    void deliver(ResultHolder<TResult> resultHolder2);
}
