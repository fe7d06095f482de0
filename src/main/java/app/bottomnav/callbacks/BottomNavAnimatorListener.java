/*
 * Copies each Integer frame value of a ValueAnimator into a bottom navigation icon drawable's
 * progress field and asks the drawable to redraw; a null animator or a non-Integer value leaves
 * the drawable unchanged.
 */
package app.bottomnav.callbacks;

import android.animation.ValueAnimator;

import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

public class BottomNavAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final HwBottomNavigationView.BottomNavIconDrawable drawable;

    public BottomNavAnimatorListener(HwBottomNavigationView.BottomNavIconDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) return;

        Object value = animation.getAnimatedValue();
        if (value == null || !(value instanceof Integer)) return;

        drawable.progress = (Integer) value;
        drawable.invalidateSelf();
    }
}
