/*
 * A TimerTask that logs a warning and calls PlayActivity.refreshPlayerState for the activity it
 * holds. When a java.util.Timer runs it, run executes on the timer's background thread, not the UI
 * thread.
 */
package app.launcher.listeners;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.PlayActivity;

import java.util.TimerTask;

/**
 * Runs the player state check when the timer fires.
 */
public class PlayCheckTask extends TimerTask {
    public final PlayActivity activity;

    public PlayCheckTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil.logWarning(PlayActivity.TAG, "Time is up, begin check");
        PlayActivity.refreshPlayerState(activity);
    }
}
