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
        if (MainActivity.getAccountSwitchDialog(activity) != null
                && MainActivity.getAccountSwitchDialog(activity).isShowing()) {
            MainActivity.getAccountSwitchDialog(activity).dismiss();
        }
        // Removing pending 999 messages first leaves exactly one refresh queued rather than a pile
        // of repeats.
        MainActivity.getRefreshHandler(activity).removeMessages(999);
        MainActivity.getRefreshHandler(activity).sendEmptyMessage(999);

        // The buttons are hidden only when both exist. If either is null, neither changes.
        if (MainActivity.getMainFloatButton(activity) != null
                && MainActivity.getCancelFloatButton(activity) != null) {
            MainActivity.getMainFloatButton(activity).setVisibility(View.INVISIBLE);
            MainActivity.getCancelFloatButton(activity).setVisibility(View.INVISIBLE);
        }
    }
}
