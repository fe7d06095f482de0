/*
 * On every system UI visibility change, refreshes the stored channel holder through the adapter
 * with false as the second argument, whatever the new visibility value.
 */
package app.adapter;

import android.view.View;

public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final ChannelAdapter settings;
    public final ChannelAdapter.ChannelViewHolder holder;

    public SystemUiVisibilityListener(ChannelAdapter settings, ChannelAdapter.ChannelViewHolder holder) {
        this.settings = settings;
        this.holder = holder;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        settings.refreshChannelView(holder, false);
    }
}
