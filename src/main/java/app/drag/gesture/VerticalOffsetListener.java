/*
 * Animation listener that copies each animated float into the handler's offsetY, letting resetDrag
 * slide the vertical offset back to zero. It sends no progress callback itself.
 */
package app.drag.gesture;

import android.animation.ValueAnimator;

/**
 * 垂直偏移更新监听
 *
 */
public class VerticalOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final DragGestureHandler handler;

    public VerticalOffsetListener(DragGestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            return;
        }
        if (animation.getAnimatedValue() instanceof Float) {
            float value = (Float) animation.getAnimatedValue();
            handler.offsetY = value;
        }
    }
}
