/*
 * Holds two independent fling records, primary and secondary, each with a view, positions, timing
 * and a spring animation. startFlingAt puts a record into the spring phase and starts a spring
 * animation whose property writes back into currentPosition. updateFling is then polled to learn
 * whether the fling is still active. In the fling phase it also moves currentPosition along a
 * spring solver's curve by elapsed time. reset cancels a running spring and marks the record
 * finished, and computeFlingOffset separately scales a duration by an exponential decay rate.
 */
package overscroll.spring;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.HWSpringAnimation;

import app.animation.Force;
import app.animation.SpringForce;
import app.decay.ExponentialDecay;
import app.spring.BaseSpringInterpolator;
import app.spring.SpringInterpolator;

public class SpringFlingHelper {
  /**
   * Phase codes held in FlingState.state; reset returns a record to STATE_IDLE and startFlingAt
   * sets STATE_SPRING.
   */
  private static final int STATE_IDLE = 0;
  private static final int STATE_FLING = 1;
  private static final int STATE_SPRING = 3;

  public FlingState primary = new FlingState();
  public FlingState secondary = new FlingState();

  /**
   * Per-fling record; each instance owns its own property object and animation, so primary and
   * secondary do not interfere.
   */
  public class FlingState {
    public View view;
    public int startPosition = 0;
    public int endPosition = 0;
    public int currentPosition = 0;

    public float targetPosition = 0;
    public float duration;
    public long startTime;
    /**
     * Starts true, so updateFling reports inactive until startFlingAt has started a spring.
     */
    public boolean finished = true;
    public int baseOffset;
    public int state = STATE_IDLE;

    public HWSpringAnimation springAnimation;
    public SpringInterpolator flingSolver;

    /**
     * Bound to this record, so values the spring animation sets land in currentPosition.
     */
    public FloatPropertyCompat overFlingProperty = new OverFlingProperty(this, "overFling");

    public static void startFling(FlingState state, View targetView, int startOffset, float velocity) {
      state.startFlingAt(targetView, startOffset, velocity);
    }

    /**
     * Cancels the spring only if it is running; view, positions, duration and the springAnimation
     * reference are kept.
     */
    public final void reset() {
      if ((springAnimation != null) && springAnimation.isRunning()) {
        springAnimation.cancel();
      }

      state = STATE_IDLE;
      targetPosition = 0f;
      finished = true;
    }

    public static boolean isFlingActive(FlingState state) {
      return state.updateFling();
    }

    /**
     * The view is bound only once: later calls keep the first view, although each new animation is
     * built on the targetView passed in.
     */
    public final void startFlingAt(View targetView, int startOffset, float velocity) {
      state = STATE_SPRING;
      currentPosition = startOffset;
      startTime = AnimationUtils.currentAnimationTimeMillis();
      // With no view bound and none given, the fling is abandoned by resetting.
      if (view == null) {
        if (targetView == null) {
          reset();
          return;
        }
        view = targetView;
      }

      // A zero velocity leaves the previous targetPosition in place, so a repeat call reuses the
      // last target.
      if (velocity != 0) {
        targetPosition = velocity;
      }

      // With no target at all, such as a first call with velocity 0, nothing is animated.
      if (targetPosition == 0f) {
        reset();
        return;
      }

      springAnimation = new HWSpringAnimation(targetView, overFlingProperty, 228, 30,
          startOffset, targetPosition);

      // Position of the spring model at 0.016 s, added to the start value below.
      float dx = springAnimation.getSpringModel().getX(0.016f);

      float startValue = overFlingProperty.getValue(view);
      // Start value sums the base offset, that model offset and the property's current value (the
      // view's scrollY once bound), e.g. 0 + 5 + 40 = 45.
      springAnimation.setStartValue(baseOffset + dx + startValue);
      springAnimation.addEndListener(new FlingEndListener(this));
      springAnimation.start();
      // Cleared only after the animation exists, so updateFling never reaches the spring check
      // without one.
      finished = false;
    }

    public final boolean updateFling() {
      if (finished) {
        return false;
      } else if ((state == STATE_SPRING) && springAnimation.isRunning()) {
        return true;
      }

      // A zero duration reports inactive without resetting, so finished stays false.
      if (duration == 0) {
        return false;
      }

      // Elapsed fraction of duration, e.g. 100 ms into a 400 ms fling gives 0.25.
      float progress = (AnimationUtils.currentAnimationTimeMillis() - startTime) / duration;

      if (progress <= 1) {
        if (state == STATE_FLING) {
          float scale = startPosition;

          // Fraction of the way along the fling, taken from the spring model
          BaseSpringInterpolator solver = flingSolver;
          float time = solver.getDuration() * progress / 1000f;
          solver.force.getPosition(time);
          Math.abs(solver.force.getEndPosition() - solver.force.getStartPosition());
          // At progress exactly 1 the fraction stays 1, putting currentPosition at endPosition.
          float fraction = 1f;
          if (Float.compare(progress, 1f) != 0) {
            float elapsed = solver.getDuration() * progress / 1000f;
            float position = solver.force.getPosition(elapsed);
            if (solver.force.isAtEquilibrium(elapsed)) {
              String tag = SpringInterpolator.TAG;
              String message = "done at" + elapsed;
            }
            float distance = solver.force.getEndPosition() - solver.force.getStartPosition();
            Force model = solver.force;
            // For a SpringForce the range adds the magnitude of its first extremum to the signed
            // distance; other forces use the distance alone.
            float range = (model instanceof SpringForce
                ? Math.abs(((SpringForce) model).getFirstExtremumX()) : 0f) + distance;
            // When start and end nearly coincide, the position is normalised by range rather than
            // by the near-zero distance; otherwise e.g. position 30 over distance 120 gives 0.25.
            fraction = (Math.abs(distance) < 1e-05f)
                ? (position + range) / range : position / distance;
          }

          // Interpolates from start toward end, e.g. start 200, end 0, fraction 0.25 gives 150.
          currentPosition = (int)(scale
              - fraction * (startPosition - endPosition));
        }
      } else {
        // Once progress passes 1 the record is reset, so this and later calls return false.
        reset();
      }
      return !finished;
    }
  }

  /**
   * Builds a decay from half the distance and scales the rate for the speed by duration; the sign
   * of velocity is ignored.
   */
  public float computeFlingOffset(int distance, float duration, float velocity) {
    final float flingModulate = 0.5f;
    final ExponentialDecay solver = new ExponentialDecay(flingModulate * distance);
    float adjust = solver.getRate(Math.abs(velocity));

    return adjust * duration;
  }
}
