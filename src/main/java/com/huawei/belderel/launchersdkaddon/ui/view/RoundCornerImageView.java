/*
 * An ImageView that clips its drawing to a rectangle with rounded corners. The constructor reads a
 * common radius and four per-corner radii from styled attributes, and any corner left at the
 * default 0 takes the common radius. onLayout stores the view's size. onDraw builds a closed
 * outline of straight edges joined by quadratic curves, clips the canvas to it, and then lets the
 * image draw inside.
 */
package com.huawei.belderel.launchersdkaddon.ui.view;

import app.log2.Logger;
import com.huawei.belderel.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;



public class RoundCornerImageView extends AppCompatImageView {
    public static final String TAG = "RoundCornerImageView";

    /**
     * Radius used for every corner without its own radius
     */
    public int radius;

    /**
     * Top-left corner radius
     */
    public int leftTopRadius;

    /**
     * Top-right corner radius
     */
    public int rightTopRadius;

    /**
     * Bottom-right corner radius
     */
    public int rightBottomRadius;

    /**
     * Bottom-left corner radius
     */
    public int leftBottomRadius;

    /**
     * Default radius
     */
    public int defaultRadius = 0;

    public int width;
    public int height;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // API level, read but not used
        int sdkVersion = Build.VERSION.SDK_INT;

        // The TypedArray is recycled at the end of this constructor once all radii are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);

        radius = array.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_radius, defaultRadius);
        leftTopRadius = array.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_top_radius, defaultRadius);
        rightTopRadius = array.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_top_radius, defaultRadius);
        rightBottomRadius = array.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_bottom_radius, defaultRadius);
        leftBottomRadius = array.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_bottom_radius, defaultRadius);

        Logger.debug(false, TAG, new Object[] {"radius --> ", radius});

        // Corners without their own radius use the common radius
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }
        array.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Adds the larger left-side radius to the larger right-side radius, and the larger top
        // radius to the larger bottom radius. With corners 8, 16, 16, 16 both sums are 32, so
        // clipping needs a width of at least 32 and a height above 32. If the view is smaller, the
        // image draws without clipping.
        int top = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int bottom = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        if (width >= top && height > bottom) {
            Path path = new Path();
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            // Each corner is a quadratic curve whose control point is the rectangle's corner, so
            // the rounding is close to a circular arc but not exact.
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw, so the clip path follows the size from the latest layout.
        width = getWidth();
        height = getHeight();
    }
}
