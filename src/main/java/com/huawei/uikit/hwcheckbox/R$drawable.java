package com.huawei.uikit.hwcheckbox;

/**
 * These are drawable resource IDs. The checkbox images come in three sizes (small, normal, large),
 * each in a light and a dark version.
 */
public final class R$drawable {
    public static final int emui_horizontal_bolded_divider = 2131231288;
    public static final int emui_horizontal_bolded_divider_dark = 2131231289;
    public static final int emui_horizontal_bolded_divider_no_padding = 2131231290;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231291;
    public static final int emui_horizontal_divider = 2131231292;
    public static final int emui_horizontal_divider_dark = 2131231293;
    public static final int emui_horizontal_divider_nopadding = 2131231294;
    public static final int emui_horizontal_divider_nopadding_dark = 2131231295;
    /**
     * The off2on and on2off transitions exist for every size and theme, but have no disabled form.
     */
    public static final int hwcheckbox_off2on_large = 2131231503;
    public static final int hwcheckbox_off2on_large_dark = 2131231504;
    public static final int hwcheckbox_off2on_normal = 2131231505;
    public static final int hwcheckbox_off2on_normal_dark = 2131231506;
    public static final int hwcheckbox_off2on_small = 2131231507;
    public static final int hwcheckbox_off2on_small_dark = 2131231508;
    /**
     * In the static off/on images, _dark comes before the size, as in hwcheckbox_off_dark_large.
     * In the off2on, on2off, selector and vector families, _dark follows the size, as in
     * hwcheckbox_off2on_large_dark. Code that assembles a name from parts must follow each
     * family's order.
     */
    public static final int hwcheckbox_off_dark_large = 2131231509;
    public static final int hwcheckbox_off_dark_normal = 2131231510;
    public static final int hwcheckbox_off_dark_small = 2131231511;
    public static final int hwcheckbox_off_disable_dark_large = 2131231512;
    public static final int hwcheckbox_off_disable_dark_normal = 2131231513;
    public static final int hwcheckbox_off_disable_dark_small = 2131231514;
    /**
     * The light disabled image has no theme marker. The dark one puts _dark between _disable and
     * the size, as in hwcheckbox_off_disable_dark_large.
     */
    public static final int hwcheckbox_off_disable_large = 2131231515;
    public static final int hwcheckbox_off_disable_normal = 2131231516;
    public static final int hwcheckbox_off_disable_small = 2131231517;
    public static final int hwcheckbox_off_large = 2131231518;
    public static final int hwcheckbox_off_normal = 2131231519;
    public static final int hwcheckbox_off_small = 2131231520;
    public static final int hwcheckbox_on2off_large = 2131231521;
    public static final int hwcheckbox_on2off_large_dark = 2131231522;
    public static final int hwcheckbox_on2off_normal = 2131231523;
    public static final int hwcheckbox_on2off_normal_dark = 2131231524;
    public static final int hwcheckbox_on2off_small = 2131231525;
    public static final int hwcheckbox_on2off_small_dark = 2131231526;
    public static final int hwcheckbox_on_dark_large = 2131231527;
    public static final int hwcheckbox_on_dark_normal = 2131231528;
    public static final int hwcheckbox_on_dark_small = 2131231529;
    public static final int hwcheckbox_on_disable_dark_large = 2131231530;
    public static final int hwcheckbox_on_disable_dark_normal = 2131231531;
    public static final int hwcheckbox_on_disable_dark_small = 2131231532;
    public static final int hwcheckbox_on_disable_large = 2131231533;
    public static final int hwcheckbox_on_disable_normal = 2131231534;
    public static final int hwcheckbox_on_disable_small = 2131231535;
    public static final int hwcheckbox_on_large = 2131231536;
    public static final int hwcheckbox_on_normal = 2131231537;
    public static final int hwcheckbox_on_small = 2131231538;
    public static final int hwcheckbox_selector_emui_large = 2131231539;
    public static final int hwcheckbox_selector_emui_large_dark = 2131231540;
    /**
     * Only the selector family has _v21 forms, and _v21 always comes after _dark.
     */
    public static final int hwcheckbox_selector_emui_large_dark_v21 = 2131231541;
    public static final int hwcheckbox_selector_emui_large_v21 = 2131231542;
    public static final int hwcheckbox_selector_emui_normal = 2131231543;
    public static final int hwcheckbox_selector_emui_normal_dark = 2131231544;
    public static final int hwcheckbox_selector_emui_normal_dark_v21 = 2131231545;
    public static final int hwcheckbox_selector_emui_normal_v21 = 2131231546;
    public static final int hwcheckbox_selector_emui_small = 2131231547;
    public static final int hwcheckbox_selector_emui_small_dark = 2131231548;
    public static final int hwcheckbox_selector_emui_small_dark_v21 = 2131231549;
    public static final int hwcheckbox_selector_emui_small_v21 = 2131231550;
    /**
     * The vector family covers on/off by enabled/disabled by three sizes by light/dark: 2 × 2 × 3
     * × 2 = 24 entries.
     */
    public static final int hwcheckbox_vector_off_disable_large = 2131231551;
    public static final int hwcheckbox_vector_off_disable_large_dark = 2131231552;
    public static final int hwcheckbox_vector_off_disable_normal = 2131231553;
    public static final int hwcheckbox_vector_off_disable_normal_dark = 2131231554;
    public static final int hwcheckbox_vector_off_disable_small = 2131231555;
    public static final int hwcheckbox_vector_off_disable_small_dark = 2131231556;
    public static final int hwcheckbox_vector_off_large = 2131231557;
    public static final int hwcheckbox_vector_off_large_dark = 2131231558;
    public static final int hwcheckbox_vector_off_normal = 2131231559;
    public static final int hwcheckbox_vector_off_normal_dark = 2131231560;
    public static final int hwcheckbox_vector_off_small = 2131231561;
    public static final int hwcheckbox_vector_off_small_dark = 2131231562;
    public static final int hwcheckbox_vector_on_disable_large = 2131231563;
    public static final int hwcheckbox_vector_on_disable_large_dark = 2131231564;
    public static final int hwcheckbox_vector_on_disable_normal = 2131231565;
    public static final int hwcheckbox_vector_on_disable_normal_dark = 2131231566;
    public static final int hwcheckbox_vector_on_disable_small = 2131231567;
    public static final int hwcheckbox_vector_on_disable_small_dark = 2131231568;
    public static final int hwcheckbox_vector_on_large = 2131231569;
    public static final int hwcheckbox_vector_on_large_dark = 2131231570;
    public static final int hwcheckbox_vector_on_normal = 2131231571;
    public static final int hwcheckbox_vector_on_normal_dark = 2131231572;
    public static final int hwcheckbox_vector_on_small = 2131231573;
    public static final int hwcheckbox_vector_on_small_dark = 2131231574;
}
