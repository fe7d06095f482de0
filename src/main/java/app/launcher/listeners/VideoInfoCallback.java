package app.launcher.listeners;

import app.log.Helpers;
import app.log2.Logger;
import app.voice.play.ResponseCallback;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

/**
 * Response callback for video info. onSuccess logs the received error code and has the activity
 * recheck the network state; onData passes the string to the activity to resolve VOD info.
 */
public class VideoInfoCallback implements ResponseCallback {
    private final VideoInfoActivity activity;

    public VideoInfoCallback(VideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int errorCode) {
        Logger.warn(true, VideoInfoActivity.TAG, Helpers.concatStringInt("errorCode：", errorCode));
        activity.checkNetworkState();
    }

    @Override
    public void onData(String errorMessage) {
        activity.resolveVodInfo(errorMessage);
    }
}
