/*
 * Applies each integer animated value as the alpha of one bitmap drawable, then invalidates the
 * parent view so the new alpha is redrawn.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.ValueAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 透明度更新监听器，用于在动画时更新可绘制对象的透明度并刷新父视图。
 */
public class FadeAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HwDefaultItemAnimator itemAnimator;
    public final BitmapDrawable fadeDrawable;
    public final ViewParent parentView;

    public FadeAlphaUpdateListener(HwDefaultItemAnimator itemAnimator, BitmapDrawable animValue, ViewParent parentView) {
        this.itemAnimator = itemAnimator;
        this.fadeDrawable = animValue;
        this.parentView = parentView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            return;
        }
        Object animatedValue = animation.getAnimatedValue();
        // Values that are not Integer are ignored, with no redraw. The parent is cast to
        // ViewGroup, so it must be one.
        if (animatedValue instanceof Integer) {
            fadeDrawable.setAlpha((Integer) animatedValue);
            ((ViewGroup) parentView).invalidate();
        }
    }
}
