/*
 * Drawable that shows progress, where 1 is a full turn, either as a two-colour ring or as a ring
 * of 120 tick marks, chosen by style. Active and inactive colours come from colour-state lists,
 * resolved against the drawable state in updateColors, which both colour setters and onStateChange
 * call. onBoundsChange insets the arc rectangle by half the stroke width, and alpha and colour
 * filters are ignored.
 */
package progressbar.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CircularProgressDrawable extends Drawable {

  static final int STYLE_CIRCLE = 1;
  static final int STYLE_TICKS = 2;

  private static final float ARC_AROUND = 360;
  private static final float ARC_START = -90;
  private static final int TICK_COUNT = 120;
  /**
   * 360 / 120 gives 3 degrees between ticks.
   */
  private static final int TICK_STEP = (int)(ARC_AROUND / TICK_COUNT);

  public float progress;

  public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public Paint tickPaint;
  public int activeColor;
  public int inactiveColor;
  public ColorStateList activeColors;
  public ColorStateList inactiveColors;
  public int strokeWidth;
  public int tickWidth;
  /**
   * Any value other than STYLE_CIRCLE or STYLE_TICKS, including the default 0, draws nothing.
   */
  public int style;
  public RectF bounds;

  public CircularProgressDrawable() {
    circlePaint.setStrokeCap(Paint.Cap.ROUND);
    circlePaint.setStyle(Paint.Style.STROKE);
    tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    tickPaint.setStrokeCap(Paint.Cap.ROUND);
    bounds = new RectF();
  }

  /**
   * Resolves both lists for the current state, invalidates once if either colour changed, and
   * returns whether one did.
   */
  public final boolean updateColors() {
    int[] stateSet = this.getState();

    boolean didChange = false;
    ColorStateList states = activeColors;
    int color;
    if (states != null) {
      // The current colour is the fallback, so a state with no match keeps it unchanged.
      color = states.getColorForState(stateSet, activeColor);
      if (color != activeColor) {
        didChange = true;
        activeColor = color;
      }
    }

    states = inactiveColors;
    if (states != null) {
      color = states.getColorForState(stateSet, inactiveColor);
      if (color != inactiveColor) {
        didChange = true;
        inactiveColor = color;
      }
    }

    if (didChange) {
      invalidateSelf();
    }

    return didChange;
  }

  @Override
  public void setAlpha(int i) {
    // no-op
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    // no-op
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  public void setInactiveColor(int color) {
    inactiveColors = ColorStateList.valueOf(color);
    updateColors();
  }

  @Override
  public void draw(Canvas canvas) {
    if (bounds == null) {
      return;
    }

    // Save and restore undo the rotations the tick loop applies to the canvas.
    canvas.save();

    Paint paint;
    switch (style) {
      case STYLE_CIRCLE:
        if (circlePaint == null) {
          break;
        }
        // Progress 0.25 gives 90 degrees: the inactive arc starts at 0 and sweeps 270, and the
        // active arc starts at the top (-90) and sweeps 90.
        float endAngle = progress * ARC_AROUND;
        // The inactive arc covers the rest of the circle after the progress end.
        paint = circlePaint;
        paint.setColor(inactiveColor);
        canvas.drawArc(bounds, ARC_START + endAngle, ARC_AROUND - endAngle, false, circlePaint);

        // The active arc runs from the top to the progress end.
        paint.setColor(activeColor);
        canvas.drawArc(bounds, ARC_START, endAngle, false, circlePaint);
        break;
      case STYLE_TICKS:
        if (tickPaint == null) {
          break;
        }
        // Rounded count of coloured ticks, e.g. progress 0.5 gives 60 of 120.
        int activeTickCount = Math.round(progress * TICK_COUNT);

        float centerX = (bounds.left + bounds.right) * 0.5f;
        float centerY = (bounds.top + bounds.bottom) * 0.5f;
        for (int index = 0; index < TICK_COUNT; ++index) {
          if (index < activeTickCount) {
            tickPaint.setColor(activeColor);
          } else {
            tickPaint.setColor(inactiveColor);
          }
          float startX = centerX;
          // Each tick is a vertical segment from y = tickWidth/2 to strokeWidth + tickWidth/2,
          // measured from the canvas top rather than bounds.top.
          float startY = strokeWidth + (tickWidth * 0.5f);
          float endX = centerX;
          float endY = (tickWidth * 0.5f);
          canvas.drawLine(startX, startY, endX, endY, tickPaint);
          // Rotating 3 degrees about the centre each pass walks the 120 ticks once around the full
          // circle.
          canvas.rotate(TICK_STEP, centerX, centerY);
        }
        break;
      default:
        break;
    }

    canvas.restore();
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);

    // Inset by half the stroke width
    RectF rectF = this.bounds;
    // With strokeWidth 8 each edge moves in 4 px, so the stroke stays inside the bounds.
    float inset = strokeWidth * 0.5f;
    rectF.left = bounds.left + inset;
    rectF.top = bounds.top + inset;
    rectF.right = bounds.right - inset;
    rectF.bottom = bounds.bottom - inset;
  }

  @Override
  public boolean onStateChange(int[] stateSet) {
    // Returns true only when a colour changed, which tells the Drawable machinery a redraw is
    // needed.
    return updateColors();
  }

  public void setActiveColor(int color) {
    activeColors = ColorStateList.valueOf(color);
    updateColors();
  }

  /**
   * Redraws only when the value differs; no range check is applied.
   */
  public void setProgress(float progress) {
    if (progress != this.progress) {
      this.progress = progress;
      invalidateSelf();
    }
  }
}
