/*
 * Broadcast receiver that refreshes the shared TvConnectionManager's network info when a
 * connectivity-change broadcast arrives; other actions and a null intent are ignored.
 */
package app.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.blur.LogUtil;
import app.blur.TvConnectionManager;
import app.common.ui.util.AppEnvironment;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public NetworkChangeReceiver(SinkFragment ui) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.logInfo("CastPlusHandler",
                    "intent is null, will not handle network change.");
            return;
        }
        // The refresh uses the application context from AppEnvironment rather than the context
        // passed to onReceive.
        if (ConnectivityManager.CONNECTIVITY_ACTION
                .equals(intent.getAction())) {
            TvConnectionManager.INSTANCE
                    .updateNetworkInfo(AppEnvironment.appContext);
        }
    }
}
