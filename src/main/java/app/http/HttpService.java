package app.http;

import android.text.TextUtils;

import app.json.JsonHelper;
import app.log2.Logger;
import app.network.ssl.SslHelper;

import com.alibaba.fastjson.JSON;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Transport of the smart-home cloud REST calls (CloudApi): JSON over OkHttp with the signed-in
 * user's access token, results to a RequestCallback as (HTTP status, body text). A 2xx status is a
 * success; any other status, or no answer (-1), a failure, whose code is the body's numeric errcode
 * where it has one.
 */
public class HttpService {
    public static final String TAG = "HttpService";

    public static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=UTF-8");

    private static final int DEFAULT_TIMEOUT = 10000;

    private static final int REACHABLE_TIMEOUT = 3000;

    public static volatile OkHttpClient client = buildClient(DEFAULT_TIMEOUT);

    /**
     * The client on the shared TLS settings of SslHelper (TLS 1.2, the app's trust manager).
     */
    private static OkHttpClient buildClient(int timeoutMillis) {
        return SslHelper.sOkHttpClientBuilder.build().newBuilder()
            .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .build();
    }

    /**
     * A new client after the cloud host changed, so no connection to the old host is reused.
     */
    public static void configureClient() {
        client = buildClient(DEFAULT_TIMEOUT);
    }

    public static void rebuildClient() {
        configureClient();
    }

    public static void updateTimeouts(int timeoutMillis) {
        client = client.newBuilder()
            .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .build();
    }

    /**
     * False (with the failure reported to the callback) for a null callback or a URL that is not
     * http(s).
     */
    public static boolean checkRequest(String url, app.network.callback.RequestCallback callback) {
        if (callback == null) {
            Logger.error(true, TAG, "callback is null");
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            callback.onRequestFailure(-1, "url is empty");
            return false;
        }
        String lower = url.toLowerCase(Locale.ENGLISH);
        if (!lower.startsWith("https://") && !lower.startsWith("http://")) {
            callback.onRequestFailure(-1, "url is invalid");
            return false;
        }
        return true;
    }

    public static void get(String url, app.network.callback.RequestCallback callback) {
        if (!checkRequest(url, callback)) {
            return;
        }
        send(newRequest(url).get().build(), url, callback);
    }

    public static void delete(String url, app.network.callback.RequestCallback callback) {
        if (!checkRequest(url, callback)) {
            return;
        }
        send(newRequest(url).delete().build(), url, callback);
    }

    public static void post(String url, Object body, app.network.callback.RequestCallback callback) {
        if (!checkRequest(url, callback)) {
            return;
        }
        send(newRequest(url).post(jsonBody(body)).build(), url, callback);
    }

    public static void putJson(String url, Object body, app.network.callback.RequestCallback callback) {
        if (!checkRequest(url, callback)) {
            return;
        }
        send(newRequest(url).put(jsonBody(body)).build(), url, callback);
    }

    /**
     * Whether a TCP connection to host:port opens within 3 s.
     */
    public static boolean isReachable(String host, int port) {
        if (TextUtils.isEmpty(host) || port <= 0) {
            return false;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), REACHABLE_TIMEOUT);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            Logger.warn(true, TAG, "host not reachable ", e.getClass().getSimpleName());
            return false;
        }
    }

    private static Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        String accessToken = DataBaseApiBase.getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            builder.addHeader("Authorization", accessToken);
        }
        return builder;
    }

    /**
     * A String is sent as it is, anything else as its JSON text (null as "{}").
     */
    private static RequestBody jsonBody(Object body) {
        String json;
        if (body == null) {
            json = "{}";
        } else if (body instanceof String) {
            json = (String) body;
        } else {
            json = JSON.toJSONString(body);
        }
        return RequestBody.create(JSON_TYPE, json);
    }

    private static void send(Request request, String url, app.network.callback.RequestCallback callback) {
        client.newCall(request).enqueue(new RequestCallback(callback, url));
    }

    /**
     * Hands an OkHttp answer to a RequestCallback: status and body text.
     */
    public static class RequestCallback implements Callback {
        public final app.network.callback.RequestCallback callback;

        public final String url;

        public RequestCallback(app.network.callback.RequestCallback callback, String url) {
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Logger.error(true, TAG, "request failed: ", e.getClass().getSimpleName());
            callback.onRequestFailure(-1, e.getMessage() == null ? "" : e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String body;
            try (ResponseBody responseBody = response.body()) {
                body = responseBody == null ? "" : responseBody.string();
            }
            int code = response.code();
            if (code >= 200 && code < 300) {
                callback.onRequestSuccess(code, body);
            } else {
                Logger.warn(true, TAG, "response code ", code);
                int errcode = JsonHelper.getInteger(JsonHelper.parseJsonObject(body), "errcode", code);
                callback.onRequestFailure(errcode, body);
            }
        }
    }
}
