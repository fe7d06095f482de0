package com.huawei.uikit.hwimagebutton;

/**
 *  Define resource id of all variables used by hwImageButton.
 */
public final class R$integer {
    /**
     * This is the resource id, not the device type value. Read the value through Resources.
     */
    public static final int emui_device_type = 2131492873;
}
