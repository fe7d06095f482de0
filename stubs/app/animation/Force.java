// Stand-in for the Huawei UI kit's physical animation model base (a vendor class absent from the
// tree, imported here as app.animation.Force): a motion from a start to an end position over time
// t in seconds.
package app.animation;

public abstract class Force {
    protected float startPosition;

    protected float endPosition;

    protected float startVelocity;

    public float getStartPosition() {
        return startPosition;
    }

    public float getEndPosition() {
        return endPosition;
    }

    /**
     * The position t seconds after the start.
     */
    public abstract float getPosition(float t);

    /**
     * Whether the motion has come to rest t seconds after the start.
     */
    public abstract boolean isAtEquilibrium(float t);

    /**
     * How long the motion takes to come to rest, in milliseconds.
     */
    public abstract float getEstimatedDuration();
}
