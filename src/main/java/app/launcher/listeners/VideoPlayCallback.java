/*
 * Decides how to play a chosen episode, based on a reported player state string. If the string
 * names the video player activity and sync is off or the TV shows the same VOD, it only sends an
 * episode change. Otherwise it opens the VOD detail for the episode in fullscreen. An empty result
 * or a missing VOD id stops with an error log.
 */
package app.launcher.listeners;

import android.text.TextUtils;

import app.blur.VodHelper;
import app.common.CommonUtils;
import app.device.dialog.DialogManager;
import app.log.Helpers;
import app.log2.Logger;
import app.voice.play.ResponseCallback;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

import java.util.Objects;

public class VideoPlayCallback implements ResponseCallback {
    private final VideoInfoActivity activity;
    /**
     * Zero-based position that is sent as index + 1 in an episode change.
     */
    private final int index;
    /**
     * Episode number placed unchanged into the detail argument.
     */
    private final int episode;

    public VideoPlayCallback(VideoInfoActivity activity, int episode, int index) {
        this.activity = activity;
        this.episode = episode;
        this.index = index;
    }

    @Override
    public void onSuccess(int errorCode) {
        // do nothing
    }

    @Override
    public void onData(String result) {
        if (TextUtils.isEmpty(result) || TextUtils.isEmpty(VideoInfoActivity.getVodId(activity))) {
            Logger.error(true, VideoInfoActivity.TAG, "result or vod id invalid");
            return;
        }
        if (result.contains("VideoPlayerActivity")) {
            if (!VideoInfoActivity.isSyncEnabled(activity) || Objects
                    .equals(VideoInfoActivity.getTvVodId(activity), VideoInfoActivity.getVodId(activity))) {
                // Sends the one-based episode number, so index 0 sends 1. The loading dialog is
                // then closed after a 300 ms delay.
                VodHelper.sendEpisodeChange(index + 1);
                DialogManager.sInstance.dismissLoadingLater(300L);
            } else {
                Logger.info(true, VideoInfoActivity.TAG, "vod id not match, pull hw video and play");
                // The detail argument is built from the VOD id, an episode marker, the episode
                // number and a fullscreen flag; the same call is used in the outer else branch.
                VodHelper.openVodDetail(CommonUtils.getAppContext(),
                        Helpers.appendIntString(new StringBuilder().append(VideoInfoActivity.getVodId(activity))
                                .append("&episode="), episode, "&fullscreen=1"), null, false, true);
            }
        } else {
            Logger.info(true, VideoInfoActivity.TAG, "pull hw video and play");
            VodHelper.openVodDetail(CommonUtils.getAppContext(),
                    Helpers.appendIntString(new StringBuilder().append(VideoInfoActivity.getVodId(activity))
                            .append("&episode="), episode, "&fullscreen=1"), null, false, true);
        }
    }
}
