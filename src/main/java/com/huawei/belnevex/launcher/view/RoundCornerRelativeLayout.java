/*
 * RelativeLayout that has a RoundMaskDrawer set up the canvas before the layout and its children
 * draw, then restores one canvas state afterwards. onLayout keeps the drawer's rect at the view's
 * full local size, so the mask follows every layout.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.blur.LogUtil;
import app.home.view.RoundMaskDrawer;

public class RoundCornerRelativeLayout extends RelativeLayout {
    public static final String TAG = RoundCornerRelativeLayout.class.getSimpleName();
    public RoundMaskDrawer clipHelper;

    public RoundCornerRelativeLayout(Context context) {
        super(context);
        if (clipHelper == null) {
            clipHelper = new RoundMaskDrawer();
        }
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (clipHelper == null) {
            clipHelper = new RoundMaskDrawer();
        }
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (clipHelper == null) {
            clipHelper = new RoundMaskDrawer();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();

        // Local coordinates start at 0, independent of the left and top the parent passed in.
        clipHelper.rect.set(0.0F, 0.0F, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            LogUtil.logInfo(TAG, "canvas is null.");
            return;
        }
        clipHelper.draw(canvas);
        super.draw(canvas);
        // Pops one saved canvas state after super.draw, so whatever clipHelper.draw set up covers
        // the whole view and its children.
        canvas.restore();
    }
}
