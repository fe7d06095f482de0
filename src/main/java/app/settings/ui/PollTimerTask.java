package app.settings.ui;

import app.blur.LogUtil;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, not the UI thread. The first run that finds dataLoaded set ends
 * polling, and every earlier run asks for the data again.
 */
public class PollTimerTask extends TimerTask {
    public final BaseSettingsFragment fragment;

    public PollTimerTask(BaseSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // If flag is set, stop polling
        if (fragment.dataLoaded) {
            fragment.stopPolling();
        } else {
            // If flag is not set, reask the data
            LogUtil.logTrace(BaseSettingsFragment.TAG, "ReAsk the Data");
            fragment.reaskSettingsData();
        }
    }
}
