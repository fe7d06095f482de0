/*
 * Remote-control WebSocket client that turns connection events into RemoteControlManager's MSG_
 * codes through statusListener. It also passes close events to closeListener and pongs to
 * pongListener, and routes incoming text by prefix. notifyClosed decides which code a close
 * produces: a server "forbidden" close gives the error code, a client-side 4104 close gives the
 * retry code, and any other close gives the failure code. All three listeners are public fields
 * that the manager clears on close, so each callback checks for null before use.
 */
package app.remote.socket;

import android.text.TextUtils;

import app.log2.Logger;
import app.bus.KeyedEventBus;
import app.bus.config.FlagConfig;
import app.local.websocket.LocalWebSocketClient;
import device.connect.callback.Action;
import device.connect.callback.CloseListener;
import device.connect.callback.IntCallback;
import app.remote.control.ScreenshotHelper;

import com.huawei.belnevex.tvcontrollerclient.R;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;

import java.net.URI;
import java.util.Locale;

/**
 * 遥控器WebSocket连接
 */
public class WebSocketTvClient extends LocalWebSocketClient {
    public static final String TAG = WebSocketTvClient.class.getSimpleName();

    public IntCallback statusListener;

    public Action pongListener;

    public CloseListener closeListener;

    /**
     * WebSocketTvClient
     *
     * @param serverUri  服务地址
     * @param expireTime 过期时间
     * @throws IllegalArgumentException 参数不合理异常
     */
    public WebSocketTvClient(URI serverUri, String expireTime) throws IllegalArgumentException {
        super(serverUri, expireTime, 1);
    }


    /**
     * 连接异常
     *
     * @param ex ex
     */
    @Override
    public void onConnectFailure(Exception ex, boolean reconnected) {
        Logger.error(true, TAG, "connection onError");
        if (statusListener != null) {
            // RemoteControlManager.onMessage answers this code with result 2 and then closeSocket.
            statusListener.onResult(RemoteControlManager.MSG_WEBSOCKET_CONNECT_STATE);
        }
    }

    /**
     * 连接关闭
     *
     * @param code       关闭码
     * @param reason     关闭原因
     * @param byServer   是否是服务侧关闭
     */
    @Override
    public void notifyClosed(int code, String reason, boolean byServer) {
        // Examples: a server close with reason "forbidden" posts the error code (998) and calls
        // onClose. A client close with code 4104 posts the retry code without calling onClose. A
        // server close with reason "bye", or any other close, posts the failure code and then
        // calls onClose. If statusListener is null, the "forbidden" branch is skipped and the
        // general path still calls onClose.
        if (byServer) {
            // Server try to close
            Logger.error(true, TAG, "Server disconnected ...");
            if (TextUtils.equals("forbidden", reason) && statusListener != null) {
                Logger.error(true, TAG, "max connect error ...");
                statusListener.onResult(RemoteControlManager.MSG_WEBSOCKET_ON_ERROR);
                if (closeListener != null) {
                    closeListener.onClose();
                }
                return;
            }
        } else {
            // Per its log line this code is treated as a connect timeout, so it starts the
            // manager's retry loop instead of ending the session.
            if (code == 4104) {
                Logger.warn(true, TAG, "client connect timeout, will reconnect.");
                if (statusListener != null) {
                    statusListener.onResult(RemoteControlManager.MSG_WEBSOCKET_CLOSE_SOCKET);
                }
                return;
            }
            // self try to close
            Logger.error(true, TAG, "Client disconnected ...");
        }
        if (statusListener != null) {
            statusListener.onResult(RemoteControlManager.MSG_WEBSOCKET_CONNECT_STATE);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onCommand(String message) {
        // 客户端接收服务端消息
        Logger.debug(true, TAG, "client received server messages");
        // Messages are routed by prefix; anything matching neither prefix is only logged.
        if (message.startsWith("transferscreencap:")) {
            // 截屏传输消息
            ScreenshotHelper.handleReceivedMessage(message);
        } else if (message.startsWith("screencapnotsupport:")) {
            Logger.info(true, TAG, "screenshot not support");
            ToastUtil.showShortToast(com.huawei.belderel.R.string.screenshot_not_supported);
            // Reports the transfer as 100 percent and finished, so listeners of these two events
            // are told the screenshot has ended even though no image arrives.
            KeyedEventBus.post(new KeyedEventBus.Event("screenshot_receive_percentage_update", 100));
            KeyedEventBus.post(new KeyedEventBus.Event("screenshot_finish", ""));
        } else {
            Logger.info(true, TAG, "don't handle this msg");
        }
    }

    /**
     * 连接打开
     */
    @Override
    public void onConnected() {
        if (statusListener != null) {
            statusListener.onResult(RemoteControlManager.MSG_WEBSOCKET_CONNECT_SUCCESS);
        }
    }

    @Override
    public void onWebsocketPong(WebSocket webSocketClientconn, Framedata streamCloser) {
        // 纪录最近一次pong包的时间
        lastPongTime = System.currentTimeMillis();
        String.format(Locale.ENGLISH, "[LocalConnection] receive pong at: %d, index: %d", lastPongTime,
                clientIndex);
        boolean isDebug = FlagConfig.debugEnabled;
        if (pongListener != null) {
            // Called after the pong time is recorded, so the listener sees the new value.
            pongListener.perform();
        }
    }
}
