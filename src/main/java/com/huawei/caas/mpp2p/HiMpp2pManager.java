/*
 * Keeps a process-wide list of native mpp2p object ids and sends events to each of them as native
 * messages. init creates the single instance only after native initialisation succeeds. Its
 * constructor registers a QosStateEventHandler with the call manager, and that handler reads the
 * same static id list. registerEventListener attaches a network listener for each server, and its
 * events become network-state messages. destroy frees every object, removes the listeners and the
 * handler, deactivates the native layer and clears all shared state.
 */
package com.huawei.caas.mpp2p;

import android.content.Intent;

import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.login.HwNetNotifyManager;
import com.huawei.usp.UspHiMpp2p;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *  receive network state, notify mpp2p objects; registers the qos info handler
 */
public class HiMpp2pManager {
    public static final String TAG = "HiMpp2pManager";

    public static final int SERVICE_NET = 2;

    public static final int INVALID_UOBJ_ID = 0;

    /**
     * Null until init succeeds, and null again after destroy; volatile so getInstance on any
     * thread sees the latest value.
     */
    public static volatile HiMpp2pManager sInstance = null;

    /**
     * Shared with QosStateEventHandler. A copy-on-write list lets both send loops iterate over a
     * snapshot while ids are added or cleared.
     */
    public static List<Integer> sMpp2pObjList = new CopyOnWriteArrayList<>();

    /**
     * Keyed by server id, so a second registration for the same server replaces that server's
     * listener instead of adding another.
     */
    public static Map<String, HwNetNotifyManager.INetEventChangeListener> sNetStateListenerMap = new ConcurrentHashMap<>();

    public QosStateEventHandler mQosEventHandler;

    public static List<Integer> getMpp2pObjList() {
        return sMpp2pObjList;
    }

    /**
     * Ids of 0 or below are ignored. Duplicates are not filtered, so an id added twice receives
     * every broadcast twice.
     */
    public void addObj(int objId) {
        if (objId > INVALID_UOBJ_ID) {
            sMpp2pObjList.add(objId);
        }
    }

    public HiMpp2pManager() {
        mQosEventHandler = new QosStateEventHandler();
        UspLog.d(TAG, "HiMpp2pManager add mQosEventHandler.");
        CallManager.getInstance().addQosHandlerListener(mQosEventHandler);
    }

    /**
     * The class lock makes check-and-create atomic. If native initialisation returns nonzero, no
     * instance is made and null is returned, so a later call tries again.
     */
    public static HiMpp2pManager init() {
        synchronized (HiMpp2pManager.class) {
            if (sInstance == null) {
                UspLog.d(TAG, "start init HiMpp2pManager");
                if (UspHiMpp2p.initial() != 0) {
                    UspLog.d(TAG, "UspHiMpp2p initial failed.");
                    return sInstance;
                }
                sInstance = new HiMpp2pManager();
            }
            return sInstance;
        }
    }

    /**
     * Shares the class lock with init. Objects are freed while the list still holds their ids,
     * listeners are removed before the map is cleared, and the native layer is deactivated before
     * the instance is dropped.
     */
    public static synchronized void destroy() {
        UspLog.d(TAG, "destroy HiMpp2pManager");
        if (!sMpp2pObjList.isEmpty()) {
            for (Integer objId : sMpp2pObjList) {
                UspHiMpp2p.objFree(objId);
            }
        }
        unregisterEventListener();
        if (sInstance != null) {
            CallManager.getInstance().removeQosHandlerListener(sInstance.mQosEventHandler);
        }
        UspHiMpp2p.deactivate();
        sMpp2pObjList.clear();
        sNetStateListenerMap.clear();
        sInstance = null;
    }

    /**
     * A new SimpleDateFormat is built on each call because that formatter is not thread-safe to
     * share.
     */
    public static String getCurrentTimeString() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        return new StringBuilder("[").append(dateFormat.format(now)).append("]").toString();
    }

    /**
     * Only SERVICE_NET registers anything. The new listener is added before the old one for the
     * same server is removed, so both are briefly attached.
     */
    public void registerEventListener(int serviceId, String serverId) {
        if (serviceId != SERVICE_NET) {
            return;
        }
        UspLog.d(TAG, "start registerEventListener...");
        NetServiceListener netListener = new NetServiceListener();
        HwNetNotifyManager.getInstance().addNetEventListener(netListener);
        HwNetNotifyManager.INetEventChangeListener oldListener = sNetStateListenerMap.put(serverId, netListener);
        if (oldListener != null) {
            HwNetNotifyManager.getInstance().removeNetEventListener(oldListener);
        }
    }

    /**
     * Detaches each listener in the map but leaves the entries in place. It also empties the
     * object id list, which stops all later network and QoS broadcasts.
     */
    public static void unregisterEventListener() {
        UspLog.d(TAG, "start unregisterEventListener...");
        for (Map.Entry<String, HwNetNotifyManager.INetEventChangeListener> entry : sNetStateListenerMap.entrySet()) {
            HwNetNotifyManager.getInstance().removeNetEventListener(entry.getValue());
        }
        sMpp2pObjList.clear();
    }

    /**
     * Never creates an instance; callers get null until init has succeeded.
     */
    public static HiMpp2pManager getInstance() {
        if (sInstance == null) {
            UspLog.d(TAG, "getInstance return null");
        }
        return sInstance;
    }

    /**
     * Sends one message per registered object. Each message carries the Wi-Fi and cellular
     * connection states from the intent extras, which default to 0 when absent.
     */
    private void notifyNetworkState(Intent statsIntent) {
        if (statsIntent == null) {
            return;
        }
        if (sMpp2pObjList.isEmpty()) {
            UspLog.d(TAG, "notifyNetworkState, mpp2p object list is empty!");
            return;
        }
        for (Integer objId : sMpp2pObjList) {
            UspMessage uspMessage = new UspMessage(UspSys.getInitialInstanceId(), 160,
                    0, objId, 2);

            uspMessage.addUint(1,
                    statsIntent.getIntExtra("wifi_connstate", 0));

            uspMessage.addUint(2,
                    statsIntent.getIntExtra("cellular_connstate", 0));

            UspLog.d(TAG, "send network state msg to mpp2p, sysInstanceid:"
                    + UspSys.getInitialInstanceId() + " send to PID_MPP2P:160");
            uspMessage.send();
        }
    }

    private class NetServiceListener implements HwNetNotifyManager.INetEventChangeListener {
        public NetServiceListener() {
        }

        @Override
        public void onServiceEventChange(int eventId, Intent statsIntent) {
            UspLog.d(TAG, "onNetServiceEventChange, event " + eventId);
            // Only event id 3 is forwarded; every other event is logged and dropped.
            if (eventId != 3) {
                return;
            }
            notifyNetworkState(statsIntent);
        }
    }
}
