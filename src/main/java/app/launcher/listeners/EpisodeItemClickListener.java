package app.launcher.listeners;

import android.view.View;

import app.home.model.OnItemSelectedListener;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

import java.util.List;

/**
 * On selection, asks the activity to play the episode at the selected position from the list given
 * at construction, then reports that same position and list.
 */
public class EpisodeItemClickListener implements OnItemSelectedListener {

    private final List items;
    private final VideoInfoActivity activity;

    public EpisodeItemClickListener(VideoInfoActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(View view, int position) {
        activity.playEpisode(position, items);
        VideoInfoActivity.reportEpisodeAt(activity, position, items);
    }
}
