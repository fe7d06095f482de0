/*
 * Animator listener that, when the animation it is attached to ends, smooth-scrolls the owner's
 * layout back to (0, 0).
 */
package overscroll.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.huawei.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;

public class FlingEndAdapter extends AnimatorListenerAdapter {
    public final HwOverScrollLayout.SpringBackRunnable owner;

    public FlingEndAdapter(HwOverScrollLayout.SpringBackRunnable layout) {
        owner = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        HwOverScrollLayout.smoothScrollTo(owner.layout, 0, 0);
    }
}
