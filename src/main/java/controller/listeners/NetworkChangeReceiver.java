/*
 * Reacts to network broadcasts for the controller activity. A connectivity change starts a new
 * connection attempt, but only while the activity is resumed. A Wi-Fi state change is forwarded to
 * the activity as the received intent, and anything else is logged and ignored.
 */
package controller.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import app.log2.Logger;

import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

/**
 * 网络状态改变广播
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public final InnerControllerActivity activity;

    public NetworkChangeReceiver(InnerControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.error(true, InnerControllerActivity.TAG, "intent is null.");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getAction();
        // The resumed check is joined to the action test. A connectivity broadcast arriving while
        // the activity is not resumed therefore falls through to the Wi-Fi test and ends at the
        // "not care" log.
        if (InnerControllerActivity.isResumed(activity) && ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Logger.info(true, InnerControllerActivity.TAG, "ConnectivityManager.CONNECTIVITY_ACTION.");
            InnerControllerActivity.startConnectFrom(activity);
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // The received intent is forwarded, not the SafeIntent wrapper that was used to read
            // the action.
            InnerControllerActivity.forwardIntent(activity, intent);
        } else {
            Logger.info(true, InnerControllerActivity.TAG, "not care");
        }
    }
}
