package com.huawei.uikit.hwcheckbox;

/**
 * The animators come in enter/exit pairs for edge, inner and on_bg_path, plus an off/on pair for
 * inner_bg_2.
 */
public final class R$animator {
    public static final int hwcheckbox_edge_anim_enter = 2130837521;
    public static final int hwcheckbox_edge_anim_exit = 2130837522;
    public static final int hwcheckbox_inner_anim_enter = 2130837523;
    public static final int hwcheckbox_inner_anim_exit = 2130837524;
    public static final int hwcheckbox_inner_bg_2_off = 2130837525;
    public static final int hwcheckbox_inner_bg_2_on = 2130837526;
    public static final int hwcheckbox_on_bg_path_enter = 2130837527;
    public static final int hwcheckbox_on_bg_path_exit = 2130837528;
}
