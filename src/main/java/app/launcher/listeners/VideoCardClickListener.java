package app.launcher.listeners;

import android.view.View;

import app.home.model.OnItemSelectedListener;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

import java.util.List;

/**
 * On selection, plays the item at that position from the list held since construction, then
 * reports that position and list. This is the same steps as the episode listener.
 */
public class VideoCardClickListener implements OnItemSelectedListener {
    private final List items;
    private final VideoInfoActivity activity;

    public VideoCardClickListener(VideoInfoActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(View view, int position) {
        activity.playEpisode(position, items);
        VideoInfoActivity.reportEpisodeAt(activity, position, items);
    }
}
