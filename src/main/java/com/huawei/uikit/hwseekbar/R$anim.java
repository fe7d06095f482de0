package com.huawei.uikit.hwseekbar;

/**
 * 声明：组件定义anim的资源Id
 */
public final class R$anim {
    /**
     * The value is inlined wherever it is used, so it must match the anim Id in the packaged
     * resources.
     */
    public static final int hwseekbar_tips_window_exit = 0x7f010031;
}
