/*
 * Immutable request made by Builder. The method defaults to GET, the URL is required, and the
 * headers are built from a Headers.Builder. newBuilder copies every field so a changed request can
 * be derived, with its headers copied rather than shared. clientConfiguration may be null, and
 * clientConfigurationModified records that one was set through clientConfiguration().
 */
package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.hms.framework.network.restclient.Headers;
import com.huawei.hms.framework.network.restclient.hwhttp.url.HttpUrl;

/**
 * One HTTP request: method, URL, headers, body, and the timeouts it runs with. A request whose
 * configuration was set on purpose keeps it; others take their client's.
 */
public class Request {
    public final String method;

    public final HttpUrl url;

    public final Headers headers;

    public final RequestBody body;

    /**
     * Null unless set; BuildInSubmit then uses the client's configuration.
     */
    public final ClientConfiguration clientConfiguration;

    public final boolean clientConfigurationModified;

    private Request(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        // The headers are built here, so later adds on the builder do not reach this request.
        this.headers = builder.headers.build();
        this.body = builder.body;
        this.clientConfiguration = builder.clientConfiguration;
        this.clientConfigurationModified = builder.clientConfigurationModified;
    }

    public String getMethod() {
        return method;
    }

    public HttpUrl getUrl() {
        return url;
    }

    public Headers getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }

    public ClientConfiguration getClientConfiguration() {
        return clientConfiguration;
    }

    public boolean isClientConfigurationModified() {
        return clientConfigurationModified;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        public String method = "GET";

        public HttpUrl url;

        public Headers.Builder headers = new Headers.Builder();

        public RequestBody body;

        public ClientConfiguration clientConfiguration;

        public boolean clientConfigurationModified;

        public Builder() {
        }

        private Builder(Request request) {
            this.method = request.method;
            this.url = request.url;
            // A copy of the headers, so adding to this builder leaves the source request
            // unchanged.
            this.headers = request.headers.newBuilder();
            this.body = request.body;
            this.clientConfiguration = request.clientConfiguration;
            this.clientConfigurationModified = request.clientConfigurationModified;
        }

        public Builder url(String url) {
            // The string is turned into an HttpUrl right away.
            this.url = new HttpUrl(url);
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            // Goes through Headers.Builder.add, so a null or empty name or a null value throws
            // IllegalArgumentException.
            headers.add(name, value);
            return this;
        }

        public Builder requestBody(RequestBody body) {
            this.body = body;
            return this;
        }

        /**
         * Setting a configuration marks it as the request's own.
         */
        public Builder clientConfiguration(ClientConfiguration clientConfiguration) {
            this.clientConfiguration = clientConfiguration;
            // Also flags the configuration as the request's own, even when null is passed.
            this.clientConfigurationModified = true;
            return this;
        }

        /**
         * Sets only the flag and leaves the configuration as it is.
         */
        public Builder clientConfigurationModified(boolean clientConfigurationModified) {
            this.clientConfigurationModified = clientConfigurationModified;
            return this;
        }

        public Request build() {
            // The URL is the only required field; the body and the configuration may be null.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
