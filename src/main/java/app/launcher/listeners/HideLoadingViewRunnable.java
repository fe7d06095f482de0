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
        // The loading view may be absent. GONE also frees its layout space, unlike INVISIBLE.
        if (InfoRecyclerActivity.getLoadingView(activity) != null) {
            InfoRecyclerActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
