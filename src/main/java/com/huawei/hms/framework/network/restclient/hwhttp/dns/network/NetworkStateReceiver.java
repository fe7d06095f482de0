package com.huawei.hms.framework.network.restclient.hwhttp.dns.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.cache.CacheManager;
import com.huawei.hms.framework.network.util.ContextUtil;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class NetworkStateReceiver extends SafeBroadcastReceiver {

    public static final String TAG = "NetworkStateReceiver";

    /**
     * Captured when the receiver is created, so the first broadcast is compared with the network
     * active at registration. A null value counts as disconnected.
     */
    public NetworkInfo lastActivityNetInfo = NetworkUtil.getNetworkInfo(ContextUtil.getContext());

    public NetworkStateReceiver() {
        Logger.println(
            Log.VERBOSE,
            TAG,
            "lastActivityNetInfo: %s",
            lastActivityNetInfo == null ? "null" : lastActivityNetInfo.toString());
    }

    /**
     * register network state
     *
     * @param context Context
     */
    public static void registerNetworkState(Context context) {
        if (context == null) {
            Logger.println(Log.WARN, TAG, "invalid parameter");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // Monitor changes in network connections
        // Each call registers a separate receiver instance with its own baseline.
        context.registerReceiver(new NetworkStateReceiver(), filter);
        Logger.println(Log.VERBOSE, TAG, "Register Network State Listen Success!");
    }

    /**
     * get network type
     *
     * @param networkInfo NetworkInfo
     * @return network type
     */
    private int getNetworkType(NetworkInfo networkInfo) {
        int type;
        int networkType = NetworkUtil.getNetworkType(networkInfo);
        // NetworkUtil reports 1 for wifi and 2..4 for mobile generations
        switch (networkType) {
            case 2:
            case 3:
            case 4:
                type = NetType.TYPE_MOBILE;
                break;
            case 1:
                type = NetType.TYPE_WIFI;
                break;
            // Any other value, including 0, becomes TYPE_UNKNOWN, so two unknown networks compare
            // as equal.
            default:
                type = NetType.TYPE_UNKNOWN;
                break;
        }
        return type;
    }

    /**
     * The network state changes from invalid to valid.
     *
     * @param lastNetworkInfo    NetworkInfo
     * @param currentNetworkInfo NetworkInfo
     * @return true：changed；false：no change
     */
    private boolean isChangeToConnected(NetworkInfo lastNetworkInfo, NetworkInfo currentNetworkInfo) {
        // currentNetworkInfo must be non-null; onReceiveMsg guarantees this.
        if (lastNetworkInfo == null || !lastNetworkInfo.isConnected()) {
            if (currentNetworkInfo.isConnected()) {
                Logger.println(Log.VERBOSE, TAG, "Find network state changed to connected");
                return true;
            }
        }
        return false;
    }

    /**
     * The activity network has changed.
     *
     * @param lastNetworkInfo    NetworkInfo
     * @param currentNetworkInfo NetworkInfo
     * @return true：changed；false：no change
     */
    private boolean isConnectTypeChange(NetworkInfo lastNetworkInfo, NetworkInfo currentNetworkInfo) {
        // Both networks must be connected. Moving between mobile generations, such as 3 to 4, maps
        // to TYPE_MOBILE on both sides and is not a change.
        if (lastNetworkInfo != null && lastNetworkInfo.isConnected() && currentNetworkInfo.isConnected()) {
            if (getNetworkType(lastNetworkInfo) != getNetworkType(currentNetworkInfo)) {
                Logger.println(Log.VERBOSE, TAG, "Find activity network changed");
                return true;
            }
        }
        return false;
    }

    /**
     * Determine whether the network changes.Does it need to update the memory cache.
     *
     * @param lastNetworkInfo    NetworkInfo
     * @param currentNetworkInfo NetworkInfo
     * @return true：changed；false：no change
     */
    private boolean isNeedToUpdateDnsMemoryCache(NetworkInfo lastNetworkInfo, NetworkInfo currentNetworkInfo) {
        return isChangeToConnected(lastNetworkInfo, currentNetworkInfo)
            || isConnectTypeChange(lastNetworkInfo, currentNetworkInfo);
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        Logger.println(Log.VERBOSE, TAG, "Capture network state change");
        // Gets the currently active network.
        NetworkInfo networkInfo = NetworkUtil.getNetworkInfo(context);
        // A null result means there is no active network. The baseline becomes disconnected and
        // the event is otherwise ignored.
        if (networkInfo == null) {
            Logger.println(Log.VERBOSE, TAG, "Get NetworkInfo failed");
            lastActivityNetInfo = null;
            return;
        }
        Logger.println(Log.VERBOSE, TAG, "networkInfo: %s", networkInfo);
        if (isNeedToUpdateDnsMemoryCache(lastActivityNetInfo, networkInfo)) {
            if (DNManager.getInstance().isHttpDnsEnabled()) {
                // With HttpDns enabled, the local cache is emptied before the HttpDns cache is
                // told about the new network. Otherwise only CacheManager handles the change.
                CacheManager.CACHE.clear();
                DNManager.getInstance().getHttpDnsClient().getHttpDnsCache().onNetworkChange(networkInfo);
            } else {
                CacheManager.onNetworkChange(networkInfo);
            }
        }
        // The baseline advances on every report, so a disconnected report becomes the reference
        // for the next event.
        lastActivityNetInfo = networkInfo;
    }

    /**
     * Interface that defines network type
     */
    public interface NetType {
        /**
         * unknown type
         */
        int TYPE_UNKNOWN = 0;
        /**
         * wifi
         */
        int TYPE_WIFI = 1;
        /**
         * mobile
         */
        int TYPE_MOBILE = 2;
    }
}
