/*
 * Connects the seek bar to playback. A user drag seeks to a share of the stored duration. While a
 * finger is on the bar the auto-hide is cancelled, and releasing the bar restarts the five-second
 * delay.
 */
package app.preview.player;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import app.log2.Logger;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MediaController controller;

    public SeekBarListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.info(true, MediaController.TAG, "onProgressChanged: ");
        if (fromUser && MediaController.getDuration(controller) != 0) {
            // With a 60000 ms duration, progress 25 seeks to 15000 ms. The fromUser check skips
            // the setProgress calls made by updateProgress.
            long seekPosition = MediaController.getDuration(controller) * progress / 100;
            MediaController.getMediaPlayer(controller)
                    .seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MediaController.getHandler(controller).removeCallbacks(MediaController.getHideRunnable(controller));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MediaController.getHandler(controller).postDelayed(MediaController.getHideRunnable(controller), MediaController.TIME_CONTROLLER_HIDE_INTERVAL);
    }
}
