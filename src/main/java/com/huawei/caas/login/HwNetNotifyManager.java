/*
 * Tracks the device's Wi-Fi and cellular state and forwards network events to registered listeners
 * on a dedicated handler thread. Once registerIpChangedReceiver has registered the callback, each
 * capability or link change of the default network goes to onNetworkChanged(Context). That posts
 * event 3 after a 300 ms delay and replaces any event 3 still pending. On the handler thread,
 * event 3 refreshes the shared HwNetInfo through updateNetInfo, which also pushes the results into
 * HwLoginUtil's config, and then broadcasts a net-state Intent. Events 1 and 2 carry a
 * caller-built Intent straight to listeners, and each new listener is first replayed the current
 * state.
 */
package com.huawei.caas.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.utils.NetUtils;
import com.huawei.usp.UspLog;

import java.util.Locale;
import java.util.Set;

public class HwNetNotifyManager {
    /**
     * The event codes serve both as Message.what in mHandler and as the eventType handed to
     * listeners; notifyCurInfoToListener pairs 1 with the Wi-Fi signal fill, 2 with the cellular
     * signal fill and 3 with the net-state fill.
     */
    public static final int EVENT_NETWORK_STATE_CHANGED = 3;

    public static final int EVENT_RADIO_SIGNAL_CHANGED = 2;

    public static final int EVENT_WIFI_SIGNAL_CHANGED = 1;

    /**
     * These are the Intent extra keys that listeners read. The fill methods write the same text as
     * literals rather than through these constants, so a key change must be made in both places.
     */
    public static final String INTENT_PARA_CELLULAR_CONNSTATE = "cellular_connstate";

    public static final String INTENT_PARA_EVDO_DBM = "evdo_dbm";

    public static final String INTENT_PARA_LTE_RSRP = "lte_rsrp";

    public static final String INTENT_PARA_LTE_RSRQ = "lte_rsrq";

    public static final String INTENT_PARA_NETWORK_CLASS = "network_class";

    public static final String INTENT_PARA_RADIO_SIG_LEVEL = "radio_sig_level";

    public static final String INTENT_PARA_WCDMA_RSCP = "wcdma_rscp";

    public static final String INTENT_PARA_WIFI_CONNSTATE = "wifi_connstate";

    public static final String INTENT_PARA_WIFI_RSSI = "wifi_rssi";

    public static final String LOG_TAG = "HwNetNotifyManager";

    /**
     * These match the 1/0 connection flags that updateNetInfo stores with setWifiState and
     * setCellularState.
     */
    public static final int NET_CONNECT = 1;

    public static final int NET_DISCONNECT = 0;

    public static final int PUBLIC_MODE = 1;

    public static final int RESULT_FAIL = 1;

    public static final int RESULT_SUCCESS = 0;

    /**
     * This is the delay in milliseconds, equal to the literal 300 passed to sendMessageDelayed in
     * both onNetworkChanged overloads. Those calls do not read this field, so a new interval must
     * be set there too.
     */
    public static final int UPDATE_INVERVAL = 300;

    /**
     * Created lazily by getInstance under the class lock. updateNetInfo is static but still writes
     * into this instance's mCurNetInfo.
     */
    public static HwNetNotifyManager sInstance = null;

    /**
     * Both overrides ignore which network changed and schedule a full re-read with
     * HwCaasEngine.sContext, not the context given to registerIpChangedReceiver. Several callbacks
     * arriving within 300 ms collapse into one refresh.
     */
    public ConnectivityManager.NetworkCallback mNetCallBack = new ConnectivityManager.NetworkCallback() {

        @Override // android.net.ConnectivityManager.NetworkCallback
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            UspLog.i(HwNetNotifyManager.LOG_TAG, "onCapabilitiesChanged");
            HwNetNotifyManager.this.onNetworkChanged(HwCaasEngine.sContext);
        }

