/*
 * Prepares a canvas so that later drawing is clipped to a rounded rectangle. draw opens a layer
 * and fills rect with corner radius 4. It then opens a second layer with an SRC_IN paint, so
 * anything drawn next survives only where it overlaps that shape once the layers are restored.
 * Callers set rect first and must restore both layers.
 */
package app.home.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Rounded border mask manager
 */
public class RoundMaskDrawer {

    public RectF rect = new RectF();

    public Paint maskPaint = new Paint();

    public Paint fillPaint = new Paint();

    public RoundMaskDrawer() {
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        canvas.saveLayer(rect, fillPaint);
        canvas.drawRoundRect(rect, 4f, 4f, fillPaint);
        canvas.saveLayer(rect, maskPaint);
    }
}
