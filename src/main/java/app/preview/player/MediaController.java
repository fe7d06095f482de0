/*
 * Drives a playback control popup for a MediaPlayer: a play/pause button, a percent seek bar, and
 * current and total time labels, which VideoPlayer inflates and binds. Once startPlay gets a
 * positive duration, a Timer sends a tick every 500 ms to a main-looper handler, and the handler
 * calls updateProgress to move the bar and the time label. togglePlay pauses or resumes the player
 * and stops or restarts that timer. A hide task posted five seconds after resuming dismisses the
 * popup.
 */
package app.preview.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.log2.Logger;
import app.core.util.ScreenUtils;
import app.mediaselector.util.MediaSizeUtils;

import com.huawei.mediaselector.R;

import java.lang.ref.WeakReference;
import java.util.Optional;
import java.util.Timer;

public class MediaController {

    public static final String TAG = "l";
    /**
     * Message codes for ControllerHandler; VideoPlayer.onCompletion sends the literal 1 to reset
     * progress.
     */
    public static final int MSG_PROGRESS_TICK = 0;
    public static final int MSG_PROGRESS_RESET = 1;
    public static final int TIME_CONTROLLER_HIDE_INTERVAL = 5000;

    public MediaPlayer mediaPlayer;//播放器对象
    public Handler handler;
    /**
     * In milliseconds. Only startPlay sets it, and only for a positive value; while it is 0,
     * SeekBarListener never seeks.
     */
    public long duration;//视频总时长
    public Timer progressTimer = null;//进度条更新线程
    public Runnable hideRunnable;
    public View anchorView;
    public PopupWindow popup;
    public ImageView playButton;
    public SeekBar seekBar; //播放进度条
    public TextView currentTimeView;//当前时间
    public TextView totalTimeView;//总时间
    public WeakReference<View> anchorRef;

    public Context context;
    public LayoutInflater inflater;
    public PlayStateListener playStateListener;

    public interface PlayStateListener {
        void onPlayingChanged(boolean playing);
    }

    /**
     * The constructor replaces this with the dimension plus the navigation bar height;
     * showController uses it as an upward popup offset.
     */
    public int controllerHeight = 300;
    /**
     * Set by togglePlay. While it is true, updateProgress returns early and VideoPlayer.restart
     * stays paused.
     */
    public boolean isPause = false;
    /**
     * Last value given to setControllerVisibility; showController reads it to choose between
     * showing and dismissing the popup.
     */
    public int visibility = View.GONE;
    public boolean firstShow = true;

    public MediaController(Context context, View videoView, PlayStateListener playStateListener) {
        // The main looper makes tick messages sent from the Timer thread run on the thread that
        // owns the views.
        this.handler = new ControllerHandler(this, Looper.getMainLooper());
        this.hideRunnable = new ControllerHideTask(this);
        this.context = context;
        this.playStateListener = playStateListener;
        inflater = LayoutInflater.from(context);
        // Held weakly, so the controller does not keep the video view reachable.
        anchorRef = new WeakReference<>(videoView);

        int navigationBarHeight = ScreenUtils.getNavigationBarHeight(this.context, false);
        this.controllerHeight = this.context.getResources()
                .getDimensionPixelOffset(com.huawei.belderel.R.dimen.ms_controller_height) + navigationBarHeight;
    }

    public static void onProgressTick(MediaController controller) {
        controller.updateProgress();
    }



    public static Runnable getHideRunnable(MediaController controller) {
        return controller.hideRunnable;
    }

    public static Handler getHandler(MediaController controller) {
        return controller.handler;
    }

    public static long getDuration(MediaController controller) {
        return controller.duration;
    }

    public static MediaPlayer getMediaPlayer(MediaController controller) {
        return controller.mediaPlayer;
    }

    /**
     * Handles MSG_PROGRESS_RESET. Both views must already be bound by VideoPlayer.showVideo.
     */
    public static void resetProgress(MediaController controller) {
        controller.currentTimeView.setText(MediaSizeUtils.formatDuration(0L));
        controller.seekBar.setProgress(0);
    }