        @Override // android.net.ConnectivityManager.NetworkCallback
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
            UspLog.i(HwNetNotifyManager.LOG_TAG, "onLinkPropertiesChanged:");
            HwNetNotifyManager.this.onNetworkChanged(HwCaasEngine.sContext);
        }
    };

    /**
     * A shared snapshot: updateNetInfo writes it on the handler thread, and the fill methods read
     * it from whichever thread calls them, without a lock.
     */
    public HwNetInfo mCurNetInfo = new HwNetInfo();

    /**
     * addNetEventListener skips a listener already present, so each listener receives each
     * broadcast once.
     */
    public Set<INetEventChangeListener> mNetEventChangeListeners = Helpers.newConcurrentSet(8, 0.9f, 1);

    /**
     * The handler runs on its own HandlerThread, so listener callbacks for queued events happen
     * there rather than on the thread that reported the change.
     */
    public Handler mHandler;

    /**
     * setIsStartLogin writes this and onNetworkChanged(Context) reads it, on possibly different
     * threads, hence volatile. True turns a network change into a full update instead of a
     * DNS-only refresh.
     */
    public volatile boolean mIsStartLogin = false;

    public HwNetNotifyManager() {
        // The thread must be started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        HandlerThread handlerThread = new HandlerThread(HwNetNotifyManager.class.getSimpleName());
        handlerThread.start();
        this.mHandler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message message) {
                // Events 1 and 2 need an Intent in obj and are dropped otherwise. Event 3 expects
                // a Context in obj, which updateNetInfo checks. Any other what value does nothing.
                if (message == null) {
                    return;
                }
                Object obj = message.obj;
                int what = message.what;
                boolean updateAll = true;
                if (what == 1) {
                    if (!(obj instanceof Intent)) {
                        return;
                    }
                    HwNetNotifyManager.this.notifyEventToListeners(1, (Intent) obj);
                } else if (what != 2) {
                    if (what == 3) {
                        // arg1 tells whether a login is in progress; otherwise only DNS is refreshed
                        if (message.arg1 != 1) {
                            updateAll = false;
                        }
                        // The listener Intent is built after the update so it reflects the new
                        // state. With updateAll false, mCurNetInfo is left unchanged and listeners
                        // receive the previous state again.
                        HwNetNotifyManager.updateNetInfo(obj, updateAll);
                        Intent intent = new Intent();
                        HwNetNotifyManager.this.fillNetStatelntent(intent);
                        HwNetNotifyManager.this.notifyEventToListeners(3, intent);
                    }
                } else if (!(obj instanceof Intent)) {
                } else {
                    HwNetNotifyManager.this.notifyEventToListeners(2, (Intent) obj);
                }
            }
        };
    }

    /**
     * The class lock ensures a single instance even when the handler thread and other callers
     * race. The first call also starts the handler thread.
     */
    public static HwNetNotifyManager getInstance() {
        HwNetNotifyManager hwNetNotifyManager;
        synchronized (HwNetNotifyManager.class) {
            if (sInstance == null) {
                sInstance = new HwNetNotifyManager();
            }
            hwNetNotifyManager = sInstance;
        }
        return hwNetNotifyManager;
    }

    /**
     * Replays the snapshot as events 3, 2 and 1 in that order, using one Intent instance, so
     * extras accumulate. The event 1 Intent therefore also holds the cellular and connection-state
     * extras. Each fill overwrites network_class, so it ends up as wifiNetClass.
     */
    private void notifyCurInfoToListener(INetEventChangeListener iNetEventChangeListener) {
        if (iNetEventChangeListener == null) {
            return;
        }
        Intent intent = new Intent();
        fillNetStatelntent(intent);
        iNetEventChangeListener.onServiceEventChange(3, intent);
        fillCellularSignalIntent(intent);
        iNetEventChangeListener.onServiceEventChange(2, intent);
        fillWifiSignalntent(intent);
        iNetEventChangeListener.onServiceEventChange(1, intent);
    }

    /**
     * Runs synchronously on the calling thread; the handler calls it for event 3. A null or
     * non-Context obj returns before anything is refreshed. The two NetAddressInfo holders are
     * passed to NetUtils.freshDnsAndNetInfos and read afterwards, so that call is what fills them.
     */
    public static void updateNetInfo(Object obj, boolean updateAll) {
        Context context;
        if (obj instanceof Context) {
            context = (Context) obj;
        } else {
            context = null;
        }
        if (context == null) {
            return;
        }
        NetUtils.NetAddressInfo wifiAddressInfo = new NetUtils.NetAddressInfo();
        NetUtils.NetAddressInfo cellularAddressInfo = new NetUtils.NetAddressInfo();
        NetUtils.freshDnsAndNetInfos(context, wifiAddressInfo, cellularAddressInfo);
        // With updateAll false, the DNS refresh has already happened, but mCurNetInfo and the
        // HwLoginUtil config keep their old values.
        if (!updateAll) {
            UspLog.i(LOG_TAG, "updateNetInfo only DNS");
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager != null) {
            HwLoginUtil.setCfgMccMnc(telephonyManager.getSimOperator());
        }
        // The results go into the singleton's snapshot, not a local copy, so the fill methods see
        // them immediately.
        HwNetInfo curNetInfo = getInstance().getCurNetInfo();
        curNetInfo.cellularNetClass = NetUtils.getNetworkType(HwCaasEngine.sContext);
        curNetInfo.wifiNetClass = 1;
        // The final wifiNetClass equals the connection flag: 1 when Wi-Fi is connected and 0 when
        // not. This replaces the 1 set just above.
        int wifiConnected = wifiAddressInfo.isConnected() ? 1 : 0;
        curNetInfo.setWifiState(wifiConnected);
        curNetInfo.wifiNetClass = wifiConnected;
        HwLoginUtil.setCfgWifiConnectFlag(curNetInfo.getWifiState());
        HwLoginUtil.setCfgWifiIpV4Addr(wifiAddressInfo.getIpV4Address());
        HwLoginUtil.setCfgWifiIpV6Addr(wifiAddressInfo.getIpV6Address());
        HwLoginUtil.setCfgWifiNicName(wifiAddressInfo.getNicName());
        // Only the interface name and whether each address exists are logged, never the addresses
        // themselves.
        UspLog.i(LOG_TAG, "updateNetInfo wifi " + wifiAddressInfo.getNicName() + (TextUtils.isEmpty(wifiAddressInfo.getIpV4Address()) ? " no IpV4" : " has IpV4") + (TextUtils.isEmpty(wifiAddressInfo.getIpV6Address()) ? " no IpV6" : " has IpV6"));
        int cellularConnected = cellularAddressInfo.isConnected() ? 1 : 0;
        curNetInfo.setCellularState(cellularConnected);
        // Example: with cellular down, state and class are both 0, whatever the earlier
        // getNetworkType read returned. With cellular up, the type is read again and stored.
        curNetInfo.cellularNetClass = cellularConnected != 0 ? NetUtils.getNetworkType(HwCaasEngine.sContext) : 0;
        HwLoginUtil.setCfgCellularNetClass(curNetInfo.cellularNetClass);
        HwLoginUtil.setCfgCellularConnectFlag(curNetInfo.getCellularState());
        HwLoginUtil.setCfgCellularIpV4Addr(cellularAddressInfo.getIpV4Address());
        HwLoginUtil.setCfgCellularIpV6Addr(cellularAddressInfo.getIpV6Address());
        HwLoginUtil.setCfgCellularNicName(cellularAddressInfo.getNicName());
        UspLog.i(LOG_TAG, "updateNetInfo mobile " + cellularAddressInfo.getNicName() + " class:" + curNetInfo.cellularNetClass + (!TextUtils.isEmpty(cellularAddressInfo.getIpV4Address()) ? " has IpV4" : " no IpV4") + (!TextUtils.isEmpty(cellularAddressInfo.getIpV6Address()) ? " has IpV6" : " no IpV6"));
    }

    /**
     * A null listener is ignored, and a listener already in the set is neither re-added nor
     * replayed. A new listener receives the current state synchronously on the caller's thread.
     */
    public void addNetEventListener(INetEventChangeListener iNetEventChangeListener) {
        if (iNetEventChangeListener != null) {
            Locale locale = Locale.ROOT;
            UspLog.d(LOG_TAG, String.format(locale, "addNetEventListener..listener: %s", iNetEventChangeListener));
            if (!this.mNetEventChangeListeners.contains(iNetEventChangeListener)) {
                this.mNetEventChangeListeners.add(iNetEventChangeListener);
                notifyCurInfoToListener(iNetEventChangeListener);
            }
        }
    }

    /**
     * Copies the cellular class and the signal readings from mCurNetInfo; a null Intent is
     * ignored.
     */
    public void fillCellularSignalIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.putExtra("network_class", this.mCurNetInfo.cellularNetClass);
        intent.putExtra("lte_rsrp", this.mCurNetInfo.lteRsrp);
        intent.putExtra("lte_rsrq", this.mCurNetInfo.lteRsrq);
        intent.putExtra("wcdma_rscp", this.mCurNetInfo.wcdmaRscp);
        intent.putExtra("evdo_dbm", this.mCurNetInfo.evdoDbm);
        intent.putExtra("radio_sig_level", this.mCurNetInfo.radioSigLevel);
    }

    /**
     * network_class follows Wi-Fi first: wifiNetClass when the Wi-Fi state is 1, otherwise
     * cellularNetClass. Examples: Wi-Fi connected gives 1; Wi-Fi off with cellular up gives the
     * cellular network type; both off gives 0.
     */
    public void fillNetStatelntent(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.putExtra("network_class", this.mCurNetInfo.getWifiState() == 1 ? this.mCurNetInfo.wifiNetClass : this.mCurNetInfo.cellularNetClass);
        intent.putExtra("wifi_connstate", this.mCurNetInfo.getWifiState());
        intent.putExtra("cellular_connstate", this.mCurNetInfo.getCellularState());
    }

    public void fillWifiSignalntent(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.putExtra("network_class", this.mCurNetInfo.wifiNetClass);
        intent.putExtra("wifi_rssi", this.mCurNetInfo.wifiRssi);
    }

    public HwNetInfo getCurNetInfo() {
        return this.mCurNetInfo;
    }

    /**
     * Calls each listener directly on the current thread, all with the same Intent instance. An
     * exception thrown by one listener ends the loop, so later listeners are skipped.
     */
    public void notifyEventToListeners(int eventType, Intent intent) {
        for (INetEventChangeListener iNetEventChangeListener : this.mNetEventChangeListeners) {
            iNetEventChangeListener.onServiceEventChange(eventType, intent);
        }
    }

    /**
     * For events 1 and 2 the caller supplies the Intent. A pending message of the same type is
     * discarded along with its Intent, so only the newest Intent is delivered, 300 ms after the
     * last call.
     */
    public void onNetworkChanged(int eventType, Intent intent) {
        // drop a pending event of the same type so bursts are merged into one delayed notification
        this.mHandler.removeMessages(eventType);
        Message obtainMessage = this.mHandler.obtainMessage(eventType, intent);
        this.mHandler.sendMessageDelayed(obtainMessage, 300);
    }

    /**
     * Registers for the default network only, so changes on a network that is not the default
     * trigger no refresh.
     */
    public void registerIpChangedReceiver(Context context) {
        if (context == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(this.mNetCallBack);
        }
    }

    public void removeNetEventListener(INetEventChangeListener iNetEventChangeListener) {
        if (iNetEventChangeListener != null) {
            this.mNetEventChangeListeners.remove(iNetEventChangeListener);
        }
    }

    public void setIsStartLogin(boolean isStartLogin) {
        this.mIsStartLogin = isStartLogin;
    }

    /**
     * Uses the same 300 ms debounce as the other overload, but always for event 3. mIsStartLogin
     * is sampled here, so a login that starts during the delay still yields a DNS-only refresh.
     */
    public void onNetworkChanged(Context context) {
        this.mHandler.removeMessages(3);
        Message obtainMessage = this.mHandler.obtainMessage(3, this.mIsStartLogin ? 1 : 0, 0, context);
        this.mHandler.sendMessageDelayed(obtainMessage, 300);
    }

    public interface INetEventChangeListener {
        void onServiceEventChange(int eventType, Intent intent);
    }
}
