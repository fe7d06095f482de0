package com.huawei.uikit.hwlistpattern;

public final class R {

/**
 * Drawable ID
 */
    public static final class drawable {
    /**
     * Each field is a static final int with a literal value, so it is a compile-time constant. The
     * compiler copies the number into every class that reads it, and the field can serve as a
     * switch case label. If a value here changes, any caller that is not recompiled keeps the old
     * number. Each number must also equal the ID the packaged resource table holds for the same
     * name. If it does not, a lookup returns a different drawable or throws
     * Resources.NotFoundException.
     */
    public static final int emui_horizontal_divider = 2131231292;
    /**
     * The values follow the alphabetical order of the names, not the order of declaration. The
     * eight emui_horizontal_* divider fields occupy 2131231288 to 2131231295 with no gaps. For
     * example, bolded_divider is 288, bolded_divider_dark is 289, divider is 292 and
     * divider_nopadding_dark is 295.
     */
    public static final int emui_horizontal_divider_dark = 2131231293;
    /**
     * "_dark" comes before "_no_padding" in the sort, so bolded_divider_dark (289) sits between
     * bolded_divider (288) and this field (290). A dark variant is one above its light name here
     * only because nothing else sorts between them.
     */
    public static final int emui_horizontal_bolded_divider_no_padding = 2131231290;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231291;
    public static final int emui_horizontal_bolded_divider = 2131231288;
    public static final int emui_horizontal_bolded_divider_dark = 2131231289;
    public static final int emui_horizontal_divider_nopadding = 2131231294;
    public static final int emui_horizontal_divider_nopadding_dark = 2131231295;
    /**
     * The four arrow fields run from 2131231596 to 2131231599. They end just below
     * hwprogressbar_bg_emui (2131231600). The ordering holds across component prefixes, not only
     * within one.
     */
    public static final int hwlistpattern_arrow_down = 2131231596;
    public static final int hwlistpattern_arrow_down_img = 2131231597;
    public static final int hwlistpattern_arrow_right = 2131231598;
    public static final int hwlistpattern_arrow_right_img = 2131231599;
    /**
     * The two checkbox animations take 2131230945 to 2131230948, and the radio fields begin at
     * 2131230977. The numbers in between belong to names this class does not declare. A missing ID
     * must never be filled by counting from a neighbour.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230945;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230946;
    public static final int btn_checkbox_unchecked_mtrl = 2131230947;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230948;
    public static final int btn_radio_off_mtrl = 2131230977;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230978;
    public static final int btn_radio_on_mtrl = 2131230979;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230980;
    /**
     * The notification fields cover 2131232656 to 2131232667 without gaps, but they are declared
     * in two places. Three are here and the other nine are near the end of the class. When
     * checking for a duplicate or a free value, read both groups.
     */
    public static final int notification_template_icon_bg = 2131232664;
    public static final int notification_tile_bg = 2131232666;
    public static final int notify_panel_notification_icon_bg = 2131232667;
    /**
     * The light frame is declared first, but its value (2131232967) is one above the dark one
     * (2131232966). "dark" sorts before "light", so declaration order says nothing about value
     * order.
     */
    public static final int tooltip_frame_light = 2131232967;
    public static final int tooltip_frame_dark = 2131232966;
    /**
     * The hwcheckbox bitmap, selector and vector fields together fill 2131231503 to 2131231574
     * with no gaps. This group is declared in a different order from its values.
     */
    public static final int hwcheckbox_on_disable_small = 2131231535;
    public static final int hwcheckbox_off_disable_small = 2131231517;
    public static final int hwcheckbox_on_disable_normal = 2131231534;
    public static final int hwcheckbox_off_disable_normal = 2131231516;
    public static final int hwcheckbox_on_disable_large = 2131231533;
    public static final int hwcheckbox_off_disable_large = 2131231515;
    public static final int hwcheckbox_on_small = 2131231538;
    public static final int hwcheckbox_on_normal = 2131231537;
    public static final int hwcheckbox_off_small = 2131231520;
    public static final int hwcheckbox_off_normal = 2131231519;
    public static final int hwcheckbox_on_large = 2131231536;
    public static final int hwcheckbox_off_large = 2131231518;
    /**
     * Transition names put the size before "_dark", while the state names below put "_dark" before
     * the size. So off2on_small_dark is 2131231508 but on_dark_small is 2131231529. No fixed
     * offset turns a light ID into its dark ID, and a variant's ID cannot be computed by
     * arithmetic.
     */
    public static final int hwcheckbox_off2on_small = 2131231507;
    public static final int hwcheckbox_off2on_normal = 2131231505;
    public static final int hwcheckbox_off2on_large = 2131231503;
    public static final int hwcheckbox_on2off_small = 2131231525;
    public static final int hwcheckbox_on2off_normal = 2131231523;
    public static final int hwcheckbox_on2off_large = 2131231521;
    public static final int hwcheckbox_on_disable_dark_small = 2131231532;
    public static final int hwcheckbox_off_disable_dark_small = 2131231514;
    public static final int hwcheckbox_on_disable_dark_normal = 2131231531;
    public static final int hwcheckbox_off_disable_dark_normal = 2131231513;
    public static final int hwcheckbox_on_disable_dark_large = 2131231530;
    public static final int hwcheckbox_off_disable_dark_large = 2131231512;
    public static final int hwcheckbox_on_dark_small = 2131231529;
    public static final int hwcheckbox_on_dark_normal = 2131231528;
    public static final int hwcheckbox_off_dark_small = 2131231511;
    public static final int hwcheckbox_off_dark_normal = 2131231510;
    public static final int hwcheckbox_on_dark_large = 2131231527;
    public static final int hwcheckbox_off_dark_large = 2131231509;
    /**
     * Under alphabetical order each dark transition directly follows its light one. off2on_large
     * is 503 and off2on_large_dark is 504, then normal is 505 and normal_dark is 506. The same
     * steps do not hold for the state drawables above.
     */
    public static final int hwcheckbox_off2on_small_dark = 2131231508;
    public static final int hwcheckbox_off2on_normal_dark = 2131231506;
    public static final int hwcheckbox_off2on_large_dark = 2131231504;
    public static final int hwcheckbox_on2off_small_dark = 2131231526;
    public static final int hwcheckbox_on2off_normal_dark = 2131231524;
    public static final int hwcheckbox_on2off_large_dark = 2131231522;
    /**
     * The selectors take 2131231539 to 2131231550, four per size. For large, the order is large
     * (539), large_dark (540), large_dark_v21 (541), large_v21 (542). The "_v21" form of a name is
     * therefore not one step from its base.
     */
    public static final int hwcheckbox_selector_emui_large = 2131231539;
    public static final int hwcheckbox_selector_emui_normal = 2131231543;
    public static final int hwcheckbox_selector_emui_small = 2131231547;
    public static final int hwcheckbox_selector_emui_large_v21 = 2131231542;
    public static final int hwcheckbox_selector_emui_normal_v21 = 2131231546;
    public static final int hwcheckbox_selector_emui_small_v21 = 2131231550;
    public static final int hwcheckbox_selector_emui_large_dark = 2131231540;
    public static final int hwcheckbox_selector_emui_normal_dark = 2131231544;
    public static final int hwcheckbox_selector_emui_small_dark = 2131231548;
    public static final int hwcheckbox_selector_emui_large_dark_v21 = 2131231541;
    public static final int hwcheckbox_selector_emui_normal_dark_v21 = 2131231545;
    public static final int hwcheckbox_selector_emui_small_dark_v21 = 2131231549;
    /**
     * The abc_ fields run from 2131230741 to 2131230819, but this class leaves out 2131230804 to
     * 2131230805 and 2131230811 to 2131230813. The class lists only a subset of the drawables in
     * that range.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230741;
    public static final int abc_action_bar_item_background_material = 2131230742;
    public static final int abc_btn_borderless_material = 2131230743;
    public static final int abc_btn_check_material = 2131230744;
    public static final int abc_btn_check_material_anim = 2131230745;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230746;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230747;
    public static final int abc_btn_colored_material = 2131230748;
    public static final int abc_btn_default_mtrl_shape = 2131230749;
    public static final int abc_btn_radio_material = 2131230750;
    public static final int abc_btn_radio_material_anim = 2131230751;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230752;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230753;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230754;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230755;
    public static final int abc_cab_background_internal_bg = 2131230756;
    public static final int abc_cab_background_top_material = 2131230757;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230758;
    public static final int abc_control_background_material = 2131230759;
    public static final int abc_dialog_material_background = 2131230760;
    public static final int abc_edit_text_material = 2131230761;
    public static final int abc_ic_ab_back_material = 2131230762;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230763;
    public static final int abc_ic_clear_material = 2131230764;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230765;
    public static final int abc_ic_go_search_api_material = 2131230766;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230767;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230768;
    public static final int abc_ic_menu_overflow_material = 2131230769;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230770;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230771;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230772;
    public static final int abc_ic_search_api_material = 2131230773;
    public static final int abc_ic_voice_search_api_material = 2131230774;
    public static final int abc_item_background_holo_dark = 2131230775;
    public static final int abc_item_background_holo_light = 2131230776;
    public static final int abc_list_divider_material = 2131230777;
    public static final int abc_list_divider_mtrl_alpha = 2131230778;
    public static final int abc_list_focused_holo = 2131230779;
    public static final int abc_list_longpressed_holo = 2131230780;
    public static final int abc_list_pressed_holo_dark = 2131230781;
    public static final int abc_list_pressed_holo_light = 2131230782;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230783;
    public static final int abc_list_selector_background_transition_holo_light = 2131230784;
    public static final int abc_list_selector_disabled_holo_dark = 2131230785;
    public static final int abc_list_selector_disabled_holo_light = 2131230786;
    public static final int abc_list_selector_holo_dark = 2131230787;
    public static final int abc_list_selector_holo_light = 2131230788;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230789;
    public static final int abc_popup_background_mtrl_mult = 2131230790;
    public static final int abc_ratingbar_indicator_material = 2131230791;
    public static final int abc_ratingbar_material = 2131230792;
    public static final int abc_ratingbar_small_material = 2131230793;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230794;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230795;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230796;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230797;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230798;
    public static final int abc_seekbar_thumb_material = 2131230799;
    public static final int abc_seekbar_tick_mark_material = 2131230800;
    public static final int abc_seekbar_track_material = 2131230801;
    public static final int abc_spinner_mtrl_am_alpha = 2131230802;
    public static final int abc_spinner_textfield_background_material = 2131230803;
    /**
     * This value is three above abc_spinner_textfield_background_material (2131230803), not one.
     * The two numbers in between have no field in this class.
     */
    public static final int abc_switch_thumb_material = 2131230806;
    public static final int abc_switch_track_mtrl_alpha = 2131230807;
    public static final int abc_tab_indicator_material = 2131230808;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
    public static final int abc_text_cursor_material = 2131230810;
    /**
     * This value jumps from 2131230810 to 2131230814. Three IDs between the text cursor and the
     * textfield drawables are not declared here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230814;
    public static final int abc_textfield_default_mtrl_alpha = 2131230815;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230816;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230817;
    public static final int abc_textfield_search_material = 2131230818;
    public static final int abc_vector_test = 2131230819;
    /**
     * The three spinner selector backgrounds (2131231689 to 2131231691) sit directly above
     * hwspinner_menu_dark (2131231688). They are declared far from the other hwspinner fields,
     * which start at 2131231651.
     */
    public static final int hwspinner_selector_background_emui = 2131231689;
    public static final int hwspinner_selector_background_emui_dark = 2131231690;
    public static final int hwspinner_selector_background_emui_translucent = 2131231691;
    public static final int hwswitch_checked_bg = 2131231698;
    public static final int hwswitch_checked_bg_dark = 2131231699;
    public static final int hwswitch_checked_bg_translucent = 2131231700;
    public static final int hwswitch_checked_disabled_emui = 2131231701;
    /**
     * Lookups must use this name exactly as written. It is a different identifier from the
     * "checked" names beside it, and its value, 2131231702, comes after
     * hwswitch_checked_disabled_emui (2131231701) in the sort.
     */
    public static final int hwswitch_cheked_disable_emui_dark = 2131231702;
    public static final int hwswitch_cheked_disable_emui_translucent = 2131231703;
    public static final int hwswitch_thumb_dark = 2131231715;
    public static final int hwswitch_thumb_emui = 2131231720;
    public static final int hwswitch_thumb_translucent = 2131231722;
    public static final int hwswitch_unchecked_bg = 2131231729;
    public static final int hwswitch_unchecked_bg_dark = 2131231730;
    public static final int hwswitch_unchecked_bg_translucent = 2131231731;
    public static final int hwswitch_unchecked_disable_emui = 2131231732;
    public static final int hwswitch_unchecked_disable_emui_dark = 2131231733;
    public static final int hwswitch_unchecked_disable_emui_translucent = 2131231734;
    public static final int hwspinner_default_emui = 2131231651;
    public static final int hwspinner_default_emui_dark = 2131231652;
    public static final int hwspinner_divider_horizontal_gray_emui = 2131231655;
    public static final int hwspinner_disabled_emui = 2131231653;
    public static final int hwspinner_disabled_emui_dark = 2131231654;
    public static final int hwspinner_menu = 2131231685;
    public static final int hwspinner_menu_bg = 2131231686;
    public static final int hwspinner_menu_bg_dark = 2131231687;
    public static final int hwspinner_menu_dark = 2131231688;
    public static final int hwspinner_list_selector_background_disabled_emui = 2131231656;
    public static final int hwspinner_list_selector_background_focused_bottom_emui = 2131231657;
    public static final int hwspinner_list_selector_background_focused_bottom_emui_dark = 2131231658;
    public static final int hwspinner_list_selector_background_focused_middle_emui = 2131231659;
    public static final int hwspinner_list_selector_background_focused_middle_emui_dark = 2131231660;
    public static final int hwspinner_list_selector_background_focused_single_emui = 2131231661;
    public static final int hwspinner_list_selector_background_focused_single_emui_dark = 2131231662;
    public static final int hwspinner_list_selector_background_focused_top_emui = 2131231663;
    public static final int hwspinner_list_selector_background_focused_top_emui_dark = 2131231664;
    public static final int hwspinner_list_selector_background_longpress_bottom_emui = 2131231665;
    public static final int hwspinner_list_selector_background_longpress_emui = 2131231666;
    public static final int hwspinner_list_selector_background_longpress_emui_dark = 2131231667;
    public static final int hwspinner_list_selector_background_longpress_single_emui = 2131231668;
    public static final int hwspinner_list_selector_background_longpress_top_emui = 2131231669;
    public static final int hwspinner_list_selector_background_pressed_bottom_emui = 2131231670;
    public static final int hwspinner_list_selector_background_pressed_emui = 2131231671;
    public static final int hwspinner_list_selector_background_pressed_emui_dark = 2131231672;
    public static final int hwspinner_list_selector_background_pressed_single_emui = 2131231673;
    public static final int hwspinner_list_selector_background_pressed_top_emui = 2131231674;
    public static final int hwspinner_list_selector_background_transition_bottom_emui = 2131231675;
    public static final int hwspinner_list_selector_background_transition_emui = 2131231676;
    public static final int hwspinner_list_selector_background_transition_emui_dark = 2131231677;
    public static final int hwspinner_list_selector_background_transition_single_emui = 2131231678;
    public static final int hwspinner_list_selector_background_transition_top_emui = 2131231679;
    public static final int hwspinner_list_selector_bottom_emui = 2131231680;
    public static final int hwspinner_list_selector_emui = 2131231681;
    public static final int hwspinner_list_selector_emui_dark = 2131231682;
    public static final int hwspinner_list_selector_single_emui = 2131231683;
    public static final int hwspinner_list_selector_top_emui = 2131231684;
    public static final int hwswitch_bg_disabled_emui = 2131231692;
    public static final int hwswitch_bg_off_emui = 2131231693;
    public static final int hwswitch_bg_off_press_emui = 2131231694;
    public static final int hwswitch_bg_on_disabled_emui = 2131231695;
    public static final int hwswitch_bg_on_emui = 2131231696;
    public static final int hwswitch_bg_on_press_emui = 2131231697;
    public static final int hwswitch_selector_inner_emui = 2131231704;
    public static final int hwswitch_selector_inner_emui_17 = 2131231705;
    public static final int hwswitch_selector_inner_emui_dark = 2131231706;
    public static final int hwswitch_selector_inner_emui_translucent = 2131231707;
    /**
     * The dark track is declared before the plain one, but its value is higher. The order by value
     * is emui (708), emui_17 (709), emui_dark (710), emui_translucent (711).
     */
    public static final int hwswitch_selector_track_emui_dark = 2131231710;
    public static final int hwswitch_selector_track_emui = 2131231708;
    public static final int hwswitch_selector_track_emui_translucent = 2131231711;
    public static final int hwswitch_selector_track_emui_17 = 2131231709;
    public static final int hwswitch_thumb_activated_emui = 2131231713;
    public static final int hwswitch_thumb_activated_pressed_emui = 2131231714;
    public static final int hwswitch_thumb_off_pressed_emui = 2131231721;
    /**
     * hwswitch_thumb_disable_emui (2131231717) and hwswitch_thumb_disabled_emui (2131231719)
     * differ by a single letter and are separate drawables. Choosing one in place of the other
     * compiles without error and shows a different image.
     */
    public static final int hwswitch_thumb_disable_dark = 2131231716;
    public static final int hwswitch_thumb_disable_emui = 2131231717;
    public static final int hwswitch_thumb_disable_translucent = 2131231718;
    public static final int hwswitch_thumb_disabled_emui = 2131231719;
    /**
     * The bare name hwswitch_thumb has the lowest thumb value, 2131231712, because a prefix sorts
     * before all its longer forms. The thumb, track and unchecked fields then continue without
     * gaps up to 2131231734.
     */
    public static final int hwswitch_thumb = 2131231712;
    public static final int hwswitch_track_off2on = 2131231723;
    public static final int hwswitch_track_off2on_dark = 2131231724;
    public static final int hwswitch_track_off2on_translucent = 2131231725;
    public static final int hwswitch_track_on2off = 2131231726;
    public static final int hwswitch_track_on2off_dark = 2131231727;
    public static final int hwswitch_track_on2off_translucent = 2131231728;
    /**
     * The hwbutton fields fill 2131231438 to 2131231490. default, emphasize and text_btn each form
     * their own sorted run. Within a run, the "_small_" names come after all the full-size names,
     * so default_emui is 438 but default_small_emui is 450.
     */
    public static final int hwbutton_default_emui = 2131231438;
    public static final int hwbutton_default_small_emui = 2131231450;
    public static final int hwbutton_default_emui_dark = 2131231439;
    public static final int hwbutton_default_small_emui_dark = 2131231451;
    public static final int hwbutton_default_emui_disable_drawable = 2131231440;
    public static final int hwbutton_default_small_emui_disable_drawable = 2131231452;
    public static final int hwbutton_default_emui_disable_drawable_dark = 2131231441;
    public static final int hwbutton_default_small_emui_disable_drawable_dark = 2131231453;
    public static final int hwbutton_default_emui_drawable = 2131231443;
    public static final int hwbutton_default_small_emui_drawable = 2131231455;
    public static final int hwbutton_default_emui_drawable_dark = 2131231444;
    public static final int hwbutton_default_small_emui_drawable_dark = 2131231456;
    public static final int hwbutton_default_emui_pressed_layer = 2131231446;
    public static final int hwbutton_default_small_emui_pressed_layer = 2131231458;
    public static final int hwbutton_default_emui_pressed_layer_dark = 2131231447;
    public static final int hwbutton_default_small_emui_pressed_layer_dark = 2131231459;
    public static final int hwbutton_default_emui_translucent = 2131231449;
    public static final int hwbutton_default_small_emui_translucent = 2131231461;
    public static final int hwbutton_default_emui_disable_drawable_translucent = 2131231442;
    public static final int hwbutton_default_small_emui_disable_drawable_translucent = 2131231454;
    public static final int hwbutton_default_small_emui_drawable_translucent = 2131231457;
    public static final int hwbutton_default_emui_drawable_translucent = 2131231445;
    public static final int hwbutton_default_emui_pressed_layer_translucent = 2131231448;
    public static final int hwbutton_default_small_emui_pressed_layer_translucent = 2131231460;
    public static final int hwbutton_selector_borderless_emui = 2131231486;
    public static final int hwbutton_selector_borderless_emui_dark = 2131231487;
    public static final int hwbutton_emphasize_emui = 2131231462;
    public static final int hwbutton_emphasize_emui_dark = 2131231463;
    public static final int hwbutton_emphasize_small_emui = 2131231474;
    public static final int hwbutton_emphasize_small_emui_dark = 2131231475;
    public static final int hwbutton_emphasize_emui_disable_drawable = 2131231464;
    public static final int hwbutton_emphasize_small_emui_disable_drawable = 2131231476;
    public static final int hwbutton_emphasize_emui_disable_drawable_dark = 2131231465;
    public static final int hwbutton_emphasize_small_emui_disable_drawable_dark = 2131231477;
    public static final int hwbutton_emphasize_emui_drawable = 2131231467;
    public static final int hwbutton_emphasize_small_emui_drawable = 2131231479;
    public static final int hwbutton_emphasize_emui_drawable_dark = 2131231468;
    public static final int hwbutton_emphasize_small_emui_drawable_dark = 2131231480;
    public static final int hwbutton_emphasize_emui_pressed_layer = 2131231470;
    public static final int hwbutton_emphasize_emui_pressed_layer_dark = 2131231471;
    public static final int hwbutton_emphasize_emui_pressed_layer_translucent = 2131231472;
    public static final int hwbutton_emphasize_small_emui_pressed_layer = 2131231482;
    public static final int hwbutton_emphasize_small_emui_pressed_layer_dark = 2131231483;
    public static final int hwbutton_emphasize_small_emui_pressed_layer_translucent = 2131231484;
    public static final int hwbutton_emphasize_emui_disable_drawable_translucent = 2131231466;
    public static final int hwbutton_emphasize_emui_drawable_translucent = 2131231469;
    public static final int hwbutton_emphasize_emui_translucent = 2131231473;
    public static final int hwbutton_text_btn_pressed = 2131231489;
    public static final int hwbutton_text_btn_pressed_dark = 2131231490;
    public static final int hwbutton_text_btn_default = 2131231488;
    public static final int hwbutton_emphasize_small_emui_drawable_translucent = 2131231481;
    public static final int hwbutton_emphasize_small_emui_disable_drawable_translucent = 2131231478;
    public static final int hwbutton_emphasize_small_emui_translucent = 2131231485;
    /**
     * The progress bar fields take 2131231600 to 2131231604. The two horizontal drawables, at 601
     * and 602, sit between bg and primary, even though they are declared much further down.
     */
    public static final int hwprogressbar_bg_emui = 2131231600;
    public static final int hwprogressbar_primary_emui = 2131231603;
    public static final int hwprogressbar_secondary_emui = 2131231604;
    /**
     * The radio button fields fill 2131231605 to 2131231637, and hwseekbar continues directly at
     * 2131231638. on_disable (2131231625) lies nine above off_disable (2131231616), because every
     * "off" name sorts before every "on" name.
     */
    public static final int hwradiobutton_on_disable = 2131231625;
    public static final int hwradiobutton_off_disable = 2131231616;
    public static final int hwradiobutton_unchecked_disable_translucent_bg = 2131231636;
    public static final int hwradiobutton_on_disable_translucent = 2131231627;
    public static final int hwradiobutton_off_disable_translucent = 2131231618;
    public static final int hwradiobutton_unchecked_disable_bg = 2131231634;
    public static final int hwradiobutton_checked_disable_translucent_bg = 2131231609;
    public static final int hwradiobutton_on_disable_dark = 2131231626;
    public static final int hwradiobutton_off_disable_dark = 2131231617;
    public static final int hwradiobutton_unchecked_disable_dark_bg = 2131231635;
    public static final int hwradiobutton_checked_disable_bg = 2131231607;
    public static final int hwradiobutton_checked_disable_dark_bg = 2131231608;
    /**
     * The seekbar fields fill 2131231638 to 2131231650. Thumb and tip entries are declared out of
     * value order. For example, thumb_normal_emui (646) is declared after track_enable_emui (650).
     */
    public static final int hwseekbar_bg_emui = 2131231638;
    public static final int hwseekbar_circle_emui = 2131231639;
    public static final int hwseekbar_primary_emui = 2131231640;
    public static final int hwseekbar_secondary_emui = 2131231641;
    public static final int hwseekbar_selector_thumb_emui = 2131231642;
    public static final int hwseekbar_selector_tip_bubble_emui = 2131231643;
    public static final int hwseekbar_thumb_pressed_emui = 2131231647;
    public static final int hwseekbar_tip_bubble_bg = 2131231648;
    public static final int hwseekbar_track_enable_emui = 2131231650;
    public static final int hwseekbar_thumb_normal_emui = 2131231646;
    public static final int hwseekbar_thumb_disabled_emui = 2131231645;
    public static final int hwseekbar_selector_tip_single_emui = 2131231644;
    public static final int hwseekbar_tip_single_bg = 2131231649;
    public static final int hwradiobutton_on_dark = 2131231624;
    public static final int hwradiobutton_off_dark = 2131231615;
    public static final int hwradiobutton_on2off = 2131231621;
    public static final int hwradiobutton_on2off_translucent = 2131231623;
    public static final int hwradiobutton_on2off_dark = 2131231622;
    public static final int hwradiobutton_off2on_translucent = 2131231614;
    public static final int hwradiobutton_off2on = 2131231612;
    public static final int hwradiobutton_on = 2131231620;
    public static final int hwradiobutton_selector_emui_translucent = 2131231631;
    public static final int hwradiobutton_selector_emui = 2131231629;
    public static final int hwradiobutton_selector_emui_dark = 2131231630;
    public static final int hwradiobutton_off2on_dark = 2131231613;
    public static final int hwradiobutton_off = 2131231611;
    public static final int hwradiobutton_off_translucent = 2131231619;
    public static final int hwradiobutton_on_translucent = 2131231628;
    public static final int hwradiobutton_unchecked_translucent_bg = 2131231637;
    public static final int hwradiobutton_checked_translucent_bg = 2131231610;
    public static final int hwradiobutton_unchecked_dark_bg = 2131231633;
    public static final int hwprogressbar_horizontal_emui = 2131231601;
    public static final int hwprogressbar_horizontal_emui_dark = 2131231602;
    public static final int hwradiobutton_unchecked_bg = 2131231632;
    public static final int hwradiobutton_checked_bg = 2131231605;
    public static final int hwradiobutton_checked_dark_bg = 2131231606;
    /**
     * The vector checkbox fields fill 2131231551 to 2131231574. Within each state, "_large",
     * "_normal" and "_small" come in that order. The dark form of a vector name is one above its
     * light form, because "_dark" is a suffix here.
     */
    public static final int hwcheckbox_vector_on_small_dark = 2131231574;
    public static final int hwcheckbox_vector_on_disable_small_dark = 2131231568;
    public static final int hwcheckbox_vector_off_small_dark = 2131231562;
    public static final int hwcheckbox_vector_off_disable_small_dark = 2131231556;
    public static final int hwcheckbox_vector_on_normal_dark = 2131231572;
    public static final int hwcheckbox_vector_on_disable_normal_dark = 2131231566;
    public static final int hwcheckbox_vector_off_normal_dark = 2131231560;
    public static final int hwcheckbox_vector_off_disable_normal_dark = 2131231554;
    public static final int hwcheckbox_vector_on_large_dark = 2131231570;
    public static final int hwcheckbox_vector_on_disable_large_dark = 2131231564;
    public static final int hwcheckbox_vector_off_large_dark = 2131231558;
    public static final int hwcheckbox_vector_off_disable_large_dark = 2131231552;
    public static final int hwcheckbox_vector_on_large = 2131231569;
    public static final int hwcheckbox_vector_on_disable_large = 2131231563;
    public static final int hwcheckbox_vector_off_large = 2131231557;
    public static final int hwcheckbox_vector_off_disable_large = 2131231551;
    public static final int hwcheckbox_vector_on_normal = 2131231571;
    public static final int hwcheckbox_vector_on_disable_normal = 2131231565;
    public static final int hwcheckbox_vector_off_normal = 2131231559;
    public static final int hwcheckbox_vector_off_disable_normal = 2131231553;
    public static final int hwcheckbox_vector_on_small = 2131231573;
    public static final int hwcheckbox_vector_on_disable_small = 2131231567;
    public static final int hwcheckbox_vector_off_small = 2131231561;
    public static final int hwcheckbox_vector_off_disable_small = 2131231555;
    /**
     * These nine fields complete the notification run that starts near the top of the class. For
     * example, icon_background is 2131232663, and the template_icon_bg declared earlier is
     * 2131232664.
     */
    public static final int notification_icon_background = 2131232663;
    public static final int notification_template_icon_low_bg = 2131232665;
    public static final int notification_action_background = 2131232656;
    public static final int notification_bg = 2131232657;
    public static final int notification_bg_normal = 2131232661;
    public static final int notification_bg_low_normal = 2131232659;
    public static final int notification_bg_low_pressed = 2131232660;
    public static final int notification_bg_normal_pressed = 2131232662;
    public static final int notification_bg_low = 2131232658;
    }
}
