package app.launcher.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belnevex.launcher.activity.AppCenterActivity;

/**
 * Forces visible items refresh once the list stops scrolling.
 */
public class AppCenterScrollListener extends RecyclerView.OnScrollListener {

    public final AppCenterActivity activity;

    public AppCenterScrollListener(AppCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The adapter is told false, and refreshed, only when the list goes idle; any other
        // state tells it true.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.appAdapter.onVisibilityChanged(false);
            activity.appAdapter.notifyDataSetChanged();
        } else {
            activity.appAdapter.onVisibilityChanged(true);
        }
    }
}
