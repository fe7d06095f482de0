package com.huawei.hms.framework.network.restclient.hwhttp;

import java.io.IOException;

/**
 * One request ready to be sent, now or in the background.
 */
public interface Submit {
    Request request();

    Response execute() throws IOException;

    void enqueue(Callback callback);

    void cancel();

    boolean isCanceled();

    interface Factory {
        Submit newSubmit(Request request);
    }
}
