package app.settings.ui;

import java.util.TimerTask;

/**
 * Periodically requests sound settings until fresh data arrives.
 */
public class SoundPollTask extends TimerTask {
    private final SoundFragment fragment;

    /**
     * Binds the sound fragment that requests sound data.
     *
     * @param currentFragment settings fragment receiving sound updates
     */
    public SoundPollTask(SoundFragment currentFragment) {
        fragment = currentFragment;
    }

    /**
     * Sends asynchronous sound-settings requests until fresh data arrives.
     */
    @Override
    public void run() {
        // The request repeats on each run until SoundHandler sets dataLoaded. requestSoundData
        // clears the flag, so each new request restarts polling.
        if (!fragment.dataLoaded) {
            fragment.requestSoundData();
        }
    }
}
