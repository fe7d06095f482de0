/*
 * Animator update listener that turns an animated integer into scroll steps for its owner,
 * scrolling by the increase since the previous update.
 */
package overscroll.widget;

import android.animation.ValueAnimator;

import com.huawei.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;

public class FlingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HwOverScrollLayout.SpringBackRunnable owner;
    public int lastValue;

    public FlingUpdateListener(HwOverScrollLayout.SpringBackRunnable layout) {
        owner = layout;
        lastValue = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            return;
        }

        // Scroll by the increase since the last update
        Object value = animation.getAnimatedValue();

        if (value != null) {
            // The animated value must be an Integer for these casts; lastValue starts at 0, so the
            // first step is the whole first value.
            int dy = (int) value - lastValue;
            lastValue = (int) value;
            // Only increases scroll: values 10 then 25 scroll by 15, while a drop from 25 to 20
            // just moves lastValue to 20.
            if (dy > 0) {
                HwOverScrollLayout.SpringBackRunnable.scrollByDirection(owner, dy);
            }
        }
    }
}
