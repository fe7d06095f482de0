/*
 * Draws a saved background drawable stretched a little beyond an inset rectangle, and adds a
 * rounded focus outline with BlurCirclePaint while the layout is selected or focused. Children are
 * clipped to that inset rectangle, rounded on its right-hand corners. The inset and the outline's
 * corner radius come from a dimension resource read in initialize, while the blur width is read
 * again on every draw.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.blur.LogUtil;
import app.home.view.BlurCirclePaint;

import com.huawei.belnevex.launcher.R;

public class FocusedRoundCornerRelativeLayout extends RoundCornerRelativeLayout {
    public static final String TAG = FocusedRoundCornerRelativeLayout.class.getSimpleName();
    public Drawable background;
    public BlurCirclePaint focusPaint;
    public Rect focusBounds;
    public int inset;
    /**
     * Radius pairs for the top-left, top-right, bottom-right and bottom-left corners: the right
     * corners are rounded by 20 px and the left ones stay square.
     */
    public float[] cornerRadii = new float[]{0, 0, 20, 20, 20, 20, 0, 0};
    public int focusRadius;

    public FocusedRoundCornerRelativeLayout(Context context) {
        this(context, null, 0);
        initialize();
    }

    public FocusedRoundCornerRelativeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        initialize();
    }

    public FocusedRoundCornerRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initialize();
    }

    public final void initialize() {
        this.setDuplicateParentStateEnabled(true);
        // Captured once here; onDraw draws this saved drawable at bounds of its own.
        this.background = getBackground();
        focusPaint = new BlurCirclePaint(this);
        focusBounds = new Rect();
        focusRadius = getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.music_rank_list_radius);
        inset = focusRadius / 2;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        Path p = new Path();
        int width = getWidth();
        int height = getHeight();
        // Inset on the top, right and bottom but not the left. The clip is set before
        // super.dispatchDraw, so it confines only the children, not what onDraw drew earlier in
        // the draw pass.
        RectF rectF = new RectF(0, inset, width - inset, height - inset);

        p.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        canvas.clipPath(p);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            LogUtil.logInfo(TAG, "canvas is null.");
            return;
        }

        super.onDraw(canvas);

        // This local shadows the field, and subtracting it from the field inset pushes the bounds
        // past the clip. Example: radius 16 gives a field inset of 8, and with blur width 6 a
        // 300x100 view gets (2, 2, 298, 98).
        int inset = getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.music_rank_layout_blur_width);
        int left = this.inset - inset;
        int top = this.inset - inset;
        int right = getWidth() - this.inset + inset;
        int bottom = getHeight() - this.inset + inset;

        focusBounds.set(left, top, right, bottom);
        background.setBounds(focusBounds);
        background.draw(canvas);

        // The outline uses the same bounds as the background, with focusRadius corners.
        if (isSelected() || isFocused()) {
            canvas.drawRoundRect(focusBounds.left, focusBounds.top, focusBounds.right,
                    focusBounds.bottom,
                    focusRadius, focusRadius, focusPaint);
        }
    }
}
