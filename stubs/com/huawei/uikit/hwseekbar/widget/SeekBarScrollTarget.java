// Stand-in for the Huawei UI kit's seek-bar scroll target (a vendor class absent from the tree): the
// HwSeekBar a generic-event detector adjusts with the mouse wheel.
package com.huawei.uikit.hwseekbar.widget;

import com.huawei.uikit.hwunifiedinteract.widget.HwGenericEventDetector;

public class SeekBarScrollTarget implements HwGenericEventDetector.Target {
    public final HwSeekBar seekBar;

    public SeekBarScrollTarget(HwSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
