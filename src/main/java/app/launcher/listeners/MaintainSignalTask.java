/*
 * Timer task that, on each run, logs a message and sends a sync command through the VOD helper,
 * discarding the result. The activity argument is not stored.
 */
package app.launcher.listeners;

import app.blur.VodHelper;
import app.log2.Logger;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

import java.util.TimerTask;

/**
 * task to send maintain signal
 */
public class MaintainSignalTask extends TimerTask {

    public MaintainSignalTask(VideoInfoActivity activity) {

    }

    @Override
    public void run() {
        Logger.info(true, VideoInfoActivity.TAG, "send maintain signal");
        VodHelper.syncCommand("2", result -> { });
    }
}
