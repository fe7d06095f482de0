/*
 * Keeps one lazily created manager that owns the P2pTunnel objects, keyed by remote communication
 * id, and the set of P2P event listeners. On first use getInstance() builds the manager, whose
 * constructor creates the UspTunnelStateCallback; init() then starts UspHiFts and registers that
 * callback under the engine's solution id. Incoming UspMessages are dispatched by message code to
 * state-change, error and ack handlers, each of which finds the tunnel by scanning for a matching
 * tunnel id. Status messages are also turned into a Bundle for every registered listener.
 * destroy() deactivates the library and clears the instance, so the next getInstance() builds and
 * registers a new one.
 */
package com.huawei.caas.hitrans.p2p;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.usp.UspHiFts;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class P2pTunnelManager {
    public static final String TAG = "HiFts_P2pTunnelMgr";

    /**
     * Stored encrypted value that sLocalComId was decrypted from, used to tell when the cache is
     * stale.
     */
    public static volatile String sEncryptId;
    public static volatile String sLocalComId;

    // all sock type.
    public static final int SOCK_ALL = 0x03;

    public static final int FAILED = -1;
    public static final int SUCCESS = 0;

    public static volatile P2pTunnelManager sInstance;

    /**
     * Static so that the static init() can register it; the constructor must run first, or init()
     * would register null.
     */
    public static UspTunnelStateCallback sUspCallback;

    /**
     * Concurrent set, so listeners can be added or removed while reportP2pEvent is iterating
     * without a ConcurrentModificationException.
     */
    public Set<P2pEventListener> mP2pEventListeners = Collections.newSetFromMap(new ConcurrentHashMap<P2pEventListener, Boolean>(1));

    public Map<String, P2pTunnel> mP2pTunnels = new ConcurrentHashMap<>(1);

    public P2pTunnelManager() {
        sUspCallback = new UspTunnelStateCallback();
    }

    /**
     * Tunnels held by the old instance are not closed here; a new getInstance() starts with an
     * empty map.
     */
    public static synchronized void destroy() {
        UspHiFts.deactivate();

        UspHiFts.unsetCallback(HwCaasEngine.solutionId);
        sInstance = null;
    }

    /**
     * Returns null when the message is null or no managed tunnel has its source id. Fields that
     * are absent fall back to 0 for the NAT types and the trace id, and to SOCK_ALL (3) for the
     * tunnel type.
     */
    private Bundle getHiFtsP2pEvent(UspMessage message) {
        if (message == null) {
            return null;
        }

        Bundle p2pEvent = null;
        P2pTunnel tunnel = getP2pTunnelById(message.getSrcResId());

        if (tunnel != null) {
            p2pEvent = new Bundle();

            p2pEvent.putString("remoteComId", tunnel.getRemoteComId());
            int localNatType = message.getUint(17, 0);
            int remoteNatType = message.getUint(18, 0);
            int tunnelType = message.getUint(19, SOCK_ALL);
            p2pEvent.putInt("localNATType", localNatType);
            p2pEvent.putInt("remoteNATType", remoteNatType);
            p2pEvent.putInt("tunnelType", tunnelType);
            p2pEvent.putLong("traceId", message.getUllong(5, 0L));
        }


        return p2pEvent;
    }

    /**
     * Double-checked locking on a volatile field; init() runs inside the lock, so only the thread
     * that creates the instance registers the callback.
     */
    public static P2pTunnelManager getInstance() {
        if (sInstance == null) {
            synchronized (P2pTunnelManager.class) {
                if (sInstance == null) {
                    sInstance = new P2pTunnelManager();
                    P2pTunnelManager.init();
                }
            }
        }
        return sInstance;
    }

    /**
     * Decrypts the stored id only when the stored encrypted value differs from the cached one or
     * the cached result is empty; an empty stored value returns "" and keeps the cache as it is.
     */
    public static synchronized String getLocalComId() {
        String encryptId = SharedPreferencesUtils.getComId(HwCaasEngine.sContext);
        if (TextUtils.isEmpty(encryptId)) {
            UspLog.e(TAG, "getLocalComId fail.");
            return "";
        }

        if (encryptId.equals(sEncryptId) && !TextUtils.isEmpty(sLocalComId)) {
            return sLocalComId;
        } else {
            sEncryptId = encryptId;
            sLocalComId = CaasSecurityManager.decrypt(encryptId);
            return sLocalComId;
        }
    }

    /**
     * Linear scan of the tunnels; returns the first whose current tunnel id matches, or null. A
     * closed tunnel has id -1.
     */
    private P2pTunnel getP2pTunnelById(int tunnelId) {
        for (P2pTunnel p2pTunnel : mP2pTunnels.values()) {
            if (p2pTunnel.getTunnelId() == tunnelId) {
                return p2pTunnel;
            }
        }

        return null;
    }

    /**
     * When initial() returns non-zero the callback is never registered, and no tunnel messages
     * reach this manager.
     */
    public static void init() {
        if (UspHiFts.initial() != 0) {
            UspLog.e(TAG, "UspHiFts initial failed.");
            return;
        }

        UspHiFts.setCallback(HwCaasEngine.solutionId, sUspCallback);
    }

    /**
     * Ack messages for tunnels not in the map are logged and dropped.
     */
    private void onAck(int tunnelId, int appId, int ackId) {

        P2pTunnel p2pTunnel = getP2pTunnelById(tunnelId);

        if (p2pTunnel == null) {
            UspLog.h(TAG, "onAck: this tunnel is not in manage, " + tunnelId);
            return;
        }

        p2pTunnel.onAck(appId, ackId);
    }

    private void onError(int tunnelId, int reasonCode, String reasonDesc) {
        UspLog.e(TAG, "onError:tunnelId: " + tunnelId + ", reasonCode: " + reasonCode + ", desc: " + reasonDesc);
    }

    /**
     * Scans every tunnel without stopping early, so if two tunnels share an id the last one seen
     * is used.
     */
    private void onStateChanged(int srcResId, int state, int reasonCode) {

        P2pTunnel p2pTunnel = null;
        for (P2pTunnel tmTunnel : mP2pTunnels.values()) {
            if (tmTunnel.getTunnelId() == srcResId) {
                p2pTunnel = tmTunnel;
            }
        }

        if (p2pTunnel == null) {
            UspLog.h(TAG, "onStateChanged: this tunnel is not in manage, " + srcResId);
            return;
        }

        p2pTunnel.onStateChanged(p2pTunnel.getRemoteComId(), state, reasonCode);

    }

    /**
     * A null bundle, as produced for an unknown tunnel, is logged and not delivered.
     */
    private void reportP2pEvent(Bundle bundle) {
        if (bundle == null) {
            UspLog.e(TAG, "bundle is null");
            return;
        }

        for (P2pEventListener eventListener: mP2pEventListeners) {
            eventListener.onP2pEvent(bundle);
        }
    }

    public void addP2pEventListener(P2pEventListener eventListener) {
        if (eventListener != null) {
            mP2pEventListeners.add(eventListener);
        }
    }

    /**
     * Synchronized so that concurrent callers asking for the same remote id share one tunnel; an
     * empty or null id returns null. The new tunnel starts IDLE with no tunnel id until connect()
     * is called.
     */
    public synchronized P2pTunnel getOrCreateTunnel(String remoteComId) {
        if (TextUtils.isEmpty(remoteComId)) {
            UspLog.e(TAG, "connect: invalid params");
            return null;
        }

        P2pTunnel p2pTunnel = mP2pTunnels.get(remoteComId);
        if (p2pTunnel != null) {
            return p2pTunnel;
        }

        p2pTunnel = new P2pTunnel(remoteComId);
        mP2pTunnels.put(remoteComId, p2pTunnel);

        return p2pTunnel;
    }

    public void removeP2pEventListener(P2pEventListener eventListener) {
        if (eventListener != null) {
            mP2pEventListeners.remove(eventListener);
        }
    }

    /**
     * Removes by remote id, so it drops whichever tunnel is currently mapped to that id.
     */
    public void removeP2pTunnel(P2pTunnel p2pTunnel) {
        if (p2pTunnel == null) {
            UspLog.e(TAG, "remove error tunnel is null");
            return;
        }
        UspLog.e(TAG, "removeP2pTunnel " + p2pTunnel.getTunnelId());
        mP2pTunnels.remove(p2pTunnel.getRemoteComId());
    }

    public class UspTunnelStateCallback implements UspSysCb {

        @Override
        public int onRecvMsg(UspMessage message) {
            if (message == null) {
                UspLog.e(TAG, "received message is null");
                return 1;
            }

            int tunnelId = message.getSrcResId();
            int reasonCode;
            String reasonDesc;
            int status;
            switch(message.getMsg()) {
                // status change
                case 100:
                    status = message.getUint(12, 0);
                    reasonCode = message.getUint(10, 0);
                    reasonDesc = message.getString(11);

                    // The listener event is built and sent before the tunnel's state is updated,
                    // so listeners see the event before the apps are notified.
                    reportP2pEvent(getHiFtsP2pEvent(message));

                    UspLog.i(TAG, "STATUS_CHANGE state= " + P2pTunnel.getStateDesc(status) + "(" + status + ")"
                            + " Tunnel:" + tunnelId + ", reasonCode= "
                            + reasonCode + ", reasonDesc: " + reasonDesc);
                    P2pTunnelManager.this.onStateChanged(tunnelId, status, reasonCode);
                    break;
                // error
                case 101:
                    reasonCode = message.getUint(10, 0);
                    reasonDesc = message.getString(11);
                    UspLog.w(TAG, "MSG_ERR errCode= " + reasonCode + P2pTunnel.getErrorDesc(reasonCode) + " (" + reasonDesc + ") Tunnel:" + tunnelId);
                    P2pTunnelManager.this.onError(tunnelId, reasonCode, reasonDesc);
                    break;
                // ack
                case 102:
                    // The app id read here is passed to P2pTunnel.onAck as its first argument.
                    int appId = message.getUint(2, 0);
                    int ackId = message.getUint(14, 0);
                    P2pTunnelManager.this.onAck(tunnelId, appId, ackId);
                    break;

                default:
                    break;
            }

            return 0;
        }
    }
}
