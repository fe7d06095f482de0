/*
 * On each animation frame, fades the exit layout in step with its horizontal slide. It returns
 * early when the layout is missing or has no width yet, which also keeps the division below from
 * dividing by zero.
 */
package controller.listeners;

import android.animation.ValueAnimator;

import com.huawei.belnevex.tvcontrollerclient.activity.ScreenControllerActivity;

/**
 * 屏幕动画更新
 */
public class ScreenAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScreenControllerActivity activity;

    public ScreenAnimationUpdateListener(ScreenControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (ScreenControllerActivity.getExitLayout(activity) == null || ScreenControllerActivity.getExitLayout(activity).getWidth() <= 0) {
            return;
        }
        // Alpha is (width - translationX) / width. For width 400, translationX 0 gives 1, 200
        // gives 0.5, and 400 gives 0, fully transparent.
        ScreenControllerActivity.getExitLayout(activity).setAlpha((ScreenControllerActivity.getExitLayout(activity).getWidth() - ScreenControllerActivity.getExitLayout(activity).getTranslationX()) / ScreenControllerActivity.getExitLayout(activity).getWidth());
    }
}
