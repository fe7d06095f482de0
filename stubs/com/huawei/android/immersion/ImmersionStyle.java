// Stand-in for the EMUI framework's ImmersionStyle (com.huawei.android.immersion, a device API absent
// here): the suggested foreground style for a background colour, 1 (dark foreground) on a light
// background and 0 (light foreground) on a dark or mostly transparent one.
package com.huawei.android.immersion;

import android.graphics.Color;

public class ImmersionStyle {
    public static int getSuggestionForgroundColorStyle(int color) {
        if (Color.alpha(color) < 128) {
            return 0;
        }
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance >= 0.5 ? 1 : 0;
    }
}
