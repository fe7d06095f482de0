/*
 * Feeds each integer frame of a value animator into the drag controller's alpha through its static
 * accessors. It then reports the new alpha to the drag listener as drag progress when one is set;
 * null or non-integer animators are ignored.
 */
package app.drag.gesture;

import android.animation.ValueAnimator;

public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DragControllerBase zoomBase;

    public AnimationUpdateListener(DragControllerBase controller) {
        this.zoomBase = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (valueAnimator != null && (valueAnimator.getAnimatedValue() instanceof Integer)) {
            DragControllerBase.setAlpha(this.zoomBase, ((Integer) valueAnimator.getAnimatedValue()).intValue());
            if (DragControllerBase.getDragListener(this.zoomBase) != null) {
                DragControllerBase.getDragListener(this.zoomBase).onDragProgress(DragControllerBase.getAlpha(this.zoomBase));
            }
        }
    }
}
