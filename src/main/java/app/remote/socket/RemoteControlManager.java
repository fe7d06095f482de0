/*
 * Manages one WebSocket remote-control session through a lazily created singleton. connect only
 * builds a WebSocketTvClient from a token URL; reconnectSocket starts it. Status codes posted with
 * postMessage are handled in onMessage on the main looper, which reports results to
 * mConnectionCallback (1 success, 2 failure, 998 error). onMessage also runs a retry loop that
 * reposts itself every second until the client is open or the count passes MAX_RECONNECT_COUNT.
 * closeSocket and onSocketClosed both cancel pending retries, reset the count, run both close
 * tasks and detach the client's listeners. Only closeSocket also closes the client, under
 * mWebSocketLock.
 */
package app.remote.socket;

import android.os.Looper;
import android.os.Message;

import app.log2.Logger;
import app.common.util.AppUtils;
import app.log2.CrashLogger;
import app.core.common.report.event.ErrorReport;
import app.local.websocket.LocalWebSocketClient;
import device.connect.callback.IntCallback;
import device.connect.callback.Task;
import device.connect.handler.MessageListener;
import device.connect.handler.WeakHandler;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

/**
 * 远程遥控的WebSocket管理类
 */
public class RemoteControlManager implements MessageListener {
    public static final String TAG = RemoteControlManager.class.getSimpleName();

    // 最大重连次数
    private static final int MAX_RECONNECT_COUNT = 3;

    //******************************Message type codes ***********************************//
    // WebSocket连接关闭或异常消息
    static final int MSG_WEBSOCKET_CONNECT_STATE = 3;

    // 重连控制消息
    static final int MSG_WEBSOCKET_CLOSE_SOCKET = 7;

    // 异常结束消息
    static final int MSG_WEBSOCKET_ON_ERROR = 999;

    // WebSocket连接成功消息
    static final int MSG_WEBSOCKET_CONNECT_SUCCESS = 5;

