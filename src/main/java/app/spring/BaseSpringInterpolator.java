/*
 * Holds the Force behind a spring-based interpolator and picks the smallest change worth animating
 * for the property being driven. The float-state constructor wraps a FloatValueHolder in a
 * ValueHolder and uses the finest threshold. The property constructor picks a threshold by
 * identity comparison with the DynamicAnimation rotation, alpha and scale properties. Subclasses
 * read getValueThreshold when building their force and getDuration when mapping input progress to
 * time.
 */
package app.spring;

import android.view.animation.Interpolator;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.FloatValueHolder;

import app.animation.Force;

import java.math.BigDecimal;

/**
 * Base class for spring motion.
 */
public abstract class BaseSpringInterpolator<T extends BaseSpringInterpolator<T>> implements Interpolator {

    public Force force;

    /**
     * Exact decimal quotients: 0.1 for rotation, 1/256 for alpha, 0.002 for scale and 0.001 for a
     * plain value holder.
     */
    public static final float THRESHOLD_LARGE = new BigDecimal(1.0).divide(new BigDecimal("10")).floatValue();
    public static final float THRESHOLD_VALUE = new BigDecimal(1.0).divide(new BigDecimal("256")).floatValue();
    public static final float THRESHOLD_MEDIUM = new BigDecimal(1.0).divide(new BigDecimal("500")).floatValue();
    public static final float THRESHOLD_SMALL = new BigDecimal(1.0).divide(new BigDecimal("1000")).floatValue();
    public final FloatPropertyCompat property;
    public float minVisibleChange = THRESHOLD_SMALL;
    public float lastValue = Float.MAX_VALUE;
    /**
     * Delegates to the force, so force must be assigned before any call; SpringInterpolator passes
     * null to the constructor and sets it afterwards.
     */
    public float getDuration() {
        return force.getEstimatedDuration();
    }

    public BaseSpringInterpolator(FloatValueHolder state, Force inputForce) {
        force = inputForce;
        property = new ValueHolder(this, "FloatValueHolder", state);
        minVisibleChange = THRESHOLD_SMALL;
    }

    public <K> BaseSpringInterpolator(FloatPropertyCompat<K> prop, Force forceIn) {
        force = forceIn;
        property = prop;

        if (property == DynamicAnimation.ROTATION || property == DynamicAnimation.ROTATION_X
                || property == DynamicAnimation.ROTATION_Y) {
            minVisibleChange = THRESHOLD_LARGE;
        } else if (property == DynamicAnimation.ALPHA) {
            minVisibleChange = THRESHOLD_VALUE;
        } else if (property == DynamicAnimation.SCALE_X || property == DynamicAnimation.SCALE_Y) {
            minVisibleChange = THRESHOLD_MEDIUM;
        } else {
            // Any property not matched above uses a whole unit as its visible change.
            minVisibleChange = 1;
        }
    }
    public final float getValueThreshold() {
        // Three quarters of the visible change, e.g. 0.001 * 0.75 = 0.00075 for a
        // ValueHolder-backed spring.
        return minVisibleChange * 0.75f;
    }
}
