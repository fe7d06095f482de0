/*
 * Turns a Request into a Response over java.net's HttpURLConnection. newTask hands out a fresh
 * task per call. execute opens the connection, through the client's proxy when one is set, applies
 * TLS settings, timeouts, method, headers and body, then blocks on the status code and wraps
 * headers and the unread stream into a Response. The task keeps its connection in a volatile
 * field, so cancel, called from another thread, can disconnect it mid-flight.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.urlconnection;

import com.huawei.hms.framework.network.restclient.Headers;
import com.huawei.hms.framework.network.restclient.hwhttp.ClientConfiguration;
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClient;
import com.huawei.hms.framework.network.restclient.hwhttp.Request;
import com.huawei.hms.framework.network.restclient.hwhttp.RequestTask;
import com.huawei.hms.framework.network.restclient.hwhttp.Response;
import com.huawei.hms.framework.network.restclient.hwhttp.ResponseBody;
import com.huawei.hms.framework.network.restclient.websocket.WebSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends requests with HttpURLConnection when OkHttp is missing, with the client's timeouts, TLS,
 * host check and proxy.
 */
public class URLConnectionRequestTaskFactory implements RequestTask.Factory {
    public final HttpClient httpClient;

    public URLConnectionRequestTaskFactory(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public RequestTask newTask() {
        // Each call gets a new task with its own connection, so cancel only touches that one
        // request.
        return new URLConnectionRequestTask();
    }

    private final class URLConnectionRequestTask implements RequestTask {
        private volatile HttpURLConnection connection;

        @Override
        public Response execute(Request request, WebSocket webSocket) throws IOException {
            // Timeouts come from the request's own configuration when it has one, else from the
            // client's.
            ClientConfiguration configuration = request.getClientConfiguration() != null
                ? request.getClientConfiguration() : httpClient.getClientConfiguration();
            HttpURLConnection conn = (HttpURLConnection) (httpClient.getProxy() == null
                ? request.getUrl().getURL().openConnection()
                : request.getUrl().getURL().openConnection(httpClient.getProxy()));
            // Published before any network work, so a cancel during connect, body write or read
            // can reach this connection.
            connection = conn;
            // Plain http connections skip this block; the TLS factory and host check are set only
            // when the client supplies them, otherwise the platform defaults stay.
            if (conn instanceof HttpsURLConnection) {
                if (httpClient.getSslSocketFactory() != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(httpClient.getSslSocketFactory());
                }
                if (httpClient.getHostnameVerifier() != null) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(httpClient.getHostnameVerifier());
                }
            }
            conn.setConnectTimeout(configuration.getConnectTimeout());
            conn.setReadTimeout(configuration.getReadTimeout());
            conn.setRequestMethod(request.getMethod());
            for (int i = 0; i < request.getHeaders().size(); i++) {
                conn.addRequestProperty(request.getHeaders().name(i), request.getHeaders().value(i));
            }
            // setDoOutput comes before getOutputStream, and the whole body goes out in one write;
            // try-with-resources closes the stream before the response is read.
            if (request.getBody() != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.getBody().contentType());
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.getBody().body());
                }
            }
            // Taken after any body write, so the span to receivedResponseAtMillis covers waiting
            // for the status line and headers.
            long sent = System.currentTimeMillis();
            int code = conn.getResponseCode();
            Headers.Builder headers = new Headers.Builder();
            for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                // The status line appears in getHeaderFields under a null key; skipping it keeps
                // only real headers, and each value of a repeated header is added as its own
                // entry.
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headers.addLenient(field.getKey(), value);
                    }
                }
            }
            // Codes 400 and above carry their body on the error stream, since getInputStream
            // throws for them; e.g. a 404 reads getErrorStream, while a 200 or 304 reads
            // getInputStream.
            InputStream in = code >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
            String contentType = conn.getContentType();
            // The stream stays open inside the body for the caller to read and close; a length of
            // -1 means unknown, and a missing content type becomes an empty string.
            ResponseBody body = new ResponseBody.Builder().inputStream(in)
                .contentLength(conn.getContentLengthLong())
                .contentType(contentType == null ? "" : contentType)
                .build();
            return new Response.Builder().code(code).message(conn.getResponseMessage()).headers(headers.build())
                .body(body).url(conn.getURL()).sentRequestAtMillis(sent)
                .receivedResponseAtMillis(System.currentTimeMillis()).build();
        }

        @Override
        public void cancel() {
            // A local copy makes the null check and disconnect act on the same connection; before
            // execute has opened one, cancel does nothing.
            HttpURLConnection current = connection;
            if (current != null) {
                current.disconnect();
            }
        }
    }
}
