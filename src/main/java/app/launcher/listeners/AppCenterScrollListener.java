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
        // The scrolling flag is cleared, and b() called, only when the list goes idle; any other
        // state sets it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.appAdapter.setScrolling(false);
            activity.appAdapter.notifyDataSetChanged();
        } else {
            activity.appAdapter.setScrolling(true);
        }
    }
}