    /**
     * volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    public static volatile RemoteControlManager mInstance;

    public static final Object mInstanceLock = new Object();

    // 静态锁对象
    public static final Object mWebSocketLock = new Object();

    // 当前重连次数
    public int mReconnectCountControl = 0;

    // WebSocket客户端
    public volatile WebSocketTvClient mWebSocketTV;

    // 连接状态回调
    public IntCallback mConnectionCallback;

    // 关闭连接时的回调
    public Task mSynCloseCallback;

    // 关闭连接时的回调
    public Task mSaveCloseCallback;

    // 主线程消息处理Handler
    public WeakHandler mSocketMsgHandler = new WeakHandler(this, Looper.getMainLooper());

    /**
     * 获取远程控制的WebSocket
     *
     * @return RemoteControlManager
     */
    public static RemoteControlManager getInstance() {
        if (mInstance == null) {
            synchronized (mInstanceLock) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mInstance == null) {
                    mInstance = new RemoteControlManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 连接WebSocket
     *
     * @param tokenUrl   tokenUrl
     * @param expireTime 过期时间
     */
    public void connect(String tokenUrl, String expireTime) {
        Logger.debug(true, TAG, "uri = ", AppUtils.maskSensitive(tokenUrl));
        // 拼接URI地址
        String uriStr = LocalWebSocketClient.buildUrl(tokenUrl, "remoteControl");
        try {
            // 确认之前可能存在连接，先把连接断开一下。
            if (mWebSocketTV != null) {
                // Closing first runs the close tasks and resets the retry state before a new
                // client replaces the old one.
                closeSocket();
            }
            synchronized (mWebSocketLock) {
                // The client is created and started under the same lock that closeSocket uses to
                // close it. An IllegalArgumentException from the constructor ends up in the catch
                // below.
                mWebSocketTV = new WebSocketTvClient(new URI(uriStr), expireTime);
                // The client is only built here, not started; a later reconnectSocket call opens
                // it.
                mWebSocketTV.setConnectionLostTimeout(10);
            }
        } catch (URISyntaxException e) {
            // On either failure only a log line is written; mWebSocketTV keeps its previous value
            // and no callback is told.
            Logger.error(true, TAG, "initError remote control URISyntaxException");
        } catch (IllegalArgumentException e) {
            Logger.error(true, TAG, "param check failed.");
        }
    }

    /**
     * 开启socket线程重启
     */
    public final void reconnectSocket() {
        try {
            if (mWebSocketTV == null) {
                return;
            }
            if (mWebSocketTV.isClosed()) {
                // A client whose earlier attempt has ended cannot be started again with connect
                mWebSocketTV.reconnect();
            } else {
                // Otherwise the client has not been started yet, so a plain connect is used.
                mWebSocketTV.connect();
            }
        } catch (IllegalStateException e) {
            Logger.error(true, TAG, "mWebSocketTV objects are not reuseable IllegalStateException");
            if (mConnectionCallback != null) {
                mConnectionCallback.onResult(2);
            }
        } catch (IllegalThreadStateException e) {
            Logger.error(true, TAG, "mWebSocketTV.connect(),IllegalThreadStateException");
            if (mConnectionCallback != null) {
                mConnectionCallback.onResult(2);
            }
        }
    }

    /**
     * resetReconnectCtrl
     */
    public void resetReconnectCount() {
        mReconnectCountControl = 0;
    }

    public void onSocketClosed() {
        Logger.info(true, TAG, "onCloseSocketCallback()");
        // Same as closeSocket, except that it does not close the client and takes no lock. Both
        // close callbacks still run.
        mSocketMsgHandler.removeMessages(MSG_WEBSOCKET_CLOSE_SOCKET);
        mReconnectCountControl = 0;
        if (mSynCloseCallback != null) {
            mSynCloseCallback.execute();
        }
        if (mSaveCloseCallback != null) {
            mSaveCloseCallback.execute();
        }
        if (mWebSocketTV != null) {
            // Clearing the listeners stops this client from sending further status codes, pongs or
            // close notices to the manager.
            mWebSocketTV.statusListener = null;
            mWebSocketTV.pongListener = null;
            mWebSocketTV.closeListener = null;
        }
    }

    /**
     * 发送消息
     *
     * @param what int
     */
    public void postMessage(int what) {
        // what is one of the MSG_ codes; onMessage handles it later on the main thread, and its
        // default branch ignores any other value.
        mSocketMsgHandler.sendEmptyMessage(what);
    }

    /**
     * on Message
     *
     * @param msg Message
     */
    @Override
    public void onMessage(Message msg) {
        Logger.debug(false, TAG, "msg : ", msg.what);
        switch (msg.what) {
            case MSG_WEBSOCKET_CLOSE_SOCKET:
                // Retry trace: starting from 0, four messages raise the count to 1, 2, 3 and 4,
                // each calling reconnectSocket; the fifth sees 4 > 3 and closes. So at most four
                // attempts are made, about one second apart.
                if (mReconnectCountControl > MAX_RECONNECT_COUNT) {
                    Logger.error(true, TAG, "mReconnectCountControl > 3,so close socket");
                    closeSocket();
                } else if (mWebSocketTV != null && mWebSocketTV.isOpen()) {
                    // 重连业务控制
                    Logger.error(true, TAG, "Reconnect successful MSG_WEBSOCKET_RECONNECT_CONTROL!");
                    // Pending checks are dropped once open; the count is left as is until
                    // resetReconnectCount or a close clears it.
                    mSocketMsgHandler.removeMessages(MSG_WEBSOCKET_CLOSE_SOCKET);
                } else {
                    // WebSocket未连接成功重连
                    mReconnectCountControl++;
                    reconnectSocket();
                    // Schedules the next check one second later, which either finds the client
                    // open or tries again.
                    mSocketMsgHandler.sendEmptyMessageDelayed(MSG_WEBSOCKET_CLOSE_SOCKET, 1000L);
                }
                break;
            case MSG_WEBSOCKET_CONNECT_STATE:
                if (mConnectionCallback != null) {
                    // The callback gets the result before closeSocket runs the close callbacks.
                    // Results are 1 for success, 2 here and 998 on MSG_WEBSOCKET_ON_ERROR.
                    mConnectionCallback.onResult(2);
                }
                closeSocket();
                break;
            case MSG_WEBSOCKET_CONNECT_SUCCESS:
                if (mConnectionCallback != null) {
                    mConnectionCallback.onResult(1);
                }
                break;
            case MSG_WEBSOCKET_ON_ERROR:
                if (mConnectionCallback != null) {
                    // Error result 998, then the session is closed.
                    mConnectionCallback.onResult(998);
                }
                closeSocket();
                break;
            default:
                break;
        }
    }

    public void closeSocket() {
        Logger.info(true, TAG, "closeSocket()");
        // Removing queued retry messages first keeps the retry loop from starting the client again
        // after the close.
        mSocketMsgHandler.removeMessages(MSG_WEBSOCKET_CLOSE_SOCKET);
        mReconnectCountControl = 0;
        if (mSynCloseCallback != null) {
            mSynCloseCallback.execute();
        }
        if (mSaveCloseCallback != null) {
            mSaveCloseCallback.execute();
        }
        if (mWebSocketTV == null) {
            return;
        }
        // The field is read again under the lock that connect also holds while replacing the
        // client.
        synchronized (mWebSocketLock) {
            if (mWebSocketTV != null) {
                mWebSocketTV.statusListener = null;
                mWebSocketTV.pongListener = null;
                mWebSocketTV.closeListener = null;
                mWebSocketTV.closeNormally();
            }
        }
    }

    /**
     * 发送遥控指令
     *
     * @param command command
     */
    public void sendRemoteCommand(String command) {
        if (mWebSocketTV == null) {
            Logger.error(true, TAG, "send4RemoteControl : mWebSocketTv is null !");
            return;
        }
        try {
            Logger.info(true, TAG, "command:", AppUtils.maskSensitive(command));
            // 调用WebSocket库发送指令
            mWebSocketTV.send(command);
        } catch (WebsocketNotConnectedException e) {
            // A send on an unconnected client closes it and files an error report; no result goes
            // to mConnectionCallback and no retry starts.
            mWebSocketTV.closeNormally();
            Logger.error(true, TAG, "WebsocketNotConnectedException : mWebSocketTV has disconnected !");
            // 报错上报
            ErrorReport errorReport = new ErrorReport("988000006", "", "disconnected");
            CrashLogger.reportEvent(true, errorReport);
        }
    }
}
