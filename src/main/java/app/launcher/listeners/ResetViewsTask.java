/*
 * Resets main screen state. It closes the account switch dialog if it is open, queues a fresh
 * device view refresh, and hides both float buttons when both exist.
 */
package app.launcher.listeners;

import android.view.View;

import com.huawei.belnevex.launcher.activity.MainActivity;

/**
 * task to reset all views
 */
public class ResetViewsTask implements Runnable {

    private final MainActivity activity;

    public ResetViewsTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.accountSwitchDialog != null
                && activity.accountSwitchDialog.isShowing()) {
            activity.accountSwitchDialog.dismiss();
        }
        // Removing pending 999 messages first leaves only one refresh queued, however often this
        // task runs.
        activity.refreshHandler.removeMessages(999);
        activity.refreshHandler.sendEmptyMessage(999);

        if (activity.mainFloatButton != null
                && activity.cancelFloatButton != null) {
            activity.mainFloatButton.setVisibility(View.INVISIBLE);
            activity.cancelFloatButton.setVisibility(View.INVISIBLE);
        }
    }
}
