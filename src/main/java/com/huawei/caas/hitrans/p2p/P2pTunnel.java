/*
 * Wraps one HiFts tunnel to a single remote communication id and fans its traffic out to the apps
 * attached to it. connect() opens the tunnel through UspHiFts and stores the returned tunnel id.
 * The library then calls onDataReceived() on this object directly, while state and ack messages
 * reach onStateChanged() and onAck() through P2pTunnelManager. Every state change goes through
 * setState(), which notifies P2pChannelManager and then each attached app. Apps attach with
 * addTunnelApp() and leave with detach(); when the last one leaves, the tunnel is dropped from the
 * manager and closed.
 */
package com.huawei.caas.hitrans.p2p;

import com.huawei.caas.HwCaasEngine;
import com.huawei.usp.UspHiFts;
import com.huawei.usp.UspLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class P2pTunnel implements UspHiFts.DataReceiver {
    /**
     * ftschan连接操作无错误
     */
    public static final int JEN_UHIFTS_ERR_NO         = 0x0;

    /**
     * ftschan连接操作内部错误
     */
    public static final int JEN_UHIFTS_ERR_INNER      = 0x01;

    /**
     * ftschan连接操作超时错误
     */
    public static final int JEN_UHIFTS_ERR_TIMEOUT    = 0x02;

    /**
     * ftschan连接操作传输错误
     */
    public static final int JEN_UHIFTS_ERR_TRANS      = 0x03;

    /**
     * ftschan连接操作用户参数错误
     */
    public static final int JEN_UHIFTS_ERR_UIPARA     = 0x04;

    /**
     * ftschan连接操作服务器参数错误
     */
    public static final int JEN_UHIFTS_ERR_SRVPARA    = 0x05;

    /**
     * ftschan连接操作HTTP错误
     */
    public static final int JEN_UHIFTS_ERR_HTTP       = 0x06;

    /**
     * ftschan连接操作DNS错误
     */
    public static final int JEN_UHIFTS_ERR_DNS        = 0x07;

    /**
     * ftschan连接操作P2P失败
     */
    public static final int JEN_UHIFTS_ERR_P2P_FAIL   = 0x08;

    /**
     * ftschan连接操作P2P超时错误
     */
    public static final int JEN_UHIFTS_ERR_P2P_TIMEOUT= 0x09;

    /**
     * ftschan连接操作，连接出错
     */
    public static final int JEN_UHIFTS_ERR_P2P_LINK   = 0x0a;

    /**
     * ftschan连接操作，连接出错
     */
    public static final int JEN_UHIFTS_ERR_TUNNEL_LINK = 0x0b;

    /**
     * hifts tunnel 操作错误。
     */
    public static final int JEN_UHIFTS_ERR_TUNNEL_OPERATION = 0x64;

    public static final int JEN_UHIFTS_STA_IDLE       = 0;
    public static final int JEN_UHIFTS_STA_CONNECTING = 1;
    public static final int JEN_UHIFTS_STA_WORKING    = 2;
    public static final int JEN_UHIFTS_STA_DELETE     = 3;
    public static final int JEN_UHIFTS_STA_INITED     = 4;

    public static final int FTS_SCENARIO_DEFAULT = 1;   // 默认场景
    public static final int FTS_SCENARIO_VOLTE = 2; // volte 场景

    public static final String TAG = "HiFts_P2pTunnel";

    /**
     * Remote communication id this tunnel serves; P2pTunnelManager also uses it as the map key for
     * this tunnel.
     */
    public final String mRemoteComId;

    /**
     * Id returned by UspHiFts.connect; -1 means no open tunnel, and close() restores -1 after
     * closing.
     */
    public int mTunnelId = -1;

    public int mState;

    public int mScenario = FTS_SCENARIO_DEFAULT;


    // app list.
    public Map<Integer, InfTunnelApp> mTunnelApps = new ConcurrentHashMap<>(1);

    public P2pTunnel(String remoteComId) {
        mRemoteComId = remoteComId;
        mState = JEN_UHIFTS_STA_IDLE;
    }

    public void addTunnelApp(InfTunnelApp app) {
        if (app != null) {
            UspLog.w(TAG, "addTunnelApp: " + app.getAppId());
            mTunnelApps.put(app.getAppId(), app);
        }
    }

    /**
     * Sets DELETE with reason 0x64 before closing, so the listeners are told even when no tunnel
     * is open (mTunnelId == -1).
     */
    public void close() {

        setState(JEN_UHIFTS_STA_DELETE, JEN_UHIFTS_ERR_TUNNEL_OPERATION);

        if (mTunnelId != -1) {
            UspHiFts.close(mTunnelId);
            mTunnelId = -1;
        }
    }

    /**
     * Returns 0 on every path. Without isForce, a WORKING, CONNECTING or INITED tunnel is left as
     * it is; with isForce, an open tunnel (for example id 7) is first closed, which sends a DELETE
     * notice, and is then replaced by a new one.
     */
    public int connect(boolean isServer, boolean isForce) {

        if (!isForce) {
            if (mState == JEN_UHIFTS_STA_WORKING) {
                UspLog.w(TAG, "connect tunnel already working." + mState);
                return 0;
            }
            if ((mState == JEN_UHIFTS_STA_CONNECTING)  || (mState == JEN_UHIFTS_STA_INITED)) {
                UspLog.w(TAG, "connect tunnel already connecting." + mState);
                return 0;
            }
        }
        if (mTunnelId != -1) {
            UspLog.w(TAG, "connect close exist one and connect." + mState);
            close();
        }

        // Passes !isServer, so the library receives true when the caller is not the server; this
        // object is registered as the DataReceiver for incoming data.
        mTunnelId = UspHiFts.connect(HwCaasEngine.instanceId, P2pTunnelManager.getLocalComId(),
                mRemoteComId, !isServer, mScenario, this);

        // Marks the tunnel INITED right after the connect request, so a second non-forced
        // connect() returns early until the library reports another state.
        setState(JEN_UHIFTS_STA_INITED, JEN_UHIFTS_ERR_TUNNEL_OPERATION);

        UspLog.w(TAG, "connect new tunnel  " + mTunnelId + (isForce ? " isForce" : " Normal"));
        return 0;
    }

    /**
     * Removes the tunnel from the manager's map before close() resets mTunnelId, so the manager's
     * log still shows the real tunnel id.
     */
    public void detach(int appId) {
        mTunnelApps.remove(appId);
        if (mTunnelApps.isEmpty()) {
            P2pTunnelManager.getInstance().removeP2pTunnel(this);
            close();
        }
    }

    public String getRemoteComId() {
        return mRemoteComId;
    }

    public int getState() {
        return mState;
    }

    public int getTunnelId() {
        return mTunnelId;
    }

    /**
     * Looks up the app by the first argument, which P2pTunnelManager passes as the app id, and
     * forwards the ack id to it.
     */
    public void onAck(int tunId, int ackId) {
        InfTunnelApp app = mTunnelApps.get(tunId);
        if (app == null) {
            UspLog.h(TAG, "onAck: this app not in manage, " + tunId);
            return;
        }

        app.onAck(ackId);
    }

    @Override
    public void onDataReceived(int tunnelId, int appId, byte[] data, int dataLen) {
        // Drops callbacks for any other tunnel id, including data that arrives for an earlier
        // tunnel replaced by connect().
        if (tunnelId != mTunnelId) {
            UspLog.e(TAG, "tunnel error, tunnel id:" + mTunnelId);
            return;
        }
        InfTunnelApp app = mTunnelApps.get(appId);
        if (app == null) {
            UspLog.e(TAG, "DataReceived app<" + appId + "> not in the tunnel: " + mTunnelId);
            return;
        }

        // Rejects lengths that fall outside the buffer: a 10-byte array with dataLen 12 is
        // refused, while dataLen 0 is passed on.
        if (data == null || dataLen < 0 || data.length < dataLen) {
            UspLog.e(TAG, "DataReceived invalid param");
            return;
        }

        UspLog.w(TAG, "p2pTunnel receive data: " + appId + " len:" + dataLen);
        app.onDataReceived(data, dataLen);
    }

    public void onStateChanged(String remoteComId, int state, int errCode) {
        setState(state, errCode);
    }

    /**
     * Returns -1 for an app that is not attached; otherwise it returns the result of
     * UspHiFts.sendData on the current tunnel id.
     */
    public int sendData(int appId, byte[] sendData, int len) {
        if (!mTunnelApps.containsKey(appId)) {
            UspLog.e(TAG, "this app: " + appId + " not attach to this tunnel");
            return -1;
        }

        return UspHiFts.sendData(mTunnelId, appId, sendData, len);
    }

    public void setScenario(int scenario) {
        mScenario = scenario;
    }

    /**
     * Logs the change as new <-- old, stores the new state, then notifies P2pChannelManager once
     * and each attached app in turn.
     */
    public void setState(int staCode, int errorCode) {
        UspLog.w(TAG, "Tunnel <" + mTunnelId + "> StateChanged to : " + getStateDesc(staCode) + "("
                + staCode + " <-- " + mState + ")" + " reasonCode: " + errorCode);
        mState = staCode;

        // notify state.
        P2pChannelManager.getInstance().notifyStateChanged(mRemoteComId, mState, errorCode);

        for (InfTunnelApp tunnelApp : mTunnelApps.values()) {
            tunnelApp.onStateChanged(mRemoteComId, mState, errorCode);
        }
    }

    /**
     * Turns a HiFts error code into a name for log lines; unlisted codes give FTS_ERR_UNKNOW.
     */
    public static String getErrorDesc(int errorCide) {
        switch (errorCide) {
            case JEN_UHIFTS_ERR_NO:
                return "FTS_NO_ERROR";
            case JEN_UHIFTS_ERR_INNER:
                return "FTS_ERR_INNER";
            case JEN_UHIFTS_ERR_TIMEOUT:
                return "FTS_ERR_TIMEOUT";
            case JEN_UHIFTS_ERR_TRANS:
                return "FTS_ERR_TRANS";
            case JEN_UHIFTS_ERR_UIPARA:
                return "FTS_ERR_UIPARA";
            case JEN_UHIFTS_ERR_SRVPARA:
                return "JEN_UHIFTS_ERR_SRVPARA";
            case JEN_UHIFTS_ERR_HTTP:
                return "FTS_ERR_HTTP";
            case JEN_UHIFTS_ERR_DNS:
                return "FTS_ERR_DNS";
            case JEN_UHIFTS_ERR_P2P_FAIL:
                return "FTS_ERR_P2P_FAIL";
            case JEN_UHIFTS_ERR_P2P_TIMEOUT:
                return "FTS_ERR_P2P_TIMEOUT";
            case JEN_UHIFTS_ERR_P2P_LINK:
                return "FTS_ERR_P2P_LINK";
            case JEN_UHIFTS_ERR_TUNNEL_LINK:
                return "FTS_ERR_TUNNEL_LINK";
            default:
                return "FTS_ERR_UNKNOW";
        }
    }

    /**
     * Turns a state code into a name for log lines; values without a case give INVALID_STATE.
     */
    public static String getStateDesc(int state) {
        switch (state) {
            case JEN_UHIFTS_STA_IDLE:
                return "UHIFTS_STA_IDLE";
            case JEN_UHIFTS_STA_CONNECTING:
                return "UHIFTS_STA_CONNECTING";
            case JEN_UHIFTS_STA_WORKING:
                return "UHIFTS_STA_WORKING";
            case JEN_UHIFTS_STA_DELETE:
                return "UHIFTS_STA_DELETE";
            default:
                return "INVALID_STATE";
        }
    }

}
