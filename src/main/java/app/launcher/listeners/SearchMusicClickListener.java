/*
 * Receives music result clicks from MusicResultAdapter and hands the clicked item, cast to
 * MusicInfo, and its view to SearchActivity.onMusicItemClick; the position is not used.
 */
package app.launcher.listeners;

import android.view.View;

import app.search.adapter.MusicResultAdapter;

import com.huawei.belnevex.launcher.activity.SearchActivity;
import com.huawei.belnevex.launcher.data.entity.search.MusicInfo;

/**
 * Passes music item clicks on to SearchActivity.
 */
public class SearchMusicClickListener implements MusicResultAdapter.MusicClickListener<MusicInfo> {

    public final SearchActivity activity;

    public SearchMusicClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(View view, int position, Object objectData) {
        // The cast throws ClassCastException if the adapter passes data of another type.
        MusicInfo info = (MusicInfo) objectData;
        SearchActivity.onMusicItemClick(activity, view, info);
    }
}
