package app.network.callback;

import okhttp3.Headers;

/**
 * interface HeadersCallback
 */
public interface HeadersCallback {
    /**
     * job interface onResponse return data
     *
     * @param statusCode request status
     * @param getHeaders response header
     * @param errString  request errorString
     */
    void onResponse(int statusCode, Headers getHeaders, String errString);
}
