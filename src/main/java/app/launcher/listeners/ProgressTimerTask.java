/*
 * Timer task that advances the play activity's progress bar by one on each run and does nothing
 * when the bar is absent.
 */
package app.launcher.listeners;

import com.huawei.belnevex.launcher.activity.MusicPlayActivity;

import java.util.TimerTask;

/**
 * task for progress update
 */
public class ProgressTimerTask extends TimerTask {

    private final MusicPlayActivity activity;

    public ProgressTimerTask(MusicPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.playProgressBar != null) {
            // For example, progress 41 becomes 42, so the speed of the bar depends on the timer's
            // period.
            activity.playProgressBar.setProgress(
                    activity.playProgressBar.getProgress() + 1);
        }
    }
}
