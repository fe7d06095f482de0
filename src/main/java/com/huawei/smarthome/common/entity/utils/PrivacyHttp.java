/*
 * Sends form-encoded POST requests through one shared OkHttp client with 10-second connect and
 * read timeouts and reports each outcome to a HeadersCallback as status code, headers and body.
 * post checks the URL, the network and the parameters, builds the form from non-empty entries and
 * enqueues the call. OkHttp's callback hands the response to postOnResponse, which reads the body
 * and lets an NSP_STATUS header override the HTTP code. Negative codes mark local failures: -1 is
 * a bad URL or a non-zero NSP_STATUS, -2 a transport or body failure, -3 no network.
 */
package com.huawei.smarthome.common.entity.utils;

import app.log2.Logger;

import android.text.TextUtils;

import app.network.callback.HeadersCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * PrivacyHttp
 */
public class PrivacyHttp {
    public static final String TAG = PrivacyHttp.class.getSimpleName();

    public static final int CONNECT_TIMEOUT_TIME = 10000;

    public static final int SUCCESS_CODE = 200;

    public static final String NSP_STATUS_KEY = "NSP_STATUS";

    /**
     * All calls share this builder, which keeps the Content-Type header added in the static block.
     * url and post are set on it under the class lock so that concurrent posts cannot mix their
     * URLs and bodies.
     */
    public static Request.Builder sRequestBuilder = new Request.Builder();

    public static OkHttpClient sClient =
        new HttpUtil.Builder().setTimeout(CONNECT_TIMEOUT_TIME).build();

    static {
        sRequestBuilder.addHeader(
            "Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    }

    public PrivacyHttp() {
        Logger.debug(true, TAG, new Object[] {"PrivacyHttp Construction"});
    }

    /**
     * Entries whose key or value is null or empty are left out, so a map holding only such entries
     * yields an empty body rather than an error. The map itself must not be null; post checks this
     * first.
     */
    public static FormBody getFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();

        for (Map.Entry<String, String> item : params.entrySet()) {
            if (!TextUtils.isEmpty(item.getKey()) && !TextUtils.isEmpty(item.getValue()))  {
                builder.add(item.getKey(), item.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Only the first header named NSP_STATUS, in any letter case, is consulted. A numeric value
     * other than 0 turns the result into -1, while 0, an empty value or text that is not a number
     * keeps the given code. Example: HTTP 200 with NSP_STATUS: 5 gives -1, and with NSP_STATUS: 0
     * gives 200. Null headers also give -1.
     */
    public static int getStatusCode(int statusCode, Headers headers) {
        if (headers == null) {
            return -1;
        }
        int statusCodeTemp = statusCode;
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            if (NSP_STATUS_KEY.equalsIgnoreCase(headers.name(i))) {
                String nspStatus = headers.value(i);
                Logger.debug(true, TAG, new Object[] {"post nspStatus = ", nspStatus});
                try {
                    if (!TextUtils.isEmpty(nspStatus) && Integer.parseInt(nspStatus) != 0) {
                        statusCodeTemp = -1;
                    }
                } catch (NumberFormatException exception) {
                    Logger.error(true, TAG, "getStatusCode() get status failed");
                }
                break;
            }
        }
        return statusCodeTemp;
    }

    /**
     * post
     *
     * @param url url
     * @param params param
     * @param callback callback
     */
    public static void post(String url, Map<String, String> params, HeadersCallback callback) {
        if (!HttpUtil.checkParamsAndNetwork(url, callback)) {
            return;
        }
        // Null parameters end the call without reporting to the callback, unlike the URL and
        // network checks above.
        if (params == null) {
            return;
        }
        FormBody formBody = getFormBody(params);
        Request request;
        synchronized (PrivacyHttp.class) {
            sRequestBuilder.url(url);
            request = sRequestBuilder.post(formBody).build();
        }
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                Logger.debug(true, TAG, new Object[] {"post onFailure"});
                // Transport failures such as timeouts or refused connections report -2 with no
                // headers and an empty body.
                callback.onResponse(-2, null, "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                postOnResponse(response, callback);
            }
        });
    }

    /**
     * postOnResponse
     *
     * @param response response
     * @param callback callback
     */
    public static void postOnResponse(Response response, HeadersCallback callback) {
        if (response == null) {
            callback.onResponse(-2, null, "");
            return;
        }
        String bodyString = "";
        // The code stays -2 when the response has no body or reading it fails, unless NSP_STATUS
        // turns it into -1. The headers are still passed on in that case.
        int responseCode = -2;
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // string() reads the whole body into memory and closes it.
                bodyString = responseBody.string();
                responseCode = response.code();
            }
        } catch (IOException e) {
            Logger.debug(false, TAG, new Object[] {"onResponse IOException"});
        }
        Headers header = response.headers();
        int statusCode = getStatusCode(responseCode, header);
        // A response that is not successful is only logged. The callback still receives its code
        // and body, so callers must check the code themselves.
        if (!response.isSuccessful()) {
            Logger.debug(true, TAG, new Object[] {"post fail，statusCode = ", statusCode});
        }
        callback.onResponse(statusCode, header, bodyString);
    }
}
