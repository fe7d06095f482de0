package com.huawei.hms.framework.network.restclient;

/**
 * Outcome of an enqueued RestClient call.
 */
public interface ResultCallback<T> {
    void onResponse(Response<T> response);

    void onFailure(Throwable throwable);
}
