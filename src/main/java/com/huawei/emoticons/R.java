package com.huawei.emoticons;

public final class R {

/**
 * Drawable resource IDs for this package, one per drawable, used wherever the Android resource
 * APIs expect a drawable ID. The fields are static final compile-time constants, so javac copies
 * each value into every class that reads it. If a value here changes without recompiling those
 * callers, they keep the old number and resolve a different drawable, or none.
 */
    public static final class drawable {
	/**
	 * Each value follows the Android resource ID layout: package byte, type byte, then a 16-bit
	 * entry index. For example, 2131230741 is 0x7F080015: package 0x7F, type 0x08, entry 0x0015.
	 * Every field in this class has the same top two bytes, 0x7F08, so only the entry index
	 * differs between drawables.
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
	public static final int abc_star_black_48dp = 2131230804;
	public static final int abc_star_half_black_48dp = 2131230805;
	public static final int abc_switch_thumb_material = 2131230806;
	public static final int abc_switch_track_mtrl_alpha = 2131230807;
	public static final int abc_tab_indicator_material = 2131230808;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
	public static final int abc_text_cursor_material = 2131230810;
	public static final int abc_text_select_handle_left_mtrl = 2131230811;
	public static final int abc_text_select_handle_middle_mtrl = 2131230812;
	public static final int abc_text_select_handle_right_mtrl = 2131230813;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230814;
	public static final int abc_textfield_default_mtrl_alpha = 2131230815;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230816;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230817;
	public static final int abc_textfield_search_material = 2131230818;
	public static final int abc_vector_test = 2131230819;
	/**
	 * Values are not contiguous. The last abc_ entry is 2131230819 and this one is 2131230945.
	 * Code must never compute one drawable's ID from another's by adding an offset. Each field has
	 * to be read by name.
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
	 * Within each block the names run in alphabetical order and the values rise by one per entry.
	 * Here they run from 2131231164 up to 2131231284 at em_standard_yummy. Inserting or renaming
	 * an entry shifts every later value, so stored or serialized IDs become invalid across builds.
	 * Persist the field name, or a key of your own, instead.
	 */
	public static final int em_emoji_icon_del = 2131231164;
	public static final int em_icon_smile = 2131231165;
	public static final int em_icon_smile_bg = 2131231166;
	public static final int em_icon_smile_bg_dark = 2131231167;
	public static final int em_icon_smile_selected = 2131231168;
	/**
	 * The em_standard_ entries form one run of consecutive IDs, 2131231169 through 2131231284,
	 * which is 116 drawables. Iterating that numeric range only holds while the names sort exactly
	 * as they do now. A new name that sorts inside the run, or a removed one, breaks the range, so
	 * a lookup by field name stays valid where a range does not.
	 */
	public static final int em_standard_100 = 2131231169;
	public static final int em_standard_angry = 2131231170;
	public static final int em_standard_asleep = 2131231171;
	public static final int em_standard_balloon = 2131231172;
	public static final int em_standard_basketball = 2131231173;
	public static final int em_standard_beer = 2131231174;
	public static final int em_standard_blush = 2131231175;
	public static final int em_standard_book = 2131231176;
	public static final int em_standard_bubble_tea = 2131231177;
	public static final int em_standard_bulb = 2131231178;
	public static final int em_standard_burger = 2131231179;
	public static final int em_standard_bye = 2131231180;
	public static final int em_standard_cake = 2131231181;
	public static final int em_standard_camera = 2131231182;
	public static final int em_standard_candle = 2131231183;
	public static final int em_standard_car = 2131231184;
	public static final int em_standard_celebrate = 2131231185;
	public static final int em_standard_cheers = 2131231186;
	public static final int em_standard_chuckle = 2131231187;
	public static final int em_standard_clap = 2131231188;
	public static final int em_standard_coffee = 2131231189;
	public static final int em_standard_collision = 2131231190;
	public static final int em_standard_confident = 2131231191;
	public static final int em_standard_confused = 2131231192;
	public static final int em_standard_cool = 2131231193;
	public static final int em_standard_cry = 2131231194;
	public static final int em_standard_doge = 2131231195;
	public static final int em_standard_doubt = 2131231196;
	public static final int em_standard_exclamation = 2131231197;
	public static final int em_standard_exhausted = 2131231198;
	public static final int em_standard_eyes = 2131231199;
	public static final int em_standard_facepalm = 2131231200;
	public static final int em_standard_fear = 2131231201;
	public static final int em_standard_fighting = 2131231202;
	public static final int em_standard_fine = 2131231203;
	public static final int em_standard_finger_heart = 2131231204;
	public static final int em_standard_fire = 2131231205;
	public static final int em_standard_flower = 2131231206;
	public static final int em_standard_game = 2131231207;
	public static final int em_standard_gift = 2131231208;
	public static final int em_standard_grin = 2131231209;
	public static final int em_standard_handsharke = 2131231210;
	public static final int em_standard_heart = 2131231211;
	public static final int em_standard_heartbreak = 2131231212;
	public static final int em_standard_hey = 2131231213;
	public static final int em_standard_icecream = 2131231214;
	public static final int em_standard_idea = 2131231215;
	public static final int em_standard_kiss = 2131231216;
	public static final int em_standard_knock = 2131231217;
	public static final int em_standard_laptop = 2131231218;
	public static final int em_standard_lemon = 2131231219;
	public static final int em_standard_lightning = 2131231220;
	public static final int em_standard_like = 2131231221;
	public static final int em_standard_lips = 2131231222;
	public static final int em_standard_lol = 2131231223;
	public static final int em_standard_love = 2131231224;
	public static final int em_standard_mask = 2131231225;
	public static final int em_standard_meetime = 2131231226;
	public static final int em_standard_meh = 2131231227;
	public static final int em_standard_mess_up = 2131231228;
	public static final int em_standard_mindblown = 2131231229;
	public static final int em_standard_moon = 2131231230;
	public static final int em_standard_music = 2131231231;
	public static final int em_standard_muted = 2131231232;
	public static final int em_standard_no_battery = 2131231233;
	public static final int em_standard_no_signal = 2131231234;
	public static final int em_standard_ok = 2131231235;
	public static final int em_standard_party = 2131231236;
	public static final int em_standard_pig = 2131231237;
	public static final int em_standard_pill = 2131231238;
	public static final int em_standard_plane = 2131231239;
	public static final int em_standard_playful = 2131231240;
	public static final int em_standard_pleading = 2131231241;
	public static final int em_standard_poultry_leg = 2131231242;
	public static final int em_standard_pray = 2131231243;
	public static final int em_standard_rainbow = 2131231244;
	public static final int em_standard_ramen = 2131231245;
	public static final int em_standard_red_pocket = 2131231246;
	public static final int em_standard_relieved = 2131231247;
	public static final int em_standard_respect = 2131231248;
	public static final int em_standard_rocket = 2131231249;
	public static final int em_standard_run = 2131231250;
	public static final int em_standard_sad = 2131231251;
	public static final int em_standard_scream = 2131231252;
	public static final int em_standard_shh = 2131231253;
	public static final int em_standard_shocked = 2131231254;
	public static final int em_standard_shout = 2131231255;
	public static final int em_standard_shut_up = 2131231256;
	public static final int em_standard_shy = 2131231257;
	public static final int em_standard_smile = 2131231258;
	public static final int em_standard_smirk = 2131231259;
	public static final int em_standard_soccerball = 2131231260;
	public static final int em_standard_speaker = 2131231261;
	public static final int em_standard_star = 2131231262;
	public static final int em_standard_star_eyes = 2131231263;
	public static final int em_standard_strong = 2131231264;
	public static final int em_standard_sun = 2131231265;
	public static final int em_standard_sweat = 2131231266;
	public static final int em_standard_swim = 2131231267;
	public static final int em_standard_tears = 2131231268;
	public static final int em_standard_thinking = 2131231269;
	public static final int em_standard_thumb = 2131231270;
	public static final int em_standard_tv = 2131231271;
	public static final int em_standard_ugh = 2131231272;
	public static final int em_standard_upset = 2131231273;
	public static final int em_standard_vacation = 2131231274;
	public static final int em_standard_victory = 2131231275;
	public static final int em_standard_watermelon = 2131231276;
	public static final int em_standard_waving = 2131231277;
	public static final int em_standard_well = 2131231278;
	public static final int em_standard_what = 2131231279;
	public static final int em_standard_wink = 2131231280;
	public static final int em_standard_woah = 2131231281;
	public static final int em_standard_work = 2131231282;
	public static final int em_standard_yeah = 2131231283;
	public static final int em_standard_yummy = 2131231284;
	/**
	 * A second jump, from 2131231284 to 2131231292. The divider drawables are not adjacent to the
	 * em_ block and must not be reached by offset from it.
	 */
	public static final int emui_horizontal_divider = 2131231292;
	public static final int emui_horizontal_divider_dark = 2131231293;
	public static final int emui_horizontal_divider_nopadding = 2131231294;
	public static final int emui_horizontal_divider_nopadding_dark = 2131231295;
	/**
	 * A larger jump, from 2131231295 to 2131232656, before the notification_ entries. Each field's
	 * value has to be taken as it stands.
	 */
	public static final int notification_action_background = 2131232656;
	public static final int notification_bg = 2131232657;
	public static final int notification_bg_low = 2131232658;
	public static final int notification_bg_low_normal = 2131232659;
	public static final int notification_bg_low_pressed = 2131232660;
	public static final int notification_bg_normal = 2131232661;
	public static final int notification_bg_normal_pressed = 2131232662;
	public static final int notification_icon_background = 2131232663;
	public static final int notification_template_icon_bg = 2131232664;
	public static final int notification_template_icon_low_bg = 2131232665;
	public static final int notification_tile_bg = 2131232666;
	public static final int notify_panel_notification_icon_bg = 2131232667;
	/**
	 * The last two IDs, 2131232966 and 2131232967, follow another jump after 2131232667. Their
	 * values say nothing about how many drawables lie between them and the previous block.
	 */
	public static final int tooltip_frame_dark = 2131232966;
	public static final int tooltip_frame_light = 2131232967;
    }
}
