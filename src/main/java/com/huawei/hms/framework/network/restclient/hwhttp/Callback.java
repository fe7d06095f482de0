/*
 * Receives an enqueued submit's result. onResponse may throw IOException, which BuildInSubmit then
 * passes to onFailure.
 */
package com.huawei.hms.framework.network.restclient.hwhttp;

import java.io.IOException;

/**
 * Outcome of an enqueued submit.
 */
public interface Callback {
    void onResponse(Submit submit, Response response) throws IOException;

    void onFailure(Submit submit, Throwable e);
}
