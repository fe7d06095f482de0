package com.huawei.hms.framework.network.restclient.hwhttp;

import java.io.IOException;

/**
 * Sees a request on its way out and may change it or its response.
 */
public abstract class Interceptor {
    public abstract Response intercept(Chain chain) throws IOException;

    public interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
