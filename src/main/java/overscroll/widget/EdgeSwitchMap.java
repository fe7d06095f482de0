/*
 * Lookup table from each ScrollDirection ordinal to a case number: 1 to 4 for TOP, BOTTOM, LEFT
 * and RIGHT, 0 for any other constant.
 */
package overscroll.widget;

import com.huawei.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;

public class EdgeSwitchMap {
    // Maps each direction's ordinal to its switch case
    public static final int[] DIRECTION_SWITCH = new int[HwOverScrollLayout.ScrollDirection.values().length];

    static {
        // Each slot is filled in its own try, so a missing constant leaves that slot at 0 instead
        // of failing class initialisation.
        try {
            DIRECTION_SWITCH[HwOverScrollLayout.ScrollDirection.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DIRECTION_SWITCH[HwOverScrollLayout.ScrollDirection.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DIRECTION_SWITCH[HwOverScrollLayout.ScrollDirection.LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DIRECTION_SWITCH[HwOverScrollLayout.ScrollDirection.RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
