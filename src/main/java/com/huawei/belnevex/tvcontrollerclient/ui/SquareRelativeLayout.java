package com.huawei.belnevex.tvcontrollerclient.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Square relativeLayout
 */
public class SquareRelativeLayout extends RelativeLayout {

    /**
     * SquareRelativeLayout
     *
     * @param context context
     */
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    /**
     * SquareRelativeLayout
     *
     * @param context context
     * @param attrs   attrs
     */
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * SquareRelativeLayout
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * SquareRelativeLayout
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes  defStyleRes
     */
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The onMeasure callback
     *
     * @param widthMeasureSpec  the widthMeasureSpec
     * @param heightMeasureSpec the heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec of the smaller size becomes the width spec; an unspecified spec gives no size.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec))) {
            widthMeasureSpec = heightMeasureSpec;
        }
        // The same spec goes to both axes, so width and height are measured alike and the children
        // are laid out in a square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
