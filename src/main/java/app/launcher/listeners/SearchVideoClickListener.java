/*
 * Opens the detail page of a clicked video search result. After the click gate and the null
 * checks, it takes the video id and the first detail URL, each defaulting to an empty string, and
 * calls VodHelper.openVodDetail with the search activity's context.
 */
package app.launcher.listeners;

import android.view.View;

import app.search.adapter.MediaResultAdapter;
import app.blur.LogUtil;
import app.blur.TimeUtils;
import app.blur.VodHelper;

import com.huawei.belnevex.launcher.activity.SearchActivity;
import com.huawei.belnevex.launcher.data.entity.search.DetailUrl;
import com.huawei.belnevex.launcher.data.entity.search.VideoInfo;

import java.util.Optional;

/**
 * Opens the detail page of the clicked video.
 */
public class SearchVideoClickListener implements MediaResultAdapter.MediaClickListener<VideoInfo> {

    public final SearchActivity activity;

    public SearchVideoClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(View view, int position, Object objectData) {
        VideoInfo videoInfo = (VideoInfo) objectData;
        // The same log line covers a refused click, a null view and null data.
        if (!TimeUtils.isClickAllowed() || view == null || videoInfo == null) {
            LogUtil.logInfo(SearchActivity.TAG, "fast click, return");
            return;
        }
        // Optional.of cannot throw here, since a null videoInfo has already returned; a null id
        // maps to empty and becomes "".
        String videoId = Optional.of(videoInfo)
                .map(VideoInfo::getId)
                .orElse("");
        // A missing or empty URL list leaves findFirst empty, so detailUrl becomes "".
        String detailUrl = Optional.of(videoInfo)
                .map(VideoInfo::getDetailUrls)
                .flatMap(urls -> urls.stream().findFirst())
                .map(DetailUrl::getUrl)
                .orElse("");
        VodHelper.openVodDetail(SearchActivity.getContext(activity), videoId, detailUrl, true, false);
    }
}
