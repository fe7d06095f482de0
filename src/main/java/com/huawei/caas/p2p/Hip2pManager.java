/*
 * Static wrapper over a native peer-to-peer traversal layer and the tunnel manager, handling one
 * session at a time. Creating the singleton initialises the native layer and installs its
 * callback. start connects the tunnel for the remote account, initDataTransfer binds a transfer
 * object to a native object id, sendData uses that object, and stop tears the session down. The
 * current object id, the transfer and the working flag are shared static state. Most notifications
 * reach the listener only when their object id matches that current id.
 */
package com.huawei.caas.p2p;

import android.text.TextUtils;

import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.hitrans.p2p.P2pTunnel;
import com.huawei.caas.hitrans.p2p.P2pTunnelManager;
import com.huawei.usp.UspHip2p;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

public class Hip2pManager {
    public static final String TAG = "Hip2pManager";

    /**
     * sendData drops payloads of this length or more, so the largest accepted payload is 1023
     * bytes.
     */
    public static final int DATA_MAX_LENGTH = 1024;

    public static final int UGP_FUNCTION_START_SUCCESS = 0;

    // rtt reported when the query fails
    public static final int RTT_INVALID_VALUE = 0;

    // VoLte承载ID, 标识发送数据的业务类型
    public static final char EN_UHIP2P_DATA_TYPE_VOLTE = 0x07;

    public static final int INVALID_P2P_ID = -1;

    // Hip2pManager object
    public static volatile Hip2pManager sInstance;

    public static P2pStateListener sP2pStateListener;

    /**
     * Native object id of the current session. It stays INVALID_P2P_ID until initDataTransfer
     * assigns one, and stop resets it.
     */
    public static int sObjId = INVALID_P2P_ID;

    /**
     * Set by initDataTransfer and cleared by stop; while it is null, sendData does nothing.
     */
    public static Hip2pTransfer sHip2pTransfer;

    // 标识P2P业务是否在运行, true or false
    public static boolean isP2pWorking;

    /**
     * Calls init, so native initialisation and callback installation run each time a singleton is
     * created.
     */
    public Hip2pManager() {
        // initialize Hip2pManager.
        init();
    }

