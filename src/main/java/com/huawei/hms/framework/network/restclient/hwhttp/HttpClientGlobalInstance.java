package com.huawei.hms.framework.network.restclient.hwhttp;

/**
 * The process-wide client, once one has been made global.
 */
public class HttpClientGlobalInstance {
    public static final HttpClientGlobalInstance instance = new HttpClientGlobalInstance();

    private volatile HttpClient httpClient;

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
