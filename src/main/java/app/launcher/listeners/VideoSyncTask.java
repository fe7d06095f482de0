/*
 * Timer task that logs a sync signal and asks the video info activity for video info with the
 * argument 1 on each run.
 */
package app.launcher.listeners;

import app.log2.Logger;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

import java.util.TimerTask;

public class VideoSyncTask extends TimerTask {
    public final VideoInfoActivity activity;

    public VideoSyncTask(VideoInfoActivity videoInfoActivity) {
        this.activity = videoInfoActivity;
    }

    @Override
    public void run() {
        Logger.logInfo(true, VideoInfoActivity.TAG, "send video sync signal");
        activity.requestVideoInfo(1);
    }
}