    /**
     * Get Hip2pManager object.
     *
     * @return Hip2pManager object
     */
    public static Hip2pManager getInstance() {
        // Double-checked locking relies on sInstance being volatile, so other threads see a fully
        // built instance.
        if (sInstance == null) {
            synchronized (Hip2pManager.class) {
                if (sInstance == null) {
                    sInstance = new Hip2pManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Clears the singleton, so the next getInstance runs init again. Session fields are reset only
     * by stop.
     */
    public static synchronized void destroy() {
        HwLogUtil.i(TAG, "Destroy Hip2pManager.", true);
        UspHip2p.deactivate();
        unsetCallBack();

        sInstance = null;
    }

    public static void setP2pStateListener(P2pStateListener p2pStateListener) {
        sP2pStateListener = p2pStateListener;
    }

    public static void setCallBack(UspSysCb usp3cb) {
        UspHip2p.setCallback(UspSys.instanceSolutionGet(UspSys.getInitialInstanceId()), usp3cb);
    }

    public static void unsetCallBack() {
        UspHip2p.unsetCallback(UspSys.instanceSolutionGet(UspSys.getInitialInstanceId()));
    }

    /**
     * Send data to peer.
     *
     * @param data data
     */
    public static void sendData(byte[] data) {
        if (data == null) {
            HwLogUtil.e(TAG, "sendData failed, error params!", true);
            return;
        }
        // Payloads of 1024 bytes or more, and any call made before a transfer exists, are dropped
        // without logging. Each sent payload is tagged with the VoLTE data type.
        if (sHip2pTransfer != null && data.length < DATA_MAX_LENGTH) {
            sHip2pTransfer.sendData(EN_UHIP2P_DATA_TYPE_VOLTE, data);
        }
    }

    /**
     * Start P2P traversal.
     *
     * @param localAccount local id
     * @param remoteAccount remote id
     */
    public static void start(String localAccount, String remoteAccount) {
        // Failures here pass sObjId, so the id check in onTraversalFailed always passes. With an
        // empty remoteAccount, however, that report is itself dropped.
        if (TextUtils.isEmpty(localAccount) || TextUtils.isEmpty(remoteAccount)) {
            HwLogUtil.e(TAG, "Start P2P failed, error params!", true);
            onTraversalFailed(sObjId, remoteAccount, "params error.");
            return;
        }
        P2pTunnel p2pTunnel = P2pTunnelManager.getInstance().getOrCreateTunnel(remoteAccount);
        if (p2pTunnel == null) {
            onTraversalFailed(sObjId, remoteAccount, "p2p tunnel not exist.");
            return;
        }
        // Any nonzero tunnel state is treated as a session already in progress.
        if (p2pTunnel.getState() != 0) {
            onTraversalFailed(sObjId, remoteAccount, "p2p working.");
            return;
        }
        // 大者为controller
        boolean controller = localAccount.compareTo(remoteAccount) > 0;
        p2pTunnel.setScenario(2);
        String desInfo = "Start create tunnel, local is master: " + controller;
        // The controller flag comes from a lexicographic comparison, e.g. local "b" against remote
        // "a" makes this side the controller. When the accounts differ, the peer running the same
        // code takes the opposite role.
        p2pTunnel.connect(controller, false);
        // Set before any object id exists; initDataTransfer refuses to bind until this flag is
        // true.
        isP2pWorking = true;
    }

    /**
     * Stop P2P traversal.
     *
     * @param remoteAccount remote id
     */
    public static void stop(String remoteAccount) {
        if (TextUtils.isEmpty(remoteAccount)) {
            HwLogUtil.e(TAG, "stop P2P failed, error params!", true);
            return;
        }
        // P2P未在运行
        if (sObjId == INVALID_P2P_ID && !isP2pWorking) {
            return;
        }
        // Runs when either an object id is bound or the working flag is set. The tunnel is removed
        // from the manager and closed, then the transfer callback, the native object and the
        // static fields are released in that order.
        P2pTunnel p2pTunnel = P2pTunnelManager.getInstance().getOrCreateTunnel(remoteAccount);
        if (p2pTunnel != null) {
            P2pTunnelManager.getInstance().removeP2pTunnel(p2pTunnel);
            p2pTunnel.close();
        }
        if (sHip2pTransfer != null) {
            sHip2pTransfer.removeDataReceiverCallBack(sObjId);
        }
        UspHip2p.objFree(sObjId);
        sObjId = INVALID_P2P_ID;
        sHip2pTransfer = null;
        isP2pWorking = false;
    }

    /**
     * Starts a native RTT measurement on the current object. Only a failed start is reported from
     * here, as onQueryRtt with RTT_INVALID_VALUE, and that report passes the id check because
     * sObjId is passed in.
     */
    public static void queryRtt(String remoteAccount) {
        String desInfo = "Query rtt start. objId: " + sObjId;
        if (TextUtils.isEmpty(remoteAccount)) {
            HwLogUtil.e(TAG, "queryRtt failed, error params!", true);
            return;
        }

        // 0:代表rtt查询成功, 非0:代表查询失败
        if (UspHip2p.qosMeasureById(sObjId) != 0) {
            onQueryRtt(remoteAccount, sObjId, RTT_INVALID_VALUE);
        }
    }

    /**
     * On a nonzero native initialisation result it logs and returns without installing a callback.
     * Otherwise it installs a callback wrapping a new event handler on the initial system
     * instance's solution.
     */
    public static void init() {
        if (UspHip2p.initial() != 0) {
            HwLogUtil.e(TAG, "UspHip2p initial failed.", true);
            return;
        }
        Hip2pMgrCallBack usp3cb = new Hip2pMgrCallBack(new Hip2pMgrEventHandlerImpl());
        setCallBack(usp3cb);
    }

    /**
     * Unlike the disconnect, RTT and failure notifications, this one does not compare objId with
     * sObjId, so a ready event for any object is passed on.
     */
    public static void onP2pReady(String remoteAccount, int objId) {
        if (TextUtils.isEmpty(remoteAccount)) {
            HwLogUtil.e(TAG, "onP2pReady failed, error params!", true);
            return;
        }
        if (sP2pStateListener != null) {
            String desInfo = "p2p connected. objId:" + objId;
            sP2pStateListener.onConnected(remoteAccount, objId);
        }
    }

    /**
     * Events for any object other than the current sObjId are dropped, as in onQueryRtt and
     * onTraversalFailed.
     */
    public static void onDisconnected(int objId, String remoteAccount) {
        if (TextUtils.isEmpty(remoteAccount)) {
            HwLogUtil.e(TAG, "onDisconnected failed, error params!", true);
            return;
        }
        if (sP2pStateListener != null && objId == sObjId) {
            String desInfo = "p2p disconnected. objId:" + objId;
            sP2pStateListener.onDisConnected(remoteAccount, objId, "p2p disconnected");
        }
    }

    public static void onQueryRtt(String remoteAccount, int objId, int rtt) {
        if (TextUtils.isEmpty(remoteAccount)) {
            HwLogUtil.e(TAG, "onQueryRtt failed, error params!", true);
            return;
        }
        if (sP2pStateListener != null && objId == sObjId) {
            String desInfo = "p2p qos measure finish. rtt: " + rtt;
            sP2pStateListener.onQueryRtt(remoteAccount, objId, rtt);
        }
    }

    /**
     * Requires only a positive objId, not a match with sObjId.
     */
    public static void onDataReceived(byte[] data, int objId) {
        if (data == null) {
            HwLogUtil.e(TAG, "onDataReceived failed, error params!", true);
            return;
        }
        if (sP2pStateListener != null && objId > 0) {
            sP2pStateListener.onDataReceived(data);
        }
    }

    public static void onTraversalFailed(int objId, String remoteAccount, String reason) {
        if (TextUtils.isEmpty(remoteAccount)) {
            HwLogUtil.e(TAG, "onTraversalFailed failed, error params!", true);
            return;
        }
        if (sP2pStateListener != null && objId == sObjId) {
            String desInfo = "p2p traversal failed. objId:" + objId;
            sP2pStateListener.onTraversalFailed(remoteAccount, objId, reason);
        }
    }

    /**
     * Requires start to have run first. Rebinding the same id while a transfer exists does
     * nothing. Otherwise the previous native object is freed before the new id and transfer are
     * set, e.g. moving from id 5 to id 7 frees 5 and then binds 7.
     */
    public static void initDataTransfer(int objId) {
        // P2P未在运行，不初始化数据传输功能
        if (!isP2pWorking) {
            return;
        }
        // 已经初始化了
        if (sObjId == objId && sHip2pTransfer != null) {
            return;
        }
        // 释放原来的数据传输对象objId
        UspHip2p.objFree(sObjId);
        // 更新P2P id
        sObjId = objId;

        sHip2pTransfer = new Hip2pTransfer(sObjId);
        sHip2pTransfer.setDataReceiverCallBack();
    }
}
