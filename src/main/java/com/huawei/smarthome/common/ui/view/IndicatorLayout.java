/*
 * Draws a row of page-indicator dots as plain views whose backgrounds are circle bitmaps. The
 * constructor reads sizes, margin, colors and the unselected style from XML attributes, falling
 * back to 4dp dots, 4dp margins, a 6dp selected dot and no stroke. It then configures two
 * IndicatorDot templates: a filled selected one and a normal one using the read style. Callers set
 * the count with setIndicatorDotNumber first, because setSelectedIndex reads dotNumber when it
 * clears the row and adds one fresh view per dot, using the selected template at the chosen index
 * and the normal one everywhere else.
 */
package com.huawei.smarthome.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.log2.Logger;
import app.common.util.LayoutUtil;

import com.huawei.belderel.R;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * Row of circular dots that marks the selected page.
 */
public class IndicatorLayout extends LinearLayout {
    public static final String TAG = IndicatorLayout.class.getSimpleName();

    public static final int DEFAULT_SELECTED_COLOR = R.color.white_100alpha;

    public static final int DEFAULT_NORMAL_COLOR = R.color.white_60alpha;

    /**
     * Number of dots that setSelectedIndex builds; it stays 0 until setIndicatorDotNumber runs, so
     * the row is empty before that.
     */
    public int dotNumber;

    public IndicatorDot selectedDot;

    public IndicatorDot normalDot;

    public int normalSize;

    public int selectedSize;

    public int margin;

    public int selectedColor;

    public int normalColor;

    /**
     * Stays null when the XML style value is outside 0 to 2.
     */
    public Paint.Style normalStyle;

    public int normalStrokeWidth;

    /**
     * Index after wrapping, e.g. index 4 with 3 dots stores 1.
     */
    public int selectedIndex;

    public IndicatorLayout(Context context) {
        this(context, null);
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the dot attributes and prepares the selected and normal dots.
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr def style
     */
    public IndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null context no attributes are read, so sizes, margin, colors and stroke width
        // keep their zero defaults and normalStyle stays null.
        if (context == null) {
            Logger.error(true, TAG, "context is null");
        } else {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.IndicatorLayout,
                    defStyleAttr, 0);
            normalSize = arr
                    .getDimensionPixelSize(R.styleable.IndicatorLayout_doc_normalSize,
                            LayoutUtil.dpToPxSafe(context, 4.0f));
            margin = arr
                    .getDimensionPixelSize(R.styleable.IndicatorLayout_doc_margin,
                            LayoutUtil.dpToPxSafe(context, 4.0f));
            selectedSize = arr
                    .getDimensionPixelSize(R.styleable.IndicatorLayout_doc_selectedSize,
                            LayoutUtil.dpToPxSafe(context, 6.0f));
            normalStrokeWidth = arr
                    .getDimensionPixelSize(R.styleable.IndicatorLayout_doc_normalStrokeWidth, 0);
            normalColor = arr
                    .getColor(R.styleable.IndicatorLayout_doc_normalColor,
                            ContextCompat.getColor(context, DEFAULT_NORMAL_COLOR));
            selectedColor = arr
                    .getColor(R.styleable.IndicatorLayout_doc_selectedColor,
                            ContextCompat.getColor(context, DEFAULT_SELECTED_COLOR));
            int temp = arr.getInt(R.styleable.IndicatorLayout_doc_normalStyle, 0);
            // The array is recycled right after the last read and before the int is mapped to a
            // style, so it must not be read after this point.
            arr.recycle();
            // Maps 0, 1 or 2 to FILL, STROKE or FILL_AND_STROKE; any other value leaves
            // normalStyle unchanged.
            switch (temp) {
                case 0:
                    normalStyle = Paint.Style.FILL;
                    break;

                case 1:
                    normalStyle = Paint.Style.STROKE;
                    break;

                case 2:
                    normalStyle = Paint.Style.FILL_AND_STROKE;
                    break;

                default:
                    break;
            }
        }

        // The selected dot is always filled and gets no stroke width, so only the normal dot can
        // be drawn as a ring.
        selectedDot = new IndicatorDot(context);
        selectedDot.setColor(selectedColor);
        selectedDot.setMargins(margin);
        selectedDot.setDotStyle(Paint.Style.FILL);
        selectedDot.setSize(selectedSize);

