// Stand-in for the HUAWEI ID SDK's request sender (com.huawei.hwid.core.net.request.CloudRequestSender,
// a vendor SDK with no served package): posts the request body to the request's URL off the main
// thread, lets the request parse the answer and hands the result to the handler on the main thread.
// A needed token is the signed-in account's (system property hwid.accessToken).
package com.huawei.hwid.core.net.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.helper.handler.ResultHandler;

import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CloudRequestSender {
    public static final int ERROR_NETWORK = 5;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void send(final Context context, final CloudRequest request, final String userID,
        final ResultHandler callback) {
        EXECUTOR.execute(() -> {
            Bundle result;
            boolean success = false;
            try {
                String content = execute(context, request);
                request.parseResponse(content);
                success = request.resultCode == 0;
                result = success ? request.toBundle() : failure(request.errorCode, request.errorDesc);
            } catch (IOException | XmlPullParserException | RuntimeException e) {
                result = failure(ERROR_NETWORK, e.getClass().getSimpleName());
            }
            final Bundle bundle = result;
            final boolean isSuccess = success;
            MAIN.post(() -> {
                if (isSuccess) {
                    callback.onSuccess(bundle);
                } else {
                    callback.onFailure(bundle);
                }
            });
        });
    }

    private static Bundle failure(int code, String reason) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("requestError", new ErrorStatus(code, reason));
        return bundle;
    }

    private static String execute(Context context, CloudRequest request) throws IOException {
        String body = request.buildRequestBody();
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl(context)).openConnection();
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (request.isNeedToken()) {
                String token = System.getProperty("hwid.accessToken");
                if (!TextUtils.isEmpty(token)) {
                    connection.setRequestProperty("Authorization", token);
                }
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/html;charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
