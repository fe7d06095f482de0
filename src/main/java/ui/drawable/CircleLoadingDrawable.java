/*
 * Animated loading indicator made of twelve dots on a ring, each growing and brightening in turn.
 * A one-second ObjectAnimator that repeats indefinitely drives progress from 0 to 1 and
 * invalidates the drawable on every frame. draw maps progress to a phase from 0 to 60, offsets
 * each dot's phase by 5, and asks computeDotValue for each dot's size and alpha. start and stop
 * control that animator to meet the Animatable contract.
 */
package ui.drawable;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

public class CircleLoadingDrawable extends BitmapDrawable implements Animatable {
    public float progress;
    public ObjectAnimator animator;
    public Paint paint;
    public int color;
    public float centerX, centerY, startValue;
    public int dotAlpha;
    public float currentValue;
    public Interpolator interpolator;
    public float ringRadius, dotX, dotY, dotRadius;
    public double dotScale;

    /**
     * @param color 颜色
     */
    public CircleLoadingDrawable(Resources res, int size, int color) {
        // The backing bitmap is capped at 250x250 px, while draw sizes the ring from the canvas it
        // is given.
        super(res, Bitmap.createBitmap(Math.min(size, 250), Math.min(size, 250), Bitmap.Config.ARGB_8888));
        progress = 0;
        ringRadius = 0;
        startValue = 0F;
        currentValue = startValue;
        interpolator = new HwCubicBezierInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        // Animates the property named progress; the update listener also writes the field directly
        // and calls invalidateSelf.
        animator = ObjectAnimator.ofFloat(this, "progress", 0, 1);
        animator.setDuration(1000);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        paint = new Paint();
        centerX = 0;
        centerY = 0;
        this.color = color;
        paint.setColor(this.color);
        this.progress = 0;
        invalidateSelf();
    }

    /**
     * Maps a phase, wrapped into 0 to 60, to a dot's size factor or alpha. The first 10 units ease
     * up from 0 to 1, the factor eases back down to 0 at 33.08, and it stays 0 for the rest of the
     * cycle. For example, phase 5 feeds 0.5 to the interpolator, and so does phase 21.54.
     */
    public final double computeDotValue(float value, boolean isScale) {
        float dotValue = value % (1 * 60);
        dotScale = 0;
        dotAlpha = 128;
        if (dotValue >= 0 && dotValue < 1 * 10) {
            dotScale = interpolator.getInterpolation(0.1f * dotValue);
        } else if (dotValue >= 1 * 10 && dotValue < 33.076923f) {
            dotScale = interpolator.getInterpolation(dotValue * -0.043333333f + 1.0f + 0.43333334f);
        } else if (dotValue >= 33.076923f && dotValue < 1 * 60) {
            dotScale = 0.f;
        }
        if (isScale) {
            return dotScale;
        } else {
            // In alpha form, the factor scales a base of 128; for example, a factor of 0.5 gives
            // 64. draw adds 127, so alpha spans 127 to 255.
            dotAlpha = (int) (dotScale * dotAlpha);
            return dotAlpha;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        centerX = (float) canvas.getWidth() / 2;
        centerY = (float) canvas.getHeight() / 2;
        // The ring radius is 0.694 of half the shorter canvas side, and each dot's base radius is
        // a tenth of the ring radius.
        ringRadius = centerX < centerY ? centerX : centerY;
        ringRadius *= 0.6944444f;
        dotRadius = ringRadius * 0.1f;
        dotX = centerX;
        dotY = centerY - ringRadius;
        // A progress of 1, the animator's end value, is wrapped back to 0.
        if (progress * 60 >= 1 * 60) {
            progress = 0;
        }
        canvas.save();
        // Each dot is drawn at the top of the ring, and the canvas is then turned 30°
        // anticlockwise, so 12 dots go all the way round. Dot i has phase progress*60 + 5i; for
        // example, at progress 0.5, dot 7 is at 65, which wraps to 5. Its radius is the base
        // radius times (1 + factor), up to twice the base.
        for (int i = 0; i < 12; i++) {
            currentValue = progress * 60 + i * 5;
            paint.setAlpha((int) computeDotValue(currentValue, false) + 127);
            canvas.drawCircle(dotX, dotY, dotRadius * 1 + (float) computeDotValue(currentValue, true) * dotRadius, paint);
            canvas.rotate(-30, centerX, centerY);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void start() {
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null && animator.isRunning()) {
            // end() moves progress to its final value of 1, which draw treats as 0.
            animator.end();
        }
    }
}