        normalDot = new IndicatorDot(context);
        normalDot.setColor(normalColor);
        normalDot.setMargins(margin);
        normalDot.setDotStyle(normalStyle);
        normalDot.setSize(normalSize);
        // Stroke width matters only for non-FILL styles, where getDot subtracts it from the
        // radius.
        normalDot.setDotStrokeWidth(normalStrokeWidth);
    }

    /**
     * Sets the number of dots; the layout is hidden when there is at most one.
     *
     * @param dotNumber number of dots
     */
    public void setIndicatorDotNumber(int dotNumber) {
        Logger.info(false, TAG, "view dotNumber" + dotNumber);
        // A count of zero, one or less hides the whole row, since a single page needs no
        // indicator; visibility changes only when it differs. The count is stored either way, but
        // no dots are rebuilt here.
        if (dotNumber <= 1) {
            final int status = getVisibility();
            if (status != View.GONE) {
                setVisibility(View.GONE);
                Logger.info(false, TAG, "view dotNumber GONE");
            }
        } else {
            final int status = getVisibility();
            if (status != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        }
        this.dotNumber = dotNumber;
    }

    /**
     * Rebuilds the dots with the given index selected.
     *
     * @param index selected index
     */
    public void setSelectedIndex(int index) {
        // Indices past the end wrap with a modulo. A zero count skips the modulo to avoid division
        // by zero. Negative indices are stored unchanged, so no dot is selected.
        if ((index >= dotNumber) && (dotNumber != 0)) {
            selectedIndex = index % dotNumber;
        } else {
            selectedIndex = index;
        }

        // Each call discards all old dot views and creates new ones, so every page change rebuilds
        // the whole row.
        removeAllViews();

        for (int i = 0; i < dotNumber; i++) {
            View dot;
            if (selectedIndex == i) {
                dot = selectedDot.getDot();
            } else {
                dot = normalDot.getDot();
            }
            addView(dot);
        }
    }

    /**
     * Settings and view factory for a single dot.
     */
    private static final class IndicatorDot {
        public int size;

        public Paint paint;

        public int color;

        public int margin;

        public Context context;

        /**
         * Last bitmap drawn by getDot, held weakly so it can be reclaimed once no background uses
         * it; getDot prefers it over a freshly built one.
         */
        public WeakReference<Bitmap> cachedBitmap;

        /**
         * One LayoutParams instance is shared by every view getDot returns, so all those views
         * carry whatever size and margins it last held.
         */
        public LinearLayout.LayoutParams layoutParams;

        /**
         * Starts with the default normal color, a 4dp margin and a 4dp size; the paint is created
         * lazily by the first setter that needs it.
         */
        public IndicatorDot(Context context) {
            this.context = context;
            this.color = ContextCompat.getColor(this.context, DEFAULT_NORMAL_COLOR);
            margin = LayoutUtil.dpToPxSafe(context, 4.0f);
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, margin);
            size = LayoutUtil.dpToPxSafe(context, 4.0f);
        }

        private void setSize(int size) {
            this.size = size;
        }

        private void setDotStyle(Paint.Style style) {
            // Creates the paint on demand with the current color, so setDotStyle and
            // setDotStrokeWidth may run before setColor.
            if (paint == null) {
                initPaint(color);
            }
            paint.setStyle(style);
        }

        private void setDotStrokeWidth(int height) {
            if (paint == null) {
                initPaint(color);
            }
            paint.setStrokeWidth(height);
        }

        private void setMargins(int margin) {
            this.margin = margin;
            layoutParams.setMargins(margin, margin, margin, margin);
        }

        /**
         * An existing paint is updated rather than replaced, so a style or stroke width set
         * earlier survives.
         */
        private void setColor(int color) {
            this.color = color;
            if (paint == null) {
                initPaint(color);
            } else {
                paint.setColor(color);
            }
        }

        /**
         * Replaces any existing paint and drops its style and stroke width; the setters call it
         * only when paint is null.
         */
        public final void initPaint(int dotColor) {
            paint = new Paint();
            paint.setColor(dotColor);
        }

        /**
         * Creates a view showing the dot as a circle bitmap background.
         *
         * @return View
         */
        public final View getDot() {
            // Each call returns a new view, and the bitmap is redrawn every time the paint exists.
            View view = new View(context);

            layoutParams.height = size;
            layoutParams.width = size;
            view.setLayoutParams(layoutParams);

            Optional<Bitmap> bitmap = Optional.empty();
            if (paint != null) {
                paint.setAntiAlias(true);
                bitmap =
                        Optional.of(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
                Canvas canvas = new Canvas(bitmap.get());
                int strokeWidth = 0;
                paint.getStrokeWidth();
                int radius = size / 2;
                // For FILL the circle fills the bitmap: size 6 gives radius 3 centred at (3,3).
                // Other styles subtract the truncated stroke width from the radius and add it to
                // the centre, so size 8 with stroke 2 gives radius 2 centred at (4,4).
                if (!Paint.Style.FILL.equals(paint.getStyle())) {
                    strokeWidth = (int) paint.getStrokeWidth();
                    radius -= strokeWidth;
                }
                // A stroke of half the size or more leaves no radius, so nothing is drawn and the
                // new bitmap is dropped; the earlier cached bitmap, if still reachable, is used
                // below.
                if (radius > 0) {
                    canvas.drawCircle(radius + strokeWidth, radius + strokeWidth, radius, paint);
                    cachedBitmap = new WeakReference<>(bitmap.get());
                } else {
                    Logger.error(true, TAG, "radius is less than 0");
                    bitmap = Optional.empty();
                }
            } else {
                Logger.error(true, TAG, "createCircleBitmap paint is null");
            }

            Bitmap resultBitmap = null;
            // The cached bitmap wins: after a successful draw it is the same bitmap, and after a
            // failed draw it is the last good one, if any. With neither, the view is returned
            // without a background.
            if (cachedBitmap != null && cachedBitmap.get() != null) {
                resultBitmap = cachedBitmap.get();
            } else if (bitmap.isPresent()) {
                resultBitmap = bitmap.get();
            } else {
                Logger.error(true, TAG, "bitmap is null");
            }

            if (resultBitmap != null) {
                BitmapDrawable bmp = new BitmapDrawable(context.getResources(), resultBitmap);
                view.setBackground(bmp);
            }
            return view;
        }
    }
}
