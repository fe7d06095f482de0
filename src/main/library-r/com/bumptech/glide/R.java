package com.bumptech.glide;

public final class R {

/**
 * Integer IDs of string resources, read through Android's Resources. Each value must match the
 * resource table the app is packaged with; a wrong value makes callers show another string or fail
 * the lookup.
 */
    public static final class string {
    /**
     * These are compile-time constants, so Java copies each value into every class that uses it;
     * changing one here leaves already-built callers holding the old number until they are
     * rebuilt.
     */
    public static final int abc_action_bar_home_description        = 0x7f130bce;
    public static final int abc_action_bar_up_description          = 0x7f130bcf;
    public static final int abc_action_menu_overflow_description   = 0x7f130bd0;
    public static final int abc_action_mode_done                   = 0x7f130bd1;
    public static final int abc_activity_chooser_view_see_all      = 0x7f130bd2;
    public static final int abc_activitychooserview_choose_application = 0x7f130bd3;
    public static final int abc_capital_off                        = 0x7f130bd4;
    public static final int abc_capital_on                         = 0x7f130bd5;
    public static final int abc_menu_alt_shortcut_label            = 0x7f130bd6;
    public static final int abc_menu_ctrl_shortcut_label           = 0x7f130bd7;
    public static final int abc_menu_delete_shortcut_label         = 0x7f130bd8;
    public static final int abc_menu_enter_shortcut_label          = 0x7f130bd9;
    public static final int abc_menu_function_shortcut_label       = 0x7f130bda;
    public static final int abc_menu_meta_shortcut_label           = 0x7f130bdb;
    public static final int abc_menu_shift_shortcut_label          = 0x7f130bdc;
    public static final int abc_menu_space_shortcut_label          = 0x7f130bdd;
    public static final int abc_menu_sym_shortcut_label            = 0x7f130bde;
    public static final int abc_prepend_shortcut_label             = 0x7f130bdf;
    public static final int abc_search_hint                        = 0x7f130be0;
    public static final int abc_searchview_description_clear       = 0x7f130be1;
    public static final int abc_searchview_description_query       = 0x7f130be2;
    public static final int abc_searchview_description_search      = 0x7f130be3;
    public static final int abc_searchview_description_submit      = 0x7f130be4;
    public static final int abc_searchview_description_voice       = 0x7f130be5;
    public static final int abc_shareactionprovider_share_with     = 0x7f130be6;
    public static final int abc_shareactionprovider_share_with_application = 0x7f130be7;
    public static final int abc_toolbar_collapse_description       = 0x7f130be8;
    public static final int search_menu_title                      = 0x7f13197d;
    public static final int status_bar_notification_info_overflow  = 0x7f131b2d;
    }
}
