package com.huawei.uikit.hwimagebutton;

/**
 *  Define resource id of all drawables used by hwImageButton.
 */
public final class R$drawable {
    /**
     * The bolded divider is spelled no_padding and the plain one nopadding. Name lookups must
     * match each spelling exactly.
     */
    public static final int emui_horizontal_bolded_divider = 2131231288;
    public static final int emui_horizontal_bolded_divider_dark = 2131231289;
    public static final int emui_horizontal_bolded_divider_no_padding = 2131231290;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231291;
    public static final int emui_horizontal_divider = 2131231292;
    public static final int emui_horizontal_divider_dark = 2131231293;
    public static final int emui_horizontal_divider_nopadding = 2131231294;
    public static final int emui_horizontal_divider_nopadding_dark = 2131231295;
    /**
     * Each _dark drawable here is its base id plus one only because no other name sorts between
     * them. R$color shows this does not hold in general.
     */
    public static final int hwimagebutton_capsule_default_emui = 2131231584;
    public static final int hwimagebutton_capsule_default_emui_dark = 2131231585;
    public static final int hwimagebutton_capsule_pressed_layer = 2131231586;
    public static final int hwimagebutton_capsule_pressed_layer_dark = 2131231587;
    public static final int hwimagebutton_circle_connected_emui = 2131231588;
    public static final int hwimagebutton_circle_connected_emui_dark = 2131231589;
    public static final int hwimagebutton_circle_default_emui = 2131231590;
    public static final int hwimagebutton_circle_default_emui_dark = 2131231591;
    public static final int hwimagebutton_circle_handup_emui = 2131231592;
    public static final int hwimagebutton_circle_handup_emui_dark = 2131231593;
    public static final int hwimagebutton_circle_pressed_layer = 2131231594;
    public static final int hwimagebutton_circle_pressed_layer_dark = 2131231595;
}
