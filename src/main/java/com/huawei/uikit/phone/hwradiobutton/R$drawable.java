package com.huawei.uikit.phone.hwradiobutton;

/**
 * Drawable resource ID
 */
public final class R$drawable {
    /**
     * emui_horizontal_bolded_divider
     */
    public static final int emui_horizontal_bolded_divider = 2131231288;

    /**
     * emui_horizontal_bolded_divider_dark
     */
    public static final int emui_horizontal_bolded_divider_dark = 2131231289;

    /**
     * emui_horizontal_bolded_divider_no_padding
     */
    public static final int emui_horizontal_bolded_divider_no_padding = 2131231290;

    /**
     * emui_horizontal_bolded_divider_no_padding_dark
     */
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231291;

    /**
     * emui_horizontal_divider
     */
    public static final int emui_horizontal_divider = 2131231292;

    /**
     * emui_horizontal_divider_dark
     */
    public static final int emui_horizontal_divider_dark = 2131231293;

    /**
     * emui_horizontal_divider_nopadding
     */
    public static final int emui_horizontal_divider_nopadding = 2131231294;

    /**
     * emui_horizontal_divider_nopadding_dark
     */
    public static final int emui_horizontal_divider_nopadding_dark = 2131231295;

    /**
     * hwradiobutton_checked_bg
     */
    public static final int hwradiobutton_checked_bg = 2131231605;

    /**
     * hwradiobutton_checked_dark_bg
     */
    public static final int hwradiobutton_checked_dark_bg = 2131231606;

    /**
     * hwradiobutton_checked_disable_bg
     */
    public static final int hwradiobutton_checked_disable_bg = 2131231607;

    /**
     * hwradiobutton_checked_disable_dark_bg
     */
    public static final int hwradiobutton_checked_disable_dark_bg = 2131231608;

    /**
     * hwradiobutton_checked_disable_translucent_bg
     */
    public static final int hwradiobutton_checked_disable_translucent_bg = 2131231609;

    /**
     * hwradiobutton_checked_translucent_bg
     */
    public static final int hwradiobutton_checked_translucent_bg = 2131231610;

    /**
     * hwradiobutton_off
     */
    public static final int hwradiobutton_off = 2131231611;

    /**
     * hwradiobutton_off2on
     */
    public static final int hwradiobutton_off2on = 2131231612;

    /**
     * hwradiobutton_off2on_dark
     */
    public static final int hwradiobutton_off2on_dark = 2131231613;

    /**
     * hwradiobutton_off2on_translucent
     */
    public static final int hwradiobutton_off2on_translucent = 2131231614;

    /**
     * hwradiobutton_off_dark
     */
    public static final int hwradiobutton_off_dark = 2131231615;

    /**
     * hwradiobutton_off_disable
     */
    public static final int hwradiobutton_off_disable = 2131231616;

    /**
     * hwradiobutton_off_disable_dark
     */
    public static final int hwradiobutton_off_disable_dark = 2131231617;

    /**
     * hwradiobutton_off_disable_translucent
     */
    public static final int hwradiobutton_off_disable_translucent = 2131231618;

    /**
     * hwradiobutton_off_translucent
     */
    public static final int hwradiobutton_off_translucent = 2131231619;

    /**
     * hwradiobutton_on
     */
    public static final int hwradiobutton_on = 2131231620;

    /**
     * hwradiobutton_on2off
     */
    public static final int hwradiobutton_on2off = 2131231621;

    /**
     * hwradiobutton_on2off_dark
     */
    public static final int hwradiobutton_on2off_dark = 2131231622;

    /**
     * hwradiobutton_on2off_translucent
     */
    public static final int hwradiobutton_on2off_translucent = 2131231623;

    /**
     * hwradiobutton_on_dark
     */
    public static final int hwradiobutton_on_dark = 2131231624;

    /**
     * hwradiobutton_on_disable
     */
    public static final int hwradiobutton_on_disable = 2131231625;

    /**
     * hwradiobutton_on_disable_dark
     */
    public static final int hwradiobutton_on_disable_dark = 2131231626;

    /**
     * hwradiobutton_on_disable_translucent
     */
    public static final int hwradiobutton_on_disable_translucent = 2131231627;

    /**
     * hwradiobutton_on_translucent
     */
    public static final int hwradiobutton_on_translucent = 2131231628;

    /**
     * hwradiobutton_selector_emui
     */
    public static final int hwradiobutton_selector_emui = 2131231629;

    /**
     * hwradiobutton_selector_emui_dark
     */
    public static final int hwradiobutton_selector_emui_dark = 2131231630;

    /**
     * hwradiobutton_selector_emui_translucent
     */
    public static final int hwradiobutton_selector_emui_translucent = 2131231631;

    /**
     * hwradiobutton_unchecked_bg
     */
    public static final int hwradiobutton_unchecked_bg = 2131231632;

    /**
     * hwradiobutton_unchecked_dark_bg
     */
    public static final int hwradiobutton_unchecked_dark_bg = 2131231633;

    /**
     * hwradiobutton_unchecked_disable_bg
     */
    public static final int hwradiobutton_unchecked_disable_bg = 2131231634;

    /**
     * hwradiobutton_unchecked_disable_dark_bg
     */
    public static final int hwradiobutton_unchecked_disable_dark_bg = 2131231635;

    /**
     * hwradiobutton_unchecked_disable_translucent_bg
     */
    public static final int hwradiobutton_unchecked_disable_translucent_bg = 2131231636;

    /**
     * hwradiobutton_unchecked_translucent_bg
     */
    public static final int hwradiobutton_unchecked_translucent_bg = 2131231637;
}
