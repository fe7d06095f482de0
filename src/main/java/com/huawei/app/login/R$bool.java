package com.huawei.app.login;

/**
 * Boolean resource IDs, type 0x05: 2131034112 is 0x7F050000. The flag itself is read at runtime,
 * not stored here.
 */
public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int ga_autoActivityTracking = 2131034114;
    public static final int ga_dryRun = 2131034115;
    public static final int ga_optOut = 2131034116;
    public static final int ga_reportUncaughtExceptions = 2131034117;
    public static final int mtrl_btn_textappearance_all_caps = 2131034118;
}
