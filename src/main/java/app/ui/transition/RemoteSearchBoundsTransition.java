/*
 * Extends the bounds-change transition for the remote search screen: besides resizing, it clears
 * the search scroll view's background and animates that view's children downward. createAnimator
 * rejects missing inputs with an exception, builds the base animator, and then gives it a 500 ms
 * fast-out-slow-in timing.
 */
package app.ui.transition;

import android.animation.Animator;
import android.graphics.Color;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.huawei.belnevex.launcher.R;

public class RemoteSearchBoundsTransition extends ChangeBounds {
    private static final String TAG = RemoteSearchBoundsTransition.class.getSimpleName();

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // Missing arguments throw instead of returning null, so the failure is visible instead of
        // the transition being silently skipped.
        if (sceneRoot == null || startValues == null || endValues == null) {
            throw new IllegalArgumentException("params invalid, create animator failed");
        }
        Animator animator = super.createAnimator(sceneRoot, startValues, endValues);
        if (animator == null) {
            // A null animator from the base class, meaning it had nothing to animate, also throws.
            throw new IllegalArgumentException("change bounds invalid, create animator failed");
        }

        // If the view is missing or is not a ViewGroup, only the base animator's timing is
        // changed.
        View searchScrollView = sceneRoot.findViewById(R.id.remote_search_scroll_view);
        if (searchScrollView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) searchScrollView;
            viewGroup.setBackgroundColor(Color.TRANSPARENT);
            int visibility = viewGroup.getVisibility();
            // Children are animated only while the scroll view is visible. Each stays fully opaque
            // and slides 1080 px down over 150 ms after a 150 ms delay.
            if (visibility == View.VISIBLE) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View item = viewGroup.getChildAt(i);
                    item.setAlpha(1.0f);
                    item.animate().alpha(1f).translationY(1080f)
                                             .setDuration(150L)
                                             .setStartDelay(150L)
                                             .setInterpolator(AnimationUtils.loadInterpolator(viewGroup.getContext(),
                                                                      android.R.interpolator.fast_out_slow_in));
                }
            }
        }
        animator.setDuration(500L);
        animator.setInterpolator(AnimationUtils.loadInterpolator(sceneRoot.getContext(),
                android.R.interpolator.fast_out_slow_in));
        return animator;
    }
}
