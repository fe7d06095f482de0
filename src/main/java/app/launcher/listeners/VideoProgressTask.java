/*
 * Timer task that moves the video info progress bar forward by one step on each run. It does
 * nothing when the bar is absent.
 */
package app.launcher.listeners;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

import java.util.TimerTask;

public class VideoProgressTask extends TimerTask {
    public final VideoInfoActivity activity;

    public VideoProgressTask(VideoInfoActivity videoInfoActivity) {
        this.activity = videoInfoActivity;
    }

    @Override
    public void run() {
        if (VideoInfoActivity.getProgressBar(activity) != null) {
            // ProgressBar clamps the value to its maximum, so runs after the end leave the bar
            // full.
            VideoInfoActivity.getProgressBar(activity).setProgress(VideoInfoActivity.getProgressBar(activity).getProgress() + 1);
        }
    }
}
