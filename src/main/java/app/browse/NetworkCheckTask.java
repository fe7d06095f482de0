/*
 * A runnable that checks network availability with the app context. It calls the owner's
 * onStateChanged with true when no network is available and false otherwise.
 */
package app.browse;

import app.common.ui.util.AppEnvironment;

import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

public class NetworkCheckTask implements Runnable {
    public final MainFragment owner;

    public NetworkCheckTask(MainFragment aOwner) {
        owner = aOwner;
    }

    @Override
    public void run() {
        if (NetworkUtil.isNetworkAvailable(AppEnvironment.appContext)) {
            owner.onStateChanged(false);
        } else {
            owner.onStateChanged(true);
        }
    }
}
