/*
 * Interpolator that maps animation progress to the position of a SpringForce released from 0
 * toward an end value. Each constructor builds the force after super(), because the threshold
 * handed to SpringForce comes from getValueThreshold, which reads minVisibleChange set by the base
 * constructor. getInterpolation scales the 0..1 input by the estimated duration divided by 1000,
 * samples the spring's position there and divides it by the travelled range.
 */
package app.spring;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.FloatValueHolder;

import app.animation.SpringForce;

/**
 * An interpolator that uses a spring to animate from the start value to 1.
 */
public class SpringInterpolator extends BaseSpringInterpolator<SpringInterpolator> {
    public static final String TAG = "c";
    public SpringInterpolator(float stiffness, float damping) {
        super(new FloatValueHolder(0f), null);
        SpringForce spring = new SpringForce(stiffness, damping, getValueThreshold());
        // The tolerance is the travel distance, here 1, times the default threshold.
        spring.setValueThreshold2(Math.abs(1f - 0f) * SpringForce.DEFAULT_VALUE_THRESHOLD);
        spring.snap(0f);
        spring.setEndPosition(1f, 0f, -1);
        force = spring;
    }

    /**
     * valueThreshold is used as the end position, so this spring runs from 0 to that value and its
     * tolerance scales with the same distance.
     */
    public SpringInterpolator(float stiffness, float damping, float valueThreshold) {
        super(new FloatValueHolder(0f), null);
        SpringForce spring = new SpringForce(stiffness, damping, getValueThreshold());
        spring.setValueThreshold2(Math.abs(valueThreshold - 0f)
                * SpringForce.DEFAULT_VALUE_THRESHOLD);
        spring.snap(0f);
        spring.setEndPosition(valueThreshold, 0f, -1);
        force = spring;
    }

    /**
     * Keeps the caller's end velocity and makes no setValueThreshold2 call, so only the
     * property-based threshold from getValueThreshold is passed to the force.
     */
    public <K> SpringInterpolator(FloatPropertyCompat<K> prop, float finalPosition, float finalVelocity, float stiffness, float damping) {
        super(prop, null);
        SpringForce spring = new SpringForce(stiffness, damping, getValueThreshold());
        spring.snap(0f);
        spring.setEndPosition(finalPosition, finalVelocity, -1);
        force = spring;
    }

    @Override
    public float getInterpolation(float input) {
        float x = getDuration() * input / 1000f;
        float pos = force.getPosition(x);
        float distance = Math.abs(force.getEndPosition() - force.getStartPosition());
        // An input of exactly 1.0 returns 1, so the animation ends on its target whatever the
        // spring's position at that time.
        if (Float.compare(input, 1.0f) == 0) {
            return 1.0f;
        }
        float value = getDuration() * input / 1000f;
        float realValue = force.getPosition(value);
        if (force.isAtEquilibrium(value)) {
            String valueStr = "done at" + value;
        }
        float realRange = force.getEndPosition() - force.getStartPosition();
        float mRange = realRange;
        if (force instanceof SpringForce) {
            mRange = realRange + Math.abs(((SpringForce) force).getFirstExtremumX());
        }

        // With start and end equal the range is near zero, so the first extremum widens it: range
        // 0, extremum 0.2 and position -0.1 give (-0.1 + 0.2) / 0.2 = 0.5. Otherwise the start is
        // 0 and position over range is the progress, e.g. 0.5 / 1 = 0.5.
        if (Math.abs(realRange) < 0.00001f) {
            return (realValue + mRange) / mRange;
        } else {
            return (realValue) / realRange;
        }
    }
}
