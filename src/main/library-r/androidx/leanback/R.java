package androidx.leanback;

public final class R {

/**
 * Holds only int constants that name string resources, not the text itself. Resolve one through a
 * Context or Resources lookup such as getString. Each field is a static final int, so its value is
 * copied into any class compiled against it. A changed value here reaches those callers only after
 * they are rebuilt.
 */
    public static final class string {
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

/**
 * Holds only int constants that name style and theme resources. Pass them where a style id is
 * expected, such as setTheme, setTextAppearance, or the defStyleRes argument of
 * obtainStyledAttributes. As static final ints, they are inlined into callers at compile time. A
 * changed value here is not seen by already compiled code until it is rebuilt.
 */
    public static final class style {
    /**
     * The values rise with the listed name order, from 2132017619 to 2132017628 across these ten
     * entries. They are still opaque handles: only the named field is meaningful, never its
     * position in a range.
     */
    public static final int TextAppearance_Compat_Notification = 2132017619;
    public static final int TextAppearance_Compat_Notification_Info = 2132017620;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2132017621;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017622;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2132017623;
    public static final int TextAppearance_Compat_Notification_Media = 2132017624;
    public static final int TextAppearance_Compat_Notification_Time = 2132017625;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2132017626;
    public static final int TextAppearance_Compat_Notification_Title = 2132017627;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2132017628;
    /**
     * There is a gap here, from 2132017628 to 2132017640. So counting forward from an earlier id
     * does not land on this one.
     */
    public static final int TextAppearance_Leanback = 2132017640;
    public static final int TextAppearance_Leanback_DetailsActionButton = 2132017641;
    public static final int TextAppearance_Leanback_DetailsDescriptionBody = 2132017642;
    public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2132017643;
    public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 2132017644;
    public static final int TextAppearance_Leanback_ErrorMessage = 2132017645;
    public static final int TextAppearance_Leanback_Header = 2132017646;
    public static final int TextAppearance_Leanback_Header_Section = 2132017647;
    public static final int TextAppearance_Leanback_ImageCardView = 2132017648;
    public static final int TextAppearance_Leanback_ImageCardView_Content = 2132017649;
    public static final int TextAppearance_Leanback_ImageCardView_Title = 2132017650;
    public static final int TextAppearance_Leanback_PlaybackControlLabel = 2132017651;
    public static final int TextAppearance_Leanback_PlaybackControlsTime = 2132017652;
    public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 2132017653;
    public static final int TextAppearance_Leanback_PlaybackMediaItemName = 2132017654;
    public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 2132017655;
    public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 2132017656;
    public static final int TextAppearance_Leanback_Row_Header = 2132017657;
    public static final int TextAppearance_Leanback_Row_Header_Description = 2132017658;
    public static final int TextAppearance_Leanback_Row_HoverCardDescription = 2132017659;
    public static final int TextAppearance_Leanback_Row_HoverCardTitle = 2132017660;
    public static final int TextAppearance_Leanback_SearchTextEdit = 2132017661;
    public static final int TextAppearance_Leanback_Title = 2132017662;
    public static final int TextAppearance_LeanbackBase = 2132017663;
    /**
     * Theme ids are applied to a whole context. Setting one on an activity has to happen before
     * its views are inflated, because views take their style values when they are created.
     */
    public static final int Theme_Leanback = 2132017733;
    public static final int Theme_Leanback_Browse = 2132017734;
    public static final int Theme_Leanback_Details = 2132017735;
    /**
     * Names sharing a prefix, such as Theme_Leanback_Details and this entry, are separate ids.
     * Nothing in these numbers links one to the other, so replacing one does not carry the other
     * along.
     */
    public static final int Theme_Leanback_Details_NoSharedElementTransition = 2132017736;
    public static final int Theme_Leanback_GuidedStep = 2132017737;
    public static final int Theme_Leanback_GuidedStep_Half = 2132017738;
    public static final int Theme_Leanback_GuidedStep_HalfBase = 2132017739;
    public static final int Theme_Leanback_GuidedStepBase = 2132017740;
    public static final int Theme_Leanback_Onboarding = 2132017741;
    public static final int Theme_Leanback_VerticalGrid = 2132017742;
    public static final int Theme_LeanbackBase = 2132017743;
    /**
     * Another gap, from 2132017743 to 2132017934. The Compat and Leanback entries here are not one
     * continuous block.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2132017934;
    public static final int Widget_Compat_NotificationActionText = 2132017935;
    /**
     * A gap from 2132017935 to 2132018123 comes before the Leanback widget styles. Like the
     * entries above, this one must be referenced by name.
     */
    public static final int Widget_Leanback = 2132018123;
    public static final int Widget_Leanback_BaseCardViewStyle = 2132018124;
    public static final int Widget_Leanback_DetailsActionButtonStyle = 2132018125;
    /**
     * The Base variant is its own id, separate from the entry before it. Each must be looked up by
     * its own field; one cannot stand in for the other.
     */
    public static final int Widget_Leanback_DetailsActionButtonStyleBase = 2132018126;
    public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 2132018127;
    public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2132018128;
    public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 2132018129;
    public static final int Widget_Leanback_ErrorMessageStyle = 2132018130;
    public static final int Widget_Leanback_GridItems = 2132018131;
    public static final int Widget_Leanback_GridItems_VerticalGridView = 2132018132;
    public static final int Widget_Leanback_GuidanceBreadcrumbStyle = 2132018133;
    public static final int Widget_Leanback_GuidanceContainerStyle = 2132018134;
    public static final int Widget_Leanback_GuidanceDescriptionStyle = 2132018135;
    public static final int Widget_Leanback_GuidanceIconStyle = 2132018136;
    public static final int Widget_Leanback_GuidanceTitleStyle = 2132018137;
    public static final int Widget_Leanback_GuidedActionItemCheckmarkStyle = 2132018138;
    public static final int Widget_Leanback_GuidedActionItemChevronStyle = 2132018139;
    public static final int Widget_Leanback_GuidedActionItemContainerStyle = 2132018140;
    public static final int Widget_Leanback_GuidedActionItemContentStyle = 2132018141;
    public static final int Widget_Leanback_GuidedActionItemDescriptionStyle = 2132018142;
    public static final int Widget_Leanback_GuidedActionItemIconStyle = 2132018143;
    public static final int Widget_Leanback_GuidedActionItemTitleStyle = 2132018144;
    public static final int Widget_Leanback_GuidedActionsContainerStyle = 2132018145;
    public static final int Widget_Leanback_GuidedActionsListStyle = 2132018146;
    public static final int Widget_Leanback_GuidedActionsSelectorStyle = 2132018147;
    public static final int Widget_Leanback_GuidedButtonActionsListStyle = 2132018148;
    public static final int Widget_Leanback_GuidedSubActionsListStyle = 2132018149;
    public static final int Widget_Leanback_Header = 2132018150;
    public static final int Widget_Leanback_Header_Section = 2132018151;
    public static final int Widget_Leanback_Headers = 2132018152;
    public static final int Widget_Leanback_Headers_VerticalGridView = 2132018153;
    public static final int Widget_Leanback_ImageCardView = 2132018154;
    public static final int Widget_Leanback_ImageCardView_BadgeStyle = 2132018155;
    public static final int Widget_Leanback_ImageCardView_ContentStyle = 2132018156;
    public static final int Widget_Leanback_ImageCardView_ImageStyle = 2132018157;
    public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 2132018158;
    public static final int Widget_Leanback_ImageCardView_TitleStyle = 2132018159;
    public static final int Widget_Leanback_ImageCardViewStyle = 2132018160;
    public static final int Widget_Leanback_OnboardingDescriptionStyle = 2132018161;
    public static final int Widget_Leanback_OnboardingHeaderStyle = 2132018162;
    public static final int Widget_Leanback_OnboardingLogoStyle = 2132018163;
    public static final int Widget_Leanback_OnboardingMainIconStyle = 2132018164;
    public static final int Widget_Leanback_OnboardingNavigatorContainerStyle = 2132018165;
    public static final int Widget_Leanback_OnboardingPageIndicatorStyle = 2132018166;
    public static final int Widget_Leanback_OnboardingStartButtonStyle = 2132018167;
    public static final int Widget_Leanback_OnboardingStartButtonStyleBase = 2132018168;
    public static final int Widget_Leanback_OnboardingTitleStyle = 2132018169;
    public static final int Widget_Leanback_PlaybackControlLabelStyle = 2132018170;
    public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 2132018171;
    public static final int Widget_Leanback_PlaybackControlsButtonStyle = 2132018172;
    public static final int Widget_Leanback_PlaybackControlsTimeStyle = 2132018173;
    public static final int Widget_Leanback_PlaybackMediaItemDetailsStyle = 2132018174;
    public static final int Widget_Leanback_PlaybackMediaItemDurationStyle = 2132018175;
    public static final int Widget_Leanback_PlaybackMediaItemNameStyle = 2132018176;
    public static final int Widget_Leanback_PlaybackMediaItemNumberStyle = 2132018177;
    public static final int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 2132018178;
    public static final int Widget_Leanback_PlaybackMediaItemRowStyle = 2132018179;
    public static final int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 2132018180;
    public static final int Widget_Leanback_PlaybackMediaListHeaderStyle = 2132018181;
    public static final int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 2132018182;
    public static final int Widget_Leanback_PlaybackRow = 2132018183;
    public static final int Widget_Leanback_Row = 2132018184;
    public static final int Widget_Leanback_Row_Header = 2132018185;
    public static final int Widget_Leanback_Row_Header_Description = 2132018186;
    public static final int Widget_Leanback_Row_HeaderDock = 2132018187;
    public static final int Widget_Leanback_Row_HorizontalGridView = 2132018188;
    public static final int Widget_Leanback_Row_HoverCardDescription = 2132018189;
    public static final int Widget_Leanback_Row_HoverCardTitle = 2132018190;
    public static final int Widget_Leanback_Rows = 2132018191;
    public static final int Widget_Leanback_Rows_VerticalGridView = 2132018192;
    public static final int Widget_Leanback_SearchOrbViewStyle = 2132018193;
    public static final int Widget_Leanback_Title = 2132018194;
    public static final int Widget_Leanback_Title_Icon = 2132018195;
    public static final int Widget_Leanback_Title_Text = 2132018196;
    public static final int Widget_Leanback_TitleView = 2132018197;
    public static final int Widget_LeanbackBase = 2132018198;
    /**
     * The last value jumps from 2132018198 to 2132018315. Code that scans ids between the first
     * and last field would visit values that none of these names define.
     */
    public static final int Widget_Support_CoordinatorLayout = 2132018315;
    }
}
