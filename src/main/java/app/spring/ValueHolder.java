/*
 * Adapts a FloatValueHolder to the FloatPropertyCompat API so a spring can drive a bare float
 * value instead of a view property.
 */
package app.spring;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.FloatValueHolder;

/**
 * Gives a plain FloatValueHolder a property identity, used by BaseSpringInterpolator for its float-state
 * constructor.
 */
public class ValueHolder extends FloatPropertyCompat<Object> {

    public final FloatValueHolder valueHolder;

    public ValueHolder(BaseSpringInterpolator spring, String name, FloatValueHolder propertyValueHolder) {
        super(name);
        this.valueHolder = propertyValueHolder;
    }

    @Override
    public float getValue(Object object) {
        return valueHolder.getValue();
    }

    @Override
    public void setValue(Object object, float value) {
        valueHolder.setValue(value);
    }
}
