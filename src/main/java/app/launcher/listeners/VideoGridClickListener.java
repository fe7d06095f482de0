/*
 * Handles a selection in the video grid. It plays the chosen episode from the item list and then
 * reports that episode through the activity's static report method.
 */
package app.launcher.listeners;

import android.view.View;

import app.home.model.OnItemSelectedListener;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

import java.util.List;

public class VideoGridClickListener implements OnItemSelectedListener {
    public final VideoInfoActivity activity;
    /**
     * List shared with the grid; the selected position indexes into it.
     */
    public final List items;

    public VideoGridClickListener(VideoInfoActivity videoInfoActivity, List list) {
        this.activity = videoInfoActivity;
        this.items = list;
    }

    @Override
    public void onItemSelected(View view, int i) {
        // Playback starts before the report, and both get the same position and list.
        activity.playEpisode(i, items);
        VideoInfoActivity.reportEpisodeAt(activity, i, items);
    }
}
