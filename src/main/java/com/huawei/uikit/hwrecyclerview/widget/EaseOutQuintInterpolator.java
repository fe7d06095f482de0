/*
 * Maps animation progress onto a quintic ease-out curve that starts fast and slows to a stop.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.view.animation.Interpolator;

/**
 * 五次方缓出插值器。
 */
public final class EaseOutQuintInterpolator implements Interpolator {
    public EaseOutQuintInterpolator() {
    }

    /**
     * 计算指定输入比率的插值。<p>
     *     按五次方缓出曲线计算。
     *
     * @param ratio 计算插值的比率。
     * @return 插值的计算值。
     */
    @Override
    public float getInterpolation(float ratio) {
        // Computes (t - 1)^5 + 1. For example, t = 0 gives 0, t = 0.5 gives 1 - 0.03125 = 0.96875,
        // and t = 1 gives 1.
        final float interInt = ratio - 1.0F;
        return interInt * interInt * interInt * interInt * interInt + 1.0F;
    }
}
