/*
 * Shows a video on a TextureView and lets the user drag and scale it. Touches pass through onTouch
 * into a GestureDetector backed by DragGestureHandler. The handler reports progress through
 * mProgressListener, which rebuilds the texture transform from originalSize, viewSize and the
 * handler's scale and offsets. viewSize is refreshed on measure and size change, while callers
 * supply originalSize. playVideo creates the VideoPlayer and release clears it, and every player
 * call checks for null first.
 */
package com.huawei.preview.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.log2.Logger;
import app.preview.player.MediaController;
import app.preview.player.VideoPlayer;
import app.drag.gesture.DragGestureHandler;
import base.app.media.widget.RoundRectOutlineProvider;
import app.mediaselector.util.MediaUtils;

/**
 * full screen show video
 */
public class DragVideoView extends TextureView implements android.view.View.OnTouchListener {
    public static final String LOG_TAG = DragVideoView.class.getSimpleName();

    /**
     * Created by playVideo and reset to null by release; hasPlayer reports whether one exists.
     */
    public VideoPlayer player;

    public DragGestureHandler dragHelper;

    public GestureDetector gestureDetector;

    /**
     * The video's own pixel size, set by callers; until it is valid the drag transform is skipped.
     */
    public Size originalSize;

    /**
     * Last measured or laid-out size of this view, used as the source rect of the drag transform.
     */
    public Size viewSize;

    public boolean supportDrag = true;

    /**
     * Divided by the end scale in applyRoundedOutline.
     */
    public int exitRadius = 0;

    /**
     * constructor
     *
     * @param context context
     */
    public DragVideoView(Context context) {
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attributes
     */
    public DragVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * constructor
     *
     * @param context  context
     * @param attrs    attributes
     * @param defStyle defStyle
     */
    public DragVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
        dragHelper = new DragGestureHandler(this, context);
        // Maps the full view onto a box with the video's aspect ratio, centred vertically, then
        // scales around the view centre and shifts by the drag offsets. Example: view 1080x2340,
        // video 1920x1080 gives desHeight 1080*1080/1920 = 607 and moves the box down by 1170 -
        // 303.5 = 866.5.
        dragHelper.mProgressListener = () -> {
            if (!MediaUtils.isValidSize(originalSize) || !MediaUtils.isValidSize(viewSize)) {
                return;
            }

            Matrix matrix = new Matrix();
            RectF src = new RectF(0, 0, viewSize.getWidth(), viewSize.getHeight());

            // Integer arithmetic, so the height is truncated; originalSize has passed isValidSize
            // just above.
            int desHeight = (viewSize.getWidth() * originalSize.getHeight()) / originalSize.getWidth();
            RectF des = new RectF(0, 0, viewSize.getWidth(), desHeight);
            des.offset(src.centerX() - des.centerX(), src.centerY() - des.centerY());
            matrix.setRectToRect(src, des, Matrix.ScaleToFit.FILL);

            matrix.postScale(dragHelper.scale, dragHelper.scale, viewSize.getWidth() / 2,
                    viewSize.getHeight() / 2);
            // Applied after postScale, so the drag offsets are in screen pixels and are not
            // scaled.
            matrix.postTranslate(dragHelper.getOffsets().first, dragHelper.getOffsets().second);

            setTransform(matrix);

            requestLayout();
        };

        // dragHelper is both the gesture listener here and the source of the progress callbacks
        // above.
        gestureDetector = new GestureDetector(getContext(), dragHelper);
    }

    /**
     * 设置圆角
     *
     * @param scale
     */
    public void applyRoundedOutline(float scale) {
        // The outline is drawn before the view's own scale, so dividing by scale keeps the visible
        // corner at exitRadius. For example, exitRadius 24 at scale 0.25 gives an outline radius
        // of 96. Values of zero or below are ignored, which also avoids dividing by zero.
        if (scale > 0) {
            setOutlineProvider(new RoundRectOutlineProvider(exitRadius / scale));
            setClipToOutline(true);
        }
    }

    /**
     * check video playing state
     *
     * @return video playing state
     */
    public boolean isPlaying() {
        // False when there is no player or when its MediaPlayer is not yet set.
        if (player != null) {
            MediaPlayer mediaPlayer = player.mediaPlayer;
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }
        return false;
    }

    public void stopPlayback() {
        if (player != null) {
            player.setInvalidVideoVisible(false);
        }
    }

