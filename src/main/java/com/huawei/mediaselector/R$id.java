package com.huawei.mediaselector;

/**
 * Table of Android view-id resource constants, one int per name. Every value has the form
 * 0x7FTTEEEE from the platform's resource-id layout: package byte 0x7F, type byte 0x0B, then a
 * 16-bit entry number. For example, 2131427329 = 0x7F0B0001, so any int outside 0x7F0B0000 to
 * 0x7F0BFFFF did not come from this table. The fields are static final ints with literal
 * initializers, so they are compile-time constants. Java copies their values into every class that
 * reads them, so a class compiled against other values keeps the old numbers until it is
 * recompiled too. Being constants is also what lets them appear as switch case labels; making them
 * non-final would break any such switch. Reference ids by field name rather than by literal.
 */
public final class R$id {
    /**
     * Values rise strictly from here to the last field, so no two names share an id. The order
     * follows the names in ASCII order, upper case first, then '_', then lower case. That is why
     * the all-caps names open the list and take the lowest entry numbers.
     */
    public static final int BOTTOM_END = 2131427329;
    public static final int BOTTOM_START = 2131427330;
    /**
     * The numbering has gaps: BOTTOM_START is entry 0x0002 and FILL is 0x0005. Neighbouring fields
     * are therefore not always one apart. Across the file, 905 fields spread over entries 0x0001
     * to 0x0C90 (3216 slots), so an id cannot be derived from another by counting lines.
     */
    public static final int FILL = 2131427333;
    public static final int FILL_AND_STROKE = 2131427334;
    public static final int NO_DEBUG = 2131427342;
    public static final int SHOW_ALL = 2131427345;
    public static final int SHOW_PATH = 2131427346;
    public static final int SHOW_PROGRESS = 2131427347;
    public static final int STROKE = 2131427348;
    public static final int TOP_END = 2131427350;
    public static final int TOP_START = 2131427351;
    public static final int about_copyright = 2131427357;
    public static final int about_img_back = 2131427358;
    public static final int about_loading_progress = 2131427359;
    public static final int about_security_check = 2131427361;
    public static final int about_security_information = 2131427362;
    public static final int accelerate = 2131427364;
    public static final int accessibility_action_clickable_span = 2131427371;
    /**
     * The 32 ids accessibility_custom_action_0 through _31 are consecutive (2131427372 to
     * 2131427403), but in string order of the suffix, not numeric. For example, _0 + 2 gives
     * 2131427374, which is _10, not _2. Look these up by name, or through an explicit array,
     * rather than by adding an index to _0.
     */
    public static final int accessibility_custom_action_0 = 2131427372;
    public static final int accessibility_custom_action_1 = 2131427373;
    public static final int accessibility_custom_action_10 = 2131427374;
    public static final int accessibility_custom_action_11 = 2131427375;
    public static final int accessibility_custom_action_12 = 2131427376;
    public static final int accessibility_custom_action_13 = 2131427377;
    public static final int accessibility_custom_action_14 = 2131427378;
    public static final int accessibility_custom_action_15 = 2131427379;
    public static final int accessibility_custom_action_16 = 2131427380;
    public static final int accessibility_custom_action_17 = 2131427381;
    public static final int accessibility_custom_action_18 = 2131427382;
    public static final int accessibility_custom_action_19 = 2131427383;
    /**
     * _2 sits after _19 in string order, twelve entries past _0 (2131427372 + 12 = 2131427384).
     */
    public static final int accessibility_custom_action_2 = 2131427384;
    public static final int accessibility_custom_action_20 = 2131427385;
    public static final int accessibility_custom_action_21 = 2131427386;
    public static final int accessibility_custom_action_22 = 2131427387;
    public static final int accessibility_custom_action_23 = 2131427388;
    public static final int accessibility_custom_action_24 = 2131427389;
    public static final int accessibility_custom_action_25 = 2131427390;
    public static final int accessibility_custom_action_26 = 2131427391;
    public static final int accessibility_custom_action_27 = 2131427392;
    public static final int accessibility_custom_action_28 = 2131427393;
    public static final int accessibility_custom_action_29 = 2131427394;
    /**
     * _3 follows _29 and precedes _30, again by string order.
     */
    public static final int accessibility_custom_action_3 = 2131427395;
    public static final int accessibility_custom_action_30 = 2131427396;
    public static final int accessibility_custom_action_31 = 2131427397;
    public static final int accessibility_custom_action_4 = 2131427398;
    public static final int accessibility_custom_action_5 = 2131427399;
    public static final int accessibility_custom_action_6 = 2131427400;
    public static final int accessibility_custom_action_7 = 2131427401;
    public static final int accessibility_custom_action_8 = 2131427402;
    public static final int accessibility_custom_action_9 = 2131427403;
    /**
     * action, actionDown, actionDownUp, actionUp and action_bar are five distinct ids. The
     * camel-case names sort ahead of action_ because 'D' and 'U' come before '_' in ASCII.
     */
    public static final int action = 2131427406;
    public static final int actionDown = 2131427408;
    public static final int actionDownUp = 2131427409;
    public static final int actionUp = 2131427411;
    public static final int action_bar = 2131427412;
    public static final int action_bar_activity_content = 2131427413;
    public static final int action_bar_container = 2131427414;
    public static final int action_bar_root = 2131427415;
    public static final int action_bar_spinner = 2131427416;
    public static final int action_bar_subtitle = 2131427417;
    public static final int action_bar_title = 2131427418;
    public static final int action_container = 2131427419;
    public static final int action_context_bar = 2131427420;
    public static final int action_divider = 2131427421;
    public static final int action_image = 2131427425;
    public static final int action_menu_divider = 2131427426;
    public static final int action_menu_presenter = 2131427427;
    public static final int action_mode_bar = 2131427428;
    public static final int action_mode_bar_stub = 2131427429;
    public static final int action_mode_close_button = 2131427430;
    public static final int action_text = 2131427431;
    public static final int actions = 2131427432;
    public static final int activity_chooser_view_content = 2131427435;
    public static final int activity_faq_head = 2131427442;
    public static final int add = 2131427448;
    public static final int add_bridge_list_item_content = 2131427458;
    public static final int add_bridge_list_item_left = 2131427459;
    public static final int add_bridge_list_item_right = 2131427460;
    public static final int add_device_scan_loading_text = 2131427461;
    /**
     * alertTitle, alertTitle_ray and alert_subTitle_ray hold three consecutive values. They are
     * ordered as "alertT" < "alert_" because 'T' comes before '_'.
     */
    public static final int alertTitle = 2131427494;
    public static final int alertTitle_ray = 2131427495;
    public static final int alert_subTitle_ray = 2131427496;
    public static final int aligned = 2131427497;
    public static final int all = 2131427498;
    public static final int allStates = 2131427499;
    public static final int allsize_textview = 2131427500;
    public static final int always = 2131427501;
    public static final int animateToEnd = 2131427503;
    public static final int animateToStart = 2131427504;
    public static final int antiClockwise = 2131427513;
    public static final int anticipate = 2131427514;
    public static final int app_content_des = 2131427517;
    public static final int app_name = 2131427527;
    public static final int appsize_textview = 2131427536;
    public static final int asConfigured = 2131427538;
    public static final int async = 2131427539;
    public static final int auto = 2131427543;
    public static final int autoComplete = 2131427544;
    public static final int autoCompleteToEnd = 2131427545;
    public static final int autoCompleteToStart = 2131427546;
    public static final int back = 2131427548;
    public static final int back_icon = 2131427552;
    public static final int barrier = 2131427561;
    public static final int base_custom_dialog_btn_cancel = 2131427562;
    public static final int base_custom_dialog_btn_cancel_vertical = 2131427563;
    public static final int base_custom_dialog_btn_fl = 2131427564;
    public static final int base_custom_dialog_btn_ok = 2131427565;
    public static final int base_custom_dialog_btn_ok_vertical = 2131427566;
    public static final int base_custom_dialog_btn_rl = 2131427567;
    public static final int base_custom_dialog_btn_slip_view = 2131427568;
    public static final int base_custom_dialog_container = 2131427569;
    public static final int base_custom_dialog_title = 2131427570;
    public static final int base_device_dialog_btn_single = 2131427571;
    public static final int base_dialog_container = 2131427572;
    public static final int baseline = 2131427574;
    public static final int bestChoice = 2131427578;
    public static final int blocking = 2131427593;
    public static final int blue = 2131427594;
    public static final int bottom = 2131427606;
    public static final int bottomPanel = 2131427609;
    public static final int bottom_lay = 2131427614;
    public static final int bottom_layout = 2131427615;
    public static final int bounce = 2131427619;
    public static final int bridge_device_list_item_icon = 2131427623;
    public static final int bridge_device_list_item_name = 2131427624;
    public static final int browse_complete_btn = 2131427625;
    public static final int browse_footer = 2131427628;
    public static final int browse_video_icon = 2131427636;
    public static final int browser_item_image = 2131427637;
    public static final int browser_selected_item_image = 2131427638;
    public static final int btn_horizontal = 2131427645;
    public static final int btn_layout = 2131427647;
    public static final int btn_vertical = 2131427662;
    public static final int buttonPanel = 2131427664;
    /**
     * button_cancel (2131427665) and button_cancle (2131427666) are two different ids one apart. A
     * layout that declares one will not be found by looking up the other.
     */
    public static final int button_cancel = 2131427665;
    public static final int button_cancle = 2131427666;
    /**
     * button_cancle_ray is a third, separate id next to button_cancle.
     */
    public static final int button_cancle_ray = 2131427667;
    public static final int button_ok = 2131427668;
    public static final int button_space = 2131427670;
    public static final int callMeasure = 2131427685;
    public static final int cancel_bg = 2131427702;
    public static final int cancel_button = 2131427704;
    public static final int cancel_imageview = 2131427706;
    public static final int cancel_layout = 2131427707;
    public static final int cancel_media_preview = 2131427708;
    public static final int cancel_media_select = 2131427709;
    public static final int cancel_text = 2131427710;
    public static final int carryVelocity = 2131427713;
    public static final int center = 2131427721;
    public static final int chain = 2131427727;
    public static final int chain2 = 2131427728;
    public static final int changeSizeFirst = 2131427730;
    public static final int check_network = 2131427793;
    public static final int checkbox = 2131427798;
    public static final int checked = 2131427800;
    public static final int chip = 2131427801;
    /**
     * chip1 to chip3 directly follow chip (2131427801 to 2131427804). Here chipN equals chip + N,
     * but that holds only for these shown values, not as a rule to compute ids.
     */
    public static final int chip1 = 2131427802;
    public static final int chip2 = 2131427803;
    public static final int chip3 = 2131427804;
    public static final int chip_group = 2131427805;
    public static final int chronometer = 2131427808;
    public static final int circle_center = 2131427810;
    public static final int circle_scale_loading = 2131427812;
    public static final int clear_text = 2131427824;
    public static final int clockwise = 2131427827;
    public static final int closest = 2131427830;
    public static final int comm_custom_dialog_content_icon = 2131427842;
    public static final int comm_custom_dialog_content_icon_desc = 2131427843;
    public static final int comm_custom_dialog_content_text = 2131427844;
    public static final int comm_custom_dialog_content_text2 = 2131427845;
    public static final int common_title_back = 2131427850;
    public static final int common_title_root = 2131427852;
    public static final int common_title_text = 2131427855;
    public static final int common_ui_name_cancle_btn = 2131427857;
    public static final int common_ui_name_edittext = 2131427858;
    public static final int common_ui_name_edittext_input_bar = 2131427859;
    public static final int common_ui_name_edittext_view = 2131427860;
    public static final int common_ui_name_ok_btn = 2131427861;
    public static final int common_ui_name_title = 2131427862;
    public static final int common_ui_name_warning_text = 2131427863;
    public static final int common_ui_name_warning_view = 2131427864;
    public static final int common_ui_new_title_back = 2131427865;
    public static final int common_ui_new_title_func = 2131427866;
    public static final int common_ui_new_title_name = 2131427867;
    /**
     * The common_user_confirm_dialog_btn_* names are kept exactly as spelled (cancle, comfirm).
     * The matching layout must declare the same spelling or the lookup fails.
     */
    public static final int common_user_confirm_dialog_btn_cancle = 2131427868;
    public static final int common_user_confirm_dialog_btn_comfirm = 2131427869;
    public static final int common_user_confirm_dialog_btn_delete = 2131427870;
    public static final int common_user_confirm_dialog_comment = 2131427871;
    public static final int common_user_confirm_dialog_title = 2131427872;
    public static final int complete = 2131427873;
    public static final int complete_btn = 2131427874;
    public static final int confirm_button = 2131427877;
    public static final int constraint = 2131427885;
    public static final int container = 2131427913;
    public static final int content = 2131427915;
    public static final int contentPanel = 2131427917;
    public static final int content_layout = 2131427922;
    public static final int content_textview = 2131427924;
    public static final int contiguous = 2131427925;
    public static final int continuousVelocity = 2131427926;
    public static final int coordinator = 2131427939;
    public static final int copyright_tv = 2131427942;
    public static final int cos = 2131427943;
    public static final int counterclockwise = 2131427944;
    public static final int curr_page_count = 2131427965;
    public static final int curr_page_index = 2131427966;
    public static final int currentState = 2131427968;
    public static final int current_procress = 2131427970;
    public static final int curtainl = 2131427972;
    public static final int curtainp = 2131427973;
    public static final int curtainr = 2131427974;
    public static final int custom = 2131427975;
    public static final int customPanel = 2131427976;
    public static final int custom_button_alert_dialog_first_button = 2131427977;
    public static final int custom_button_alert_dialog_message = 2131427978;
    public static final int custom_button_alert_dialog_second_button = 2131427979;
    public static final int custom_button_alert_dialog_third_button = 2131427980;
    public static final int custom_button_alert_dialog_title = 2131427981;
    public static final int cut = 2131427987;
    public static final int date_picker_actions = 2131427991;
    public static final int decelerate = 2131427993;
    public static final int decelerateAndComplete = 2131427994;
    public static final int decor_content_parent = 2131427999;
    public static final int default_activity_button = 2131428002;
    public static final int deltaRelative = 2131428007;
    public static final int design_bottom_sheet = 2131428012;
    public static final int design_menu_item_action_area = 2131428013;
    public static final int design_menu_item_action_area_stub = 2131428014;
    public static final int design_menu_item_text = 2131428015;
    public static final int design_navigation_view = 2131428016;
    public static final int device_hour_min_dialog_hour_wheel = 2131428044;
    public static final int device_hour_min_dialog_minute_wheel = 2131428045;
    public static final int device_hour_min_dialog_symbol_wheel = 2131428046;
    public static final int devices_tv_title = 2131428091;
    public static final int dialog_agreemessage = 2131428125;
    public static final int dialog_brightness_lamp_bg_iv = 2131428129;
    public static final int dialog_brightness_lamp_bg_rl = 2131428130;
    public static final int dialog_brightness_lamp_bg_view = 2131428131;
    public static final int dialog_checkbox = 2131428132;
    public static final int dialog_checkbox_layout = 2131428133;
    public static final int dialog_content = 2131428134;
    public static final int dialog_content_et = 2131428135;
    public static final int dialog_content_tv_primary = 2131428136;
    /**
     * dialog_content_tv_second_1 to _4 are consecutive (2131428137 to 2131428140). With
     * single-digit suffixes, string order and numeric order agree.
     */
    public static final int dialog_content_tv_second_1 = 2131428137;
    public static final int dialog_content_tv_second_2 = 2131428138;
    public static final int dialog_content_tv_second_3 = 2131428139;
    public static final int dialog_content_tv_second_4 = 2131428140;
    public static final int dialog_content_underline = 2131428144;
    public static final int dialog_device_offline_prompt = 2131428148;
    public static final int dialog_device_title = 2131428149;
    public static final int dialog_list_view = 2131428152;
    public static final int dialog_message = 2131428153;
    public static final int dialog_message_1 = 2131428154;
    public static final int dialog_message_2 = 2131428155;
    public static final int dialog_message_dual_auth = 2131428156;
    public static final int dialog_message_key_guard = 2131428157;
    public static final int dialog_message_root = 2131428158;
    public static final int dialog_single_wheelView = 2131428159;
    public static final int dialog_title = 2131428160;
    public static final int disjoint = 2131428178;
    public static final int divider = 2131428182;
    public static final int download_info_progress = 2131428196;
    public static final int dragAnticlockwise = 2131428197;
    public static final int dragClockwise = 2131428198;
    public static final int dragDown = 2131428199;
    public static final int dragEnd = 2131428200;
    public static final int dragLeft = 2131428201;
    public static final int dragRight = 2131428202;
    public static final int dragStart = 2131428203;
    public static final int dragUp = 2131428204;
    public static final int dropdown_menu = 2131428207;
    public static final int dynamic_bottom_container = 2131428209;
    public static final int dynamic_comment_counts = 2131428210;
    public static final int dynamic_comment_icon = 2131428211;
    public static final int dynamic_content = 2131428212;
    public static final int dynamic_content_container = 2131428213;
    public static final int dynamic_like_comment_container = 2131428214;
    public static final int dynamic_like_counts = 2131428215;
    public static final int dynamic_like_icon = 2131428216;
    public static final int easeIn = 2131428218;
    public static final int easeInOut = 2131428219;
    public static final int easeOut = 2131428220;
    public static final int east = 2131428221;
    public static final int edit_custom_dialog_content_clearIv = 2131428223;
    public static final int edit_custom_dialog_content_edit = 2131428224;
    public static final int edit_custom_dialog_content_ll = 2131428225;
    public static final int edit_query = 2131428227;
    public static final int elastic = 2131428229;
    public static final int enable_service_text = 2131428246;
    public static final int end = 2131428250;
    public static final int endToStart = 2131428251;
    public static final int expand_activities_button = 2131428305;
    public static final int expanded_menu = 2131428310;
    public static final int extend_fragment = 2131428311;
    public static final int fade = 2131428314;
    public static final int faq_img_back = 2131428348;
    public static final int faq_tv_title = 2131428349;
    public static final int faq_webcontent = 2131428351;
    public static final int fast = 2131428352;
    /**
     * Lower-case fill is distinct from FILL (2131427333) and from fill_view, filled and filledRing
     * that follow it.
     */
    public static final int fill = 2131428427;
    public static final int fill_view = 2131428430;
    public static final int filled = 2131428431;
    public static final int filledRing = 2131428432;
    public static final int first_ground = 2131428436;
    public static final int first_image = 2131428437;
    public static final int fixed = 2131428446;
    public static final int flip = 2131428447;
    public static final int floating = 2131428448;
    public static final int folder_name = 2131428454;
    public static final int folder_selector_layout = 2131428455;
    public static final int forever = 2131428457;
    public static final int fragment = 2131428461;
    /**
     * Names ending in _tag, and the tag_ group below, are fit for View.setTag(int, Object). The
     * platform rejects tag keys whose top byte is below 0x02, and every value here carries 0x7F.
     */
    public static final int fragment_container_view_tag = 2131428463;
    public static final int fresco_image = 2131428471;
    public static final int frost = 2131428472;
    public static final int fullscreen = 2131428478;
    public static final int gallery = 2131428491;
    public static final int ghost_view = 2131428500;
    public static final int ghost_view_holder = 2131428501;
    /**
     * Used as a view-tag key, this id has the same 0x7F top byte as the others, which View.setTag
     * accepts.
     */
    public static final int glide_custom_view_target_tag = 2131428503;
    public static final int gone = 2131428517;
    public static final int gray = 2131428520;
    public static final int group_divider = 2131428526;
    public static final int guide_arrow = 2131428534;
    public static final int guide_description = 2131428536;
    public static final int guide_group = 2131428537;
    public static final int guideline = 2131428563;
    public static final int hand_device_pb = 2131428567;
    public static final int hand_device_title = 2131428568;
    public static final int header_bar_photo_back = 2131428578;
    public static final int header_bar_photo_browse = 2131428579;
    public static final int header_bar_photo_count = 2131428580;
    public static final int header_bar_photo_delete = 2131428581;
    public static final int header_save = 2131428584;
    public static final int header_title = 2131428586;
    public static final int hint = 2131428603;
    public static final int hint_background = 2131428604;
    public static final int hms_message_text = 2131428610;
    public static final int hms_progress_bar = 2131428611;
    public static final int hms_progress_text = 2131428612;
    public static final int home = 2131428613;
    public static final int honorRequest = 2131428626;
    public static final int horizontal = 2131428628;
    public static final int horizontal_only = 2131428629;
    public static final int hw_refresh_progressbar = 2131428642;
    public static final int hwappbarpattern_cancel_icon = 2131428643;
    public static final int hwappbarpattern_cancel_icon_container = 2131428644;
    public static final int hwappbarpattern_favorites_icon = 2131428645;
    public static final int hwappbarpattern_favorites_icon_container = 2131428646;
    /**
     * hwappbarpattern_imagebutton1 to 4 are consecutive (2131428647 to 2131428650). Numeric and
     * string order agree for these one-digit suffixes.
     */
    public static final int hwappbarpattern_imagebutton1 = 2131428647;
    public static final int hwappbarpattern_imagebutton2 = 2131428648;
    public static final int hwappbarpattern_imagebutton3 = 2131428649;
    public static final int hwappbarpattern_imagebutton4 = 2131428650;
    public static final int hwappbarpattern_layout_cancle_icon = 2131428651;
    public static final int hwappbarpattern_layout_favorites_icon = 2131428652;
    public static final int hwappbarpattern_layout_item = 2131428653;
    public static final int hwappbarpattern_layout_logo_icon = 2131428654;
    public static final int hwappbarpattern_layout_menu_icon = 2131428655;
    public static final int hwappbarpattern_layout_navigation_icon = 2131428656;
    public static final int hwappbarpattern_layout_ok_icon = 2131428657;
    public static final int hwappbarpattern_logo_icon = 2131428658;
    public static final int hwappbarpattern_logo_icon_container = 2131428659;
    public static final int hwappbarpattern_menu_icon = 2131428660;
    public static final int hwappbarpattern_menu_icon_container = 2131428661;
    public static final int hwappbarpattern_navigation_icon = 2131428662;
    public static final int hwappbarpattern_navigation_icon_container = 2131428663;
    public static final int hwappbarpattern_ok_icon = 2131428664;
    public static final int hwappbarpattern_ok_icon_container = 2131428665;
    public static final int hwappbarpattern_right_buttons_layout = 2131428666;
    public static final int hwappbarpattern_right_texts = 2131428667;
    public static final int hwappbarpattern_right_texts_layout = 2131428668;
    public static final int hwappbarpattern_spinner = 2131428669;
    public static final int hwappbarpattern_spinner_container = 2131428670;
    public static final int hwappbarpattern_subtitle = 2131428671;
    public static final int hwappbarpattern_title = 2131428672;
    public static final int hwappbarpattern_title_container = 2131428673;
    public static final int hwid_auth_Progressbar = 2131428688;
    public static final int hwid_auth_close_imageview = 2131428689;
    public static final int hwid_auth_loading = 2131428690;
    public static final int hwid_auth_title_text = 2131428691;
    public static final int hwid_auth_top_view = 2131428692;
    public static final int hwid_auth_webView = 2131428693;
    public static final int hwid_button_theme_full_title = 2131428694;
    public static final int hwid_button_theme_no_title = 2131428695;
    public static final int hwid_color_policy_black = 2131428696;
    public static final int hwid_color_policy_blue = 2131428697;
    public static final int hwid_color_policy_gray = 2131428698;
    public static final int hwid_color_policy_red = 2131428699;
    public static final int hwid_color_policy_white = 2131428700;
    public static final int hwid_color_policy_white_with_border = 2131428701;
    public static final int hwid_corner_radius_large = 2131428702;
    public static final int hwid_corner_radius_medium = 2131428703;
    public static final int hwid_corner_radius_small = 2131428704;
    public static final int hwlispattern_micro_animation = 2131428705;
    public static final int hwlistpattern_arrow = 2131428706;
    public static final int hwlistpattern_button = 2131428707;
    public static final int hwlistpattern_checkbox = 2131428708;
    public static final int hwlistpattern_child_text = 2131428709;
    public static final int hwlistpattern_group_icon = 2131428710;
    public static final int hwlistpattern_group_text = 2131428711;
    public static final int hwlistpattern_guide_horizontal = 2131428712;
    public static final int hwlistpattern_icon = 2131428713;
    public static final int hwlistpattern_icon1 = 2131428714;
    public static final int hwlistpattern_icon2 = 2131428715;
    public static final int hwlistpattern_icon3 = 2131428716;
    public static final int hwlistpattern_icon4 = 2131428717;
    /**
     * hwlistpattern_icon_24 and _48 sort after icon4 because '_' comes after the digits in ASCII.
     * They are not two slots past icon2.
     */
    public static final int hwlistpattern_icon_24 = 2131428718;
    public static final int hwlistpattern_icon_48 = 2131428719;
    public static final int hwlistpattern_icon_left = 2131428720;
    public static final int hwlistpattern_icon_right = 2131428721;
    public static final int hwlistpattern_icon_shape = 2131428722;
    public static final int hwlistpattern_label_text = 2131428723;
    public static final int hwlistpattern_label_text1 = 2131428724;
    public static final int hwlistpattern_label_text2 = 2131428725;
    public static final int hwlistpattern_label_text3 = 2131428726;
    public static final int hwlistpattern_layout_linear = 2131428727;
    public static final int hwlistpattern_linear_layout = 2131428728;
    public static final int hwlistpattern_ll = 2131428729;
    public static final int hwlistpattern_long_text = 2131428730;
    public static final int hwlistpattern_msg = 2131428731;
    public static final int hwlistpattern_preference_layout = 2131428732;
    public static final int hwlistpattern_progressbar = 2131428733;
    public static final int hwlistpattern_progressbar_icon = 2131428734;
    public static final int hwlistpattern_progressbar_layout = 2131428735;
    public static final int hwlistpattern_progressbar_subtitle = 2131428736;
    public static final int hwlistpattern_progressbar_title = 2131428737;
    public static final int hwlistpattern_radiobutton = 2131428738;
    public static final int hwlistpattern_right_area = 2131428739;
    public static final int hwlistpattern_right_icon1 = 2131428740;
    public static final int hwlistpattern_right_icon2 = 2131428741;
    public static final int hwlistpattern_seekbar = 2131428742;
    public static final int hwlistpattern_seekbar_icon_left = 2131428743;
    public static final int hwlistpattern_seekbar_icon_right = 2131428744;
    public static final int hwlistpattern_seekbar_subtitle = 2131428745;
    public static final int hwlistpattern_seekbar_title = 2131428746;
    public static final int hwlistpattern_spinner = 2131428747;
    public static final int hwlistpattern_summary = 2131428748;
    public static final int hwlistpattern_summary1 = 2131428749;
    public static final int hwlistpattern_summary2 = 2131428750;
    public static final int hwlistpattern_summary3 = 2131428751;
    public static final int hwlistpattern_summary_layout = 2131428752;
    public static final int hwlistpattern_summary_tag = 2131428753;
    public static final int hwlistpattern_summary_tag1 = 2131428754;
    public static final int hwlistpattern_summary_tag2 = 2131428755;
    public static final int hwlistpattern_switch = 2131428756;
    public static final int hwlistpattern_text = 2131428757;
    public static final int hwlistpattern_text1 = 2131428758;
    public static final int hwlistpattern_text2 = 2131428759;
    public static final int hwlistpattern_text3 = 2131428760;
    public static final int hwlistpattern_text_right = 2131428761;
    public static final int hwlistpattern_time_left = 2131428762;
    public static final int hwlistpattern_title = 2131428763;
    public static final int hwlistpattern_title1 = 2131428764;
    public static final int hwlistpattern_title2 = 2131428765;
    public static final int hwlistpattern_title3 = 2131428766;
    public static final int hwtoolbar = 2131428771;
    public static final int icon = 2131428774;
    public static final int icon_background = 2131428775;
    public static final int icon_dialog_icon = 2131428776;
    public static final int icon_dialog_text = 2131428777;
    public static final int icon_enter_iv = 2131428778;
    public static final int icon_group = 2131428779;
    public static final int icon_ray_ray = 2131428782;
    public static final int icon_wifi = 2131428785;
    public static final int id_common_ui_arrow = 2131428786;
    public static final int id_common_ui_progress_bar = 2131428787;
    public static final int id_common_ui_pull_to_refresh_description = 2131428788;
    public static final int id_common_ui_pull_to_refresh_last_time = 2131428789;
    public static final int id_remote_list_image_view = 2131428792;
    public static final int id_remote_list_layout = 2131428793;
    public static final int id_remote_list_title_show_image_view = 2131428794;
    public static final int id_remote_list_title_show_layout = 2131428795;
    /**
     * id_tool_bar_cnacelreservation is used as spelled. A lookup with any other spelling resolves
     * to nothing.
     */
    public static final int id_tool_bar_cnacelreservation = 2131428796;
    public static final int id_tool_bar_heatermode = 2131428797;
    public static final int id_tool_bar_home = 2131428798;
    public static final int id_tool_bar_light = 2131428799;
    public static final int id_tool_bar_menu = 2131428800;
    public static final int id_tool_bar_reservation = 2131428801;
    public static final int id_tool_bar_return = 2131428802;
    public static final int id_tool_bar_steamemode = 2131428803;
    public static final int id_tool_bar_stoveswitch = 2131428804;
    public static final int id_tool_bar_switch = 2131428805;
    public static final int id_tool_bar_timer = 2131428806;
    public static final int id_tool_bar_ventilatoremode = 2131428807;
    public static final int ifttt_dialog_list_recycler_view = 2131428809;
    public static final int ignore = 2131428810;
    public static final int ignoreRequest = 2131428811;
    public static final int image = 2131428822;
    public static final int imageView = 2131428823;
    public static final int imageView2 = 2131428824;
    public static final int imageView_play = 2131428826;
    public static final int image_view = 2131428849;
    public static final int img_back = 2131428851;
    public static final int img_page_count_container = 2131428866;
    public static final int immediateStop = 2131428882;
    public static final int included = 2131428884;
    public static final int info = 2131428887;
    public static final int initialization_device_scaning_bar = 2131428896;
    public static final int invalid_video = 2131428911;
    public static final int invisible = 2131428912;
    public static final int inward = 2131428915;
    public static final int italic = 2131428916;
    public static final int item_dialog_list_divided_line = 2131428928;
    public static final int item_icon = 2131428931;
    public static final int item_image = 2131428932;
    public static final int item_iv_video_play_icon = 2131428933;
    public static final int item_list_custom_dialog_content_tv = 2131428936;
    public static final int item_mask = 2131428938;
    public static final int item_name = 2131428939;
    public static final int item_select_content = 2131428947;
    public static final int item_select_iv = 2131428948;
    public static final int item_select_rl = 2131428949;
    public static final int item_select_tv = 2131428950;
    public static final int item_selected_background = 2131428951;
    public static final int item_touch_helper_previous_elevation = 2131428955;
    public static final int iv_icon_right = 2131428965;
    public static final int iv_video_play_icon = 2131428981;
    public static final int jumpToEnd = 2131428983;
    public static final int jumpToStart = 2131428984;
    public static final int labelGroup = 2131429003;
    public static final int labeled = 2131429004;
    public static final int largeLabel = 2131429009;
    public static final int last_click_time = 2131429010;
    public static final int layout = 2131429014;
    public static final int layout_base_emui_9x_dialog_cancel_btn = 2131429016;
    public static final int layout_base_emui_9x_dialog_content_fl = 2131429017;
    public static final int layout_base_emui_9x_dialog_ok_btn = 2131429018;
    public static final int layout_base_emui_9x_dialog_title_ll = 2131429019;
    public static final int layout_base_emui_9x_dialog_title_tv = 2131429020;
    public static final int layout_calendar_item_tv_time = 2131429023;
    public static final int layout_edittext_checkbox_dialog_dividing_v = 2131429026;
    public static final int layout_edittext_checkbox_dialog_edt = 2131429027;
    public static final int layout_edittext_checkbox_dialog_select_iv = 2131429028;
    public static final int layout_edittext_checkbox_dialog_select_tv = 2131429029;
    public static final int left = 2131429078;
    /**
     * left1 and left2 follow left after a one-entry gap (2131429078, then 2131429079, 2131429080).
     * leftToRight comes two entries later, not next.
     */
    public static final int left1 = 2131429079;
    public static final int left2 = 2131429080;
    public static final int leftToRight = 2131429082;
    public static final int light_icon = 2131429089;
    public static final int light_mode_read_layout = 2131429090;
    public static final int line1 = 2131429092;
    /**
     * line1 and line3 are consecutive values (2131429092, 2131429093). The digits in the names do
     * not give the entry numbers.
     */
    public static final int line3 = 2131429093;
    public static final int line_bottom = 2131429094;
    public static final int line_divide_list_top = 2131429095;
    public static final int linear = 2131429100;
    public static final int listMode = 2131429108;
    public static final int list_custom_dialog_content_lv = 2131429109;
    public static final int list_custom_dialog_content_text = 2131429110;
    public static final int list_item = 2131429112;
    public static final int list_view = 2131429123;
    public static final int listview_cancel = 2131429128;
    public static final int ll_above_layout = 2131429129;
    public static final int ll_bt_dialog = 2131429130;
    public static final int ll_dialog = 2131429132;
    public static final int ll_left_space = 2131429134;
    public static final int ll_reject_layout = 2131429137;
    public static final int ll_right_space = 2131429138;
    public static final int load_dialog_msg = 2131429143;
    public static final int load_dialog_progress_bar = 2131429144;
    public static final int loading_procress = 2131429156;
    public static final int loading_view = 2131429158;
    public static final int logo = 2131429174;
    public static final int main = 2131429178;
    public static final int margin = 2131429190;
    public static final int masked = 2131429192;
    public static final int match_constraint = 2131429193;
    public static final int match_parent = 2131429194;
    public static final int material_clock_display = 2131429195;
    public static final int material_clock_face = 2131429196;
    public static final int material_clock_hand = 2131429197;
    public static final int material_clock_period_am_button = 2131429198;
    public static final int material_clock_period_pm_button = 2131429199;
    public static final int material_clock_period_toggle = 2131429200;
    public static final int material_hour_text_input = 2131429201;
    public static final int material_hour_tv = 2131429202;
    public static final int material_label = 2131429203;
    public static final int material_minute_text_input = 2131429204;
    public static final int material_minute_tv = 2131429205;
    public static final int material_textinput_timepicker = 2131429206;
    public static final int material_timepicker_cancel_button = 2131429207;
    public static final int material_timepicker_container = 2131429208;
    public static final int material_timepicker_edit_text = 2131429209;
    public static final int material_timepicker_mode_button = 2131429210;
    public static final int material_timepicker_ok_button = 2131429211;
    public static final int material_timepicker_view = 2131429212;
    public static final int material_value_index = 2131429213;
    public static final int media_browse_layout = 2131429225;
    public static final int media_browse_recycler_layout = 2131429226;
    public static final int media_browse_recycler_view = 2131429227;
    public static final int media_browser_vp = 2131429228;
    public static final int media_folder_selector_recycler_view = 2131429229;
    public static final int media_selector_activity = 2131429230;
    public static final int media_selector_hwtoolbar = 2131429231;
    public static final int media_selector_loading_view = 2131429232;
    public static final int media_selector_recycler_layout = 2131429233;
    public static final int media_selector_recycler_view = 2131429234;
    public static final int media_show_more = 2131429235;
    public static final int message = 2131429237;
    public static final int middle = 2131429259;
    public static final int mine_date_day_wheel = 2131429268;
    public static final int mine_date_month_wheel = 2131429269;
    public static final int mine_date_year_wheel = 2131429270;
    public static final int mini = 2131429280;
    public static final int mode_items = 2131429287;
    public static final int modify_device_divider = 2131429295;
    public static final int modify_device_room_name = 2131429301;
    public static final int modify_icon_start = 2131429302;
    public static final int month_grid = 2131429303;
    public static final int month_navigation_bar = 2131429304;
    public static final int month_navigation_fragment_toggle = 2131429305;
    public static final int month_navigation_next = 2131429306;
    public static final int month_navigation_previous = 2131429307;
    public static final int month_title = 2131429308;
    public static final int more_btn = 2131429310;
    public static final int motion_base = 2131429314;
    public static final int mps_router_name = 2131429315;
    public static final int mps_router_ssid = 2131429316;
    public static final int mtrl_anchor_parent = 2131429336;
    public static final int mtrl_calendar_day_selector_frame = 2131429337;
    public static final int mtrl_calendar_days_of_week = 2131429338;
    public static final int mtrl_calendar_frame = 2131429339;
    public static final int mtrl_calendar_main_pane = 2131429340;
    public static final int mtrl_calendar_months = 2131429341;
    public static final int mtrl_calendar_selection_frame = 2131429342;
    public static final int mtrl_calendar_text_input_frame = 2131429343;
    public static final int mtrl_calendar_year_selector_frame = 2131429344;
    public static final int mtrl_card_checked_layer_id = 2131429345;
    public static final int mtrl_child_content_container = 2131429346;
    public static final int mtrl_internal_children_alpha_tag = 2131429347;
    public static final int mtrl_motion_snapshot_view = 2131429348;
    public static final int mtrl_picker_fullscreen = 2131429349;
    public static final int mtrl_picker_header = 2131429350;
    public static final int mtrl_picker_header_selection_text = 2131429351;
    public static final int mtrl_picker_header_title_and_selection = 2131429352;
    public static final int mtrl_picker_header_toggle = 2131429353;
    public static final int mtrl_picker_text_input_date = 2131429354;
    public static final int mtrl_picker_text_input_range_end = 2131429355;
    public static final int mtrl_picker_text_input_range_start = 2131429356;
    public static final int mtrl_picker_title_text = 2131429357;
    public static final int mtrl_view_tag_bottom_padding = 2131429358;
    public static final int multi = 2131429360;
    public static final int multiClick = 2131429361;
    public static final int multiply = 2131429363;
    public static final int name = 2131429408;
    public static final int name_layout = 2131429410;
    public static final int name_textview = 2131429411;
    public static final int navigation_header_container = 2131429414;
    public static final int negative_btn = 2131429416;
    public static final int never = 2131429423;
    public static final int neverCompleteToEnd = 2131429424;
    public static final int neverCompleteToStart = 2131429425;
    public static final int noRing = 2131429438;
    public static final int noState = 2131429442;
    public static final int no_network_click = 2131429446;
    public static final int none = 2131429452;
    public static final int normal = 2131429453;
    public static final int north = 2131429455;
    public static final int notification_background = 2131429459;
    public static final int notification_main_column = 2131429460;
    public static final int notification_main_column_container = 2131429461;
    public static final int number_of_media = 2131429465;
    public static final int off = 2131429466;
    public static final int ok_layout = 2131429468;
    public static final int ok_text = 2131429469;
    public static final int on = 2131429472;
    public static final int outline = 2131429495;
    public static final int outward = 2131429496;
    public static final int oversea_services = 2131429502;
    public static final int overshoot = 2131429506;
    public static final int packed = 2131429507;
    public static final int page_loading_img = 2131429518;
    public static final int page_loading_title = 2131429519;
    public static final int pager = 2131429520;
    public static final int pager_over_scroll_layout = 2131429522;
    public static final int parallax = 2131429525;
    public static final int parent = 2131429526;
    public static final int parentPanel = 2131429527;
    public static final int parentRelative = 2131429528;
    public static final int parent_matrix = 2131429529;
    public static final int password_toggle = 2131429531;
    public static final int path = 2131429532;
    public static final int pathRelative = 2131429533;
    public static final int pcenterPanel = 2131429535;
    public static final int percent = 2131429538;
    public static final int pin = 2131429558;
    public static final int position = 2131429601;
    public static final int positive_btn = 2131429602;
    public static final int postLayout = 2131429603;
    public static final int preview_btn = 2131429610;
    public static final int private_icon = 2131429612;
    public static final int progress = 2131429615;
    /**
     * progress, progress_circular and progress_horizontal are separate ids (2131429615,
     * 2131429618, 2131429619). The gap after progress means they are not adjacent.
     */
    public static final int progress_circular = 2131429618;
    public static final int progress_horizontal = 2131429619;
    public static final int progress_imageView = 2131429620;
    public static final int progress_textView = 2131429623;
    public static final int pull_to_refresh_head = 2131429629;
    public static final int radio = 2131429642;
    public static final int rb_selected_location = 2131429647;
    public static final int rectangles = 2131429657;
    public static final int reject_share_tips_checkbox = 2131429671;
    public static final int relative = 2131429674;
    public static final int reverseSawtooth = 2131429704;
    public static final int right = 2131429705;
    /**
     * right1 and right2 directly follow right, mirroring left1 and left2, but with no gap.
     */
    public static final int right1 = 2131429706;
    public static final int right2 = 2131429707;
    public static final int rightToLeft = 2131429709;
    public static final int right_icon = 2131429715;
    public static final int right_side = 2131429716;
    public static final int rl_agree_id = 2131429720;
    public static final int rlyt_b1 = 2131429735;
    public static final int root_activity_about = 2131429736;
    public static final int root_activity_faq = 2131429738;
    public static final int root_group = 2131429742;
    public static final int rounded = 2131429748;
    public static final int row_index_key = 2131429753;
    public static final int save_non_transition_alpha = 2131429758;
    public static final int save_overlay_view = 2131429759;
    public static final int sawtooth = 2131429760;
    public static final int scale = 2131429761;
    public static final int screen = 2131429765;
    public static final int scrollIndicatorDown = 2131429774;
    public static final int scrollIndicatorUp = 2131429775;
    /**
     * scrollView (2131429776) and scrollview (2131429779) differ only in case, yet they are
     * separate ids three entries apart. Code and layout must agree on the exact case.
     */
    public static final int scrollView = 2131429776;
    public static final int scroll_layout = 2131429777;
    public static final int scrollable = 2131429778;
    /**
     * scrollview, lower case throughout, is not the same id as scrollView.
     */
    public static final int scrollview = 2131429779;
    public static final int search_badge = 2131429780;
    public static final int search_bar = 2131429781;
    public static final int search_button = 2131429785;
    public static final int search_close_btn = 2131429788;
    public static final int search_edit_frame = 2131429791;
    public static final int search_go_btn = 2131429793;
    public static final int search_mag_icon = 2131429803;
    public static final int search_plate = 2131429806;
    public static final int search_src_text = 2131429831;
    public static final int search_voice_btn = 2131429836;
    public static final int seekbar = 2131429847;
    public static final int select_checkbox = 2131429850;
    public static final int select_dialog_listview = 2131429853;
    public static final int select_footer = 2131429854;
    public static final int select_original_checkbox = 2131429855;
    public static final int select_original_hint = 2131429856;
    public static final int select_original_layout = 2131429857;
    public static final int selected = 2131429861;
    public static final int selected_folder_name = 2131429862;
    public static final int selected_view = 2131429863;
    public static final int selection_type = 2131429864;
    public static final int service_phone_detail = 2131429868;
    public static final int services = 2131429869;
    public static final int setting_about_person_information = 2131429876;
    public static final int setting_about_service_phone = 2131429878;
    public static final int setting_about_version = 2131429880;
    public static final int setting_reject_service = 2131429913;
    public static final int settings_about_open_source_licenses = 2131429922;
    public static final int settings_about_smarthome_notice = 2131429923;
    public static final int sharedValueSet = 2131429945;
    public static final int sharedValueUnset = 2131429946;
    public static final int shortcut = 2131429949;
    public static final int show_new_contact_arrow = 2131429967;
    public static final int sin = 2131429975;
    public static final int single = 2131429977;
    public static final int single_icon = 2131429978;
    public static final int size_layout = 2131429981;
    public static final int skipped = 2131429983;
    public static final int slide = 2131429984;
    public static final int slow = 2131429987;
    public static final int smallLabel = 2131429988;
    public static final int snackbar_action = 2131429993;
    public static final int snackbar_text = 2131429994;
    public static final int south = 2131430026;
    public static final int space_no_network = 2131430027;
    public static final int spacer = 2131430028;
    public static final int special_effects_controller_view_tag = 2131430029;
    public static final int spinner_item_label = 2131430030;
    public static final int spline = 2131430031;
    public static final int split_action_bar = 2131430032;
    public static final int spread = 2131430050;
    public static final int spread_inside = 2131430051;
    public static final int spring = 2131430052;
    public static final int square = 2131430053;
    public static final int src_atop = 2131430054;
    public static final int src_in = 2131430055;
    public static final int src_over = 2131430056;
    public static final int standard = 2131430058;
    public static final int start = 2131430059;
    public static final int startHorizontal = 2131430061;
    public static final int startToEnd = 2131430062;
    public static final int startVertical = 2131430063;
    public static final int start_icon = 2131430065;
    public static final int staticLayout = 2131430070;
    public static final int staticPostLayout = 2131430071;
    public static final int stop = 2131430095;
    public static final int stretch = 2131430098;
    public static final int submenuarrow = 2131430099;
    public static final int submit_area = 2131430100;
    public static final int switch_checked = 2131430110;
    public static final int switch_checked_dark = 2131430111;
    public static final int switch_checked_translucent = 2131430112;
    public static final int switch_unchecked = 2131430113;
    public static final int switch_unchecked_dark = 2131430114;
    public static final int switch_unchecked_translucent = 2131430115;
    public static final int tabMode = 2131430122;
    public static final int table_edit_custom_dialog_content_clearIv = 2131430123;
    public static final int table_edit_custom_dialog_content_edit = 2131430124;
    public static final int table_edit_custom_dialog_content_lable = 2131430125;
    public static final int table_edit_custom_dialog_content_lable2 = 2131430126;
    public static final int table_edit_custom_dialog_content_leftLl = 2131430127;
    public static final int table_edit_custom_dialog_content_ll = 2131430128;
    public static final int table_edit_custom_dialog_content_ll2 = 2131430129;
    public static final int table_edit_custom_dialog_content_text = 2131430130;
    public static final int table_edit_custom_dialog_content_textview = 2131430131;
    /**
     * tag_ ids serve as keys for View.setTag(int, Object). They are valid there because their top
     * byte, 0x7F, is at least 0x02, the platform's minimum for tag keys. Values stored under one
     * key never collide with another, because all ids in this file are distinct.
     */
    public static final int tag_accessibility_actions = 2131430133;
    public static final int tag_accessibility_clickable_spans = 2131430134;
    public static final int tag_accessibility_heading = 2131430135;
    public static final int tag_accessibility_pane_title = 2131430136;
    public static final int tag_on_apply_window_listener = 2131430141;
    public static final int tag_on_receive_content_listener = 2131430142;
    public static final int tag_on_receive_content_mime_types = 2131430143;
    public static final int tag_screen_reader_focusable = 2131430144;
    public static final int tag_state_description = 2131430147;
    public static final int tag_transition_group = 2131430152;
    public static final int tag_unhandled_key_event_manager = 2131430153;
    public static final int tag_unhandled_key_listeners = 2131430154;
    public static final int tag_window_insets_animation_callback = 2131430155;
    public static final int test_checkbox_android_button_tint = 2131430159;
    public static final int test_checkbox_app_button_tint = 2131430160;
    public static final int test_radiobutton_android_button_tint = 2131430161;
    public static final int test_radiobutton_app_button_tint = 2131430162;
    public static final int text = 2131430164;
    /**
     * text and text2 are adjacent values (2131430164, 2131430165). There is no field named text1.
     */
    public static final int text2 = 2131430165;
    public static final int textSpacerNoButtons = 2131430176;
    public static final int textSpacerNoTitle = 2131430177;
    public static final int textView_playtime = 2131430183;
    public static final int textView_totaltime = 2131430184;
    public static final int text_input_end_icon = 2131430189;
    public static final int text_input_error_icon = 2131430190;
    public static final int text_input_start_icon = 2131430191;
    public static final int textinput_counter = 2131430200;
    public static final int textinput_error = 2131430201;
    public static final int textinput_helper_text = 2131430202;
    public static final int textinput_placeholder = 2131430203;
    public static final int textinput_prefix_text = 2131430204;
    public static final int textinput_suffix_text = 2131430205;
    public static final int textview = 2131430206;
    public static final int third_app_dl_progress_text = 2131430207;
    public static final int third_app_dl_progressbar = 2131430208;
    public static final int third_app_warn_text = 2131430209;
    public static final int tickRing = 2131430214;
    public static final int time = 2131430216;
    public static final int time_down_wait_rl = 2131430217;
    public static final int title = 2131430226;
    public static final int titleDividerNoCustom = 2131430227;
    public static final int title_divider = 2131430236;
    public static final int title_layout = 2131430237;
    public static final int title_template = 2131430241;
    public static final int title_tv = 2131430243;
    public static final int tool = 2131430251;
    public static final int toolbar = 2131430254;
    public static final int top = 2131430260;
    public static final int topPanel = 2131430261;
    public static final int top_icon = 2131430264;
    /**
     * total_page_count and total_page_counts are two separate ids one apart (2131430266,
     * 2131430267).
     */
    public static final int total_page_count = 2131430266;
    public static final int total_page_counts = 2131430267;
    public static final int touch_outside = 2131430271;
    public static final int transition_current_scene = 2131430275;
    public static final int transition_layout_save = 2131430276;
    public static final int transition_position = 2131430277;
    public static final int transition_scene_layoutid_cache = 2131430278;
    public static final int transition_transform = 2131430279;
    public static final int triangle = 2131430281;
    public static final int tv_insert_wan_status = 2131430316;
    public static final int tv_network_err_tip = 2131430332;
    public static final int unchecked = 2131430389;
    public static final int under_ground = 2131430390;
    public static final int unfinished_check = 2131430391;
    public static final int uniform = 2131430392;
    public static final int unlabeled = 2131430393;
    public static final int up = 2131430395;
    public static final int use_service_title = 2131430399;
    public static final int version_layout = 2131430427;
    public static final int version_textview = 2131430428;
    public static final int vertical = 2131430430;
    public static final int vertical_only = 2131430432;
    public static final int video_play_icon = 2131430450;
    public static final int video_view = 2131430456;
    public static final int view_offset_helper = 2131430485;
    public static final int view_title_line = 2131430490;
    public static final int view_transition = 2131430491;
    public static final int view_tree_lifecycle_owner = 2131430492;
    public static final int view_tree_saved_state_registry_owner = 2131430493;
    public static final int view_tree_view_model_store_owner = 2131430494;
    public static final int visible = 2131430497;
    public static final int visible_removing_fragment_view_tag = 2131430498;
    public static final int waiting_dialog_progress_bar = 2131430517;
    /**
     * wating_dialog_msg is used as spelled. It is unrelated to waiting_dialog_progress_bar apart
     * from sitting near it in sort order.
     */
    public static final int wating_dialog_msg = 2131430522;
    public static final int welcome_use = 2131430527;
    public static final int west = 2131430528;
    public static final int withinBounds = 2131430537;
    public static final int wrap = 2131430538;
    public static final int wrapFirst = 2131430539;
    public static final int wrap_content = 2131430540;
    public static final int wrap_content_constrained = 2131430541;
    public static final int x_left = 2131430542;
    public static final int x_right = 2131430543;
    /**
     * The last and highest id: 2131430544 = 0x7F0B0C90, entry 3216. Any new name that sorts after
     * this one would take a higher entry, while names sorting earlier shift the values that follow
     * them. This is another reason never to store these numbers outside the build.
     */
    public static final int zero_corner_chip = 2131430544;
}
