// Stand-in for the Huawei UI kit's HwSeekBar (com.huawei.uikit.hwseekbar.widget, a vendor widget
// absent from the tree): android.widget.SeekBar plus the kit's mouse-wheel adjustment hooks that
// HwGenericEventDetector drives (one wheel notch moves one step; no step size is set here).
package com.huawei.uikit.hwseekbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class HwSeekBar extends SeekBar {
    private boolean scrollAdjusting;

    private final Runnable scrollEndRunnable = () -> scrollAdjusting = false;

    public HwSeekBar(Context context) {
        super(context);
    }

    public HwSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The wheel's notches: the horizontal axis when it moved, else the vertical one.
     */
    public static int getScrollStep(HwSeekBar seekBar, int horizontal, int vertical) {
        return horizontal != 0 ? horizontal : vertical;
    }

    public static void beginScrollAdjust(HwSeekBar seekBar) {
        seekBar.scrollAdjusting = true;
    }

    public static boolean isStepEnabled(HwSeekBar seekBar) {
        return false;
    }

    public static float getStepValue(HwSeekBar seekBar) {
        return 1f;
    }

    public static void prepareScrollProgress(HwSeekBar seekBar) {
        seekBar.removeCallbacks(seekBar.scrollEndRunnable);
    }

    public static void setScrollProgress(HwSeekBar seekBar, int progress) {
        seekBar.setProgress(Math.max(seekBar.getMin(), Math.min(seekBar.getMax(), progress)));
    }

    public static Runnable getScrollEndRunnable(HwSeekBar seekBar) {
        return seekBar.scrollEndRunnable;
    }
}
