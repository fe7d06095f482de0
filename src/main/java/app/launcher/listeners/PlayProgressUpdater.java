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
        // The maximum is fixed at 100 before progress is set, so progress is clamped against 100.
        PlayActivity.setMaxVolume(owner.activity, 100);
        PlayActivity.getVolumeSeekBar(owner.activity).setMax(PlayActivity.getMaxVolume(owner.activity));
        PlayActivity.getVolumeSeekBar(owner.activity).setProgress(progress);
        PlayActivity.setLastVolume(owner.activity, progress);
        // Reads back the clamped progress, so 0 or less shows the muted icon.
        if (PlayActivity.getVolumeSeekBar(owner.activity).getProgress() == 0) {
            PlayActivity.showMutedVolume(owner.activity);
        } else {
            PlayActivity.showNormalVolume(owner.activity);
        }
    }
}
