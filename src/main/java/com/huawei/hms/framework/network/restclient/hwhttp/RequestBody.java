/*
 * Holds the bytes a request sends and their content type, replacing null input with an empty array
 * and an empty type.
 */
package com.huawei.hms.framework.network.restclient.hwhttp;

/**
 * The bytes a request sends, with their content type.
 */
public class RequestBody {
    public final String contentType;

    public final byte[] content;

    private RequestBody(String contentType, byte[] content) {
        // The content type is trimmed, so " text/plain " becomes "text/plain".
        this.contentType = contentType == null ? "" : contentType.trim();
        // The array is kept by reference, and contentLength is its length.
        this.content = content == null ? new byte[0] : content;
    }

    public static RequestBody create(String contentType, byte[] content) {
        return new RequestBody(contentType, content);
    }

    public String contentType() {
        return contentType;
    }

    public long contentLength() {
        return content.length;
    }

    public byte[] body() {
        return content;
    }
}
