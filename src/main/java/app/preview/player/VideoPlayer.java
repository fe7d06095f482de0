/*
 * Plays one video source into a TextureView through MediaPlayer and keeps an optional
 * MediaController, cover image and replay icon in step with playback. showVideo stores the source
 * and either initialises the player at once or waits for onSurfaceTextureAvailable to wrap the
 * texture in a Surface. initPlayer prepares asynchronously, and onPrepared calls start unless
 * pause came first. start requests transient audio focus unless muted, resumes any saved position,
 * and hands the player and its duration to the controller. A destroyed texture or hide releases
 * the player.
 */
package app.preview.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.log2.Logger;
import app.mediaselector.util.MediaSizeUtils;

import com.huawei.mediaselector.R;
import com.huawei.preview.widget.DragVideoView;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.io.IOException;

public class VideoPlayer implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener {
    public static final String TAG = "g";

    public Context context;
    public TextureView textureView;

    public MediaController controller;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public PopupWindow invalidPopup;

    public ImageView coverImage;
    public ImageView replayIcon;

    public String dataSource = "";
    /**
     * Saved position in ms, where -1 means none. pause stores it and replay consumes it.
     * stopAndRelease sets it to 0, so the next start seeks to the beginning.
     */
    public int seekPosition = -1;
    public boolean muted;
    /**
     * Passed to setLooping. While it is true, onCompletion only marks completed and restart always
     * replays.
     */
    public boolean looping = true;
    public boolean completed = false;
    /**
     * Set by pause and cleared by initPlayer. If it is still set when preparation finishes,
     * onPrepared shows the cover instead of starting.
     */
    public boolean pausedByUser = false;

    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;

    public boolean errored = false;
    /**
     * Limits the invalid-video toast and popup to one per start; start clears it.
     */
    public boolean errorShown = false;
    public CompletionCallback completionCallback;

    public boolean showInvalidPopup = true;

    public interface CompletionCallback {
        void onCompletion();
    }

    public VideoPlayer(Context context, TextureView textureView) {
        this.context = context;
        this.textureView = textureView;
    }

    /**
     * A null argument keeps the current controller. stopAndRelease clears the controller, so it
     * must be set again before the next showVideo.
     */
    public void setController(MediaController controller) {
        if (controller != null) {
            this.controller = controller;
            this.controller.anchorView = textureView;
        }
    }

