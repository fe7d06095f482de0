/*
 * Builds one OkHttpClient from an HttpClient's settings and hands out tasks that each send one
 * request through it. Resolution goes through the HttpClient's Dns on every lookup, so the
 * project's DNS caches and sources also apply to OkHttp. A request carrying its own
 * ClientConfiguration gets a client derived through newBuilder, which keeps the base settings but
 * takes that request's timeouts. Each task keeps its current Call so that cancel from another
 * thread can stop it.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.okhttp;

import com.huawei.hms.framework.network.restclient.hwhttp.ClientConfiguration;
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClient;
import com.huawei.hms.framework.network.restclient.hwhttp.Request;
import com.huawei.hms.framework.network.restclient.hwhttp.RequestTask;
import com.huawei.hms.framework.network.restclient.hwhttp.Response;
import com.huawei.hms.framework.network.restclient.websocket.WebSocket;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * Sends requests with OkHttp, configured from the client: timeouts, TLS, host check, proxy and the
 * client's DNS. Retries are left to the submit.
 */
public class OkRequestTaskFactory implements RequestTask.Factory {
    public final OkHttpClient okHttpClient;

    public OkRequestTaskFactory(final HttpClient httpClient) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .dns(hostname -> httpClient.getDns().lookup(hostname));
        apply(builder, httpClient.getClientConfiguration());
        // TLS is set only when both the socket factory and the trust manager are present; with
        // either one missing OkHttp keeps its platform defaults.
        if (httpClient.getSslSocketFactory() != null && httpClient.getTrustManager() != null) {
            builder.sslSocketFactory(httpClient.getSslSocketFactory(), httpClient.getTrustManager());
        }
        if (httpClient.getHostnameVerifier() != null) {
            builder.hostnameVerifier(httpClient.getHostnameVerifier());
        }
        if (httpClient.getProxy() != null) {
            builder.proxy(httpClient.getProxy());
        }
        this.okHttpClient = builder.build();
    }

    private static OkHttpClient.Builder apply(OkHttpClient.Builder builder, ClientConfiguration configuration) {
        // All values are in ms. In OkHttp a call timeout of 0 means no limit, and a ping interval
        // of 0 turns pings off.
        return builder.connectTimeout(configuration.getConnectTimeout(), TimeUnit.MILLISECONDS)
            .readTimeout(configuration.getReadTimeout(), TimeUnit.MILLISECONDS)
            .writeTimeout(configuration.getWriteTimeout(), TimeUnit.MILLISECONDS)
            .pingInterval(configuration.getPingInterval(), TimeUnit.MILLISECONDS)
            .callTimeout(configuration.getCallTimeout(), TimeUnit.MILLISECONDS);
    }

    @Override
    public RequestTask newTask() {
        return new OkRequestTask();
    }

    private final class OkRequestTask implements RequestTask {
        private volatile Call call;

        @Override
        public Response execute(Request request, WebSocket webSocket) throws IOException {
            // newBuilder shares the base client's connection pool and dispatcher, so a per-request
            // override does not open a separate pool.
            OkHttpClient client = request.getClientConfiguration() == null
                ? okHttpClient : apply(okHttpClient.newBuilder(), request.getClientConfiguration()).build();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl().getURL());
            // addHeader keeps repeated names as separate header lines instead of replacing them.
            for (int i = 0; i < request.getHeaders().size(); i++) {
                builder.addHeader(request.getHeaders().name(i), request.getHeaders().value(i));
            }
            okhttp3.RequestBody body = null;
            if (request.getBody() != null) {
                // The body keeps the request body's content type; MediaType.parse gives null for a
                // malformed type, and the body is then sent without one.
                body = okhttp3.RequestBody.create(MediaType.parse(request.getBody().contentType()),
                    request.getBody().body());
            }
            // OkHttp throws IllegalArgumentException for a null body on a method that needs one,
            // such as POST, and for a body on GET or HEAD.
            builder.method(request.getMethod(), body);
            // The call is stored before execute blocks, so cancel on another thread can reach it.
            call = client.newCall(builder.build());
            // Blocks until the response headers arrive; the body stays open inside the returned
            // Response for the caller to read and close.
            okhttp3.Response okResponse = call.execute();
            return new Response.Builder().okResponse(okResponse)
                .sentRequestAtMillis(okResponse.sentRequestAtMillis())
                .receivedResponseAtMillis(okResponse.receivedResponseAtMillis())
                .build();
        }

        @Override
        public void cancel() {
            // The field is read once into a local, so a concurrent execute replacing it cannot
            // cause a null dereference. A cancel that comes before execute stores the call does
            // nothing.
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }
    }
}
