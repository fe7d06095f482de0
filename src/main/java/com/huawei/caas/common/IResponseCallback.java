package com.huawei.caas.common;

/**
 * Result of a cloud REST request made through the SDK: the request id or status code, and the
 * response body (or failure description).
 */
public interface IResponseCallback {
    void onRequestSuccess(int code, Object response);

    void onRequestFailure(int code, Object response);
}
