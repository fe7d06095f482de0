package androidx.leanback;

/**
 * Holds only int constants that name string resources, not the text itself. Resolve one through a
 * Context or Resources lookup such as getString. Each field is a static final int, so its value is
 * copied into any class compiled against it. A changed value here reaches those callers only after
 * they are rebuilt.
 */
public final class R$string {
    public static final int lb_control_display_fast_forward_multiplier = 2131957303;
    public static final int lb_control_display_rewind_multiplier = 2131957304;
    public static final int lb_guidedaction_continue_title = 2131957305;
    public static final int lb_guidedaction_finish_title = 2131957306;
    public static final int lb_media_player_error = 2131957307;
    public static final int lb_navigation_menu_contentDescription = 2131957308;
    public static final int lb_onboarding_accessibility_next = 2131957309;
    public static final int lb_onboarding_get_started = 2131957310;
    public static final int lb_playback_controls_closed_captioning_disable = 2131957311;
    public static final int lb_playback_controls_closed_captioning_enable = 2131957312;
    public static final int lb_playback_controls_fast_forward = 2131957313;
    public static final int lb_playback_controls_fast_forward_multiplier = 2131957314;
    public static final int lb_playback_controls_hidden = 2131957315;
    public static final int lb_playback_controls_high_quality_disable = 2131957316;
    public static final int lb_playback_controls_high_quality_enable = 2131957317;
    public static final int lb_playback_controls_more_actions = 2131957318;
    public static final int lb_playback_controls_pause = 2131957319;
    public static final int lb_playback_controls_picture_in_picture = 2131957320;
    public static final int lb_playback_controls_play = 2131957321;
    public static final int lb_playback_controls_repeat_all = 2131957322;
    public static final int lb_playback_controls_repeat_none = 2131957323;
    public static final int lb_playback_controls_repeat_one = 2131957324;
    public static final int lb_playback_controls_rewind = 2131957325;
    public static final int lb_playback_controls_rewind_multiplier = 2131957326;
    public static final int lb_playback_controls_shown = 2131957327;
    public static final int lb_playback_controls_shuffle_disable = 2131957328;
    public static final int lb_playback_controls_shuffle_enable = 2131957329;
    public static final int lb_playback_controls_skip_next = 2131957330;
    public static final int lb_playback_controls_skip_previous = 2131957331;
    public static final int lb_playback_controls_thumb_down = 2131957332;
    public static final int lb_playback_controls_thumb_down_outline = 2131957333;
    public static final int lb_playback_controls_thumb_up = 2131957334;
    public static final int lb_playback_controls_thumb_up_outline = 2131957335;
    public static final int lb_playback_time_separator = 2131957336;
    public static final int lb_search_bar_hint = 2131957337;
    public static final int lb_search_bar_hint_speech = 2131957338;
    public static final int lb_search_bar_hint_with_title = 2131957339;
    public static final int lb_search_bar_hint_with_title_speech = 2131957340;
    /**
     * The values are not contiguous: 2131957340 is followed by 2131957821. Never derive one id by
     * adding an offset to another; refer to each field by name.
     */
    public static final int orb_search_action = 2131957821;
    public static final int status_bar_notification_info_overflow = 2131958573;
}
