/*
 * Custom TextView that paints a background drawable inset by a padding dimension and, while the
 * view is selected or focused, a rounded outline on the same rectangle with a BlurCirclePaint.
 * Every constructor calls initView, which loads the drawable, paint, reusable rectangle and corner
 * radius once. onDraw then only recomputes the rectangle from the current size and padding.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import app.common.ui.util.AppEnvironment;
import app.blur.LogUtil;
import app.home.view.BlurCirclePaint;

import com.huawei.belnevex.launcher.R;

public class FocusedWithBorderTextView extends TextView {
    public static final String TAG = FocusedWithBorderTextView.class.getSimpleName();

    /**
     * background drawable
     */
    public Drawable mBorderDrawable;

    /**
     * focus border rectangle
     */
    public Rect mBorderRect;

    /**
     * focus border rounded rx and ry
     */
    public int mBorderRXY;

    /**
     * paint of focus border
     */
    public BlurCirclePaint mBorderPaint;

    public FocusedWithBorderTextView(Context context) {
        super(context);
        initView();
    }

    /**
     * initialize
     */
    public final void initView() {
        // The view takes its drawable state from its parent, so the background drawable's state
        // follows the parent's.
        setDuplicateParentStateEnabled(true);
        mBorderDrawable = getResources().getDrawable(R.drawable.music_classification_txt_bg,
                AppEnvironment.appContext.getTheme());
        mBorderPaint = new BlurCirclePaint(this);
        mBorderRect = new Rect();
        // One radius serves as both the x and y corner radius of the outline.
        mBorderRXY = getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.w_36);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            LogUtil.logInfo(TAG, "canvas is null.");
            return;
        }
        super.onDraw(canvas);

        // This is an extra inset on every side beyond the view's own padding. For a 300 by 100
        // view with no padding and a value of 8, the rectangle becomes (8, 8, 292, 92).
        int padding = getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.roundimageview_padding);

        int left = getPaddingLeft() + padding;
        int top = getPaddingTop() + padding;
        int right = getWidth() - getPaddingRight() - padding;
        int bottom = getHeight() - getPaddingBottom() - padding;

        // draw background drawable
        mBorderRect.set(left, top, right, bottom);
        // The drawable and the outline share this rectangle, so the border traces the background's
        // edge exactly.
        mBorderDrawable.setBounds(mBorderRect);
        mBorderDrawable.draw(canvas);

        // draw focus border line
        if (isSelected() || isFocused()) {
            canvas.drawRoundRect(mBorderRect.left, mBorderRect.top, mBorderRect.right, mBorderRect.bottom, mBorderRXY,
                    mBorderRXY, mBorderPaint);
        }
    }

    public FocusedWithBorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FocusedWithBorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FocusedWithBorderTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
