/*
 * Timer task that advances the activity's progress seek bar by one step per run and does nothing
 * while the bar is null.
 */
package cast.callbacks;

import com.huawei.belnevex.launcher.activity.cast.AsyncPlayActivity;

import java.util.TimerTask;

public class ProgressTask extends TimerTask {

    public final AsyncPlayActivity activity;

    public ProgressTask(AsyncPlayActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        if (activity.progressSeekBar != null) {
            activity.progressSeekBar.setProgress(activity.progressSeekBar.getProgress() + 1);
        }
    }
}
