/*
 * Animation listener that copies each animated float into the handler's scale and then signals the
 * handler's progress listener, so observers redraw on each frame of a reset.
 */
package app.drag.gesture;

import android.animation.ValueAnimator;

/**
 * 缩放更新监听
 *
 */
public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DragGestureHandler handler;

    public ScaleUpdateListener(DragGestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            return;
        }
        if (animation.getAnimatedValue() instanceof Float) {
            float value = (Float) animation.getAnimatedValue();
            handler.scale = value;
            // Offsets animate in parallel without their own callback, so this per-frame signal
            // also lets observers see their current values.
            if (handler.mProgressListener != null) {
                handler.mProgressListener.onProgress();
            }
        }
    }
}
