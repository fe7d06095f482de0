/*
 * Timer task that, on each run, logs and asks the activity for video info with argument 1.
 */
package cast.callbacks;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.cast.AsyncPlayActivity;

import java.util.TimerTask;

public class VideoSyncTask extends TimerTask {

    public final AsyncPlayActivity activity;

    public VideoSyncTask(AsyncPlayActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        LogUtil.logMessage(true, AsyncPlayActivity.TAG, "send video sync signal");
        activity.requestVideoInfo(1);
    }
}
