package com.huawei.hms.framework.network.restclient;

import java.io.IOException;

/**
 * One RestClient call, sent now or in the background.
 */
public interface Submit<T> {
    Response<T> execute() throws IOException;

    void enqueue(ResultCallback<T> callback);

    void cancel();
}
