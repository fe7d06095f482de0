package app.spring;

import app.animation.AnimatableProperty;
import app.animation.FloatState;

/**
 * Gives a plain FloatState a property identity, used by BaseSpringInterpolator for its float-state
 * constructor.
 */
public class ValueHolder extends AnimatableProperty {

    public ValueHolder(BaseSpringInterpolator spring, String name, FloatState propertyValueHolder) {
        super(name);
    }
}
