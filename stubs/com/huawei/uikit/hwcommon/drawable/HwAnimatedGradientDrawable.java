// Stand-in for the Huawei UI kit's HwAnimatedGradientDrawable (com.huawei.uikit.hwcommon.drawable, a
// vendor drawable absent from the tree): a GradientDrawable that shows its colour at the effect's
// alpha while the view is pressed and is invisible otherwise; the scale values are kept.
package com.huawei.uikit.hwcommon.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class HwAnimatedGradientDrawable extends GradientDrawable {
    private float maxRectAlpha = 1.0f;

    private float minRectScale = 1.0f;

    private float maxRectScale = 1.0f;

    private boolean forceDoScaleAnim;

    public HwAnimatedGradientDrawable(Context context) {
        super();
        setAlpha(0);
    }

    public void setMaxRectAlpha(float alpha) {
        this.maxRectAlpha = alpha;
    }

    public void setMinRectScale(float scale) {
        this.minRectScale = scale;
    }

    public void setMaxRectScale(float scale) {
        this.maxRectScale = scale;
    }

    public void setForceDoScaleAnim(boolean force) {
        this.forceDoScaleAnim = force;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean pressed = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_pressed) {
                pressed = true;
                break;
            }
        }
        setAlpha(pressed ? Math.round(maxRectAlpha * 255) : 0);
        return true;
    }
}
