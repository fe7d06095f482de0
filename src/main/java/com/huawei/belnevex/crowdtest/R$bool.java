package com.huawei.belnevex.crowdtest;

/**
 * Boolean resource IDs, type byte 0x05. 0x7f050000 is entry 0, and entries run 0 to 6 without
 * gaps.
 */
public final class R$bool
{

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static final int ga_autoActivityTracking = 0x7f050002;
    public static final int ga_dryRun = 0x7f050003;
    public static final int ga_optOut = 0x7f050004;
    public static final int ga_reportUncaughtExceptions = 0x7f050005;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050006;

    public R$bool()
    {
    }
}
