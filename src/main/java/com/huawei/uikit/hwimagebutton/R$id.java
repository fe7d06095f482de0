package com.huawei.uikit.hwimagebutton;

/**
 *  Define resource id used by hwImageButton.
 */
public final class R$id {
    /**
     * Compare against these constants directly, because the three ids are not consecutive.
     */
    public static final int fast = 2131428352;
    public static final int normal = 2131429453;
    public static final int slow = 2131429987;
}
