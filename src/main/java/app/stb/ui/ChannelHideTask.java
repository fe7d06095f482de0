/*
 * Runs when the search wait ends. It hides the search layout and re-reads the fragment's channel
 * list from PlayingInfoManager for its channel id. It then shows the tips layout if no list
 * exists, or the populated channel grid if one does.
 */
package app.stb.ui;

import android.view.View;

import app.device.PlayingInfoManager;

public class ChannelHideTask implements Runnable {
    private final StbLiveFragment fragment;

    public ChannelHideTask(StbLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        StbLiveFragment.getSearchChannelLayout(fragment).setVisibility(View.GONE);
        StbLiveFragment fragment2 = fragment;
        PlayingInfoManager playingInfoManager = PlayingInfoManager.INSTANCE;
        StbLiveFragment.setChannels(fragment2,
            playingInfoManager.channelPlayingMap.get(StbLiveFragment.getChannelId(fragment2)));
        // A null list means the device still reports no channels, so the user sees the tips
        // layout, which can restart the search.
        if (StbLiveFragment.getChannels(fragment) == null) {
            StbLiveFragment.getChannelGridView(fragment).setVisibility(View.GONE);
            StbLiveFragment.getTipsLayout(fragment).setVisibility(View.VISIBLE);
        } else {
            StbLiveFragment.getTipsLayout(fragment).setVisibility(View.GONE);
            StbLiveFragment.getChannelGridView(fragment).setVisibility(View.VISIBLE);
            StbLiveFragment.showChannels(fragment);
        }
    }
}
