/*
 * Animator update listener that passes each animated value to the drawable's setProgress; the
 * value must be a Float for the cast, and a null animator is ignored.
 */
package progressbar.graphics.drawable;

import android.animation.ValueAnimator;

import com.huawei.uikit.hwprogressbar.graphics.drawable.HwLoadingDrawableImpl;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final HwLoadingDrawableImpl drawable;

  public ProgressUpdateListener(HwLoadingDrawableImpl drawable) {
    this.drawable = drawable;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    if (animation == null) {
      return;
    }

    drawable.setProgress((float) animation.getAnimatedValue());
  }
}
