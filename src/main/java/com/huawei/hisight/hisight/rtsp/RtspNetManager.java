/*
 * Sits between the RTSP controller (the listener) and a NetSession, sending text requests out and
 * turning received bytes into RtspMessage objects for the listener. Link events from the session
 * (connected, closed, receive error, local ready) are passed on as listener calls. A private
 * HandlerThread runs keep-alive timers: a periodic tick, pushed back by each valid incoming
 * message, asks the listener to send a keep-alive, and an optional 5-second watchdog reports the
 * peer as gone unless cancelled. closeSocket drops the session and stops the thread.
 */
package com.huawei.hisight.hisight.rtsp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hisight.hisight.rtsp.net.NetCallback;
import com.huawei.hisight.hisight.rtsp.net.NetSession;
import com.huawei.hisight.statemachine.HwLogger;

import java.nio.charset.StandardCharsets;

/**
 * RTSP控制类，实现Keep Alive的管理，负责发送NetSession的成员方法调用
 */
public class RtspNetManager implements NetCallback
{
    private static final String TAG = "HiSight-RTSP-NetM";

    /**
     * Handler message ids; only 5, 6 and 7 lead to any action in handleMessage, the rest fall
     * through with no effect.
     */
    private static final int MSG_AGREE_ALG_TIMEOUT = 1;

    private static final int MSG_REFRESH_ALG_TIMEOUT = 2;

    private static final int MSG_TIMER_KEEPALIVE = 5;

    private static final int MSG_TIMER_KEEPALIVE_TIMEOUT = 6;

    private static final int MSG_TIMER_NEG_TIMEOUT = 7;

    private static final int MSG_TIMER_KA_PROC_DELAY = 4;

    /**
     * Quiet period before a keep-alive tick; 40000 / 8 = 5000 and 40000 / 4 = 10000 are derived
     * from it in the tick case.
     */
    private static final int KEEPALIVE_DEFAULT_MS = 40000;

    private static final int KEEPALIVE_TIMEOUT_DEFAULT_MS = 5000;

    public RtspCtlListener mListener;

    public boolean mKeepAliveEnabled;

    public Handler mHandler;

    public NetSession mSession;

    /**
     * Delay used by startKeepAlive; refreshKeepAlive overwrites it, so it is 40000 at first and
     * 10000 right after a tick.
     */
    public int mKeepAliveTimeout;

    public HandlerThread mThread;

    /**
     * Bound to mThread's looper, so every timer-driven listener call runs on the "RtspNetSender"
     * thread.
     */
    private class TimerHandler extends Handler
    {
        TimerHandler(Looper looper)
        {
            super(looper);
        }

