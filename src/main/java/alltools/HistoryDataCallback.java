/*
 * Passes each video list result to the fragment it was created for, through
 * HistoryFavorFragment.forwardResult and on to handleResult, and ignores loading-state changes.
 */
package alltools;

import com.huawei.belnevex.launcher.data.usercenter.VideoItemBean;

import app.voice.play.VideoListCallback;

import java.util.List;

/**
 * Forwards video list results to the history and favorites fragment
 *
 */
public class HistoryDataCallback implements VideoListCallback {
    /**
     * A strong reference, unlike the weak one kept by the fragment's own handler.
     */
    public final HistoryFavorFragment fragment;

    public HistoryDataCallback(HistoryFavorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoList(int code, List<VideoItemBean> list) {
        HistoryFavorFragment.forwardResult(fragment, code, list);
    }

    @Override
    public void onStateChanged(boolean isLoading) {
        // do nothing
    }
}
