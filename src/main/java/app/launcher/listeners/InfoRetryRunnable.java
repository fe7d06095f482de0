/*
 * Shows the activity's loading text with the "failed, retry" message from the shared resources.
 */
package app.launcher.listeners;

import android.view.View;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;

public class InfoRetryRunnable implements Runnable {
    public final InfoRecyclerActivity activity;

    public InfoRetryRunnable(InfoRecyclerActivity infoRecyclerActivity) {
        this.activity = infoRecyclerActivity;
    }

    @Override
    public void run() {
        // Does nothing if the loading text view is null; otherwise the message is set before the
        // view is made visible.
        if (activity.loadingText != null) {
            activity.loadingText.setText(activity.getResources().getString(com.huawei.belderel.R.string.get_info_failed_with_retry));
            activity.loadingText.setVisibility(View.VISIBLE);
        }
    }
}
