/*
 * Runs device and video requests off the main thread and reports results back on the main looper
 * through ResponseCallback. The device-send methods wrap a ConnectionManager call in a Runnable,
 * submit it to a pool and forward any result that is not a 2-prefixed code. The user-facing sends
 * follow a failure with a network probe and, if that also fails, report code 99. isSuccessCode
 * decides success purely by the leading digit of the code.
 */
package app.voice.play;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.blur.LogUtil;
import app.connection.ConnectionManager;
import app.connection.StringCallback;
import video.detail.http.VideoDetailClient;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.launcher.data.entity.v2.VodNew;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestDispatcher {
    public static final String TAG = RequestDispatcher.class.getSimpleName();
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core and max size are equal, so the pool never grows past processors plus one threads; extra
     * tasks wait in the unbounded queue.
     */
    public static final int corePoolSize = processorCount + 1;
    public static final int maxPoolSize = processorCount + 1;
    public static final ThreadFactory threadFactory = new HttpThreadFactory();

    public static final Executor httpExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 5,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory, new ThreadPoolExecutor.AbortPolicy());
    public static final Executor singleExecutor = new ThreadPoolExecutor(1, 1,
            5, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory, new ThreadPoolExecutor.AbortPolicy());
    /**
     * One thread and a queue of one slot, so at most one send runs and one waits; any further task
     * goes to QueueFullHandler and is discarded.
     */
    public static final Executor queueExecutor = new ThreadPoolExecutor(1, 1,
            5, TimeUnit.SECONDS, new LinkedBlockingQueue<>(1), threadFactory, new QueueFullHandler());

    public static void requestVod(String vodIds, ResponseCallback responseHandler) {
        // An empty id or a missing callback returns at once, with no callback invoked.
        if (TextUtils.isEmpty(vodIds) || responseHandler == null) {
            LogUtil.logInfo(TAG, "vodIds or responseHandler is empty");
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        Runnable httpRunnable = () -> {
            String response = VideoDetailClient.fetchVideoDetail(vodIds);
            Gson gson = new Gson();
            VodNew vodNew = null;
            try {
                vodNew = gson.fromJson(response, VodNew.class);
            } catch (JsonSyntaxException | IllegalStateException e) {
                LogUtil.logInfo(TAG, "JsonSyntaxException | IllegalStateException");
            }
            // A retCode of 0 delivers the raw response text to onData. Any other parsed code goes
            // to onSuccess, and a failed or null parse sends 20000.
            if (vodNew != null && vodNew.getRetCode() == 0) {
                handler.post(() -> responseHandler.onData(response));
            } else if (vodNew != null) {
                VodNew parsedVod = vodNew;
                handler.post(() -> responseHandler.onSuccess(parsedVod.getRetCode()));
            } else {
                handler.post(() -> responseHandler.onSuccess(20000));
            }

        };
        httpExecutor.execute(httpRunnable);
    }

    public static void sendVoice(String deviceId, String voiceOrder, ResponseCallback callback) {
        Runnable startNormal = () -> {
            // A null deviceId ends the task silently, so the callback hears nothing.
            if (deviceId == null) {
                LogUtil.logInfo(TAG, "send four params deviceId is null");
                return;
            }
            int result = ConnectionManager.getInstance().sendRequest(deviceId, voiceOrder, null, null);
            // Only non-success codes reach the callback; a 2-prefixed result produces no call at
            // all.
            notifyResult(callback, result);
        };
        httpExecutor.execute(startNormal);
    }

    public static void sendDevice(String deviceId, String hdMessage, StringCallback listener, ResponseCallback callback) {
        Runnable sendHdMessage = () -> {
            if (deviceId == null) {
                LogUtil.logInfo(TAG, "send deviceId is null");
                return;
            }
            int result = ConnectionManager.getInstance().sendRequest(deviceId, hdMessage, listener, null);
            notifyResult(callback, result);
        };
        httpExecutor.execute(sendHdMessage);
    }

    public static void sendDeviceQueued(String deviceId, String hdMessage, StringCallback listener, ResponseCallback callback) {
        Runnable sendHdMessage = () -> {
            if (deviceId == null) {
                LogUtil.logInfo(TAG, "send deviceId is null");
                return;
            }
            int result = ConnectionManager.getInstance().sendRequest(deviceId, hdMessage, listener, null);
            notifyResult(callback, result);
        };
        // Unlike sendDevice, this goes through queueExecutor, so bursts collapse to one running
        // and one pending send.
        queueExecutor.execute(sendHdMessage);
    }

    public static void sendByUserWithListener(String deviceId, String hdMessage, StringCallback listener, ResponseCallback callback) {
        Runnable statusRunnable = () -> {
            if (deviceId == null) {
                LogUtil.logInfo(TAG, "sendByUser deviceId is null");
                return;
            }
            int result = ConnectionManager.getInstance().sendOrderly(deviceId, hdMessage, listener, null);
            notifyResult(callback, result);
            // After a failed send, a "testNetworkStatus" probe is run. The callback can therefore
            // get two calls, for example onSuccess(500) for the send and then onSuccess(99) when
            // the probe returns 404.
            if (!isSuccessCode(result)) {
                result = ConnectionManager.getInstance().sendRequest(deviceId, "testNetworkStatus", listener, null);
                notifyStatus(result, callback);
            }
        };
        httpExecutor.execute(statusRunnable);
    }

    public static void sendByUser(String deviceId, String hdMessage, ResponseCallback callback) {
        Runnable sendHdMessage = () -> {
            if (deviceId == null) {
                LogUtil.logInfo(TAG, "send by user deviceId is null");
                return;
            }
            // Replies are posted to the EventBus through HdMessagePoster instead of a caller
            // listener, and the probe below uses sendPayload.
            int result = ConnectionManager.getInstance().sendOrderly(deviceId, hdMessage, new HdMessagePoster(), null);
            notifyResult(callback, result);
            if (!isSuccessCode(result)) {
                result = ConnectionManager.getInstance().sendPayload(deviceId, "testNetworkStatus");
                notifyStatus(result, callback);
            }
        };
        httpExecutor.execute(sendHdMessage);
    }

    public static void notifyStatus(int result, ResponseCallback callback) {
        if (!isSuccessCode(result)) {
            // 99 does not start with 2, so notifyResult always forwards it.
            notifyResult(callback, 99);
        }
    }

    public static void notifyResult(ResponseCallback callback, int code) {
        if (!isSuccessCode(code)) {
            // The callback is posted to the main looper, so it runs on the UI thread after this
            // task has moved on.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> callback.onSuccess(code));
        }
    }

    /**
     * Tests only whether the decimal text starts with "2": 200, 2 and 20000 pass, while 99, 404
     * and -2 fail because of their leading characters.
     */
    public static boolean isSuccessCode(int code) {
        String codeStr = String.valueOf(code);
        String codePrefix = String.valueOf(2);
        if (!codeStr.startsWith(codePrefix)) {
            return false;
        }

        return true;
    }
}