        /**
         * override Handler的handleMessage方法，处理异步消息
         *
         * @param msg 收到的消息
         */
        @Override
        public void handleMessage(Message msg)
        {
            HwLogger.debug(TAG, "handleMessage id: " + msg.what, null);

            switch (msg.what)
            {
                case MSG_AGREE_ALG_TIMEOUT:
                case MSG_REFRESH_ALG_TIMEOUT:
                case MSG_TIMER_KA_PROC_DELAY:
                    break;

                // Watchdog expired: the peer is reported gone and the pending tick is removed so
                // no further keep-alive is requested.
                case MSG_TIMER_KEEPALIVE_TIMEOUT:
                    HwLogger.error(TAG, "KA timeout.", null);

                    mListener.onPeerGone();
                    mHandler.removeMessages(MSG_TIMER_KEEPALIVE);
                    break;

                case MSG_TIMER_KEEPALIVE:
                    // The tick passes 5000 ms to the listener and re-arms itself 10000 ms later,
                    // so an idle link asks for a keep-alive every 10 s after the first 40 s.
                    int keepAliveIgnoreTime = KEEPALIVE_DEFAULT_MS / 8;
                    mListener.onTimeKeepAlive(keepAliveIgnoreTime);
                    HwLogger.debug(TAG, "on time keep alive.", null);
                    refreshKeepAlive(KEEPALIVE_DEFAULT_MS / 4);
                    break;

                case MSG_TIMER_NEG_TIMEOUT:
                    HwLogger.error(TAG, "NEG timeout.", null);

                    // Unlike the keep-alive timeout, this leaves any pending keep-alive tick in
                    // place.
                    mListener.onPeerGone();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Removal before sending keeps at most one tick queued; the timeout is stored so later
     * startKeepAlive calls reuse it.
     */
    private void refreshKeepAlive(int timeout)
    {
        /* 每次先清除之前发的，保证不会有多个KA的处理 */
        mHandler.removeMessages(MSG_TIMER_KEEPALIVE);
        mKeepAliveTimeout = timeout;
        HwLogger.debug(TAG, "Refresh keep alive message.", null);
        mHandler.sendEmptyMessageDelayed(MSG_TIMER_KEEPALIVE, mKeepAliveTimeout);
    }

    public RtspNetManager(RtspCtlListener listener)
    {
        mKeepAliveEnabled = false;
        mKeepAliveTimeout = KEEPALIVE_DEFAULT_MS;
        // The session gets this object as its callback before mHandler exists; paths that touch
        // mHandler only become active after startKeepAlive.
        mSession = new NetSession(this, true);
        mListener = null;
        mListener = listener;
        HwLogger.debug(TAG, "Controller is SetRtspCtlListener.", null);

        mThread = new HandlerThread("RtspNetSender");
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready.
        mThread.start();

        /* 将线程的消息分发给控制器处理 */
        mHandler = new TimerHandler(mThread.getLooper());
    }

    /**
     * override NetCallback的onLocalReady方法
     *
     * @param alg 协商出的加密算法ID
     */
    @Override
    public void onLocalReady(int alg)
    {
        HwLogger.debug(TAG, "onLocalReady.", null);
        // Passes the negotiated algorithm id straight to the listener.
        mListener.onReceiveEvent(alg);
    }

    /**
     * override NetCallback的onClosed方法
     */
    @Override
    public void onClosed()
    {
        HwLogger.error(TAG, "onClosed.", null);
        mListener.onPeerGone();
    }

    /*
     * function: 断链操作，关闭会话，清除消息并停止线程
     */
    public void closeSocket()
    {
        HwLogger.info(TAG, "closeSocket.", null);

        if (mSession != null)
        {
            mSession.close();
            // Clearing the field makes later setNegAlgorithmId, setIgnoreEncryption and
            // sendRtspRequest calls log and return instead of using a closed session.
            mSession = null;
        }

        HwLogger.debug(TAG, "removing message and stop thread is " + (mThread != null), null);

        if (mThread != null)
        {
            /* 先清除消息，再停止线程 */
            mHandler.removeMessages(MSG_TIMER_KEEPALIVE);
            mHandler.removeMessages(MSG_TIMER_KEEPALIVE_TIMEOUT);
            mHandler.removeMessages(MSG_TIMER_NEG_TIMEOUT);
            mThread.quitSafely();
        }
    }

    /*
     * function  : 收到错误数据的通知
     * input     : NA
     * output    : NA
     * return    : NA
     */
    @Override
    public void onRcvError(String version)
    {
        HwLogger.error(TAG, "onRcvError.", null);
        mListener.onPeerGone();
    }

    /*
     * function  : 配置加密算法ID
     * input     : NA
     * output    : NA
     * return    : NA
     */
    public void setNegAlgorithmId(int negAlgId)
    {
        if (mSession == null)
        {
            HwLogger.error(TAG, "setNegAlgorithmId fail for session closed.", null);
            return;
        }

        HwLogger.debug(TAG, "AuthNeg: setting NegAlgorithmId " + negAlgId, null);

        mSession.setAlgorithmId(negAlgId);
    }

    /*
     * function  : 是否跳过本端的加密通道
     * input     : NA
     * output    : NA
     * return    : NA
     */
    public void setIgnoreEncryption(boolean ignoreEncryption)
    {
        if (mSession == null)
        {
            HwLogger.error(TAG, "Set ignore encryption flag fail for session closed.", null);
            return;
        }

        HwLogger.debug(TAG, "Set ignore encryption flag is " + ignoreEncryption, null);

        mSession.setBypassCrypto(ignoreEncryption);
    }

    /*
     * function  : 发送RTSP消息，消息体以UTF-8编码
     * input     : NA
     * output    : NA
     * return    : NA
     */
    public boolean sendRtspRequest(String data)
    {
        if (TextUtils.isEmpty(data))
        {
            HwLogger.error(TAG, "request string is null", null);
            return false;
        }
        // Encoded as UTF-8 to match the decoding in onRcvData. Null or empty input was already
        // rejected with false.
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        if (mSession != null) {
            // The session's result is returned unchanged.
            return mSession.sendData(bytes);
        }
        HwLogger.error(TAG, "sendRtspRequest session is null.", null);
        return false;
    }

    /*
     * function  : 收到网络数据，解析为RTSP消息后交给监听者
     * input     : byteData - 字节数据
     * output    : NA
     * return    : NA
     */
    @Override
    public void onRcvData(byte[] byteData)
    {
        String text = new String(byteData, StandardCharsets.UTF_8);
        HwLogger.debug(TAG, "OnData " + (text.startsWith("RTSP/") ? "Response" : "Request") + System.lineSeparator(),
            null);

        RtspMessage response = RtspMessage.parse(text);
        if (response == null)
        {
            HwLogger.error(TAG, "OnData invalid msg.", null);
            return;
        }

        if (mKeepAliveEnabled)
        {
            // Any message that parses, request or response, pushes the tick back to the full 40000
            // ms; unparseable data returns earlier and does not.
            refreshKeepAlive(KEEPALIVE_DEFAULT_MS);
        }

        if (text.startsWith("RTSP/"))
        {
            mListener.onResponse(response);
            return;
        }
        mListener.onProcessRequest(response);
    }

    /*
     * function  : 进行链路初始化操作
     * input     : ip - 对端的ip
     *             port - 与对端通信的端口
     *             lport - 本端通信的端口，仅client使用
     *             isServerSide - true本端为server，false本端为client
     *             flag - 传给会话的数据
     * output    : NA
     * return    : 会话返回的结果
     */
    public int connect(String ip, String port, int lport, boolean isServerSide, byte[] flag)
    {
        if (isServerSide)
        {
            // The local port is only used on the client side.
            return mSession.startServer(ip, port, flag);
        }
        else
        {
            return mSession.startClient(ip, port, lport, flag);
        }
    }

    /*
     * function  : 通知监听者链路已连接
     * input     : non
     * output    : NA
     * return    : NA
     */
    @Override
    public void onConnected()
    {
        // Authentication is started on the listener as soon as the link reports connected.
        mListener.startAuth();
    }

    /*
     * function  : 取消KA超时检测
     * input     : NA
     * output    : NA
     * return    : NA
     */
    public void cancelKeepAliveTimeout()
    {
        // Removes every queued watchdog message, including several from repeated
        // startKeepAliveTimeout calls.
        mHandler.removeMessages(MSG_TIMER_KEEPALIVE_TIMEOUT);
    }

    /*
     * function  : 启动KA超时检测
     * input     : NA
     * output    : NA
     * return    : NA
     */
    public void startKeepAliveTimeout()
    {
        // Does not clear an earlier pending watchdog, so each call queues its own 5000 ms timeout.
        mHandler.sendEmptyMessageDelayed(MSG_TIMER_KEEPALIVE_TIMEOUT, KEEPALIVE_TIMEOUT_DEFAULT_MS);
    }

    public void startKeepAlive()
    {
        mKeepAliveEnabled = true;
        // Unlike refreshKeepAlive this does not remove a queued tick first, and it also turns on
        // the per-message refresh in onRcvData.
        mHandler.sendEmptyMessageDelayed(MSG_TIMER_KEEPALIVE, mKeepAliveTimeout);
    }
};
