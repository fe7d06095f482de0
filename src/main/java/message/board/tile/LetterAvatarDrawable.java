/*
 * Draws a letter avatar: a gradient-filled circle or rectangle with one text label centred on it.
 * The colours come from three static resource arrays that every instance shares. Each constructor
 * reloads them under LOCK, and draw takes the same lock, so a reload cannot recycle the arrays
 * while another instance is drawing. The colour index comes from the key's hash, so equal keys
 * always get the same colours.
 */
package message.board.tile;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.huawei.belnevex.message.R;

/**
 * letter avatar drawable
 *
 */
public class LetterAvatarDrawable extends TileDrawableBase {
    public static final Object LOCK = new Object();

    /**
     * Gradient colour used when an array entry at the chosen index has no value.
     */
    public static volatile int defaultGradientColor;

    public static volatile int defaultLetterColor;

    // number of colors in msg_letter_font_colors_for_list, used to pick the gradient and letter colors
    public static volatile int colorCount;

    /**
     * Replaced on every loadColors call, after the previous array is recycled.
     */
    public static volatile TypedArray startColors;

    public static volatile TypedArray endColors;

    public static volatile TypedArray letterColors;

    /**
     * Scratch rect reused on each draw for the letter's measured glyph bounds.
     */
    public final Rect textBounds = new Rect();

    public final Paint paint;

    /**
     * Keeps the Rect returned by getBounds, which later setBounds calls update in place, so
     * drawLetter always reads the current bounds.
     */
    public final Rect bounds;

    /**
     * Fraction of the shorter bounds edge used as text size, before textScale is applied.
     */
    public float letterToTileRatio;

    // represent letter text.
    public String letter;

    // the key str is for choosing the same color for a specific letter while drawing.
    public String key = null;

    // disPlayType, could be shortcut, circle avatar, chat room avatar.
    public boolean shortcut = false;

    /**
     * Values 2 and 3 select the detail ratio in the constructor unless shortcut is set.
     */
    public int shapeType = 1;

    /**
     * Multiplies the text size; 1.0 keeps the resource ratio.
     */
    public float textScale = 1.0f;

    /**
     * Shifts the baseline by this fraction of the bounds height; positive values move the letter
     * down.
     */
    public float textOffsetRatio = 0.0f;

    // display avatar in circle if true in priority.
    public boolean circle = true;

    @SuppressLint("ResourceType")
    public LetterAvatarDrawable(Resources launches, boolean shortCut, int shapeTypeSrc) {
        bounds = getBounds();
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        shortcut = shortCut;
        shapeType = shapeTypeSrc;
        // Shortcut takes priority over shapeType when the ratio is chosen.
        if (shortcut) { // shortcut type
            // getFraction with base 1 returns the raw fraction, so a resource of 50% gives 0.5.
            letterToTileRatio = (float) launches.getFraction(com.huawei.belderel.R.dimen.hu_letter_to_tile_ratio_for_Shortcut, 1,
                    1);
        } else if (shapeType == 2
                || shapeType == 3) {
            // detail type
            letterToTileRatio = (float) launches.getFraction(com.huawei.belderel.R.dimen.hu_letter_to_tile_ratio_for_detail, 1, 1);
        } else {
            letterToTileRatio = (float) launches.getFraction(com.huawei.belderel.R.dimen.hu_letter_to_tile_ratio_for_list, 1, 1);
        }

        // Loaded under LOCK because the arrays are static and other instances may be drawing with
        // them.
        synchronized (LOCK) {
            loadColors(launches);
        }
    }

    /**
     * loadColors
     *
     * @param res res
     */
    public static void loadColors(Resources res) {
        // Each old array is recycled before it is replaced, so no instance may hold its own
        // reference to one.
        if (startColors != null) {
            startColors.recycle();
        }
        if (endColors != null) {
            endColors.recycle();
        }
        if (letterColors != null) {
            letterColors.recycle();
        }
        startColors = res.obtainTypedArray(R.array.msg_gradient_start_colors_for_list);
        endColors = res.obtainTypedArray(R.array.msg_gradient_end_colors_for_list);
        letterColors = res.obtainTypedArray(R.array.msg_letter_font_colors_for_list);
        defaultGradientColor = res.getColor(R.color.msg_default_gradient_color_for_list);
        defaultLetterColor = res.getColor(R.color.msg_default_letter_font_color_for_list);
        // colorCount bounds the colour index, and the two gradient arrays are read at the same
        // index.
        colorCount = letterColors.length();
    }

    @Override
    public void draw(Canvas canvas) {
        synchronized (LOCK) {
            // An empty or null letter draws nothing, not even the background.
            if (TextUtils.isEmpty(letter)) {
                return;
            }
            drawLetter(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @SuppressLint("AvoidMax/Min")
    public final void drawLetter(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        int charSum = 0;
        int colorId = 0;
        // Without a key, or with no colours loaded, index 0 is used.
        if (!TextUtils.isEmpty(key) && colorCount != 0) {
            charSum = key.hashCode();
            // Masking with 0xfff keeps the value between 0 and 4095 before the modulo. Example:
            // key "A" hashes to 65, which gives index 65 % 5 = 0 with five colours; key "B" gives
            // 66 % 5 = 1.
            colorId = Math.abs(charSum & 0xfff) % colorCount;
        }
        // TypedArray.getColor returns the default when the entry has no value.
        int startColor = startColors.getColor(colorId, defaultGradientColor);
        int endColor = endColors.getColor(colorId, defaultGradientColor);
        // Diagonal gradient from (0, 0) to (width, height); CLAMP extends the end colours beyond
        // that line.
        LinearGradient gradient = new LinearGradient(0, 0, bounds.width(), bounds.height(), startColor, endColor,
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // The circle fits the shorter edge: a 100 by 80 tile gets an 80 px circle of radius 40 at
        // the centre.
        int diameter = bounds.width() > bounds.height() ? bounds.height() : bounds.width();
        if (circle) {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), diameter / 2F, paint);
        } else {
            canvas.drawRect(bounds, paint);
        }
        // The shader is cleared so the text is drawn in a flat colour rather than the gradient.
        paint.setShader(null);
        int minEdge = bounds.width() > bounds.height() ? bounds.height() : bounds.width();
        // Example: textScale 1.0, ratio 0.5 and an 80 px shorter edge give 40 px text.
        paint.setTextSize(textScale * letterToTileRatio * minEdge);
        paint.setTypeface(Typeface.create("HwChinese-medium", Typeface.NORMAL));
        paint.getTextBounds(letter, 0, letter.length(), textBounds);
        paint.setColor(letterColors.getColor(colorId, defaultLetterColor));
        // Subtracting exactCenterY of the glyph bounds, which are measured from the baseline,
        // centres the glyph vertically. Bounds with top -30 and bottom 0 give -15, so the baseline
        // lands 15 px below the centre.
        canvas.drawText(letter, 0, letter.length(), bounds.centerX(),
                bounds.centerY() + textOffsetRatio * bounds.height() - textBounds.exactCenterY(), paint);
    }
}
