/*
 * Holds one HTTP result (status, message, headers, body, source URL, timing and a cache code) and
 * builds it either field by field or from an OkHttp response through the nested Builder. The build
 * path copies every builder field into the private constructor, and newBuilder copies them back,
 * so a response can be changed and rebuilt. Cache-control directives are parsed from the headers
 * only on first request and kept for later calls. Closing releases the body once.
 */
package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.cache.CacheControl;
import com.huawei.hms.framework.network.restclient.Headers;

import java.io.Closeable;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

public class Response implements Closeable {
    public static final String TAG = "Response";

    public static final int SERVER = 0;

    public static final int DISK = 1;

    public URL url;

    public ResponseBody body;

    public Headers headers;

    public int code;

    public String message;

    public long sentRequestAtMillis;

    public long receivedResponseAtMillis;

    public int cacheCode;

    public CacheControl cacheControl;

    private Response(Builder builder) {
        this.body = builder.body;
        this.headers = builder.headers;
        this.code = builder.code;
        this.message = builder.message;
        this.sentRequestAtMillis = builder.sentRequestAtMillis;
        this.receivedResponseAtMillis = builder.receivedResponseAtMillis;
        this.cacheCode = builder.cacheCode;
        this.url = builder.url;
    }

    /**
     * Any status outside 1xx, 204 and 304 counts as having a body. For example, a 204 whose
     * Content-Length is "abc" parses to -1, so the answer depends on whether Transfer-Encoding is
     * "chunked".
     */
    public static boolean hasBody(Response response) {
        int code = response.getCode();
        // 1xx, 204 and 304 carry a body only if a length or chunked encoding is declared
        if (code >= 100 && code < 200 || code == 204 || code == 304) {
            String contentLength = response.getHeaders().get("Content-Length");
            if (contentLength.isEmpty() || stringToLong(contentLength) == -1) {
                String contentTransferEncoding = response.getHeaders().get("Transfer-Encoding");
                if (!"chunked".equalsIgnoreCase(contentTransferEncoding)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Returns -1 for null or unparsable text, so an explicit "-1" cannot be told apart from a
     * failure; other negatives such as "-5" pass through unchanged.
     */
    public static long stringToLong(String str) {
        if (str == null) {
            return -1;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            Logger.w(TAG, "String to Long catch NumberFormatException.", e);
            return -1;
        }
    }

    @Override
    public void close() throws IOException {
        // Setting the field to null makes a second close a no-op, and getBody returns null
        // afterwards.
        if (body != null) {
            body.close();
            body = null;
        }
    }

    public ResponseBody getBody() {
        return body;
    }

    public int getCacheCode() {
        return cacheCode;
    }

    public CacheControl getCacheControl() {
        // Parsed lazily from headers and then reused; neither the constructor nor the Builder
        // carries this field, so a rebuilt response parses it again.
        if (cacheControl == null) {
            cacheControl = CacheControl.parse(headers);
        }
        return cacheControl;
    }

    public int getCode() {
        return code;
    }

    public Headers getHeaders() {
        return headers;
    }

    public String getMessage() {
        return message;
    }

    public long getReceivedResponseAtMillis() {
        return receivedResponseAtMillis;
    }

    public long getSentRequestAtMillis() {
        return sentRequestAtMillis;
    }

    public URL getUrl() {
        return url;
    }

    /**
     * Only exactly 200 counts here, while isSuccessful accepts the whole 2xx range, so 204 is
     * successful but not OK.
     */
    public boolean isOK() {
        return code == 200;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        public URL url;

        public ResponseBody body;

        public Headers headers;

        public int code;

        public String message;

        public long sentRequestAtMillis;

        public long receivedResponseAtMillis;

        public int cacheCode;

        public Builder() {
        }

        /**
         * Copies references rather than contents, so the new builder and the source response hold
         * the same body and headers objects.
         */
        private Builder(Response response) {
            body = response.body;
            headers = response.headers;
            code = response.code;
            message = response.message;
            sentRequestAtMillis = response.sentRequestAtMillis;
            receivedResponseAtMillis = response.receivedResponseAtMillis;
            cacheCode = response.cacheCode;
            url = response.url;
        }

        /**
         * Walks the OkHttp headers by index and hands each name/value pair, repeats included, to
         * the builder in order.
         */
        private Headers parseOkHeaders(okhttp3.Headers headers) {
            Headers.Builder builder = new Headers.Builder();
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                String name = headers.name(i);
                String value = headers.value(i);
                builder.addLenient(name, value);
            }
            return builder.build();
        }

        public Builder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public Response build() {
            return new Response(this);
        }

        public Builder cacheCode(int cacheCode) {
            this.cacheCode = cacheCode;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder okResponse(okhttp3.Response okResponse) {
            // A null source leaves every builder field as it was, so build still works but yields
            // whatever was set before.
            if (okResponse == null) {
                Logger.println(4, TAG, "okResponse==null");
                return this;
            }
            okhttp3.ResponseBody temp = okResponse.body();
            String contentType = okResponse.headers().get("Content-Type");
            okhttp3.MediaType mediaType = null;
            if (contentType != null) {
                mediaType = okhttp3.MediaType.parse(contentType);
            }
            // Stays null, so the body gets a null charset whenever Content-Type is missing or
            // carries no charset.
            Charset charset = null;
            ResponseBody body;
            if (temp == null) {
                body = null;
            } else {
                // The body wraps OkHttp's byte stream directly. For "text/html; charset=utf-8",
                // the body gets content type "text" and a UTF-8 charset.
                body = new ResponseBody.Builder().inputStream(temp.byteStream())
                        .contentLength(temp.contentLength())
                        .charSet(mediaType == null ? charset : mediaType.charset())
                        .contentType(mediaType == null ? "" : mediaType.type())
                        .build();
            }

            // Timing and cacheCode are not taken from the OkHttp response and must be set
            // separately. The URL comes from the request that produced the response.
            body(body).code(okResponse.code()).headers(parseOkHeaders(okResponse.headers()))
                    .url(okResponse.request().url().url()).message(okResponse.message());
            return this;
        }

        public Builder receivedResponseAtMillis(long receivedResponseAtMillis) {
            this.receivedResponseAtMillis = receivedResponseAtMillis;
            return this;
        }

        public Builder sentRequestAtMillis(long sentRequestAtMillis) {
            this.sentRequestAtMillis = sentRequestAtMillis;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }
    }
}
