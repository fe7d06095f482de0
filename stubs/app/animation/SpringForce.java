// Stand-in for the Huawei UI kit's damped spring model (a vendor class absent from the tree,
// imported here as app.animation.SpringForce): a unit mass on a spring of the given stiffness with
// the given damping, solved in closed form, moving from the start position (snap) towards the end
// position (setEndPosition) with the given start velocity.
package app.animation;

public class SpringForce extends Force {
    public static final float DEFAULT_VALUE_THRESHOLD = 0.001f;

    private static final float VELOCITY_THRESHOLD_FACTOR = 62.5f;

    private static final float MAX_DURATION_SECONDS = 10f;

    private static final float STEP_SECONDS = 0.001f;

    private final float stiffness;

    private final float damping;

    private float valueThreshold;

    public SpringForce(float stiffness, float damping, float valueThreshold) {
        this.stiffness = stiffness;
        this.damping = damping;
        this.valueThreshold = valueThreshold;
    }

    public void setValueThreshold2(float threshold) {
        this.valueThreshold = threshold;
    }

    public void snap(float position) {
        this.startPosition = position;
    }

    /**
     * Sets where the spring comes to rest and the velocity it starts with; a duration of -1 leaves
     * the time to the spring.
     */
    public void setEndPosition(float end, float velocity, long duration) {
        this.endPosition = end;
        this.startVelocity = velocity;
    }

    /**
     * The displacement from the end position t seconds after the start.
     */
    public float getX(float t) {
        double x0 = startPosition - endPosition;
        double v0 = startVelocity;
        double w0 = Math.sqrt(stiffness);
        double zeta = damping / (2 * w0);
        if (zeta < 1) {
            double wd = w0 * Math.sqrt(1 - zeta * zeta);
            return (float) (Math.exp(-zeta * w0 * t)
                * (x0 * Math.cos(wd * t) + (v0 + zeta * w0 * x0) / wd * Math.sin(wd * t)));
        }
        if (zeta == 1) {
            return (float) ((x0 + (v0 + w0 * x0) * t) * Math.exp(-w0 * t));
        }
        double root = w0 * Math.sqrt(zeta * zeta - 1);
        double r1 = -zeta * w0 + root;
        double r2 = -zeta * w0 - root;
        double a = (v0 - r2 * x0) / (r1 - r2);
        double b = x0 - a;
        return (float) (a * Math.exp(r1 * t) + b * Math.exp(r2 * t));
    }

    /**
     * The velocity t seconds after the start (central difference of the displacement).
     */
    public float getDX(float t) {
        float h = STEP_SECONDS / 2;
        return (getX(t + h) - getX(Math.max(0f, t - h))) / (t < h ? t + h : 2 * h);
    }

    @Override
    public float getPosition(float t) {
        return endPosition + getX(t);
    }

    @Override
    public boolean isAtEquilibrium(float t) {
        return Math.abs(getX(t)) < valueThreshold
            && Math.abs(getDX(t)) < valueThreshold * VELOCITY_THRESHOLD_FACTOR;
    }

    @Override
    public float getEstimatedDuration() {
        for (float t = 0f; t < MAX_DURATION_SECONDS; t += STEP_SECONDS) {
            if (isAtEquilibrium(t)) {
                return t * 1000f;
            }
        }
        return MAX_DURATION_SECONDS * 1000f;
    }

    /**
     * The displacement at the first turning point after the start (the first overshoot), 0 when
     * the spring never turns.
     */
    public float getFirstExtremumX() {
        float previous = getDX(0f);
        for (float t = STEP_SECONDS; t < MAX_DURATION_SECONDS; t += STEP_SECONDS) {
            float velocity = getDX(t);
            if (Math.signum(velocity) != Math.signum(previous) && previous != 0f) {
                return getX(t);
            }
            previous = velocity;
        }
        return 0f;
    }
}
