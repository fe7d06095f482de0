// Stand-in for the Huawei fork's HWSpringAnimation (androidx.dynamicanimation.animation, a vendor
// class absent from the tree): a DynamicAnimation that moves the property along a damped spring of
// the given stiffness and damping from its start value to the end value, following the closed-form
// spring model that getSpringModel() returns.
package androidx.dynamicanimation.animation;

public class HWSpringAnimation extends DynamicAnimation<HWSpringAnimation> {
    private final app.animation.SpringForce springModel;

    private final float endValue;

    private long elapsedMillis;

    public <K> HWSpringAnimation(K object, FloatPropertyCompat<K> property, float stiffness, float damping,
        float startValue, float endValue) {
        super(object, property);
        this.endValue = endValue;
        springModel = new app.animation.SpringForce(stiffness, damping,
            app.animation.SpringForce.DEFAULT_VALUE_THRESHOLD);
        springModel.snap(startValue);
        springModel.setEndPosition(endValue, 0f, -1);
    }

    public app.animation.SpringForce getSpringModel() {
        return springModel;
    }

    @Override
    public void start() {
        elapsedMillis = 0;
        super.start();
    }

    @Override
    boolean updateValueAndVelocity(long deltaT) {
        if (elapsedMillis == 0) {
            // The model starts where the animation starts (the start value, or the property's).
            springModel.snap(mValue);
            springModel.setEndPosition(endValue, mVelocity, -1);
        }
        elapsedMillis += deltaT;
        float t = elapsedMillis / 1000f;
        if (springModel.isAtEquilibrium(t)) {
            mValue = endValue;
            mVelocity = 0f;
            return true;
        }
        mValue = springModel.getPosition(t);
        mVelocity = springModel.getDX(t);
        return false;
    }

    @Override
    float getAcceleration(float value, float velocity) {
        return 0f;
    }

    @Override
    boolean isAtEquilibrium(float value, float velocity) {
        return springModel.isAtEquilibrium(elapsedMillis / 1000f);
    }

    @Override
    void setValueThreshold(float threshold) {
        springModel.setValueThreshold2(threshold);
    }
}
