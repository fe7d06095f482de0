/*
 * Scroll listener that turns the channel adapter's useDelayedBind flag on while the list moves and
 * off when it comes to rest.
 */
package app.stb.live;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belnevex.launcher.activity.inputsource.StbLiveActivity;

public class StbLiveScrollListener extends RecyclerView.OnScrollListener {
    public final StbLiveActivity activity;

    public StbLiveScrollListener(StbLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0: scrolling has stopped
        if (newState == 0) {
            StbLiveActivity.getChannelAdapter(activity).useDelayedBind = false;
            // After clearing the flag, notifyDataSetChanged rebinds every visible row, including
            // those bound while the flag was on.
            StbLiveActivity.getChannelAdapter(activity).notifyDataSetChanged();
        } else {
            StbLiveActivity.getChannelAdapter(activity).useDelayedBind = true;
        }
    }
}
