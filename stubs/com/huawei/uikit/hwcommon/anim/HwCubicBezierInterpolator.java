// Stand-in for the Huawei UI kit's HwCubicBezierInterpolator (com.huawei.uikit.hwcommon.anim, a
// vendor class absent from the tree): the cubic Bezier easing from (0,0) to (1,1) through the two
// control points, which android.view.animation.PathInterpolator computes.
package com.huawei.uikit.hwcommon.anim;

import android.view.animation.PathInterpolator;

public class HwCubicBezierInterpolator extends PathInterpolator {
    public HwCubicBezierInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        super(controlX1, controlY1, controlX2, controlY2);
    }
}
