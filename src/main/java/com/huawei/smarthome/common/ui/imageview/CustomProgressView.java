/*
 * Shows a frame-by-frame progress indicator inside an ImageView. The constructor reads an
 * animationType attribute (defaulting to LEFT_RIGHT), loads the matching drawable through
 * ImageLoader, keeps it if it is an AnimationDrawable, and starts it at once. startFrameAnimation
 * and stopFrameAnimation only act when that drawable exists and is in the opposite running state.
 * setVisibility(GONE) stops the animation.
 */
package com.huawei.smarthome.common.ui.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.log2.Logger;
import app.image.loader.ImageLoader;

import com.huawei.belderel.R;

public class CustomProgressView extends ImageView {
    public static final String TAG = CustomProgressView.class.getSimpleName();

    /**
     * type: LEFT_RIGHT
     */
    private final static String TYPE_LEFT_RIGHT = "LEFT_RIGHT";

    /**
     * Must match an AnimationType constant name exactly, because the constructor passes it to
     * Enum.valueOf.
     */
    public String animationType = TYPE_LEFT_RIGHT;

    /**
     * Stays null when the view is built without attributes or the loaded drawable is not an
     * AnimationDrawable; the start and stop methods then do nothing.
     */
    public AnimationDrawable animationDrawable;

    public CustomProgressView(Context context) {
        this(context, null);
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes nothing is loaded or started, so a code-only instance shows no image
        // until one is set.
        if (attrs == null) {
            return;
        }
        final TypedArray tpy = context.obtainStyledAttributes(attrs, R.styleable.custom_progress_view);
        animationType = tpy.getString(R.styleable.custom_progress_view_animationType);
        if (animationType == null) {
            animationType = TYPE_LEFT_RIGHT;
        }
        try {
            // TypedArray.recycle throws a RuntimeException if the array was already recycled; that
            // case is logged and construction continues.
            tpy.recycle();
        } catch (RuntimeException runtimeException) {
            Logger.error(false, TAG,
                "CustomProgressView--->CustomProgressView---->RuntimeException ");
        }
        Logger.info(false, TAG, "animationType = ", animationType);
        // valueOf throws IllegalArgumentException for any string that is not LEFT_RIGHT or
        // UP_DOWN, so a misspelled XML value fails inflation.
        switch (AnimationType.valueOf(animationType)) {
            case LEFT_RIGHT:
                ImageLoader.loadImageResource(this,
                    R.drawable.common_dialog_process_lr, R.drawable.common_dialog_process_lr);
                break;
            case UP_DOWN:
                ImageLoader.loadImageResource(this,
                    R.drawable.common_dialog_process_ud, R.drawable.common_dialog_process_ud);
                break;
            default:
                ImageLoader.loadImageResource(this,
                    R.drawable.common_dialog_process_lr, R.drawable.common_dialog_process_lr);
                break;
        }

        // The animation handle is whatever drawable the view holds right after the load call.
        final Drawable tmpDrawable = getDrawable();
        if (tmpDrawable instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) tmpDrawable;
        }
        startFrameAnimation();
    }

    /**
     * startFrameAnimation
     */
    public void startFrameAnimation() {
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * stopFrameAnimation
     */
    public void stopFrameAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Only stores the value; the drawable is chosen once in the constructor, so changing this
     * later does not reload the image.
     */
    public void setAnimationType(String animationType) {
        this.animationType = animationType;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE stops the animation. INVISIBLE leaves it running, and becoming VISIBLE again
        // does not restart it, so callers must call startFrameAnimation themselves.
        if (visibility == View.GONE) {
            stopFrameAnimation();
        }
    }

    /**
     * 定义动画类型
     *
     */
    private enum AnimationType {
        LEFT_RIGHT,
        UP_DOWN,
    }
}