    public void prepare() {
        if (player != null) {
            MediaController controller = player.controller;
            if (controller != null) {
                controller.hide();
            }
        }
    }

    public void start() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * release video player
     */
    public void release() {
        // Setting the field to null makes every later player call a no-op, and hasPlayer returns
        // false.
        if (player != null) {
            player.stopAndRelease();
            player = null;
        }
    }

    public void pause() {
        if (player != null) {
            player.replay();
        }
    }

    public void resume() {
        if (player != null) {
            player.restart();
        }
    }

    public void stop() {
        if (player != null) {
            player.hide();
        }
    }

    /**
     * check if video player has prepared
     *
     * @return true if video prepared
     */
    public boolean hasPlayer() {
        return player != null;
    }

    /**
     * Returns -1 when there is no player, 0 when the player has no MediaPlayer yet, and otherwise
     * the MediaPlayer position in milliseconds.
     */
    public int getPosition() {
        if (player != null) {
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // These are the spec sizes rather than the measured result; onSizeChanged later overwrites
        // them with the real size.
        viewSize = new Size(widthSize, heightSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewSize = new Size(w, h);
    }

    /**
     * 处理滑动事件
     *
     * @param v     view
     * @param event event
     * @return true of touch can be handled
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == null || event == null) {
            return false;
        }

        Logger.info(true, LOG_TAG, "onTouch: ");
        // The detector sees every event, including multi-touch ones, and its result is what this
        // method returns.
        boolean ret = gestureDetector.onTouchEvent(event);
        if (event.getPointerCount() != 1) {
            return ret;
        }

        // Drag end fires only on a single-pointer ACTION_UP; multi-pointer events return earlier.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dragHelper.onDragEnd();
        }
        return ret;
    }

    /**
     * 视频播放器设置缩小或关闭监听器
     *
     * @param listener 监听器
     */
    public void setActionListener(@Nullable DragViewPager.ActionListener listener) {
        // Stored on dragHelper; null is allowed.
        dragHelper.mListener = listener;
    }

    /**
     * @param visible visible
     */
    public void setMuted(boolean visible) {
        if (player != null) {
            player.showController(visible);
        }
    }

    /**
     * set original video size
     *
     * @param size video size
     */
    public void setOriginalSize(Size size) {
        this.originalSize = size;
    }

    public Size getOriginalSize() {
        return this.originalSize;
    }

    public float getScale() {
        return dragHelper.scale;
    }

    public Pair<Float, Float> getTranslate() {
        return dragHelper.getOffsets();
    }

    /**
     * 播放视频
     *
     * @param pos               开始播放的位置
     * @param videoPath         视频路径 仅支持本地视频
     * @param mediaController   视频服务控制器
     * @param previewImage      背景图片
     * @param completionCallback 播放器播放完毕的回调
     */
    public void playVideo(int pos, String videoPath, @Nullable MediaController mediaController,
            ImageView previewImage, VideoPlayer.CompletionCallback completionCallback) {
        // A non-local path or a negative position returns before a player is created, so the
        // player field is left unchanged.
        if (!MediaUtils.isLocalFile(videoPath) || pos < 0) {
            Logger.warn(true, LOG_TAG, "video path is not valid");
            return;
        }
        player = new VideoPlayer(getContext(), this);
        player.coverImage = previewImage;
        // Looping and the completion callback are only set when a controller is given; otherwise
        // they keep the player's defaults.
        if (mediaController != null) {
            player.setController(mediaController);
            player.looping = false;
            player.completionCallback = completionCallback;
        }
        player.showVideo(videoPath);
        // A position of 0 leaves seekPosition at the player's default.
        if (pos > 0) {
            player.seekPosition = pos;
        }
    }

    /**
     * 是否支持拖动
     * @return 返回结果
     */
    public boolean isSupportDrag() {
        return supportDrag;
    }

    /**
     * 设置是否支持拖动
     * @param supportDrag supportDrag
     */
    public void setSupportDrag(boolean supportDrag) {
        this.supportDrag = supportDrag;
    }

    public boolean isDragging() {
        return dragHelper.isDragging;
    }

    /**
     * set exit radius
     *
     * @param exitRadius exitRadius
     */
    public void setExitRadius(int exitRadius) {
        this.exitRadius = exitRadius;
    }

    /**
     * 检查视频播放器是否已经加载
     *
     * @return 是否加载
     */
    public boolean isPrepared() {
        return player != null && player.errored;
    }
}
