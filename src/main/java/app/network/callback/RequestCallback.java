package app.network.callback;

/**
 * interface RequestCallback
 */
public interface RequestCallback {
    /**
     * job interface onRequestSuccess return data
     *
     * @param statusCode request status code
     * @param getObject  request data
     */
    void onRequestSuccess(int statusCode, Object getObject);

    /**
     * job interface onRequestFailure return data
     *
     * @param statusCode request status code
     * @param getObject  request data
     */
    void onRequestFailure(int statusCode, Object getObject);
}
