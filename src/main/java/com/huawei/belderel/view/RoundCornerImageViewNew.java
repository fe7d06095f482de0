/*
 * ImageView that clips its drawing to a rectangle whose corners are rounded with separate radii.
 * The constructor reads the radii from Custom_Round_Image_View, onLayout caches the current size,
 * and onDraw builds the rounded path from both and clips the canvas before the image is drawn.
 */
package com.huawei.belderel.view;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.log2.Logger;


/**
 * 圆角View
 *
 */
public class RoundCornerImageViewNew extends ImageView {
    public static final String TAG = RoundCornerImageViewNew.class.getSimpleName();
    /**
     * Shared radius used for every corner whose own value is missing or 0.
     */
    public int mRadius;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius;

    /*
     * View的宽度
     */
    public float mWidth;
    /*
     * View的高度
     */
    public float mHeight;
    public int defaultDimension = 0;

    public RoundCornerImageViewNew(Context context) {
        this(context, null);
    }

    public RoundCornerImageViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 功能简述: 构造函数
     *
     * @param context      上下文参数
     * @param attrs        属性集合
     * @param defStyleAttr style属性
     */
    public RoundCornerImageViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index mapping as read here: 0 bottom-left, 1 top-left, 2 shared radius, 3 bottom-right,
        // 4 top-right. Each is read in pixels with 0 as the default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);

        // 解析圆角属性值，并应用
        if (array != null) {
            mRadius = array.getDimensionPixelOffset(2, defaultDimension);
            topLeftRadius = array.getDimensionPixelOffset(1,
                defaultDimension);
            topRightRadius = array.getDimensionPixelOffset(4,
                defaultDimension);
            bottomRightRadius =
                array.getDimensionPixelOffset(3,
                    defaultDimension);
            bottomLeftRadius = array.getDimensionPixelOffset(0,
                defaultDimension);
            Logger.info(false, TAG, "mRadius --> ", mRadius);

            // A corner equal to the default 0 takes mRadius, so a corner set explicitly to 0 still
            // gets the shared radius. For example, topLeft 20 with radius 12 gives corners 20, 12,
            // 12, 12.
            if (defaultDimension == topRightRadius) {
                this.topRightRadius = mRadius;
            }

            if (defaultDimension == topLeftRadius) {
                this.topLeftRadius = mRadius;
            }

            if (defaultDimension == bottomLeftRadius) {
                this.bottomLeftRadius = mRadius;
            }

            if (defaultDimension == bottomRightRadius) {
                this.bottomRightRadius = mRadius;
            }
            array.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int leftValue, int top, int right, int bottom) {
        super.onLayout(changed, leftValue, top, right, bottom);
        // Cached for onDraw; before the first layout both are 0, so nothing is clipped.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            Logger.error(true, TAG, "canvas is null");
            return;
        }

        int maxLeftSize = 0;
        int maxUpperSize = 0;

        // The larger left radius plus the larger right radius must fit in the width, and the
        // larger top radius plus the larger bottom radius must be below the height. With 30 on
        // both left corners and 40 on both right corners, the needs are 70 and 80. A 100 x 100
        // view is clipped. A 100 x 80 view fails the strict height test and is drawn unclipped.
        maxLeftSize = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        maxUpperSize = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);

        if (mWidth >= maxLeftSize && mHeight > maxUpperSize) {
            Path path = new Path();
            // The path runs clockwise from the end of the top-left curve. Each corner is a
            // quadratic curve whose control point is the view's own corner.
            path.moveTo(topLeftRadius, 0);

            path.lineTo(mWidth - topRightRadius, 0); // 上边 左到右
            path.quadTo(mWidth, 0, mWidth, topRightRadius);

            path.lineTo(mWidth, mHeight - bottomRightRadius); // 右边 上到下
            path.quadTo(mWidth, mHeight, mWidth - bottomRightRadius, mHeight);

            path.lineTo(bottomLeftRadius, mHeight); // 下边 右到左
            path.quadTo(0, mHeight, 0, mHeight - bottomLeftRadius);

            path.lineTo(0, topLeftRadius); // 左边 下到上
            path.quadTo(0, 0, topLeftRadius, 0);

            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
