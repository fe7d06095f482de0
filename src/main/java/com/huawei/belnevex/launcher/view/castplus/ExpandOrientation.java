/*
 * Directions a floating button strip can open toward, each with the integer its orientation field
 * holds.
 */
package com.huawei.belnevex.launcher.view.castplus;

public enum ExpandOrientation {
    EXPAND_TOP(1),
    EXPAND_BOTTOM(2),
    EXPAND_LEFT(3),
    FAB_RIGHT(4);
    
    public int mValue;

    private ExpandOrientation(int i) {
        this.mValue = i;
    }

    public int getValue() {
        return this.mValue;
    }
}
