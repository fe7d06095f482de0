/*
 * Animation listener that copies each animated float into the handler's offsetX, letting resetDrag
 * slide the horizontal offset back to zero. It sends no progress callback itself.
 */
package app.drag.gesture;

import android.animation.ValueAnimator;

/**
 * 水平偏移更新监听
 *
 */
public class HorizontalOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final DragGestureHandler handler;

    public HorizontalOffsetListener(DragGestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            return;
        }
        if (animation.getAnimatedValue() instanceof Float) {
            float value = (Float) animation.getAnimatedValue();
            handler.offsetX = value;
        }
    }
}
