/*
 * RelativeLayout that clips its canvas to a rectangle rounded only on its left-hand corners, after
 * drawing its own content. The inset of the clip comes from a dimension resource read once at
 * construction.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;

public class CustomRoundCornerRelativeLayout extends RelativeLayout {
    public static final String TAG = CustomRoundCornerRelativeLayout.class.getSimpleName();
    /**
     * Path.addRoundRect takes x/y radius pairs for the top-left, top-right, bottom-right and
     * bottom-left corners, so only the left corners are rounded, by 20 px.
     */
    public float[] cornerRadii = new float[]{20, 20, 0, 0, 0, 0, 20, 20};
    public int cornerRadius;
    public int halfCornerRadius;

    public CustomRoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCorners();
    }

    public CustomRoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCorners();
    }

    public CustomRoundCornerRelativeLayout(Context context) {
        super(context);
        initCorners();
    }

    public final void initCorners() {
        // The layout takes its drawable state, such as pressed or focused, from its parent.
        this.setDuplicateParentStateEnabled(true);
        cornerRadius = getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.music_rank_list_radius);
        // Integer division, so an odd radius such as 15 gives 7.
        halfCornerRadius = cornerRadius / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            LogUtil.logInfo(TAG, "canvas is null.");
            return;
        }

        super.onDraw(canvas);
        Path p = new Path();
        int width = getWidth();
        int height = getHeight();
        // Example: radius 16 in a 300x100 view gives (8, 8, 300, 92); the right edge is not inset.
        RectF rectF = new RectF(halfCornerRadius, halfCornerRadius,
                width, height - halfCornerRadius);

        p.addRoundRect(rectF, cornerRadii, Path.Direction.CCW);
        // The clip is set after super.onDraw, so it limits only what is drawn on this canvas
        // afterwards, not the content already drawn.
        canvas.clipPath(p);
    }
}
