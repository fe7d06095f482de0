package com.huawei.belnevex.tvcontrollerclient.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Square imageView
 */
public class SquareImageView extends AppCompatImageView {
    /**
     * SquareImageView
     *
     * @param context context
     */
    public SquareImageView(Context context) {
        this(context, null);
    }

    /**
     * SquareImageView
     *
     * @param context context
     * @param attrs   attrs
     */
    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * SquareImageView
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The onMeasure callback
     *
     * @param widthMeasureSpec  the widthMeasureSpec
     * @param heightMeasureSpec the heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both axes, so the height is measured under the same
        // constraint as the width and the view comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
