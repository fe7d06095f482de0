package com.huawei.belnevex.videocall.call;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded Corners for TextureView Class
 */
public class TextureViewOutlineProvider extends ViewOutlineProvider {
    public static final int LEFT_MARGIN = 0;
    public static final int TOP_MARGIN = 0;
    public float mRadius;
    public Rect mRect;

    /**
     * Constructor of the TextureViewOutlineProvider class
     *
     * @param radius Rounding radius.
     * @param localViewRect rect of the local view, or null to use the view's visible bounds.
     */
    public TextureViewOutlineProvider(float radius, Rect localViewRect) {
        mRadius = radius;
        mRect = localViewRect;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (outline == null) {
            return;
        }
        int rightMargin = 0;
        int bottomMargin = 0;
        // With a given rect, the outline takes only its size and is anchored at 0,0. For example,
        // rect (100, 200, 500, 500) gives an outline of (0, 0, 400, 300).
        if (mRect != null) {
            outline.setRoundRect(new Rect(LEFT_MARGIN, TOP_MARGIN, mRect.width() - rightMargin, mRect.height() - bottomMargin),
                    mRadius);
        } else {
            if (view != null) {
                Rect rect = new Rect();
                // The on-screen visible part is used, so a partly clipped view gets a smaller
                // outline than its full size.
                view.getGlobalVisibleRect(rect);
                outline.setRoundRect(new Rect(LEFT_MARGIN, TOP_MARGIN, rect.right - rect.left - rightMargin, rect.bottom - rect.top - bottomMargin),
                        mRadius);
            }
        }
    }
}
