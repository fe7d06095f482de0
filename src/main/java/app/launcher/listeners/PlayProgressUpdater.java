/*
 * A Runnable posted by PlayHashCallback. It puts the volume seek bar on a 0–100 scale, moves it to
 * the received value, stores that value as lastVolume and switches the volume icon between mute
 * and normal.
 */
package app.launcher.listeners;

import com.huawei.belnevex.launcher.activity.PlayActivity;

/**
 * Updates the volume bar and volume UI with the latest value.
 */
public class PlayProgressUpdater implements Runnable {
    public final PlayHashCallback owner;
    public final int progress;

    public PlayProgressUpdater(PlayHashCallback owner, int volumeValue) {
        this.owner = owner;
        this.progress = volumeValue;
    }

    @Override
    public void run() {
        owner.activity.maxVolume = 100;
        owner.activity.mVolumeSeekBar.setMax(owner.activity.maxVolume);
        owner.activity.mVolumeSeekBar.setProgress(progress);
        owner.activity.lastVolume = progress;
        // Reads the progress back from the bar, so a value the bar clamps counts; for example, -5
        // becomes 0 and shows mute.
        if (owner.activity.mVolumeSeekBar.getProgress() == 0) {
            owner.activity.showMuteVolume();
        } else {
            owner.activity.showNormalVolume();
        }
    }
}
