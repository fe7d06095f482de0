/*
 * Animatable float property that reads from and writes to its FlingState instead of the object
 * passed in; the spring animation built in startFlingAt drives it.
 */
package overscroll.spring;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public class OverFlingProperty extends FloatPropertyCompat {
    public final SpringFlingHelper.FlingState state;

    public OverFlingProperty(SpringFlingHelper.FlingState owner, String name) {
        super(name);
        state = owner;
    }

    @Override
    public float getValue(Object object) {
        return (state.view != null) ? state.view.getScrollY() : state.currentPosition;
    }

    @Override
    public void setValue(Object object, float value) {
        // The value is negated and then truncated, so an animated value of 12.7 sets
        // currentPosition to -12.
        state.currentPosition = (int)-value;
    }
}
