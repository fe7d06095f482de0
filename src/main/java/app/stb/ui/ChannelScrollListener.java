/*
 * While the channel grid scrolls, the adapter's useDelayedBind flag is set. When scrolling goes
 * idle the flag is cleared and notifyDataSetChanged rebinds every item.
 */
package app.stb.ui;

import androidx.recyclerview.widget.RecyclerView;

public class ChannelScrollListener extends RecyclerView.OnScrollListener {
    private final StbLiveFragment fragment;

    public ChannelScrollListener(StbLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            StbLiveFragment.getChannelAdapter(fragment).useDelayedBind = false;
            StbLiveFragment.getChannelAdapter(fragment).notifyDataSetChanged();
        } else {
            StbLiveFragment.getChannelAdapter(fragment).useDelayedBind = true;
        }
    }
}
