/*
 * Builds dynamic proxies for a service interface. Each call on a proxy collects a path and an
 * optional body from its arguments and builds a Request against baseUrl. It then wraps the
 * HttpClient's hwhttp Submit in a BodySubmit that converts hwhttp responses into RestClient
 * Responses. Builder stores the context in ContextUtil only when none is set yet, and build falls
 * back to a default HttpClient.
 */
package com.huawei.hms.framework.network.restclient;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.hwhttp.Callback;
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClient;
import com.huawei.hms.framework.network.restclient.hwhttp.Request;
import com.huawei.hms.framework.network.restclient.hwhttp.RequestBody;
import com.huawei.hms.framework.network.restclient.hwhttp.ResponseBody;
import com.huawei.hms.framework.network.util.ContextUtil;

import java.io.IOException;
import java.lang.reflect.Proxy;

/**
 * Turns a service interface into HTTP calls on an HttpClient. Each method takes the path relative
 * to the base URL (its String argument) and, for a POST, the RequestBody to send (else a GET); it
 * returns a Submit of the response body.
 */
public class RestClient {
    public final String baseUrl;

    public final HttpClient httpClient;

    private RestClient(Builder builder) {
        this.baseUrl = builder.baseUrl;
        // When no client is supplied, each RestClient builds its own client with default settings.
        this.httpClient = builder.httpClient != null ? builder.httpClient : new HttpClient.Builder().build();
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
            (proxy, method, args) -> {
                // Object methods such as toString or equals run on the RestClient itself instead
                // of becoming requests.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                String path = "";
                RequestBody body = null;
                // Only String and RequestBody arguments are used, and the last one of each kind
                // wins. With no String argument, the base URL alone is requested.
                for (Object arg : args == null ? new Object[0] : args) {
                    if (arg instanceof String) {
                        path = (String) arg;
                    } else if (arg instanceof RequestBody) {
                        body = (RequestBody) arg;
                    }
                }
                Request.Builder request = new Request.Builder().url(baseUrl + path);
                if (body != null) {
                    // Any body switches the method to POST. Otherwise the builder's default GET
                    // stays.
                    request.method("POST").requestBody(body);
                }
                // Nothing is sent yet: the request goes out on execute or enqueue. The proxied
                // method's return type must accept this Submit.
                return new BodySubmit(httpClient.newSubmit(request.build()));
            });
    }

    private static final class BodySubmit implements Submit<ResponseBody> {
        private final com.huawei.hms.framework.network.restclient.hwhttp.Submit submit;

        BodySubmit(com.huawei.hms.framework.network.restclient.hwhttp.Submit submit) {
            this.submit = submit;
        }

        private static Response<ResponseBody> convert(
            com.huawei.hms.framework.network.restclient.hwhttp.Response response) {
            // Copies code, message, headers and body field by field. The body stays the hwhttp
            // ResponseBody stream, unread.
            return new Response<>(response.getCode(), response.getMessage(), response.getHeaders(),
                response.getBody());
        }

        @Override
        public Response<ResponseBody> execute() throws IOException {
            return convert(submit.execute());
        }

        @Override
        public void enqueue(final ResultCallback<ResponseBody> callback) {
            // Adapts the hwhttp callback to the RestClient one, dropping the hwhttp Submit
            // argument.
            submit.enqueue(new Callback() {
                @Override
                public void onResponse(com.huawei.hms.framework.network.restclient.hwhttp.Submit call,
                    com.huawei.hms.framework.network.restclient.hwhttp.Response response) {
                    callback.onResponse(convert(response));
                }

                @Override
                public void onFailure(com.huawei.hms.framework.network.restclient.hwhttp.Submit call, Throwable e) {
                    callback.onFailure(e);
                }
            });
        }

        @Override
        public void cancel() {
            submit.cancel();
        }
    }

    public static final class Builder {
        public String baseUrl = "";

        public HttpClient httpClient;

        public Builder(Context context) {
            // The first context set wins, and later builders do not replace it.
            if (ContextUtil.getContext() == null) {
                ContextUtil.setContext(context);
            }
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder httpClient(HttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }
}
