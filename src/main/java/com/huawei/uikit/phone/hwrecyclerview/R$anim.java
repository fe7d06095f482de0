package com.huawei.uikit.phone.hwrecyclerview;

/**
 *  HwRecyclerView aar resource public index.
 */
public final class R$anim {
    public R$anim() {
    }

    /**
     * Compile-time constant: dependent classes copy this value when compiled.
     */
    public static final int hwrecyclerview_cubic_bezier_interpolator_type_33_33 = 2130772016;
}
