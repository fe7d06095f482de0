/*
 * Sends remote-control commands to a TV through one shared instance, choosing between two
 * protocols by the version taken from the connection config. Version 1 goes through
 * RemoteControlManager's socket with plain string commands. Other versions send JSON
 * CommandContent requests through ConnectionManager on the local WLAN, addressed by hdId. start
 * must succeed first because it sets version, hdConfig, hdId and, for the newer path, the context
 * and connection handler; until then version stays 1. Sends on the newer path run on one worker
 * thread in submission order. A file-based screenshot creates a CaptureCallback, which later calls
 * back into requestScreenCapture and sendScreenResult.
 */
package app.remote.socket;

import android.content.Context;
import android.text.TextUtils;

import app.common.CommonUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.connection.ConnectionListener;
import app.connection.ConnectionManager;
import app.connection.config.LocalConnectionConfig;
import app.connection.local.file.FileTransferManager;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.LogMasker;
import app.local.websocket.LocalConnectionManager;
import app.remote.control.ScreenshotHelper;

import device.connect.callback.IntCallback;
import device.connect.callback.Task;
import device.connect.model.KeyEventInfo;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.tvcontrollerclient.entity.CommandContent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScreenController {

    public Context context;

    public LocalConnectionConfig hdConfig;

    /**
     * The default of 1 means every method takes the socket path until start reads the real
     * version.
     */
    public int version = 1;

    /**
     * 设备连接时的 id
     */
    public String hdId;

    /**
     * There is one worker thread with a queue of 20. A task submitted while the thread is busy and
     * the queue is full is dropped by DiscardPolicy without any log.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5,
            TimeUnit.SECONDS, new ArrayBlockingQueue<>(20), new ThreadPoolExecutor.DiscardPolicy());

    /**
     * 已启动 started
     */
    public boolean started = false;

    /**
     * Private, so InstanceHolder.instance is the only instance.
     */
    private ScreenController() {
    }

    /**
     * 启动
     */
    public boolean start(LocalConnectionConfig deviceInfo, ConnectionListener listener, Context context, IntCallback statusListener) {
        // A null config returns before any field changes. Later checks return false after version,
        // hdConfig and hdId have already been copied from deviceInfo.
        if (deviceInfo == null) {
            CommonUtils.logRemoteControlError("param is null, will not start.");
            return false;
        }
        version = deviceInfo.protocolVersion;
        hdConfig = deviceInfo;
        hdId = deviceInfo.tvId;
        // The socket protocol needs both an IP and an access key before connecting.
        if (version == 1) {
            if (TextUtils.isEmpty(deviceInfo.tvIp) || TextUtils.isEmpty(deviceInfo.accessKey)) {
                CommonUtils.logRemoteControlError("base version, but ip or access is empty.");
                return false;
            }
            CommonUtils.logRemoteControlInfo("will init base version.");
            RemoteControlManager.getInstance().connect(deviceInfo.tvIp, deviceInfo.accessKey);
            RemoteControlManager manager = RemoteControlManager.getInstance();
            manager.mConnectionCallback = statusListener;
            // Listener wiring happens only if connect produced a socket; the lambdas forward
            // status messages, pong resets and closes to the manager.
            if (manager.mWebSocketTV != null) {
                manager.mWebSocketTV.statusListener = message -> manager.postMessage(message);
                manager.mWebSocketTV.pongListener = () -> manager.resetReconnectCount();
                manager.mWebSocketTV.closeListener = () -> manager.onSocketClosed();
            }
            RemoteControlManager.getInstance().reconnectSocket();
        } else {
            if (!deviceInfo.isValid()) {
                CommonUtils.logRemoteControlError("use http utils, but net illegal or handler is null.");
                return false;
            }

            if (listener == null) {
                CommonUtils.logRemoteControlError("use http utils, but net illegal or handler is null.");
                return false;
            }
            if (context == null) {
                CommonUtils.logRemoteControlError("use http utils, context is null.");
                return false;
            }
            // The context is stored only on this path; requestScreen falls back to the app context
            // if it is still null.
            this.context = context;
            CommonUtils.logRemoteControlInfo("will init http utils version.");
            // 连接管理初始化
            ConnectionManager.getInstance().session.setHandler(listener);
            ConnectionManager.getInstance().configure(deviceInfo, false);
        }
        // Set only when one of the branches above completes without returning false.
        started = true;
        return true;
    }

    /**
     * 判断是否已连接
     */
    public boolean isConnected() {
        // For version 1, connected means the socket exists and is open; a missing socket counts as
        // not connected.
        if (version == 1) {
            RemoteControlManager rcm = RemoteControlManager.getInstance();
            if (rcm.mWebSocketTV != null) {
                return rcm.mWebSocketTV.isOpen();
            }
            return false;
        }

        // The newer path asks the local connection manager about the device registered under hdId.
        if (TextUtils.isEmpty(hdId)) {
            CommonUtils.logRemoteControlError("not default version, but hd id is empty.");
            return false;
        }
        // 连接管理改变
        return LocalConnectionManager.getInstance().isConnected(hdId);
    }

    /**
     * 判断是否已启动
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * 判断是否重连中
     */
    public boolean isReconnecting() {
        if (version == 1) {
            RemoteControlManager rcm = RemoteControlManager.getInstance();
            if (rcm.mWebSocketTV != null) {
                return rcm.mWebSocketTV.isReconnecting();
            }
            Logger.error(true, RemoteControlManager.TAG, " isReconnecting mWebSocketTV is null");
            return false;
        }

        // Reconnecting means the local manager holds a connecting client for the tvId of its own
        // current config, which need not be hdId.
        LocalConnectionManager manager = LocalConnectionManager.getInstance();
        LocalConnectionConfig config = manager.localConfig;
        return config != null && manager.connectingClients.containsKey(config.tvId);
    }

    /**
     * 发送控制中心指令
     */
    public void sendControlCenter() {
        if (TextUtils.isEmpty(hdId)) {
            Logger.warn(false, "hd id is empty.");
            return;
        }

        // The command is serialized on the caller's thread; only the network send is queued on the
        // worker.
        CommandContent cmd = new CommandContent("25", "3", null);
        try {
            final String param = CommonUtils.toJsonString(cmd);
            executor.execute(() -> {
                int ret = ConnectionManager.getInstance().sendRequest(hdId, param, null, ConnectionType.LOCAL_WLAN);
                if (CommonUtils.isHttpSuccessCode(ret)) {
                    CommonUtils.logRemoteControlInfo("send control center succeed.");
                } else {
                    Logger.warn(false, "send control center failed.");
                }
            });
        } catch (IOException e) {
            CommonUtils.logRemoteControlError("create control center content failed.");
        }
    }

    /**
     * 断开连接
     */
    public void close() {
        // The newer connection is not torn down here; only the version 1 socket is closed.
        if (version == 1) {
            RemoteControlManager.getInstance().closeSocket();
        } else {
            CommonUtils.logRemoteControlInfo("use http util, will not close connection.");
        }
    }

    /**
     * 设置旧版本连接的监听
     */
    public void setListener(Task listener) {
        // The listener is stored only for version 1; on other versions the call has no effect.
        if (version == 1) {
            RemoteControlManager.getInstance().mSynCloseCallback = listener;
        }
    }

    /**
     * 点击
     *
     * @param keyCode    按键的键码
     * @param clickTimes 点击的次数
     */
    public void sendKeyClick(int keyCode, int clickTimes) {

        // 通过 WebSocket 进行操作
        if (version == 1 && clickTimes >= 1) {
            // The socket command is just the key code in decimal, for example 23 becomes "23"; the
            // repeat count is not sent.
            String command = keyCode + "";
            RemoteControlManager.getInstance().sendRemoteCommand(command);
        } else {    // 直接发送 点击指令
            if (TextUtils.isEmpty(hdId) || !isConnected()) {
                return;
            }

            executor.execute(() -> {
                int ret;
                Map<String, String> param = new HashMap<>(2);
                param.put("keyevent", keyCode + "");
                // The count is included only above 1, so a single click sends just the key event.
                if (clickTimes > 1) {
                    param.put("clickTimes", clickTimes + "");
                }

                CommandContent cmd = new CommandContent(4, 7, param);
                String content = "";
                try {
                    content = CommonUtils.toJsonString(cmd);
                } catch (IOException e) {
                    CommonUtils.logRemoteControlError(String.format(Locale.ENGLISH, "create click content failed, keyCode: %d, times: %d.",
                            keyCode, clickTimes));
                }

                // The send runs on the worker thread; a failure is logged with its result code and
                // not retried.
                ret = ConnectionManager.getInstance().sendRequest(hdId, content, null, ConnectionType.LOCAL_WLAN);
                if (CommonUtils.isHttpSuccessCode(ret)) {
                    CommonUtils.logRemoteControlInfo(String.format(Locale.ENGLISH, "send click content, keyCode: %d, times: %d.",
                            keyCode, clickTimes));
                } else {
                    CommonUtils.logRemoteControlInfo(String.format(Locale.ENGLISH, "send click failed, keyCode: %d, times: %d, result: %d.",
                            keyCode, clickTimes, ret));
                }

            });
        }
    }

    /**
     * 发送截屏请求
     *
     * @param taskId         截屏任务的标识
     * @param returnWithFile 是否通过文件传输返回截屏
     */
    public final void requestScreenCapture(String taskId, boolean returnWithFile) {
        // No hdId or connection check happens here; CaptureCallback calls this once its file
        // transfer has connected, so the check already passed in requestScreen.
        executor.execute(() -> {
            int ret;
            String content = "";
            try {
                // 截屏的请求
                Map<String, Object> screenCap = new HashMap<>(2);
                // Version "2" asks the TV to return the image through the file transfer, and "1"
                // asks for a direct reply.
                screenCap.put("version", (returnWithFile ? 2 : 1) + "");
                Map<String, String> param = new HashMap<>(2);
                param.put("action", "screencap");
                param.put("taskId", taskId);
                // The inner map is serialized to a string and nested inside param, so the request
                // carries JSON within JSON.
                param.put("param", CommonUtils.toJsonString(screenCap));
                content = CommonUtils.toJsonString(new CommandContent(4, 11, param));
            } catch (IOException e) {
                CommonUtils.logRemoteControlError(String.format(Locale.ENGLISH, "create screen cap failed, keyCode: %s, times: %b.",
                        "screencap", returnWithFile));
            }
            ret = ConnectionManager.getInstance().sendRequest(hdId, content, ScreenCallback.INSTANCE, ConnectionType.LOCAL_WLAN);
            if (CommonUtils.isHttpSuccessCode(ret)) {
                CommonUtils.logRemoteControlInfo(String.format(Locale.ENGLISH, "send screen, return: %b.", returnWithFile));
            } else {
                CommonUtils.logRemoteControlInfo(String.format(Locale.ENGLISH, "send screen, return: %b, result: %d.",
                        returnWithFile, ret));
            }
        });
    }

    /**
     * 开始截屏或请求屏幕
     */
    public void requestScreen(boolean returnWithFile) {

        // 兼容旧版本的逻辑
        if (version == 1) {
            // The socket protocol builds its own command text through ScreenshotHelper, and this
            // path skips the connection checks below.
            RemoteControlManager.getInstance().sendRemoteCommand(ScreenshotHelper.buildScreencapCommand(returnWithFile));
        } else {
            if (TextUtils.isEmpty(hdId)) {
                CommonUtils.logRemoteControlError("screen failed, hd id is empty.");
                return;
            }

            if (!isConnected()) {
                CommonUtils.logRemoteControlError("screen failed, hd not connect.");
                return;
            }

            // CaptureCallback needs a context for the media scan after saving, so the app context
            // stands in when start never set one.
            if (context == null) {
                CommonUtils.logRemoteControlInfo("context not init, will use default context.");
                context = AppEnvironment.appContext;
            }

            // 与本地的连接信息不一致时，使用本地的连接信息
            LocalConnectionConfig config = LocalConnectionManager.getInstance().localConfig;
            // When the local manager's config differs from the stored one, the local config
            // replaces it and is passed to the new CaptureCallback.
            if (!Objects.equals(config, hdConfig)) {
                CommonUtils.logRemoteControlInfo("local net config not same, will use http2utils config");
                hdConfig = config;
            }

            // 先建立 Socket 连接，然后再请求截屏
            if (returnWithFile) {
                // The capture request is not sent here; the file-transfer task connects first, and
                // CaptureCallback.onConnect then calls requestScreenCapture with the task's id.
                // The 0 timeout becomes 10000 ms in ReceiveTask.
                AsyncExecutor.InstanceHolder.instance.execute(() -> FileTransferManager.InstanceHolder.instance.startTask(new CaptureCallback(this, hdConfig, context, 0L)));
            } else {
                // 直接发送截屏指令
                final String tId = UUID.randomUUID().toString();
                executor.execute(() -> {
                    int ret;
                    String content = "";
                    try {
                        // 截屏的请求
                        Map<String, Object> screenCap = new HashMap<>(2);
                        screenCap.put("version", (returnWithFile ? 2 : 1) + "");
                        Map<String, String> param = new HashMap<>(2);
                        param.put("action", "screencap");
                        param.put("taskId", tId);
                        param.put("param", CommonUtils.toJsonString(screenCap));
                        content = CommonUtils.toJsonString(new CommandContent(4, 11, param));
                    } catch (IOException e) {
                        CommonUtils.logRemoteControlError(String.format(Locale.ENGLISH, "create screen cap failed, keyCode: %s, times: %b.",
                                "screencap", returnWithFile));
                    }
                    ret = ConnectionManager.getInstance().sendRequest(hdId, content, ScreenCallback.INSTANCE, ConnectionType.LOCAL_WLAN);
                    if (CommonUtils.isHttpSuccessCode(ret)) {
                        CommonUtils.logRemoteControlInfo(String.format(Locale.ENGLISH, "send screen, return: %b.", returnWithFile));
                    } else {
                        CommonUtils.logRemoteControlInfo(String.format(Locale.ENGLISH, "send screen, return: %b, result: %d.",
                                returnWithFile, ret));
                    }
                });
            }
        }
    }

    /**
     * 控制长按的能力
     *
     * @param keyEvent 长按的键值
     */
    public void sendLongClick(KeyEventInfo keyEvent) {
        if (keyEvent == null) {
            CommonUtils.logRemoteControlError("send failed, long click is null.");
            return;
        }
        // These values are read before the version check so both protocols send the same key and
        // action.
        int key = keyEvent.keyCode;
        int action = keyEvent.event;
        if (version == 1) {
            // The socket form is plain text; for example, action 0 with key 23 gives
            // "event:0;keycode:23".
            String command = "event:" + action + ";keycode:" + key;
            RemoteControlManager.getInstance().sendRemoteCommand(command);
        } else {
            if (TextUtils.isEmpty(hdId) || !isConnected()) {
                return;
            }

            // The newer protocol sends the key and action as strings inside a CommandContent
            // request queued on the worker thread.
            executor.execute(() -> {
                int ret;
                Map<String, String> param = new HashMap<>(2);
                param.put("keyevent", key + "");
                param.put("action", action + "");

                CommandContent cmd = new CommandContent(4, 10, param);
                String content = "";
                try {
                    content = CommonUtils.toJsonString(cmd);
                } catch (IOException e) {
                    CommonUtils.logRemoteControlError(String.format(Locale.ENGLISH, "create long click content failed, keyCode: %d, times: %d.",
                            key, action));
                }

                ret = ConnectionManager.getInstance().sendRequest(hdId, content, null, ConnectionType.LOCAL_WLAN);
                if (CommonUtils.isHttpSuccessCode(ret)) {
                    CommonUtils.logRemoteControlInfo(String.format(Locale.ENGLISH, "send long click, keyCode: %d, action: %d.",
                            key, action));
                } else {
                    CommonUtils.logRemoteControlInfo(String.format(Locale.ENGLISH, "send long click, keyCode: %d, times: %d, result: %d.",
                            key, action, ret));
                }
            });
        }
    }


    /**
     * 发送截屏的结果
     */
    public void sendScreenResult(String fileName, String tId) {
        // Runs on whatever thread calls it; CaptureCallback queues it on the executor. The reply
        // reuses the request's command numbers and taskId with action "result" so the TV can match
        // it to its capture.
        String content = "";
        try {
            Map<String, String> param = new HashMap<>(2);
            param.put("result", "2");
            param.put("name", fileName);

            Map<String, String> info = new HashMap<>(2);
            info.put("action", "result");
            info.put("taskId", tId);
            info.put("param", CommonUtils.toJsonString(param));

            content = CommonUtils.toJsonString(new CommandContent(4,
                    11, info));
        } catch (IOException e) {
            CommonUtils.logRemoteControlError(String.format(Locale.ENGLISH, "create screen cap result: %s.", LogMasker.maskId(tId)));
        }

        // The outcome is only logged; a failed send is not retried and the saved file is kept.
        int ret = ConnectionManager.getInstance().sendRequest(hdId, content, null, ConnectionType.LOCAL_WLAN);
        if (CommonUtils.isHttpSuccessCode(ret)) {
            CommonUtils.logRemoteControlInfo(String.format(Locale.ENGLISH, "send screen result succeed: %s.", LogMasker.maskId(tId)));
        } else {
            CommonUtils.logRemoteControlInfo(String.format(Locale.ENGLISH, "send screen result succeed: %s, result: %d.",
                    LogMasker.maskId(tId), ret));
        }
    }

    /**
     * 静态类实例化
     */
    public static class InstanceHolder {
        // 实例
        public static final ScreenController instance = new ScreenController();
    }
}
