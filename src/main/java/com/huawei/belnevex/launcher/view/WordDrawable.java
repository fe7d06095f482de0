package com.huawei.belnevex.launcher.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Placeholder art of a key that shows only an image and whose code needs an ImageView (the floating buttons, the cast's floating keys): its
 * word, centred in the image's bounds on the key's own shape and sized to fit them.
 */
public class WordDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String word;

    public WordDrawable(String word, int color) {
        this.word = word;
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setTextSize(bounds.height() / 2.0f);
        // A word of several parts too wide for one line takes a line for each part.
        String[] lines = paint.measureText(word) > bounds.width() ? word.split(" ") : new String[] {word};
        paint.setTextSize(bounds.height() / 2.0f / lines.length);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        if (width > bounds.width()) {
            paint.setTextSize(paint.getTextSize() * bounds.width() / width);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float baseline = bounds.exactCenterY() - lineHeight * lines.length / 2 - metrics.ascent;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], bounds.exactCenterX(), baseline + i * lineHeight, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
