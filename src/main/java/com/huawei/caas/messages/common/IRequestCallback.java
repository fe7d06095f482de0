package com.huawei.caas.messages.common;

/**
 * Result of a messaging request: the status code with the parsed response, or the status code with
 * a failure description.
 *
 * @param <T> type of the parsed response
 */
public interface IRequestCallback<T> {
    void onRequestSuccess(int statusCode, T data);

    void onRequestFailure(int statusCode, String data);
}
