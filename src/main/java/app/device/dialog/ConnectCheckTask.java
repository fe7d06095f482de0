package app.device.dialog;

import android.content.Intent;

import app.common.CommonUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

/**
 * Sends a broadcast to start the connection check and repeats it until the retry limit is passed.
 */
public class ConnectCheckTask implements Runnable {
    public final PadTitleBar owner;

    public ConnectCheckTask(PadTitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The count is raised before the broadcast, so the first run already counts.
        PadTitleBar.incrementRetryCount(owner);
        // send broadcast to start connection check
        Intent startCheckConnect = new Intent("start_check_connect_action");
        CommonUtils.sendLocalBroadcast(AppEnvironment.appContext, startCheckConnect);
        // The broadcast goes out even without the view. Only the rescheduling needs it.
        if (PadTitleBar.getInitView(owner) == null) {
            return;
        }
        // set the number of retries to 3
        if (PadTitleBar.getRetryCount(owner) <= 3) {
            PadTitleBar.getInitView(owner).postDelayed(PadTitleBar.getRefreshRunnable(owner), 1000);
        } else {
            Logger.warn(true, PadTitleBar.TAG, "time out,refreshMainView ");
            owner.refreshMainViewStatus(true);
        }
    }
}