    /**
     * Needs dataSource and surface. Builds a new MediaPlayer whose listeners all point back here;
     * prepareAsync returns at once and onPrepared or onError follows.
     */
    public void initPlayer() {
        Logger.info(true, TAG, "initPlayer: ");

        pausedByUser = false;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A failure before prepareAsync means onPrepared never runs for this player.
            Logger.error(true, TAG, "play: exception");
        } catch (IllegalStateException e) {
            Logger.error(true, TAG, "play: IllegalStateException");
        }
    }

    /**
     * Does nothing before initPlayer. Otherwise it gives up audio focus and records the position
     * only if the player is playing. It also resets the controller's isPause to false, so a later
     * restart resumes through replay.
     */
    public void pause() {
        Logger.info(true, TAG, "pause: ");

        if (mediaPlayer == null) {
            return;
        }

        // focusRequest is cleared after abandoning, so the next start() requests focus again.
        if (focusRequest != null && audioManager != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
            focusRequest = null;
        }

        setInvalidVideoVisible(false);
        // Also stops onPrepared from starting playback if preparation is still running.
        pausedByUser = true;

        if (mediaPlayer.isPlaying()) {
            seekPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }

        if (controller != null) {
            controller.setPlayIcon(true);
            controller.hide();
            controller.stopTimer();
            controller.isPause = false;
        }
        setReplayIconVisible(true);
    }

    /**
     * Acts only with an available texture and a player; the replay icon is hidden either way.
     * Clearing seekPosition after the seek keeps start from seeking a second time.
     */
    public void replay() {
        Logger.info(true, TAG, "replay: ");
        if (textureView.isAvailable() && mediaPlayer != null) {
            if (seekPosition >= 0) {
                mediaPlayer.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
                seekPosition = -1;
            }
            start();
        }
        setReplayIconVisible(false);
    }

    /**
     * A pause made with the controller's button (isPause true) stays paused, and a finished
     * non-looping video waits for the replay icon. Every other case goes through replay.
     */
    public void restart() {
        Logger.info(true, TAG, "restart: " + "mIsLoop:" + looping + ",isCompleted: " + completed);

        if (controller!= null && controller.isPause) {
            setReplayIconVisible(false);
            return;
        }

        if (!looping && completed) {
            setReplayIconVisible(false);
        } else {
            replay();
        }
    }

    /**
     * Requires a non-null mediaPlayer. For startPlay, the controller's views must already be bound
     * by showVideo.
     */
    public final void start() {
        Logger.info(true, TAG, "start: ");

        // Focus is requested only while focusRequest is null. Playback starts whatever
        // requestAudioFocus returns.
        if (!muted && focusRequest == null && context != null) {
            audioManager = context.getSystemService(AudioManager.class);

            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(this)
                    .setAudioAttributes(attrs)
                    .build();
            audioManager.requestAudioFocus(focusRequest);
        }

        Logger.info(true, TAG, "play: ");

        errorShown = false;
        mediaPlayer.start();
        if (seekPosition > -1) {
            mediaPlayer.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
        }

        completed = false;
        if (controller != null) {
            // The controller's button, ticks and seek bar all act on this same player object.
            controller.mediaPlayer = mediaPlayer;
            controller.startPlay(mediaPlayer.getDuration());
        }
    }

    /**
     * Stops the controller's timer and detaches the controller, then releases the player and nulls
     * it, so later calls see no player.
     */
    public void stopAndRelease() {
        Logger.info(true, TAG, "stopAndRelease: ");

        seekPosition = 0;

        setInvalidVideoVisible(false);

        if (focusRequest != null && audioManager != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        }

        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                if (controller != null) {
                    controller.stopTimer();
                    controller = null;
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (IllegalStateException e) {
                Logger.error(true, TAG, "stopAndRelease: IllegalStateException");
            }
        }

    }

    /**
     * Focus changes are only logged; playback is neither paused nor ducked here.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.info(true, TAG, "onAudioFocusChange: " + focusChange);
    }

    /**
     * Looping playback only sets completed. Otherwise a completionCallback, when one is set,
     * replaces showing the cover and the replay icon.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.info(true, TAG, "onCompletion: ");

        completed = true;
        if (!looping) {
            if (completionCallback != null) {
                completionCallback.onCompletion();
            } else {
                setCoverVisibility(View.VISIBLE);
                setReplayIconVisible(true);
            }

            if (controller != null) {
                controller.stopTimer();
                // The controller's player is set only by start, so a controller that never started
                // playback is skipped.
                if (controller.mediaPlayer != null) {
                    controller.currentTimeView.setText(MediaSizeUtils.formatDuration(controller.duration));
                    controller.seekBar.setProgress(100);
                    controller.setPlayIcon(true);
                    // The bar shows 100%, then code 1 (MSG_PROGRESS_RESET) resets the time and bar
                    // to zero 300 ms later.
                    controller.handler.sendEmptyMessageDelayed(1, 300);
                }
            }
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not call onCompletion. Since
     * only start clears errorShown, repeated errors show one toast and one popup.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Logger.warn(true, TAG,
                new StringBuilder()
                        .append("onError: arg1: ").append(what)
                        .append(", arg2: ").append(extra).toString());
        errored = true;
        if (!errorShown) {
            errorShown = true;
            setInvalidVideoVisible(true);
        }
        if (controller != null) {
            controller.stopTimer();
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (player == null) {
            return;
        }

        // The cover is hidden only when the first video frame renders; other info codes return
        // false.
        player.setOnInfoListener((mediaPlayer, what, extra) -> {
            Logger.info(true, TAG, "onInfo: " + what);
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                setCoverVisibility(View.GONE);
                return true;
            }
            return false;
        });

        Logger.info(true, TAG, "onPrepared: ");
        // Muted playback sets both channels to 0, and start skips the focus request when muted.
        if (muted && mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
        }
        // If pause ran during preparation, the cover stays up and playback waits for replay or
        // onReplayClick.
        if (!pausedByUser) {
            start();
        } else {
            setCoverVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        if (st == null) {
            return;
        }

        // Each available texture gets a new Surface and a new player.
        surface = new Surface(st);
        initPlayer();
    }

    /**
     * Releases the player before its Surface. Returning true lets the TextureView release the
     * SurfaceTexture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        Logger.info(true, TAG, "player onSurfaceTextureDestroyed onSurfaceTextureDestroyed");
        stopAndRelease();
        if (surface != null) {
            surface.release();
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
        Logger.info(true, TAG, "onSurfaceTextureSizeChanged  width: " + width + ", height: " + height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {

    }

    /**
     * Reads the size from the player field and returns without changing the transform while the
     * video or the view has no size yet.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        float viewWidth = textureView.getWidth();
        float viewHeight = textureView.getHeight();

        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        // 通过矩阵变换TextureView，采用center inside的形式
        Matrix matrix = new Matrix();
        RectF textureRectF = new RectF(0.0F, 0.0F, viewWidth, viewHeight);
        float centerX = textureRectF.centerX();
        float centerY = textureRectF.centerY();

        // 先将画面还原为视频原始大小
        matrix.preScale(videoWidth / viewWidth, videoHeight / viewHeight, centerX, centerY);
        // Example: a 1920x1080 video in a 1080x1920 view is first scaled by 1.78 and 0.5625. Then
        // scale = min(0.5625, 1.78) = 0.5625, which gives a 1080x607.5 picture centred vertically.
        float scale = Math.min(viewWidth / videoWidth, viewHeight / videoHeight);

        // 再按比例缩放到view内
        matrix.postScale(scale, scale, centerX, centerY);
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }

    /**
     * Showing always raises the toast. The popup follows only when showInvalidPopup is true, and
     * it turns dragging off on a DragVideoView. Hiding turns dragging back on only if the popup
     * was showing.
     */
    public void setInvalidVideoVisible(boolean visible) {
        if (visible) {
            ToastUtil.showShortToast(context, context.getResources().getString(R.string.ms_toast_invalid_video));
            if (!showInvalidPopup) {
                return;
            }

            setCoverVisibility(View.GONE);

            // Built once and reused for later errors.
            if (invalidPopup == null) {
                View contentView = LayoutInflater.from(context)
                        .inflate(R.layout.ms_media_invalid_video, null);
                invalidPopup = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            }
            invalidPopup.showAtLocation(textureView, Gravity.CENTER, 0, 0);
            if (textureView instanceof DragVideoView) {
                ((DragVideoView) textureView).setSupportDrag(false);
            }
        } else {
            if (invalidPopup != null) {
                if (invalidPopup.isShowing() && textureView instanceof DragVideoView) {
                    ((DragVideoView) textureView).setSupportDrag(true);
                }
                invalidPopup.dismiss();
            }
        }
    }

    /**
     * Cancels any pending hide, then toggles the controller. A click call never shows the popup;
     * the first click call marks the controller visible, so it falls into the dismiss branch. Any
     * other call pops a hidden controller up over the anchor and hides it after five seconds.
     */
    public void showController(boolean isClickController) {
        if (controller == null || controller.popup == null) {
            return;
        }

        if (isClickController) {
            if (controller.firstShow) {
                controller.visibility = View.VISIBLE;
                controller.firstShow = false;
            }
        }
        controller.handler.removeCallbacks(controller.hideRunnable);

        if (controller.visibility == View.VISIBLE) {
            controller.popup.dismiss();
            controller.setControllerVisibility(View.GONE);
        } else {
            controller.setControllerVisibility(View.VISIBLE);
            if (!isClickController) {
                View anchor = controller.anchorView;
                if (anchor != null) {
                    // The negative y offset lifts the popup from below the anchor so it overlaps
                    // the anchor's bottom edge.
                    controller.popup.showAsDropDown(anchor, 0, -controller.controllerHeight);
                    controller.handler.postDelayed(controller.hideRunnable, MediaController.TIME_CONTROLLER_HIDE_INTERVAL);
                }
            }
        }
    }


    public final void setReplayIconVisible(boolean visible) {
        if (replayIcon != null) {
            replayIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showVideo(String dataSource) {
        this.dataSource = dataSource;
        Logger.info(true, TAG, new StringBuilder().append("show: isAvailable: ")
                .append(textureView.isAvailable())
                .append(", isSetListener: ")
                .append(textureView.getSurfaceTextureListener() != null).toString());

        // When the texture is already usable, the player starts now. Otherwise the listener is set
        // and the player starts once the texture is available.
        if (textureView.isAvailable() && textureView.getSurfaceTextureListener() != null) {
            initPlayer();
        } else {
            textureView.setSurfaceTextureListener(this);
            if (textureView.isAvailable()) {
                // A newly set listener is not called for an already available texture, so the
                // callback is invoked here.
                onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
            }
        }

        if (textureView != null) {
            textureView.setVisibility(View.VISIBLE);
        }
        MediaController controller = this.controller;
        if (controller != null) {
            if (controller.popup != null) {
                controller.popup.dismiss();
            }
            // Each call dismisses the old popup and inflates and binds a new one.
            View contentView = controller.inflater.inflate(R.layout.ms_media_controller_layout, null);
            controller.popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            controller.popup.setBackgroundDrawable(controller.context.getResources()
                    .getDrawable(R.drawable.ic_ms_btn_rounded_corner_4dp));
            controller.popup.setOutsideTouchable(false);

            controller.playButton = (ImageView) contentView.findViewById(R.id.imageView_play);
            controller.seekBar = (SeekBar) contentView.findViewById(R.id.seekbar);
            controller.currentTimeView = (TextView) contentView.findViewById(R.id.textView_playtime);
            controller.totalTimeView = (TextView) contentView.findViewById(R.id.textView_totaltime);

            // startPlay, updateProgress and resetProgress dereference these views, so they must be
            // bound before playback starts.
            controller.seekBar.setOnSeekBarChangeListener(new SeekBarListener(controller));
            controller.playButton.setOnClickListener(v -> controller.togglePlay(v));
        }

        setReplayIconVisible(false);
    }

    /**
     * Skips the texture and player checks that replay makes, so a player must already exist.
     */
    public void onReplayClick(View view) {
        setCoverVisibility(View.GONE);
        setReplayIconVisible(false);
        start();
        completed = false;
    }

    public final void setCoverVisibility(int visibility) {
        if (coverImage != null) {
            coverImage.setVisibility(visibility);
        }
    }

    /**
     * Also drops the controller through stopAndRelease.
     */
    public void hide() {
        if (textureView != null) {
            textureView.setVisibility(View.GONE);
        }
        stopAndRelease();
    }
}
