/*
 * Listens to an animation and, when it ends, calls CallLogFragment.onDigitalPadHidden with the
 * fragment it was built for. Start and repeat events are ignored.
 */
package app.calllog.ui;

import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener {
    public final CallLogFragment owner;

    public AnimationEndListener(CallLogFragment callLogFragment) {
        this.owner = callLogFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        CallLogFragment.onDigitalPadHidden(this.owner);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