    public void togglePlay(View view) {
        if (mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            stopTimer();
            isPause = true;
            setPlayIcon(true);
            Optional.ofNullable(playStateListener).ifPresent(listener -> listener.onPlayingChanged(false));
        } else {
            mediaPlayer.start();
            // A cancelled Timer cannot be rescheduled, so the old one is cancelled and a new one
            // is created. The first tick runs at once and then every 500 ms.
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            progressTimer = new Timer();
            progressTimer.schedule(new ProgressTimerTask(this), 0, 500);
            isPause = false;
            handler.postDelayed(hideRunnable, TIME_CONTROLLER_HIDE_INTERVAL);
            setPlayIcon(false);
            Optional.ofNullable(playStateListener).ifPresent(listener -> listener.onPlayingChanged(true));
        }
    }

    //进度条更新，进度形式为 进度/总时长
    public final void updateProgress() {
        Logger.info(true, TAG, "updateWithTime:");
        try {
            if (mediaPlayer != null) {
                if (isPause) {
                    return;
                }

                int currentPosition = mediaPlayer.getCurrentPosition();
                Logger.info(true, TAG,
                        "updateWithTime: currentPosition: " + currentPosition);
                // Clamping keeps progress within duration. With duration 0 it drops progress to 0,
                // so the percentage below is never divided by zero.
                long progress = currentPosition;
                if (progress > duration) {
                    progress = duration;
                }
                if (progress > 0) {
                    currentTimeView.setText(MediaSizeUtils.formatDuration(progress));
                    // Position 2500 of 10000 ms gives 2500 / 10000 * 100 = 25.
                    int seekProgress = (int) (progress * 1.0f / duration * 100);
                    seekBar.setProgress(seekProgress);
                }

                // Only an exact match with the duration shows the play icon.
                if (duration == mediaPlayer.getCurrentPosition()) {
                    setPlayIcon(true);
                } else {
                    setPlayIcon(false);
                }
            } else {
                currentTimeView.setText(MediaSizeUtils.formatDuration(0L));
                seekBar.setProgress(0);
            }
        } catch (IllegalStateException e) {
            // getCurrentPosition throws IllegalStateException once the player is released or in an
            // error state, so that tick is dropped.
            Logger.error(true, TAG, "handleMessage: IllegalStateException");
        }
    }

    /**
     * VideoPlayer.start calls this with the player's duration. A zero or negative value only sets
     * the total label and starts no timer, so the bar never moves.
     */
    public void startPlay(int duration) {
        Logger.info(true, TAG, new StringBuilder()
                .append("startPlay: duration: ").append(duration).toString());

        if (duration <= 0) {
            totalTimeView.setText(MediaSizeUtils.formatDuration(0L));
            return;
        }

        this.duration = duration;
        totalTimeView.setText(MediaSizeUtils.formatDuration(this.duration));
        progressTimer = new Timer();
        progressTimer.schedule(new ProgressTimerTask(this), 0, 500);
    }

    /**
     * Cancels the timer but leaves the field set, so togglePlay and startPlay build a new Timer.
     * The pending hide is removed even when there is no timer.
     */
    public void stopTimer() {
        if (progressTimer != null) {
            Logger.info(true, TAG, "stopTimer: ");
            progressTimer.cancel();
        }
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * true shows the play image, meaning a tap will start playback. Until showVideo binds
     * playButton, nothing changes.
     */
    public void setPlayIcon(boolean shouldBePlayIcon) {
        if (playButton != null) {
            if (shouldBePlayIcon) {
                playButton.setImageResource(R.drawable.ic_ms_media_play);
            } else {
                playButton.setImageResource(R.drawable.ic_ms_media_pause);
            }
            // The key's word over its image (ms_media_controller_layout) names what a tap does, as the image does.
            View word = ((View) playButton.getParent()).findViewById(com.huawei.belderel.R.id.imageView_play_word);
            if (word instanceof TextView) {
                ((TextView) word).setText(shouldBePlayIcon
                        ? com.huawei.belderel.R.string.ms_play : com.huawei.belderel.R.string.ms_pause);
            }
        }
    }

    /**
     * Applies the visibility to the anchor view if it is still reachable, and records it either
     * way for showController.
     */
    public final void setControllerVisibility(int visibility) {
        View anchor = null;
        if (anchorRef != null) {
            anchor = anchorRef.get();
            if (anchor != null) {
                anchor.setVisibility(visibility);
            }
        }
        this.visibility = visibility;
    }

    /**
     * When the popup is not showing, nothing changes, including the recorded visibility.
     */
    public void hide() {
        Logger.info(true, TAG, "hidden: ");
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            setControllerVisibility(View.GONE);
        }
    }
}
