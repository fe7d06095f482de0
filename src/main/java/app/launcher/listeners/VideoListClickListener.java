/*
 * Handles a selection in the video list the same way the grid does. It plays the chosen episode
 * and then reports the selected position against the same item list.
 */
package app.launcher.listeners;

import android.view.View;

import app.home.model.OnItemSelectedListener;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

import java.util.List;

public class VideoListClickListener implements OnItemSelectedListener {
    public final VideoInfoActivity activity;
    /**
     * Items the selected position refers to; the list is kept as given, not copied.
     */
    public final List items;

    public VideoListClickListener(VideoInfoActivity videoInfoActivity, List list) {
        this.activity = videoInfoActivity;
        this.items = list;
    }

    @Override
    public void onItemSelected(View view, int i) {
        activity.playEpisode(i, items);
        VideoInfoActivity.reportEpisodeAt(activity, i, items);
    }
}
