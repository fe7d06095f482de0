/*
 * Timer task that, on every run, logs a warning and asks the play activity to send control command
 * "3".
 */
package app.launcher.listeners;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.MusicPlayActivity;

import java.util.TimerTask;

/**
 * task to send sync signal
 */
public class SyncTimerTask extends TimerTask {

    private final MusicPlayActivity activity;

    public SyncTimerTask(MusicPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil.logWarning(MusicPlayActivity.TAG, "send sync signal");
        // TimerTask runs on the timer's background thread, so this call is made off the UI thread.
        activity.sendControlCommand("3");
    }
}
