/*
 * Listener that keeps a reference to one FlingState; startFlingAt attaches one to each spring
 * animation it starts, and its end callback does nothing.
 */
package overscroll.spring;

import androidx.dynamicanimation.animation.DynamicAnimation;

public class FlingEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final SpringFlingHelper.FlingState state;
    public FlingEndListener(SpringFlingHelper.FlingState owner) {
        state = owner;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
    }
}
