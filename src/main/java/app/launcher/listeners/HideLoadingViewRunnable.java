/*
 * Hides the activity's loading view by setting it to GONE; it does nothing when the view is
 * absent.
 */
package app.launcher.listeners;

import android.view.View;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;

public class HideLoadingViewRunnable implements Runnable {
    public final InfoRecyclerActivity activity;

    public HideLoadingViewRunnable(InfoRecyclerActivity infoRecyclerActivity) {
        this.activity = infoRecyclerActivity;
    }

    @Override
    public void run() {
        // The view may be null if the layout was not yet set up or was torn down, so the null
        // check avoids a NullPointerException.
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
