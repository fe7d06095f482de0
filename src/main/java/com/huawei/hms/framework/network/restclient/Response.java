/*
 * Immutable holder of a call's status code, message, headers and typed body.
 */
package com.huawei.hms.framework.network.restclient;

/**
 * A RestClient response: status, message, headers and the body as the call's result type.
 */
public class Response<T> {
    public final int code;

    public final String message;

    public final Headers headers;

    public final T body;

    public Response(int code, String message, Headers headers, T body) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Headers getHeaders() {
        return headers;
    }

    public T getBody() {
        return body;
    }

    public boolean isSuccessful() {
        // Only codes 200 to 299 count as successful, so 304 or a redirect such as 301 does not.
        return code >= 200 && code < 300;
    }
}
