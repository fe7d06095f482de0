package com.huawei.mediaselector;

/**
 * Holds this package's style resource IDs as int constants. The class is final and has only static
 * fields, so nothing here is computed at run time. Each field is a static final int set from a
 * literal, which makes it a compile-time constant: javac copies the number into every class that
 * reads it. After changing a value here, every class that uses it must be recompiled too, or it
 * will go on passing the old number. Reading one of these fields does not trigger initialization
 * of this class, and it needs no synchronization. Because they are constant expressions, the
 * fields may serve as switch case labels elsewhere; two labels naming fields with equal values
 * would not compile. The '$' is a legal identifier character, but it gives this top-level class
/**
 * Class      : R
 * <p>defining and managing resource references</p>
 */
@SuppressWarnings("all")
public final class R {
    /**
     * Every value in this class lies between 2132017152 and 2132018570. In hex these are
     * 0x7F140000 and 0x7F14058A, so all entries share the upper 16 bits 0x7F14 and differ only in
     * the low 16 bits (0x0000 to 0x058A, a span of 1418). Under Android's resource ID layout
     * (package byte, type byte, 16-bit entry), that puts all of them in one package and one
     * resource type, so a new entry has to keep the 0x7F14 prefix to stay in that set. All values
     * are positive and below Integer.MAX_VALUE (2147483647), so they fit an int with no sign
     * trouble. None is 0, the value Android uses for "no resource", so none can be mistaken for an
     * unset style argument. Each name must keep its own value; giving two names one number would
     * make them the same style.
     */
    public static final int ActionSheetDialogAnimation = 2132017152;
    public static final int ActionSheetDialogStyle = 2132017153;
    public static final int AddPopupAnimation = 2132017154;
    /**
     * Declaration order here is not numeric order. AlertDialogStyle (2132017157) sits above
     * AlertDialog_AppCompat (2132017155) and AlertDialog_AppCompat_Light (2132017156). Never infer
     * a value from a field's position, and never search the fields by position as if they were
     * sorted by value.
     */
    public static final int AlertDialogStyle = 2132017157;
    public static final int AlertDialogTheme = 2132017158;
    public static final int AlertDialog_AppCompat = 2132017155;
    public static final int AlertDialog_AppCompat_Light = 2132017156;
    public static final int AndroidThemeColorAccentYellow = 2132017159;
    public static final int AnimBottom = 2132017160;
    /**
     * AnimationJumpActivity (2132017168) is declared before Animation_AppCompat_Dialog
     * (2132017161), another place where position and value disagree.
     */
    public static final int AnimationJumpActivity = 2132017168;
    public static final int AppBaseTheme = 2132017169;
    public static final int AppTheme = 2132017170;
    public static final int AppTheme_Dialog = 2132017173;
    public static final int AppThemeprice = 2132017178;
    public static final int Animation_AppCompat_Dialog = 2132017161;
    public static final int Animation_AppCompat_DropDownUp = 2132017162;
    public static final int Animation_AppCompat_Tooltip = 2132017163;
    public static final int Animation_Design_BottomSheetDialog = 2132017164;
    public static final int Animation_Emui_HwAlphaIndexerListView_PopupWindow = 2132017165;
    public static final int Animation_Emui_HwSeekBar_TipsPopupWindow = 2132017166;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 2132017167;
    public static final int Base_AlertDialog_AppCompat = 2132017179;
    public static final int Base_AlertDialog_AppCompat_Light = 2132017180;
    public static final int Base_Animation_AppCompat_Dialog = 2132017181;
    public static final int Base_Animation_AppCompat_DropDownUp = 2132017182;
    public static final int Base_Animation_AppCompat_Tooltip = 2132017183;
    public static final int Base_CardView = 2132017184;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2132017186;
    public static final int Base_DialogWindowTitle_AppCompat = 2132017185;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2132017187;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2132017188;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2132017189;
    public static final int Base_TextAppearance_AppCompat = 2132017190;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2132017191;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2132017192;
    public static final int Base_TextAppearance_AppCompat_Button = 2132017193;
    public static final int Base_TextAppearance_AppCompat_Caption = 2132017194;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2132017195;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2132017196;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2132017197;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2132017198;
    public static final int Base_TextAppearance_AppCompat_Headline = 2132017199;
    public static final int Base_TextAppearance_AppCompat_Inverse = 2132017200;
    public static final int Base_TextAppearance_AppCompat_Large = 2132017201;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2132017202;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132017203;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132017204;
    public static final int Base_TextAppearance_AppCompat_Medium = 2132017205;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2132017206;
    public static final int Base_TextAppearance_AppCompat_Menu = 2132017207;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2132017208;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2132017209;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2132017210;
    public static final int Base_TextAppearance_AppCompat_Small = 2132017211;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2132017212;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2132017213;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2132017214;
    public static final int Base_TextAppearance_AppCompat_Title = 2132017215;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2132017216;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 2132017217;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132017218;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132017219;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132017220;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2132017221;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132017222;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132017223;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2132017224;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2132017225;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132017226;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2132017227;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2132017228;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2132017229;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132017230;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132017231;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132017232;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2132017233;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132017234;
    public static final int Base_TextAppearance_MaterialComponents_Badge = 2132017235;
    public static final int Base_TextAppearance_MaterialComponents_Button = 2132017236;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 2132017237;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 2132017238;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017239;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017240;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017241;
    /**
     * The Base_ThemeOverlay_* run starts at 2132017275 but is declared above the Base_Theme_* run,
     * which starts lower at 2132017242. Adding or moving fields must not assume the two runs
     * follow each other in value.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2132017275;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2132017276;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2132017277;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2132017278;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2132017279;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2132017280;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2132017281;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2132017282;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017283;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132017284;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132017285;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017286;
    public static final int Base_Theme_AppCompat = 2132017242;
    public static final int Base_Theme_AppCompat_CompactMenu = 2132017243;
    public static final int Base_Theme_AppCompat_Dialog = 2132017244;
    /**
     * Base_Theme_AppCompat_DialogWhenLarge (2132017248) is declared before
     * Base_Theme_AppCompat_Dialog_Alert (2132017245); within one prefix the order of values still
     * differs from the order of declaration.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2132017248;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2132017245;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2132017246;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2132017247;
    public static final int Base_Theme_AppCompat_Light = 2132017249;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2132017250;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2132017251;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2132017255;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2132017252;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2132017253;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2132017254;
    public static final int Base_Theme_MaterialComponents = 2132017256;
    public static final int Base_Theme_MaterialComponents_Bridge = 2132017257;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 2132017258;
    public static final int Base_Theme_MaterialComponents_Dialog = 2132017259;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2132017264;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2132017260;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 2132017261;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2132017262;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2132017263;
    public static final int Base_Theme_MaterialComponents_Light = 2132017265;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 2132017266;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2132017267;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017268;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 2132017269;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2132017274;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2132017270;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2132017271;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2132017272;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2132017273;
    /**
     * Base_Translucent (2132017397) is far from the values around it: the Base_V14_* fields that
     * follow start at 2132017287. Its number cannot be guessed from its neighbours.
     */
    public static final int Base_Translucent = 2132017397;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2132017296;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017297;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017298;
    public static final int Base_V14_Theme_MaterialComponents = 2132017287;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 2132017288;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 2132017289;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2132017290;
    public static final int Base_V14_Theme_MaterialComponents_Light = 2132017291;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2132017292;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017293;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2132017294;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2132017295;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2132017307;
    public static final int Base_V21_Theme_AppCompat = 2132017299;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2132017300;
    public static final int Base_V21_Theme_AppCompat_Light = 2132017301;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2132017302;
    public static final int Base_V21_Theme_MaterialComponents = 2132017303;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 2132017304;
    public static final int Base_V21_Theme_MaterialComponents_Light = 2132017305;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 2132017306;
    public static final int Base_V22_Theme_AppCompat = 2132017308;
    public static final int Base_V22_Theme_AppCompat_Light = 2132017309;
    public static final int Base_V23_Theme_AppCompat = 2132017310;
    public static final int Base_V23_Theme_AppCompat_Light = 2132017311;
    public static final int Base_V26_Theme_AppCompat = 2132017312;
    public static final int Base_V26_Theme_AppCompat_Light = 2132017313;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 2132017314;
    public static final int Base_V28_Theme_AppCompat = 2132017315;
    public static final int Base_V28_Theme_AppCompat_Light = 2132017316;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2132017321;
    public static final int Base_V7_Theme_AppCompat = 2132017317;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2132017318;
    public static final int Base_V7_Theme_AppCompat_Light = 2132017319;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2132017320;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2132017322;
    public static final int Base_V7_Widget_AppCompat_EditText = 2132017323;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 2132017324;
    public static final int Base_Widget_AppCompat_ActionBar = 2132017325;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2132017326;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2132017327;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2132017328;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2132017329;
    public static final int Base_Widget_AppCompat_ActionButton = 2132017330;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2132017331;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2132017332;
    public static final int Base_Widget_AppCompat_ActionMode = 2132017333;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2132017334;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2132017335;
    public static final int Base_Widget_AppCompat_Button = 2132017336;
    public static final int Base_Widget_AppCompat_ButtonBar = 2132017342;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2132017343;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2132017337;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2132017338;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132017339;
    public static final int Base_Widget_AppCompat_Button_Colored = 2132017340;
    public static final int Base_Widget_AppCompat_Button_Small = 2132017341;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2132017344;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2132017345;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2132017346;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2132017347;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2132017348;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2132017349;
    public static final int Base_Widget_AppCompat_EditText = 2132017350;
    public static final int Base_Widget_AppCompat_ImageButton = 2132017351;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2132017352;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2132017353;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2132017354;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2132017355;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132017356;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2132017357;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2132017358;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2132017359;
    public static final int Base_Widget_AppCompat_ListMenuView = 2132017360;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2132017361;
    public static final int Base_Widget_AppCompat_ListView = 2132017362;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2132017363;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2132017364;
    public static final int Base_Widget_AppCompat_PopupMenu = 2132017365;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2132017366;
    public static final int Base_Widget_AppCompat_PopupWindow = 2132017367;
    public static final int Base_Widget_AppCompat_ProgressBar = 2132017368;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2132017369;
    public static final int Base_Widget_AppCompat_RatingBar = 2132017370;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2132017371;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 2132017372;
    public static final int Base_Widget_AppCompat_SearchView = 2132017373;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2132017374;
    public static final int Base_Widget_AppCompat_SeekBar = 2132017375;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2132017376;
    public static final int Base_Widget_AppCompat_Spinner = 2132017377;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2132017378;
    public static final int Base_Widget_AppCompat_TextView = 2132017379;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2132017380;
    public static final int Base_Widget_AppCompat_Toolbar = 2132017381;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2132017382;
    public static final int Base_Widget_Design_TabLayout = 2132017383;
    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 2132017384;
    public static final int Base_Widget_MaterialComponents_CheckedTextView = 2132017385;
    public static final int Base_Widget_MaterialComponents_Chip = 2132017386;
    public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 2132017387;
    public static final int Base_Widget_MaterialComponents_PopupMenu = 2132017388;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 2132017389;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132017390;
    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2132017391;
    public static final int Base_Widget_MaterialComponents_Slider = 2132017392;
    public static final int Base_Widget_MaterialComponents_Snackbar = 2132017393;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 2132017394;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 2132017395;
    public static final int Base_Widget_MaterialComponents_TextView = 2132017396;
    public static final int BorderlessButtonStyle = 2132017398;
    public static final int ButtonStyle = 2132017399;
    public static final int CS_EmoutionUI2_EditTextStyle = 2132017400;
    public static final int CS_EmoutionUI3_EditTextStyle = 2132017401;
    public static final int CS_EmoutionUI3_EditText_NewStyle = 2132017402;
    public static final int CS_EmoutionUI3_HoloButtonStyle = 2132017403;
    public static final int CS_EmoutionUI3_OOBE_EditTextStyle = 2132017404;
    public static final int CS_EmoutionUI3_OOBE_EditText_NewStyle = 2132017405;
    public static final int CS_EmoutionUI4_EditText_NewStyle = 2132017406;
    public static final int CS_EmoutionUI5_Button = 2132017407;
    public static final int CS_EmoutionUI5_EditText_NewStyle = 2132017408;
    public static final int CS_EmoutionUI5_Login = 2132017409;
    public static final int CS_EmoutionUI5_logout = 2132017410;
    public static final int CS_HoloButtonStyle = 2132017411;
    public static final int CS_Spinner_Style = 2132017412;
    public static final int CS_linkTextStyle = 2132017413;
    /**
     * Adjacent declarations are not always one apart. CS_linkTextStyle is 2132017413 and CardView
     * is 2132017415. An ID must never be computed as another field plus an offset; always read the
     * named constant.
     */
    public static final int CardView = 2132017415;
    public static final int CardView_Dark = 2132017416;
    public static final int CardView_Light = 2132017417;
    public static final int CommonLineEmui5Style = 2132017421;
    public static final int CommonLineStyle = 2132017422;
    public static final int CommonLineStyleEmui = 2132017423;
    public static final int CommonLineStyle_EMUI5 = 2132017424;
    public static final int CommonLineViewStyle = 2132017425;
    public static final int CommonWideLineStyle = 2132017426;
    public static final int CustomCheckboxTheme = 2132017427;
    public static final int CustomCheckboxThemeHiLink = 2132017428;
    public static final int CustomCheckboxThemeSet = 2132017429;
    public static final int CustomDialog = 2132017430;
    public static final int CustomDialogAnim = 2132017431;
    public static final int CustomDialog_button_bone = 2132017432;
    public static final int CustomDialog_message = 2132017433;
    public static final int CustomDialog_progress = 2132017434;
    public static final int CustomRadioButtonTheme = 2132017436;
    public static final int Custom_Dialog_Style = 2132017437;
    public static final int DefaultMainTheme = 2132017438;
    public static final int DeviceFinishDialog = 2132017439;
    public static final int Dialog = 2132017440;
    public static final int DialogWindowTitle = 2132017441;
    public static final int EditTextStyle_Alignment = 2132017443;
    public static final int EmptyTheme = 2132017444;
    public static final int FeedbackInputTextStyle = 2132017447;
    public static final int GuestDialogTheme = 2132017451;
    public static final int GuideTheme = 2132017452;
    public static final int HostDeviceRateFont = 2132017454;
    public static final int InputStyle = 2132017455;
    public static final int InputStyleNoBg = 2132017456;
    public static final int LoginTheme = 2132017458;
    public static final int MaterialAlertDialog_MaterialComponents = 2132017460;
    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 2132017461;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 2132017462;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 2132017463;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 2132017464;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 2132017465;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 2132017466;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 2132017467;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 2132017468;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 2132017469;
    public static final int MyDialog = 2132017476;
    public static final int NoTitleDialogTheme = 2132017478;
    public static final int NotBackgroudDialogTheme = 2132017480;
    public static final int ParentControlBottom = 2132017482;
    public static final int PickerTimeDialog = 2132017483;
    public static final int Platform_AppCompat = 2132017484;
    public static final int Platform_AppCompat_Light = 2132017485;
    public static final int Platform_MaterialComponents = 2132017486;
    public static final int Platform_MaterialComponents_Dialog = 2132017487;
    public static final int Platform_MaterialComponents_Light = 2132017488;
    public static final int Platform_MaterialComponents_Light_Dialog = 2132017489;
    public static final int Platform_ThemeOverlay_AppCompat = 2132017490;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2132017491;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2132017492;
    public static final int Platform_V21_AppCompat = 2132017493;
    public static final int Platform_V21_AppCompat_Light = 2132017494;
    public static final int Platform_V25_AppCompat = 2132017495;
    public static final int Platform_V25_AppCompat_Light = 2132017496;
    public static final int Platform_Widget_AppCompat_Spinner = 2132017497;
    public static final int RadioGroupStyle = 2132017500;
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2132017501;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2132017502;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2132017503;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2132017504;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2132017505;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2132017506;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2132017507;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2132017508;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2132017509;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2132017515;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2132017510;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2132017511;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2132017512;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2132017513;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2132017514;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2132017516;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2132017517;
    public static final int Scene_AppTheme = 2132017518;
    public static final int SettingLayout = 2132017522;
    public static final int SettingSubTitle = 2132017523;
    public static final int SettingsFont = 2132017524;
    public static final int SettingsFontHint = 2132017525;
    public static final int SettingsFontRight = 2132017526;
    public static final int SettingsFontWithLittleRightPadding = 2132017527;
    public static final int SettingsFontandPadding = 2132017528;
    public static final int SettingsLoginFont = 2132017529;
    public static final int SettingsWiFiSameFont = 2132017530;
    public static final int ShapeAppearanceOverlay = 2132017537;
    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 2132017538;
    public static final int ShapeAppearanceOverlay_BottomRightCut = 2132017539;
    public static final int ShapeAppearanceOverlay_Cut = 2132017540;
    public static final int ShapeAppearanceOverlay_DifferentCornerSize = 2132017541;
    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2132017542;
    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 2132017543;
    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 2132017544;
    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 2132017545;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132017546;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 2132017547;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 2132017548;
    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2132017549;
    public static final int ShapeAppearanceOverlay_TopLeftCut = 2132017550;
    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 2132017551;
    public static final int ShapeAppearance_MaterialComponents = 2132017531;
    public static final int ShapeAppearance_MaterialComponents_LargeComponent = 2132017532;
    public static final int ShapeAppearance_MaterialComponents_MediumComponent = 2132017533;
    public static final int ShapeAppearance_MaterialComponents_SmallComponent = 2132017534;
    public static final int ShapeAppearance_MaterialComponents_Test = 2132017535;
    public static final int ShapeAppearance_MaterialComponents_Tooltip = 2132017536;
    public static final int SkytoneFeedbackEditStyle = 2132017553;
    public static final int SplashTheme = 2132017555;
    public static final int StepperLeft_Emui5 = 2132017556;
    public static final int StepperRight_Emui5 = 2132017557;
    public static final int StepperText_Emui5 = 2132017558;
    public static final int StroageControlButton = 2132017559;
    public static final int TestStyleWithLineHeight = 2132017565;
    public static final int TestStyleWithLineHeightAppearance = 2132017566;
    public static final int TestStyleWithThemeLineHeightAttribute = 2132017567;
    public static final int TestStyleWithoutLineHeight = 2132017568;
    public static final int TestThemeWithLineHeight = 2132017569;
    public static final int TestThemeWithLineHeightDisabled = 2132017570;
    public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132017560;
    public static final int Test_Theme_MaterialComponents_MaterialCalendar = 2132017561;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar = 2132017562;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 2132017563;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132017564;
    public static final int TextAppearance_AppCompat = 2132017571;
    public static final int TextAppearance_AppCompat_Body1 = 2132017572;
    public static final int TextAppearance_AppCompat_Body2 = 2132017573;
    public static final int TextAppearance_AppCompat_Button = 2132017574;
    public static final int TextAppearance_AppCompat_Caption = 2132017575;
    public static final int TextAppearance_AppCompat_Display1 = 2132017576;
    public static final int TextAppearance_AppCompat_Display2 = 2132017577;
    public static final int TextAppearance_AppCompat_Display3 = 2132017578;
    public static final int TextAppearance_AppCompat_Display4 = 2132017579;
    public static final int TextAppearance_AppCompat_Headline = 2132017580;
    public static final int TextAppearance_AppCompat_Inverse = 2132017581;
    public static final int TextAppearance_AppCompat_Large = 2132017582;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2132017583;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2132017584;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2132017585;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132017586;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132017587;
    public static final int TextAppearance_AppCompat_Medium = 2132017588;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2132017589;
    public static final int TextAppearance_AppCompat_Menu = 2132017590;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2132017591;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2132017592;
    public static final int TextAppearance_AppCompat_Small = 2132017593;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2132017594;
    public static final int TextAppearance_AppCompat_Subhead = 2132017595;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2132017596;
    public static final int TextAppearance_AppCompat_Title = 2132017597;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2132017598;
    public static final int TextAppearance_AppCompat_Tooltip = 2132017599;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132017600;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132017601;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132017602;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2132017603;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132017604;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132017605;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2132017606;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2132017607;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2132017608;
    public static final int TextAppearance_AppCompat_Widget_Button = 2132017609;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132017610;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2132017611;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2132017612;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2132017613;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132017614;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132017615;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132017616;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2132017617;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132017618;
    public static final int TextAppearance_Compat_Notification = 2132017619;
    public static final int TextAppearance_Compat_Notification_Info = 2132017620;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017622;
    public static final int TextAppearance_Compat_Notification_Time = 2132017625;
    public static final int TextAppearance_Compat_Notification_Title = 2132017627;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2132017629;
    public static final int TextAppearance_Design_Counter = 2132017630;
    public static final int TextAppearance_Design_Counter_Overflow = 2132017631;
    public static final int TextAppearance_Design_Error = 2132017632;
    public static final int TextAppearance_Design_HelperText = 2132017633;
    public static final int TextAppearance_Design_Hint = 2132017634;
    public static final int TextAppearance_Design_Placeholder = 2132017635;
    public static final int TextAppearance_Design_Prefix = 2132017636;
    public static final int TextAppearance_Design_Snackbar_Message = 2132017637;
    public static final int TextAppearance_Design_Suffix = 2132017638;
    public static final int TextAppearance_Design_Tab = 2132017639;
    public static final int TextAppearance_MaterialComponents_Badge = 2132017664;
    public static final int TextAppearance_MaterialComponents_Body1 = 2132017665;
    public static final int TextAppearance_MaterialComponents_Body2 = 2132017666;
    public static final int TextAppearance_MaterialComponents_Button = 2132017667;
    public static final int TextAppearance_MaterialComponents_Caption = 2132017668;
    public static final int TextAppearance_MaterialComponents_Chip = 2132017669;
    public static final int TextAppearance_MaterialComponents_Headline1 = 2132017670;
    public static final int TextAppearance_MaterialComponents_Headline2 = 2132017671;
    public static final int TextAppearance_MaterialComponents_Headline3 = 2132017672;
    public static final int TextAppearance_MaterialComponents_Headline4 = 2132017673;
    public static final int TextAppearance_MaterialComponents_Headline5 = 2132017674;
    public static final int TextAppearance_MaterialComponents_Headline6 = 2132017675;
    public static final int TextAppearance_MaterialComponents_Overline = 2132017676;
    public static final int TextAppearance_MaterialComponents_Subtitle1 = 2132017677;
    public static final int TextAppearance_MaterialComponents_Subtitle2 = 2132017678;
    public static final int TextAppearance_MaterialComponents_TimePicker_Title = 2132017679;
    public static final int TextAppearance_MaterialComponents_Tooltip = 2132017680;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017681;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017682;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017683;
    public static final int TextViewStyle_TextDirection = 2132017690;
    /**
     * ThemeOverlayColorAccentRed (2132017846) is declared above ThemeOverlay_AppCompat
     * (2132017797) even though its value is higher than the whole ThemeOverlay_* run that follows.
     */
    public static final int ThemeOverlayColorAccentRed = 2132017846;
    public static final int ThemeOverlay_AppCompat = 2132017797;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2132017798;
    public static final int ThemeOverlay_AppCompat_Dark = 2132017799;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2132017800;
    public static final int ThemeOverlay_AppCompat_DayNight = 2132017801;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2132017802;
    public static final int ThemeOverlay_AppCompat_Dialog = 2132017803;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2132017804;
    public static final int ThemeOverlay_AppCompat_Light = 2132017805;
    public static final int ThemeOverlay_Design_TextInputEditText = 2132017806;
    public static final int ThemeOverlay_MaterialComponents = 2132017807;
    public static final int ThemeOverlay_MaterialComponents_ActionBar = 2132017808;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 2132017809;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 2132017810;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 2132017811;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 2132017812;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132017813;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132017814;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132017815;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 2132017816;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 2132017817;
    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132017818;
    public static final int ThemeOverlay_MaterialComponents_Dark = 2132017819;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2132017820;
    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 2132017821;
    public static final int ThemeOverlay_MaterialComponents_Dialog = 2132017822;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017823;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132017824;
    public static final int ThemeOverlay_MaterialComponents_Light = 2132017825;
    public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog = 2132017826;
    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132017827;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017828;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 2132017829;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 2132017830;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 2132017831;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 2132017832;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 2132017833;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 2132017834;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 2132017835;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 2132017836;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2132017837;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2132017838;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132017839;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2132017840;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132017841;
    public static final int ThemeOverlay_MaterialComponents_TimePicker = 2132017842;
    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 2132017843;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 2132017844;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 2132017845;
    /**
     * The Theme_* fields start at 2132017691, below the ThemeOverlay_* fields declared above them
     * (from 2132017797). Range checks built on declaration order would fail here.
     */
    public static final int Theme_AppCompat = 2132017691;
    public static final int Theme_AppCompat_CompactMenu = 2132017692;
    public static final int Theme_AppCompat_DayNight = 2132017693;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2132017694;
    public static final int Theme_AppCompat_DayNight_Dialog = 2132017695;
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2132017698;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2132017696;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2132017697;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2132017699;
    public static final int Theme_AppCompat_Dialog = 2132017700;
    public static final int Theme_AppCompat_DialogWhenLarge = 2132017703;
    public static final int Theme_AppCompat_Dialog_Alert = 2132017701;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2132017702;
    public static final int Theme_AppCompat_Empty = 2132017704;
    public static final int Theme_AppCompat_Light = 2132017705;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2132017706;
    public static final int Theme_AppCompat_Light_Dialog = 2132017707;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2132017710;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2132017708;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2132017709;
    public static final int Theme_AppCompat_Light_NoActionBar = 2132017711;
    public static final int Theme_AppCompat_NoActionBar = 2132017712;
    public static final int Theme_Design = 2132017713;
    public static final int Theme_Design_BottomSheetDialog = 2132017714;
    public static final int Theme_Design_Light = 2132017715;
    public static final int Theme_Design_Light_BottomSheetDialog = 2132017716;
    public static final int Theme_Design_Light_NoActionBar = 2132017717;
    public static final int Theme_Design_NoActionBar = 2132017718;
    public static final int Theme_Emui_HwAlphaIndexerListView = 2132017719;
    public static final int Theme_Emui_HwBottomNavigationView = 2132017720;
    public static final int Theme_Emui_HwButton = 2132017721;
    public static final int Theme_Emui_HwCheckBox = 2132017723;
    public static final int Theme_Emui_HwImageButton = 2132017724;
    public static final int Theme_Emui_HwProgressBar = 2132017725;
    public static final int Theme_Emui_HwRadioButton = 2132017726;
    public static final int Theme_Emui_HwRecyclerView = 2132017727;
    public static final int Theme_Emui_HwSeekBar = 2132017728;
    public static final int Theme_Emui_HwSpinner = 2132017729;
    public static final int Theme_Emui_HwSwitch = 2132017731;
    public static final int Theme_Emui_HwTextView = 2132017732;
    public static final int Theme_MaterialComponents = 2132017744;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 2132017745;
    public static final int Theme_MaterialComponents_Bridge = 2132017746;
    public static final int Theme_MaterialComponents_CompactMenu = 2132017747;
    public static final int Theme_MaterialComponents_DayNight = 2132017748;
    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 2132017749;
    public static final int Theme_MaterialComponents_DayNight_Bridge = 2132017750;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 2132017751;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 2132017752;
    public static final int Theme_MaterialComponents_DayNight_Dialog = 2132017753;
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2132017761;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 2132017754;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 2132017755;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 2132017756;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 2132017757;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 2132017758;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 2132017759;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 2132017760;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 2132017762;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2132017763;
    public static final int Theme_MaterialComponents_Dialog = 2132017764;
    public static final int Theme_MaterialComponents_DialogWhenLarge = 2132017772;
    public static final int Theme_MaterialComponents_Dialog_Alert = 2132017765;
    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 2132017766;
    public static final int Theme_MaterialComponents_Dialog_Bridge = 2132017767;
    public static final int Theme_MaterialComponents_Dialog_FixedSize = 2132017768;
    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 2132017769;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 2132017770;
    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 2132017771;
    public static final int Theme_MaterialComponents_Light = 2132017773;
    public static final int Theme_MaterialComponents_Light_BarSize = 2132017774;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2132017775;
    public static final int Theme_MaterialComponents_Light_Bridge = 2132017776;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 2132017777;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017778;
    public static final int Theme_MaterialComponents_Light_Dialog = 2132017779;
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2132017787;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2132017780;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 2132017781;
    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 2132017782;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 2132017783;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 2132017784;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2132017785;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 2132017786;
    public static final int Theme_MaterialComponents_Light_LargeTouch = 2132017788;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 2132017789;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2132017790;
    public static final int Theme_MaterialComponents_NoActionBar = 2132017791;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2132017792;
    public static final int Theme_NoActionBar = 2132017793;
    public static final int Theme_Translucent = 2132017794;
    public static final int Theme_TranslucentFull = 2132017795;
    public static final int ThunderListLineStyle = 2132017847;
    public static final int TitleStyle = 2132017848;
    public static final int TranslucentTheme = 2132017850;
    public static final int Translucent_Theme = 2132017852;
    public static final int WaitDialogTheme = 2132017860;
    public static final int Widget_AppCompat_ActionBar = 2132017861;
    public static final int Widget_AppCompat_ActionBar_Solid = 2132017862;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2132017863;
    public static final int Widget_AppCompat_ActionBar_TabText = 2132017864;
    public static final int Widget_AppCompat_ActionBar_TabView = 2132017865;
    public static final int Widget_AppCompat_ActionButton = 2132017866;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2132017867;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2132017868;
    public static final int Widget_AppCompat_ActionMode = 2132017869;
    public static final int Widget_AppCompat_ActivityChooserView = 2132017870;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2132017871;
    public static final int Widget_AppCompat_Button = 2132017872;
    public static final int Widget_AppCompat_ButtonBar = 2132017878;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2132017879;
    public static final int Widget_AppCompat_Button_Borderless = 2132017873;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 2132017874;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132017875;
    public static final int Widget_AppCompat_Button_Colored = 2132017876;
    public static final int Widget_AppCompat_Button_Small = 2132017877;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2132017880;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2132017881;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2132017882;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2132017883;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2132017884;
    public static final int Widget_AppCompat_EditText = 2132017885;
    public static final int Widget_AppCompat_ImageButton = 2132017886;
    public static final int Widget_AppCompat_Light_ActionBar = 2132017887;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2132017888;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2132017889;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2132017890;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2132017891;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2132017892;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132017893;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2132017894;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2132017895;
    public static final int Widget_AppCompat_Light_ActionButton = 2132017896;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2132017897;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2132017898;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2132017899;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2132017900;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2132017901;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2132017902;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2132017903;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2132017904;
    public static final int Widget_AppCompat_Light_PopupMenu = 2132017905;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2132017906;
    public static final int Widget_AppCompat_Light_SearchView = 2132017907;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2132017908;
    public static final int Widget_AppCompat_ListMenuView = 2132017909;
    public static final int Widget_AppCompat_ListPopupWindow = 2132017910;
    public static final int Widget_AppCompat_ListView = 2132017911;
    public static final int Widget_AppCompat_ListView_DropDown = 2132017912;
    public static final int Widget_AppCompat_ListView_Menu = 2132017913;
    public static final int Widget_AppCompat_PopupMenu = 2132017914;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2132017915;
    public static final int Widget_AppCompat_PopupWindow = 2132017916;
    public static final int Widget_AppCompat_ProgressBar = 2132017917;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2132017918;
    public static final int Widget_AppCompat_RatingBar = 2132017919;
    public static final int Widget_AppCompat_RatingBar_Indicator = 2132017920;
    public static final int Widget_AppCompat_RatingBar_Small = 2132017921;
    public static final int Widget_AppCompat_SearchView = 2132017922;
    public static final int Widget_AppCompat_SearchView_ActionBar = 2132017923;
    public static final int Widget_AppCompat_SeekBar = 2132017924;
    public static final int Widget_AppCompat_SeekBar_Discrete = 2132017925;
    public static final int Widget_AppCompat_Spinner = 2132017926;
    public static final int Widget_AppCompat_Spinner_DropDown = 2132017927;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2132017928;
    public static final int Widget_AppCompat_Spinner_Underlined = 2132017929;
    public static final int Widget_AppCompat_TextView = 2132017930;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 2132017931;
    public static final int Widget_AppCompat_Toolbar = 2132017932;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2132017933;
    public static final int Widget_Compat_NotificationActionContainer = 2132017934;
    public static final int Widget_Compat_NotificationActionText = 2132017935;
    public static final int Widget_Design_AppBarLayout = 2132017936;
    public static final int Widget_Design_BottomNavigationView = 2132017937;
    public static final int Widget_Design_BottomSheet_Modal = 2132017938;
    public static final int Widget_Design_CollapsingToolbar = 2132017939;
    public static final int Widget_Design_FloatingActionButton = 2132017940;
    public static final int Widget_Design_NavigationView = 2132017941;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 2132017942;
    public static final int Widget_Design_Snackbar = 2132017943;
    public static final int Widget_Design_TabLayout = 2132017944;
    public static final int Widget_Design_TextInputEditText = 2132017945;
    public static final int Widget_Design_TextInputLayout = 2132017946;
    public static final int Widget_Emui = 2132017947;
    public static final int Widget_Emui_ActionBar = 2132017948;
    public static final int Widget_Emui_HwAlphaIndexerListView = 2132017949;
    public static final int Widget_Emui_HwAlphaIndexerListView_Dark = 2132017950;
    public static final int Widget_Emui_HwAlphaIndexerListView_Light = 2132017951;
    public static final int Widget_Emui_HwAlphaIndexerListView_Translucent = 2132017952;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Menu = 2132017953;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Menu_Dark = 2132017954;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Menu_Light = 2132017955;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Menu_Translucent = 2132017956;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Subtitle = 2132017957;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Subtitle_Dark = 2132017958;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Subtitle_Light = 2132017959;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Subtitle_Translucent = 2132017960;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Title = 2132017961;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Title_Dark = 2132017962;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Title_Light = 2132017963;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Title_Translucent = 2132017964;
    public static final int Widget_Emui_HwBottomNavigationView = 2132017965;
    public static final int Widget_Emui_HwBottomNavigationView_Dark = 2132017966;
    public static final int Widget_Emui_HwBottomNavigationView_Light = 2132017967;
    /**
     * The Borderless, Dark, Light, Translucent, Emphasize, Small and Warning variants of this name
     * each have a separate ID. Nothing in this class links a variant to its base name, so
     * switching variants means choosing a different constant, not deriving one.
     */
    public static final int Widget_Emui_HwButton = 2132017968;
    public static final int Widget_Emui_HwButton_Borderless = 2132017969;
    public static final int Widget_Emui_HwButton_Borderless_Dark = 2132017970;
    public static final int Widget_Emui_HwButton_Borderless_Light = 2132017971;
    public static final int Widget_Emui_HwButton_Borderless_Translucent = 2132017972;
    public static final int Widget_Emui_HwButton_Borderless_Warning = 2132017973;
    public static final int Widget_Emui_HwButton_Borderless_Warning_Dark = 2132017974;
    public static final int Widget_Emui_HwButton_Borderless_Warning_Light = 2132017975;
    public static final int Widget_Emui_HwButton_Dark = 2132017976;
    public static final int Widget_Emui_HwButton_Emphasize = 2132017977;
    public static final int Widget_Emui_HwButton_Emphasize_Dark = 2132017978;
    public static final int Widget_Emui_HwButton_Emphasize_Light = 2132017979;
    public static final int Widget_Emui_HwButton_Emphasize_Translucent = 2132017980;
    public static final int Widget_Emui_HwButton_Light = 2132017981;
    public static final int Widget_Emui_HwButton_Small = 2132017982;
    public static final int Widget_Emui_HwButton_Small_Dark = 2132017983;
    public static final int Widget_Emui_HwButton_Small_Emphasize = 2132017984;
    public static final int Widget_Emui_HwButton_Small_Emphasize_Dark = 2132017985;
    public static final int Widget_Emui_HwButton_Small_Emphasize_Light = 2132017986;
    public static final int Widget_Emui_HwButton_Small_Emphasize_Translucent = 2132017987;
    public static final int Widget_Emui_HwButton_Small_Light = 2132017988;
    public static final int Widget_Emui_HwButton_Small_Translucent = 2132017989;
    public static final int Widget_Emui_HwButton_Translucent = 2132017990;
    public static final int Widget_Emui_HwButton_Warning = 2132017991;
    public static final int Widget_Emui_HwButton_Warning_Dark = 2132017992;
    public static final int Widget_Emui_HwButton_Warning_Light = 2132017993;
    public static final int Widget_Emui_HwCheckBox = 2132017998;
    public static final int Widget_Emui_HwCheckBox_Dark = 2132017999;
    public static final int Widget_Emui_HwCheckBox_Large = 2132018000;
    public static final int Widget_Emui_HwCheckBox_Large_Dark = 2132018001;
    public static final int Widget_Emui_HwCheckBox_Large_Light = 2132018002;
    public static final int Widget_Emui_HwCheckBox_Normal = 2132018003;
    public static final int Widget_Emui_HwCheckBox_Normal_Dark = 2132018004;
    public static final int Widget_Emui_HwCheckBox_Normal_Light = 2132018005;
    public static final int Widget_Emui_HwCheckBox_Small = 2132018006;
    public static final int Widget_Emui_HwCheckBox_Small_Dark = 2132018007;
    public static final int Widget_Emui_HwCheckBox_Small_Light = 2132018008;
    public static final int Widget_Emui_HwClickEffectStyle = 2132018009;
    public static final int Widget_Emui_HwClickEffectStyle_Dark = 2132018010;
    public static final int Widget_Emui_HwClickEffectStyle_Light = 2132018011;
    public static final int Widget_Emui_HwHidscaButton_Small_Emphasize = 2132018012;
    public static final int Widget_Emui_HwImageButton = 2132018013;
    public static final int Widget_Emui_HwImageButton_Capsule = 2132018014;
    public static final int Widget_Emui_HwImageButton_Capsule_Dark = 2132018015;
    public static final int Widget_Emui_HwImageButton_Capsule_Light = 2132018016;
    public static final int Widget_Emui_HwImageButton_Circle = 2132018017;
    public static final int Widget_Emui_HwImageButton_Circle_Connected = 2132018018;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Dark = 2132018019;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Large = 2132018020;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Large_Dark = 2132018021;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Large_Light = 2132018022;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Light = 2132018023;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Normal = 2132018024;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Normal_Dark = 2132018025;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Normal_Light = 2132018026;
    public static final int Widget_Emui_HwImageButton_Circle_Default = 2132018027;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Dark = 2132018028;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Large = 2132018029;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Large_Dark = 2132018030;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Large_Light = 2132018031;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Light = 2132018032;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Normal = 2132018033;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Normal_Dark = 2132018034;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Normal_Light = 2132018035;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Small = 2132018036;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Small_Dark = 2132018037;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Small_Light = 2132018038;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize = 2132018039;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Dark = 2132018040;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Large = 2132018041;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Large_Dark = 2132018042;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Large_Light = 2132018043;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Light = 2132018044;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Normal = 2132018045;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Normal_Dark = 2132018046;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Normal_Light = 2132018047;
    public static final int Widget_Emui_HwImageButton_Circle_Handup = 2132018048;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Dark = 2132018049;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Large = 2132018050;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Large_Dark = 2132018051;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Large_Light = 2132018052;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Light = 2132018053;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Normal = 2132018054;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Normal_Dark = 2132018055;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Normal_Light = 2132018056;
    public static final int Widget_Emui_HwImageButton_Circle_Warning = 2132018057;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Dark = 2132018058;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Light = 2132018059;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Normal = 2132018060;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Normal_Dark = 2132018061;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Normal_Light = 2132018062;
    public static final int Widget_Emui_HwImageButton_Light = 2132018063;
    public static final int Widget_Emui_HwProgressBar = 2132018064;
    public static final int Widget_Emui_HwProgressBar_Dark = 2132018065;
    public static final int Widget_Emui_HwProgressBar_FilledRing = 2132018066;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Dark = 2132018067;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Large = 2132018068;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Large_Dark = 2132018069;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Large_Light = 2132018070;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Light = 2132018071;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Small = 2132018072;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Small_Dark = 2132018073;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Small_Light = 2132018074;
    public static final int Widget_Emui_HwProgressBar_Horizontal = 2132018075;
    public static final int Widget_Emui_HwProgressBar_Horizontal_Dark = 2132018076;
    public static final int Widget_Emui_HwProgressBar_Horizontal_Light = 2132018077;
    public static final int Widget_Emui_HwProgressBar_Large = 2132018078;
    public static final int Widget_Emui_HwProgressBar_Large_Dark = 2132018079;
    public static final int Widget_Emui_HwProgressBar_Large_Light = 2132018080;
    public static final int Widget_Emui_HwProgressBar_Light = 2132018081;
    public static final int Widget_Emui_HwProgressBar_Small = 2132018082;
    public static final int Widget_Emui_HwProgressBar_Small_Dark = 2132018083;
    public static final int Widget_Emui_HwProgressBar_Small_Light = 2132018084;
    public static final int Widget_Emui_HwProgressBar_TickRing = 2132018085;
    public static final int Widget_Emui_HwProgressBar_TickRing_Dark = 2132018086;
    public static final int Widget_Emui_HwProgressBar_TickRing_Light = 2132018087;
    public static final int Widget_Emui_HwRadioButton = 2132018088;
    public static final int Widget_Emui_HwRadioButton_Dark = 2132018089;
    public static final int Widget_Emui_HwRadioButton_Light = 2132018090;
    public static final int Widget_Emui_HwRadioButton_Translucent = 2132018091;
    public static final int Widget_Emui_HwRecyclerView = 2132018092;
    public static final int Widget_Emui_HwRecyclerView_Dark = 2132018093;
    public static final int Widget_Emui_HwRecyclerView_Light = 2132018094;
    public static final int Widget_Emui_HwRecyclerView_Translucent = 2132018095;
    public static final int Widget_Emui_HwSeekBar = 2132018096;
    public static final int Widget_Emui_HwSeekBar_Light = 2132018097;
    public static final int Widget_Emui_HwSpinner = 2132018098;
    public static final int Widget_Emui_HwSpinner_Dark = 2132018099;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem = 2132018100;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem_Dark = 2132018101;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem_Light = 2132018102;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem = 2132018103;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem_Dark = 2132018104;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem_Light = 2132018105;
    public static final int Widget_Emui_HwSpinner_Light = 2132018106;
    public static final int Widget_Emui_HwSpinner_TextAppearance_DropDownHint = 2132018107;
    public static final int Widget_Emui_HwSwitch = 2132018110;
    public static final int Widget_Emui_HwSwitch_Dark = 2132018111;
    public static final int Widget_Emui_HwSwitch_Light = 2132018112;
    public static final int Widget_Emui_HwSwitch_Translucent = 2132018113;
    public static final int Widget_Emui_HwTextView = 2132018114;
    public static final int Widget_Emui_HwTextView_Dark = 2132018115;
    public static final int Widget_Emui_HwTextView_Light = 2132018116;
    public static final int Widget_Emui_HwTextView_Translucent = 2132018117;
    public static final int Widget_Emui_ProgressBar = 2132018118;
    public static final int Widget_Emui_ProgressBar_Horizontal = 2132018119;
    public static final int Widget_Emui_ProgressBar_Large = 2132018120;
    public static final int Widget_Emui_ProgressBar_Small = 2132018121;
    public static final int Widget_HwAppbarPattern_TextAppearance_Title = 2132018122;
    /**
     * There is a jump of 77 from Widget_HwAppbarPattern_TextAppearance_Title (2132018122) to this
     * field (2132018199). Values within a prefix are not contiguous with the prefix before it.
     */
    public static final int Widget_MaterialComponents_ActionBar_Primary = 2132018199;
    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 2132018200;
    public static final int Widget_MaterialComponents_ActionBar_Solid = 2132018201;
    public static final int Widget_MaterialComponents_ActionBar_Surface = 2132018202;
    public static final int Widget_MaterialComponents_AppBarLayout_Primary = 2132018203;
    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2132018204;
    public static final int Widget_MaterialComponents_AppBarLayout_Surface = 2132018205;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2132018206;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132018207;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132018208;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132018209;
    public static final int Widget_MaterialComponents_Badge = 2132018210;
    public static final int Widget_MaterialComponents_BottomAppBar = 2132018211;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2132018212;
    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2132018213;
    public static final int Widget_MaterialComponents_BottomNavigationView = 2132018214;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2132018215;
    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2132018216;
    public static final int Widget_MaterialComponents_BottomSheet = 2132018217;
    public static final int Widget_MaterialComponents_BottomSheet_Modal = 2132018218;
    public static final int Widget_MaterialComponents_Button = 2132018219;
    public static final int Widget_MaterialComponents_Button_Icon = 2132018220;
    public static final int Widget_MaterialComponents_Button_OutlinedButton = 2132018221;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2132018222;
    public static final int Widget_MaterialComponents_Button_TextButton = 2132018223;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2132018224;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2132018225;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2132018226;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2132018227;
    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 2132018228;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2132018229;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2132018230;
    public static final int Widget_MaterialComponents_CardView = 2132018231;
    public static final int Widget_MaterialComponents_CheckedTextView = 2132018232;
    /**
     * Widget_MaterialComponents_ChipGroup (2132018237) is declared before the Chip_* fields
     * (2132018233 to 2132018236) whose values are lower.
     */
    public static final int Widget_MaterialComponents_ChipGroup = 2132018237;
    public static final int Widget_MaterialComponents_Chip_Action = 2132018233;
    public static final int Widget_MaterialComponents_Chip_Choice = 2132018234;
    public static final int Widget_MaterialComponents_Chip_Entry = 2132018235;
    public static final int Widget_MaterialComponents_Chip_Filter = 2132018236;
    public static final int Widget_MaterialComponents_CircularProgressIndicator = 2132018238;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 2132018239;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 2132018240;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 2132018241;
    public static final int Widget_MaterialComponents_CollapsingToolbar = 2132018242;
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 2132018243;
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 2132018244;
    public static final int Widget_MaterialComponents_CompoundButton_Switch = 2132018245;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 2132018246;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2132018247;
    public static final int Widget_MaterialComponents_FloatingActionButton = 2132018248;
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 2132018249;
    public static final int Widget_MaterialComponents_LinearProgressIndicator = 2132018250;
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 2132018251;
    public static final int Widget_MaterialComponents_MaterialCalendar = 2132018252;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 2132018253;
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2132018257;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2132018254;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132018255;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2132018256;
    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2132018258;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 2132018259;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 2132018260;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2132018261;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2132018262;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2132018263;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 2132018264;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2132018265;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2132018266;
    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 2132018267;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 2132018268;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 2132018269;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 2132018270;
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 2132018273;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2132018271;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2132018272;
    public static final int Widget_MaterialComponents_NavigationView = 2132018274;
    public static final int Widget_MaterialComponents_PopupMenu = 2132018275;
    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 2132018276;
    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132018277;
    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 2132018278;
    public static final int Widget_MaterialComponents_ProgressIndicator = 2132018279;
    public static final int Widget_MaterialComponents_ShapeableImageView = 2132018280;
    public static final int Widget_MaterialComponents_Slider = 2132018281;
    public static final int Widget_MaterialComponents_Snackbar = 2132018282;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2132018283;
    public static final int Widget_MaterialComponents_Snackbar_TextView = 2132018284;
    public static final int Widget_MaterialComponents_TabLayout = 2132018285;
    public static final int Widget_MaterialComponents_TabLayout_Colored = 2132018286;
    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 2132018287;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2132018288;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132018289;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2132018290;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132018291;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2132018292;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2132018293;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132018294;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132018295;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2132018296;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2132018297;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132018298;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132018299;
    public static final int Widget_MaterialComponents_TextView = 2132018300;
    public static final int Widget_MaterialComponents_TimePicker = 2132018301;
    public static final int Widget_MaterialComponents_TimePicker_Button = 2132018302;
    public static final int Widget_MaterialComponents_TimePicker_Clock = 2132018303;
    public static final int Widget_MaterialComponents_TimePicker_Display = 2132018304;
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 2132018305;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton = 2132018306;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 2132018307;
    public static final int Widget_MaterialComponents_Toolbar = 2132018308;
    public static final int Widget_MaterialComponents_Toolbar_Primary = 2132018309;
    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 2132018310;
    public static final int Widget_MaterialComponents_Toolbar_Surface = 2132018311;
    public static final int Widget_MaterialComponents_Tooltip = 2132018312;
    public static final int Widget_MeetTime_RadioButton = 2132018313;
    public static final int Widget_MeetTime_RoundCheckbox = 2132018314;
    public static final int Widget_Support_CoordinatorLayout = 2132018315;
    /**
     * From here the names are lower case or mixed case. Java field names are case-sensitive, so a
     * name differing only in case from an existing one would be a separate field with its own
     * value.
     */
    public static final int activity_delay_dialog_theme = 2132018316;
    public static final int activity_dialog_theme = 2132018317;
    public static final int aircleaner_tablayout_text_color = 2132018318;
    public static final int album_activity_grid = 2132018319;
    public static final int app_style_black_13dp_50alpha = 2132018320;
    public static final int app_style_black_15dp_100alpha = 2132018321;
    public static final int black_10sp_85alpha = 2132018329;
    public static final int black_11sp_100alpha = 2132018330;
    public static final int black_11sp_50alpha = 2132018331;
    public static final int black_11sp_65alpha = 2132018332;
    public static final int black_12sp_50alpha = 2132018333;
    public static final int black_12sp_65alpha = 2132018334;
    public static final int black_12sp_70alpha = 2132018335;
    public static final int black_12sp_75alpha = 2132018336;
    public static final int black_12sp_85alpha = 2132018337;
    public static final int black_12sp_black = 2132018338;
    public static final int black_13sp_100alpha = 2132018339;
    public static final int black_13sp_20alpha = 2132018340;
    public static final int black_13sp_38alpha = 2132018341;
    public static final int black_13sp_50alpha = 2132018342;
    public static final int black_13sp_50alpha_can_disable = 2132018343;
    public static final int black_13sp_60alpha = 2132018344;
    public static final int black_13sp_65alpha = 2132018345;
    public static final int black_13sp_75alpha = 2132018346;
    public static final int black_13sp_80alpha = 2132018347;
    public static final int black_13sp_85alpha = 2132018348;
    public static final int black_13sp_black = 2132018349;
    public static final int black_14sp = 2132018350;
    public static final int black_14sp_30alpha = 2132018351;
    public static final int black_14sp_40alpha = 2132018352;
    public static final int black_14sp_65alpha = 2132018353;
    public static final int black_14sp_85alpha = 2132018354;
    public static final int black_14sp_90alpha = 2132018355;
    public static final int black_15sp = 2132018356;
    public static final int black_15sp_100alpha = 2132018357;
    public static final int black_15sp_20alpha = 2132018358;
    public static final int black_15sp_50alpha = 2132018359;
    public static final int black_15sp_emui_red = 2132018360;
    public static final int black_16sp_100alpha = 2132018361;
    public static final int black_16sp_30alpha = 2132018362;
    public static final int black_16sp_65alpha = 2132018363;
    public static final int black_16sp_85alpha = 2132018364;
    public static final int black_17sp_85alpha = 2132018365;
    public static final int black_18sp_100alpha = 2132018366;
    public static final int black_18sp_30alpha = 2132018367;
    public static final int black_18sp_65alpha = 2132018368;
    public static final int black_18sp_85alpha = 2132018369;
    public static final int black_24sp_100alpha = 2132018370;
    public static final int black_30sp_100alpha = 2132018371;
    public static final int black_32sp_100alpha = 2132018372;
    public static final int black_6sp_50alpha = 2132018373;
    public static final int black_9sp_60alpha = 2132018374;
    public static final int black_9sp_85alpha = 2132018375;
    public static final int black_default = 2132018376;
    public static final int blue_11sp_100alpha = 2132018377;
    public static final int blue_16sp_100alpha = 2132018378;
    public static final int color_disk_dialog_text_drawable = 2132018388;
    public static final int commonErrorTipStyle = 2132018389;
    public static final int common_ui_SwipeBackLayout = 2132018390;
    public static final int coolplay_tab_style = 2132018391;
    public static final int device_control_pb = 2132018392;
    public static final int device_upgrade_textprogress = 2132018393;
    public static final int dividing_line_style = 2132018395;
    public static final int dynamic_details_style = 2132018396;
    public static final int dynamic_image_index = 2132018397;
    public static final int emui5_alertTitle_default = 2132018398;
    public static final int emui5_blue_12dp_100alpha = 2132018399;
    public static final int emui5_blue_13dp_100alpha = 2132018400;
    public static final int emui5_btn_can_disable = 2132018401;
    public static final int emui5_btn_default = 2132018402;
    public static final int emui5_dialog_btn_default = 2132018403;
    public static final int emui5_dialog_btn_up_down_default = 2132018404;
    public static final int emui5_transfer_13dp_100alpha = 2132018405;
    public static final int feedback_ListViewStyle = 2132018409;
    public static final int feedback_NoTitle = 2132018410;
    public static final int feedback_compatibleView = 2132018411;
    public static final int feedback_section_divide_style = 2132018412;
    public static final int game_item = 2132018418;
    public static final int gametipstext = 2132018419;
    public static final int gou_checkbox_theme = 2132018420;
    public static final int green_16sp_100alpha = 2132018421;
    public static final int guide_protocol_link_text_color = 2132018422;
    public static final int hilink_list_textview_font = 2132018423;
    public static final int hilink_versioncode_textview_font = 2132018424;
    public static final int immersive_comment_style = 2132018430;
    public static final int item_black_disable_20alpha_status_text_color = 2132018431;
    public static final int layout_datameter_remindThresholdUnit = 2132018432;
    public static final int line_below_navigation_bar = 2132018433;
    public static final int line_horizontal_middle_8dp_gray = 2132018434;
    public static final int line_horizontal_middle_gray = 2132018435;
    public static final int line_vertical_middle_gray = 2132018436;
    public static final int line_vertical_middle_white = 2132018437;
    public static final int linearlayout_device_info_name = 2132018438;
    public static final int linearlayout_device_info_value = 2132018439;
    public static final int linearlayout_devinfo_left_textview = 2132018440;
    public static final int linearlayout_double_subtitle_list_item = 2132018441;
    public static final int linearlayout_global_data_mobile_textview = 2132018442;
    public static final int linearlayout_global_mobile_data_item = 2132018443;
    public static final int linearlayout_menu_left_textview = 2132018444;
    public static final int linearlayout_menu_list_item = 2132018445;
    public static final int linearlayout_menu_list_item_emui5 = 2132018446;
    public static final int linearlayout_menu_list_item_emui5_new = 2132018447;
    public static final int linearlayout_menu_list_item_emui5_now = 2132018448;
    public static final int linearlayout_menu_list_sub_item = 2132018449;
    public static final int linearlayout_menu_red = 2132018450;
    public static final int linearlayout_menu_red_left_textview = 2132018451;
    public static final int linearlayout_menu_red_right_textview = 2132018452;
    public static final int linearlayout_menu_right_textview = 2132018453;
    public static final int linearlayout_menu_right_textview_parent_control = 2132018454;
    public static final int linearlayout_menu_switch_button = 2132018455;
    public static final int linearlayout_skytone_setting_item = 2132018456;
    public static final int linearlayout_skytone_setting_item_emui50 = 2132018457;
    public static final int linearlayout_skytone_setting_left_textview = 2132018458;
    public static final int linearlayout_wifi_user_item_emui5 = 2132018459;
    public static final int linearlayout_wifi_user_item_emui5_draw = 2132018460;
    public static final int listViewMultiImageView = 2132018461;
    public static final int menu_left_textview_font = 2132018463;
    public static final int menu_right_textview_font = 2132018464;
    public static final int new_blue_12sp_100alpha = 2132018473;
    public static final int new_blue_13sp_100alpha = 2132018474;
    public static final int new_blue_15sp_100alpha = 2132018475;
    public static final int new_blue_24sp_100alpha = 2132018476;
    public static final int new_red_12sp_100alpha = 2132018477;
    public static final int new_red_15sp_100alpha = 2132018478;
    public static final int new_red_20sp_100alpha = 2132018479;
    public static final int new_red_30sp_100alpha = 2132018480;
    public static final int notice_module_dialog = 2132018481;
    public static final int plugin_default_checkbox_theme = 2132018482;
    public static final int plugin_download_checkbox_theme = 2132018483;
    public static final int plugin_guide_checkbox_theme = 2132018484;
    public static final int plugin_guide_custom_checkbox_theme = 2132018485;
    public static final int plugin_storage_checkbox_theme_white = 2132018486;
    public static final int progress_dialog = 2132018487;
    public static final int radioButtonStyle = 2132018489;
    public static final int red_10sp_100alpha = 2132018490;
    public static final int red_11sp_100alpha = 2132018491;
    public static final int red_14sp_100alpha = 2132018492;
    public static final int red_14sp_96alpha = 2132018493;
    public static final int red_16sp_100alpha = 2132018494;
    public static final int red_24sp_100alpha = 2132018495;
    public static final int red_40sp_100alpha = 2132018496;
    public static final int scan_dialog = 2132018497;
    public static final int service_about_item = 2132018498;
    public static final int setting_about_item_icon = 2132018499;
    public static final int setting_about_item_right_image = 2132018500;
    public static final int setting_about_item_text = 2132018501;
    public static final int setting_about_item_text0 = 2132018502;
    public static final int setting_about_item_text2 = 2132018503;
    public static final int setting_person_sport = 2132018504;
    public static final int share_dialog_item_text = 2132018505;
    public static final int skytone_about_link_text_color = 2132018506;
    public static final int skytone_btn_blue_narmal = 2132018507;
    public static final int skytone_global_data_mobile_title_font = 2132018508;
    public static final int skytone_menu_left_textview_font = 2132018509;
    public static final int skytone_menu_left_textview_single_line_emui50 = 2132018510;
    public static final int subtab_text_style = 2132018523;
    public static final int tipstext = 2132018524;
    public static final int tool_image = 2132018526;
    public static final int tvDstTimeZoneStyle = 2132018528;
    public static final int tvSmartRouterTipsStyle = 2132018529;
    public static final int vertical_line = 2132018531;
    public static final int white_10sp_100alpha = 2132018533;
    public static final int white_10sp_65alpha = 2132018534;
    public static final int white_11sp_100alpha = 2132018535;
    public static final int white_11sp_65alpha = 2132018536;
    public static final int white_11sp_70alpha = 2132018537;
    public static final int white_11sp_85alpha = 2132018538;
    public static final int white_12sp_100alpha = 2132018539;
    public static final int white_12sp_65alpha = 2132018540;
    public static final int white_12sp_70alpha = 2132018541;
    public static final int white_12sp_85alpha = 2132018542;
    public static final int white_13dp_100_alpha = 2132018543;
    public static final int white_13sp_30alpha = 2132018544;
    public static final int white_13sp_50alpha = 2132018545;
    public static final int white_13sp_65alpha = 2132018546;
    public static final int white_13sp_85alpha = 2132018547;
    public static final int white_14sp_100alpha = 2132018548;
    public static final int white_14sp_65alpha = 2132018549;
    public static final int white_14sp_85alpha = 2132018550;
    public static final int white_15sp_100alpha = 2132018551;
    public static final int white_16sp_100alpha = 2132018552;
    public static final int white_16sp_85alpha = 2132018553;
    public static final int white_17sp_65alpha = 2132018554;
    public static final int white_18sp_100alpha = 2132018555;
    public static final int white_18sp_30alpha = 2132018556;
    public static final int white_18sp_50alpha = 2132018557;
    public static final int white_18sp_80alpha = 2132018558;
    public static final int white_18sp_85alpha = 2132018559;
    public static final int white_20sp_100alpha = 2132018560;
    public static final int white_26sp_100alpha = 2132018561;
    public static final int white_32sp_85alpha = 2132018562;
    public static final int white_42sp_100alpha = 2132018563;
    public static final int white_9sp_100alpha = 2132018564;
    public static final int white_default = 2132018565;
    public static final int wifiSignalWeakStyle = 2132018566;
    public static final int wifi_mode_des = 2132018567;
    public static final int wifi_mode_title = 2132018568;
    public static final int wvDstStyle = 2132018569;
    /**
     * This is the highest value in the class, 2132018570 (0x7F14058A). Entries up to 0x7F14FFFF
     * keep the same upper 16 bits, which leaves 64117 more values (65535 minus 1418) before that
     * prefix runs out.
     */
    public static final int yellow_15sp_100alpha = 2132018570;
    private R() {

    }

    public static final class anim {
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int actionsheet_dialog_in = 2130771980;
        public static final int actionsheet_dialog_out = 2130771981;
        public static final int activity_finish_open_enter = 2130771982;
        public static final int activity_finish_open_exit = 2130771983;
        public static final int activity_start_open_enter = 2130771984;
        public static final int activity_start_open_exit = 2130771985;
        public static final int add_pop_enter = 2130771986;
        public static final int add_pop_exit = 2130771987;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771988;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771989;
        public static final int btn_checkbox_to_checked_icon_null_animation = 2130771990;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771991;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771992;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771993;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771994;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771995;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771996;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771997;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771998;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771999;
        public static final int close_enter = 2130772000;
        public static final int close_exit = 2130772001;
        public static final int cubic_bezier_interpolator_type_20_80 = 2130772002;
        public static final int design_bottom_sheet_slide_in = 2130772003;
        public static final int design_bottom_sheet_slide_out = 2130772004;
        public static final int design_snackbar_in = 2130772005;
        public static final int design_snackbar_out = 2130772006;
        public static final int dialog_anim_enter = 2130772007;
        public static final int dialog_anim_exit = 2130772008;
        public static final int fragment_fast_out_extra_slow_in = 2130772009;
        public static final int hwalphaindexerlistview_popup_window_hide = 2130772010;
        public static final int hwalphaindexerlistview_popup_window_show = 2130772011;
        public static final int hwalphaindexerlistview_translate_bottom2top = 2130772012;
        public static final int hwalphaindexerlistview_translate_top2bottom = 2130772013;
        public static final int hwcheckbox_fast_out_slow_in = 2130772014;
        public static final int hwradiobutton_interpolator_type_20_90 = 2130772015;
        public static final int hwrecyclerview_cubic_bezier_interpolator_type_33_33 = 2130772016;
        public static final int hwseekbar_tips_window_exit = 2130772017;
        public static final int mtrl_bottom_sheet_slide_in = 2130772022;
        public static final int mtrl_bottom_sheet_slide_out = 2130772023;
        public static final int mtrl_card_lowers_interpolator = 2130772024;
        public static final int open_enter = 2130772025;
        public static final int open_exit = 2130772026;
        public static final int pull_to_refresh_reverse_animation = 2130772029;
        public static final int push_bottom_in = 2130772030;
        public static final int push_buttom_out = 2130772031;
        public static final int rotate_loading = 2130772032;
        public static final int scan_ble_device_small_to_biger = 2130772033;
        public static final int scan_hilink_device = 2130772034;
        public static final int scan_hilink_device_small = 2130772035;
    }

    public static final class animator {
        public static final int design_appbar_state_list_animator = 2130837504;
        public static final int design_fab_hide_motion_spec = 2130837505;
        public static final int design_fab_show_motion_spec = 2130837506;
        public static final int fragment_close_enter = 2130837507;
        public static final int fragment_close_exit = 2130837508;
        public static final int fragment_fade_enter = 2130837509;
        public static final int fragment_fade_exit = 2130837510;
        public static final int fragment_open_enter = 2130837511;
        public static final int fragment_open_exit = 2130837512;
        public static final int hwcheckbox_edge_anim_enter = 2130837521;
        public static final int hwcheckbox_edge_anim_exit = 2130837522;
        public static final int hwcheckbox_inner_anim_enter = 2130837523;
        public static final int hwcheckbox_inner_anim_exit = 2130837524;
        public static final int hwcheckbox_inner_bg_2_off = 2130837525;
        public static final int hwcheckbox_inner_bg_2_on = 2130837526;
        public static final int hwcheckbox_on_bg_path_enter = 2130837527;
        public static final int hwcheckbox_on_bg_path_exit = 2130837528;
        public static final int hwradiobutton_bg_enter = 2130837529;
        public static final int hwradiobutton_bg_enter_dark = 2130837530;
        public static final int hwradiobutton_bg_enter_translucent = 2130837531;
        public static final int hwradiobutton_bg_exit = 2130837532;
        public static final int hwradiobutton_bg_exit_dark = 2130837533;
        public static final int hwradiobutton_bg_exit_translucent = 2130837534;
        public static final int hwradiobutton_inner_bg_2_off = 2130837535;
        public static final int hwradiobutton_inner_bg_2_off_dark = 2130837536;
        public static final int hwradiobutton_inner_bg_2_off_translucent = 2130837537;
        public static final int hwradiobutton_inner_bg_2_on = 2130837538;
        public static final int hwradiobutton_inner_bg_2_on_dark = 2130837539;
        public static final int hwradiobutton_inner_bg_2_on_translucent = 2130837540;
        public static final int hwradiobutton_scale_enter = 2130837541;
        public static final int hwradiobutton_scale_exit = 2130837542;
        public static final int hwradiobutton_touch_scale = 2130837543;
        public static final int hwswitch_track_2_off = 2130837544;
        public static final int hwswitch_track_2_off_dark = 2130837545;
        public static final int hwswitch_track_2_off_translucent = 2130837546;
        public static final int hwswitch_track_2_on = 2130837547;
        public static final int hwswitch_track_2_on_dark = 2130837548;
        public static final int hwswitch_track_2_on_translucent = 2130837549;
        public static final int hwswitch_track_border_2_off_dark = 2130837550;
        public static final int hwswitch_track_border_2_on_dark = 2130837551;
        public static final int linear_indeterminate_line1_head_interpolator = 2130837573;
        public static final int linear_indeterminate_line1_tail_interpolator = 2130837574;
        public static final int linear_indeterminate_line2_head_interpolator = 2130837575;
        public static final int linear_indeterminate_line2_tail_interpolator = 2130837576;
        public static final int mtrl_btn_state_list_anim = 2130837577;
        public static final int mtrl_btn_unelevated_state_list_anim = 2130837578;
        public static final int mtrl_card_state_list_anim = 2130837579;
        public static final int mtrl_chip_state_list_anim = 2130837580;
        public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837581;
        public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837582;
        public static final int mtrl_extended_fab_hide_motion_spec = 2130837583;
        public static final int mtrl_extended_fab_show_motion_spec = 2130837584;
        public static final int mtrl_extended_fab_state_list_animator = 2130837585;
        public static final int mtrl_fab_hide_motion_spec = 2130837586;
        public static final int mtrl_fab_show_motion_spec = 2130837587;
        public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837588;
        public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837589;
    }

    public static final class array {
        public static final int CS_account_manager_array = 2130903040;
        public static final int CS_huawei_string_array = 2130903041;
        public static final int CS_national_code = 2130903042;
        public static final int airPurifier_mode = 2130903043;
        public static final int airPurifier_wind = 2130903044;
        public static final int airPurifying_mode_item_names = 2130903045;
        public static final int air_con_mode_item_names = 2130903047;
        public static final int air_conditioner_direction = 2130903048;
        public static final int air_conditioner_mode = 2130903049;
        public static final int air_conditioner_speed = 2130903050;
        public static final int air_detector_HCHO_description = 2130903051;
        public static final int air_detector_PM25_PM10_description = 2130903052;
        public static final int air_detector_TVOC_description = 2130903053;
        public static final int air_detector_eCO2_description = 2130903054;
        public static final int air_detector_humidity_description = 2130903055;
        public static final int air_detector_noise_description = 2130903056;
        public static final int air_detector_temperature_description = 2130903057;
        public static final int air_mode_temp = 2130903058;
        public static final int air_mode_wind = 2130903059;
        public static final int air_mode_wind_dir = 2130903060;
        public static final int aircleaner_stepDescriptions_array = 2130903061;
        public static final int aircleaner_steps_array = 2130903062;
        public static final int basic_china_time = 2130903064;
        public static final int basic_normal_12_time = 2130903065;
        public static final int bath_heater_mode = 2130903066;
        public static final int bath_heater_strong = 2130903067;
        public static final int bodyweight_level_1 = 2130903068;
        public static final int bodyweight_sort_1 = 2130903069;
        public static final int breadCooker_color = 2130903070;
        public static final int breadCooker_mode = 2130903071;
        public static final int breadCooker_states = 2130903072;
        public static final int breadCooker_weight_level = 2130903073;
        public static final int brightness_item_names = 2130903074;
        public static final int client_items = 2130903076;
        public static final int clockadd_12hour_array = 2130903077;
        public static final int clockadd_hour_array = 2130903078;
        public static final int clockadd_mins_array = 2130903079;
        public static final int day_of_month = 2130903083;
        public static final int default_scene = 2130903084;
        public static final int device_air_purifier_windspeed = 2130903085;
        public static final int device_air_qualitty = 2130903086;
        public static final int device_category = 2130903087;
        public static final int device_control_oven_mode = 2130903088;
        public static final int device_control_oven_status = 2130903089;
        public static final int device_control_rice_cooker_status = 2130903090;
        public static final int device_elecheater_faultdetection = 2130903091;
        public static final int device_elecheater_mode = 2130903092;
        public static final int device_electric_cooker_rice_favor = 2130903093;
        public static final int device_electric_cooker_rice_type = 2130903094;
        public static final int device_electric_pressure_cooker_cookingmode = 2130903095;
        public static final int device_electric_rice_cooker_mode = 2130903096;
        public static final int device_heater_mode = 2130903097;
        public static final int device_heater_wind = 2130903098;
        public static final int device_kitchenventilator_airquality = 2130903099;
        public static final int device_kitchenventilator_mode = 2130903100;
        public static final int device_recommend = 2130903102;
        public static final int device_steamer_faultdetection = 2130903103;
        public static final int device_steamer_mode = 2130903104;
        public static final int device_steamer_status = 2130903105;
        public static final int device_timer_custom_repeat = 2130903106;
        public static final int device_type_scene = 2130903107;
        public static final int device_types = 2130903108;
        public static final int deviceproperty = 2130903109;
        public static final int directions = 2130903110;
        public static final int dst_24hours_array = 2130903111;
        public static final int dst_5weeks_array = 2130903112;
        public static final int dst_7days_array = 2130903113;
        public static final int dst_months = 2130903114;
        public static final int dst_offset_hour_array = 2130903115;
        public static final int dst_offset_min_array = 2130903116;
        public static final int ea_items = 2130903118;
        public static final int elec_heater_mode_item_names = 2130903119;
        public static final int elecpressurepot_cooking_mode = 2130903120;
        public static final int elecpressurepot_cooking_state = 2130903121;
        public static final int elecpressurepot_food_select = 2130903122;
        public static final int fan_mode_card_1 = 2130903124;
        public static final int fan_mode_item_names = 2130903125;
        public static final int fan_mode_temp = 2130903126;
        public static final int feed_months = 2130903127;
        public static final int feedback_frequency = 2130903128;
        public static final int feedback_issueitem = 2130903129;
        public static final int feedback_lv2Appitem = 2130903130;
        public static final int feedback_switch_items = 2130903131;
        public static final int global_guide_page_description = 2130903133;
        public static final int global_guide_page_title = 2130903134;
        public static final int global_home_prompt_page_description = 2130903135;
        public static final int global_home_prompt_page_title = 2130903136;
        public static final int guide_page_description_1 = 2130903137;
        public static final int guide_page_title = 2130903138;
        public static final int heating_fan_mode_item_names = 2130903139;
        public static final int hidsc_items = 2130903140;
        public static final int hilink_device_room_array = 2130903141;
        public static final int host_items = 2130903142;
        public static final int humitifier_num = 2130903143;
        public static final int hw_common_device_open_timing_repeat_text = 2130903144;
        public static final int hw_common_device_open_timing_repeat_text_old = 2130903145;
        public static final int hw_other_device_light_mode_solid_category = 2130903146;
        public static final int hw_other_device_light_mode_solid_category_revert = 2130903147;
        public static final int introduce_page_title_1 = 2130903151;
        public static final int ions = 2130903152;
        public static final int light_mode = 2130903155;
        public static final int light_mode_item_names = 2130903156;
        public static final int light_mode_new = 2130903157;
        public static final int locations = 2130903158;
        public static final int mcurtain_percent_text = 2130903159;
        public static final int microwave_oven_mode = 2130903160;
        public static final int microwave_oven_power = 2130903161;
        public static final int modes = 2130903162;
        public static final int months = 2130903163;
        public static final int multi_switch_button_text = 2130903167;
        public static final int opple_new_light_mode = 2130903173;
        public static final int purmodes = 2130903174;
        public static final int purspeeds = 2130903175;
        public static final int recommed_101v = 2130903176;
        public static final int room_name_default = 2130903177;
        public static final int soymilk_machine_mode = 2130903193;
        public static final int speeds = 2130903194;
        public static final int switch_ch = 2130903195;
        public static final int target_level_item_names = 2130903196;
        public static final int washer_program_item_names = 2130903198;
        public static final int washer_wash_mode = 2130903199;
        public static final int washer_water_level = 2130903200;
        public static final int waterPurifier_filter_timeleft = 2130903201;
        public static final int waterPurifier_states = 2130903202;
        public static final int wifiuser_device_type_array = 2130903203;
        public static final int wifiuser_name_array = 2130903204;
        public static final int wifiuser_network_priority = 2130903205;
        public static final int wind_direction_item_names = 2130903206;
        public static final int wind_speed_item_names = 2130903207;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int abc_config_actionMenuItemAllCaps = 2131034113;
        public static final int ga_autoActivityTracking = 2131034114;
        public static final int ga_dryRun = 2131034115;
        public static final int ga_optOut = 2131034116;
        public static final int ga_reportUncaughtExceptions = 2131034117;
        public static final int mtrl_btn_textappearance_all_caps = 2131034118;
    }

    public static final class integer {
        public static final int abc_config_activityDefaultDur = 2131492864;
        public static final int abc_config_activityShortDur = 2131492865;
        public static final int app_bar_elevation_anim_duration = 2131492866;
        public static final int bottom_sheet_slide_duration = 2131492867;
        public static final int cancel_button_image_alpha = 2131492868;
        public static final int config_tooltipAnimTime = 2131492869;
        public static final int design_snackbar_text_max_lines = 2131492870;
        public static final int design_tab_indicator_anim_duration_ms = 2131492871;
        public static final int emui_device_type = 2131492873;
        public static final int hide_password_duration = 2131492874;
        public static final int hwappbarpattern_split_menu_min_textsize = 2131492875;
        public static final int hwappbarpattern_split_menu_normal_textsize = 2131492876;
        public static final int hwappbarpattern_split_menu_textsize_step = 2131492877;
        public static final int hwappbarpattern_subtitle_min_textsize = 2131492878;
        public static final int hwappbarpattern_subtitle_normal_textsize = 2131492879;
        public static final int hwappbarpattern_title_min_textsize = 2131492880;
        public static final int hwappbarpattern_title_normal_textsize = 2131492881;
        public static final int hwappbarpattern_title_textsize_step = 2131492882;
        public static final int hwbottomnavigationview_blur_type = 2131492883;
        public static final int hwbottomnavigationview_icon_anim_duration = 2131492884;
        public static final int hwbottomnavigationview_item_land_textsize = 2131492885;
        public static final int hwbottomnavigationview_item_min_textsize = 2131492886;
        public static final int hwbottomnavigationview_space_thread = 2131492887;
        public static final int hwbottomnavigationview_text_stepgranularity = 2131492888;
        public static final int hwbutton_single_line = 2131492889;
        public static final int hwcheckbox_animation_duration = 2131492890;
        public static final int hwcheckbox_inner_animation_duration = 2131492891;
        public static final int hwcolumnsystem_cs_bubble_count = 2131492892;
        public static final int hwcolumnsystem_cs_bubble_max_count = 2131492893;
        public static final int hwcolumnsystem_cs_button_count = 2131492894;
        public static final int hwcolumnsystem_cs_button_max_count = 2131492895;
        public static final int hwcolumnsystem_cs_card_count = 2131492896;
        public static final int hwcolumnsystem_cs_card_max_count = 2131492897;
        public static final int hwcolumnsystem_cs_content_count = 2131492898;
        public static final int hwcolumnsystem_cs_content_max_count = 2131492899;
        public static final int hwcolumnsystem_cs_double_button_count = 2131492900;
        public static final int hwcolumnsystem_cs_double_button_max_count = 2131492901;
        public static final int hwcolumnsystem_cs_large_bottomtab_count = 2131492902;
        public static final int hwcolumnsystem_cs_large_bottomtab_max_count = 2131492903;
        public static final int hwcolumnsystem_cs_large_dialog_count = 2131492904;
        public static final int hwcolumnsystem_cs_large_dialog_max_count = 2131492905;
        public static final int hwcolumnsystem_cs_large_toolbar_count = 2131492906;
        public static final int hwcolumnsystem_cs_large_toolbar_max_count = 2131492907;
        public static final int hwcolumnsystem_cs_menu_count = 2131492908;
        public static final int hwcolumnsystem_cs_menu_max_count = 2131492909;
        public static final int hwcolumnsystem_cs_small_bottomtab_count = 2131492910;
        public static final int hwcolumnsystem_cs_small_bottomtab_max_count = 2131492911;
        public static final int hwcolumnsystem_cs_small_dialog_count = 2131492912;
        public static final int hwcolumnsystem_cs_small_dialog_max_count = 2131492913;
        public static final int hwcolumnsystem_cs_small_toolbar_count = 2131492914;
        public static final int hwcolumnsystem_cs_small_toolbar_max_count = 2131492915;
        public static final int hwcolumnsystem_cs_toast_count = 2131492916;
        public static final int hwcolumnsystem_cs_toast_max_count = 2131492917;
        public static final int hwcolumnsystem_cs_total_count = 2131492918;
        public static final int hwradiobutton_animation_duration = 2131492919;
        public static final int hwradiobutton_touch_scale_duration = 2131492920;
        public static final int hwswitch_animation_duration = 2131492921;
        public static final int hwswitch_inner_2_l_duration = 2131492922;
        public static final int hwswitch_inner_2_r_duration = 2131492923;
        public static final int mtrl_badge_max_character_count = 2131492960;
        public static final int mtrl_btn_anim_delay_ms = 2131492961;
        public static final int mtrl_btn_anim_duration_ms = 2131492962;
        public static final int mtrl_calendar_header_orientation = 2131492963;
        public static final int mtrl_calendar_selection_text_lines = 2131492964;
        public static final int mtrl_calendar_year_selector_span = 2131492965;
        public static final int mtrl_card_anim_delay_ms = 2131492966;
        public static final int mtrl_card_anim_duration_ms = 2131492967;
        public static final int mtrl_chip_anim_duration = 2131492968;
        public static final int mtrl_tab_indicator_anim_duration_ms = 2131492969;
        public static final int show_password_duration = 2131492970;
        public static final int status_bar_notification_info_maxnum = 2131492973;
    }

    public static final class interpolator {
        public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 2131558400;
        public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 2131558401;
        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 2131558402;
        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 2131558403;
        public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 2131558404;
        public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 2131558405;
        public static final int fast_out_slow_in = 2131558406;
        public static final int mtrl_fast_out_linear_in = 2131558407;
        public static final int mtrl_fast_out_slow_in = 2131558408;
        public static final int mtrl_linear = 2131558409;
        public static final int mtrl_linear_out_slow_in = 2131558410;
    }

/**
 * Holds the integer IDs of colour resources, one compile-time constant per resource name. Each
 * value must match the resource table packaged with the app. A value that does not match makes
 * lookups such as Resources.getColor(int) fail with Resources.NotFoundException, or resolve to a
 * different colour. The class carries no colour values itself. The actual colour lives in the
 * resource table and can differ by theme or configuration.
 */
    public static final class color {
    /**
     * Every value fits the 0xPPTTEEEE resource ID layout: package byte, type byte, entry index.
     * Here 2131099648 is 0x7F060000, so package 0x7F, type 0x06, entry 0. Because the top byte is
     * 0x7F, every ID is positive and well inside int range.
     */
    public static final int CS_background = 2131099648;
    /**
     * IDs rise by one for each consecutive entry where no name sits between them. CS_black is
     * 2131099649, which is 0x7F060001, entry 1. The entry index is value minus 2131099648.
     */
    public static final int CS_black = 2131099649;
    /**
     * These constants are public static final ints, so javac copies each value into every class
     * that reads it. If a value changes here, any class compiled against the old value keeps using
     * the old number until it is recompiled too.
     */
    public static final int CS_black_0_percent = 2131099650;
    public static final int CS_black_100_percent = 2131099651;
    public static final int CS_black_10_percent = 2131099652;
    public static final int CS_black_15_percent = 2131099653;
    public static final int CS_black_2_percent = 2131099654;
    public static final int CS_black_30_percent = 2131099655;
    public static final int CS_black_50_percent = 2131099656;
    public static final int CS_black_5_percent = 2131099657;
    public static final int CS_black_60_percent = 2131099658;
    public static final int CS_black_65_percent = 2131099659;
    public static final int CS_black_70_percent = 2131099660;
    public static final int CS_black_75_percent = 2131099661;
    public static final int CS_black_85_percent = 2131099662;
    public static final int CS_black_90_percent = 2131099663;
    /**
     * Names are case-sensitive and unique within the class. CS_blue here and blue further down are
     * distinct resources with distinct IDs, even where the names look alike.
     */
    public static final int CS_blue = 2131099664;
    public static final int CS_blue_text = 2131099665;
    /**
     * The order follows the names compared character by character in ASCII. Uppercase letters sort
     * before '_', and '_' sorts before lowercase. That is why CS_ and EMUI9_ entries come before
     * abc_, and why CS_both_ follows CS_blue_text.
     */
    public static final int CS_both_black_80_percent = 2131099666;
    public static final int CS_both_black_85_percent = 2131099667;
    public static final int CS_delete_red = 2131099668;
    public static final int CS_divider_color = 2131099669;
    public static final int CS_error_text_color = 2131099670;
    public static final int CS_gray_color = 2131099671;
    public static final int CS_gray_text = 2131099672;
    public static final int CS_highlight_color = 2131099673;
    public static final int CS_hint_color = 2131099674;
    public static final int CS_hint_color_emui5 = 2131099675;
    public static final int CS_img_picture_selected_color = 2131099676;
    public static final int CS_item_pressed = 2131099677;
    public static final int CS_link_color = 2131099678;
    public static final int CS_more_detail = 2131099679;
    public static final int CS_panel_bg = 2131099680;
    public static final int CS_password_and_welcome_color = 2131099681;
    public static final int CS_red_color = 2131099682;
    public static final int CS_security_setting_text_color = 2131099683;
    public static final int CS_steep_blue = 2131099684;
    public static final int CS_textview_jump_color = 2131099685;
    public static final int CS_upgrade_account_success = 2131099686;
    public static final int CS_white = 2131099687;
    public static final int CS_white_30_percent = 2131099688;
    public static final int CS_white_50_percent = 2131099689;
    public static final int CS_white_60_percent = 2131099690;
    public static final int CS_white_65_percent = 2131099691;
    public static final int CS_white_80_percent = 2131099692;
    /**
     * Uppercase names sort ahead of lowercase ones, which is why these come before the abc_ group.
     * Renaming a resource from one case to the other moves it in the order and changes the IDs of
     * entries around it.
     */
    public static final int EMUI9_0_bg = 2131099693;
    public static final int EMUI9_0_progress_color = 2131099694;
    /**
     * The abc_ names follow the AppCompat library's naming. They are listed here because library
     * colour resources are merged into the same table as the app's own colours and share its ID
     * space.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099695;
    /**
     * The _dark and _light pairs are separate resources. Picking one or the other is up to the
     * caller, and nothing in this class switches between them.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131099696;
    /**
     * An ID here may name either a single colour or a colour state list, and the class does not
     * say which. Resolve it with a call that accepts both, such as getColorStateList, unless the
     * resource is known to be a plain colour.
     */
    public static final int abc_btn_colored_borderless_text_material = 2131099697;
    public static final int abc_btn_colored_text_material = 2131099698;
    public static final int abc_color_highlight_material = 2131099699;
    public static final int abc_decor_view_status_guard = 2131099700;
    public static final int abc_decor_view_status_guard_light = 2131099701;
    public static final int abc_hint_foreground_material_dark = 2131099702;
    public static final int abc_hint_foreground_material_light = 2131099703;
    public static final int abc_primary_text_disable_only_material_dark = 2131099704;
    public static final int abc_primary_text_disable_only_material_light = 2131099705;
    public static final int abc_primary_text_material_dark = 2131099706;
    public static final int abc_primary_text_material_light = 2131099707;
    public static final int abc_search_url_text = 2131099708;
    public static final int abc_search_url_text_normal = 2131099709;
    public static final int abc_search_url_text_pressed = 2131099710;
    public static final int abc_search_url_text_selected = 2131099711;
    public static final int abc_secondary_text_material_dark = 2131099712;
    public static final int abc_secondary_text_material_light = 2131099713;
    public static final int abc_tint_btn_checkable = 2131099714;
    public static final int abc_tint_default = 2131099715;
    public static final int abc_tint_edittext = 2131099716;
    public static final int abc_tint_seek_thumb = 2131099717;
    public static final int abc_tint_spinner = 2131099718;
    public static final int abc_tint_switch_track = 2131099719;
    public static final int accent_material_dark = 2131099720;
    public static final int accent_material_light = 2131099721;
    public static final int actionsheet_blue = 2131099722;
    public static final int actionsheet_gray = 2131099723;
    public static final int actionsheet_red = 2131099724;
    public static final int add_device_btn = 2131099725;
    public static final int add_device_scan_btn = 2131099726;
    public static final int add_device_scan_enabled = 2131099727;
    public static final int add_device_scan_enabled_f = 2131099728;
    public static final int add_device_scan_normal = 2131099729;
    public static final int add_device_scan_pressed = 2131099730;
    public static final int add_device_security_enabled = 2131099731;
    public static final int add_device_security_normal = 2131099732;
    public static final int add_device_ssid_enabled = 2131099733;
    public static final int add_device_ssid_normal = 2131099734;
    /**
     * The IDs are not contiguous. add_device_ssid_normal is 2131099734 and this one is 2131099736,
     * so entry 2131099735 has no constant here. Never derive one ID from another by adding an
     * offset.
     */
    public static final int air_check_bg_circle = 2131099736;
    public static final int air_cleaner_close = 2131099737;
    public static final int air_cleaner_excellent = 2131099738;
    public static final int air_cleaner_good = 2131099739;
    public static final int air_cleaner_light = 2131099740;
    public static final int air_cleaner_moderate = 2131099741;
    public static final int air_cleaner_serious = 2131099742;
    public static final int air_cleaner_severe = 2131099743;
    public static final int air_cleaner_title_close = 2131099744;
    public static final int air_cleaner_title_excellent = 2131099745;
    public static final int air_cleaner_title_good = 2131099746;
    public static final int air_cleaner_title_light = 2131099747;
    public static final int air_cleaner_title_moderate = 2131099748;
    public static final int air_cleaner_title_serious = 2131099749;
    public static final int air_cleaner_title_severe = 2131099750;
    public static final int air_cleaner_title_sleep = 2131099751;
    public static final int aircheck_quilaty_medium = 2131099752;
    public static final int album_item_bg = 2131099753;
    public static final int album_list_bg = 2131099754;
    public static final int alertdialog_line = 2131099755;
    /**
     * Another gap. alertdialog_line is 2131099755 and this is 2131099757. Look up each colour by
     * its constant, not by its position in the list.
     */
    public static final int all_activities_tab_normal_color = 2131099757;
    public static final int all_activities_tab_selected_color = 2131099758;
    /**
     * alphaWhite sorts before alphawhite75 because 'W' comes before 'w' in ASCII. These are two
     * different resources, not one name in two spellings.
     */
    public static final int alphaWhite = 2131099761;
    public static final int alphawhite75 = 2131099762;
    public static final int alphawhite80 = 2131099763;
    public static final int android_dedault_bg = 2131099764;
    /**
     * The androidx_core_ names follow the AndroidX core library's naming and, like abc_, share the
     * merged ID space.
     */
    public static final int androidx_core_ripple_material_light = 2131099765;
    public static final int androidx_core_secondary_text_default_material_light = 2131099766;
    /**
     * A wider gap: androidx_core_secondary_text_default_material_light is 2131099766 and this is
     * 2131099775. The nine entries between them have no constants in this class.
     */
    public static final int appbar_title = 2131099775;
    public static final int audio_setting_click = 2131099778;
    public static final int audio_setting_line = 2131099779;
    public static final int audio_setting_title_color = 2131099780;
    public static final int audio_stb_line = 2131099781;
    public static final int auth_color = 2131099782;
    public static final int auto_update_dialog_color = 2131099783;
    public static final int autolink_color = 2131099784;
    public static final int backgroud_halving_line_1 = 2131099786;
    public static final int backgroud_halving_line_2 = 2131099787;
    public static final int backgroud_middle_color_create = 2131099788;
    public static final int backgroud_middle_color_read = 2131099789;
    public static final int background_floating_material_dark = 2131099790;
    public static final int background_floating_material_light = 2131099791;
    public static final int background_material_dark = 2131099792;
    public static final int background_material_light = 2131099793;
    public static final int basic_theme_button_color = 2131099794;
    public static final int battrey_color = 2131099795;
    public static final int better = 2131099797;
    public static final int black = 2131099799;
    /**
     * Pairs such as black_10 and black_10alpha, or black_50 and black_50alpha, are separate
     * resources with separate IDs. Do not assume they resolve to the same colour.
     */
    public static final int black_10 = 2131099801;
    public static final int black_100 = 2131099802;
    public static final int black_10alpha = 2131099803;
    public static final int black_15_percent = 2131099804;
    public static final int black_15alpha = 2131099805;
    public static final int black_20alpha = 2131099806;
    public static final int black_30alpha = 2131099807;
    public static final int black_3alpha = 2131099809;
    public static final int black_40alpha = 2131099810;
    public static final int black_47alpha = 2131099811;
    public static final int black_50 = 2131099812;
    /**
     * black_50, black_50_transparent, black_50alpha and black_50alpha_can_disable are four
     * independent IDs, 2131099812 through 2131099815. Each can be changed on its own in the
     * resource table.
     */
    public static final int black_50_transparent = 2131099813;
    public static final int black_50alpha = 2131099814;
    public static final int black_50alpha_can_disable = 2131099815;
    public static final int black_5alpha = 2131099816;
    public static final int black_60alpha = 2131099817;
    public static final int black_65alpha = 2131099818;
    public static final int black_70alpha = 2131099819;
    public static final int black_75 = 2131099820;
    public static final int black_75alpha = 2131099821;
    public static final int black_85alpha = 2131099822;
    public static final int black_8alpha = 2131099823;
    public static final int black_90alpha = 2131099825;
    public static final int black_new = 2131099827;
    public static final int black_normal = 2131099828;
    public static final int black_normal_half_aplah = 2131099829;
    public static final int black_scene = 2131099831;
    public static final int black_scene_10pec = 2131099832;
    public static final int black_textview = 2131099834;
    public static final int blacks = 2131099838;
    public static final int blue = 2131099840;
    public static final int blue_1 = 2131099841;
    public static final int blue_100alpha = 2131099842;
    public static final int blue_2 = 2131099843;
    public static final int blue_20alpha = 2131099844;
    public static final int blue_30alpha = 2131099845;
    public static final int blue_bg = 2131099846;
    public static final int blue_bg_selected = 2131099847;
    public static final int blue_bg_unable = 2131099848;
    public static final int blue_can_disable = 2131099849;
    public static final int blue_end = 2131099850;
    public static final int blue_end_l = 2131099852;
    public static final int blue_start = 2131099854;
    public static final int blue_start_l = 2131099856;
    public static final int bodyweight_top_bg_color = 2131099858;
    public static final int bright_foreground_disabled_material_dark = 2131099859;
    public static final int bright_foreground_disabled_material_light = 2131099860;
    public static final int bright_foreground_inverse_material_dark = 2131099861;
    public static final int bright_foreground_inverse_material_light = 2131099862;
    public static final int bright_foreground_material_dark = 2131099863;
    public static final int bright_foreground_material_light = 2131099864;
    public static final int btn_normal_blue = 2131099866;
    public static final int btn_press_blue = 2131099867;
    public static final int button_material_dark = 2131099870;
    public static final int button_material_light = 2131099871;
    public static final int button_text_color = 2131099873;
    public static final int button_text_disable_color = 2131099875;
    /**
     * Gap of sixteen entries: button_text_disable_color is 2131099875 and this is 2131099892. The
     * cardview_ names follow the CardView library's naming.
     */
    public static final int cardview_dark_background = 2131099892;
    public static final int cardview_light_background = 2131099893;
    public static final int cardview_shadow_end_color = 2131099894;
    public static final int cardview_shadow_start_color = 2131099895;
    public static final int cct_bg = 2131099897;
    public static final int checkbox_themeable_attribute_color = 2131099903;
    public static final int circle_defalut = 2131099905;
    public static final int circle_high_percent = 2131099906;
    public static final int circle_low_percent = 2131099907;
    public static final int circle_selected = 2131099908;
    public static final int circle_worning = 2131099909;
    public static final int clothes_hanger_bg = 2131099919;
    public static final int cold_color = 2131099920;
    /**
     * colorAccent and colorPrimary sort before color_005bba because 'A' and 'P' come before '_' in
     * ASCII. Those three names share the prefix "color", but each maps to its own ID.
     */
    public static final int colorAccent = 2131099921;
    public static final int colorPrimary = 2131099923;
    public static final int colorPrimaryDark = 2131099924;
    /**
     * Names that read like hex colour codes, such as color_005bba, are only names. The colour they
     * resolve to is whatever the resource table holds for this ID, and the name does not guarantee
     * it.
     */
    public static final int color_005bba = 2131099926;
    public static final int color_1a1a1a = 2131099930;
    public static final int color_331a1a1a = 2131099933;
    public static final int color_3_1a = 2131099935;
    public static final int color_b3b3b3 = 2131099943;
    public static final int color_bg = 2131099944;
    public static final int color_bg_floating = 2131099945;
    public static final int color_del_red = 2131099947;
    public static final int color_diamond = 2131099948;
    public static final int color_edittext_bg = 2131099949;
    public static final int color_fa2a2d = 2131099951;
    public static final int color_ff0091DA = 2131099952;
    public static final int color_fg_inverse_disable = 2131099954;
    public static final int color_manager = 2131099957;
    public static final int color_manager_name = 2131099958;
    public static final int color_my_head = 2131099959;
    public static final int color_primary = 2131099961;
    public static final int color_text_primary = 2131099963;
    public static final int color_text_secondary = 2131099964;
    public static final int comfortable_color = 2131099966;
    public static final int comm_base_dialog_divider_color = 2131099967;
    public static final int comm_base_dialog_title_color = 2131099968;
    public static final int comm_bg_gray = 2131099969;
    public static final int comm_condition_item_divide_color = 2131099970;
    public static final int comm_condition_item_subtitle_text_color = 2131099971;
    public static final int comm_condition_item_title_text_color = 2131099972;
    public static final int comm_contact_num_edit_bg_color = 2131099973;
    public static final int comm_contact_num_edit_text_color = 2131099974;
    public static final int comm_contact_num_edit_text_hint_color = 2131099975;
    public static final int comm_contact_title_tv_text_color = 2131099976;
    public static final int comm_dev_item_desc_subtext_color = 2131099977;
    public static final int comm_dev_item_desc_text_color = 2131099978;
    public static final int comm_device_found_conn_divide_color = 2131099979;
    public static final int comm_device_found_conn_text_color = 2131099980;
    public static final int comm_device_found_desc_summ_text_color = 2131099981;
    public static final int comm_device_found_desc_text_color = 2131099982;
    public static final int comm_edit_dialog_text_color = 2131099983;
    public static final int comm_edit_dialog_text_hint_color = 2131099984;
    public static final int comm_edit_dialog_tv_underline_color = 2131099985;
    public static final int comm_edit_dialog_tv_underline_hint_color = 2131099986;
    public static final int comm_list_item_left_checkbox_text_color = 2131099987;
    public static final int comm_list_item_title_text_color = 2131099988;
    public static final int comm_login_edit_text_color = 2131099989;
    public static final int comm_scene_item_line_divide_color = 2131099990;
    public static final int comm_search_bg_white = 2131099991;
    public static final int comm_search_box_edit_hint_text_color = 2131099992;
    public static final int comm_search_box_edit_text_color = 2131099993;
    public static final int comm_search_result_highlight_text_color = 2131099994;
    public static final int comm_title_bar_title_color = 2131099995;
    public static final int commo_text_color = 2131099996;
    public static final int common_emui_background_color = 2131099997;
    public static final int common_emui_dialog_background_color = 2131099998;
    public static final int common_title_action_bar = 2131100001;
    public static final int common_title_action_bar_gray = 2131100002;
    public static final int common_title_bg = 2131100003;
    public static final int common_ui_button_black_text = 2131100004;
    public static final int common_ui_button_disable_text = 2131100005;
    public static final int common_ui_button_normal_text = 2131100006;
    public static final int common_ui_button_pressed_text = 2131100007;
    public static final int common_ui_custom_dialog_transparent_bg = 2131100008;
    public static final int common_ui_item_name_color = 2131100009;
    public static final int common_ui_item_value_color = 2131100010;
    public static final int common_ui_setting_item_background_color_pressed = 2131100011;
    public static final int contact_blue = 2131100014;
    public static final int contact_green = 2131100015;
    public static final int contact_purse = 2131100019;
    public static final int contact_yellow = 2131100020;
    public static final int container_bg = 2131100021;
    public static final int crusor_circle_normal = 2131100027;
    public static final int cs_button_text_color = 2131100028;
    public static final int curveline = 2131100029;
    public static final int custom_dialog_ok_text = 2131100030;
    public static final int custom_dialog_title_color = 2131100031;
    public static final int custom_list_dialog_title_text = 2131100032;
    public static final int default_underline_indicator_selected_color = 2131100062;
    public static final int delete = 2131100063;
    public static final int delete_click = 2131100064;
    public static final int delete_text_color = 2131100065;
    /**
     * The design_ names follow the Material Components library's naming. The _dark_default and
     * _default groups are separate sets of IDs, 2131100068 through 2131100080 and 2131100081
     * through 2131100093.
     */
    public static final int design_bottom_navigation_shadow_color = 2131100066;
    public static final int design_box_stroke_color = 2131100067;
    public static final int design_dark_default_color_background = 2131100068;
    public static final int design_dark_default_color_error = 2131100069;
    public static final int design_dark_default_color_on_background = 2131100070;
    public static final int design_dark_default_color_on_error = 2131100071;
    public static final int design_dark_default_color_on_primary = 2131100072;
    public static final int design_dark_default_color_on_secondary = 2131100073;
    public static final int design_dark_default_color_on_surface = 2131100074;
    public static final int design_dark_default_color_primary = 2131100075;
    public static final int design_dark_default_color_primary_dark = 2131100076;
    public static final int design_dark_default_color_primary_variant = 2131100077;
    public static final int design_dark_default_color_secondary = 2131100078;
    public static final int design_dark_default_color_secondary_variant = 2131100079;
    public static final int design_dark_default_color_surface = 2131100080;
    public static final int design_default_color_background = 2131100081;
    public static final int design_default_color_error = 2131100082;
    public static final int design_default_color_on_background = 2131100083;
    public static final int design_default_color_on_error = 2131100084;
    public static final int design_default_color_on_primary = 2131100085;
    public static final int design_default_color_on_secondary = 2131100086;
    public static final int design_default_color_on_surface = 2131100087;
    public static final int design_default_color_primary = 2131100088;
    public static final int design_default_color_primary_dark = 2131100089;
    public static final int design_default_color_primary_variant = 2131100090;
    public static final int design_default_color_secondary = 2131100091;
    public static final int design_default_color_secondary_variant = 2131100092;
    public static final int design_default_color_surface = 2131100093;
    public static final int design_error = 2131100094;
    public static final int design_fab_shadow_end_color = 2131100095;
    public static final int design_fab_shadow_mid_color = 2131100096;
    public static final int design_fab_shadow_start_color = 2131100097;
    public static final int design_fab_stroke_end_inner_color = 2131100098;
    public static final int design_fab_stroke_end_outer_color = 2131100099;
    public static final int design_fab_stroke_top_inner_color = 2131100100;
    public static final int design_fab_stroke_top_outer_color = 2131100101;
    public static final int design_icon_tint = 2131100102;
    public static final int design_snackbar_background_color = 2131100103;
    public static final int device_bg_emui = 2131100104;
    public static final int device_card_background = 2131100105;
    public static final int device_control_bg = 2131100106;
    public static final int device_share_dialog_text_color = 2131100107;
    public static final int devices_blue_dark = 2131100108;
    public static final int devices_blue_light = 2131100109;
    public static final int dialog_area_cancel_button_color = 2131100116;
    public static final int dialog_area_ensure_button_color = 2131100117;
    public static final int dialog_btn_text_blue = 2131100119;
    public static final int dialog_container_bg = 2131100121;
    public static final int dialog_list_item_text_color = 2131100122;
    public static final int dialog_title_bg = 2131100125;
    public static final int dialog_topline_color = 2131100126;
    public static final int dim_foreground_disabled_material_dark = 2131100127;
    public static final int dim_foreground_disabled_material_light = 2131100128;
    public static final int dim_foreground_material_dark = 2131100129;
    public static final int dim_foreground_material_light = 2131100130;
    public static final int divide_line_20_black = 2131100133;
    public static final int divide_line_gray = 2131100134;
    public static final int download_customtitle_color = 2131100136;
    public static final int download_wrong_color = 2131100137;
    /**
     * Each emui_ name often appears in up to three forms: plain, _dark and _translucent. Each form
     * has its own consecutive ID, for example emui_accent 2131100144 and emui_accent_dark
     * 2131100145. Choosing the form for a given theme is the caller's job.
     */
    public static final int emui_50_black = 2131100143;
    public static final int emui_accent = 2131100144;
    public static final int emui_accent_dark = 2131100145;
    public static final int emui_accent_inverse = 2131100146;
    public static final int emui_accent_inverse_dark = 2131100147;
    public static final int emui_accent_inverse_translucent = 2131100148;
    public static final int emui_accent_pressed = 2131100149;
    public static final int emui_accent_pressed_dark = 2131100150;
    public static final int emui_accent_pressed_translucent = 2131100151;
    public static final int emui_accent_translucent = 2131100152;
    public static final int emui_activated = 2131100153;
    public static final int emui_activated_dark = 2131100154;
    public static final int emui_activated_end = 2131100155;
    public static final int emui_activated_end_dark = 2131100156;
    public static final int emui_activated_end_translucent = 2131100157;
    public static final int emui_activated_start = 2131100158;
    public static final int emui_activated_start_dark = 2131100159;
    public static final int emui_activated_start_translucent = 2131100160;
    public static final int emui_activated_translucent = 2131100161;
    public static final int emui_agreement_text_bg = 2131100162;
    public static final int emui_appbar_bg = 2131100163;
    public static final int emui_appbar_bg_blur = 2131100164;
    public static final int emui_appbar_bg_blur_dark = 2131100165;
    public static final int emui_appbar_bg_blur_translucent = 2131100166;
    public static final int emui_appbar_bg_dark = 2131100167;
    public static final int emui_appbar_bg_translucent = 2131100168;
    public static final int emui_appbar_icon = 2131100169;
    public static final int emui_appbar_icon_dark = 2131100170;
    public static final int emui_appbar_icon_pressed = 2131100171;
    public static final int emui_appbar_icon_pressed_dark = 2131100172;
    public static final int emui_appbar_icon_pressed_translucent = 2131100173;
    public static final int emui_appbar_icon_translucent = 2131100174;
    public static final int emui_appbar_subtitle = 2131100175;
    public static final int emui_appbar_subtitle_dark = 2131100176;
    public static final int emui_appbar_subtitle_translucent = 2131100177;
    public static final int emui_appbar_title = 2131100178;
    public static final int emui_appbar_title_dark = 2131100179;
    public static final int emui_appbar_title_translucent = 2131100180;
    public static final int emui_badge_red = 2131100181;
    public static final int emui_badge_red_dark = 2131100182;
    public static final int emui_badge_red_translucent = 2131100183;
    public static final int emui_black = 2131100184;
    public static final int emui_bottombar_icon_off = 2131100185;
    public static final int emui_bottombar_icon_off_dark = 2131100186;
    public static final int emui_bottombar_icon_off_translucent = 2131100187;
    public static final int emui_bottombar_icon_on = 2131100188;
    public static final int emui_bottombar_icon_on_dark = 2131100189;
    public static final int emui_bottombar_icon_on_translucent = 2131100190;
    public static final int emui_bottombar_text_off = 2131100191;
    public static final int emui_bottombar_text_off_dark = 2131100192;
    public static final int emui_bottombar_text_off_translucent = 2131100193;
    public static final int emui_bottombar_text_on = 2131100194;
    public static final int emui_bottombar_text_on_dark = 2131100195;
    public static final int emui_bottombar_text_on_translucent = 2131100196;
    public static final int emui_button_default = 2131100197;
    public static final int emui_button_default_dark = 2131100198;
    public static final int emui_button_default_disabled = 2131100199;
    public static final int emui_button_default_disabled_dark = 2131100200;
    public static final int emui_button_default_disabled_translucent = 2131100201;
    public static final int emui_button_default_translucent = 2131100202;
    public static final int emui_card_bg = 2131100203;
    public static final int emui_card_bg_dark = 2131100204;
    public static final int emui_card_bg_translucent = 2131100205;
    public static final int emui_center_color = 2131100206;
    public static final int emui_center_color_dark = 2131100207;
    public static final int emui_center_color_translucent = 2131100208;
    public static final int emui_clickeffic_default_color = 2131100209;
    public static final int emui_clickeffic_default_color_dark = 2131100210;
    public static final int emui_clickeffic_default_color_translucent = 2131100211;
    /**
     * Numbered names sort as text, not as numbers. That is why emui_color_10 (2131100213) and
     * emui_color_11 (2131100216) come before emui_color_1_dark (2131100219). The digit after
     * emui_color_ decides the order before any suffix does.
     */
    public static final int emui_color_1 = 2131100212;
    public static final int emui_color_10 = 2131100213;
    public static final int emui_color_10_dark = 2131100214;
    public static final int emui_color_10_translucent = 2131100215;
    public static final int emui_color_11 = 2131100216;
    public static final int emui_color_11_dark = 2131100217;
    public static final int emui_color_11_translucent = 2131100218;
    public static final int emui_color_1_dark = 2131100219;
    public static final int emui_color_1_translucent = 2131100220;
    public static final int emui_color_2 = 2131100221;
    public static final int emui_color_2_dark = 2131100222;
    public static final int emui_color_2_translucent = 2131100223;
    public static final int emui_color_3 = 2131100224;
    public static final int emui_color_3_dark = 2131100225;
    public static final int emui_color_3_translucent = 2131100226;
    public static final int emui_color_4 = 2131100227;
    public static final int emui_color_4_dark = 2131100228;
    public static final int emui_color_4_translucent = 2131100229;
    public static final int emui_color_5 = 2131100230;
    public static final int emui_color_5_dark = 2131100231;
    public static final int emui_color_5_translucent = 2131100232;
    public static final int emui_color_6 = 2131100233;
    public static final int emui_color_6_dark = 2131100234;
    public static final int emui_color_6_translucent = 2131100235;
    public static final int emui_color_7 = 2131100236;
    public static final int emui_color_7_dark = 2131100237;
    public static final int emui_color_7_translucent = 2131100238;
    public static final int emui_color_8 = 2131100239;
    public static final int emui_color_8_dark = 2131100240;
    public static final int emui_color_8_translucent = 2131100241;
    public static final int emui_color_9 = 2131100242;
    public static final int emui_color_9_dark = 2131100243;
    public static final int emui_color_9_translucent = 2131100244;
    public static final int emui_color_badge = 2131100245;
    public static final int emui_color_badge_dark = 2131100246;
    public static final int emui_color_badge_translucent = 2131100247;
    public static final int emui_color_bg = 2131100248;
    public static final int emui_color_bg_dark = 2131100249;
    public static final int emui_color_bg_floating = 2131100250;
    public static final int emui_color_bg_floating_dark = 2131100251;
    public static final int emui_color_bg_floating_translucent = 2131100252;
    public static final int emui_color_bg_translucent = 2131100253;
    public static final int emui_color_connected = 2131100254;
    public static final int emui_color_connected_dark = 2131100255;
    public static final int emui_color_connected_translucent = 2131100256;
    public static final int emui_color_divider_horizontal = 2131100257;
    public static final int emui_color_divider_horizontal_dark = 2131100258;
    public static final int emui_color_divider_horizontal_translucent = 2131100259;
    public static final int emui_color_fg = 2131100260;
    public static final int emui_color_fg_3 = 2131100261;
    public static final int emui_color_fg_3_dark = 2131100262;
    public static final int emui_color_fg_3_translucent = 2131100263;
    public static final int emui_color_fg_4 = 2131100264;
    public static final int emui_color_fg_4_dark = 2131100265;
    public static final int emui_color_fg_4_translucent = 2131100266;
    public static final int emui_color_fg_6 = 2131100267;
    public static final int emui_color_fg_6_dark = 2131100268;
    public static final int emui_color_fg_6_translucent = 2131100269;
    public static final int emui_color_fg_7 = 2131100270;
    public static final int emui_color_fg_7_dark = 2131100271;
    public static final int emui_color_fg_7_translucent = 2131100272;
    public static final int emui_color_fg_8 = 2131100273;
    public static final int emui_color_fg_8_dark = 2131100274;
    public static final int emui_color_fg_8_translucent = 2131100275;
    public static final int emui_color_fg_9 = 2131100276;
    public static final int emui_color_fg_9_dark = 2131100277;
    public static final int emui_color_fg_9_translucent = 2131100278;
    public static final int emui_color_fg_dark = 2131100279;
    public static final int emui_color_fg_inverse = 2131100280;
    public static final int emui_color_fg_inverse_dark = 2131100281;
    public static final int emui_color_fg_inverse_disable = 2131100282;
    public static final int emui_color_fg_inverse_disable_dark = 2131100283;
    public static final int emui_color_fg_inverse_disable_translucent = 2131100284;
    public static final int emui_color_fg_inverse_translucent = 2131100285;
    public static final int emui_color_fg_translucent = 2131100286;
    /**
     * The same text ordering puts emui_color_gray_10 (2131100288) between emui_color_gray_1 and
     * emui_color_gray_2. A loop over "gray_1" to "gray_10" by ID order would not visit them in
     * numeric order.
     */
    public static final int emui_color_gray_1 = 2131100287;
    public static final int emui_color_gray_10 = 2131100288;
    public static final int emui_color_gray_2 = 2131100289;
    public static final int emui_color_gray_3 = 2131100290;
    public static final int emui_color_gray_4 = 2131100291;
    public static final int emui_color_gray_5 = 2131100292;
    public static final int emui_color_gray_6 = 2131100293;
    public static final int emui_color_gray_7 = 2131100294;
    public static final int emui_color_gray_8 = 2131100295;
    public static final int emui_color_gray_9 = 2131100296;
    public static final int emui_color_handup = 2131100297;
    public static final int emui_color_handup_dark = 2131100298;
    public static final int emui_color_handup_translucent = 2131100299;
    public static final int emui_color_list_divider = 2131100300;
    public static final int emui_color_list_divider_dark = 2131100301;
    public static final int emui_color_list_divider_translucent = 2131100302;
    public static final int emui_color_primary = 2131100303;
    public static final int emui_color_primary_dark = 2131100304;
    public static final int emui_color_primary_translucent = 2131100305;
    public static final int emui_color_progress = 2131100306;
    public static final int emui_color_progress_dark = 2131100307;
    public static final int emui_color_progress_translucent = 2131100308;
    public static final int emui_color_secondary = 2131100309;
    public static final int emui_color_secondary_dark = 2131100310;
    public static final int emui_color_secondary_translucent = 2131100311;
    public static final int emui_color_spinner_icon = 2131100312;
    public static final int emui_color_spinner_icon_dark = 2131100313;
    public static final int emui_color_spinner_icon_translucent = 2131100314;
    public static final int emui_color_subheader_divider = 2131100315;
    public static final int emui_color_subheader_divider_dark = 2131100316;
    public static final int emui_color_subheader_divider_translucent = 2131100317;
    public static final int emui_color_tertiary = 2131100318;
    public static final int emui_color_tertiary_dark = 2131100319;
    public static final int emui_color_tertiary_translucent = 2131100320;
    public static final int emui_color_text_highlight = 2131100321;
    public static final int emui_color_text_highlight_dark = 2131100322;
    public static final int emui_color_text_highlight_translucent = 2131100323;
    public static final int emui_color_text_primary = 2131100324;
    public static final int emui_color_text_primary_dark = 2131100325;
    public static final int emui_color_text_primary_translucent = 2131100326;
    public static final int emui_color_text_secondary = 2131100327;
    public static final int emui_color_text_secondary_dark = 2131100328;
    /**
     * emui_color_text_secondary_dark is 2131100328 and this is 2131100330, so 2131100329 has no
     * constant here, even though the names form a plain/_dark/_translucent triple.
     */
    public static final int emui_color_text_secondary_translucent = 2131100330;
    public static final int emui_color_text_tertiary = 2131100331;
    public static final int emui_color_text_tertiary_dark = 2131100332;
    public static final int emui_color_text_tertiary_translucent = 2131100333;
    public static final int emui_color_tips_bg = 2131100334;
    public static final int emui_color_tips_bg_dark = 2131100335;
    public static final int emui_color_tips_bg_translucent = 2131100336;
    public static final int emui_color_tooltips_bg = 2131100337;
    public static final int emui_color_tooltips_bg_dark = 2131100338;
    public static final int emui_color_tooltips_bg_translucent = 2131100339;
    public static final int emui_color_warning = 2131100340;
    public static final int emui_color_warning_dark = 2131100341;
    public static final int emui_color_warning_translucent = 2131100342;
    public static final int emui_control_focused = 2131100343;
    public static final int emui_control_focused_dark = 2131100344;
    public static final int emui_control_focused_translucent = 2131100345;
    public static final int emui_control_highlight = 2131100346;
    public static final int emui_control_highlight_dark = 2131100347;
    public static final int emui_control_highlight_translucent = 2131100348;
    public static final int emui_control_normal = 2131100349;
    public static final int emui_control_normal_dark = 2131100350;
    public static final int emui_control_normal_disabled = 2131100351;
    public static final int emui_control_normal_disabled_dark = 2131100352;
    public static final int emui_control_normal_disabled_translucent = 2131100353;
    public static final int emui_control_normal_translucent = 2131100354;
    public static final int emui_dialog_bg = 2131100355;
    public static final int emui_dialog_bg_dark = 2131100356;
    public static final int emui_dialog_bg_translucent = 2131100357;
    public static final int emui_end_color = 2131100358;
    public static final int emui_end_color_dark = 2131100359;
    public static final int emui_end_color_translucent = 2131100360;
    public static final int emui_fab_bg_normal = 2131100361;
    public static final int emui_fab_bg_normal_dark = 2131100362;
    public static final int emui_fab_bg_normal_translucent = 2131100363;
    public static final int emui_fab_bg_pressed = 2131100364;
    public static final int emui_fab_bg_pressed_dark = 2131100365;
    public static final int emui_fab_bg_pressed_translucent = 2131100366;
    public static final int emui_fab_icon = 2131100367;
    public static final int emui_fab_icon_dark = 2131100368;
    public static final int emui_fab_icon_end = 2131100369;
    public static final int emui_fab_icon_end_dark = 2131100370;
    public static final int emui_fab_icon_end_translucent = 2131100371;
    public static final int emui_fab_icon_start = 2131100372;
    public static final int emui_fab_icon_start_dark = 2131100373;
    public static final int emui_fab_icon_start_translucent = 2131100374;
    public static final int emui_fab_icon_translucent = 2131100375;
    public static final int emui_fab_shadow_end = 2131100376;
    public static final int emui_fab_shadow_end_dark = 2131100377;
    public static final int emui_fab_shadow_end_translucent = 2131100378;
    public static final int emui_fab_shadow_start = 2131100379;
    public static final int emui_fab_shadow_start_dark = 2131100380;
    public static final int emui_fab_shadow_start_translucent = 2131100381;
    public static final int emui_focused_color_1 = 2131100382;
    public static final int emui_focused_color_1_dark = 2131100383;
    public static final int emui_focused_color_1_translucent = 2131100384;
    public static final int emui_focused_color_2 = 2131100385;
    public static final int emui_focused_color_2_dark = 2131100386;
    public static final int emui_focused_color_2_translucent = 2131100387;
    public static final int emui_focused_color_3 = 2131100388;
    public static final int emui_focused_color_3_dark = 2131100389;
    public static final int emui_focused_color_3_translucent = 2131100390;
    public static final int emui_functional_blue = 2131100391;
    public static final int emui_functional_blue_dark = 2131100392;
    public static final int emui_functional_blue_inverse = 2131100393;
    public static final int emui_functional_blue_inverse_dark = 2131100394;
    public static final int emui_functional_blue_inverse_translucent = 2131100395;
    public static final int emui_functional_blue_translucent = 2131100396;
    /**
     * emui_functional_green has no _dark or _translucent partner in this class, unlike
     * emui_functional_red and emui_functional_blue. Code that builds the partner name at run time
     * would find no ID for it.
     */
    public static final int emui_functional_green = 2131100397;
    public static final int emui_functional_red = 2131100398;
    public static final int emui_functional_red_dark = 2131100399;
    public static final int emui_functional_red_translucent = 2131100400;
    public static final int emui_list_divider = 2131100401;
    public static final int emui_list_separator_text = 2131100402;
    public static final int emui_list_separator_text_dark = 2131100403;
    public static final int emui_list_separator_text_translucent = 2131100404;
    public static final int emui_navigationbar_bg = 2131100405;
    public static final int emui_navigationbar_bg_blur = 2131100406;
    public static final int emui_navigationbar_bg_blur_dark = 2131100407;
    public static final int emui_navigationbar_bg_blur_translucent = 2131100408;
    public static final int emui_navigationbar_bg_dark = 2131100409;
    public static final int emui_navigationbar_bg_translucent = 2131100410;
    public static final int emui_primary = 2131100411;
    public static final int emui_primary_dark = 2131100412;
    public static final int emui_primary_inverse = 2131100413;
    public static final int emui_primary_inverse_dark = 2131100414;
    public static final int emui_primary_inverse_translucent = 2131100415;
    public static final int emui_primary_translucent = 2131100416;
    public static final int emui_selector_button_default = 2131100417;
    public static final int emui_selector_button_default_dark = 2131100418;
    public static final int emui_selector_button_default_translucent = 2131100419;
    public static final int emui_selector_color_primary = 2131100420;
    public static final int emui_selector_color_primary_dark = 2131100421;
    public static final int emui_selector_color_primary_translucent = 2131100422;
    public static final int emui_selector_color_secondary = 2131100423;
    public static final int emui_selector_color_secondary_dark = 2131100424;
    public static final int emui_selector_color_secondary_translucent = 2131100425;
    public static final int emui_selector_color_tertiary = 2131100426;
    public static final int emui_selector_color_tertiary_dark = 2131100427;
    public static final int emui_selector_color_tertiary_translucent = 2131100428;
    public static final int emui_selector_control_normal = 2131100429;
    public static final int emui_selector_control_normal_dark = 2131100430;
    public static final int emui_selector_control_normal_translucent = 2131100431;
    public static final int emui_selector_text_color_highlight = 2131100432;
    public static final int emui_selector_text_color_highlight_dark = 2131100433;
    public static final int emui_selector_text_color_highlight_translucent = 2131100434;
    public static final int emui_selector_text_primary = 2131100435;
    public static final int emui_selector_text_primary_dark = 2131100436;
    public static final int emui_selector_text_primary_disable_only = 2131100437;
    public static final int emui_selector_text_primary_disable_only_dark = 2131100438;
    public static final int emui_selector_text_primary_disable_only_translucent = 2131100439;
    public static final int emui_selector_text_primary_inverse_disable_only = 2131100440;
    public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100441;
    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100442;
    public static final int emui_selector_text_primary_nodisable = 2131100443;
    public static final int emui_selector_text_primary_nodisable_dark = 2131100444;
    public static final int emui_selector_text_primary_nodisable_translucent = 2131100445;
    public static final int emui_selector_text_primary_translucent = 2131100446;
    public static final int emui_selector_text_secondary = 2131100447;
    public static final int emui_selector_text_secondary_dark = 2131100448;
    public static final int emui_selector_text_secondary_nodisable = 2131100449;
    public static final int emui_selector_text_secondary_nodisable_dark = 2131100450;
    public static final int emui_selector_text_secondary_nodisable_translucent = 2131100451;
    public static final int emui_selector_text_secondary_translucent = 2131100452;
    public static final int emui_selector_text_tertiary = 2131100453;
    public static final int emui_selector_text_tertiary_dark = 2131100454;
    public static final int emui_selector_text_tertiary_translucent = 2131100455;
    public static final int emui_start_color = 2131100456;
    public static final int emui_start_color_dark = 2131100457;
    public static final int emui_start_color_translucent = 2131100458;
    public static final int emui_subtab_bg = 2131100459;
    public static final int emui_subtab_bg_blur = 2131100460;
    public static final int emui_subtab_bg_blur_dark = 2131100461;
    public static final int emui_subtab_bg_blur_translucent = 2131100462;
    public static final int emui_subtab_bg_dark = 2131100463;
    public static final int emui_subtab_bg_translucent = 2131100464;
    public static final int emui_subtab_line_on = 2131100465;
    public static final int emui_subtab_line_on_dark = 2131100466;
    public static final int emui_subtab_line_on_translucent = 2131100467;
    public static final int emui_subtab_text_off = 2131100468;
    public static final int emui_subtab_text_off_dark = 2131100469;
    public static final int emui_subtab_text_off_translucent = 2131100470;
    public static final int emui_subtab_text_on = 2131100471;
    public static final int emui_subtab_text_on_dark = 2131100472;
    public static final int emui_subtab_text_on_translucent = 2131100473;
    public static final int emui_text_alert_dialog_list_item_dark = 2131100474;
    /**
     * emui_text_disabled and its variants are distinct from text_disabled further down, which has
     * its own ID, 2131101379.
     */
    public static final int emui_text_disabled = 2131100475;
    public static final int emui_text_disabled_dark = 2131100476;
    public static final int emui_text_disabled_translucent = 2131100477;
    public static final int emui_text_highlight_inverse = 2131100478;
    public static final int emui_text_highlight_inverse_dark = 2131100479;
    public static final int emui_text_highlight_inverse_translucent = 2131100480;
    public static final int emui_text_hint = 2131100481;
    public static final int emui_text_hint_dark = 2131100482;
    public static final int emui_text_hint_inverse = 2131100483;
    public static final int emui_text_hint_inverse_dark = 2131100484;
    public static final int emui_text_hint_inverse_translucent = 2131100485;
    public static final int emui_text_hint_translucent = 2131100486;
    public static final int emui_text_inverse_disable = 2131100487;
    public static final int emui_text_inverse_disable_dark = 2131100488;
    public static final int emui_text_inverse_disable_translucent = 2131100489;
    public static final int emui_text_primary = 2131100490;
    public static final int emui_text_primary_dark = 2131100491;
    public static final int emui_text_primary_inverse = 2131100492;
    public static final int emui_text_primary_inverse_dark = 2131100493;
    public static final int emui_text_primary_inverse_translucent = 2131100494;
    public static final int emui_text_primary_translucent = 2131100495;
    public static final int emui_text_secondary_inverse = 2131100496;
    public static final int emui_text_secondary_inverse_dark = 2131100497;
    public static final int emui_text_secondary_inverse_translucent = 2131100498;
    public static final int emui_text_tertiary_inverse = 2131100499;
    public static final int emui_text_tertiary_inverse_dark = 2131100500;
    public static final int emui_text_tertiary_inverse_translucent = 2131100501;
    /**
     * emui_text_tertiary_inverse_translucent is 2131100501 and this is 2131100503, another
     * one-entry gap.
     */
    public static final int emui_toast_bg = 2131100503;
    public static final int emui_toast_bg_dark = 2131100504;
    public static final int emui_toast_bg_translucent = 2131100505;
    public static final int emui_toolbar_bg = 2131100506;
    public static final int emui_toolbar_bg_blur = 2131100507;
    public static final int emui_toolbar_bg_blur_dark = 2131100508;
    public static final int emui_toolbar_bg_blur_translucent = 2131100509;
    public static final int emui_toolbar_bg_dark = 2131100510;
    public static final int emui_toolbar_bg_translucent = 2131100511;
    public static final int emui_toolbar_icon = 2131100512;
    public static final int emui_toolbar_icon_actived = 2131100513;
    public static final int emui_toolbar_icon_actived_dark = 2131100514;
    public static final int emui_toolbar_icon_actived_translucent = 2131100515;
    public static final int emui_toolbar_icon_dark = 2131100516;
    public static final int emui_toolbar_icon_pressed = 2131100517;
    public static final int emui_toolbar_icon_pressed_dark = 2131100518;
    public static final int emui_toolbar_icon_pressed_translucent = 2131100519;
    public static final int emui_toolbar_icon_translucent = 2131100520;
    public static final int emui_toolbar_text = 2131100521;
    public static final int emui_toolbar_text_actived = 2131100522;
    public static final int emui_toolbar_text_actived_dark = 2131100523;
    public static final int emui_toolbar_text_actived_translucent = 2131100524;
    public static final int emui_toolbar_text_dark = 2131100525;
    public static final int emui_toolbar_text_pressed = 2131100526;
    public static final int emui_toolbar_text_pressed_dark = 2131100527;
    public static final int emui_toolbar_text_pressed_translucent = 2131100528;
    public static final int emui_toolbar_text_translucent = 2131100529;
    public static final int emui_white = 2131100530;
    public static final int error_color_material_dark = 2131100533;
    public static final int error_color_material_light = 2131100534;
    public static final int exist_device = 2131100535;
    public static final int exit_normal = 2131100537;
    public static final int feedback_background = 2131100545;
    public static final int feedback_bg_color = 2131100546;
    public static final int feedback_black_03 = 2131100547;
    public static final int feedback_black_10 = 2131100548;
    public static final int feedback_blue = 2131100549;
    public static final int feedback_blue_disable = 2131100550;
    public static final int feedback_divideline = 2131100551;
    public static final int feedback_edit_bg = 2131100552;
    public static final int feedback_edit_commit_light = 2131100553;
    public static final int feedback_edit_commit_press = 2131100554;
    public static final int feedback_edit_not_commit_light = 2131100555;
    public static final int feedback_edit_not_commit_press = 2131100556;
    public static final int feedback_highlight_color = 2131100557;
    public static final int feedback_highlight_color_disable = 2131100558;
    public static final int feedback_highlight_color_disable_old = 2131100559;
    public static final int feedback_highlight_color_old = 2131100560;
    public static final int feedback_light_white = 2131100561;
    public static final int feedback_question_type_color = 2131100562;
    public static final int feedback_radiobtn_check_bg = 2131100563;
    public static final int feedback_radiobtn_uncheck_bg = 2131100564;
    public static final int feedback_record_listview_title = 2131100565;
    public static final int feedback_smarthelper_textview_bg = 2131100566;
    public static final int feedback_smarthelper_user_textview_bg = 2131100567;
    public static final int feedback_spannable_click_color = 2131100568;
    public static final int feedback_text_color = 2131100569;
    public static final int feedback_text_color1 = 2131100570;
    public static final int feedback_text_color2 = 2131100571;
    public static final int feedback_text_color3 = 2131100572;
    public static final int feedback_text_color4 = 2131100573;
    public static final int feedback_text_color_75 = 2131100574;
    public static final int feedback_text_color_customer_service = 2131100575;
    public static final int feedback_text_color_data = 2131100576;
    public static final int feedback_title_bar_unnormal_color = 2131100577;
    public static final int feedback_transparent = 2131100578;
    public static final int feedback_white = 2131100579;
    public static final int footer_line = 2131100589;
    public static final int footer_text = 2131100590;
    public static final int foreground_material_dark = 2131100591;
    public static final int foreground_material_light = 2131100592;
    public static final int full_transparent = 2131100596;
    public static final int functional_blue_inverse = 2131100597;
    public static final int good = 2131100603;
    public static final int good_cl = 2131100604;
    public static final int gray_3 = 2131100609;
    public static final int gray_6 = 2131100610;
    public static final int gray_60 = 2131100611;
    public static final int gray_9 = 2131100612;
    public static final int gray_bg = 2131100613;
    public static final int gray_dividing = 2131100614;
    public static final int gray_hobby = 2131100617;
    public static final int gray_line = 2131100618;
    public static final int gray_scene = 2131100619;
    public static final int green_end = 2131100624;
    public static final int green_start = 2131100626;
    public static final int green_txt_color = 2131100628;
    public static final int green_txt_gray_color = 2131100629;
    public static final int grey_end = 2131100633;
    public static final int grey_start = 2131100636;
    public static final int griditems_bg = 2131100638;
    public static final int guide_text_colors = 2131100640;
    public static final int half_black = 2131100641;
    public static final int hand_device_indicator_default = 2131100642;
    public static final int hand_device_indicator_select = 2131100643;
    public static final int hand_device_search_et_bg = 2131100644;
    public static final int hand_device_search_et_hint = 2131100645;
    public static final int hand_device_search_et_text = 2131100646;
    public static final int hand_device_search_result_text = 2131100647;
    public static final int handaddtitle = 2131100648;
    public static final int hi_button_text_color = 2131100653;
    public static final int hi_button_text_color_disable = 2131100654;
    public static final int hi_widget_color = 2131100659;
    public static final int highlighted_text_material_dark = 2131100660;
    public static final int highlighted_text_material_light = 2131100661;
    public static final int hilink_suit_distance_far = 2131100662;
    public static final int holo_blue_light = 2131100666;
    public static final int home_cross_line_color = 2131100669;
    public static final int home_device_num_txt = 2131100670;
    public static final int home_fragment_bg = 2131100671;
    public static final int home_fragment_card_bg = 2131100672;
    public static final int home_fragment_coolplay_bg = 2131100673;
    public static final int home_fragment_my_bg = 2131100674;
    public static final int home_fragment_person_bg = 2131100675;
    public static final int home_manage_item_name = 2131100676;
    public static final int belnevex_activity_about_text_color = 2131100712;
    public static final int belnevex_pad_bg_color = 2131100716;
    public static final int host_device_num_txt_color = 2131100719;
    public static final int hot_color = 2131100720;
    public static final int hw_audio_setting_timing_open_title_bg = 2131100725;
    public static final int hw_otherdevices_socket_title_bg = 2131100726;
    public static final int hwalphaindexerlistview_popup_bg_color = 2131100727;
    public static final int hwalphaindexerlistview_popup_bg_color_dark = 2131100728;
    public static final int hwalphaindexerlistview_popup_bg_color_translucent = 2131100729;
    public static final int hwappbarpattern_bg_blur = 2131100730;
    public static final int hwappbarpattern_selector_icon_emui = 2131100731;
    public static final int hwappbarpattern_selector_icon_emui_dark = 2131100732;
    public static final int hwappbarpattern_selector_icon_emui_translucent = 2131100733;
    public static final int hwappbarpattern_selector_menu_icon_emui = 2131100734;
    public static final int hwappbarpattern_selector_menu_icon_emui_dark = 2131100735;
    public static final int hwappbarpattern_selector_menu_icon_emui_translucent = 2131100736;
    public static final int hwappbarpattern_selector_menu_text_color_emui = 2131100737;
    public static final int hwappbarpattern_selector_menu_text_color_emui_dark = 2131100738;
    public static final int hwappbarpattern_selector_menu_text_color_emui_translucent = 2131100739;
    public static final int hwbottomnavigationview_bg = 2131100740;
    public static final int hwbottomnavigationview_bg_dark = 2131100741;
    public static final int hwbottomnavigationview_blur_color = 2131100742;
    public static final int hwbottomnavigationview_divider_color = 2131100743;
    public static final int hwbottomnavigationview_divider_color_dark = 2131100744;
    public static final int hwbottomnavigationview_item_active = 2131100745;
    public static final int hwbottomnavigationview_item_active_dark = 2131100746;
    public static final int hwbottomnavigationview_item_default = 2131100747;
    public static final int hwbottomnavigationview_item_default_dark = 2131100748;
    public static final int hwbottomnavigationview_item_title_active = 2131100749;
    public static final int hwbottomnavigationview_item_title_active_dark = 2131100750;
    public static final int hwbottomnavigationview_item_title_default = 2131100751;
    public static final int hwbottomnavigationview_item_title_default_dark = 2131100752;
    public static final int hwbottomnavigationview_message_bg = 2131100753;
    public static final int hwbottomnavigationview_message_bg_dark = 2131100754;
    public static final int hwbutton_bg_stroked_color_translucent = 2131100755;
    public static final int hwbutton_bg_stroked_color_translucent_disable = 2131100756;
    public static final int hwbutton_color_emui_accent_disable = 2131100757;
    public static final int hwbutton_color_emui_accent_disable_dark = 2131100758;
    public static final int hwbutton_color_emui_accent_disable_translucent = 2131100759;
    public static final int hwbutton_default_pressed_color_layer = 2131100760;
    public static final int hwbutton_default_pressed_color_layer_dark = 2131100761;
    public static final int hwbutton_default_pressed_color_layer_translucent = 2131100762;
    public static final int hwbutton_emphasize_pressed_color_layer = 2131100763;
    public static final int hwbutton_emphasize_pressed_color_layer_dark = 2131100764;
    public static final int hwbutton_emphasize_pressed_color_layer_translucent = 2131100765;
    public static final int hwbutton_focused_path_color = 2131100766;
    public static final int hwbutton_focused_path_color_dark = 2131100767;
    public static final int hwbutton_focused_path_color_translucent = 2131100768;
    public static final int hwbutton_functional_blue_dark_disable = 2131100769;
    public static final int hwbutton_functional_blue_disable = 2131100770;
    public static final int hwbutton_functional_blue_translucent_disable = 2131100771;
    public static final int hwbutton_selector_color_default_emui = 2131100772;
    public static final int hwbutton_selector_color_default_emui_dark = 2131100773;
    public static final int hwbutton_selector_color_emphasize_emui = 2131100774;
    public static final int hwbutton_selector_color_emphasize_emui_dark = 2131100775;
    public static final int hwbutton_selector_text_emphasize_emui = 2131100776;
    public static final int hwbutton_selector_text_emphasize_emui_dark = 2131100777;
    public static final int hwbutton_selector_text_emphasize_emui_translucent = 2131100778;
    public static final int hwbutton_selector_text_normal_emui = 2131100779;
    public static final int hwbutton_selector_text_normal_emui_dark = 2131100780;
    public static final int hwbutton_selector_text_normal_emui_translucent = 2131100781;
    public static final int hwclickeffic_default_color_emui = 2131100782;
    public static final int hwclickeffic_default_color_emui_dark = 2131100783;
    public static final int hwid_auth_black_100_percent = 2131100784;
    public static final int hwid_auth_blue_text = 2131100785;
    public static final int hwid_auth_button_color_black = 2131100786;
    public static final int hwid_auth_button_color_blue = 2131100787;
    public static final int hwid_auth_button_color_border = 2131100788;
    public static final int hwid_auth_button_color_gray = 2131100789;
    public static final int hwid_auth_button_color_red = 2131100790;
    public static final int hwid_auth_button_color_text_black = 2131100791;
    public static final int hwid_auth_button_color_text_white = 2131100792;
    public static final int hwid_auth_button_color_white = 2131100793;
    public static final int hwid_auth_dowanload_progressbar_color = 2131100794;
    public static final int hwimagebutton_bg_pressed_color_layer = 2131100795;
    public static final int hwimagebutton_bg_pressed_color_layer_dark = 2131100796;
    public static final int hwimagebutton_focused_path_color = 2131100797;
    public static final int hwimagebutton_focused_path_color_dark = 2131100798;
    public static final int hwimagebutton_selector_circle_connected_bg_color = 2131100799;
    public static final int hwimagebutton_selector_circle_connected_bg_color_dark = 2131100800;
    public static final int hwimagebutton_selector_circle_default_bg_color = 2131100801;
    public static final int hwimagebutton_selector_circle_default_bg_color_dark = 2131100802;
    public static final int hwimagebutton_selector_handup_bg_color = 2131100803;
    public static final int hwimagebutton_selector_handup_bg_color_dark = 2131100804;
    public static final int hwimagebutton_selector_icon_color = 2131100805;
    public static final int hwimagebutton_selector_icon_color_dark = 2131100806;
    public static final int hwlistpattern_swipe_bg = 2131100807;
    public static final int hwprogressbar_background_color = 2131100808;
    public static final int hwprogressbar_background_color_dark = 2131100809;
    public static final int hwprogressbar_first_progress_color = 2131100810;
    public static final int hwprogressbar_first_progress_color_dark = 2131100811;
    public static final int hwprogressbar_indeterminate_color = 2131100812;
    public static final int hwprogressbar_indeterminate_color_dark = 2131100813;
    public static final int hwprogressbar_secondary_progress_color = 2131100814;
    public static final int hwprogressbar_secondary_progress_color_dark = 2131100815;
    public static final int hwradiobutton_invisiable_background = 2131100816;
    public static final int hwseekbar_scale_color = 2131100817;
    public static final int hwseekbar_selector_tips_text_color = 2131100818;
    public static final int hwseekbar_step_text = 2131100819;
    public static final int hwseekbar_tip_text = 2131100820;
    public static final int hwspinner_list_selector_bg_focused_emui = 2131100821;
    public static final int hwspinner_list_selector_bg_focused_emui_dark = 2131100822;
    public static final int hwspinner_selector_item_emui = 2131100823;
    public static final int hwspinner_selector_item_emui_dark = 2131100824;
    public static final int hwswitch_emui_list_dark_disabled = 2131100825;
    public static final int hwswitch_emui_list_secondary_text_dark = 2131100826;
    public static final int hwswitch_off_disable_dark_emui = 2131100827;
    public static final int hwswitch_off_disable_translucent_emui = 2131100828;
    public static final int hwswitch_off_normal_dark_emui = 2131100829;
    public static final int hwswitch_off_normal_translucent_emui = 2131100830;
    public static final int hwswitch_off_track_bg = 2131100831;
    public static final int hwswitch_selector_secondary_text_emui_dark = 2131100832;
    public static final int hwswitch_thumb_color_dark = 2131100833;
    public static final int hwswitch_thumb_color_translucent = 2131100834;
    public static final int hwswitch_thumb_disable = 2131100835;
    public static final int ifttt_item_bg_gray = 2131100841;
    public static final int ifttt_item_divider_gray = 2131100842;
    public static final int ifttt_item_press_color = 2131100843;
    public static final int ifttt_line_divider_gray = 2131100844;
    public static final int ifttt_title_divider_gray = 2131100845;
    public static final int inspection_btn_txt_color = 2131100862;
    public static final int interest_bg = 2131100863;
    public static final int item_dev_text = 2131100865;
    public static final int item_name_color = 2131100866;
    public static final int item_scene_text = 2131100868;
    public static final int item_value_color = 2131100870;
    public static final int light_color_temp = 2131100935;
    public static final int like_gray = 2131100952;
    public static final int line = 2131100955;
    public static final int list_devier = 2131100957;
    public static final int list_item_default_color = 2131100958;
    public static final int list_item_enable_text_color = 2131100959;
    public static final int list_item_selected_color = 2131100960;
    public static final int listview_bg_grey = 2131100961;
    public static final int listview_bg_unselected = 2131100962;
    public static final int little_dry_color = 2131100963;
    public static final int login_forget_password_text_color = 2131100964;
    public static final int login_input_container_bg = 2131100965;
    public static final int login_input_dividing_line_bg = 2131100966;
    public static final int login_login_button_disable_color = 2131100967;
    public static final int login_login_button_enable_color = 2131100968;
    public static final int login_quick_login_text_color = 2131100969;
    public static final int login_register_text_color = 2131100970;
    public static final int long_press_message_color = 2131100971;
    public static final int lrc_on_color = 2131100972;
    public static final int main_devider_color = 2131100974;
    public static final int main_tab_text_color = 2131100977;
    /**
     * The material_ names are separate from the design_ and mtrl_ names even where the wording
     * overlaps. Each group has its own IDs.
     */
    public static final int material_blue_grey_800 = 2131100979;
    public static final int material_blue_grey_900 = 2131100980;
    public static final int material_blue_grey_950 = 2131100981;
    public static final int material_cursor_color = 2131100982;
    public static final int material_deep_teal_200 = 2131100983;
    public static final int material_deep_teal_500 = 2131100984;
    public static final int material_grey_100 = 2131100985;
    public static final int material_grey_300 = 2131100986;
    public static final int material_grey_50 = 2131100987;
    public static final int material_grey_600 = 2131100988;
    public static final int material_grey_800 = 2131100989;
    public static final int material_grey_850 = 2131100990;
    public static final int material_grey_900 = 2131100991;
    public static final int material_on_background_disabled = 2131100992;
    public static final int material_on_background_emphasis_high_type = 2131100993;
    public static final int material_on_background_emphasis_medium = 2131100994;
    public static final int material_on_primary_disabled = 2131100995;
    public static final int material_on_primary_emphasis_high_type = 2131100996;
    public static final int material_on_primary_emphasis_medium = 2131100997;
    public static final int material_on_surface_disabled = 2131100998;
    public static final int material_on_surface_emphasis_high_type = 2131100999;
    public static final int material_on_surface_emphasis_medium = 2131101000;
    public static final int material_on_surface_stroke = 2131101001;
    public static final int material_rad_color = 2131101002;
    public static final int material_slider_active_tick_marks_color = 2131101003;
    public static final int material_slider_active_track_color = 2131101004;
    public static final int material_slider_halo_color = 2131101005;
    public static final int material_slider_inactive_tick_marks_color = 2131101006;
    public static final int material_slider_inactive_track_color = 2131101007;
    public static final int material_slider_thumb_color = 2131101008;
    public static final int material_timepicker_button_background = 2131101009;
    public static final int material_timepicker_button_stroke = 2131101010;
    public static final int material_timepicker_clock_text_color = 2131101011;
    public static final int material_timepicker_clockface = 2131101012;
    public static final int material_timepicker_modebutton_tint = 2131101013;
    public static final int menu_bg = 2131101023;
    public static final int menu_disendable = 2131101024;
    public static final int menu_endable = 2131101025;
    public static final int menu_text_color = 2131101026;
    public static final int menu_text_dis_color = 2131101027;
    public static final int menu_wifi_right_tv_color = 2131101028;
    public static final int message_broad_detail_text_color = 2131101030;
    public static final int message_broad_item_time_alarm_color = 2131101031;
    public static final int message_broad_item_time_color = 2131101032;
    public static final int message_broad_person_text_color = 2131101033;
    public static final int message_broad_robot_text_color = 2131101034;
    public static final int message_content_color = 2131101035;
    public static final int message_new_background = 2131101036;
    public static final int message_new_name_textcolor = 2131101037;
    public static final int message_new_value_textcolor = 2131101038;
    public static final int message_text_color = 2131101039;
    public static final int mine_add_text_color = 2131101041;
    public static final int mine_bg = 2131101042;
    public static final int mine_bg_selected = 2131101043;
    public static final int mine_dividing_line_color = 2131101045;
    public static final int mine_invite_disable = 2131101047;
    public static final int mine_invite_enable = 2131101048;
    public static final int mine_message_container_bg = 2131101049;
    public static final int mine_text_color_normal = 2131101050;
    public static final int mine_text_color_selected = 2131101051;
    public static final int mine_text_text_color = 2131101052;
    public static final int mine_title_action_bar = 2131101053;
    public static final int mine_user_name_color = 2131101054;
    public static final int module_text_color = 2131101058;
    /**
     * The ms_ entries sit in one consecutive run, 2131101059 through 2131101075, with no gaps
     * between them.
     */
    public static final int ms_browse_background = 2131101059;
    public static final int ms_crop_view_mask = 2131101060;
    public static final int ms_current_is_browsing = 2131101061;
    public static final int ms_current_is_not_browsing = 2131101062;
    public static final int ms_folder_select_background = 2131101063;
    public static final int ms_item_background = 2131101064;
    public static final int ms_item_disabled = 2131101065;
    public static final int ms_item_enabled = 2131101066;
    public static final int ms_item_selected = 2131101067;
    public static final int ms_media_selector_mask = 2131101068;
    public static final int ms_preview_cover = 2131101069;
    public static final int ms_preview_text_color_selector = 2131101070;
    public static final int ms_seekbar_progress = 2131101071;
    public static final int ms_text_check_box_select_color = 2131101072;
    public static final int ms_text_check_box_text_color = 2131101073;
    public static final int ms_text_check_box_un_select_color = 2131101074;
    public static final int ms_text_color_primary_inverse = 2131101075;
    public static final int msg_dialog_confirm_button_text_color = 2131101080;
    /**
     * The mtrl_ names follow the Material Components library's naming and share the merged ID
     * space with the app's own colours.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131101084;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131101085;
    public static final int mtrl_bottom_nav_item_tint = 2131101086;
    public static final int mtrl_bottom_nav_ripple_color = 2131101087;
    public static final int mtrl_btn_bg_color_selector = 2131101088;
    public static final int mtrl_btn_ripple_color = 2131101089;
    public static final int mtrl_btn_stroke_color_selector = 2131101090;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131101091;
    public static final int mtrl_btn_text_btn_ripple_color = 2131101092;
    public static final int mtrl_btn_text_color_disabled = 2131101093;
    public static final int mtrl_btn_text_color_selector = 2131101094;
    public static final int mtrl_btn_transparent_bg_color = 2131101095;
    public static final int mtrl_calendar_item_stroke_color = 2131101096;
    public static final int mtrl_calendar_selected_range = 2131101097;
    public static final int mtrl_card_view_foreground = 2131101098;
    public static final int mtrl_card_view_ripple = 2131101099;
    public static final int mtrl_chip_background_color = 2131101100;
    public static final int mtrl_chip_close_icon_tint = 2131101101;
    public static final int mtrl_chip_surface_color = 2131101102;
    public static final int mtrl_chip_text_color = 2131101103;
    public static final int mtrl_choice_chip_background_color = 2131101104;
    public static final int mtrl_choice_chip_ripple_color = 2131101105;
    public static final int mtrl_choice_chip_text_color = 2131101106;
    public static final int mtrl_error = 2131101107;
    public static final int mtrl_fab_bg_color_selector = 2131101108;
    public static final int mtrl_fab_icon_text_color_selector = 2131101109;
    public static final int mtrl_fab_ripple_color = 2131101110;
    public static final int mtrl_filled_background_color = 2131101111;
    public static final int mtrl_filled_icon_tint = 2131101112;
    public static final int mtrl_filled_stroke_color = 2131101113;
    public static final int mtrl_indicator_text_color = 2131101114;
    public static final int mtrl_navigation_item_background_color = 2131101115;
    public static final int mtrl_navigation_item_icon_tint = 2131101116;
    public static final int mtrl_navigation_item_text_color = 2131101117;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131101118;
    public static final int mtrl_on_surface_ripple_color = 2131101119;
    public static final int mtrl_outlined_icon_tint = 2131101120;
    public static final int mtrl_outlined_stroke_color = 2131101121;
    public static final int mtrl_popupmenu_overlay_color = 2131101122;
    public static final int mtrl_scrim_color = 2131101123;
    public static final int mtrl_tabs_colored_ripple_color = 2131101124;
    public static final int mtrl_tabs_icon_color_selector = 2131101125;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131101126;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131101127;
    public static final int mtrl_tabs_ripple_color = 2131101128;
    public static final int mtrl_text_btn_text_color_selector = 2131101129;
    public static final int mtrl_textinput_default_box_stroke_color = 2131101130;
    public static final int mtrl_textinput_disabled_color = 2131101131;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131101132;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131101133;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131101134;
    public static final int music_button_text_not_seleted = 2131101135;
    public static final int music_button_text_seleted = 2131101136;
    public static final int music_progress_bar = 2131101138;
    public static final int music_text_color = 2131101139;
    public static final int music_title_style = 2131101141;
    public static final int my_text_color_50alpha = 2131101144;
    public static final int myhome_bg_color = 2131101145;
    public static final int navigation_bg = 2131101147;
    public static final int navigation_text_normal_color = 2131101148;
    public static final int navigation_text_selected_color = 2131101149;
    public static final int normal_backgroud = 2131101155;
    public static final int normal_backgroud_emui = 2131101156;
    public static final int normal_divider_emui = 2131101157;
    public static final int notification_action_color_filter = 2131101160;
    public static final int notification_icon_bg_color = 2131101161;
    public static final int one_button_upgrade_new_deviceversion = 2131101166;
    public static final int opple_newlight_mode_read_bg_color = 2131101167;
    public static final int opple_newlight_mode_sleep_bg_color = 2131101168;
    public static final int opple_newlight_mode_write_bg_color = 2131101169;
    public static final int parent_ctrl_btm_bg = 2131101182;
    public static final int parent_ctrl_model_time_txt_color = 2131101183;
    public static final int parent_ctrl_model_time_txt_sel = 2131101184;
    public static final int parent_ctrl_model_time_txt_sel2 = 2131101185;
    public static final int parent_ctrl_time_pri_txt_color_1 = 2131101186;
    public static final int parent_ctrl_time_pri_txt_color_2 = 2131101187;
    public static final int parent_ctrl_time_sec_txt_color = 2131101188;
    public static final int parent_item_delete_bg = 2131101189;
    public static final int personal_page_background = 2131101192;
    public static final int personal_page_dynamic_textcolor_gray = 2131101193;
    public static final int personal_page_item_background = 2131101194;
    public static final int personal_page_leadactivity_textcolor = 2131101195;
    public static final int personal_page_signture_null_textcolor = 2131101196;
    public static final int personal_page_systemdynamic_background = 2131101197;
    public static final int plugin_battery_devider_color = 2131101202;
    public static final int plugin_manager_uninstall = 2131101203;
    public static final int plugin_parent_control_del_time = 2131101204;
    public static final int plugin_qos_20alpha_handcheck = 2131101205;
    public static final int plugin_qos_handcheck = 2131101206;
    public static final int plugin_upgrade_check_end = 2131101207;
    public static final int plugin_upgrade_check_start = 2131101208;
    public static final int plugin_upgrade_progress_circle = 2131101209;
    public static final int plugin_upgrade_progress_end = 2131101210;
    public static final int plugin_upgrade_progress_start = 2131101211;
    public static final int poor = 2131101214;
    public static final int primary = 2131101216;
    public static final int primary_dark_material_dark = 2131101217;
    public static final int primary_dark_material_light = 2131101218;
    public static final int primary_material_dark = 2131101220;
    public static final int primary_material_light = 2131101221;
    public static final int primary_text_default_material_dark = 2131101222;
    public static final int primary_text_default_material_light = 2131101223;
    public static final int primary_text_disabled_material_dark = 2131101224;
    public static final int primary_text_disabled_material_light = 2131101225;
    public static final int primary_title_text_color = 2131101226;
    public static final int product_num_dialog_checked_color = 2131101227;
    public static final int progressbar_waiting_color = 2131101228;
    public static final int purse_end = 2131101231;
    public static final int purse_start = 2131101233;
    public static final int push_message_unread_txt_color = 2131101235;
    public static final int qos_setting_speed_color = 2131101236;
    public static final int qos_setting_speed_color_10_alpha = 2131101237;
    public static final int qrcode_possible_result_points = 2131101239;
    public static final int qrcode_result_view = 2131101240;
    public static final int qrcode_viewfinder_frame = 2131101244;
    public static final int qrcode_viewfinder_laser = 2131101245;
    public static final int qrcode_viewfinder_mask = 2131101246;
    public static final int radiobutton_themeable_attribute_color = 2131101248;
    public static final int rate_chart_fill = 2131101255;
    public static final int rate_line_color = 2131101256;
    public static final int rate_pro_color = 2131101257;
    public static final int red_100alpha = 2131101259;
    public static final int red_10alpha = 2131101260;
    public static final int red_end = 2131101261;
    public static final int red_start = 2131101262;
    public static final int red_wife = 2131101263;
    public static final int red_wife_text = 2131101264;
    public static final int register = 2131101265;
    public static final int register_agreement_color = 2131101266;
    public static final int register_phone_button_disable_color = 2131101267;
    public static final int register_phone_button_enable_color = 2131101268;
    public static final int ripple_material_dark = 2131101270;
    public static final int ripple_material_light = 2131101271;
    public static final int robot_message_color = 2131101272;
    public static final int round_color = 2131101274;
    public static final int scene_done_success = 2131101283;
    public static final int scene_execute_text_color = 2131101284;
    public static final int scene_execute_text_color_alpha_20 = 2131101285;
    public static final int scene_more = 2131101286;
    public static final int scene_name_hint_color = 2131101287;
    public static final int scene_temp_color = 2131101288;
    public static final int scroll_view_default_color = 2131101289;
    public static final int scroll_view_line_color = 2131101290;
    public static final int scroll_view_normal_color = 2131101291;
    public static final int scroll_view_selected_color = 2131101292;
    public static final int search_color = 2131101294;
    public static final int secondary_text_default_material_dark = 2131101304;
    public static final int secondary_text_default_material_light = 2131101305;
    public static final int secondary_text_disabled_material_dark = 2131101306;
    public static final int secondary_text_disabled_material_light = 2131101307;
    public static final int select_backgroud = 2131101308;
    public static final int selector_text_emphasize_emui = 2131101311;
    public static final int selector_text_primary = 2131101312;
    public static final int service_about_item_context_color = 2131101313;
    public static final int setting_item_background_color_pressed = 2131101314;
    public static final int settings_title = 2131101316;
    public static final int seven_background_pressed = 2131101317;
    public static final int seven_record_failed = 2131101318;
    public static final int seven_record_sucess = 2131101319;
    public static final int skytone_agreement_tx_color = 2131101330;
    public static final int skytone_electronic_invoice_bill_finish_color = 2131101331;
    public static final int skytone_update_device_text_color = 2131101332;
    public static final int skytone_wlan_btn_disable_color = 2131101333;
    public static final int skytone_wlan_btn_noraml_color = 2131101334;
    public static final int so_cold_color = 2131101339;
    public static final int so_hot_color = 2131101340;
    public static final int startup_explain_color = 2131101342;
    public static final int startup_title_background = 2131101343;
    public static final int storage_progress_color = 2131101348;
    public static final int storage_ring_background = 2131101349;
    public static final int storage_text_color = 2131101350;
    public static final int story_backgroud_color = 2131101351;
    public static final int subtab_text_color = 2131101352;
    public static final int swipe_refresh_text_color = 2131101354;
    public static final int switch_thumb_disabled_material_dark = 2131101355;
    public static final int switch_thumb_disabled_material_light = 2131101356;
    public static final int switch_thumb_material_dark = 2131101357;
    public static final int switch_thumb_material_light = 2131101358;
    public static final int switch_thumb_normal_material_dark = 2131101359;
    public static final int switch_thumb_normal_material_light = 2131101360;
    public static final int tab_indicater = 2131101362;
    public static final int ten_percent_opacity_black = 2131101371;
    /**
     * test_mtrl_calendar_day and test_mtrl_calendar_day_selected are ordinary entries in this
     * class with ordinary IDs, like every other name here.
     */
    public static final int test_mtrl_calendar_day = 2131101372;
    public static final int test_mtrl_calendar_day_selected = 2131101373;
    public static final int text_bg_gray_emui = 2131101374;
    /**
     * text_black_1A1A1A keeps its uppercase letters. Since the name is case-sensitive,
     * text_black_1a1a1a would be a different, unlisted resource.
     */
    public static final int text_black_1A1A1A = 2131101375;
    public static final int text_black_a_75 = 2131101376;
    public static final int text_color1 = 2131101377;
    public static final int text_color_device_scan_btn = 2131101378;
    public static final int text_disabled = 2131101379;
    public static final int text_gray_emui = 2131101380;
    public static final int text_primary_inverse = 2131101381;
    public static final int text_secondary_inverse = 2131101382;
    public static final int textview_artist = 2131101383;
    public static final int textview_gray_bg = 2131101384;
    public static final int textview_no_result_color = 2131101385;
    public static final int textview_singer = 2131101386;
    public static final int thirty_persent_trans = 2131101387;
    public static final int title_bg = 2131101392;
    public static final int title_text_color = 2131101394;
    public static final int tooltip_background_dark = 2131101399;
    public static final int tooltip_background_light = 2131101400;
    public static final int trans = 2131101401;
    public static final int transparent = 2131101402;
    public static final int transparent_background = 2131101403;
    public static final int trouble = 2131101405;
    public static final int tv_audio_setting_left = 2131101407;
    public static final int upgrade_fail_text = 2131101410;
    public static final int upgrade_success_text = 2131101411;
    public static final int upsdk_color_gray_1 = 2131101412;
    public static final int upsdk_color_gray_10 = 2131101413;
    public static final int upsdk_color_gray_7 = 2131101414;
    public static final int user_agreement_content_color = 2131101415;
    public static final int userinfo_signture_background = 2131101416;
    public static final int userinfo_title_color = 2131101417;
    public static final int userinfo_value_color = 2131101418;
    public static final int viewpager_indicator_selected = 2131101420;
    public static final int want_go_item_text_color1 = 2131101422;
    public static final int want_go_item_text_color2 = 2131101423;
    public static final int want_go_item_text_red_color = 2131101424;
    public static final int warning_tips = 2131101425;
    public static final int warning_tips_background = 2131101426;
    public static final int white = 2131101428;
    public static final int white4c = 2131101429;
    public static final int white_100 = 2131101431;
    public static final int white_100alpha = 2131101432;
    public static final int white_10alpha = 2131101433;
    public static final int white_20alpha = 2131101434;
    public static final int white_30alpha = 2131101435;
    public static final int white_40alpha = 2131101436;
    public static final int white_50alpha = 2131101437;
    public static final int white_60alpha = 2131101438;
    public static final int white_65alpha = 2131101439;
    public static final int white_70 = 2131101440;
    public static final int white_70alpha = 2131101441;
    public static final int white_85alpha = 2131101442;
    public static final int white_90alpha = 2131101443;
    public static final int white_background = 2131101444;
    /**
     * wifiNameColor and wifiNameColor_96alpha sort before wifi_mode_bg_blue because 'N' comes
     * before '_' in ASCII.
     */
    public static final int wifiNameColor = 2131101448;
    public static final int wifiNameColor_96alpha = 2131101449;
    public static final int wifi_mode_bg_blue = 2131101450;
    public static final int wifi_signal_weak_alert = 2131101451;
    public static final int wifi_signal_weak_alert_bg = 2131101452;
    public static final int wlan_conn_name_txt = 2131101454;
    public static final int yellow_end = 2131101457;
    /**
     * yellow_start is the highest ID in the class, 2131101459 or 0x7F060713, which is entry index
     * 1811. About 1,290 names are listed, so roughly 500 indices in that range have no constant
     * here. No value in the class is 0, the value Android treats as "no resource".
     */
    public static final int yellow_start = 2131101459;
    }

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
    public static final class id {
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

/**
 * Integer handles for layout resources. Lookups go by number, not by name, so each value must
 * equal the ID the resource table assigns to that layout. A wrong value inflates a different
 * layout or makes Resources throw NotFoundException. No two fields here share a value, and that
 * must stay so.
 */
    public static final class layout {
    /**
     * This is a blank final: it has no initializer and gets its value once, in the static block.
     * It is therefore not a constant variable. It cannot be a switch case label, and readers fetch
     * it at run time rather than having it copied into their bytecode. Reading it first triggers
     * initialization of this class.
     */
    public static final int ms_base_activity;
    /**
     * This is also a blank final assigned in the static block, although it is assigned last there.
     * Declaration order and assignment order need not match.
     */
    public static final int ms_photo_preview_drag_fragment;
    public static final int ms_media_browser_activity;
    public static final int ms_media_browser_item;
    public static final int ms_media_selector_activity;
    public static final int ms_media_selector_media_item;
    public static final int ms_media_browser_selected_item;
    public static final int ms_media_browser_drag_item;
    /**
     * A field with an initializer is a compile-time constant, and javac copies its value into
     * every class that reads it. If this value changes, classes compiled against the old one keep
     * the old number until they are recompiled.
     */
    public static final int ms_toolbar_back_layout = 2131624545;
    public static final int ms_media_controller_layout;
    public static final int ms_media_folder_item;
    /**
     * This value is one above ms_toolbar_back_layout (2131624545 to 2131624546). IDs within this
     * type are densely numbered, so a hand-edited value easily collides with a neighbour.
     */
    public static final int ms_video_preview_base_layout = 2131624546;
    public static final int ms_video_preview_select_and_confirm_fragment;
    public static final int ms_video_preview_fragment_nothing;
    public static final int ms_media_folder_select_popup;
    /**
     * This is the last blank final in the class. The static block must assign every blank final
     * exactly once, or the class does not compile.
     */
    public static final int ms_media_invalid_video;
    /**
     * From here on every field has an initializer, so all of them are inlined constants, as
     * described above.
     */
    public static final int alert_dialog = 2131624077;
    public static final int base_custom_dialog = 2131624085;
    public static final int activity_add_device_loading = 2131623967;
    public static final int activity_about = 2131623964;
    public static final int activity_add_bridge_list_item = 2131623965;
    public static final int activity_endisable_service = 2131623990;
    public static final int activity_faq = 2131623994;
    public static final int activity_launcher = 2131624008;
    public static final int activity_splash = 2131624055;
    public static final int bridge_device_item = 2131624097;
    public static final int common_title_layout = 2131624109;
    public static final int guide_next = 2131624268;
    public static final int custom_button_alert_dialog = 2131624114;
    public static final int custom_dialog = 2131624115;
    public static final int custom_whether_open_ble_dialog = 2131624120;
    public static final int dialog_list = 2131624168;
    public static final int dialog_list_item = 2131624169;
    public static final int dialog_text_view = 2131624172;
    public static final int dialog_brightness_view = 2131624162;
    public static final int dialog_single_wheelview = 2131624171;
    public static final int edit_custom_dialog_content = 2131624178;
    public static final int table_edit_custom_dialog_content = 2131624671;
    public static final int device_hour_min_time_cus_dialog_content = 2131624136;
    public static final int device_hour_min_time_dialog_content = 2131624137;
    public static final int list_custom_dialog_content = 2131624498;
    /**
     * The abc_ group runs consecutively from 2131623936 to 2131623963, the lowest values in this
     * class. activity_about continues the sequence at 2131623964.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    public static final int custom_dialog_copy = 2131624116;
    public static final int dialog_edittext_view = 2131624166;
    public static final int common_dialog_user_confirm_layout = 2131624106;
    public static final int icon_dialog = 2131624359;
    public static final int wait_dialog = 2131624703;
    public static final int hms_download_progress = 2131624275;
    public static final int layout_calendar_item = 2131624412;
    public static final int layout_edittext_checkbox = 2131624419;
    public static final int toast_hud = 2131624688;
    public static final int mine_date_dialog_content = 2131624528;
    public static final int page_loading_layout = 2131624609;
    public static final int hwid_auth_webview = 2131624298;
    public static final int layout_modify_location_room_item = 2131624426;
    public static final int no_network_vmall = 2131624586;
    public static final int ll_mps_router_item = 2131624500;
    public static final int increment_agreement = 2131624377;
    public static final int item_album_pager_local = 2131624380;
    public static final int item_albumfoler = 2131624381;
    public static final int album_item_header_bar = 2131624076;
    public static final int simple_list_item_local = 2131624655;
    public static final int multiple_mode_pop_window_layout = 2131624579;
    public static final int multiple_mode_adapter_item = 2131624578;
    public static final int haique_choose_face_layout = 2131624269;
    public static final int haique_choose_face_listview = 2131624270;
    public static final int view_loading_dialog = 2131624699;
    public static final int view_new_title = 2131624700;
    public static final int pull_to_refresh = 2131624621;
    public static final int design_bottom_navigation_item = 2131624121;
    public static final int design_bottom_sheet_dialog = 2131624122;
    public static final int design_layout_snackbar = 2131624123;
    public static final int design_layout_snackbar_include = 2131624124;
    public static final int design_layout_tab_icon = 2131624125;
    public static final int design_layout_tab_text = 2131624126;
    public static final int design_menu_item_action_area = 2131624127;
    public static final int design_navigation_item = 2131624128;
    public static final int design_navigation_item_header = 2131624129;
    public static final int design_navigation_item_separator = 2131624130;
    public static final int design_navigation_item_subheader = 2131624131;
    public static final int design_navigation_menu = 2131624132;
    public static final int design_navigation_menu_item = 2131624133;
    public static final int design_text_input_end_icon = 2131624134;
    public static final int design_text_input_start_icon = 2131624135;
    public static final int material_chip_input_combo = 2131624507;
    public static final int material_clock_display = 2131624508;
    public static final int material_clock_display_divider = 2131624509;
    public static final int material_clock_period_toggle = 2131624510;
    public static final int material_clock_period_toggle_land = 2131624511;
    public static final int material_clockface_textview = 2131624512;
    public static final int material_clockface_view = 2131624513;
    public static final int material_radial_view_group = 2131624514;
    public static final int material_textinput_timepicker = 2131624515;
    public static final int material_time_chip = 2131624516;
    public static final int material_time_input = 2131624517;
    public static final int material_timepicker = 2131624518;
    public static final int material_timepicker_dialog = 2131624519;
    public static final int material_timepicker_textinput_display = 2131624520;
    public static final int mtrl_alert_dialog = 2131624550;
    public static final int mtrl_alert_dialog_actions = 2131624551;
    public static final int mtrl_alert_dialog_title = 2131624552;
    public static final int mtrl_alert_select_dialog_item = 2131624553;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624554;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624555;
    public static final int mtrl_calendar_day = 2131624556;
    public static final int mtrl_calendar_day_of_week = 2131624557;
    public static final int mtrl_calendar_days_of_week = 2131624558;
    public static final int mtrl_calendar_horizontal = 2131624559;
    public static final int mtrl_calendar_month = 2131624560;
    public static final int mtrl_calendar_month_labeled = 2131624561;
    public static final int mtrl_calendar_month_navigation = 2131624562;
    public static final int mtrl_calendar_months = 2131624563;
    public static final int mtrl_calendar_vertical = 2131624564;
    public static final int mtrl_calendar_year = 2131624565;
    public static final int mtrl_layout_snackbar = 2131624566;
    public static final int mtrl_layout_snackbar_include = 2131624567;
    public static final int mtrl_picker_actions = 2131624568;
    public static final int mtrl_picker_dialog = 2131624569;
    public static final int mtrl_picker_fullscreen = 2131624570;
    public static final int mtrl_picker_header_dialog = 2131624571;
    public static final int mtrl_picker_header_fullscreen = 2131624572;
    public static final int mtrl_picker_header_selection_text = 2131624573;
    public static final int mtrl_picker_header_title_text = 2131624574;
    public static final int mtrl_picker_header_toggle = 2131624575;
    public static final int mtrl_picker_text_input_date = 2131624576;
    public static final int mtrl_picker_text_input_date_range = 2131624577;
    public static final int notification_action = 2131624587;
    public static final int notification_action_tombstone = 2131624588;
    public static final int notification_template_custom_big = 2131624596;
    public static final int notification_template_icon_group = 2131624597;
    public static final int notification_template_part_chronometer = 2131624601;
    public static final int notification_template_part_time = 2131624602;
    public static final int select_dialog_item_material = 2131624639;
    public static final int select_dialog_multichoice_material = 2131624640;
    public static final int select_dialog_singlechoice_material = 2131624641;
    public static final int support_simple_spinner_dropdown_item = 2131624669;
    public static final int service_item_activity_layout = 2131624642;
    public static final int test_action_chip = 2131624672;
    public static final int test_chip_zero_corner_radius = 2131624673;
    public static final int test_design_checkbox = 2131624674;
    public static final int test_design_radiobutton = 2131624675;
    public static final int test_reflow_chipgroup = 2131624676;
    public static final int test_toolbar = 2131624677;
    public static final int test_toolbar_custom_background = 2131624678;
    public static final int test_toolbar_elevation = 2131624679;
    public static final int test_toolbar_surface = 2131624680;
    public static final int text_view_with_line_height_from_appearance = 2131624681;
    public static final int text_view_with_line_height_from_layout = 2131624682;
    public static final int text_view_with_line_height_from_style = 2131624683;
    public static final int text_view_with_theme_line_height = 2131624684;
    public static final int text_view_without_line_height = 2131624685;
    public static final int time_down_wait_layout = 2131624686;
    public static final int common_ui_custom_dialog_2 = 2131624111;
    public static final int base_dialog_layout = 2131624086;
    public static final int alert_dialog_ray = 2131624078;
    public static final int layout_base_emui_9x_dialog = 2131624411;
    public static final int custom_dialog_new = 2131624119;
    public static final int comm_custom_dialog_content = 2131624104;
    public static final int item_list_custom_dialog_content = 2131624397;
    public static final int custom_dialog_item = 2131624117;
    public static final int custom_dialog_item_choose = 2131624118;
    public static final int address_selector_dialog_layout = 2131624074;
    /**
     * This field is initialized in place, unlike the other ms_ fields assigned in the static
     * block. It is therefore a constant that can serve as a case label, while
     * ms_media_selector_activity cannot, even though the two values are adjacent.
     */
    public static final int ms_media_select_original_layout = 2131624541;
    public static final int upsdk_app_dl_progress_dialog = 2131624689;
    public static final int upsdk_ota_update_view = 2131624690;
    public static final int hwappbarpattern_cancel_icon_layout = 2131624279;
    public static final int hwappbarpattern_favorites_icon_layout = 2131624280;
    public static final int hwappbarpattern_logo_icon_layout = 2131624281;
    public static final int hwappbarpattern_menu_icon_layout = 2131624282;
    public static final int hwappbarpattern_navigation_icon_layout = 2131624283;
    public static final int hwappbarpattern_ok_icon_layout = 2131624284;
    public static final int hwappbarpattern_right_buttons_layout = 2131624285;
    public static final int hwappbarpattern_right_texts_layout = 2131624286;
    public static final int hwappbarpattern_spinner_layout = 2131624287;
    public static final int hwappbarpattern_spinner_title_layout = 2131624288;
    public static final int hwappbarpattern_title_item_layout = 2131624289;
    public static final int hwbottomnavigationview_item_layout = 2131624290;
    public static final int hwspinner_dropdown_hint_emui = 2131624351;
    public static final int hwspinner_dropdown_item = 2131624352;
    public static final int hwspinner_dropdown_item_autotext = 2131624353;
    public static final int hwspinner_dropdown_item_autotext_dark = 2131624354;
    public static final int hwspinner_dropdown_item_dark = 2131624355;
    public static final int hwspinner_item = 2131624356;
    public static final int hwspinner_item_dark = 2131624357;
    public static final int hwlistpattern_left_img_16 = 2131624302;
    /**
     * Position in the file carries no meaning; this entry sits among the hwlistpattern_ fields.
     * Only the number is used at lookup.
     */
    public static final int spinner_item_layout = 2131624660;
    public static final int hwlistpattern_left_img_40 = 2131624303;
    public static final int hwlistpattern_left_img_64 = 2131624304;
    public static final int hwlistpattern_left_img_96 = 2131624305;
    public static final int hwlistpattern_left_lable_text = 2131624306;
    public static final int hwlistpattern_left_image_96_text = 2131624301;
    public static final int hwlistpattern_right_only_arrow = 2131624321;
    public static final int hwlistpattern_text_expandable = 2131624346;
    public static final int hwlistpattern_simple_list_item_singleline = 2131624326;
    public static final int hwlistpattern_simple_list_item_twolines = 2131624328;
    public static final int hwlistpattern_simple_list_item_threelines = 2131624327;
    public static final int hwlistpattern_single_text_image_msg = 2131624333;
    public static final int hwlistpattern_single_text_new_msg = 2131624334;
    public static final int hwlistpattern_singleline_with_right_element = 2131624336;
    public static final int hwlistpattern_single_img_24_with_right_element = 2131624331;
    public static final int hwlistpattern_single_img_40_with_right_element = 2131624332;
    public static final int hwlistpattern_singleline_with_right_checkbox = 2131624335;
    public static final int hwlistpattern_singleline_with_right_switch = 2131624337;
    public static final int hwlistpattern_two_line_left_img_40 = 2131624348;
    public static final int hwlistpattern_twolines_with_right_element = 2131624350;
    public static final int hwlistpattern_twolines_img_40_with_right_element = 2131624349;
    public static final int hwlistpattern_threelines_with_right_element = 2131624347;
    public static final int hwlistpattern_single_drag = 2131624329;
    public static final int hwlistpattern_single_img_24 = 2131624330;
    public static final int hwlistpattern_special_1 = 2131624338;
    public static final int hwlistpattern_special_2 = 2131624339;
    public static final int hwlistpattern_special_3 = 2131624340;
    public static final int hwlistpattern_special_4 = 2131624341;
    public static final int hwlistpattern_special_5 = 2131624342;
    public static final int hwlistpattern_special_6 = 2131624343;
    public static final int hwlistpattern_only_right_checkbox = 2131624309;
    public static final int hwlistpattern_only_right_radiobutton = 2131624312;
    public static final int hwlistpattern_only_right_switch = 2131624314;
    public static final int hwlistpattern_only_right_text = 2131624315;
    public static final int hwlistpattern_only_right_text_arrow = 2131624316;
    public static final int hwlistpattern_only_right_image = 2131624310;
    public static final int hwlistpattern_only_right_image_24 = 2131624311;
    public static final int hwlistpattern_progressbar_large = 2131624319;
    public static final int hwlistpattern_progressbar_small = 2131624320;
    public static final int hwlistpattern_only_right_button = 2131624308;
    public static final int hwlistpattern_only_right_spinner = 2131624313;
    public static final int hwlistpattern_only_two_right_imagebutton = 2131624318;
    public static final int hwlistpattern_long_text = 2131624307;
    public static final int hwlistpattern_only_right_text_imagebutton = 2131624317;
    public static final int hwlistpattern_seekbar_one = 2131624323;
    public static final int hwlistpattern_seekbar_two = 2131624325;
    /**
     * Declaration order here does not follow value order: seekbar_three is 2131624324 and
     * seekbar_two is 2131624325. Nothing depends on the fields being sorted.
     */
    public static final int hwlistpattern_seekbar_three = 2131624324;
    public static final int hwlistpattern_seekbar_four = 2131624322;
    public static final int hwlistpattern_swipe_item = 2131624344;
    public static final int hwlistpattern_swipe_item_four = 2131624345;
    public static final int hwlistpattern_expandablelistview_group = 2131624300;
    public static final int hwlistpattern_expandablelistview_child = 2131624299;
    public static final int qr_title_bar = 2131624622;
    static {
        // Runs once, when the class is initialized and before any read of these fields can
        // complete. No assignment reads another field, so the statements can be reordered freely.
        ms_base_activity = 2131624532;
        ms_media_browser_activity = 2131624533;
        ms_media_browser_item = 2131624535;
        ms_media_selector_activity = 2131624542;
        ms_media_selector_media_item = 2131624543;
        ms_media_browser_selected_item = 2131624536;
        ms_media_browser_drag_item = 2131624534;
        ms_media_controller_layout = 2131624537;
        ms_media_folder_item = 2131624538;
        ms_video_preview_select_and_confirm_fragment = 2131624548;
        ms_video_preview_fragment_nothing = 2131624547;
        ms_media_folder_select_popup = 2131624539;
        ms_media_invalid_video = 2131624540;
        ms_photo_preview_drag_fragment = 2131624544;
    }
    }

/**
 * Mipmap resource IDs. All are compile-time constants that are inlined where they are read.
 */
    public static final class mipmap {
    public static final int common_ui_input_bar = 2131755011;
    public static final int ic_back_blue_nor = 2131755015;
    public static final int ic_back_blue_pre = 2131755016;
    }

/**
 * Plural resource IDs. These are looked up with getQuantityString, which picks the form by
 * quantity. The two basic_duration fields are blank finals, so they are not inlined constants.
 */
    public static final class plurals {
    public static final int IDS_plugin_connected_user_time_hour_before = 2131820547;
    public static final int IDS_plugin_connected_user_time_min_before = 2131820548;
    public static final int IDS_plugin_guestnetwork_rest_time_day = 2131820553;
    public static final int IDS_plugin_guestnetwork_rest_time_minute = 2131820554;
    public static final int basic_duration_minute;
    public static final int basic_duration_second;
    public static final int home_invited_confirm_noticecontent_multiple_sharecode = 2131820568;
    public static final int hw_common_device_delay_solid_text = 2131820570;
    public static final int mtrl_badge_content_description = 2131820576;
    public static final int shared_select_device_items = 2131820583;
    static {
        // Assigned once at class initialization. Omitting either assignment is a compile error.
        basic_duration_minute = 2131820560;
        basic_duration_second = 2131820561;
    }
    }

/**
 * Raw resource IDs, opened as byte streams. All are inlined constants.
 */
    public static final class raw {
    public static final int effect_tick = 2131886087;
    public static final int gear = 2131886094;
    }

/**
 * Table of string resource ids, one public static final int per name. Every value shown has the
 * upper 16 bits 0x7F13, which in the Android resource id layout 0xPPTTEEEE means the same package
 * byte (0x7F) and the same type byte (0x13). Only the low 16-bit entry index changes from field to
 * field. The class is final and holds only static fields, so it is only ever read, never
 * instantiated or extended. Most fields get a literal value at the declaration. A few are declared
 * blank and assigned in the static block at the end. That split changes how callers compile
 * against them, as noted at those fields.
 */
    public static final class string {
    /**
     * Worked decomposition: 2131951628 is 0x7F13000C, so package 0x7F, type 0x13, entry 0x000C.
     * The value is a constant expression, so javac copies the literal 2131951628 into every class
     * that reads CS_ERR_for_cannot_conn_service. If it changes, callers compiled against the old
     * value keep the old number until they are recompiled. Because it is a compile-time constant,
     * it can also appear as a case label in a switch or as an annotation value.
     */
    public static final int CS_ERR_for_cannot_conn_service = 2131951628;
    /**
     * Values rise by one per entry here (…628, …629, …630). Down the whole list they rise strictly
     * with the ordinal (ASCII) order of the names. One exception is the blank finals, which fill
     * their slots from the static block.
     */
    public static final int CS_ERR_for_unable_get_data = 2131951629;
    public static final int CS_area_not_support_service = 2131951630;
    public static final int CS_back = 2131951631;
    public static final int CS_bind_devices_excess = 2131951632;
    public static final int CS_download_failed_notes = 2131951633;
    public static final int CS_download_no_space = 2131951634;
    public static final int CS_downloading = 2131951635;
    public static final int CS_downloading_new = 2131951636;
    public static final int CS_downloading_now_new = 2131951637;
    /**
     * The next value after 2131951638 is 2131951640. The 2131951639 in between is CS_go_settings,
     * which is assigned in the static block rather than declared in this spot.
     */
    public static final int CS_email_already_verified = 2131951638;
    public static final int CS_install = 2131951640;
    public static final int CS_install_hwid = 2131951641;
    public static final int CS_logout_apps = 2131951642;
    public static final int CS_network_connect_error = 2131951643;
    public static final int CS_next = 2131951644;
    public static final int CS_no_network_content = 2131951645;
    public static final int CS_overload_message = 2131951646;
    public static final int CS_permission_warning_tip = 2131951647;
    public static final int CS_read_phone_state_permission = 2131951648;
    public static final int CS_retry = 2131951649;
    public static final int CS_server_unavailable_title = 2131951650;
    public static final int CS_sim_card_unavailable = 2131951651;
    public static final int CS_system_error_tip = 2131951652;
    public static final int CS_terminate = 2131951653;
    public static final int CS_title_tips = 2131951654;
    public static final int CS_update = 2131951655;
    public static final int CS_update_hwid = 2131951656;
    public static final int CS_update_notes = 2131951657;
    public static final int CS_update_old_hwid_notes = 2131951658;
    public static final int CS_update_stop = 2131951659;
    public static final int CS_waiting_progress_message = 2131951660;
    public static final int CS_webview_copy_link = 2131951661;
    public static final int CS_webview_goback = 2131951662;
    public static final int CS_webview_open_in_browser = 2131951663;
    public static final int CS_webview_toast_copy_done = 2131951664;
    /**
     * Blank final: it has no initializer here and gets 2131951639 in the static block. It is
     * therefore not a constant variable. Callers read it at run time, and the first such read
     * triggers initialization of R$string. It cannot be used as a switch case label or an
     * annotation value, unlike the literal fields around it. The compiler requires exactly one
     * assignment to a blank final on every path through the static initializer. Removing that
     * assignment, or adding a second one, fails to compile. Its value 2131951639 sits between
     * CS_email_already_verified (…638) and CS_install (…640), so its position in the id order does
     * not match its position in this listing.
     */
    public static final int CS_go_settings;
    /**
     * Back to literal constants. 2131951672 is 0x7F130018, entry 0x0018, still under the same
     * 0x7F13 prefix as the CS_ block above.
     */
    public static final int HMS_low_version_upgrade_latest_version_tips = 2131951672;
    public static final int HW_account = 2131951674;
    public static final int HW_account_nickname = 2131951675;
    public static final int IDS_Airpurifier_show_more_data = 2131951711;
    public static final int IDS_common_about = 2131951713;
    public static final int IDS_common_add_failed = 2131951714;
    public static final int IDS_common_add_successful = 2131951715;
    public static final int IDS_common_all_deselect = 2131951716;
    public static final int IDS_common_app_name = 2131951717;
    public static final int IDS_common_app_name_short = 2131951718;
    public static final int IDS_common_attention = 2131951719;
    public static final int IDS_common_back_to_exit = 2131951720;
    public static final int IDS_common_branch_switch = 2131951721;
    public static final int IDS_common_btn_back = 2131951722;
    public static final int IDS_common_btn_delete = 2131951723;
    public static final int IDS_common_cancel = 2131951724;
    public static final int IDS_common_check_contain_msg = 2131951727;
    public static final int IDS_common_colon = 2131951728;
    public static final int IDS_common_connecting = 2131951729;
    public static final int IDS_common_connlost = 2131951730;
    public static final int IDS_common_connlosted = 2131951731;
    public static final int IDS_common_continue = 2131951732;
    public static final int IDS_common_delete_successfull = 2131951734;
    public static final int IDS_common_deselect = 2131951735;
    public static final int IDS_common_device = 2131951736;
    public static final int IDS_common_disconnected = 2131951737;
    public static final int IDS_common_disconnecting = 2131951738;
    public static final int IDS_common_failed = 2131951739;
    public static final int IDS_common_feedback_server_global = 2131951740;
    public static final int IDS_common_feedback_server_local = 2131951741;
    public static final int IDS_common_feedback_server_switch = 2131951742;
    public static final int IDS_common_feedback_server_switch_title = 2131951743;
    public static final int IDS_common_give_up_edit_mode_prompt = 2131951744;
    public static final int IDS_common_h5_url = 2131951745;
    public static final int IDS_common_list_switch = 2131951746;
    public static final int IDS_common_loading_account_info = 2131951747;
    public static final int IDS_common_loading_label = 2131951748;
    public static final int IDS_common_me = 2131951749;
    public static final int IDS_common_modify = 2131951751;
    public static final int IDS_common_modify_failed = 2131951752;
    public static final int IDS_common_modify_successful = 2131951753;
    public static final int IDS_common_more = 2131951754;
    public static final int IDS_common_name = 2131951755;
    public static final int IDS_common_nfc_auto_connect = 2131951756;
    public static final int IDS_common_nfc_auto_connect_add = 2131951757;
    public static final int IDS_common_nfc_connect_device = 2131951758;
    public static final int IDS_common_nfc_open_function = 2131951759;
    public static final int IDS_common_nfc_support_product = 2131951760;
    public static final int IDS_common_nfc_title = 2131951761;
    public static final int IDS_common_no_dot_canceled = 2131951762;
    public static final int IDS_common_no_dot_failed = 2131951763;
    public static final int IDS_common_no_dot_success = 2131951764;
    public static final int IDS_common_no_enough_free_space = 2131951765;
    public static final int IDS_common_no_space = 2131951766;
    public static final int IDS_common_notconnserv = 2131951769;
    public static final int IDS_common_notfound = 2131951770;
    public static final int IDS_common_password = 2131951771;
    public static final int IDS_common_password_guide = 2131951772;
    public static final int IDS_common_phone_no_space = 2131951773;
    public static final int IDS_common_plugin_override_pkgInfo = 2131951774;
    public static final int IDS_common_post = 2131951800;
    public static final int IDS_common_save = 2131951801;
    public static final int IDS_common_sd_message_not_find = 2131951802;
    public static final int IDS_common_sd_message_unavailable = 2131951803;
    public static final int IDS_common_searching = 2131951804;
    public static final int IDS_common_seemnotconn = 2131951805;
    public static final int IDS_common_select = 2131951806;
    public static final int IDS_common_send = 2131951807;
    public static final int IDS_common_setting = 2131951808;
    public static final int IDS_common_setting_failed = 2131951809;
    public static final int IDS_common_settings_successfull = 2131951812;
    public static final int IDS_common_skytone_network = 2131951813;
    public static final int IDS_common_skytone_network_tip = 2131951814;
    public static final int IDS_common_storage_no_space = 2131951815;
    public static final int IDS_common_success = 2131951816;
    public static final int IDS_common_switch = 2131951817;
    public static final int IDS_common_switch_h5_url = 2131951818;
    public static final int IDS_common_system_busy = 2131951819;
    public static final int IDS_common_unknown = 2131951820;
    public static final int IDS_common_user_experience_program_exit = 2131951822;
    public static final int IDS_common_user_experience_program_joined = 2131951823;
    public static final int IDS_common_user_experience_program_not_joined = 2131951824;
    public static final int IDS_common_user_experience_program_tip = 2131951825;
    public static final int IDS_device_ble_check_ble_is_open = 2131951827;
    public static final int IDS_device_check_complete_msg = 2131951834;
    public static final int IDS_device_check_complete_tip_msg = 2131951835;
    public static final int IDS_device_control_replugin_download_4G_waring2 = 2131951840;
    public static final int IDS_device_control_replugin_is_downloading = 2131951841;
    public static final int IDS_device_offline_help_four = 2131951848;
    public static final int IDS_device_offline_help_meg1 = 2131951849;
    public static final int IDS_device_offline_help_meg2 = 2131951850;
    public static final int IDS_device_offline_help_one = 2131951851;
    public static final int IDS_device_offline_help_three = 2131951852;
    public static final int IDS_device_offline_help_two = 2131951853;
    public static final int IDS_device_offline_help_update = 2131951854;
    public static final int IDS_device_offline_refresh_back = 2131951855;
    public static final int IDS_device_offline_title = 2131951856;
    /**
     * Uppercase letters sort before underscore in ASCII ('G' is 0x47, '_' is 0x5F). So
     * IDS_firstGuide_… (…862 to …866) comes before IDS_first_guide_button_msg (…867), and the
     * values follow that order.
     */
    public static final int IDS_firstGuide_pppoe_broadband_account = 2131951862;
    public static final int IDS_firstGuide_pppoe_broadband_password = 2131951863;
    public static final int IDS_firstGuide_pppoe_password_empty = 2131951864;
    public static final int IDS_firstGuide_wifiextender_wifi_access = 2131951865;
    public static final int IDS_firstGuide_wifiextender_wifi_list = 2131951866;
    public static final int IDS_first_guide_button_msg = 2131951867;
    public static final int IDS_hilink_wifi_change_tip_msg = 2131951868;
    public static final int IDS_ifttt_unknown = 2131951874;
    public static final int IDS_main_account_promote = 2131951875;
    public static final int IDS_main_account_promote_remind = 2131951876;
    public static final int IDS_main_battery_charing = 2131951877;
    public static final int IDS_main_bind_hw_account_tip = 2131951878;
    public static final int IDS_main_bluetooth_not_support = 2131951880;
    public static final int IDS_main_bluetooth_open_wifi = 2131951881;
    public static final int IDS_main_bluetooth_remote_wakeup = 2131951882;
    public static final int IDS_main_bluetooth_remote_wakeup_fail = 2131951883;
    public static final int IDS_main_bluetooth_waking_up = 2131951884;
    public static final int IDS_main_custom_home_page_hint = 2131951885;
    public static final int IDS_main_custom_home_page_title = 2131951886;
    public static final int IDS_main_default_home = 2131951887;
    public static final int IDS_main_device_disconnected = 2131951888;
    public static final int IDS_main_disconnect_manual_open_wifi_tip = 2131951899;
    public static final int IDS_main_disconnect_mbb_open_wifi = 2131951900;
    public static final int IDS_main_disconnect_mbb_qrscan_tip = 2131951901;
    public static final int IDS_main_disconnect_no_device = 2131951902;
    public static final int IDS_main_disconnect_no_device_1 = 2131951903;
    public static final int IDS_main_disconnect_remote_control_device = 2131951904;
    public static final int IDS_main_discover = 2131951905;
    public static final int IDS_main_discover_setting = 2131951906;
    public static final int IDS_main_discover_storage = 2131951907;
    public static final int IDS_main_discover_vmall = 2131951908;
    public static final int IDS_main_download_rate = 2131951909;
    public static final int IDS_main_hilink_remote_out_login = 2131951911;
    /**
     * Another case of ordinal ordering. IDS_main_home_AcntNotExist (…912) comes before
     * IDS_main_home_bind_msg (…917) because 'A' (0x41) sorts before 'b' (0x62).
     */
    public static final int IDS_main_home_AcntNotExist = 2131951912;
    public static final int IDS_main_home_Config_Completed = 2131951913;
    public static final int IDS_main_home_Config_Completed_network = 2131951914;
    public static final int IDS_main_home_Config_Completed_network_title = 2131951915;
    public static final int IDS_main_home_WiFi_ModeTop1 = 2131951916;
    public static final int IDS_main_home_bind_msg = 2131951917;
    public static final int IDS_main_home_cloud_bind_fail = 2131951918;
    public static final int IDS_main_home_cloud_bind_fail_and_rebind = 2131951919;
    public static final int IDS_main_home_cloud_bind_maximum = 2131951920;
    public static final int IDS_main_home_cradle = 2131951921;
    public static final int IDS_main_home_cradle_fail = 2131951922;
    public static final int IDS_main_home_device_isrepeater = 2131951923;
    public static final int IDS_main_home_device_repeater_tips = 2131951924;
    public static final int IDS_main_home_download = 2131951926;
    public static final int IDS_main_home_message_board = 2131951929;
    public static final int IDS_main_home_musicbox_box = 2131951934;
    public static final int IDS_main_home_musicbox_position = 2131951935;
    public static final int IDS_main_home_remote_guide_tips = 2131951937;
    public static final int IDS_main_internet_app = 2131951940;
    public static final int IDS_main_invalid_card = 2131951941;
    public static final int IDS_main_label_logged_in = 2131951942;
    public static final int IDS_main_label_not_logged_in = 2131951943;
    public static final int IDS_main_loading_label = 2131951944;
    public static final int IDS_main_local_loading_tips = 2131951945;
    public static final int IDS_main_location_open_tip = 2131951946;
    public static final int IDS_main_login_button_name = 2131951947;
    public static final int IDS_main_login_error_chance = 2131951948;
    public static final int IDS_main_login_error_invalid_password = 2131951950;
    public static final int IDS_main_login_error_login_from_lcd = 2131951951;
    public static final int IDS_main_login_error_max_many = 2131951953;
    public static final int IDS_main_login_error_max_try_reached = 2131951954;
    public static final int IDS_main_login_error_one_user_logined = 2131951955;
    public static final int IDS_main_login_hint_no_password = 2131951963;
    public static final int IDS_main_login_page_title = 2131951964;
    public static final int IDS_main_login_router_handly = 2131951965;
    public static final int IDS_main_login_title = 2131951967;
    public static final int IDS_main_login_unknown_error = 2131951968;
    public static final int IDS_main_lte_label = 2131951969;
    public static final int IDS_main_mbb_fragment_package = 2131951970;
    public static final int IDS_main_memo_used = 2131951971;
    public static final int IDS_main_menu_net = 2131951972;
    public static final int IDS_main_menu_share_app_to_friend = 2131951973;
    public static final int IDS_main_menu_share_app_to_friend_smarthome = 2131951974;
    public static final int IDS_main_menu_subtitle_account = 2131951975;
    public static final int IDS_main_menu_subtitle_device = 2131951976;
    public static final int IDS_main_menu_subtitle_guest = 2131951977;
    public static final int IDS_main_menu_subtitle_net = 2131951978;
    public static final int IDS_main_menu_wifi = 2131951979;
    public static final int IDS_main_module_cancle_exam = 2131951981;
    public static final int IDS_main_module_content_appmanager = 2131951982;
    public static final int IDS_main_module_download = 2131951984;
    public static final int IDS_main_module_game_mode = 2131951985;
    public static final int IDS_main_module_game_speed_mode = 2131951986;
    public static final int IDS_main_module_game_speed_mode_tip = 2131951987;
    public static final int IDS_main_module_inte_band = 2131951989;
    public static final int IDS_main_module_magic_box = 2131951991;
    public static final int IDS_main_module_quick_exam = 2131951996;
    public static final int IDS_main_module_wifi = 2131951997;
    public static final int IDS_main_network_2G = 2131951998;
    public static final int IDS_main_network_3G = 2131951999;
    public static final int IDS_main_network_4G = 2131952000;
    public static final int IDS_main_network_5G = 2131952001;
    public static final int IDS_main_no_service = 2131952002;
    public static final int IDS_main_notify_account_state_checking = 2131952003;
    public static final int IDS_main_notify_app_update = 2131952004;
    public static final int IDS_main_notify_not_logged_in = 2131952005;
    public static final int IDS_main_notify_not_logined_router = 2131952006;
    public static final int IDS_main_pin_required = 2131952008;
    public static final int IDS_main_puk_required = 2131952009;
    public static final int IDS_main_pull_to_refresh_refreshing = 2131952015;
    public static final int IDS_main_pull_to_refresh_release = 2131952016;
    public static final int IDS_main_pull_to_refresh_start = 2131952017;
    public static final int IDS_main_qos_choose_priority = 2131952019;
    public static final int IDS_main_qos_high = 2131952023;
    public static final int IDS_main_qos_low = 2131952026;
    public static final int IDS_main_qos_medium = 2131952029;
    public static final int IDS_main_qos_mode_download = 2131952030;
    public static final int IDS_main_qos_mode_download_description = 2131952031;
    public static final int IDS_main_qos_mode_fair = 2131952032;
    public static final int IDS_main_qos_mode_fair_description = 2131952033;
    public static final int IDS_main_qos_mode_game = 2131952034;
    public static final int IDS_main_qos_mode_game_description = 2131952035;
    public static final int IDS_main_qos_mode_video = 2131952036;
    public static final int IDS_main_qos_mode_video_description = 2131952037;
    public static final int IDS_main_qos_mode_web = 2131952038;
    public static final int IDS_main_qos_mode_web_description = 2131952039;
    public static final int IDS_main_qos_unavailable = 2131952040;
    public static final int IDS_main_rate_default_data = 2131952045;
    public static final int IDS_main_rate_default_measurement = 2131952046;
    public static final int IDS_main_register_router_handly = 2131952047;
    public static final int IDS_main_remote_login = 2131952048;
    public static final int IDS_main_router_connect_device = 2131952049;
    public static final int IDS_main_router_connect_device_part2 = 2131952050;
    public static final int IDS_main_router_connect_devices = 2131952051;
    public static final int IDS_main_router_menu_title = 2131952053;
    public static final int IDS_main_router_name_offline = 2131952054;
    public static final int IDS_main_shortcut_label_1 = 2131952059;
    public static final int IDS_main_shortcut_label_1_power = 2131952060;
    public static final int IDS_main_shortcut_label_3 = 2131952061;
    public static final int IDS_main_simlock_status = 2131952063;
    public static final int IDS_main_tools_expand_title = 2131952066;
    public static final int IDS_main_tools_expand_title_1 = 2131952067;
    public static final int IDS_main_tools_menu_title = 2131952068;
    public static final int IDS_main_traffic_all = 2131952069;
    public static final int IDS_main_traffic_left = 2131952070;
    public static final int IDS_main_traffic_out_of_range = 2131952071;
    public static final int IDS_main_traffic_set_data = 2131952072;
    public static final int IDS_main_traffic_total_hint = 2131952073;
    public static final int IDS_main_traffic_used = 2131952074;
    public static final int IDS_main_umts_label = 2131952075;
    public static final int IDS_main_wan_max_rate = 2131952076;
    public static final int IDS_main_wimax2plus_label = 2131952077;
    public static final int IDS_plugin_about_FAQ = 2131952078;
    public static final int IDS_plugin_about_call_guest = 2131952079;
    public static final int IDS_plugin_about_call_numeber_one = 2131952080;
    public static final int IDS_plugin_about_call_numeber_three = 2131952081;
    public static final int IDS_plugin_about_call_numeber_two = 2131952082;
    public static final int IDS_plugin_about_consumers = 2131952083;
    public static final int IDS_plugin_about_copyright = 2131952084;
    public static final int IDS_plugin_about_customer_service = 2131952085;
    public static final int IDS_plugin_about_email = 2131952086;
    public static final int IDS_plugin_about_email_address = 2131952087;
    public static final int IDS_plugin_about_email_no_app = 2131952088;
    public static final int IDS_plugin_about_express_repair = 2131952089;
    public static final int IDS_plugin_about_feedback = 2131952090;
    public static final int IDS_plugin_about_feedback_1 = 2131952091;
    public static final int IDS_plugin_about_foremu = 2131952092;
    public static final int IDS_plugin_about_improve_confirm = 2131952093;
    public static final int IDS_plugin_about_improve_confirm_1 = 2131952094;
    public static final int IDS_plugin_about_improve_menu_item = 2131952095;
    public static final int IDS_plugin_about_improve_participate_hint = 2131952096;
    public static final int IDS_plugin_about_improve_policy_link = 2131952097;
    public static final int IDS_plugin_about_improve_user_message = 2131952098;
    public static final int IDS_plugin_about_new = 2131952099;
    public static final int IDS_plugin_about_privacy = 2131952100;
    public static final int IDS_plugin_about_privacy_for_hihome = 2131952101;
    public static final int IDS_plugin_about_reject_servicing = 2131952102;
    public static final int IDS_plugin_about_service_and_support = 2131952103;
    public static final int IDS_plugin_about_support = 2131952104;
    public static final int IDS_plugin_about_vertical_line = 2131952106;
    public static final int IDS_plugin_about_vmall = 2131952107;
    public static final int IDS_plugin_about_web = 2131952108;
    public static final int IDS_plugin_add_device_failed = 2131952109;
    public static final int IDS_plugin_appmng_installed = 2131952132;
    public static final int IDS_plugin_appmng_market = 2131952136;
    public static final int IDS_plugin_appmng_version = 2131952151;
    public static final int IDS_plugin_changelog_notice = 2131952168;
    public static final int IDS_plugin_changelog_this_time = 2131952169;
    public static final int IDS_plugin_changelog_title = 2131952170;
    public static final int IDS_plugin_cloud_logout = 2131952171;
    public static final int IDS_plugin_cloud_no_nickname = 2131952172;
    public static final int IDS_plugin_cloud_nobinddevice = 2131952173;
    public static final int IDS_plugin_cloud_remote_login = 2131952174;
    public static final int IDS_plugin_cloud_switch_filed = 2131952175;
    public static final int IDS_plugin_connected_user_time_just_before = 2131952183;
    public static final int IDS_plugin_devicelist_gateway_login_password = 2131952219;
    public static final int IDS_plugin_devicelist_get_list_msg = 2131952220;
    public static final int IDS_plugin_devicelist_local_auth_error = 2131952221;
    public static final int IDS_plugin_devicelist_local_auth_loginout = 2131952222;
    public static final int IDS_plugin_devicelist_my_gateway = 2131952224;
    public static final int IDS_plugin_devicelist_reconnect_wifi = 2131952226;
    public static final int IDS_plugin_devicelist_remote_already_unbind = 2131952227;
    public static final int IDS_plugin_devicelist_remote_connect_fail = 2131952228;
    public static final int IDS_plugin_devicelist_remote_state_online = 2131952229;
    public static final int IDS_plugin_devicelist_remote_state_outline = 2131952230;
    public static final int IDS_plugin_devicelist_server_exception = 2131952232;
    public static final int IDS_plugin_diagnose_completed_game_tip = 2131952233;
    public static final int IDS_plugin_disconnect_to_choose_wifi_disconnect_wifi = 2131952317;
    public static final int IDS_plugin_disconnect_to_choose_wifi_reset_first = 2131952319;
    public static final int IDS_plugin_disconnect_to_choose_wifi_reset_second = 2131952320;
    public static final int IDS_plugin_examine_inspection_channal_best = 2131952354;
    public static final int IDS_plugin_feedback_add_pic = 2131952399;
    public static final int IDS_plugin_feedback_ask_again = 2131952400;
    public static final int IDS_plugin_feedback_auto_restart = 2131952401;
    public static final int IDS_plugin_feedback_call_invalid = 2131952402;
    public static final int IDS_plugin_feedback_call_invalid_one_line = 2131952403;
    public static final int IDS_plugin_feedback_choose_Image = 2131952404;
    public static final int IDS_plugin_feedback_choose_photo_library = 2131952405;
    public static final int IDS_plugin_feedback_choose_saved_photos_album = 2131952406;
    public static final int IDS_plugin_feedback_contact_phone_hint = 2131952407;
    public static final int IDS_plugin_feedback_custom_service = 2131952408;
    public static final int IDS_plugin_feedback_description = 2131952409;
    public static final int IDS_plugin_feedback_exhaust_more = 2131952410;
    public static final int IDS_plugin_feedback_exit_exceptionally = 2131952411;
    public static final int IDS_plugin_feedback_exit_exceptionally_one_line = 2131952412;
    public static final int IDS_plugin_feedback_input_hint = 2131952413;
    public static final int IDS_plugin_feedback_input_null = 2131952414;
    public static final int IDS_plugin_feedback_list_init = 2131952415;
    public static final int IDS_plugin_feedback_lose_data = 2131952416;
    public static final int IDS_plugin_feedback_net_invalid = 2131952418;
    public static final int IDS_plugin_feedback_net_not_connect = 2131952419;
    public static final int IDS_plugin_feedback_new_message = 2131952420;
    public static final int IDS_plugin_feedback_no_sim = 2131952421;
    public static final int IDS_plugin_feedback_other_questions = 2131952423;
    public static final int IDS_plugin_feedback_screen_invalid = 2131952424;
    public static final int IDS_plugin_feedback_sec_title = 2131952425;
    public static final int IDS_plugin_feedback_select_album = 2131952426;
    public static final int IDS_plugin_feedback_submit_fail = 2131952427;
    public static final int IDS_plugin_feedback_submit_failed = 2131952428;
    public static final int IDS_plugin_feedback_submit_loading = 2131952429;
    public static final int IDS_plugin_feedback_submit_onprogress = 2131952430;
    public static final int IDS_plugin_feedback_submit_suc = 2131952431;
    public static final int IDS_plugin_feedback_submit_success = 2131952432;
    public static final int IDS_plugin_feedback_suggestion = 2131952433;
    public static final int IDS_plugin_feedback_suggestions = 2131952434;
    public static final int IDS_plugin_firstguide_userexperince = 2131952439;
    public static final int IDS_plugin_guest_network_duration = 2131952444;
    public static final int IDS_plugin_guest_network_multi_ssidStatus_message = 2131952445;
    public static final int IDS_plugin_guest_network_ssidfail = 2131952449;
    public static final int IDS_plugin_guest_network_time_1d = 2131952450;
    public static final int IDS_plugin_guest_network_time_4h = 2131952451;
    public static final int IDS_plugin_guest_network_time_forever = 2131952452;
    public static final int IDS_plugin_guestnetwork_add_thrity_minutes = 2131952455;
    public static final int IDS_plugin_guestnetwork_rest_time = 2131952456;
    public static final int IDS_plugin_guestnetwork_rest_time_day_time = 2131952458;
    public static final int IDS_plugin_guestnetwork_rest_time_hour = 2131952459;
    public static final int IDS_plugin_guestnetwork_rest_time_hour_time = 2131952460;
    public static final int IDS_plugin_guestnetwork_rest_time_minute_time = 2131952462;
    public static final int IDS_plugin_guestnetwork_rest_time_second = 2131952463;
    public static final int IDS_plugin_guestnetwork_user_count = 2131952464;
    public static final int IDS_plugin_guide_app_go_on_use = 2131952465;
    public static final int IDS_plugin_guide_app_stop_use = 2131952468;
    public static final int IDS_plugin_guide_auto_update_router = 2131952469;
    public static final int IDS_plugin_guide_auto_update_router_new = 2131952470;
    public static final int IDS_plugin_guide_bind_hw_account = 2131952483;
    public static final int IDS_plugin_guide_hilink_app = 2131952485;
    public static final int IDS_plugin_guide_mbb_auto_upgrade_e5_tip = 2131952491;
    public static final int IDS_plugin_guide_mbb_offline_config_tip = 2131952518;
    public static final int IDS_plugin_guide_mbb_unlock_tip = 2131952531;
    public static final int IDS_plugin_guide_participate_hint = 2131952543;
    public static final int IDS_plugin_guide_participate_hint1 = 2131952544;
    public static final int IDS_plugin_guide_participate_hint2 = 2131952545;
    public static final int IDS_plugin_guide_start = 2131952549;
    public static final int IDS_plugin_guide_string_tx_1_2 = 2131952551;
    public static final int IDS_plugin_guide_string_tx_3 = 2131952554;
    public static final int IDS_plugin_guide_string_tx_4 = 2131952556;
    public static final int IDS_plugin_guide_user_experience_project = 2131952559;
    public static final int IDS_plugin_guide_welcome_smart_tip = 2131952561;
    public static final int IDS_plugin_harddisk_format_info_new = 2131952566;
    public static final int IDS_plugin_harddisk_storage_notice = 2131952575;
    public static final int IDS_plugin_harddisk_storage_notice_content = 2131952576;
    public static final int IDS_plugin_internet_flow_recharge_title = 2131952621;
    public static final int IDS_plugin_internet_forget_password_tips = 2131952622;
    public static final int IDS_plugin_internet_forget_password_tips_1 = 2131952623;
    public static final int IDS_plugin_internet_get_password_from_old_router = 2131952624;
    public static final int IDS_plugin_internet_learn_from_old_router_failed = 2131952628;
    public static final int IDS_plugin_internet_learn_from_old_router_success = 2131952630;
    public static final int IDS_plugin_internet_learn_from_old_router_success_tips = 2131952631;
    public static final int IDS_plugin_internet_learning_from_old_router = 2131952639;
    public static final int IDS_plugin_internet_learning_from_old_router_1 = 2131952640;
    public static final int IDS_plugin_internet_offline_config_new = 2131952649;
    public static final int IDS_plugin_internet_offline_config_skip = 2131952651;
    public static final int IDS_plugin_internet_retry_learn_from_old_router = 2131952659;
    public static final int IDS_plugin_internet_return_to_home = 2131952661;
    public static final int IDS_plugin_internet_sohu_video_account = 2131952665;
    public static final int IDS_plugin_internet_title_prompt_dhcp = 2131952687;
    public static final int IDS_plugin_internet_welcome_huawei_extender = 2131952691;
    public static final int IDS_plugin_internet_welcome_tip = 2131952693;
    public static final int IDS_plugin_internet_wizard_connect_explain = 2131952694;
    public static final int IDS_plugin_internet_wizard_dhcp_connection = 2131952696;
    public static final int IDS_plugin_internet_wizard_dhcp_connection_tips = 2131952697;
    public static final int IDS_plugin_internet_wizard_pppoe_connection = 2131952700;
    public static final int IDS_plugin_internet_wizard_pppoe_connection_tips = 2131952701;
    public static final int IDS_plugin_internet_wizard_wifi_network_list = 2131952706;
    public static final int IDS_plugin_internet_wizard_wifi_signal_middle = 2131952707;
    public static final int IDS_plugin_internet_wizard_wifi_signal_normal = 2131952708;
    public static final int IDS_plugin_internet_wizard_wifi_signal_strong = 2131952709;
    public static final int IDS_plugin_internet_wizard_wifi_signal_stronger = 2131952710;
    public static final int IDS_plugin_internet_wizard_wifi_signal_weak = 2131952711;
    public static final int IDS_plugin_internet_wizard_wifi_signal_weaker = 2131952712;
    public static final int IDS_plugin_isp_count_passworld = 2131952733;
    public static final int IDS_plugin_isp_count_passworld_sub_title = 2131952734;
    public static final int IDS_plugin_isp_negative_button = 2131952737;
    public static final int IDS_plugin_local_connect_device = 2131952750;
    public static final int IDS_plugin_local_connect_device_tip = 2131952751;
    public static final int IDS_plugin_local_disconnect_device = 2131952752;
    public static final int IDS_plugin_local_no_connect_device = 2131952753;
    public static final int IDS_plugin_login_main_activity_watting = 2131952755;
    public static final int IDS_plugin_login_router_fail = 2131952756;
    public static final int IDS_plugin_login_too_many_user = 2131952757;
    public static final int IDS_plugin_network_not_good = 2131952791;
    public static final int IDS_plugin_no_partner_info = 2131952793;
    public static final int IDS_plugin_not_need_guide_msg = 2131952794;
    public static final int IDS_plugin_offload_hint_message = 2131952807;
    public static final int IDS_plugin_page_loading_tips = 2131952909;
    public static final int IDS_plugin_parent_control_abandon = 2131952910;
    public static final int IDS_plugin_parent_control_allow_access_time = 2131952911;
    public static final int IDS_plugin_parent_control_choose_device = 2131952912;
    public static final int IDS_plugin_parent_control_define_repeat = 2131952913;
    public static final int IDS_plugin_parent_control_del_time_model = 2131952914;
    public static final int IDS_plugin_parent_control_edit_time_model = 2131952916;
    public static final int IDS_plugin_parent_control_end_time = 2131952917;
    public static final int IDS_plugin_parent_control_everyday = 2131952919;
    public static final int IDS_plugin_parent_control_friday = 2131952920;
    public static final int IDS_plugin_parent_control_get_macfilter_failed = 2131952921;
    public static final int IDS_plugin_parent_control_get_router_system_time_failed = 2131952922;
    public static final int IDS_plugin_parent_control_get_wlan_device_failed = 2131952923;
    public static final int IDS_plugin_parent_control_monday = 2131952924;
    public static final int IDS_plugin_parent_control_multi_delete_model_error = 2131952925;
    public static final int IDS_plugin_parent_control_new_time_model = 2131952926;
    public static final int IDS_plugin_parent_control_next_day = 2131952927;
    public static final int IDS_plugin_parent_control_no_add_host_device = 2131952928;
    public static final int IDS_plugin_parent_control_no_add_time = 2131952929;
    public static final int IDS_plugin_parent_control_offline_time = 2131952930;
    public static final int IDS_plugin_parent_control_online_time = 2131952931;
    public static final int IDS_plugin_parent_control_over_max_count = 2131952932;
    public static final int IDS_plugin_parent_control_repeat = 2131952933;
    public static final int IDS_plugin_parent_control_saturday = 2131952934;
    public static final int IDS_plugin_parent_control_select_day_tips = 2131952935;
    public static final int IDS_plugin_parent_control_start_end_incorrect = 2131952936;
    public static final int IDS_plugin_parent_control_start_time = 2131952937;
    public static final int IDS_plugin_parent_control_start_time_invalid_tips = 2131952938;
    public static final int IDS_plugin_parent_control_sunday = 2131952940;
    public static final int IDS_plugin_parent_control_thuesday = 2131952941;
    public static final int IDS_plugin_parent_control_time_can_not_same = 2131952942;
    public static final int IDS_plugin_parent_control_time_invalid = 2131952943;
    public static final int IDS_plugin_parent_control_time_invalid_tips = 2131952944;
    public static final int IDS_plugin_parent_control_time_model_define = 2131952945;
    public static final int IDS_plugin_parent_control_time_model_everyday = 2131952946;
    public static final int IDS_plugin_parent_control_time_model_mon_to_fri = 2131952947;
    public static final int IDS_plugin_parent_control_time_model_number = 2131952948;
    public static final int IDS_plugin_parent_control_time_model_weekend = 2131952949;
    public static final int IDS_plugin_parent_control_to_next_day = 2131952950;
    public static final int IDS_plugin_parent_control_tuesday = 2131952951;
    public static final int IDS_plugin_parent_control_wednesday = 2131952952;
    public static final int IDS_plugin_plugindetail_detail = 2131952954;
    public static final int IDS_plugin_plugindetail_developer_tip = 2131952955;
    public static final int IDS_plugin_plugindetail_fail_tip = 2131952956;
    public static final int IDS_plugin_plugindetail_introduce_tip = 2131952957;
    public static final int IDS_plugin_plugindetail_releaseDate_tip = 2131952958;
    public static final int IDS_plugin_plugindetail_tariffdesc_tip = 2131952959;
    public static final int IDS_plugin_pluginhtml_fail_tip = 2131952960;
    public static final int IDS_plugin_pluginhtml_toolbox_updating = 2131952961;
    public static final int IDS_plugin_pluginhtml_usb_fail_tip1 = 2131952962;
    public static final int IDS_plugin_pluginhtml_usb_fail_tip2 = 2131952963;
    public static final int IDS_plugin_pluginmng_fail_tip = 2131952965;
    public static final int IDS_plugin_qos_game_download_complete = 2131952974;
    public static final int IDS_plugin_qos_game_latest_version = 2131952976;
    public static final int IDS_plugin_qos_game_no_usb_retry = 2131952979;
    public static final int IDS_plugin_qos_game_package_delete_confirm = 2131952980;
    public static final int IDS_plugin_qos_game_package_download = 2131952981;
    public static final int IDS_plugin_qos_game_package_space = 2131952983;
    public static final int IDS_plugin_qos_game_package_switch_unable = 2131952984;
    public static final int IDS_plugin_qos_game_package_time = 2131952985;
    public static final int IDS_plugin_qos_game_router_acceleration_tip = 2131952998;
    public static final int IDS_plugin_qos_game_usb_no_space = 2131953000;
    public static final int IDS_plugin_qos_game_wait_download = 2131953001;
    public static final int IDS_plugin_qos_internet_band_tip = 2131953002;
    public static final int IDS_plugin_qos_retest_bandwidth = 2131953003;
    public static final int IDS_plugin_qos_retest_bandwidth_fail = 2131953004;
    public static final int IDS_plugin_qos_retest_bandwidth_success = 2131953005;
    public static final int IDS_plugin_remote_Conn_TimeOut = 2131953007;
    public static final int IDS_plugin_remote_account_logining = 2131953009;
    public static final int IDS_plugin_remote_app_not_support = 2131953010;
    public static final int IDS_plugin_remote_auth_error = 2131953011;
    public static final int IDS_plugin_remote_auto_login_huawei_id_tip = 2131953012;
    public static final int IDS_plugin_remote_bind_account = 2131953013;
    public static final int IDS_plugin_remote_bind_msg = 2131953014;
    public static final int IDS_plugin_remote_cloud_account = 2131953016;
    public static final int IDS_plugin_remote_cloud_bind_fail = 2131953017;
    public static final int IDS_plugin_remote_cloud_net_error = 2131953018;
    public static final int IDS_plugin_remote_current_status = 2131953019;
    public static final int IDS_plugin_remote_current_status_binded = 2131953020;
    public static final int IDS_plugin_remote_exit_huawei_account = 2131953021;
    public static final int IDS_plugin_remote_exit_remote_control = 2131953022;
    public static final int IDS_plugin_remote_exit_remote_tip = 2131953023;
    public static final int IDS_plugin_remote_huawei_bind_account = 2131953025;
    public static final int IDS_plugin_remote_hwid_logining = 2131953026;
    public static final int IDS_plugin_remote_login_hwid = 2131953027;
    public static final int IDS_plugin_remote_logout_remote_control = 2131953028;
    public static final int IDS_plugin_remote_no_bind_device_prompt = 2131953029;
    public static final int IDS_plugin_remote_not_bind_account = 2131953030;
    public static final int IDS_plugin_remote_refresh_devicelist_error = 2131953031;
    public static final int IDS_plugin_remote_remote = 2131953032;
    public static final int IDS_plugin_remote_repeater = 2131953033;
    public static final int IDS_plugin_remote_switching_account = 2131953034;
    public static final int IDS_plugin_remote_swtich_bind_msg = 2131953035;
    public static final int IDS_plugin_remote_unbind_account = 2131953036;
    public static final int IDS_plugin_remote_unbind_fail = 2131953037;
    public static final int IDS_plugin_remote_unbind_msg = 2131953038;
    public static final int IDS_plugin_remote_unbind_success = 2131953039;
    public static final int IDS_plugin_robot_title = 2131953040;
    public static final int IDS_plugin_safe_defense_number = 2131953046;
    public static final int IDS_plugin_safe_defense_time = 2131953048;
    public static final int IDS_plugin_safe_defense_tip1 = 2131953050;
    public static final int IDS_plugin_safe_defense_title = 2131953054;
    public static final int IDS_plugin_safe_defense_total_number = 2131953055;
    public static final int IDS_plugin_safe_intercept_number = 2131953060;
    public static final int IDS_plugin_safe_intercept_record = 2131953061;
    public static final int IDS_plugin_setting_add_it_now = 2131953093;
    public static final int IDS_plugin_setting_adjustment_network = 2131953094;
    public static final int IDS_plugin_setting_auto_upgrade = 2131953103;
    public static final int IDS_plugin_setting_auto_upgrade_close_tip = 2131953104;
    public static final int IDS_plugin_setting_auto_upgrade_time_beyond_tip = 2131953106;
    public static final int IDS_plugin_setting_communication_mode = 2131953108;
    public static final int IDS_plugin_setting_connected_user_network_priority = 2131953110;
    public static final int IDS_plugin_setting_current_network_ethernet_status = 2131953113;
    public static final int IDS_plugin_setting_current_network_status = 2131953114;
    public static final int IDS_plugin_setting_current_signal = 2131953115;
    public static final int IDS_plugin_setting_detail_graphy = 2131953117;
    public static final int IDS_plugin_setting_device_upgrading = 2131953122;
    public static final int IDS_plugin_setting_direct_download = 2131953124;
    public static final int IDS_plugin_setting_direct_download_smarthome = 2131953125;
    public static final int IDS_plugin_setting_disturb_degree = 2131953128;
    public static final int IDS_plugin_setting_disturb_graphy = 2131953129;
    public static final int IDS_plugin_setting_equipment_list = 2131953133;
    public static final int IDS_plugin_setting_equipment_update = 2131953134;
    public static final int IDS_plugin_setting_eula = 2131953135;
    public static final int IDS_plugin_setting_find_a_new_device = 2131953136;
    public static final int IDS_plugin_setting_find_new_device = 2131953141;
    public static final int IDS_plugin_setting_find_new_device_click = 2131953142;
    public static final int IDS_plugin_setting_get_slave_state_error = 2131953144;
    public static final int IDS_plugin_setting_hide_ssid = 2131953149;
    public static final int IDS_plugin_setting_hide_ssid_connect_guide_1 = 2131953150;
    public static final int IDS_plugin_setting_hide_ssid_connect_guide_2 = 2131953151;
    public static final int IDS_plugin_setting_hide_ssid_connect_guide_3 = 2131953152;
    public static final int IDS_plugin_setting_hide_ssid_connect_tips = 2131953153;
    public static final int IDS_plugin_setting_hide_ssid_page_title = 2131953154;
    public static final int IDS_plugin_setting_hide_ssid_title = 2131953156;
    public static final int IDS_plugin_setting_hilink_add_device = 2131953157;
    public static final int IDS_plugin_setting_hilink_add_label = 2131953159;
    public static final int IDS_plugin_setting_hilink_app_upgrade = 2131953160;
    public static final int IDS_plugin_setting_hilink_label = 2131953162;
    public static final int IDS_plugin_setting_hilink_new_add_device = 2131953164;
    public static final int IDS_plugin_setting_hs_mode = 2131953168;
    public static final int IDS_plugin_setting_hsa_mode = 2131953169;
    public static final int IDS_plugin_setting_hsa_mode_tips = 2131953170;
    public static final int IDS_plugin_setting_invite_friends = 2131953173;
    public static final int IDS_plugin_setting_led = 2131953175;
    public static final int IDS_plugin_setting_logout = 2131953177;
    public static final int IDS_plugin_setting_low_disk_capacity_notify = 2131953178;
    public static final int IDS_plugin_setting_management_router = 2131953179;
    public static final int IDS_plugin_setting_negotiation_rate = 2131953181;
    public static final int IDS_plugin_setting_net_optimize = 2131953182;
    public static final int IDS_plugin_setting_net_optimize_wifi_closed = 2131953183;
    public static final int IDS_plugin_setting_network_synchronize = 2131953184;
    public static final int IDS_plugin_setting_new_device_change_signal = 2131953185;
    public static final int IDS_plugin_setting_new_device_link = 2131953186;
    public static final int IDS_plugin_setting_new_device_msg = 2131953187;
    public static final int IDS_plugin_setting_new_device_notify = 2131953188;
    public static final int IDS_plugin_setting_new_device_upgrade_msg = 2131953189;
    public static final int IDS_plugin_setting_new_version = 2131953190;
    public static final int IDS_plugin_setting_new_version_feature = 2131953191;
    public static final int IDS_plugin_setting_new_version_notify = 2131953192;
    public static final int IDS_plugin_setting_old_version_tip = 2131953193;
    public static final int IDS_plugin_setting_open_wifi = 2131953195;
    public static final int IDS_plugin_setting_optimize_channel_fail = 2131953197;
    public static final int IDS_plugin_setting_optimize_channel_success = 2131953198;
    public static final int IDS_plugin_setting_optimize_confirm_button_channel = 2131953199;
    public static final int IDS_plugin_setting_optimize_confirm_switch_channel = 2131953200;
    public static final int IDS_plugin_setting_optimize_confirm_tip = 2131953201;
    public static final int IDS_plugin_setting_optimize_current_channel = 2131953202;
    public static final int IDS_plugin_setting_optimize_disconnected = 2131953203;
    public static final int IDS_plugin_setting_optimize_disturb = 2131953204;
    public static final int IDS_plugin_setting_optimize_success = 2131953205;
    public static final int IDS_plugin_setting_optimize_tip = 2131953206;
    public static final int IDS_plugin_setting_pin_validation_success_tip = 2131953208;
    public static final int IDS_plugin_setting_privacy_and_eula_content = 2131953211;
    public static final int IDS_plugin_setting_privacy_and_eula_title = 2131953212;
    public static final int IDS_plugin_setting_privacy_guide_tip = 2131953213;
    public static final int IDS_plugin_setting_privacy_notice_tip = 2131953214;
    public static final int IDS_plugin_setting_privacy_notice_update = 2131953215;
    public static final int IDS_plugin_setting_privacy_update = 2131953216;
    public static final int IDS_plugin_setting_privacy_update_tips = 2131953217;
    public static final int IDS_plugin_setting_puk_unlock_success_tip = 2131953221;
    public static final int IDS_plugin_setting_push_delete_all_notice = 2131953222;
    public static final int IDS_plugin_setting_push_no_message = 2131953223;
    public static final int IDS_plugin_setting_push_title = 2131953224;
    public static final int IDS_plugin_setting_qrcode_camera_broken = 2131953225;
    public static final int IDS_plugin_setting_qrcode_connectnetwork = 2131953226;
    public static final int IDS_plugin_setting_qrcode_foot = 2131953227;
    public static final int IDS_plugin_setting_qrcode_isconnected = 2131953229;
    public static final int IDS_plugin_setting_qrcode_title = 2131953230;
    public static final int IDS_plugin_setting_qrcode_wating = 2131953231;
    public static final int IDS_plugin_setting_scan_qrcode = 2131953235;
    public static final int IDS_plugin_setting_see_more_informationo = 2131953237;
    public static final int IDS_plugin_setting_show_details = 2131953241;
    public static final int IDS_plugin_setting_signal_channel = 2131953242;
    public static final int IDS_plugin_setting_signal_channel_free = 2131953243;
    public static final int IDS_plugin_setting_signal_channel_jam = 2131953244;
    public static final int IDS_plugin_setting_signal_channel_recommend = 2131953245;
    public static final int IDS_plugin_setting_simlock_code = 2131953246;
    public static final int IDS_plugin_setting_simlock_code_hint_trip = 2131953247;
    public static final int IDS_plugin_setting_simlock_code_valid_type = 2131953248;
    public static final int IDS_plugin_setting_simlock_code_valid_type_version5 = 2131953249;
    public static final int IDS_plugin_setting_simlock_discription = 2131953250;
    public static final int IDS_plugin_setting_simlock_locked = 2131953251;
    public static final int IDS_plugin_setting_simlock_locked_permanently = 2131953252;
    public static final int IDS_plugin_setting_simlock_unlock_device = 2131953253;
    public static final int IDS_plugin_setting_simlock_unlocked = 2131953254;
    public static final int IDS_plugin_setting_simlock_validate_failed = 2131953255;
    public static final int IDS_plugin_setting_simlock_validate_failed_permanent = 2131953256;
    public static final int IDS_plugin_setting_smart_connect_message = 2131953257;
    public static final int IDS_plugin_setting_step = 2131953259;
    public static final int IDS_plugin_setting_support_3g = 2131953260;
    public static final int IDS_plugin_setting_support_lte = 2131953261;
    public static final int IDS_plugin_setting_sweep = 2131953262;
    public static final int IDS_plugin_setting_switch_tip = 2131953263;
    public static final int IDS_plugin_setting_sync_password_success = 2131953264;
    public static final int IDS_plugin_setting_temporarily_add = 2131953265;
    public static final int IDS_plugin_setting_topologoy_internet = 2131953267;
    public static final int IDS_plugin_setting_update_manager = 2131953270;
    public static final int IDS_plugin_setting_upgrade_becareful_tip = 2131953272;
    public static final int IDS_plugin_setting_urgent_upgrade = 2131953274;
    public static final int IDS_plugin_setting_urgent_upgrade_explain = 2131953275;
    public static final int IDS_plugin_setting_urgent_upgrade_open_tip = 2131953276;
    public static final int IDS_plugin_setting_ussd_command_too_long = 2131953277;
    public static final int IDS_plugin_setting_ussd_common_day = 2131953278;
    public static final int IDS_plugin_setting_ussd_common_week = 2131953279;
    public static final int IDS_plugin_setting_ussd_info_dialog_to_sms = 2131953280;
    public static final int IDS_plugin_setting_wan_detail_status = 2131953282;
    public static final int IDS_plugin_setting_wan_link_status = 2131953283;
    public static final int IDS_plugin_setting_wan_status = 2131953284;
    public static final int IDS_plugin_setting_weak_signal_note = 2131953285;
    public static final int IDS_plugin_setting_weekly_report_notify = 2131953287;
    public static final int IDS_plugin_setting_wifi_frequency = 2131953297;
    public static final int IDS_plugin_setting_wifi_pwd = 2131953302;
    public static final int IDS_plugin_setting_wlan_power_closed_periods = 2131953313;
    public static final int IDS_plugin_setting_wlan_power_closed_periods_title = 2131953314;
    public static final int IDS_plugin_setting_wlan_power_save = 2131953317;
    public static final int IDS_plugin_setting_wlan_power_save_auto = 2131953318;
    public static final int IDS_plugin_setting_wlan_power_save_time = 2131953319;
    public static final int IDS_plugin_setting_wlan_sntp_unsynchronized = 2131953320;
    public static final int IDS_plugin_settings_confirm_power_off = 2131953355;
    public static final int IDS_plugin_settings_day_numbers = 2131953365;
    public static final int IDS_plugin_settings_forbidden = 2131953374;
    public static final int IDS_plugin_settings_home_device_restart = 2131953377;
    public static final int IDS_plugin_settings_home_off_fail = 2131953379;
    public static final int IDS_plugin_settings_hour_numbers = 2131953380;
    public static final int IDS_plugin_settings_information_reboot_fail = 2131953384;
    public static final int IDS_plugin_settings_lansetting_connect_failed = 2131953389;
    public static final int IDS_plugin_settings_lansetting_connect_failed_authentication_limit = 2131953390;
    public static final int IDS_plugin_settings_lansetting_connect_failed_ip_get_failed = 2131953391;
    public static final int IDS_plugin_settings_lansetting_connect_failed_no_response = 2131953392;
    public static final int IDS_plugin_settings_lansetting_connect_failed_unknown = 2131953393;
    public static final int IDS_plugin_settings_lansetting_connect_faileds_mac_limit = 2131953394;
    public static final int IDS_plugin_settings_lansetting_connection_auto = 2131953395;
    public static final int IDS_plugin_settings_lansetting_connection_dhcp = 2131953396;
    public static final int IDS_plugin_settings_lansetting_no_connect = 2131953399;
    public static final int IDS_plugin_settings_lansetting_plugged_cable = 2131953401;
    public static final int IDS_plugin_settings_lansetting_waiting_moment = 2131953402;
    public static final int IDS_plugin_settings_minute_numbers = 2131953409;
    public static final int IDS_plugin_settings_networksettings_search_hint = 2131953416;
    public static final int IDS_plugin_settings_no_network = 2131953417;
    public static final int IDS_plugin_settings_nonsupport_power_off = 2131953418;
    public static final int IDS_plugin_settings_notification_title = 2131953420;
    public static final int IDS_plugin_settings_operation_restart_wifi = 2131953423;
    public static final int IDS_plugin_settings_passwork_wep_key_error = 2131953431;
    public static final int IDS_plugin_settings_passwork_wpa_key_error = 2131953432;
    public static final int IDS_plugin_settings_pinpuk_enter_pin = 2131953447;
    public static final int IDS_plugin_settings_pinpuk_enter_puk = 2131953448;
    public static final int IDS_plugin_settings_post_ussd_charge_description = 2131953449;
    public static final int IDS_plugin_settings_profile_apn_name_invalidate = 2131953454;
    public static final int IDS_plugin_settings_profile_checked_all = 2131953455;
    public static final int IDS_plugin_settings_profile_default = 2131953456;
    public static final int IDS_plugin_settings_profile_delete_confirm = 2131953457;
    public static final int IDS_plugin_settings_profile_delete_fail = 2131953458;
    public static final int IDS_plugin_settings_profile_delete_not_date = 2131953459;
    public static final int IDS_plugin_settings_profile_delete_success = 2131953460;
    public static final int IDS_plugin_settings_profile_deleting = 2131953461;
    public static final int IDS_plugin_settings_profile_load_fail = 2131953462;
    public static final int IDS_plugin_settings_profile_manage_title = 2131953463;
    public static final int IDS_plugin_settings_profile_name_already_used = 2131953464;
    public static final int IDS_plugin_settings_profile_name_has_exist = 2131953465;
    public static final int IDS_plugin_settings_profile_new = 2131953466;
    public static final int IDS_plugin_settings_profile_profilename_invalidate = 2131953467;
    public static final int IDS_plugin_settings_profile_setting_fail = 2131953468;
    public static final int IDS_plugin_settings_profile_setting_profilename_null = 2131953469;
    public static final int IDS_plugin_settings_profile_setting_title = 2131953470;
    public static final int IDS_plugin_settings_profile_setting_username = 2131953471;
    public static final int IDS_plugin_settings_profile_username_invalidate = 2131953472;
    public static final int IDS_plugin_settings_registered = 2131953473;
    public static final int IDS_plugin_settings_registering_network = 2131953474;
    public static final int IDS_plugin_settings_restore_factory = 2131953476;
    public static final int IDS_plugin_settings_restore_factory_but = 2131953477;
    public static final int IDS_plugin_settings_restore_factory_fail = 2131953478;
    public static final int IDS_plugin_settings_restore_factory_processing = 2131953481;
    public static final int IDS_plugin_settings_retain_config_error = 2131953483;
    public static final int IDS_plugin_settings_retain_config_error_1 = 2131953484;
    public static final int IDS_plugin_settings_retain_config_tip1 = 2131953486;
    public static final int IDS_plugin_settings_retain_config_tip2 = 2131953488;
    public static final int IDS_plugin_settings_roaming_chargesprompt = 2131953491;
    public static final int IDS_plugin_settings_searching_network = 2131953496;
    public static final int IDS_plugin_settings_second_numbers = 2131953497;
    public static final int IDS_plugin_settings_unregistered = 2131953506;
    public static final int IDS_plugin_settings_usable = 2131953508;
    public static final int IDS_plugin_settings_ussd_activate = 2131953510;
    public static final int IDS_plugin_settings_ussd_activateService = 2131953511;
    public static final int IDS_plugin_settings_ussd_activateService_description = 2131953512;
    public static final int IDS_plugin_settings_ussd_balanceInquiry_action = 2131953513;
    public static final int IDS_plugin_settings_ussd_balanceInquiry_description = 2131953514;
    public static final int IDS_plugin_settings_ussd_balanceInquiry_title = 2131953515;
    public static final int IDS_plugin_settings_ussd_charge_description = 2131953516;
    public static final int IDS_plugin_settings_ussd_charge_title = 2131953517;
    public static final int IDS_plugin_settings_ussd_info_dialog_to_ussd = 2131953518;
    public static final int IDS_plugin_settings_ussd_input_command = 2131953519;
    public static final int IDS_plugin_settings_ussd_not_support_ussd = 2131953520;
    public static final int IDS_plugin_settings_ussd_postpaid_title = 2131953521;
    public static final int IDS_plugin_settings_ussd_prepaid_title = 2131953522;
    public static final int IDS_plugin_settings_ussd_skytone_function_enable = 2131953523;
    public static final int IDS_plugin_settings_ussd_tip = 2131953524;
    public static final int IDS_plugin_settings_ussd_title = 2131953525;
    public static final int IDS_plugin_settings_ussd_title_genaral_command = 2131953526;
    public static final int IDS_plugin_settings_ussd_universal_title = 2131953527;
    public static final int IDS_plugin_settings_wif_begin_with_space = 2131953530;
    public static final int IDS_plugin_settings_wifi_ssid_valid_char_new = 2131953568;
    public static final int IDS_plugin_share_share_failure = 2131953605;
    public static final int IDS_plugin_skytone_agree_and_accept = 2131953621;
    public static final int IDS_plugin_skytone_diagnosis = 2131953676;
    public static final int IDS_plugin_skytone_diagnosis_business_checking = 2131953677;
    public static final int IDS_plugin_skytone_diagnosis_connect_failed = 2131953678;
    public static final int IDS_plugin_skytone_diagnosis_fail = 2131953679;
    public static final int IDS_plugin_skytone_diagnosis_initial_global_data = 2131953680;
    public static final int IDS_plugin_skytone_diagnosis_mastercard_checking = 2131953681;
    public static final int IDS_plugin_skytone_diagnosis_mastercard_download_failed = 2131953682;
    public static final int IDS_plugin_skytone_diagnosis_network_checking = 2131953683;
    public static final int IDS_plugin_skytone_diagnosis_network_error_tip = 2131953684;
    public static final int IDS_plugin_skytone_diagnosis_no_package_tip = 2131953685;
    public static final int IDS_plugin_skytone_diagnosis_rediagnosis_tip = 2131953686;
    public static final int IDS_plugin_skytone_diagnosis_remove_simcard_tip = 2131953687;
    public static final int IDS_plugin_skytone_diagnosis_subcard_checking = 2131953688;
    public static final int IDS_plugin_skytone_diagnosis_subcard_download_failed = 2131953689;
    public static final int IDS_plugin_skytone_diagnosis_success_tip = 2131953690;
    public static final int IDS_plugin_skytone_diagnosising = 2131953691;
    public static final int IDS_plugin_skytone_electronic_invoice_apply_failed_message = 2131953695;
    public static final int IDS_plugin_skytone_electronic_invoice_bill_detail_tip = 2131953696;
    public static final int IDS_plugin_skytone_electronic_invoice_bill_download_error = 2131953698;
    public static final int IDS_plugin_skytone_electronic_invoice_bill_finish = 2131953699;
    public static final int IDS_plugin_skytone_electronic_invoice_bill_unfinish = 2131953700;
    public static final int IDS_plugin_skytone_electronic_invoice_bill_unfinish_record_order = 2131953701;
    public static final int IDS_plugin_skytone_electronic_invoice_download_failed_message = 2131953706;
    public static final int IDS_plugin_skytone_electronic_invoice_download_title = 2131953708;
    public static final int IDS_plugin_skytone_electronic_invoice_downloading = 2131953709;
    public static final int IDS_plugin_skytone_electronic_invoice_package_name = 2131953715;
    public static final int IDS_plugin_skytone_electronic_invoice_replenish_bill = 2131953717;
    public static final int IDS_plugin_skytone_electronic_invoice_save_success = 2131953719;
    public static final int IDS_plugin_skytone_electronic_invoice_save_to_album = 2131953720;
    public static final int IDS_plugin_skytone_electronic_invoice_see_image_by_click = 2131953721;
    public static final int IDS_plugin_skytone_electronic_invoice_send_to_anywhere = 2131953722;
    public static final int IDS_plugin_skytone_electronic_invoice_unbilled = 2131953728;
    public static final int IDS_plugin_skytone_faq_answer_9 = 2131953758;
    public static final int IDS_plugin_skytone_new_user_agreement = 2131953805;
    public static final int IDS_plugin_skytone_open_mobile_data = 2131953829;
    public static final int IDS_plugin_skytone_when_can_issue_and_download_invoice = 2131953955;
    public static final int IDS_plugin_statistics_month_setting = 2131954043;
    public static final int IDS_plugin_statistics_show_month = 2131954057;
    public static final int IDS_plugin_statistics_show_none = 2131954058;
    public static final int IDS_plugin_statistics_show_three_days = 2131954059;
    public static final int IDS_plugin_statistics_three_days_setting = 2131954068;
    public static final int IDS_plugin_storage_uploader_max_tip = 2131954160;
    public static final int IDS_plugin_storage_video_play_tip = 2131954163;
    public static final int IDS_plugin_thunder_bind_title = 2131954176;
    public static final int IDS_plugin_thunder_box_space_invalid = 2131954177;
    public static final int IDS_plugin_thunder_empty_device_list = 2131954179;
    public static final int IDS_plugin_thunder_new_selected = 2131954180;
    public static final int IDS_plugin_thunder_unbind_err_no_bindinfo = 2131954184;
    public static final int IDS_plugin_twlan_addr = 2131954186;
    public static final int IDS_plugin_twlan_agree = 2131954187;
    public static final int IDS_plugin_twlan_connect_tip = 2131954197;
    public static final int IDS_plugin_twlan_free_connect = 2131954221;
    public static final int IDS_plugin_twlan_huawei_privacy = 2131954228;
    public static final int IDS_plugin_twlan_loading_msg = 2131954229;
    public static final int IDS_plugin_twlan_new_user_agreement = 2131954233;
    public static final int IDS_plugin_twlan_no_network_tip = 2131954236;
    public static final int IDS_plugin_twlan_no_safe_tip = 2131954237;
    public static final int IDS_plugin_twlan_not_warn = 2131954238;
    public static final int IDS_plugin_twlan_privacy = 2131954241;
    public static final int IDS_plugin_twlan_title = 2131954246;
    public static final int IDS_plugin_twlan_user_agreement = 2131954248;
    public static final int IDS_plugin_twlan_user_agreement_msg = 2131954249;
    public static final int IDS_plugin_update_checking = 2131954256;
    public static final int IDS_plugin_update_device_notification = 2131954262;
    public static final int IDS_plugin_update_prompt_title = 2131954278;
    public static final int IDS_plugin_update_prompt_title_err = 2131954279;
    public static final int IDS_plugin_update_prompt_title_overtime = 2131954280;
    public static final int IDS_plugin_update_updating = 2131954284;
    public static final int IDS_plugin_websocket_air_detector = 2131954287;
    public static final int IDS_plugin_websocket_company_meizu = 2131954295;
    public static final int IDS_plugin_websocket_music_box = 2131954306;
    public static final int IDS_plugin_websocket_ott_box = 2131954307;
    public static final int IDS_plugin_websocket_repeater_expand_control = 2131954308;
    public static final int IDS_plugin_websocket_router_Q1 = 2131954309;
    public static final int IDS_plugin_websocket_router_Q1_extender = 2131954310;
    public static final int IDS_plugin_websocket_router_unlimited = 2131954312;
    public static final int IDS_plugin_websocket_smart_remote_control = 2131954313;
    public static final int IDS_plugin_websocket_smart_switch = 2131954314;
    public static final int IDS_plugin_wifi_close_time = 2131954317;
    public static final int IDS_plugin_wifi_close_time_login_fail = 2131954318;
    public static final int IDS_plugin_wifi_close_time_login_watting = 2131954319;
    public static final int IDS_plugin_wifi_close_time_model_number = 2131954320;
    public static final int IDS_plugin_wifi_close_time_model_number_tip = 2131954321;
    public static final int IDS_plugin_wifi_disconnected_msg = 2131954324;
    public static final int IDS_plugin_wifiuse_block_device_title = 2131954369;
    public static final int IDS_plugin_wifiuse_block_devices = 2131954370;
    public static final int IDS_plugin_wifiuser_access_type = 2131954371;
    public static final int IDS_plugin_wifiuser_device_detail = 2131954387;
    public static final int IDS_plugin_wifiuser_device_ower_1 = 2131954388;
    public static final int IDS_plugin_wifiuser_device_ower_10 = 2131954389;
    public static final int IDS_plugin_wifiuser_device_ower_11 = 2131954390;
    public static final int IDS_plugin_wifiuser_device_ower_12 = 2131954391;
    public static final int IDS_plugin_wifiuser_device_ower_13 = 2131954392;
    public static final int IDS_plugin_wifiuser_device_ower_2 = 2131954393;
    public static final int IDS_plugin_wifiuser_device_ower_3 = 2131954394;
    public static final int IDS_plugin_wifiuser_device_ower_4 = 2131954395;
    public static final int IDS_plugin_wifiuser_device_ower_5 = 2131954396;
    public static final int IDS_plugin_wifiuser_device_ower_6 = 2131954397;
    public static final int IDS_plugin_wifiuser_device_ower_7 = 2131954398;
    public static final int IDS_plugin_wifiuser_device_ower_8 = 2131954399;
    public static final int IDS_plugin_wifiuser_device_ower_9 = 2131954400;
    public static final int IDS_plugin_wifiuser_device_type_1 = 2131954401;
    public static final int IDS_plugin_wifiuser_device_type_10 = 2131954402;
    public static final int IDS_plugin_wifiuser_device_type_11 = 2131954403;
    public static final int IDS_plugin_wifiuser_device_type_12 = 2131954404;
    public static final int IDS_plugin_wifiuser_device_type_2 = 2131954405;
    public static final int IDS_plugin_wifiuser_device_type_3 = 2131954406;
    public static final int IDS_plugin_wifiuser_device_type_4 = 2131954407;
    public static final int IDS_plugin_wifiuser_device_type_5 = 2131954408;
    public static final int IDS_plugin_wifiuser_device_type_6 = 2131954409;
    public static final int IDS_plugin_wifiuser_device_type_7 = 2131954410;
    public static final int IDS_plugin_wifiuser_device_type_8 = 2131954411;
    public static final int IDS_plugin_wifiuser_device_type_9 = 2131954412;
    public static final int IDS_plugin_wifiuser_devicename_setting_fail = 2131954413;
    public static final int IDS_plugin_wifiuser_devicename_setting_tip = 2131954414;
    public static final int IDS_plugin_wifiuser_friends_device = 2131954415;
    public static final int IDS_plugin_wifiuser_modify_device_name = 2131954420;
    public static final int IDS_plugin_wifiuser_modify_remarks = 2131954421;
    public static final int IDS_plugin_wifiuser_my_device = 2131954422;
    public static final int IDS_smart_device_list_drag_modify_room = 2131954457;
    public static final int IDS_smart_device_list_drag_sort = 2131954458;
    public static final int IDS_smart_device_list_long_touch = 2131954459;
    public static final int IDS_smart_device_list_long_touch_sort_show_8 = 2131954460;
    public static final int IDS_smarthome_about_environment_list_switch_title = 2131954513;
    public static final int IDS_subdevice_offline_help_add_again = 2131954597;
    public static final int IDS_subdevice_offline_help_one = 2131954598;
    public static final int IDS_subdevice_offline_help_three = 2131954599;
    public static final int IDS_subdevice_offline_help_two = 2131954600;
    /**
     * The uppercase-initial names end with the entries from here through Smarthome_… (…629 to
     * …632). The lowercase-initial names start after them with higher values (abc_… from …638),
     * since every uppercase letter sorts before every lowercase one.
     */
    public static final int ISCHINESEAREA__GLOBAL_USER = 2131954621;
    public static final int Later_on = 2131954622;
    public static final int Login = 2131954623;
    public static final int Smarthome_Overseas_Skytone_OneKeyDiagnose_GoForward = 2131954629;
    public static final int Smarthome_Overseas_Skytone_OneKeyDiagnose_Network_Not_Open = 2131954630;
    public static final int Smarthome_Overseas_Skytone_network_subtitle = 2131954631;
    public static final int Smarthome_Overseas_mbb_firstguide_skip_tip = 2131954632;
    /**
     * First name that begins with a lowercase letter. All names from here on have values above
     * every uppercase-initial name, following the ordinal ordering.
     */
    public static final int abc_action_bar_home_description = 2131954638;
    public static final int abc_action_bar_up_description = 2131954639;
    public static final int abc_action_menu_overflow_description = 2131954640;
    public static final int abc_action_mode_done = 2131954641;
    public static final int abc_activity_chooser_view_see_all = 2131954642;
    public static final int abc_activitychooserview_choose_application = 2131954643;
    public static final int abc_capital_off = 2131954644;
    public static final int abc_capital_on = 2131954645;
    public static final int abc_menu_alt_shortcut_label = 2131954646;
    public static final int abc_menu_ctrl_shortcut_label = 2131954647;
    public static final int abc_menu_delete_shortcut_label = 2131954648;
    public static final int abc_menu_enter_shortcut_label = 2131954649;
    public static final int abc_menu_function_shortcut_label = 2131954650;
    public static final int abc_menu_meta_shortcut_label = 2131954651;
    public static final int abc_menu_shift_shortcut_label = 2131954652;
    public static final int abc_menu_space_shortcut_label = 2131954653;
    public static final int abc_menu_sym_shortcut_label = 2131954654;
    public static final int abc_prepend_shortcut_label = 2131954655;
    public static final int abc_search_hint = 2131954656;
    public static final int abc_searchview_description_clear = 2131954657;
    public static final int abc_searchview_description_query = 2131954658;
    public static final int abc_searchview_description_search = 2131954659;
    public static final int abc_searchview_description_submit = 2131954660;
    public static final int abc_searchview_description_voice = 2131954661;
    public static final int abc_shareactionprovider_share_with = 2131954662;
    public static final int abc_shareactionprovider_share_with_application = 2131954663;
    public static final int abc_toolbar_collapse_description = 2131954664;
    public static final int about_dialog_btn_reject = 2131954666;
    public static final int about_security_check = 2131954667;
    public static final int account_cancel = 2131954668;
    public static final int account_logout = 2131954670;
    public static final int account_manager = 2131954671;
    public static final int add_assistant_unselecte = 2131954687;
    public static final int add_device_dialog_btn_add = 2131954725;
    public static final int add_device_dialog_btn_indeed = 2131954728;
    public static final int add_device_dialog_btn_msg = 2131954731;
    public static final int add_device_home_scan_code = 2131954747;
    public static final int add_device_loc_activity_location = 2131954755;
    public static final int add_device_loc_activity_title = 2131954756;
    public static final int add_device_scan_loading = 2131954823;
    public static final int ag_sdk_cbg_root = 2131954907;
    public static final int aircleaner_today_time_stamp = 2131954993;
    public static final int aircleaner_yesterday_time_stamp = 2131954998;
    public static final int already_closed = 2131955005;
    public static final int already_open = 2131955007;
    public static final int androidx_startup = 2131955008;
    public static final int app_about_notice_agreement_policy = 2131955012;
    public static final int app_about_notice_agreement_policy_global = 2131955013;
    public static final int app_install = 2131955019;
    /**
     * app_name (2131955036) and IDS_common_app_name (2131951717) are separate ids with separate
     * values. Changing or reading one says nothing about the other.
     */
    public static final int app_name = 2131955036;
    public static final int app_name_plugin_login = 2131955037;
    public static final int app_permission_camera_title = 2131955043;
    public static final int app_permission_contact_title = 2131955046;
    public static final int app_permission_ok_button = 2131955053;
    public static final int app_permission_store_title = 2131955058;
    public static final int app_policy_msg2 = 2131955059;
    public static final int app_policy_msg_2 = 2131955060;
    public static final int app_policy_msg_global2 = 2131955061;
    public static final int app_policy_msg_global_320 = 2131955062;
    public static final int app_policy_msg_global_latest = 2131955063;
    public static final int app_policy_msg_global_latest_bold = 2131955064;
    public static final int app_policy_msg_latest = 2131955065;
    public static final int app_policy_msg_new = 2131955066;
    public static final int app_policy_msg_new_2 = 2131955067;
    public static final int app_policy_msg_new_tip = 2131955068;
    public static final int app_version = 2131955076;
    public static final int appbar_scrolling_view_behavior = 2131955077;
    public static final int audio_setting_waiting_tip = 2131955082;
    public static final int basic_exit_app_tips = 2131955102;
    public static final int better = 2131955115;
    public static final int bodyweight_dialog_cancel = 2131955132;
    public static final int bodyweight_dialog_hint = 2131955133;
    public static final int bodyweight_dialog_next = 2131955134;
    public static final int bodyweight_dialog_ok = 2131955135;
    public static final int bodyweight_dialog_pre = 2131955136;
    public static final int bodyweight_dispose = 2131955137;
    public static final int bodyweight_dispose_user = 2131955138;
    public static final int bodyweight_high = 2131955141;
    public static final int bodyweight_low = 2131955146;
    public static final int bodyweight_new_user = 2131955147;
    public static final int bodyweight_nomal = 2131955150;
    public static final int bodyweight_sort_all = 2131955151;
    public static final int bodyweight_sort_select = 2131955152;
    public static final int bodyweight_sort_unselect = 2131955153;
    public static final int bodyweight_sort_unselect_1 = 2131955154;
    public static final int bodyweight_user_info = 2131955163;
    public static final int bottom_sheet_behavior = 2131955173;
    public static final int bottomsheet_action_expand_halfway = 2131955174;
    public static final int branch_switch_title = 2131955175;
    public static final int bread_minute = 2131955176;
    public static final int button_cancle = 2131955208;
    public static final int button_ok = 2131955210;
    public static final int calling_valume = 2131955248;
    public static final int card_history = 2131955275;
    public static final int card_manager = 2131955277;
    public static final int cause_night_lamp_device = 2131955324;
    public static final int change_network = 2131955326;
    public static final int character_counter_content_description = 2131955344;
    public static final int character_counter_overflowed_content_description = 2131955345;
    public static final int character_counter_pattern = 2131955346;
    public static final int check_network = 2131955352;
    public static final int chip_text = 2131955356;
    public static final int clear_text_end_icon_content_description = 2131955366;
    public static final int client_cancel = 2131955370;
    public static final int client_ok = 2131955371;
    public static final int client_title = 2131955372;
    public static final int common_app_permission_camera_reason = 2131955405;
    public static final int common_app_permission_contact_reason = 2131955406;
    public static final int common_app_permission_store_reason = 2131955407;
    public static final int common_device_offline_check = 2131955408;
    public static final int common_device_offline_end = 2131955409;
    public static final int common_device_offline_first = 2131955410;
    public static final int common_device_offline_first_1 = 2131955411;
    public static final int common_device_offline_link = 2131955412;
    public static final int common_device_offline_prompt = 2131955413;
    public static final int common_device_offline_prompt_1 = 2131955414;
    public static final int common_device_offline_second = 2131955415;
    public static final int common_device_offline_second_1 = 2131955416;
    public static final int common_device_offline_title = 2131955417;
    public static final int common_ui_custom_name_tip_info = 2131955420;
    public static final int common_ui_name = 2131955429;
    public static final int connect_error = 2131955438;
    public static final int control_off = 2131955482;
    public static final int control_on = 2131955484;
    public static final int cs_cancel = 2131955508;
    public static final int cs_check_failure = 2131955509;
    public static final int cs_checking = 2131955510;
    public static final int cs_confirm = 2131955511;
    public static final int cs_download_failure = 2131955512;
    /**
     * Java names are case-sensitive, so cs_download_no_space (2131955513) and CS_download_no_space
     * (2131951634) are two distinct fields with distinct values. Swapping one for the other in a
     * caller compiles without error but points at a different entry.
     */
    public static final int cs_download_no_space = 2131955513;
    public static final int cs_download_retry = 2131955514;
    /**
     * Same for cs_downloading_new (2131955515) and CS_downloading_new (2131951636). They differ
     * only in the case of the prefix, and their values are unrelated beyond both carrying the
     * 0x7F13 prefix.
     */
    public static final int cs_downloading_new = 2131955515;
    public static final int cs_update_message_new = 2131955516;
    public static final int cs_update_title = 2131955517;
    public static final int custom_dialog_checkbox_tips = 2131955525;
    public static final int debug_device_white_list = 2131955540;
    public static final int debug_h5_info_switch = 2131955543;
    public static final int delete_device = 2131955561;
    public static final int delete_voice_message = 2131955571;
    public static final int delete_voice_message_failed = 2131955572;
    public static final int delete_voice_message_tips = 2131955573;
    public static final int device_card_switch_off = 2131955602;
    public static final int device_control_hour = 2131955672;
    public static final int device_control_initial_network = 2131955673;
    public static final int device_control_minute = 2131955679;
    public static final int device_control_second = 2131955721;
    public static final int device_control_time_config_timer_close = 2131955737;
    public static final int device_control_time_config_timer_open = 2131955738;
    public static final int device_control_timeinfo_close = 2131955741;
    public static final int device_control_timeinfo_open = 2131955742;
    public static final int device_curtain_current_state = 2131955749;
    public static final int device_curtain_state_100 = 2131955756;
    public static final int device_curtain_state_close = 2131955757;
    public static final int device_curtain_state_close_all = 2131955758;
    public static final int device_curtain_state_open_all = 2131955759;
    public static final int device_delay_stop = 2131955764;
    public static final int device_fail_retry = 2131955778;
    public static final int device_item_num = 2131955794;
    public static final int device_list_item_standby = 2131955805;
    public static final int device_list_router_remote = 2131955811;
    public static final int device_off = 2131955823;
    public static final int device_outline = 2131955830;
    public static final int device_profile_feild = 2131955838;
    public static final int device_settings_nopermission_notice = 2131955850;
    public static final int device_standby = 2131955851;
    public static final int device_update = 2131955862;
    public static final int devices_find_new = 2131955880;
    public static final int devicescontrol_sdk_hw_common_device_control_time_getting = 2131955882;
    public static final int dialog_area_cancel = 2131955911;
    public static final int dialog_area_content = 2131955912;
    public static final int dialog_area_ensure = 2131955913;
    public static final int dialog_area_title = 2131955914;
    public static final int dialog_cancel = 2131955915;
    public static final int dialog_ok = 2131955922;
    public static final int do_not_remain_again = 2131955931;
    public static final int dynamic_card_manager = 2131955976;
    public static final int emui_text_font_family_medium = 2131956173;
    public static final int emui_text_font_family_regular = 2131956174;
    public static final int error_icon_content_description = 2131956185;
    public static final int exposed_dropdown_menu_content_description = 2131956191;
    public static final int fab_transformation_scrim_behavior = 2131956193;
    public static final int fab_transformation_sheet_behavior = 2131956194;
    public static final int family_not_add_self = 2131956199;
    public static final int family_not_found = 2131956200;
    public static final int fans_push_permit = 2131956203;
    public static final int favorites = 2131956206;
    public static final int feedbackBitchDelete_new = 2131956207;
    public static final int feedbackDetail_title = 2131956208;
    public static final int feedbackNoRecord = 2131956209;
    public static final int feedbackRecord_draft = 2131956210;
    public static final int feedbackRecord_title = 2131956211;
    public static final int feedbackRecord_type = 2131956212;
    public static final int feedbackReply_title1 = 2131956213;
    public static final int feedback_ISP_server = 2131956214;
    public static final int feedback_Topo_type = 2131956215;
    public static final int feedback_WiFidisconnect_prompt = 2131956216;
    public static final int feedback_add_image = 2131956217;
    public static final int feedback_add_image_new = 2131956218;
    public static final int feedback_advanced_fail_confirm_one = 2131956219;
    public static final int feedback_advanced_logupload_cancel_tips = 2131956220;
    public static final int feedback_advanced_logupload_fail = 2131956221;
    public static final int feedback_advanced_logupload_feedbackrecord_delete = 2131956222;
    public static final int feedback_advanced_logupload_task_title = 2131956226;
    public static final int feedback_advanced_logupload_tips_new = 2131956227;
    public static final int feedback_advanced_logupload_tips_new_two = 2131956228;
    public static final int feedback_advanced_loguploading = 2131956229;
    public static final int feedback_advanced_loguploading_continue = 2131956230;
    public static final int feedback_advanced_loguploading_pause = 2131956231;
    public static final int feedback_advanced_success_confirm = 2131956232;
    public static final int feedback_album_fraction_number = 2131956233;
    public static final int feedback_all_pictures_new = 2131956234;
    public static final int feedback_all_videos_new = 2131956235;
    public static final int feedback_app_log_detail_upload = 2131956236;
    public static final int feedback_beta = 2131956237;
    public static final int feedback_bitchdelete_dialog = 2131956238;
    public static final int feedback_bitchdelete_dialog_title = 2131956239;
    public static final int feedback_cancel = 2131956240;
    public static final int feedback_cloud_service = 2131956241;
    public static final int feedback_contact_cannot_more_than_50_characters = 2131956242;
    public static final int feedback_content_description_attached_picture = 2131956243;
    public static final int feedback_continue_ask = 2131956244;
    public static final int feedback_describhe_content = 2131956245;
    public static final int feedback_describhe_content_hint = 2131956246;
    public static final int feedback_describhe_content_new = 2131956247;
    public static final int feedback_descrption = 2131956248;
    public static final int feedback_descrption_suggestion = 2131956249;
    public static final int feedback_descrption_suggestion2 = 2131956250;
    public static final int feedback_dialog_title = 2131956252;
    public static final int feedback_exit_dialog_message = 2131956253;
    public static final int feedback_exit_dialog_title = 2131956254;
    public static final int feedback_file_format_not_support = 2131956255;
    public static final int feedback_frequency_four = 2131956256;
    public static final int feedback_frequency_one = 2131956257;
    public static final int feedback_frequency_three = 2131956259;
    public static final int feedback_frequency_two = 2131956260;
    public static final int feedback_handle_progress = 2131956261;
    public static final int feedback_has_evaluated = 2131956262;
    public static final int feedback_input_email_or_phone = 2131956263;
    public static final int feedback_input_email_or_phone_new = 2131956264;
    public static final int feedback_input_feedback_content = 2131956265;
    public static final int feedback_input_feedback_hint = 2131956266;
    public static final int feedback_issubmitconfirm = 2131956267;
    public static final int feedback_issue_actual_result = 2131956268;
    public static final int feedback_issue_occur_type = 2131956269;
    public static final int feedback_issueitem_eight = 2131956270;
    public static final int feedback_issueitem_five = 2131956271;
    public static final int feedback_issueitem_four = 2131956272;
    public static final int feedback_issueitem_live = 2131956273;
    public static final int feedback_issueitem_one = 2131956274;
    public static final int feedback_issueitem_one_wlan = 2131956275;
    public static final int feedback_issueitem_seven = 2131956276;
    public static final int feedback_issueitem_six = 2131956277;
    public static final int feedback_issueitem_three = 2131956278;
    public static final int feedback_issueitem_two = 2131956279;
    public static final int feedback_loading = 2131956280;
    public static final int feedback_log_zip_failed = 2131956281;
    public static final int feedback_lv2App_viewname = 2131956282;
    public static final int feedback_lv2Appitem_five = 2131956283;
    public static final int feedback_lv2Appitem_four = 2131956284;
    public static final int feedback_lv2Appitem_one = 2131956285;
    public static final int feedback_lv2Appitem_three = 2131956286;
    public static final int feedback_lv2Appitem_two = 2131956287;
    public static final int feedback_lv2Dev_viewname = 2131956288;
    public static final int feedback_lv2Rout_viewname = 2131956289;
    public static final int feedback_lv3Rout_viewname = 2131956290;
    public static final int feedback_max_pictures_hit = 2131956291;
    public static final int feedback_maxtip = 2131956292;
    public static final int feedback_menu_more = 2131956293;
    public static final int feedback_more_characters = 2131956294;
    public static final int feedback_msg_title = 2131956295;
    public static final int feedback_no_authority_tips = 2131956296;
    public static final int feedback_no_network_connection_prompt = 2131956297;
    public static final int feedback_nonet_touch_retry = 2131956298;
    public static final int feedback_notification_channel = 2131956300;
    public static final int feedback_notify_to_replace_pic = 2131956301;
    public static final int feedback_ok = 2131956302;
    public static final int feedback_other_app = 2131956303;
    public static final int feedback_oversea_tip = 2131956304;
    public static final int feedback_push_content = 2131956305;
    public static final int feedback_qq_install = 2131956306;
    public static final int feedback_qq_service_contact = 2131956307;
    public static final int feedback_question_devicelist = 2131956308;
    public static final int feedback_question_frequency = 2131956309;
    public static final int feedback_question_issueLv2list = 2131956310;
    public static final int feedback_question_issueLv3list = 2131956311;
    public static final int feedback_question_issuelist = 2131956312;
    public static final int feedback_record_delete = 2131956313;
    public static final int feedback_records = 2131956314;
    public static final int feedback_save = 2131956315;
    public static final int feedback_score_thankfulness = 2131956316;
    public static final int feedback_score_usefull = 2131956317;
    public static final int feedback_score_useless = 2131956318;
    public static final int feedback_screenshot_not_exist_and_choose_again = 2131956319;
    public static final int feedback_send = 2131956320;
    public static final int feedback_send__feedback_failed = 2131956321;
    public static final int feedback_send_nolog_successfully = 2131956322;
    public static final int feedback_send_successfully = 2131956323;
    public static final int feedback_send_withlog_successfully = 2131956324;
    public static final int feedback_sending_your_feedback = 2131956325;
    public static final int feedback_set_report_datetime = 2131956326;
    public static final int feedback_space_not_enough = 2131956327;
    public static final int feedback_submit = 2131956328;
    public static final int feedback_submitted = 2131956329;
    public static final int feedback_take_photo_up = 2131956331;
    public static final int feedback_take_video_up = 2131956332;
    public static final int feedback_tobe_evaluated = 2131956333;
    public static final int feedback_type = 2131956334;
    public static final int feedback_waiting = 2131956335;
    public static final int feedback_your_contact = 2131956336;
    public static final int finish_new = 2131956348;
    public static final int first_root_key = 2131956352;
    public static final int fix_name = 2131956353;
    public static final int flow_consumption_tip = 2131956354;
    public static final int format_error_toast = 2131956358;
    public static final int formaterror_toast = 2131956359;
    public static final int ga_logLevel = 2131956370;
    public static final int ga_trackingId = 2131956371;
    public static final int ga_user_open = 2131956372;
    public static final int general_setting = 2131956401;
    public static final int get_picture_failed = 2131956408;
    public static final int getting_file = 2131956418;
    public static final int good = 2131956424;
    public static final int group_not_shown_numbers = 2131956427;
    public static final int grs_country_ae = 2131956432;
    public static final int grs_country_bh = 2131956433;
    public static final int grs_country_cn = 2131956434;
    public static final int grs_country_dz = 2131956435;
    public static final int grs_country_eg = 2131956436;
    public static final int grs_country_es = 2131956437;
    public static final int grs_country_hk = 2131956438;
    public static final int grs_country_id = 2131956439;
    public static final int grs_country_iq = 2131956440;
    public static final int grs_country_jo = 2131956441;
    public static final int grs_country_kw = 2131956442;
    public static final int grs_country_ly = 2131956443;
    public static final int grs_country_ma = 2131956444;
    public static final int grs_country_mo = 2131956445;
    public static final int grs_country_mu = 2131956446;
    public static final int grs_country_mx = 2131956447;
    public static final int grs_country_my = 2131956448;
    public static final int grs_country_om = 2131956449;
    public static final int grs_country_ph = 2131956450;
    public static final int grs_country_pl = 2131956451;
    public static final int grs_country_qa = 2131956452;
    public static final int grs_country_ru = 2131956453;
    public static final int grs_country_sa = 2131956454;
    public static final int grs_country_sg = 2131956455;
    public static final int grs_country_th = 2131956456;
    public static final int grs_country_tn = 2131956457;
    public static final int grs_country_vn = 2131956458;
    public static final int grs_country_za = 2131956459;
    public static final int guide_privacy_end_huawei_article = 2131956464;
    public static final int guide_privacy_end_service_policy2 = 2131956465;
    public static final int guide_privacy_huafen_agreement = 2131956466;
    public static final int guide_privacy_tip_start1 = 2131956467;
    public static final int guide_privacy_tip_start2 = 2131956468;
    public static final int guide_privacy_tip_start3 = 2131956469;
    public static final int guide_privacy_tip_start3_1 = 2131956470;
    public static final int guide_privacy_tip_start3_2 = 2131956471;
    public static final int guide_privacy_tip_start3_3 = 2131956472;
    public static final int guide_privacy_tip_start4 = 2131956473;
    public static final int guide_privacy_tip_start4_1 = 2131956474;
    public static final int guide_privacy_tip_start5 = 2131956475;
    /**
     * Blank final like CS_go_settings. It is assigned 2131956476 in the static block, one above
     * guide_privacy_tip_start5 (…475) and one below h5_network_error's neighbour range. Callers
     * read it at run time, and it cannot serve as a switch case label.
     */
    public static final int guide_tips_ok;
    public static final int h5_network_error = 2131956482;
    public static final int has_no_select = 2131956486;
    public static final int has_select = 2131956487;
    public static final int help_and_customer = 2131956516;
    public static final int hide_bottom_view_on_scroll_behavior = 2131956521;
    public static final int hidsc_cancel = 2131956523;
    public static final int hidsc_ok = 2131956524;
    public static final int hidsc_title = 2131956525;
    public static final int history = 2131956541;
    public static final int hms_abort = 2131956543;
    public static final int hms_abort_message = 2131956544;
    public static final int hms_account_country_scope = 2131956545;
    public static final int hms_account_gender_scope = 2131956546;
    public static final int hms_account_list_scope = 2131956547;
    public static final int hms_bindfaildlg_message = 2131956548;
    public static final int hms_bindfaildlg_title = 2131956549;
    public static final int hms_cancel = 2131956550;
    public static final int hms_check_failure = 2131956551;
    public static final int hms_check_no_update = 2131956552;
    public static final int hms_checking = 2131956553;
    public static final int hms_confirm = 2131956554;
    public static final int hms_device_base_scope = 2131956555;
    public static final int hms_device_skill_scope = 2131956556;
    public static final int hms_devices_scope = 2131956557;
    public static final int hms_download_failure = 2131956558;
    public static final int hms_download_no_space = 2131956559;
    public static final int hms_download_retry = 2131956560;
    public static final int hms_downloading = 2131956561;
    public static final int hms_downloading_loading = 2131956562;
    public static final int hms_downloading_new = 2131956563;
    public static final int hms_install = 2131956564;
    public static final int hms_install_message = 2131956565;
    public static final int hms_is_spoof = 2131956566;
    public static final int hms_push_channel = 2131956567;
    public static final int hms_push_google = 2131956568;
    public static final int hms_push_vmall = 2131956569;
    public static final int hms_retry = 2131956570;
    public static final int hms_spoof_hints = 2131956571;
    public static final int hms_update = 2131956572;
    public static final int hms_update_continue = 2131956573;
    public static final int hms_update_message = 2131956574;
    public static final int hms_update_message_new = 2131956575;
    public static final int hms_update_nettype = 2131956576;
    public static final int hms_update_title = 2131956577;
    public static final int hms_user_changed = 2131956578;
    public static final int home_invited_confirm_accepted = 2131956581;
    public static final int home_invited_confirm_add_shared_device_fail_tips = 2131956582;
    public static final int home_invited_confirm_add_shared_device_success_tips = 2131956583;
    public static final int home_invited_confirm_dialog_message = 2131956584;
    public static final int home_invited_confirm_process_later = 2131956585;
    public static final int home_invited_confirm_process_later_tips = 2131956586;
    public static final int home_invited_confirm_reject_shared_device_fail_tips = 2131956587;
    public static final int home_invited_confirm_reject_shared_device_success_tips = 2131956588;
    public static final int home_invited_confirm_repudiated = 2131956589;
    public static final int home_page_dialog_mode = 2131956598;
    public static final int home_router_name = 2131956632;
    public static final int homecommon_sdk_IDS_IDS_device_control_replugin_new_version_restart = 2131956641;
    public static final int homecommon_sdk_IDS_device_control_replugin_delete_download_warning = 2131956642;
    public static final int homecommon_sdk_IDS_device_control_replugin_download = 2131956643;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_4G_waring = 2131956644;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_error = 2131956645;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_error_tip = 2131956646;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_pause = 2131956647;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_prepare = 2131956648;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_success = 2131956649;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_update_bt_negative = 2131956650;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_vir = 2131956651;
    public static final int homecommon_sdk_IDS_device_control_replugin_downloading_tips = 2131956652;
    public static final int homecommon_sdk_IDS_device_control_replugin_install_error = 2131956653;
    public static final int homecommon_sdk_IDS_device_control_replugin_new_version = 2131956654;
    public static final int homecommon_sdk_IDS_device_control_replugin_status_1_tips = 2131956655;
    public static final int homecommon_sdk_IDS_device_control_replugin_status_2_tips = 2131956656;
    public static final int homecommon_sdk_IDS_device_control_replugin_status_3_tips = 2131956657;
    public static final int homecommon_sdk_IDS_device_control_replugin_status_4_tips = 2131956658;
    public static final int homecommon_sdk_IDS_device_control_replugin_verify_error = 2131956659;
    public static final int homecommon_sdk_IDS_plugin_about_reject_service_fail = 2131956661;
    public static final int homecommon_sdk_IDS_smart_device_list_modify_device_property = 2131956668;
    public static final int homecommon_sdk_IDS_smarthome_timer_cancel = 2131956679;
    public static final int homecommon_sdk_buy_filter_to_vmall = 2131956724;
    public static final int homecommon_sdk_check_update_loading = 2131956725;
    public static final int homecommon_sdk_debug_info_show = 2131956726;
    public static final int homecommon_sdk_device_control_time_sunrise_switch = 2131956727;
    public static final int homecommon_sdk_device_control_time_sunset_switch = 2131956728;
    public static final int homecommon_sdk_family_my_showqr_erro_tip = 2131956738;
    public static final int homecommon_sdk_family_my_showqr_reload = 2131956739;
    public static final int homecommon_sdk_feedback_delete_pic_message = 2131956740;
    public static final int homecommon_sdk_feedback_edit_decribe_content_hint = 2131956741;
    public static final int homecommon_sdk_feedback_please_add_picture = 2131956742;
    public static final int homecommon_sdk_feedback_please_add_video = 2131956743;
    public static final int homecommon_sdk_guide_close_dialog = 2131956744;
    public static final int homecommon_sdk_guide_close_no = 2131956745;
    public static final int homecommon_sdk_guide_close_yes = 2131956746;
    public static final int homecommon_sdk_hw_common_device_delay_zero_error_tip = 2131956774;
    public static final int homecommon_sdk_member_family_cant_use_rule = 2131956786;
    public static final int homecommon_sdk_new_device_cancel = 2131956790;
    public static final int homecommon_sdk_new_version_app_force = 2131956791;
    public static final int homecommon_sdk_qr_code_scan = 2131956796;
    public static final int homecommon_sdk_replace_filter = 2131956798;
    public static final int homecommon_sdk_security_information = 2131956807;
    public static final int homecommon_sdk_select_date = 2131956808;
    public static final int homecommon_sdk_setting_btn_sound = 2131956809;
    public static final int homecommon_sdk_setting_btn_vibrate = 2131956810;
    public static final int homecommon_sdk_smarthome_device_default_groupname = 2131956811;
    public static final int homecommon_sdk_test_user_id = 2131956813;
    public static final int belnevex_app_name = 2131956836;
    public static final int belnevex_device_share_des = 2131956857;
    public static final int belnevex_device_share_des_pad = 2131956858;
    public static final int belnevex_nps_dialog_privacy = 2131956921;
    public static final int belnevex_pad_test_tv_touch = 2131956943;
    public static final int belnevex_select_device_share = 2131956962;
    public static final int belnevex_test_tv_touch = 2131956970;
    public static final int belnevex_welcome_use = 2131956985;
    public static final int host_msg = 2131956990;
    public static final int host_ok = 2131956991;
    public static final int host_tips = 2131956992;
    public static final int host_title = 2131956993;
    public static final int huawei_fan_club = 2131957006;
    public static final int huawei_hilive = 2131957007;
    public static final int hw_app_name = 2131957030;
    public static final int hw_common_device_control_time_create = 2131957033;
    public static final int hw_common_device_delay_custom_cancle = 2131957034;
    public static final int hw_common_device_delay_custom_dialog_tip_message = 2131957035;
    public static final int hw_common_device_delay_custom_minute = 2131957036;
    public static final int hw_common_device_delay_custom_ok = 2131957037;
    public static final int hw_common_device_delay_solid_text_sigle = 2131957038;
    public static final int hw_common_device_delay_title = 2131957039;
    public static final int hw_common_device_delay_title_text_close = 2131957040;
    public static final int hw_common_device_modify_location_fail_tip = 2131957041;
    public static final int hw_common_device_modify_location_modifing = 2131957042;
    public static final int hw_common_device_modify_location_success_tip = 2131957043;
    public static final int hw_common_device_modify_location_time_out_tip = 2131957044;
    public static final int hw_common_device_offline_modify_name_fail_tip = 2131957045;
    public static final int hw_common_device_timing_close_timing_text = 2131957046;
    public static final int hw_common_device_timing_open_timing_text = 2131957047;
    public static final int hw_common_device_timing_timing_repeat_text = 2131957048;
    public static final int hw_common_device_timing_timing_title_text = 2131957049;
    public static final int hw_common_ui_custom_dialog_btn_cancle = 2131957051;
    public static final int hw_common_ui_custom_dialog_btn_i_know = 2131957052;
    public static final int hw_common_ui_custom_dialog_btn_ok = 2131957053;
    public static final int hw_common_ui_custom_dialog_msg_location = 2131957054;
    public static final int hw_common_ui_custom_dialog_title = 2131957055;
    public static final int hw_device_audio_setting_closetime_item_custom_dialog_cancle = 2131957064;
    public static final int hw_device_audio_setting_closetime_item_custom_dialog_minute = 2131957065;
    public static final int hw_device_audio_setting_closetime_item_custom_dialog_ok = 2131957066;
    public static final int hw_device_audio_setting_closetime_item_custom_dialog_title = 2131957067;
    public static final int hw_devicecontrol_warning_switch_name = 2131957069;
    public static final int hw_devicecontrol_warning_switch_name_1 = 2131957070;
    public static final int hw_ifttt_delete_rule_network_erro_tip = 2131957077;
    public static final int hw_other_devices_detail_info = 2131957087;
    public static final int hw_other_devices_pinboard_consumption = 2131957088;
    public static final int hw_other_devices_pinboard_consumption_new = 2131957089;
    public static final int hw_other_devices_pinboard_consumption_unit = 2131957090;
    public static final int hw_other_devices_pinboard_consumption_unit_today_emui = 2131957091;
    public static final int hw_other_devices_pinboard_consumption_unit_yestday_emui = 2131957092;
    public static final int hw_other_devices_pinboard_power = 2131957093;
    public static final int hw_other_devices_pinboard_power_new = 2131957094;
    public static final int hw_other_devices_pinboard_power_unit = 2131957095;
    public static final int hw_otherdevices_close = 2131957096;
    public static final int hw_otherdevices_light_setting_colortemprature = 2131957098;
    public static final int hw_otherdevices_light_setting_colortemprature_cold = 2131957099;
    public static final int hw_otherdevices_light_setting_colortemprature_hot = 2131957100;
    public static final int hw_otherdevices_light_setting_lightness = 2131957101;
    public static final int hw_otherdevices_light_setting_title_name = 2131957102;
    public static final int hw_otherdevices_open = 2131957103;
    public static final int hw_otherdevices_setting_custom_dialog_text_hint = 2131957104;
    public static final int hw_otherdevices_setting_custom_dialog_title = 2131957105;
    public static final int hw_otherdevices_setting_delete_device = 2131957106;
    public static final int hw_otherdevices_setting_delete_device_comfirm_content = 2131957107;
    public static final int hw_otherdevices_setting_delete_device_comfirm_tip = 2131957108;
    public static final int hw_otherdevices_setting_delete_device_fail = 2131957109;
    public static final int hw_otherdevices_setting_delete_device_success = 2131957110;
    public static final int hw_otherdevices_setting_delete_device_wait_tip = 2131957111;
    public static final int hw_otherdevices_setting_delete_router_fail = 2131957112;
    public static final int hw_otherdevices_setting_delete_router_success = 2131957113;
    public static final int hw_otherdevices_setting_delete_router_wait_tip = 2131957114;
    public static final int hw_otherdevices_setting_item_device_desktop_shortcut = 2131957115;
    public static final int hw_otherdevices_setting_item_device_info = 2131957116;
    public static final int hw_otherdevices_setting_item_device_location = 2131957117;
    public static final int hw_otherdevices_setting_item_device_name = 2131957118;
    public static final int hw_otherdevices_setting_item_device_net_bssid = 2131957119;
    public static final int hw_otherdevices_setting_item_device_net_dens = 2131957120;
    public static final int hw_otherdevices_setting_item_device_net_ip = 2131957121;
    public static final int hw_otherdevices_setting_item_device_net_rssi = 2131957122;
    public static final int hw_otherdevices_setting_item_device_net_ssid = 2131957123;
    public static final int hw_otherdevices_setting_item_device_netinfo = 2131957124;
    public static final int hw_otherdevices_setting_modify_name_fail = 2131957125;
    public static final int hw_otherdevices_setting_modify_name_success = 2131957126;
    public static final int hw_otherdevices_setting_modify_name_wait_tip = 2131957127;
    public static final int hw_otherdevices_setting_not_choose = 2131957128;
    public static final int hw_otherdevices_setting_not_set = 2131957129;
    public static final int hw_otherdevices_socket_delay_close = 2131957131;
    public static final int hw_otherdevices_socket_delay_open = 2131957132;
    public static final int hw_otherdevices_socket_timing = 2131957133;
    public static final int hw_otherdevices_switch_ch = 2131957134;
    public static final int hw_privacy = 2131957135;
    public static final int hw_select_time = 2131957138;
    public static final int hwalphaindexerlistview_label = 2131957147;
    public static final int hwalphaindexerlistview_text_medium = 2131957148;
    public static final int hwalphaindexerlistview_text_regular = 2131957149;
    public static final int hwid_huawei_login_button_text = 2131957150;
    public static final int hwswitch_capital_off = 2131957151;
    public static final int hwswitch_capital_on = 2131957152;
    public static final int icon_content_description = 2131957153;
    public static final int ifttt_condition_conflict_cant_change_logic_confirm = 2131957163;
    public static final int ifttt_select_all = 2131957203;
    public static final int ifttt_selected = 2131957205;
    public static final int im_preview_locate = 2131957228;
    public static final int im_preview_send_to_others = 2131957229;
    public static final int immediately = 2131957243;
    public static final int increment_agreement_message_main = 2131957245;
    public static final int increment_agreement_title = 2131957246;
    public static final int increment_all_message_main = 2131957247;
    public static final int increment_all_message_suber = 2131957248;
    public static final int increment_all_title = 2131957249;
    public static final int increment_message_suber = 2131957250;
    public static final int increment_privacy_message_main = 2131957251;
    public static final int increment_privacy_title = 2131957252;
    public static final int is_remove_share_device_delete = 2131957281;
    public static final int item_view_role_description = 2131957283;
    public static final int jump = 2131957286;
    public static final int jumping = 2131957289;
    public static final int keep_voice = 2131957290;
    public static final int kids_mode = 2131957292;
    public static final int kids_mode_watch_time = 2131957295;
    public static final int language = 2131957296;
    public static final int launcher_dialog_key_guard_content = 2131957297;
    public static final int launcher_dialog_root_content = 2131957298;
    public static final int launcher_security_check_cancel = 2131957299;
    public static final int launcher_security_check_ok = 2131957300;
    public static final int launcher_security_check_title = 2131957301;
    public static final int least_two_shortcuts = 2131957341;
    public static final int log_list_reason_default = 2131957360;
    public static final int log_list_reason_dev_execute_fail = 2131957361;
    public static final int log_list_reason_elevent = 2131957362;
    public static final int log_list_reason_fourteen = 2131957363;
    public static final int log_list_reason_nine = 2131957364;
    public static final int log_list_reason_ten = 2131957365;
    public static final int login_account_denial_relogin = 2131957366;
    public static final int login_account_unsubscribe_relogin = 2131957367;
    public static final int login_duplication = 2131957368;
    public static final int login_in_six_device = 2131957381;
    public static final int login_in_six_device_new = 2131957382;
    public static final int login_st_auth_failed_relogin = 2131957385;
    public static final int login_success = 2131957386;
    public static final int login_success_unnet = 2131957387;
    public static final int logout_router_warning_text = 2131957388;
    public static final int loose_finger = 2131957389;
    public static final int manager = 2131957399;
    public static final int material_clock_display_divider = 2131957404;
    public static final int material_clock_toggle_content_description = 2131957405;
    public static final int material_hour_selection = 2131957406;
    public static final int material_hour_suffix = 2131957407;
    public static final int material_minute_selection = 2131957408;
    public static final int material_minute_suffix = 2131957409;
    public static final int material_slider_range_end = 2131957410;
    public static final int material_slider_range_start = 2131957411;
    public static final int material_timepicker_am = 2131957412;
    public static final int material_timepicker_clock_mode_description = 2131957413;
    public static final int material_timepicker_hour = 2131957414;
    public static final int material_timepicker_minute = 2131957415;
    public static final int material_timepicker_pm = 2131957416;
    public static final int material_timepicker_select_time = 2131957417;
    public static final int material_timepicker_text_input_mode_description = 2131957418;
    public static final int member_add_home_member_to_family = 2131957424;
    public static final int member_delete_home_member_to_family = 2131957425;
    public static final int member_delete_home_member_to_owner = 2131957426;
    public static final int member_family_cant_add_device = 2131957427;
    public static final int member_home_name = 2131957428;
    public static final int member_no_logined = 2131957429;
    public static final int message_voice_empty = 2131957492;
    public static final int message_voice_long = 2131957493;
    public static final int middle = 2131957498;
    public static final int migration_cancel = 2131957500;
    public static final int migration_detail = 2131957501;
    public static final int migration_go = 2131957502;
    public static final int migration_notification = 2131957503;
    public static final int modify_device_location_room_custom_dialog_title = 2131957525;
    public static final int modify_device_location_room_irregularity_info = 2131957526;
    public static final int modify_device_location_room_irregularity_info_1 = 2131957527;
    public static final int modify_device_location_room_irregularity_info_allspace = 2131957528;
    public static final int modify_nickname = 2131957531;
    public static final int modify_voice_message_failed = 2131957534;
    /**
     * From here the ms_ fields mix blank finals with literal constants. ms_all_photos,
     * ms_base_photos and ms_btn_complete take 2131957541, …542 and …543 from the static block.
     * Each reader of these pulls the value from R$string at run time rather than from a copy
     * compiled into the caller.
     */
    public static final int ms_all_photos;
    public static final int ms_base_photos;
    public static final int ms_btn_complete;
    /**
     * ms_btn_loading and ms_btn_preview are literal constants (…544, …545) placed between blank
     * finals. Code that switches on ms_ ids can use these two as case labels but not their
     * blank-final neighbours.
     */
    public static final int ms_btn_loading = 2131957544;
    public static final int ms_btn_preview = 2131957545;
    /**
     * ms_text_gif is assigned 2131957546 in the static block, directly above ms_btn_preview's
     * 2131957545.
     */
    public static final int ms_text_gif;
    /**
     * ms_text_longPhoto is assigned 2131957548 in the static block.
     */
    public static final int ms_text_longPhoto;
    /**
     * Literal constant (2131957549) placed between blank finals. Its value lies between
     * ms_text_longPhoto (…548) and ms_toast_all_cannot_exceed_size (…550), both of which are
     * assigned in the static block.
     */
    public static final int ms_text_video_format_not_support = 2131957549;
    /**
     * The six ms_toast_ blank finals take the consecutive values 2131957550 through 2131957555 in
     * declaration order, and ms_video takes 2131957556. A new entry inserted among them has to be
     * assigned in the static block as well, or left as a literal here; a blank final without an
     * assignment does not compile.
     */
    public static final int ms_toast_all_cannot_exceed_size;
    public static final int ms_toast_gif_cannot_exceed_size;
    public static final int ms_toast_invalid_photo;
    public static final int ms_toast_invalid_video;
    public static final int ms_toast_single_size_cannot_exceed;
    public static final int ms_toast_video_cannot_exceed_time;
    public static final int ms_video;
    public static final int msg_cloud_login_fail = 2131957558;
    public static final int msg_no_network = 2131957565;
    public static final int msg_tips_check_1 = 2131957575;
    public static final int mtrl_badge_numberless_content_description = 2131957576;
    public static final int mtrl_chip_close_icon_content_description = 2131957577;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131957578;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131957579;
    public static final int mtrl_picker_a11y_next_month = 2131957580;
    public static final int mtrl_picker_a11y_prev_month = 2131957581;
    public static final int mtrl_picker_announce_current_selection = 2131957582;
    public static final int mtrl_picker_cancel = 2131957583;
    public static final int mtrl_picker_confirm = 2131957584;
    public static final int mtrl_picker_date_header_selected = 2131957585;
    public static final int mtrl_picker_date_header_title = 2131957586;
    public static final int mtrl_picker_date_header_unselected = 2131957587;
    public static final int mtrl_picker_day_of_week_column_header = 2131957588;
    public static final int mtrl_picker_invalid_format = 2131957589;
    public static final int mtrl_picker_invalid_format_example = 2131957590;
    public static final int mtrl_picker_invalid_format_use = 2131957591;
    public static final int mtrl_picker_invalid_range = 2131957592;
    public static final int mtrl_picker_navigate_to_year_description = 2131957593;
    public static final int mtrl_picker_out_of_range = 2131957594;
    public static final int mtrl_picker_range_header_only_end_selected = 2131957595;
    public static final int mtrl_picker_range_header_only_start_selected = 2131957596;
    public static final int mtrl_picker_range_header_selected = 2131957597;
    public static final int mtrl_picker_range_header_title = 2131957598;
    public static final int mtrl_picker_range_header_unselected = 2131957599;
    public static final int mtrl_picker_save = 2131957600;
    public static final int mtrl_picker_text_input_date_hint = 2131957601;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131957602;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131957603;
    public static final int mtrl_picker_text_input_day_abbr = 2131957604;
    public static final int mtrl_picker_text_input_month_abbr = 2131957605;
    public static final int mtrl_picker_text_input_year_abbr = 2131957606;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131957607;
    public static final int mtrl_picker_toggle_to_day_selection = 2131957608;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131957609;
    public static final int mtrl_picker_toggle_to_year_selection = 2131957610;
    public static final int myshare_weixin_device_res_error = 2131957643;
    public static final int myshare_weixin_loseefficacy = 2131957644;
    public static final int myshare_weixin_server_error = 2131957645;
    public static final int myshare_weixin_userhomeid_error = 2131957646;
    public static final int networkkit_httpdns_domain = 2131957659;
    public static final int new_version_description = 2131957669;
    public static final int night_lamp_brightness = 2131957673;
    public static final int night_lamp_describle = 2131957674;
    public static final int night_lamp_tips = 2131957675;
    public static final int no = 2131957676;
    public static final int no_device_toast = 2131957687;
    public static final int no_login = 2131957691;
    public static final int no_network_tip1 = 2131957698;
    public static final int no_network_tip2 = 2131957699;
    public static final int no_network_tip3 = 2131957700;
    public static final int no_network_tip4 = 2131957701;
    public static final int no_network_tip5 = 2131957702;
    public static final int no_network_tip_4 = 2131957703;
    public static final int no_network_tip_5 = 2131957704;
    public static final int no_shared_device_toast = 2131957721;
    public static final int not_remind = 2131957740;
    public static final int offline = 2131957773;
    public static final int offline_help_description = 2131957775;
    public static final int offline_help_tip = 2131957776;
    public static final int offline_help_tip_1 = 2131957777;
    public static final int offline_help_tip_2 = 2131957778;
    public static final int offline_help_title = 2131957779;
    public static final int only_select_9_pictures = 2131957785;
    public static final int parent_control_manager_allow_host_device_and_time = 2131957834;
    public static final int parent_control_manager_delete_host_device = 2131957835;
    public static final int parent_control_manager_delete_host_device_fail = 2131957836;
    public static final int parent_control_manager_dialog = 2131957837;
    public static final int parent_control_manager_dialog_cancel = 2131957838;
    public static final int parent_control_manager_dialog_delete = 2131957839;
    public static final int parent_control_manager_dialog_delete_cancel = 2131957840;
    public static final int parent_control_manager_dialog_delete_sure = 2131957841;
    public static final int parent_control_manager_dialog_sure = 2131957842;
    public static final int parent_control_manager_no_host_device = 2131957843;
    public static final int password_toggle_content_description = 2131957852;
    public static final int path_password_eye = 2131957853;
    public static final int path_password_eye_mask_strike_through = 2131957854;
    public static final int path_password_eye_mask_visible = 2131957855;
    public static final int path_password_strike_through = 2131957856;
    public static final int permission_open_camera = 2131957862;
    public static final int permission_open_contact = 2131957863;
    public static final int permission_open_location = 2131957864;
    /**
     * Blank final assigned 2131957865 in the static block, one above permission_open_location
     * (…864), which is a literal constant. A switch that handles both must treat this one through
     * an if/else, because only the literal can be a case label.
     */
    public static final int permission_open_store;
    public static final int picture_not_shown_numbers = 2131957886;
    public static final int picture_setting = 2131957888;
    public static final int plugin_lab_name = 2131957931;
    public static final int poor = 2131957946;
    public static final int problems_and_suggestions = 2131957954;
    public static final int publish_edit_length_limit = 2131957956;
    public static final int pull_listview_footer_hint_completed = 2131957957;
    public static final int pull_listview_footer_hint_failre = 2131957958;
    public static final int pull_listview_footer_hint_loading = 2131957959;
    public static final int pull_listview_footer_hint_no_more_data = 2131957960;
    public static final int pull_listview_footer_hint_normal = 2131957961;
    public static final int pull_listview_footer_hint_ready = 2131957962;
    public static final int pull_listview_header_hint_loading = 2131957963;
    public static final int pull_listview_header_hint_normal = 2131957964;
    public static final int pull_listview_header_hint_ready = 2131957965;
    public static final int pull_to_refresh = 2131957966;
    public static final int push_cat_body = 2131957967;
    public static final int push_cat_head = 2131957968;
    public static final int re_upload_voice_message = 2131957988;
    public static final int refreshing = 2131957997;
    public static final int reject_service = 2131958014;
    public static final int reject_service_detail_pad = 2131958016;
    public static final int release_to_refresh = 2131958018;
    public static final int remove_share_device_delete = 2131958033;
    public static final int retry = 2131958042;
    public static final int ring_valume = 2131958047;
    public static final int route_token_error = 2131958048;
    public static final int router_current_speed = 2131958049;
    public static final int router_wifi_time_switch = 2131958052;
    public static final int scene_added_device_secure_tip = 2131958067;
    public static final int scene_log_today = 2131958081;
    public static final int scene_log_yesterday = 2131958082;
    public static final int scene_no_device_secure_tip = 2131958084;
    public static final int search_menu_title = 2131958141;
    public static final int seetings_login_hwid = 2131958152;
    public static final int seetings_nickname = 2131958153;
    public static final int setting = 2131958177;
    public static final int setting_about_and = 2131958178;
    public static final int setting_about_and_1 = 2131958179;
    public static final int setting_about_cookies = 2131958180;
    public static final int setting_about_copyright = 2131958181;
    public static final int setting_about_website = 2131958182;
    public static final int setting_close_times = 2131958185;
    public static final int setting_copyright = 2131958186;
    public static final int setting_open_times = 2131958188;
    public static final int setting_person_nickname = 2131958189;
    public static final int setting_security_check_detail = 2131958190;
    public static final int setting_security_check_title = 2131958191;
    public static final int settings = 2131958193;
    public static final int settings_Check_Update = 2131958194;
    public static final int settings_Check_Update_1 = 2131958195;
    public static final int settings_about = 2131958196;
    public static final int settings_about_body_weight_user_license_agreement = 2131958197;
    public static final int settings_about_end_user_license_agreement = 2131958198;
    public static final int settings_about_open_source_licenses = 2131958199;
    public static final int settings_about_person_information_sdk = 2131958200;
    public static final int settings_about_phone = 2131958201;
    public static final int settings_about_policy = 2131958202;
    public static final int settings_about_service = 2131958203;
    public static final int settings_appupdata = 2131958204;
    public static final int settings_click_Check_Update = 2131958205;
    public static final int settings_click_Check_Update_checking = 2131958206;
    public static final int settings_close = 2131958207;
    public static final int settings_device_updata_manager = 2131958208;
    public static final int settings_faq = 2131958209;
    public static final int settings_faq_1 = 2131958210;
    public static final int settings_my_message = 2131958211;
    public static final int settings_scan_code = 2131958212;
    public static final int settings_title_application_item = 2131958213;
    public static final int settings_title_device_item = 2131958214;
    public static final int share = 2131958244;
    public static final int share_device_add_member_dialog_tip = 2131958247;
    public static final int share_device_add_member_no_device_dialog_tip = 2131958248;
    public static final int share_devices = 2131958249;
    public static final int share_devices_dialog_title_tip1 = 2131958250;
    public static final int share_faild = 2131958251;
    public static final int share_security_devices_dialog_title_tip = 2131958259;
    public static final int share_success = 2131958261;
    public static final int share_to_member_succeed = 2131958263;
    public static final int share_to_other_account = 2131958264;
    public static final int share_to_phone_num = 2131958265;
    public static final int share_to_scan = 2131958266;
    public static final int share_to_scan_tips = 2131958267;
    public static final int shared_devices_from = 2131958271;
    public static final int shortcut_failure = 2131958273;
    public static final int shortcut_no_network = 2131958275;
    public static final int shortcut_no_right = 2131958276;
    public static final int shortcut_not_support = 2131958277;
    public static final int shortcut_sended = 2131958278;
    public static final int single_playback_duration = 2131958371;
    public static final int smart_device = 2131958373;
    public static final int smarthome_account = 2131958381;
    public static final int smarthome_device_default_groupname = 2131958385;
    public static final int smarthome_device_default_groupname_prefix = 2131958386;
    public static final int smarthome_device_experience = 2131958387;
    public static final int smarthome_experience_area = 2131958390;
    public static final int smarthome_experience_auto = 2131958391;
    public static final int smarthome_experience_fixed_point = 2131958392;
    public static final int smarthome_experience_read = 2131958393;
    public static final int smarthome_experience_recharge = 2131958394;
    public static final int smarthome_experience_sleep = 2131958395;
    public static final int smarthome_family_Confidentiality = 2131958396;
    public static final int smarthome_family_MyReceive = 2131958397;
    public static final int smarthome_family_add = 2131958398;
    public static final int smarthome_family_add_member = 2131958399;
    public static final int smarthome_family_add_member_del = 2131958400;
    public static final int smarthome_family_add_member_descripe = 2131958401;
    public static final int smarthome_family_add_member_exit = 2131958402;
    public static final int smarthome_family_add_member_hint = 2131958403;
    public static final int smarthome_family_add_member_member = 2131958404;
    public static final int smarthome_family_add_member_ofter = 2131958405;
    public static final int smarthome_family_add_member_sharename = 2131958406;
    public static final int smarthome_family_add_my_member = 2131958407;
    public static final int smarthome_family_add_share = 2131958408;
    public static final int smarthome_family_add_share_devices = 2131958409;
    public static final int smarthome_family_add_user_fail = 2131958410;
    public static final int smarthome_family_add_user_success = 2131958411;
    public static final int smarthome_family_adding_msg = 2131958412;
    public static final int smarthome_family_addmember = 2131958413;
    public static final int smarthome_family_adduser = 2131958414;
    public static final int smarthome_family_daughter = 2131958415;
    public static final int smarthome_family_day = 2131958416;
    public static final int smarthome_family_delete_fail = 2131958417;
    public static final int smarthome_family_delete_user_fail = 2131958418;
    public static final int smarthome_family_delete_user_success = 2131958419;
    public static final int smarthome_family_deleting_msg = 2131958420;
    public static final int smarthome_family_deluser = 2131958421;
    public static final int smarthome_family_device_share = 2131958422;
    public static final int smarthome_family_editmember = 2131958423;
    public static final int smarthome_family_editmembername = 2131958424;
    public static final int smarthome_family_exit_fail = 2131958425;
    public static final int smarthome_family_familymanager = 2131958426;
    public static final int smarthome_family_familyqr = 2131958427;
    public static final int smarthome_family_father = 2131958428;
    public static final int smarthome_family_has_no_share_device = 2131958429;
    public static final int smarthome_family_init = 2131958430;
    public static final int smarthome_family_iscancle = 2131958431;
    public static final int smarthome_family_manager = 2131958432;
    public static final int smarthome_family_member = 2131958433;
    public static final int smarthome_family_member_already_exist = 2131958434;
    public static final int smarthome_family_member_birthday = 2131958435;
    public static final int smarthome_family_members = 2131958436;
    public static final int smarthome_family_memnber_exit_home = 2131958437;
    public static final int smarthome_family_memnber_exitfamily_des = 2131958438;
    public static final int smarthome_family_memnber_hw = 2131958439;
    public static final int smarthome_family_memnber_nick_space = 2131958440;
    public static final int smarthome_family_memnber_remove_device = 2131958441;
    public static final int smarthome_family_month = 2131958442;
    public static final int smarthome_family_mother = 2131958443;
    public static final int smarthome_family_my_familis = 2131958444;
    public static final int smarthome_family_my_members = 2131958445;
    public static final int smarthome_family_my_qrcode = 2131958446;
    public static final int smarthome_family_my_received = 2131958447;
    public static final int smarthome_family_my_received_tab = 2131958448;
    public static final int smarthome_family_my_share = 2131958449;
    public static final int smarthome_family_my_share_account = 2131958450;
    public static final int smarthome_family_my_shared_tab = 2131958451;
    public static final int smarthome_family_my_showqr_fresh = 2131958452;
    public static final int smarthome_family_my_showqr_nonetwork = 2131958453;
    public static final int smarthome_family_myfamily = 2131958454;
    public static final int smarthome_family_no_member_descrpe = 2131958455;
    public static final int smarthome_family_no_member_tips = 2131958456;
    public static final int smarthome_family_no_members = 2131958457;
    public static final int smarthome_family_no_shares = 2131958458;
    public static final int smarthome_family_qr_des = 2131958459;
    public static final int smarthome_family_qrcode_invalid = 2131958460;
    public static final int smarthome_family_save_user_fail = 2131958461;
    public static final int smarthome_family_save_user_success = 2131958462;
    public static final int smarthome_family_saving_msg = 2131958463;
    public static final int smarthome_family_shared = 2131958464;
    public static final int smarthome_family_showqr_fivetimeout = 2131958465;
    public static final int smarthome_family_showqr_tips_error = 2131958466;
    public static final int smarthome_family_showqr_tips_faile = 2131958467;
    public static final int smarthome_family_son = 2131958468;
    public static final int smarthome_family_toast_default_family_member = 2131958469;
    public static final int smarthome_family_toast_delete_family_member = 2131958470;
    public static final int smarthome_family_toast_delete_member = 2131958471;
    public static final int smarthome_family_toast_exit_family = 2131958472;
    public static final int smarthome_family_toast_member_info_title = 2131958473;
    public static final int smarthome_family_toast_member_number_limited = 2131958474;
    public static final int smarthome_family_user_default_daughter = 2131958475;
    public static final int smarthome_family_user_default_father = 2131958476;
    public static final int smarthome_family_user_default_grandFather = 2131958477;
    public static final int smarthome_family_user_default_grandMonther = 2131958478;
    public static final int smarthome_family_user_default_monther = 2131958479;
    public static final int smarthome_family_user_default_son = 2131958480;
    public static final int smarthome_family_user_height_unit = 2131958481;
    public static final int smarthome_family_user_name_empty_msg = 2131958482;
    public static final int smarthome_family_user_weight_unit = 2131958483;
    public static final int smarthome_family_userinfo_birthday = 2131958484;
    public static final int smarthome_family_userinfo_height = 2131958485;
    public static final int smarthome_family_userinfo_name = 2131958486;
    public static final int smarthome_family_userinfo_set_birthday = 2131958487;
    public static final int smarthome_family_userinfo_sex = 2131958488;
    public static final int smarthome_family_userinfo_weight = 2131958489;
    public static final int smarthome_family_year = 2131958490;
    public static final int smarthome_logo = 2131958494;
    public static final int smarthome_manager = 2131958495;
    public static final int smarthome_parent_control_manager_dialog_delete_devices = 2131958500;
    public static final int smarthome_privacy_statement = 2131958501;
    public static final int smarthome_smarthome_device_groupbean_status_normal = 2131958503;
    public static final int smarthome_smarthome_device_groupbean_status_offline = 2131958504;
    public static final int smarthome_switch_wlan_failure_err_tip = 2131958505;
    public static final int smarthome_unconnect_network_btn = 2131958506;
    public static final int smarthome_unconnect_network_tip = 2131958507;
    public static final int spec_ip_0 = 2131958551;
    public static final int spec_ip_1 = 2131958552;
    public static final int spec_ip_2 = 2131958553;
    public static final int sport_health_deeplink_gotosleep = 2131958555;
    public static final int sport_health_deeplink_wakeup = 2131958556;
    public static final int status_bar_notification_info_overflow = 2131958573;
    public static final int switch_button = 2131958675;
    public static final int switch_wlan_failure_button_text = 2131958680;
    public static final int switch_wlan_failure_err_button_text = 2131958681;
    public static final int switch_wlan_failure_err_reset_tip = 2131958682;
    public static final int switch_wlan_failure_tiile = 2131958683;
    public static final int switch_wlan_failure_tip = 2131958684;
    public static final int switch_wlan_failure_wifi_name = 2131958685;
    public static final int switch_wlan_reset_step_first = 2131958686;
    public static final int switch_wlan_reset_step_first_tip = 2131958687;
    public static final int switch_wlan_reset_step_second = 2131958688;
    public static final int switch_wlan_reset_step_second_tip = 2131958689;
    public static final int textview_default = 2131958725;
    public static final int time_close = 2131958728;
    public static final int title_no_network = 2131958744;
    public static final int tms_belnevex_url = 2131958746;
    public static final int touch_again = 2131958749;
    public static final int twice = 2131958771;
    public static final int unknown_device_name = 2131958784;
    public static final int unsend = 2131958793;
    public static final int up_finger = 2131958795;
    public static final int update = 2131958796;
    public static final int update_app_contionuation = 2131958797;
    public static final int update_app_install = 2131958798;
    public static final int update_current_version_is_newest = 2131958801;
    public static final int update_current_version_message = 2131958802;
    public static final int update_current_version_message_not_found = 2131958803;
    public static final int update_device_background_process = 2131958804;
    public static final int update_device_device_upgrading = 2131958805;
    public static final int update_device_keep_waiting = 2131958806;
    public static final int update_device_long_time = 2131958807;
    public static final int update_device_manage = 2131958808;
    public static final int update_device_not_response = 2131958809;
    public static final int update_device_one_key_update = 2131958810;
    public static final int update_device_router_new_version = 2131958811;
    public static final int update_device_time_out_warn = 2131958812;
    public static final int update_device_upgrade_reset = 2131958813;
    public static final int update_download_check_failed = 2131958814;
    public static final int update_download_failed = 2131958815;
    public static final int update_download_success = 2131958816;
    public static final int update_find_device_is_offline = 2131958817;
    public static final int update_is_wifi_unconnected = 2131958818;
    public static final int update_low_memory = 2131958819;
    public static final int update_network_error = 2131958820;
    public static final int update_new_version_dialog_message = 2131958821;
    public static final int update_new_version_dialog_message_router = 2131958822;
    public static final int update_new_version_message = 2131958823;
    public static final int update_new_version_message_not_found = 2131958824;
    public static final int update_new_version_ok = 2131958825;
    public static final int update_new_version_size = 2131958826;
    public static final int update_no_device_upgrade = 2131958827;
    public static final int update_not_find_new_log = 2131958828;
    public static final int update_not_find_new_version = 2131958829;
    public static final int update_pls_check_device_connect = 2131958830;
    public static final int update_server_error = 2131958832;
    public static final int update_settings_app_newest = 2131958833;
    public static final int update_unknown_error = 2131958834;
    public static final int update_upgrade_failed = 2131958835;
    public static final int update_upgrade_reset = 2131958836;
    public static final int update_upgrade_success = 2131958837;
    public static final int upload_voice_message_failed = 2131958839;
    public static final int upload_voice_message_success = 2131958840;
    public static final int upsdk_app_download_info_new = 2131958842;
    public static final int upsdk_app_download_installing = 2131958843;
    public static final int upsdk_app_size = 2131958844;
    public static final int upsdk_app_version = 2131958845;
    public static final int upsdk_appstore_install = 2131958846;
    public static final int upsdk_cancel = 2131958847;
    public static final int upsdk_checking_update_prompt = 2131958848;
    public static final int upsdk_choice_update = 2131958849;
    public static final int upsdk_detail = 2131958850;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131958851;
    public static final int upsdk_mobile_dld_warn = 2131958852;
    public static final int upsdk_no_available_network_prompt_toast = 2131958853;
    public static final int upsdk_ota_app_name = 2131958854;
    public static final int upsdk_ota_cancel = 2131958855;
    public static final int upsdk_ota_force_cancel_new = 2131958856;
    public static final int upsdk_ota_notify_updatebtn = 2131958857;
    public static final int upsdk_ota_title = 2131958858;
    public static final int upsdk_storage_utils = 2131958859;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131958860;
    public static final int upsdk_third_app_dl_install_failed = 2131958861;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131958862;
    public static final int upsdk_update_check_no_new_version = 2131958863;
    public static final int url_http_head = 2131958864;
    public static final int url_https_head = 2131958865;
    public static final int user_agreement = 2131958866;
    public static final int user_agreement_1 = 2131958867;
    public static final int user_permission_know = 2131958895;
    public static final int user_permission_ok = 2131958896;
    public static final int version_update = 2131958914;
    public static final int vmall_net_not_connect = 2131958940;
    public static final int voice_empty = 2131958942;
    public static final int voice_short = 2131958944;
    public static final int warning_device = 2131958953;
    public static final int white_list_default_description = 2131958998;
    public static final int wind_speed_auto = 2131959034;
    public static final int wind_speed_high = 2131959035;
    public static final int wind_speed_low = 2131959036;
    public static final int wind_speed_medium = 2131959037;
    public static final int wind_speed_static = 2131959038;
    public static final int wind_speed_stronger = 2131959039;
    /**
     * Largest value in the table: 2131959045 is 0x7F131D05, entry index 0x1D05 (7429). All values
     * are below Integer.MAX_VALUE (2147483647), so every id is a positive int. Comparing or
     * sorting them as signed ints gives the same order as comparing them as unsigned.
     */
    public static final int yes = 2131959045;
    static {
        // Runs once, when R$string is first initialized. That happens on the first read of any
        // blank final below, or on any other first use of the class that triggers initialization.
        // Reads of the literal constants do not trigger it, because those reads are compiled to
        // the literal value. The block reads nothing, and the class has no other static code, so
        // no blank final is ever seen with its default 0 from outside the class. Each assignment
        // must target a field declared blank above; assigning a field that already has an
        // initializer is a compile error.
        CS_go_settings = 2131951639;
        guide_tips_ok = 2131956476;
        // The ms_ assignments are listed in the same order as their declarations, with values
        // ascending by one except where a literal constant above already holds the number in
        // between (…544, …545 and …549).
        ms_all_photos = 2131957541;
        ms_base_photos = 2131957542;
        ms_btn_complete = 2131957543;
        ms_text_gif = 2131957546;
        ms_text_longPhoto = 2131957548;
        ms_toast_all_cannot_exceed_size = 2131957550;
        ms_toast_gif_cannot_exceed_size = 2131957551;
        ms_toast_invalid_photo = 2131957552;
        ms_toast_invalid_video = 2131957553;
        ms_toast_single_size_cannot_exceed = 2131957554;
        ms_toast_video_cannot_exceed_time = 2131957555;
        ms_video = 2131957556;
        // Last blank final. Its value 2131957865 continues the ascending order of the
        // permission_open_ names above it.
        permission_open_store = 2131957865;
    }
    }

/**
 * XML resource IDs, consecutive from 2132213760. Each value must match its resource table entry.
 */
    public static final class xml {
    public static final int fileprovider_path = 2132213760;
    public static final int standalone_badge = 2132213761;
    public static final int standalone_badge_gravity_bottom_end = 2132213762;
    public static final int standalone_badge_gravity_bottom_start = 2132213763;
    public static final int standalone_badge_gravity_top_start = 2132213764;
    public static final int standalone_badge_offset = 2132213765;
    }



    /**
     * Class          : R.drawable
     * <p>defining and managing resource references</p>
     */
    public static final class drawable {
        /**
         * ab_bottom_emui
         */
        public static final int ab_bottom_emui = 2131230740;
        /**
         * abc_ab_share_pack_mtrl_alpha
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230741;
        /**
         * abc_action_bar_item_background_material
         */
        public static final int abc_action_bar_item_background_material = 2131230742;
        /**
         * abc_btn_borderless_material
         */
        public static final int abc_btn_borderless_material = 2131230743;
        /**
         * abc_btn_check_material
         */
        public static final int abc_btn_check_material = 2131230744;
        /**
         * abc_btn_check_material_anim
         */
        public static final int abc_btn_check_material_anim = 2131230745;
        /**
         * abc_btn_check_to_on_mtrl_000
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230746;
        /**
         * abc_btn_check_to_on_mtrl_015
         */
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230747;
        /**
         * abc_btn_colored_material
         */
        public static final int abc_btn_colored_material = 2131230748;
        /**
         * abc_btn_default_mtrl_shape
         */
        public static final int abc_btn_default_mtrl_shape = 2131230749;
        /**
         * abc_btn_radio_material
         */
        public static final int abc_btn_radio_material = 2131230750;
        /**
         * abc_btn_radio_material_anim
         */
        public static final int abc_btn_radio_material_anim = 2131230751;
        /**
         * abc_btn_radio_to_on_mtrl_000
         */
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230752;
        /**
         * abc_btn_radio_to_on_mtrl_015
         */
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230753;
        /**
         * abc_btn_switch_to_on_mtrl_00001
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230754;
        /**
         * abc_btn_switch_to_on_mtrl_00012
         */
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230755;
        /**
         * abc_cab_background_internal_bg
         */
        public static final int abc_cab_background_internal_bg = 2131230756;
        /**
         * abc_cab_background_top_material
         */
        public static final int abc_cab_background_top_material = 2131230757;
        /**
         * abc_cab_background_top_mtrl_alpha
         */
        public static final int abc_cab_background_top_mtrl_alpha = 2131230758;
        /**
         * abc_control_background_material
         */
        public static final int abc_control_background_material = 2131230759;
        /**
         * abc_dialog_material_background
         */
        public static final int abc_dialog_material_background = 2131230760;
        /**
         * abc_edit_text_material
         */
        public static final int abc_edit_text_material = 2131230761;
        /**
         * abc_ic_ab_back_material
         */
        public static final int abc_ic_ab_back_material = 2131230762;
        /**
         * abc_ic_arrow_drop_right_black_24dp
         */
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230763;
        /**
         * abc_ic_clear_material
         */
        public static final int abc_ic_clear_material = 2131230764;
        /**
         * abc_ic_commit_search_api_mtrl_alpha
         */
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230765;
        /**
         * abc_ic_go_search_api_material
         */
        public static final int abc_ic_go_search_api_material = 2131230766;
        /**
         * abc_ic_menu_copy_mtrl_am_alpha
         */
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230767;
        /**
         * abc_ic_menu_cut_mtrl_alpha
         */
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230768;
        /**
         * abc_ic_menu_overflow_material
         */
        public static final int abc_ic_menu_overflow_material = 2131230769;
        /**
         * abc_ic_menu_paste_mtrl_am_alpha
         */
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230770;
        /**
         * abc_ic_menu_selectall_mtrl_alpha
         */
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230771;
        /**
         * abc_ic_menu_share_mtrl_alpha
         */
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230772;
        /**
         * abc_ic_search_api_material
         */
        public static final int abc_ic_search_api_material = 2131230773;
        /**
         * abc_ic_voice_search_api_material
         */
        public static final int abc_ic_voice_search_api_material = 2131230774;
        /**
         * abc_item_background_holo_dark
         */
        public static final int abc_item_background_holo_dark = 2131230775;
        /**
         * abc_item_background_holo_light
         */
        public static final int abc_item_background_holo_light = 2131230776;
        /**
         * abc_list_divider_material
         */
        public static final int abc_list_divider_material = 2131230777;
        /**
         * abc_list_divider_mtrl_alpha
         */
        public static final int abc_list_divider_mtrl_alpha = 2131230778;
        /**
         * abc_list_focused_holo
         */
        public static final int abc_list_focused_holo = 2131230779;
        /**
         * abc_list_longpressed_holo
         */
        public static final int abc_list_longpressed_holo = 2131230780;
        /**
         * abc_list_pressed_holo_dark
         */
        public static final int abc_list_pressed_holo_dark = 2131230781;
        /**
         * abc_list_pressed_holo_light
         */
        public static final int abc_list_pressed_holo_light = 2131230782;
        /**
         * abc_list_selector_background_transition_holo_dark
         */
        public static final int abc_list_selector_background_transition_holo_dark = 2131230783;
        /**
         * abc_list_selector_background_transition_holo_light
         */
        public static final int abc_list_selector_background_transition_holo_light = 2131230784;
        /**
         * abc_list_selector_disabled_holo_dark
         */
        public static final int abc_list_selector_disabled_holo_dark = 2131230785;
        /**
         * abc_list_selector_disabled_holo_light
         */
        public static final int abc_list_selector_disabled_holo_light = 2131230786;
        /**
         * abc_list_selector_holo_dark
         */
        public static final int abc_list_selector_holo_dark = 2131230787;
        /**
         * abc_list_selector_holo_light
         */
        public static final int abc_list_selector_holo_light = 2131230788;
        /**
         * abc_menu_hardkey_panel_mtrl_mult
         */
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230789;
        /**
         * abc_popup_background_mtrl_mult
         */
        public static final int abc_popup_background_mtrl_mult = 2131230790;
        /**
         * abc_ratingbar_indicator_material
         */
        public static final int abc_ratingbar_indicator_material = 2131230791;
        /**
         * abc_ratingbar_material
         */
        public static final int abc_ratingbar_material = 2131230792;
        /**
         * abc_ratingbar_small_material
         */
        public static final int abc_ratingbar_small_material = 2131230793;
        /**
         * abc_scrubber_control_off_mtrl_alpha
         */
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230794;
        /**
         * abc_scrubber_control_to_pressed_mtrl_000
         */
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230795;
        /**
         * abc_scrubber_control_to_pressed_mtrl_005
         */
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230796;
        /**
         * abc_scrubber_primary_mtrl_alpha
         */
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230797;
        /**
         * abc_scrubber_track_mtrl_alpha
         */
        public static final int abc_scrubber_track_mtrl_alpha = 2131230798;
        /**
         * abc_seekbar_thumb_material
         */
        public static final int abc_seekbar_thumb_material = 2131230799;
        /**
         * abc_seekbar_tick_mark_material
         */
        public static final int abc_seekbar_tick_mark_material = 2131230800;
        /**
         * abc_seekbar_track_material
         */
        public static final int abc_seekbar_track_material = 2131230801;
        /**
         * abc_spinner_mtrl_am_alpha
         */
        public static final int abc_spinner_mtrl_am_alpha = 2131230802;
        /**
         * abc_spinner_textfield_background_material
         */
        public static final int abc_spinner_textfield_background_material = 2131230803;
        /**
         * abc_star_black_48dp
         */
        public static final int abc_star_black_48dp = 2131230804;
        /**
         * abc_star_half_black_48dp
         */
        public static final int abc_star_half_black_48dp = 2131230805;
        /**
         * abc_switch_thumb_material
         */
        public static final int abc_switch_thumb_material = 2131230806;
        /**
         * abc_switch_track_mtrl_alpha
         */
        public static final int abc_switch_track_mtrl_alpha = 2131230807;
        /**
         * abc_tab_indicator_material
         */
        public static final int abc_tab_indicator_material = 2131230808;
        /**
         * abc_tab_indicator_mtrl_alpha
         */
        public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
        /**
         * abc_text_cursor_material
         */
        public static final int abc_text_cursor_material = 2131230810;
        /**
         * abc_text_select_handle_left_mtrl
         */
        public static final int abc_text_select_handle_left_mtrl = 2131230811;
        /**
         * abc_text_select_handle_middle_mtrl
         */
        public static final int abc_text_select_handle_middle_mtrl = 2131230812;
        /**
         * abc_text_select_handle_right_mtrl
         */
        public static final int abc_text_select_handle_right_mtrl = 2131230813;
        /**
         * abc_textfield_activated_mtrl_alpha
         */
        public static final int abc_textfield_activated_mtrl_alpha = 2131230814;
        /**
         * abc_textfield_default_mtrl_alpha
         */
        public static final int abc_textfield_default_mtrl_alpha = 2131230815;
        /**
         * abc_textfield_search_activated_mtrl_alpha
         */
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230816;
        /**
         * abc_textfield_search_default_mtrl_alpha
         */
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230817;
        /**
         * abc_textfield_search_material
         */
        public static final int abc_textfield_search_material = 2131230818;
        /**
         * abc_vector_test
         */
        public static final int abc_vector_test = 2131230819;
        /**
         * add_bridge_circle
         */
        public static final int add_bridge_circle = 2131230825;
        /**
         * add_device_security_textcolor
         */
        public static final int add_device_security_textcolor = 2131230828;
        /**
         * add_device_ssid_textcolor
         */
        public static final int add_device_ssid_textcolor = 2131230829;
        /**
         * album_finish
         */
        public static final int album_finish = 2131230837;
        /**
         * albumset_checked
         */
        public static final int albumset_checked = 2131230838;
        /**
         * albumset_preselected
         */
        public static final int albumset_preselected = 2131230839;
        /**
         * albumset_selected
         */
        public static final int albumset_selected = 2131230840;
        /**
         * albumset_unchecked
         */
        public static final int albumset_unchecked = 2131230841;
        /**
         * all_choosed
         */
        public static final int all_choosed = 2131230846;
        /**
         * app_logo
         */
        public static final int app_logo = 2131230860;
        /**
         * app_logo_little
         */
        public static final int app_logo_little = 2131230861;
        /**
         * app_update_loading01
         */
        public static final int app_update_loading01 = 2131230867;
        /**
         * app_update_loading02
         */
        public static final int app_update_loading02 = 2131230868;
        /**
         * app_update_loading03
         */
        public static final int app_update_loading03 = 2131230869;
        /**
         * app_update_loading04
         */
        public static final int app_update_loading04 = 2131230870;
        /**
         * app_update_loading05
         */
        public static final int app_update_loading05 = 2131230871;
        /**
         * app_update_loading06
         */
        public static final int app_update_loading06 = 2131230872;
        /**
         * app_update_loading07
         */
        public static final int app_update_loading07 = 2131230873;
        /**
         * app_update_loading08
         */
        public static final int app_update_loading08 = 2131230874;
        /**
         * app_update_loading09
         */
        public static final int app_update_loading09 = 2131230875;
        /**
         * app_update_loading10
         */
        public static final int app_update_loading10 = 2131230876;
        /**
         * app_update_loading11
         */
        public static final int app_update_loading11 = 2131230877;
        /**
         * app_update_loading12
         */
        public static final int app_update_loading12 = 2131230878;
        /**
         * app_update_loading13
         */
        public static final int app_update_loading13 = 2131230879;
        /**
         * app_update_loading14
         */
        public static final int app_update_loading14 = 2131230880;
        /**
         * avatar_icon
         */
        public static final int avatar_icon = 2131230889;
        /**
         * avatar_icon_account
         */
        public static final int avatar_icon_account = 2131230890;
        /**
         * avatar_icon_scan
         */
        public static final int avatar_icon_scan = 2131230891;
        /**
         * avatar_picture
         */
        public static final int avatar_picture = 2131230892;
        /**
         * avd_hide_password
         */
        public static final int avd_hide_password = 2131230894;
        /**
         * avd_show_password
         */
        public static final int avd_show_password = 2131230895;
        /**
         * b7_vision
         */
        public static final int b7_vision = 2131230896;
        /**
         * background_dialog
         */
        public static final int background_dialog = 2131230901;
        /**
         * bg
         */
        public static final int bg = 2131230903;
        /**
         * black_circular
         */
        public static final int black_circular = 2131230923;
        /**
         * blue_ok_btn_bg
         */
        public static final int blue_ok_btn_bg = 2131230925;
        /**
         * bodyweight_icon_delete
         */
        public static final int bodyweight_icon_delete = 2131230927;
        /**
         * bodyweight_icon_exchange
         */
        public static final int bodyweight_icon_exchange = 2131230928;
        /**
         * bt_list_small_dis
         */
        public static final int bt_list_small_dis = 2131230929;
        /**
         * bt_spiner_normal
         */
        public static final int bt_spiner_normal = 2131230930;
        /**
         * bt_spiner_on
         */
        public static final int bt_spiner_on = 2131230931;
        /**
         * btin_list_check_off_nor
         */
        public static final int btin_list_check_off_nor = 2131230932;
        /**
         * btn_01_normal_big
         */
        public static final int btn_01_normal_big = 2131230933;
        /**
         * btn_01_pressed_big
         */
        public static final int btn_01_pressed_big = 2131230934;
        /**
         * btn_02_normal_med
         */
        public static final int btn_02_normal_med = 2131230935;
        /**
         * btn_02_pressed_med
         */
        public static final int btn_02_pressed_med = 2131230936;
        /**
         * btn_appbar_ok_disable
         */
        public static final int btn_appbar_ok_disable = 2131230939;
        /**
         * btn_bg_selector
         */
        public static final int btn_bg_selector = 2131230940;
        /**
         * btn_check_off_emui
         */
        public static final int btn_check_off_emui = 2131230943;
        /**
         * btn_check_on_emui
         */
        public static final int btn_check_on_emui = 2131230944;
        /**
         * btn_checkbox_checked_mtrl
         */
        public static final int btn_checkbox_checked_mtrl = 2131230945;
        /**
         * btn_checkbox_checked_to_unchecked_mtrl_animation
         */
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230946;
        /**
         * btn_checkbox_unchecked_mtrl
         */
        public static final int btn_checkbox_unchecked_mtrl = 2131230947;
        /**
         * btn_checkbox_unchecked_to_checked_mtrl_animation
         */
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230948;
        /**
         * btn_default_normal_emui
         */
        public static final int btn_default_normal_emui = 2131230952;
        /**
         * btn_default_pressed_emui
         */
        public static final int btn_default_pressed_emui = 2131230953;
        /**
         * btn_eqstate_down
         */
        public static final int btn_eqstate_down = 2131230954;
        /**
         * btn_list_check_off_nor
         */
        public static final int btn_list_check_off_nor = 2131230962;
        /**
         * btn_list_check_on_dis
         */
        public static final int btn_list_check_on_dis = 2131230963;
        /**
         * btn_list_multiselect_off_nor
         */
        public static final int btn_list_multiselect_off_nor = 2131230964;
        /**
         * btn_list_multiselect_on_nor
         */
        public static final int btn_list_multiselect_on_nor = 2131230965;
        /**
         * btn_nav_back
         */
        public static final int btn_nav_back = 2131230968;
        /**
         * btn_posts_camera_l
         */
        public static final int btn_posts_camera_l = 2131230974;
        /**
         * btn_progress_bar_fill
         */
        public static final int btn_progress_bar_fill = 2131230976;
        /**
         * btn_radio_off_mtrl
         */
        public static final int btn_radio_off_mtrl = 2131230977;
        /**
         * btn_radio_off_to_on_mtrl_animation
         */
        public static final int btn_radio_off_to_on_mtrl_animation = 2131230978;
        /**
         * btn_radio_on_mtrl
         */
        public static final int btn_radio_on_mtrl = 2131230979;
        /**
         * btn_radio_on_to_off_mtrl_animation
         */
        public static final int btn_radio_on_to_off_mtrl_animation = 2131230980;
        /**
         * btn_small_normal
         */
        public static final int btn_small_normal = 2131230986;
        /**
         * btn_small_pressed
         */
        public static final int btn_small_pressed = 2131230987;
        /**
         * btn_speed_m_nor
         */
        public static final int btn_speed_m_nor = 2131230989;
        /**
         * btn_speed_m_sel
         */
        public static final int btn_speed_m_sel = 2131230990;
        /**
         * but
         */
        public static final int but = 2131230994;
        /**
         * button
         */
        public static final int button = 2131230995;
        /**
         * check_box_off
         */
        public static final int check_box_off = 2131231013;
        /**
         * check_box_off_disable
         */
        public static final int check_box_off_disable = 2131231014;
        /**
         * check_box_on
         */
        public static final int check_box_on = 2131231015;
        /**
         * check_btn_share_member_selecter
         */
        public static final int check_btn_share_member_selecter = 2131231016;
        /**
         * check_style
         */
        public static final int check_style = 2131231017;
        /**
         * check_style_set
         */
        public static final int check_style_set = 2131231018;
        /**
         * checkbox
         */
        public static final int checkbox = 2131231019;
        /**
         * checkbox_default_style
         */
        public static final int checkbox_default_style = 2131231020;
        /**
         * checkbox_download
         */
        public static final int checkbox_download = 2131231021;
        /**
         * checkbox_gou_style
         */
        public static final int checkbox_gou_style = 2131231022;
        /**
         * checkbox_light
         */
        public static final int checkbox_light = 2131231023;
        /**
         * checkbox_null_style
         */
        public static final int checkbox_null_style = 2131231024;
        /**
         * checkbox_off
         */
        public static final int checkbox_off = 2131231025;
        /**
         * checkbox_style
         */
        public static final int checkbox_style = 2131231027;
        /**
         * circle_check_selector
         */
        public static final int circle_check_selector = 2131231029;
        /**
         * circle_point
         */
        public static final int circle_point = 2131231030;
        /**
         * common_btn
         */
        public static final int common_btn = 2131231053;
        /**
         * common_dialog_process_lr
         */
        public static final int common_dialog_process_lr = 2131231054;
        /**
         * common_dialog_process_ud
         */
        public static final int common_dialog_process_ud = 2131231055;
        /**
         * common_dialog_user_comfirm_bg
         */
        public static final int common_dialog_user_comfirm_bg = 2131231056;
        /**
         * common_ui_input_bar
         */
        public static final int common_ui_input_bar = 2131231057;
        /**
         * contact_default_blue
         */
        public static final int contact_default_blue = 2131231061;
        /**
         * contact_default_green
         */
        public static final int contact_default_green = 2131231062;
        /**
         * contact_default_purple
         */
        public static final int contact_default_purple = 2131231063;
        /**
         * contact_default_yellow
         */
        public static final int contact_default_yellow = 2131231064;
        /**
         * contact_item_blue_bg
         */
        public static final int contact_item_blue_bg = 2131231067;
        /**
         * contact_item_green_bg
         */
        public static final int contact_item_green_bg = 2131231069;
        /**
         * contact_item_purse_bg
         */
        public static final int contact_item_purse_bg = 2131231071;
        /**
         * contact_item_yellow_bg
         */
        public static final int contact_item_yellow_bg = 2131231073;
        /**
         * control_device_animation
         */
        public static final int control_device_animation = 2131231078;
        /**
         * cs_arrow_right
         */
        public static final int cs_arrow_right = 2131231089;
        /**
         * cs_btn_emphasis_normal_mask
         */
        public static final int cs_btn_emphasis_normal_mask = 2131231090;
        /**
         * cs_edittext_background_drawable
         */
        public static final int cs_edittext_background_drawable = 2131231091;
        /**
         * cs_edittext_bg_error
         */
        public static final int cs_edittext_bg_error = 2131231092;
        /**
         * cs_ic_back_black
         */
        public static final int cs_ic_back_black = 2131231093;
        /**
         * cs_ic_back_blue
         */
        public static final int cs_ic_back_blue = 2131231094;
        /**
         * cs_ic_back_blue_press
         */
        public static final int cs_ic_back_blue_press = 2131231095;
        /**
         * cs_ic_toolbar_back
         */
        public static final int cs_ic_toolbar_back = 2131231096;
        /**
         * cs_list_arrow_left_blue
         */
        public static final int cs_list_arrow_left_blue = 2131231097;
        /**
         * cs_list_arrow_right_blue
         */
        public static final int cs_list_arrow_right_blue = 2131231098;
        /**
         * cs_ota_cancel_download
         */
        public static final int cs_ota_cancel_download = 2131231099;
        /**
         * cs_text_default_emui
         */
        public static final int cs_text_default_emui = 2131231100;
        /**
         * cs_text_disabled_emui
         */
        public static final int cs_text_disabled_emui = 2131231101;
        /**
         * cs_textfield_default_emui
         */
        public static final int cs_textfield_default_emui = 2131231102;
        /**
         * cs_textfield_default_press_emui
         */
        public static final int cs_textfield_default_press_emui = 2131231103;
        /**
         * cs_textfield_disabled_emui
         */
        public static final int cs_textfield_disabled_emui = 2131231104;
        /**
         * cs_textview_normal
         */
        public static final int cs_textview_normal = 2131231105;
        /**
         * custom_progressbar_color
         */
        public static final int custom_progressbar_color = 2131231108;
        /**
         * date_filter_arrow_left
         */
        public static final int date_filter_arrow_left = 2131231114;
        /**
         * date_filter_arrow_right
         */
        public static final int date_filter_arrow_right = 2131231115;
        /**
         * default_device
         */
        public static final int default_device = 2131231118;
        /**
         * delete_device_warning_icon
         */
        public static final int delete_device_warning_icon = 2131231126;
        /**
         * delete_icon
         */
        public static final int delete_icon = 2131231127;
        /**
         * design_bottom_navigation_item_background
         */
        public static final int design_bottom_navigation_item_background = 2131231128;
        /**
         * design_fab_background
         */
        public static final int design_fab_background = 2131231129;
        /**
         * design_ic_visibility
         */
        public static final int design_ic_visibility = 2131231130;
        /**
         * design_ic_visibility_off
         */
        public static final int design_ic_visibility_off = 2131231131;
        /**
         * design_password_eye
         */
        public static final int design_password_eye = 2131231132;
        /**
         * design_snackbar_background
         */
        public static final int design_snackbar_background = 2131231133;
        /**
         * device_icon
         */
        public static final int device_icon = 2131231134;
        /**
         * device_image
         */
        public static final int device_image = 2131231135;
        /**
         * device_img_default
         */
        public static final int device_img_default = 2131231136;
        /**
         * device_offline_img
         */
        public static final int device_offline_img = 2131231139;
        /**
         * devices_card_bg_shadow
         */
        public static final int devices_card_bg_shadow = 2131231140;
        /**
         * devices_img_default
         */
        public static final int devices_img_default = 2131231141;
        /**
         * divider_strong_holo
         */
        public static final int divider_strong_holo = 2131231153;
        /**
         * drawable_qos
         */
        public static final int drawable_qos = 2131231159;
        /**
         * edit_text_cursor_drawable
         */
        public static final int edit_text_cursor_drawable = 2131231161;
        /**
         * empty_card_history_ico
         */
        public static final int empty_card_history_ico = 2131231285;
        /**
         * empty_card_manager_ico
         */
        public static final int empty_card_manager_ico = 2131231286;
        /**
         * emui_delay_tips
         */
        public static final int emui_delay_tips = 2131231287;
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
         * emui_start_ring_orange
         */
        public static final int emui_start_ring_orange = 2131231296;
        /**
         * family_fragment
         */
        public static final int family_fragment = 2131231307;
        /**
         * family_table
         */
        public static final int family_table = 2131231308;
        /**
         * feedback
         */
        public static final int feedback = 2131231309;
        /**
         * feedback_bg_card
         */
        public static final int feedback_bg_card = 2131231311;
        /**
         * feedback_btn_small_disable
         */
        public static final int feedback_btn_small_disable = 2131231312;
        /**
         * feedback_btn_small_normal
         */
        public static final int feedback_btn_small_normal = 2131231313;
        /**
         * feedback_btn_small_pressed
         */
        public static final int feedback_btn_small_pressed = 2131231314;
        /**
         * feedback_cancel_toolbar
         */
        public static final int feedback_cancel_toolbar = 2131231315;
        /**
         * feedback_close_red
         */
        public static final int feedback_close_red = 2131231316;
        /**
         * feedback_customer_services
         */
        public static final int feedback_customer_services = 2131231317;
        /**
         * feedback_delete_bule_normal
         */
        public static final int feedback_delete_bule_normal = 2131231318;
        /**
         * feedback_delete_bule_pressed
         */
        public static final int feedback_delete_bule_pressed = 2131231319;
        /**
         * feedback_delete_bule_unavailable
         */
        public static final int feedback_delete_bule_unavailable = 2131231320;
        /**
         * feedback_f_icon_bill
         */
        public static final int feedback_f_icon_bill = 2131231322;
        /**
         * feedback_ic_add_blue_normal
         */
        public static final int feedback_ic_add_blue_normal = 2131231325;
        /**
         * feedback_ic_add_blue_pressed
         */
        public static final int feedback_ic_add_blue_pressed = 2131231326;
        /**
         * feedback_ic_pic
         */
        public static final int feedback_ic_pic = 2131231327;
        /**
         * feedback_ic_pic_pressed
         */
        public static final int feedback_ic_pic_pressed = 2131231328;
        /**
         * feedback_ic_pic_pressedlow
         */
        public static final int feedback_ic_pic_pressedlow = 2131231329;
        /**
         * feedback_ic_piclow
         */
        public static final int feedback_ic_piclow = 2131231330;
        /**
         * feedback_ic_red_start
         */
        public static final int feedback_ic_red_start = 2131231331;
        /**
         * feedback_ic_sent_out
         */
        public static final int feedback_ic_sent_out = 2131231332;
        /**
         * feedback_ic_sent_out_click
         */
        public static final int feedback_ic_sent_out_click = 2131231333;
        /**
         * feedback_ic_sent_out_unroutable
         */
        public static final int feedback_ic_sent_out_unroutable = 2131231334;
        /**
         * feedback_img_police
         */
        public static final int feedback_img_police = 2131231335;
        /**
         * feedback_img_service_level11_normal
         */
        public static final int feedback_img_service_level11_normal = 2131231336;
        /**
         * feedback_menu_more_btn_selector
         */
        public static final int feedback_menu_more_btn_selector = 2131231337;
        /**
         * feedback_person
         */
        public static final int feedback_person = 2131231338;
        /**
         * feedback_pushmsg_icon
         */
        public static final int feedback_pushmsg_icon = 2131231339;
        /**
         * feedback_qq_btn_bg
         */
        public static final int feedback_qq_btn_bg = 2131231340;
        /**
         * feedback_qq_service
         */
        public static final int feedback_qq_service = 2131231341;
        /**
         * feedback_search_cursor
         */
        public static final int feedback_search_cursor = 2131231343;
        /**
         * feedback_send_failed
         */
        public static final int feedback_send_failed = 2131231345;
        /**
         * feedback_sending
         */
        public static final int feedback_sending = 2131231346;
        /**
         * feedback_smarthelper_btn_default_normal_emui
         */
        public static final int feedback_smarthelper_btn_default_normal_emui = 2131231347;
        /**
         * feedback_smarthelper_btn_default_normal_emui50
         */
        public static final int feedback_smarthelper_btn_default_normal_emui50 = 2131231348;
        /**
         * feedback_smarthelper_btn_default_pressed_emui
         */
        public static final int feedback_smarthelper_btn_default_pressed_emui = 2131231349;
        /**
         * feedback_smarthelper_btn_default_pressed_emui50
         */
        public static final int feedback_smarthelper_btn_default_pressed_emui50 = 2131231350;
        /**
         * feedback_smarthelper_compose_edittext
         */
        public static final int feedback_smarthelper_compose_edittext = 2131231351;
        /**
         * feedback_smarthelper_ic_send_msg
         */
        public static final int feedback_smarthelper_ic_send_msg = 2131231352;
        /**
         * feedback_smarthelper_ic_send_msg_disable
         */
        public static final int feedback_smarthelper_ic_send_msg_disable = 2131231353;
        /**
         * feedback_smarthelper_ic_send_msg_pressed
         */
        public static final int feedback_smarthelper_ic_send_msg_pressed = 2131231354;
        /**
         * feedback_success
         */
        public static final int feedback_success = 2131231355;
        /**
         * feedback_textfield_activated_holo_light
         */
        public static final int feedback_textfield_activated_holo_light = 2131231356;
        /**
         * feedback_textfield_default_holo_light
         */
        public static final int feedback_textfield_default_holo_light = 2131231357;
        /**
         * feedback_time_pressed
         */
        public static final int feedback_time_pressed = 2131231358;
        /**
         * feedback_toolbar_deletedisablelow
         */
        public static final int feedback_toolbar_deletedisablelow = 2131231359;
        /**
         * feedback_toolbar_deletelow
         */
        public static final int feedback_toolbar_deletelow = 2131231360;
        /**
         * frame
         */
        public static final int frame = 2131231365;
        /**
         * get_data_fail
         */
        public static final int get_data_fail = 2131231376;
        /**
         * gou
         */
        public static final int gou = 2131231377;
        /**
         * group_5
         */
        public static final int group_5 = 2131231379;
        /**
         * guide_checkbox_style
         */
        public static final int guide_checkbox_style = 2131231380;
        /**
         * guide_close
         */
        public static final int guide_close = 2131231381;
        /**
         * guide_close_btn
         */
        public static final int guide_close_btn = 2131231382;
        /**
         * guide_known
         */
        public static final int guide_known = 2131231383;
        /**
         * guide_next
         */
        public static final int guide_next = 2131231384;
        /**
         * guide_rocket
         */
        public static final int guide_rocket = 2131231393;
        /**
         * guide_start_btn
         */
        public static final int guide_start_btn = 2131231394;
        /**
         * guide_start_nologin_btn
         */
        public static final int guide_start_nologin_btn = 2131231395;
        /**
         * guide_welcome_sum
         */
        public static final int guide_welcome_sum = 2131231396;
        /**
         * hi
         */
        public static final int hi = 2131231399;
        /**
         * hi_radio_btn_select_off
         */
        public static final int hi_radio_btn_select_off = 2131231400;
        /**
         * hi_radio_btn_select_on
         */
        public static final int hi_radio_btn_select_on = 2131231401;
        /**
         * hi_radio_btn_selector
         */
        public static final int hi_radio_btn_selector = 2131231402;
        /**
         * hidscabutton_small_emphasize_emui
         */
        public static final int hidscabutton_small_emphasize_emui = 2131231403;
        /**
         * home_rateline_shuiyin
         */
        public static final int home_rateline_shuiyin = 2131231408;
        /**
         * hwaccount_cornor_bg
         */
        public static final int hwaccount_cornor_bg = 2131231414;
        /**
         * hwalphaindexerlistview_bg_label
         */
        public static final int hwalphaindexerlistview_bg_label = 2131231415;
        /**
         * hwappbarpattern_back
         */
        public static final int hwappbarpattern_back = 2131231416;
        /**
         * hwappbarpattern_back_disable
         */
        public static final int hwappbarpattern_back_disable = 2131231417;
        /**
         * hwappbarpattern_cancel
         */
        public static final int hwappbarpattern_cancel = 2131231418;
        /**
         * hwappbarpattern_cancel_disable
         */
        public static final int hwappbarpattern_cancel_disable = 2131231419;
        /**
         * hwappbarpattern_favorites
         */
        public static final int hwappbarpattern_favorites = 2131231420;
        /**
         * hwappbarpattern_ok
         */
        public static final int hwappbarpattern_ok = 2131231421;
        /**
         * hwappbarpattern_ok_disable
         */
        public static final int hwappbarpattern_ok_disable = 2131231422;
        /**
         * hwappbarpattern_press_shape
         */
        public static final int hwappbarpattern_press_shape = 2131231423;
        /**
         * hwappbarpattern_selector_item_bg
         */
        public static final int hwappbarpattern_selector_item_bg = 2131231424;
        /**
         * hwappbarpattern_selector_public_back
         */
        public static final int hwappbarpattern_selector_public_back = 2131231425;
        /**
         * hwappbarpattern_selector_public_cancel
         */
        public static final int hwappbarpattern_selector_public_cancel = 2131231426;
        /**
         * hwappbarpattern_selector_public_ok
         */
        public static final int hwappbarpattern_selector_public_ok = 2131231427;
        /**
         * hwbottomnavigationview_divider
         */
        public static final int hwbottomnavigationview_divider = 2131231428;
        /**
         * hwbottomnavigationview_divider_dark
         */
        public static final int hwbottomnavigationview_divider_dark = 2131231429;
        /**
         * hwbutton_default_emui
         */
        public static final int hwbutton_default_emui = 2131231438;
        /**
         * hwbutton_default_emui_dark
         */
        public static final int hwbutton_default_emui_dark = 2131231439;
        /**
         * hwbutton_default_emui_disable_drawable
         */
        public static final int hwbutton_default_emui_disable_drawable = 2131231440;
        /**
         * hwbutton_default_emui_disable_drawable_dark
         */
        public static final int hwbutton_default_emui_disable_drawable_dark = 2131231441;
        /**
         * hwbutton_default_emui_disable_drawable_translucent
         */
        public static final int hwbutton_default_emui_disable_drawable_translucent = 2131231442;
        /**
         * hwbutton_default_emui_drawable
         */
        public static final int hwbutton_default_emui_drawable = 2131231443;
        /**
         * hwbutton_default_emui_drawable_dark
         */
        public static final int hwbutton_default_emui_drawable_dark = 2131231444;
        /**
         * hwbutton_default_emui_drawable_translucent
         */
        public static final int hwbutton_default_emui_drawable_translucent = 2131231445;
        /**
         * hwbutton_default_emui_pressed_layer
         */
        public static final int hwbutton_default_emui_pressed_layer = 2131231446;
        /**
         * hwbutton_default_emui_pressed_layer_dark
         */
        public static final int hwbutton_default_emui_pressed_layer_dark = 2131231447;
        /**
         * hwbutton_default_emui_pressed_layer_translucent
         */
        public static final int hwbutton_default_emui_pressed_layer_translucent = 2131231448;
        /**
         * hwbutton_default_emui_translucent
         */
        public static final int hwbutton_default_emui_translucent = 2131231449;
        /**
         * hwbutton_default_small_emui
         */
        public static final int hwbutton_default_small_emui = 2131231450;
        /**
         * hwbutton_default_small_emui_dark
         */
        public static final int hwbutton_default_small_emui_dark = 2131231451;
        /**
         * hwbutton_default_small_emui_disable_drawable
         */
        public static final int hwbutton_default_small_emui_disable_drawable = 2131231452;
        /**
         * hwbutton_default_small_emui_disable_drawable_dark
         */
        public static final int hwbutton_default_small_emui_disable_drawable_dark = 2131231453;
        /**
         * hwbutton_default_small_emui_disable_drawable_translucent
         */
        public static final int hwbutton_default_small_emui_disable_drawable_translucent = 2131231454;
        /**
         * hwbutton_default_small_emui_drawable
         */
        public static final int hwbutton_default_small_emui_drawable = 2131231455;
        /**
         * hwbutton_default_small_emui_drawable_dark
         */
        public static final int hwbutton_default_small_emui_drawable_dark = 2131231456;
        /**
         * hwbutton_default_small_emui_drawable_translucent
         */
        public static final int hwbutton_default_small_emui_drawable_translucent = 2131231457;
        /**
         * hwbutton_default_small_emui_pressed_layer
         */
        public static final int hwbutton_default_small_emui_pressed_layer = 2131231458;
        /**
         * hwbutton_default_small_emui_pressed_layer_dark
         */
        public static final int hwbutton_default_small_emui_pressed_layer_dark = 2131231459;
        /**
         * hwbutton_default_small_emui_pressed_layer_translucent
         */
        public static final int hwbutton_default_small_emui_pressed_layer_translucent = 2131231460;
        /**
         * hwbutton_default_small_emui_translucent
         */
        public static final int hwbutton_default_small_emui_translucent = 2131231461;
        /**
         * hwbutton_emphasize_emui
         */
        public static final int hwbutton_emphasize_emui = 2131231462;
        /**
         * hwbutton_emphasize_emui_dark
         */
        public static final int hwbutton_emphasize_emui_dark = 2131231463;
        /**
         * hwbutton_emphasize_emui_disable_drawable
         */
        public static final int hwbutton_emphasize_emui_disable_drawable = 2131231464;
        /**
         * hwbutton_emphasize_emui_disable_drawable_dark
         */
        public static final int hwbutton_emphasize_emui_disable_drawable_dark = 2131231465;
        /**
         * hwbutton_emphasize_emui_disable_drawable_translucent
         */
        public static final int hwbutton_emphasize_emui_disable_drawable_translucent = 2131231466;
        /**
         * hwbutton_emphasize_emui_drawable
         */
        public static final int hwbutton_emphasize_emui_drawable = 2131231467;
        /**
         * hwbutton_emphasize_emui_drawable_dark
         */
        public static final int hwbutton_emphasize_emui_drawable_dark = 2131231468;
        /**
         * hwbutton_emphasize_emui_drawable_translucent
         */
        public static final int hwbutton_emphasize_emui_drawable_translucent = 2131231469;
        /**
         * hwbutton_emphasize_emui_pressed_layer
         */
        public static final int hwbutton_emphasize_emui_pressed_layer = 2131231470;
        /**
         * hwbutton_emphasize_emui_pressed_layer_dark
         */
        public static final int hwbutton_emphasize_emui_pressed_layer_dark = 2131231471;
        /**
         * hwbutton_emphasize_emui_pressed_layer_translucent
         */
        public static final int hwbutton_emphasize_emui_pressed_layer_translucent = 2131231472;
        /**
         * hwbutton_emphasize_emui_translucent
         */
        public static final int hwbutton_emphasize_emui_translucent = 2131231473;
        /**
         * hwbutton_emphasize_small_emui
         */
        public static final int hwbutton_emphasize_small_emui = 2131231474;
        /**
         * hwbutton_emphasize_small_emui_dark
         */
        public static final int hwbutton_emphasize_small_emui_dark = 2131231475;
        /**
         * hwbutton_emphasize_small_emui_disable_drawable
         */
        public static final int hwbutton_emphasize_small_emui_disable_drawable = 2131231476;
        /**
         * hwbutton_emphasize_small_emui_disable_drawable_dark
         */
        public static final int hwbutton_emphasize_small_emui_disable_drawable_dark = 2131231477;
        /**
         * hwbutton_emphasize_small_emui_disable_drawable_translucent
         */
        public static final int hwbutton_emphasize_small_emui_disable_drawable_translucent = 2131231478;
        /**
         * hwbutton_emphasize_small_emui_drawable
         */
        public static final int hwbutton_emphasize_small_emui_drawable = 2131231479;
        /**
         * hwbutton_emphasize_small_emui_drawable_dark
         */
        public static final int hwbutton_emphasize_small_emui_drawable_dark = 2131231480;
        /**
         * hwbutton_emphasize_small_emui_drawable_translucent
         */
        public static final int hwbutton_emphasize_small_emui_drawable_translucent = 2131231481;
        /**
         * hwbutton_emphasize_small_emui_pressed_layer
         */
        public static final int hwbutton_emphasize_small_emui_pressed_layer = 2131231482;
        /**
         * hwbutton_emphasize_small_emui_pressed_layer_dark
         */
        public static final int hwbutton_emphasize_small_emui_pressed_layer_dark = 2131231483;
        /**
         * hwbutton_emphasize_small_emui_pressed_layer_translucent
         */
        public static final int hwbutton_emphasize_small_emui_pressed_layer_translucent = 2131231484;
        /**
         * hwbutton_emphasize_small_emui_translucent
         */
        public static final int hwbutton_emphasize_small_emui_translucent = 2131231485;
        /**
         * hwbutton_selector_borderless_emui
         */
        public static final int hwbutton_selector_borderless_emui = 2131231486;
        /**
         * hwbutton_selector_borderless_emui_dark
         */
        public static final int hwbutton_selector_borderless_emui_dark = 2131231487;
        /**
         * hwbutton_text_btn_default
         */
        public static final int hwbutton_text_btn_default = 2131231488;
        /**
         * hwbutton_text_btn_pressed
         */
        public static final int hwbutton_text_btn_pressed = 2131231489;
        /**
         * hwbutton_text_btn_pressed_dark
         */
        public static final int hwbutton_text_btn_pressed_dark = 2131231490;
        /**
         * hwcheckbox_off2on_large
         */
        public static final int hwcheckbox_off2on_large = 2131231503;
        /**
         * hwcheckbox_off2on_large_dark
         */
        public static final int hwcheckbox_off2on_large_dark = 2131231504;
        /**
         * hwcheckbox_off2on_normal
         */
        public static final int hwcheckbox_off2on_normal = 2131231505;
        /**
         * hwcheckbox_off2on_normal_dark
         */
        public static final int hwcheckbox_off2on_normal_dark = 2131231506;
        /**
         * hwcheckbox_off2on_small
         */
        public static final int hwcheckbox_off2on_small = 2131231507;
        /**
         * hwcheckbox_off2on_small_dark
         */
        public static final int hwcheckbox_off2on_small_dark = 2131231508;
        /**
         * hwcheckbox_off_dark_large
         */
        public static final int hwcheckbox_off_dark_large = 2131231509;
        /**
         * hwcheckbox_off_dark_normal
         */
        public static final int hwcheckbox_off_dark_normal = 2131231510;
        /**
         * hwcheckbox_off_dark_small
         */
        public static final int hwcheckbox_off_dark_small = 2131231511;
        /**
         * hwcheckbox_off_disable_dark_large
         */
        public static final int hwcheckbox_off_disable_dark_large = 2131231512;
        /**
         * hwcheckbox_off_disable_dark_normal
         */
        public static final int hwcheckbox_off_disable_dark_normal = 2131231513;
        /**
         * hwcheckbox_off_disable_dark_small
         */
        public static final int hwcheckbox_off_disable_dark_small = 2131231514;
        /**
         * hwcheckbox_off_disable_large
         */
        public static final int hwcheckbox_off_disable_large = 2131231515;
        /**
         * hwcheckbox_off_disable_normal
         */
        public static final int hwcheckbox_off_disable_normal = 2131231516;
        /**
         * hwcheckbox_off_disable_small
         */
        public static final int hwcheckbox_off_disable_small = 2131231517;
        /**
         * hwcheckbox_off_large
         */
        public static final int hwcheckbox_off_large = 2131231518;
        /**
         * hwcheckbox_off_normal
         */
        public static final int hwcheckbox_off_normal = 2131231519;
        /**
         * hwcheckbox_off_small
         */
        public static final int hwcheckbox_off_small = 2131231520;
        /**
         * hwcheckbox_on2off_large
         */
        public static final int hwcheckbox_on2off_large = 2131231521;
        /**
         * hwcheckbox_on2off_large_dark
         */
        public static final int hwcheckbox_on2off_large_dark = 2131231522;
        /**
         * hwcheckbox_on2off_normal
         */
        public static final int hwcheckbox_on2off_normal = 2131231523;
        /**
         * hwcheckbox_on2off_normal_dark
         */
        public static final int hwcheckbox_on2off_normal_dark = 2131231524;
        /**
         * hwcheckbox_on2off_small
         */
        public static final int hwcheckbox_on2off_small = 2131231525;
        /**
         * hwcheckbox_on2off_small_dark
         */
        public static final int hwcheckbox_on2off_small_dark = 2131231526;
        /**
         * hwcheckbox_on_dark_large
         */
        public static final int hwcheckbox_on_dark_large = 2131231527;
        /**
         * hwcheckbox_on_dark_normal
         */
        public static final int hwcheckbox_on_dark_normal = 2131231528;
        /**
         * hwcheckbox_on_dark_small
         */
        public static final int hwcheckbox_on_dark_small = 2131231529;
        /**
         * hwcheckbox_on_disable_dark_large
         */
        public static final int hwcheckbox_on_disable_dark_large = 2131231530;
        /**
         * hwcheckbox_on_disable_dark_normal
         */
        public static final int hwcheckbox_on_disable_dark_normal = 2131231531;
        /**
         * hwcheckbox_on_disable_dark_small
         */
        public static final int hwcheckbox_on_disable_dark_small = 2131231532;
        /**
         * hwcheckbox_on_disable_large
         */
        public static final int hwcheckbox_on_disable_large = 2131231533;
        /**
         * hwcheckbox_on_disable_normal
         */
        public static final int hwcheckbox_on_disable_normal = 2131231534;
        /**
         * hwcheckbox_on_disable_small
         */
        public static final int hwcheckbox_on_disable_small = 2131231535;
        /**
         * hwcheckbox_on_large
         */
        public static final int hwcheckbox_on_large = 2131231536;
        /**
         * hwcheckbox_on_normal
         */
        public static final int hwcheckbox_on_normal = 2131231537;
        /**
         * hwcheckbox_on_small
         */
        public static final int hwcheckbox_on_small = 2131231538;
        /**
         * hwcheckbox_selector_emui_large
         */
        public static final int hwcheckbox_selector_emui_large = 2131231539;
        /**
         * hwcheckbox_selector_emui_large_dark
         */
        public static final int hwcheckbox_selector_emui_large_dark = 2131231540;
        /**
         * hwcheckbox_selector_emui_large_dark_v21
         */
        public static final int hwcheckbox_selector_emui_large_dark_v21 = 2131231541;
        /**
         * hwcheckbox_selector_emui_large_v21
         */
        public static final int hwcheckbox_selector_emui_large_v21 = 2131231542;
        /**
         * hwcheckbox_selector_emui_normal
         */
        public static final int hwcheckbox_selector_emui_normal = 2131231543;
        /**
         * hwcheckbox_selector_emui_normal_dark
         */
        public static final int hwcheckbox_selector_emui_normal_dark = 2131231544;
        /**
         * hwcheckbox_selector_emui_normal_dark_v21
         */
        public static final int hwcheckbox_selector_emui_normal_dark_v21 = 2131231545;
        /**
         * hwcheckbox_selector_emui_normal_v21
         */
        public static final int hwcheckbox_selector_emui_normal_v21 = 2131231546;
        /**
         * hwcheckbox_selector_emui_small
         */
        public static final int hwcheckbox_selector_emui_small = 2131231547;
        /**
         * hwcheckbox_selector_emui_small_dark
         */
        public static final int hwcheckbox_selector_emui_small_dark = 2131231548;
        /**
         * hwcheckbox_selector_emui_small_dark_v21
         */
        public static final int hwcheckbox_selector_emui_small_dark_v21 = 2131231549;
        /**
         * hwcheckbox_selector_emui_small_v21
         */
        public static final int hwcheckbox_selector_emui_small_v21 = 2131231550;
        /**
         * hwcheckbox_vector_off_disable_large
         */
        public static final int hwcheckbox_vector_off_disable_large = 2131231551;
        /**
         * hwcheckbox_vector_off_disable_large_dark
         */
        public static final int hwcheckbox_vector_off_disable_large_dark = 2131231552;
        /**
         * hwcheckbox_vector_off_disable_normal
         */
        public static final int hwcheckbox_vector_off_disable_normal = 2131231553;
        /**
         * hwcheckbox_vector_off_disable_normal_dark
         */
        public static final int hwcheckbox_vector_off_disable_normal_dark = 2131231554;
        /**
         * hwcheckbox_vector_off_disable_small
         */
        public static final int hwcheckbox_vector_off_disable_small = 2131231555;
        /**
         * hwcheckbox_vector_off_disable_small_dark
         */
        public static final int hwcheckbox_vector_off_disable_small_dark = 2131231556;
        /**
         * hwcheckbox_vector_off_large
         */
        public static final int hwcheckbox_vector_off_large = 2131231557;
        /**
         * hwcheckbox_vector_off_large_dark
         */
        public static final int hwcheckbox_vector_off_large_dark = 2131231558;
        /**
         * hwcheckbox_vector_off_normal
         */
        public static final int hwcheckbox_vector_off_normal = 2131231559;
        /**
         * hwcheckbox_vector_off_normal_dark
         */
        public static final int hwcheckbox_vector_off_normal_dark = 2131231560;
        /**
         * hwcheckbox_vector_off_small
         */
        public static final int hwcheckbox_vector_off_small = 2131231561;
        /**
         * hwcheckbox_vector_off_small_dark
         */
        public static final int hwcheckbox_vector_off_small_dark = 2131231562;
        /**
         * hwcheckbox_vector_on_disable_large
         */
        public static final int hwcheckbox_vector_on_disable_large = 2131231563;
        /**
         * hwcheckbox_vector_on_disable_large_dark
         */
        public static final int hwcheckbox_vector_on_disable_large_dark = 2131231564;
        /**
         * hwcheckbox_vector_on_disable_normal
         */
        public static final int hwcheckbox_vector_on_disable_normal = 2131231565;
        /**
         * hwcheckbox_vector_on_disable_normal_dark
         */
        public static final int hwcheckbox_vector_on_disable_normal_dark = 2131231566;
        /**
         * hwcheckbox_vector_on_disable_small
         */
        public static final int hwcheckbox_vector_on_disable_small = 2131231567;
        /**
         * hwcheckbox_vector_on_disable_small_dark
         */
        public static final int hwcheckbox_vector_on_disable_small_dark = 2131231568;
        /**
         * hwcheckbox_vector_on_large
         */
        public static final int hwcheckbox_vector_on_large = 2131231569;
        /**
         * hwcheckbox_vector_on_large_dark
         */
        public static final int hwcheckbox_vector_on_large_dark = 2131231570;
        /**
         * hwcheckbox_vector_on_normal
         */
        public static final int hwcheckbox_vector_on_normal = 2131231571;
        /**
         * hwcheckbox_vector_on_normal_dark
         */
        public static final int hwcheckbox_vector_on_normal_dark = 2131231572;
        /**
         * hwcheckbox_vector_on_small
         */
        public static final int hwcheckbox_vector_on_small = 2131231573;
        /**
         * hwcheckbox_vector_on_small_dark
         */
        public static final int hwcheckbox_vector_on_small_dark = 2131231574;
        /**
         * hwid_auth_button_background
         */
        public static final int hwid_auth_button_background = 2131231575;
        /**
         * hwid_auth_button_normal
         */
        public static final int hwid_auth_button_normal = 2131231576;
        /**
         * hwid_auth_button_round_black
         */
        public static final int hwid_auth_button_round_black = 2131231577;
        /**
         * hwid_auth_button_round_normal
         */
        public static final int hwid_auth_button_round_normal = 2131231578;
        /**
         * hwid_auth_button_round_white
         */
        public static final int hwid_auth_button_round_white = 2131231579;
        /**
         * hwid_auth_button_white
         */
        public static final int hwid_auth_button_white = 2131231580;
        /**
         * hwid_auth_img_cancel
         */
        public static final int hwid_auth_img_cancel = 2131231581;
        /**
         * hwid_auth_progress_horizontal
         */
        public static final int hwid_auth_progress_horizontal = 2131231582;
        /**
         * hwid_auth_progress_horizontal_emui5
         */
        public static final int hwid_auth_progress_horizontal_emui5 = 2131231583;
        /**
         * hwimagebutton_capsule_default_emui
         */
        public static final int hwimagebutton_capsule_default_emui = 2131231584;
        /**
         * hwimagebutton_capsule_default_emui_dark
         */
        public static final int hwimagebutton_capsule_default_emui_dark = 2131231585;
        /**
         * hwimagebutton_capsule_pressed_layer
         */
        public static final int hwimagebutton_capsule_pressed_layer = 2131231586;
        /**
         * hwimagebutton_capsule_pressed_layer_dark
         */
        public static final int hwimagebutton_capsule_pressed_layer_dark = 2131231587;
        /**
         * hwimagebutton_circle_connected_emui
         */
        public static final int hwimagebutton_circle_connected_emui = 2131231588;
        /**
         * hwimagebutton_circle_connected_emui_dark
         */
        public static final int hwimagebutton_circle_connected_emui_dark = 2131231589;
        /**
         * hwimagebutton_circle_default_emui
         */
        public static final int hwimagebutton_circle_default_emui = 2131231590;
        /**
         * hwimagebutton_circle_default_emui_dark
         */
        public static final int hwimagebutton_circle_default_emui_dark = 2131231591;
        /**
         * hwimagebutton_circle_handup_emui
         */
        public static final int hwimagebutton_circle_handup_emui = 2131231592;
        /**
         * hwimagebutton_circle_handup_emui_dark
         */
        public static final int hwimagebutton_circle_handup_emui_dark = 2131231593;
        /**
         * hwimagebutton_circle_pressed_layer
         */
        public static final int hwimagebutton_circle_pressed_layer = 2131231594;
        /**
         * hwimagebutton_circle_pressed_layer_dark
         */
        public static final int hwimagebutton_circle_pressed_layer_dark = 2131231595;
        /**
         * hwlistpattern_arrow_down
         */
        public static final int hwlistpattern_arrow_down = 2131231596;
        /**
         * hwlistpattern_arrow_down_img
         */
        public static final int hwlistpattern_arrow_down_img = 2131231597;
        /**
         * hwlistpattern_arrow_right
         */
        public static final int hwlistpattern_arrow_right = 2131231598;
        /**
         * hwlistpattern_arrow_right_img
         */
        public static final int hwlistpattern_arrow_right_img = 2131231599;
        /**
         * hwprogressbar_bg_emui
         */
        public static final int hwprogressbar_bg_emui = 2131231600;
        /**
         * hwprogressbar_horizontal_emui
         */
        public static final int hwprogressbar_horizontal_emui = 2131231601;
        /**
         * hwprogressbar_horizontal_emui_dark
         */
        public static final int hwprogressbar_horizontal_emui_dark = 2131231602;
        /**
         * hwprogressbar_primary_emui
         */
        public static final int hwprogressbar_primary_emui = 2131231603;
        /**
         * hwprogressbar_secondary_emui
         */
        public static final int hwprogressbar_secondary_emui = 2131231604;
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
        /**
         * hwseekbar_bg_emui
         */
        public static final int hwseekbar_bg_emui = 2131231638;
        /**
         * hwseekbar_circle_emui
         */
        public static final int hwseekbar_circle_emui = 2131231639;
        /**
         * hwseekbar_primary_emui
         */
        public static final int hwseekbar_primary_emui = 2131231640;
        /**
         * hwseekbar_secondary_emui
         */
        public static final int hwseekbar_secondary_emui = 2131231641;
        /**
         * hwseekbar_selector_thumb_emui
         */
        public static final int hwseekbar_selector_thumb_emui = 2131231642;
        /**
         * hwseekbar_selector_tip_bubble_emui
         */
        public static final int hwseekbar_selector_tip_bubble_emui = 2131231643;
        /**
         * hwseekbar_selector_tip_single_emui
         */
        public static final int hwseekbar_selector_tip_single_emui = 2131231644;
        /**
         * hwseekbar_thumb_disabled_emui
         */
        public static final int hwseekbar_thumb_disabled_emui = 2131231645;
        /**
         * hwseekbar_thumb_normal_emui
         */
        public static final int hwseekbar_thumb_normal_emui = 2131231646;
        /**
         * hwseekbar_thumb_pressed_emui
         */
        public static final int hwseekbar_thumb_pressed_emui = 2131231647;
        /**
         * hwseekbar_tip_bubble_bg
         */
        public static final int hwseekbar_tip_bubble_bg = 2131231648;
        /**
         * hwseekbar_tip_single_bg
         */
        public static final int hwseekbar_tip_single_bg = 2131231649;
        /**
         * hwseekbar_track_enable_emui
         */
        public static final int hwseekbar_track_enable_emui = 2131231650;
        /**
         * hwspinner_default_emui
         */
        public static final int hwspinner_default_emui = 2131231651;
        /**
         * hwspinner_default_emui_dark
         */
        public static final int hwspinner_default_emui_dark = 2131231652;
        /**
         * hwspinner_disabled_emui
         */
        public static final int hwspinner_disabled_emui = 2131231653;
        /**
         * hwspinner_disabled_emui_dark
         */
        public static final int hwspinner_disabled_emui_dark = 2131231654;
        /**
         * hwspinner_divider_horizontal_gray_emui
         */
        public static final int hwspinner_divider_horizontal_gray_emui = 2131231655;
        /**
         * hwspinner_list_selector_background_disabled_emui
         */
        public static final int hwspinner_list_selector_background_disabled_emui = 2131231656;
        /**
         * hwspinner_list_selector_background_focused_bottom_emui
         */
        public static final int hwspinner_list_selector_background_focused_bottom_emui = 2131231657;
        /**
         * hwspinner_list_selector_background_focused_bottom_emui_dark
         */
        public static final int hwspinner_list_selector_background_focused_bottom_emui_dark = 2131231658;
        /**
         * hwspinner_list_selector_background_focused_middle_emui
         */
        public static final int hwspinner_list_selector_background_focused_middle_emui = 2131231659;
        /**
         * hwspinner_list_selector_background_focused_middle_emui_dark
         */
        public static final int hwspinner_list_selector_background_focused_middle_emui_dark = 2131231660;
        /**
         * hwspinner_list_selector_background_focused_single_emui
         */
        public static final int hwspinner_list_selector_background_focused_single_emui = 2131231661;
        /**
         * hwspinner_list_selector_background_focused_single_emui_dark
         */
        public static final int hwspinner_list_selector_background_focused_single_emui_dark = 2131231662;
        /**
         * hwspinner_list_selector_background_focused_top_emui
         */
        public static final int hwspinner_list_selector_background_focused_top_emui = 2131231663;
        /**
         * hwspinner_list_selector_background_focused_top_emui_dark
         */
        public static final int hwspinner_list_selector_background_focused_top_emui_dark = 2131231664;
        /**
         * hwspinner_list_selector_background_longpress_bottom_emui
         */
        public static final int hwspinner_list_selector_background_longpress_bottom_emui = 2131231665;
        /**
         * hwspinner_list_selector_background_longpress_emui
         */
        public static final int hwspinner_list_selector_background_longpress_emui = 2131231666;
        /**
         * hwspinner_list_selector_background_longpress_emui_dark
         */
        public static final int hwspinner_list_selector_background_longpress_emui_dark = 2131231667;
        /**
         * hwspinner_list_selector_background_longpress_single_emui
         */
        public static final int hwspinner_list_selector_background_longpress_single_emui = 2131231668;
        /**
         * hwspinner_list_selector_background_longpress_top_emui
         */
        public static final int hwspinner_list_selector_background_longpress_top_emui = 2131231669;
        /**
         * hwspinner_list_selector_background_pressed_bottom_emui
         */
        public static final int hwspinner_list_selector_background_pressed_bottom_emui = 2131231670;
        /**
         * hwspinner_list_selector_background_pressed_emui
         */
        public static final int hwspinner_list_selector_background_pressed_emui = 2131231671;
        /**
         * hwspinner_list_selector_background_pressed_emui_dark
         */
        public static final int hwspinner_list_selector_background_pressed_emui_dark = 2131231672;
        /**
         * hwspinner_list_selector_background_pressed_single_emui
         */
        public static final int hwspinner_list_selector_background_pressed_single_emui = 2131231673;
        /**
         * hwspinner_list_selector_background_pressed_top_emui
         */
        public static final int hwspinner_list_selector_background_pressed_top_emui = 2131231674;
        /**
         * hwspinner_list_selector_background_transition_bottom_emui
         */
        public static final int hwspinner_list_selector_background_transition_bottom_emui = 2131231675;
        /**
         * hwspinner_list_selector_background_transition_emui
         */
        public static final int hwspinner_list_selector_background_transition_emui = 2131231676;
        /**
         * hwspinner_list_selector_background_transition_emui_dark
         */
        public static final int hwspinner_list_selector_background_transition_emui_dark = 2131231677;
        /**
         * hwspinner_list_selector_background_transition_single_emui
         */
        public static final int hwspinner_list_selector_background_transition_single_emui = 2131231678;
        /**
         * hwspinner_list_selector_background_transition_top_emui
         */
        public static final int hwspinner_list_selector_background_transition_top_emui = 2131231679;
        /**
         * hwspinner_list_selector_bottom_emui
         */
        public static final int hwspinner_list_selector_bottom_emui = 2131231680;
        /**
         * hwspinner_list_selector_emui
         */
        public static final int hwspinner_list_selector_emui = 2131231681;
        /**
         * hwspinner_list_selector_emui_dark
         */
        public static final int hwspinner_list_selector_emui_dark = 2131231682;
        /**
         * hwspinner_list_selector_single_emui
         */
        public static final int hwspinner_list_selector_single_emui = 2131231683;
        /**
         * hwspinner_list_selector_top_emui
         */
        public static final int hwspinner_list_selector_top_emui = 2131231684;
        /**
         * hwspinner_menu
         */
        public static final int hwspinner_menu = 2131231685;
        /**
         * hwspinner_menu_bg
         */
        public static final int hwspinner_menu_bg = 2131231686;
        /**
         * hwspinner_menu_bg_dark
         */
        public static final int hwspinner_menu_bg_dark = 2131231687;
        /**
         * hwspinner_menu_dark
         */
        public static final int hwspinner_menu_dark = 2131231688;
        /**
         * hwspinner_selector_background_emui
         */
        public static final int hwspinner_selector_background_emui = 2131231689;
        /**
         * hwspinner_selector_background_emui_dark
         */
        public static final int hwspinner_selector_background_emui_dark = 2131231690;
        /**
         * hwspinner_selector_background_emui_translucent
         */
        public static final int hwspinner_selector_background_emui_translucent = 2131231691;
        /**
         * hwswitch_bg_disabled_emui
         */
        public static final int hwswitch_bg_disabled_emui = 2131231692;
        /**
         * hwswitch_bg_off_emui
         */
        public static final int hwswitch_bg_off_emui = 2131231693;
        /**
         * hwswitch_bg_off_press_emui
         */
        public static final int hwswitch_bg_off_press_emui = 2131231694;
        /**
         * hwswitch_bg_on_disabled_emui
         */
        public static final int hwswitch_bg_on_disabled_emui = 2131231695;
        /**
         * hwswitch_bg_on_emui
         */
        public static final int hwswitch_bg_on_emui = 2131231696;
        /**
         * hwswitch_bg_on_press_emui
         */
        public static final int hwswitch_bg_on_press_emui = 2131231697;
        /**
         * hwswitch_checked_bg
         */
        public static final int hwswitch_checked_bg = 2131231698;
        /**
         * hwswitch_checked_bg_dark
         */
        public static final int hwswitch_checked_bg_dark = 2131231699;
        /**
         * hwswitch_checked_bg_translucent
         */
        public static final int hwswitch_checked_bg_translucent = 2131231700;
        /**
         * hwswitch_checked_disabled_emui
         */
        public static final int hwswitch_checked_disabled_emui = 2131231701;
        /**
         * hwswitch_cheked_disable_emui_dark
         */
        public static final int hwswitch_cheked_disable_emui_dark = 2131231702;
        /**
         * hwswitch_cheked_disable_emui_translucent
         */
        public static final int hwswitch_cheked_disable_emui_translucent = 2131231703;
        /**
         * hwswitch_selector_inner_emui
         */
        public static final int hwswitch_selector_inner_emui = 2131231704;
        /**
         * hwswitch_selector_inner_emui_17
         */
        public static final int hwswitch_selector_inner_emui_17 = 2131231705;
        /**
         * hwswitch_selector_inner_emui_dark
         */
        public static final int hwswitch_selector_inner_emui_dark = 2131231706;
        /**
         * hwswitch_selector_inner_emui_translucent
         */
        public static final int hwswitch_selector_inner_emui_translucent = 2131231707;
        /**
         * hwswitch_selector_track_emui
         */
        public static final int hwswitch_selector_track_emui = 2131231708;
        /**
         * hwswitch_selector_track_emui_17
         */
        public static final int hwswitch_selector_track_emui_17 = 2131231709;
        /**
         * hwswitch_selector_track_emui_dark
         */
        public static final int hwswitch_selector_track_emui_dark = 2131231710;
        /**
         * hwswitch_selector_track_emui_translucent
         */
        public static final int hwswitch_selector_track_emui_translucent = 2131231711;
        /**
         * hwswitch_thumb
         */
        public static final int hwswitch_thumb = 2131231712;
        /**
         * hwswitch_thumb_activated_emui
         */
        public static final int hwswitch_thumb_activated_emui = 2131231713;
        /**
         * hwswitch_thumb_activated_pressed_emui
         */
        public static final int hwswitch_thumb_activated_pressed_emui = 2131231714;
        /**
         * hwswitch_thumb_dark
         */
        public static final int hwswitch_thumb_dark = 2131231715;
        /**
         * hwswitch_thumb_disable_dark
         */
        public static final int hwswitch_thumb_disable_dark = 2131231716;
        /**
         * hwswitch_thumb_disable_emui
         */
        public static final int hwswitch_thumb_disable_emui = 2131231717;
        /**
         * hwswitch_thumb_disable_translucent
         */
        public static final int hwswitch_thumb_disable_translucent = 2131231718;
        /**
         * hwswitch_thumb_disabled_emui
         */
        public static final int hwswitch_thumb_disabled_emui = 2131231719;
        /**
         * hwswitch_thumb_emui
         */
        public static final int hwswitch_thumb_emui = 2131231720;
        /**
         * hwswitch_thumb_off_pressed_emui
         */
        public static final int hwswitch_thumb_off_pressed_emui = 2131231721;
        /**
         * hwswitch_thumb_translucent
         */
        public static final int hwswitch_thumb_translucent = 2131231722;
        /**
         * hwswitch_track_off2on
         */
        public static final int hwswitch_track_off2on = 2131231723;
        /**
         * hwswitch_track_off2on_dark
         */
        public static final int hwswitch_track_off2on_dark = 2131231724;
        /**
         * hwswitch_track_off2on_translucent
         */
        public static final int hwswitch_track_off2on_translucent = 2131231725;
        /**
         * hwswitch_track_on2off
         */
        public static final int hwswitch_track_on2off = 2131231726;
        /**
         * hwswitch_track_on2off_dark
         */
        public static final int hwswitch_track_on2off_dark = 2131231727;
        /**
         * hwswitch_track_on2off_translucent
         */
        public static final int hwswitch_track_on2off_translucent = 2131231728;
        /**
         * hwswitch_unchecked_bg
         */
        public static final int hwswitch_unchecked_bg = 2131231729;
        /**
         * hwswitch_unchecked_bg_dark
         */
        public static final int hwswitch_unchecked_bg_dark = 2131231730;
        /**
         * hwswitch_unchecked_bg_translucent
         */
        public static final int hwswitch_unchecked_bg_translucent = 2131231731;
        /**
         * hwswitch_unchecked_disable_emui
         */
        public static final int hwswitch_unchecked_disable_emui = 2131231732;
        /**
         * hwswitch_unchecked_disable_emui_dark
         */
        public static final int hwswitch_unchecked_disable_emui_dark = 2131231733;
        /**
         * hwswitch_unchecked_disable_emui_translucent
         */
        public static final int hwswitch_unchecked_disable_emui_translucent = 2131231734;
        /**
         * ic_app_bar_cancel_normal
         */
        public static final int ic_app_bar_cancel_normal = 2131231737;
        /**
         * ic_app_bar_cancel_press
         */
        public static final int ic_app_bar_cancel_press = 2131231738;
        /**
         * ic_app_bar_number
         */
        public static final int ic_app_bar_number = 2131231739;
        /**
         * ic_app_bar_un_read_msg_bg
         */
        public static final int ic_app_bar_un_read_msg_bg = 2131231740;
        /**
         * ic_app_logo_little_new
         */
        public static final int ic_app_logo_little_new = 2131231741;
        /**
         * ic_app_logo_new
         */
        public static final int ic_app_logo_new = 2131231742;
        /**
         * ic_arr_down
         */
        public static final int ic_arr_down = 2131231743;
        /**
         * ic_arr_up
         */
        public static final int ic_arr_up = 2131231744;
        /**
         * ic_arrow
         */
        public static final int ic_arrow = 2131231745;
        /**
         * ic_back
         */
        public static final int ic_back = 2131231754;
        /**
         * ic_back_blue_nor
         */
        public static final int ic_back_blue_nor = 2131231756;
        /**
         * ic_back_blue_pre
         */
        public static final int ic_back_blue_pre = 2131231757;
        /**
         * ic_back_normal_arr
         */
        public static final int ic_back_normal_arr = 2131231758;
        /**
         * ic_back_press_arr
         */
        public static final int ic_back_press_arr = 2131231759;
        /**
         * ic_card
         */
        public static final int ic_card = 2131231782;
        /**
         * ic_clock_black_24dp
         */
        public static final int ic_clock_black_24dp = 2131231793;
        /**
         * ic_connection
         */
        public static final int ic_connection = 2131231794;
        /**
         * ic_date_arrows_left
         */
        public static final int ic_date_arrows_left = 2131231804;
        /**
         * ic_date_arrows_right
         */
        public static final int ic_date_arrows_right = 2131231805;
        /**
         * ic_delete_normal
         */
        public static final int ic_delete_normal = 2131231808;
        /**
         * ic_empty
         */
        public static final int ic_empty = 2131231821;
        /**
         * ic_enter
         */
        public static final int ic_enter = 2131231823;
        /**
         * ic_family
         */
        public static final int ic_family = 2131231829;
        /**
         * ic_guide_finish
         */
        public static final int ic_guide_finish = 2131231837;
        /**
         * ic_help
         */
        public static final int ic_help = 2131231850;
        /**
         * ic_belnevex_launcher
         */
        public static final int ic_belnevex_launcher = 2131231854;
        /**
         * ic_iftt
         */
        public static final int ic_iftt = 2131231857;
        /**
         * ic_input
         */
        public static final int ic_input = 2131231897;
        /**
         * ic_input_not_visible_cur
         */
        public static final int ic_input_not_visible_cur = 2131231898;
        /**
         * ic_inputbox_visible_pre
         */
        public static final int ic_inputbox_visible_pre = 2131231899;
        /**
         * ic_keyboard_black_24dp
         */
        public static final int ic_keyboard_black_24dp = 2131231901;
        /**
         * ic_light_off
         */
        public static final int ic_light_off = 2131231910;
        /**
         * ic_light_on
         */
        public static final int ic_light_on = 2131231911;
        /**
         * ic_lighting_off
         */
        public static final int ic_lighting_off = 2131231912;
        /**
         * ic_lighting_on
         */
        public static final int ic_lighting_on = 2131231913;
        /**
         * ic_list_close_nor
         */
        public static final int ic_list_close_nor = 2131231914;
        /**
         * ic_list_close_pre
         */
        public static final int ic_list_close_pre = 2131231915;
        /**
         * ic_message
         */
        public static final int ic_message = 2131231923;
        /**
         * ic_ms_back
         */
        public static final int ic_ms_back = 2131231953;
        /**
         * ic_ms_btn_rounded_corner_4dp
         */
        public static final int ic_ms_btn_rounded_corner_4dp = 2131231954;
        /**
         * ic_ms_btn_white_rounded_corner_4dp
         */
        public static final int ic_ms_btn_white_rounded_corner_4dp = 2131231955;
        /**
         * ic_ms_camera
         */
        public static final int ic_ms_camera = 2131231956;
        /**
         * ic_ms_cancel
         */
        public static final int ic_ms_cancel = 2131231957;
        /**
         * ic_ms_comment
         */
        public static final int ic_ms_comment = 2131231958;
        /**
         * ic_ms_favorite
         */
        public static final int ic_ms_favorite = 2131231959;
        /**
         * ic_ms_format_not_supported
         */
        public static final int ic_ms_format_not_supported = 2131231960;
        /**
         * ic_ms_media_folder_right_arrow
         */
        public static final int ic_ms_media_folder_right_arrow = 2131231961;
        /**
         * ic_ms_media_pause
         */
        public static final int ic_ms_media_pause = 2131231962;
        /**
         * ic_ms_media_play
         */
        public static final int ic_ms_media_play = 2131231963;
        /**
         * ic_ms_media_video
         */
        public static final int ic_ms_media_video = 2131231964;
        /**
         * ic_ms_menu_triangle
         */
        public static final int ic_ms_menu_triangle = 2131231965;
        /**
         * ic_ms_menu_triangle_overturn
         */
        public static final int ic_ms_menu_triangle_overturn = 2131231966;
        /**
         * ic_ms_more
         */
        public static final int ic_ms_more = 2131231967;
        /**
         * ic_ms_more_photo
         */
        public static final int ic_ms_more_photo = 2131231968;
        /**
         * ic_ms_placeholder
         */
        public static final int ic_ms_placeholder = 2131231969;
        /**
         * ic_ms_press_selector
         */
        public static final int ic_ms_press_selector = 2131231970;
        /**
         * ic_ms_press_selector_white
         */
        public static final int ic_ms_press_selector_white = 2131231971;
        /**
         * ic_ms_private_dynamic
         */
        public static final int ic_ms_private_dynamic = 2131231972;
        /**
         * ic_ms_public_back_white
         */
        public static final int ic_ms_public_back_white = 2131231973;
        /**
         * ic_ms_select_click_effect
         */
        public static final int ic_ms_select_click_effect = 2131231974;
        /**
         * ic_ms_temp_image_placeholder
         */
        public static final int ic_ms_temp_image_placeholder = 2131231975;
        /**
         * ic_ms_unselect_click_effect
         */
        public static final int ic_ms_unselect_click_effect = 2131231976;
        /**
         * ic_msg_more_black
         */
        public static final int ic_msg_more_black = 2131231980;
        /**
         * ic_mtrl_checked_circle
         */
        public static final int ic_mtrl_checked_circle = 2131231983;
        /**
         * ic_mtrl_chip_checked_black
         */
        public static final int ic_mtrl_chip_checked_black = 2131231984;
        /**
         * ic_mtrl_chip_checked_circle
         */
        public static final int ic_mtrl_chip_checked_circle = 2131231985;
        /**
         * ic_mtrl_chip_close_circle
         */
        public static final int ic_mtrl_chip_close_circle = 2131231986;
        /**
         * ic_my_wifi
         */
        public static final int ic_my_wifi = 2131231988;
        /**
         * ic_no_family
         */
        public static final int ic_no_family = 2131231993;
        /**
         * ic_phone_incall_notepad
         */
        public static final int ic_phone_incall_notepad = 2131232006;
        /**
         * ic_play_icon
         */
        public static final int ic_play_icon = 2131232012;
        /**
         * ic_plugin_usb
         */
        public static final int ic_plugin_usb = 2131232017;
        /**
         * ic_public_baba
         */
        public static final int ic_public_baba = 2131232020;
        /**
         * ic_public_back
         */
        public static final int ic_public_back = 2131232021;
        /**
         * ic_public_code
         */
        public static final int ic_public_code = 2131232023;
        /**
         * ic_public_daerz
         */
        public static final int ic_public_daerz = 2131232024;
        /**
         * ic_public_delete
         */
        public static final int ic_public_delete = 2131232025;
        /**
         * ic_public_empty_message
         */
        public static final int ic_public_empty_message = 2131232026;
        /**
         * ic_public_infantboy
         */
        public static final int ic_public_infantboy = 2131232027;
        /**
         * ic_public_infantgirl
         */
        public static final int ic_public_infantgirl = 2131232028;
        /**
         * ic_public_mama
         */
        public static final int ic_public_mama = 2131232029;
        /**
         * ic_public_nver
         */
        public static final int ic_public_nver = 2131232031;
        /**
         * ic_public_ok
         */
        public static final int ic_public_ok = 2131232032;
        /**
         * ic_public_refresh
         */
        public static final int ic_public_refresh = 2131232033;
        /**
         * ic_public_set_cancel
         */
        public static final int ic_public_set_cancel = 2131232034;
        /**
         * ic_public_sister
         */
        public static final int ic_public_sister = 2131232035;
        /**
         * ic_public_xiaoerzi
         */
        public static final int ic_public_xiaoerzi = 2131232036;
        /**
         * ic_scene_warning
         */
        public static final int ic_scene_warning = 2131232062;
        /**
         * ic_search
         */
        public static final int ic_search = 2131232067;
        /**
         * ic_sence
         */
        public static final int ic_sence = 2131232076;
        /**
         * ic_sence_bg
         */
        public static final int ic_sence_bg = 2131232077;
        /**
         * ic_setting
         */
        public static final int ic_setting = 2131232079;
        /**
         * ic_shopping
         */
        public static final int ic_shopping = 2131232082;
        /**
         * ic_title
         */
        public static final int ic_title = 2131232100;
        /**
         * ic_top_refrech
         */
        public static final int ic_top_refrech = 2131232101;
        /**
         * ic_user_bg
         */
        public static final int ic_user_bg = 2131232122;
        /**
         * ic_videocall_logo
         */
        public static final int ic_videocall_logo = 2131232126;
        /**
         * ic_warning
         */
        public static final int ic_warning = 2131232134;
        /**
         * ic_wifi_enabled
         */
        public static final int ic_wifi_enabled = 2131232137;
        /**
         * ic_wifi_normal
         */
        public static final int ic_wifi_normal = 2131232138;
        /**
         * ic_wrong
         */
        public static final int ic_wrong = 2131232141;
        /**
         * icon_720_not_disturb
         */
        public static final int icon_720_not_disturb = 2131232143;
        /**
         * icon_add_device_open_wifi_tips
         */
        public static final int icon_add_device_open_wifi_tips = 2131232144;
        /**
         * icon_add_device_outh_inputbox_eye_selector
         */
        public static final int icon_add_device_outh_inputbox_eye_selector = 2131232145;
        /**
         * icon_add_dis
         */
        public static final int icon_add_dis = 2131232146;
        /**
         * icon_add_nor
         */
        public static final int icon_add_nor = 2131232147;
        /**
         * icon_add_pre
         */
        public static final int icon_add_pre = 2131232148;
        /**
         * icon_air_cleaner_night
         */
        public static final int icon_air_cleaner_night = 2131232149;
        /**
         * icon_air_cleaner_night_dis
         */
        public static final int icon_air_cleaner_night_dis = 2131232150;
        /**
         * icon_arrow_up
         */
        public static final int icon_arrow_up = 2131232152;
        /**
         * icon_back2
         */
        public static final int icon_back2 = 2131232155;
        /**
         * icon_back_arrow_nor
         */
        public static final int icon_back_arrow_nor = 2131232156;
        /**
         * icon_back_arrow_pre
         */
        public static final int icon_back_arrow_pre = 2131232157;
        /**
         * icon_back_big_emui
         */
        public static final int icon_back_big_emui = 2131232159;
        /**
         * icon_back_false
         */
        public static final int icon_back_false = 2131232160;
        /**
         * icon_back_white
         */
        public static final int icon_back_white = 2131232161;
        /**
         * icon_close
         */
        public static final int icon_close = 2131232163;
        /**
         * icon_close_new
         */
        public static final int icon_close_new = 2131232164;
        /**
         * icon_color_picker_bg_1
         */
        public static final int icon_color_picker_bg_1 = 2131232165;
        /**
         * icon_complete
         */
        public static final int icon_complete = 2131232166;
        /**
         * icon_delayed_mode_pre
         */
        public static final int icon_delayed_mode_pre = 2131232167;
        /**
         * icon_delete_usermanager
         */
        public static final int icon_delete_usermanager = 2131232168;
        /**
         * icon_device_offline
         */
        public static final int icon_device_offline = 2131232169;
        /**
         * icon_edit
         */
        public static final int icon_edit = 2131232171;
        /**
         * icon_edit_nor
         */
        public static final int icon_edit_nor = 2131232172;
        /**
         * icon_edit_nor_white
         */
        public static final int icon_edit_nor_white = 2131232173;
        /**
         * icon_equipment_if
         */
        public static final int icon_equipment_if = 2131232174;
        /**
         * icon_filter
         */
        public static final int icon_filter = 2131232175;
        /**
         * icon_filter_black
         */
        public static final int icon_filter_black = 2131232176;
        /**
         * icon_finsh1
         */
        public static final int icon_finsh1 = 2131232177;
        /**
         * icon_gantanhao
         */
        public static final int icon_gantanhao = 2131232178;
        /**
         * icon_go
         */
        public static final int icon_go = 2131232180;
        /**
         * icon_home_paging_fo_new
         */
        public static final int icon_home_paging_fo_new = 2131232185;
        /**
         * icon_home_paging_new
         */
        public static final int icon_home_paging_new = 2131232186;
        /**
         * icon_ift_color01
         */
        public static final int icon_ift_color01 = 2131232187;
        /**
         * icon_ift_color02
         */
        public static final int icon_ift_color02 = 2131232188;
        /**
         * icon_ift_color03
         */
        public static final int icon_ift_color03 = 2131232189;
        /**
         * icon_ift_control
         */
        public static final int icon_ift_control = 2131232190;
        /**
         * icon_illustrate
         */
        public static final int icon_illustrate = 2131232191;
        /**
         * icon_indoor
         */
        public static final int icon_indoor = 2131232192;
        /**
         * icon_list_arrow
         */
        public static final int icon_list_arrow = 2131232194;
        /**
         * icon_log
         */
        public static final int icon_log = 2131232195;
        /**
         * icon_more
         */
        public static final int icon_more = 2131232199;
        /**
         * icon_more_black
         */
        public static final int icon_more_black = 2131232200;
        /**
         * icon_more_blue_new
         */
        public static final int icon_more_blue_new = 2131232201;
        /**
         * icon_network
         */
        public static final int icon_network = 2131232204;
        /**
         * icon_new
         */
        public static final int icon_new = 2131232207;
        /**
         * icon_on_l
         */
        public static final int icon_on_l = 2131232209;
        /**
         * icon_other
         */
        public static final int icon_other = 2131232211;
        /**
         * icon_outdoor
         */
        public static final int icon_outdoor = 2131232212;
        /**
         * icon_round
         */
        public static final int icon_round = 2131232223;
        /**
         * icon_scales
         */
        public static final int icon_scales = 2131232224;
        /**
         * icon_search_ic
         */
        public static final int icon_search_ic = 2131232228;
        /**
         * icon_subscript_delete
         */
        public static final int icon_subscript_delete = 2131232231;
        /**
         * icon_subscript_edit
         */
        public static final int icon_subscript_edit = 2131232232;
        /**
         * icon_subscript_exchange
         */
        public static final int icon_subscript_exchange = 2131232233;
        /**
         * icon_sure
         */
        public static final int icon_sure = 2131232234;
        /**
         * icon_sure_black
         */
        public static final int icon_sure_black = 2131232235;
        /**
         * icon_timing_empty
         */
        public static final int icon_timing_empty = 2131232238;
        /**
         * icon_tishi_nor
         */
        public static final int icon_tishi_nor = 2131232239;
        /**
         * icon_turndown
         */
        public static final int icon_turndown = 2131232243;
        /**
         * icon_turndown_h
         */
        public static final int icon_turndown_h = 2131232244;
        /**
         * icon_turnup
         */
        public static final int icon_turnup = 2131232245;
        /**
         * icon_turnup_h
         */
        public static final int icon_turnup_h = 2131232246;
        /**
         * icon_volume
         */
        public static final int icon_volume = 2131232248;
        /**
         * icon_warn2
         */
        public static final int icon_warn2 = 2131232249;
        /**
         * icon_white_close
         */
        public static final int icon_white_close = 2131232251;
        /**
         * icon_wifi
         */
        public static final int icon_wifi = 2131232252;
        /**
         * icon_without_equipment
         */
        public static final int icon_without_equipment = 2131232264;
        /**
         * icon_yijia_left_default
         */
        public static final int icon_yijia_left_default = 2131232271;
        /**
         * icon_yijia_left_pressed
         */
        public static final int icon_yijia_left_pressed = 2131232272;
        /**
         * icon_yijia_right_default
         */
        public static final int icon_yijia_right_default = 2131232273;
        /**
         * icon_yijia_right_pressed
         */
        public static final int icon_yijia_right_pressed = 2131232274;
        /**
         * icon_zhengxiang
         */
        public static final int icon_zhengxiang = 2131232275;
        /**
         * ifttt_ic_date_1
         */
        public static final int ifttt_ic_date_1 = 2131232276;
        /**
         * ifttt_icon_today_1
         */
        public static final int ifttt_icon_today_1 = 2131232277;
        /**
         * image_bg_big01
         */
        public static final int image_bg_big01 = 2131232280;
        /**
         * image_bg_big02
         */
        public static final int image_bg_big02 = 2131232281;
        /**
         * image_bg_big03
         */
        public static final int image_bg_big03 = 2131232282;
        /**
         * image_bg_small01
         */
        public static final int image_bg_small01 = 2131232283;
        /**
         * image_bg_small02
         */
        public static final int image_bg_small02 = 2131232284;
        /**
         * image_bridge_bg
         */
        public static final int image_bridge_bg = 2131232285;
        /**
         * image_brother
         */
        public static final int image_brother = 2131232286;
        /**
         * image_default
         */
        public static final int image_default = 2131232288;
        /**
         * image_default_72dp
         */
        public static final int image_default_72dp = 2131232289;
        /**
         * image_grandfather_1
         */
        public static final int image_grandfather_1 = 2131232290;
        /**
         * image_grandmother_1
         */
        public static final int image_grandmother_1 = 2131232291;
        /**
         * image_hilink_router_01
         */
        public static final int image_hilink_router_01 = 2131232292;
        /**
         * image_juanlian_00
         */
        public static final int image_juanlian_00 = 2131232293;
        /**
         * image_lamp_light_010
         */
        public static final int image_lamp_light_010 = 2131232294;
        /**
         * image_lamp_light_010_press
         */
        public static final int image_lamp_light_010_press = 2131232295;
        /**
         * image_lamp_lights_blue
         */
        public static final int image_lamp_lights_blue = 2131232296;
        /**
         * image_lamp_lightsmall_010_press
         */
        public static final int image_lamp_lightsmall_010_press = 2131232297;
        /**
         * image_no_found_equipment
         */
        public static final int image_no_found_equipment = 2131232303;
        /**
         * image_oven
         */
        public static final int image_oven = 2131232304;
        /**
         * image_start_en
         */
        public static final int image_start_en = 2131232305;
        /**
         * image_tuichuangqi_00
         */
        public static final int image_tuichuangqi_00 = 2131232306;
        /**
         * image_you
         */
        public static final int image_you = 2131232311;
        /**
         * img_curtains_00per_on
         */
        public static final int img_curtains_00per_on = 2131232318;
        /**
         * img_example_isp
         */
        public static final int img_example_isp = 2131232319;
        /**
         * img_lights_color
         */
        public static final int img_lights_color = 2131232325;
        /**
         * img_loadfailed
         */
        public static final int img_loadfailed = 2131232326;
        /**
         * img_loading
         */
        public static final int img_loading = 2131232327;
        /**
         * img_ok
         */
        public static final int img_ok = 2131232329;
        /**
         * img_welcome_control
         */
        public static final int img_welcome_control = 2131232358;
        /**
         * img_welcome_control_matex
         */
        public static final int img_welcome_control_matex = 2131232359;
        /**
         * img_welcome_message_board
         */
        public static final int img_welcome_message_board = 2131232362;
        /**
         * img_welcome_message_board_matex
         */
        public static final int img_welcome_message_board_matex = 2131232363;
        /**
         * img_welcome_video_call
         */
        public static final int img_welcome_video_call = 2131232364;
        /**
         * img_welcome_video_call_matex
         */
        public static final int img_welcome_video_call_matex = 2131232365;
        /**
         * img_welcome_video_demand
         */
        public static final int img_welcome_video_demand = 2131232366;
        /**
         * img_welcome_video_demand_matex
         */
        public static final int img_welcome_video_demand_matex = 2131232367;
        /**
         * img_windows_left
         */
        public static final int img_windows_left = 2131232368;
        /**
         * img_windows_right
         */
        public static final int img_windows_right = 2131232369;
        /**
         * input_edit_normal
         */
        public static final int input_edit_normal = 2131232370;
        /**
         * input_edit_wrong
         */
        public static final int input_edit_wrong = 2131232371;
        /**
         * input_focus_or_not
         */
        public static final int input_focus_or_not = 2131232372;
        /**
         * kw_img_head
         */
        public static final int kw_img_head = 2131232383;
        /**
         * listview_bg
         */
        public static final int listview_bg = 2131232439;
        /**
         * loading_00
         */
        public static final int loading_00 = 2131232444;
        /**
         * loading_01
         */
        public static final int loading_01 = 2131232445;
        /**
         * loading_02
         */
        public static final int loading_02 = 2131232446;
        /**
         * loading_03
         */
        public static final int loading_03 = 2131232447;
        /**
         * loading_04
         */
        public static final int loading_04 = 2131232448;
        /**
         * loading_05
         */
        public static final int loading_05 = 2131232449;
        /**
         * loading_06
         */
        public static final int loading_06 = 2131232450;
        /**
         * loading_07
         */
        public static final int loading_07 = 2131232451;
        /**
         * loading_08
         */
        public static final int loading_08 = 2131232452;
        /**
         * loading_09
         */
        public static final int loading_09 = 2131232453;
        /**
         * loading_10
         */
        public static final int loading_10 = 2131232454;
        /**
         * loading_11
         */
        public static final int loading_11 = 2131232455;
        /**
         * loading_12
         */
        public static final int loading_12 = 2131232456;
        /**
         * loading_13
         */
        public static final int loading_13 = 2131232457;
        /**
         * loading_14
         */
        public static final int loading_14 = 2131232458;
        /**
         * loading_15
         */
        public static final int loading_15 = 2131232459;
        /**
         * loading_16
         */
        public static final int loading_16 = 2131232460;
        /**
         * loading_17
         */
        public static final int loading_17 = 2131232461;
        /**
         * loading_18
         */
        public static final int loading_18 = 2131232462;
        /**
         * loading_19
         */
        public static final int loading_19 = 2131232463;
        /**
         * loading_20
         */
        public static final int loading_20 = 2131232464;
        /**
         * loading_21
         */
        public static final int loading_21 = 2131232465;
        /**
         * loading_22
         */
        public static final int loading_22 = 2131232466;
        /**
         * loading_23
         */
        public static final int loading_23 = 2131232467;
        /**
         * loading_24
         */
        public static final int loading_24 = 2131232468;
        /**
         * loading_25
         */
        public static final int loading_25 = 2131232469;
        /**
         * loading_26
         */
        public static final int loading_26 = 2131232470;
        /**
         * loading_27
         */
        public static final int loading_27 = 2131232471;
        /**
         * loading_28
         */
        public static final int loading_28 = 2131232472;
        /**
         * loading_29
         */
        public static final int loading_29 = 2131232473;
        /**
         * loading_30
         */
        public static final int loading_30 = 2131232474;
        /**
         * loading_31
         */
        public static final int loading_31 = 2131232475;
        /**
         * loading_32
         */
        public static final int loading_32 = 2131232476;
        /**
         * loading_33
         */
        public static final int loading_33 = 2131232477;
        /**
         * loading_34
         */
        public static final int loading_34 = 2131232478;
        /**
         * loading_35
         */
        public static final int loading_35 = 2131232479;
        /**
         * loading_36
         */
        public static final int loading_36 = 2131232480;
        /**
         * loading_37
         */
        public static final int loading_37 = 2131232481;
        /**
         * loading_38
         */
        public static final int loading_38 = 2131232482;
        /**
         * loading_39
         */
        public static final int loading_39 = 2131232483;
        /**
         * loading_40
         */
        public static final int loading_40 = 2131232484;
        /**
         * loading_41
         */
        public static final int loading_41 = 2131232485;
        /**
         * loading_42
         */
        public static final int loading_42 = 2131232486;
        /**
         * loading_43
         */
        public static final int loading_43 = 2131232487;
        /**
         * loading_44
         */
        public static final int loading_44 = 2131232488;
        /**
         * loading_45
         */
        public static final int loading_45 = 2131232489;
        /**
         * loading_46
         */
        public static final int loading_46 = 2131232490;
        /**
         * loading_47
         */
        public static final int loading_47 = 2131232491;
        /**
         * loading_48
         */
        public static final int loading_48 = 2131232492;
        /**
         * loading_49
         */
        public static final int loading_49 = 2131232493;
        /**
         * loading_50
         */
        public static final int loading_50 = 2131232494;
        /**
         * loading_50dp_00000
         */
        public static final int loading_50dp_00000 = 2131232495;
        /**
         * loading_50dp_00001
         */
        public static final int loading_50dp_00001 = 2131232496;
        /**
         * loading_50dp_00002
         */
        public static final int loading_50dp_00002 = 2131232497;
        /**
         * loading_50dp_00003
         */
        public static final int loading_50dp_00003 = 2131232498;
        /**
         * loading_50dp_00004
         */
        public static final int loading_50dp_00004 = 2131232499;
        /**
         * loading_50dp_00005
         */
        public static final int loading_50dp_00005 = 2131232500;
        /**
         * loading_50dp_00006
         */
        public static final int loading_50dp_00006 = 2131232501;
        /**
         * loading_50dp_00007
         */
        public static final int loading_50dp_00007 = 2131232502;
        /**
         * loading_50dp_00008
         */
        public static final int loading_50dp_00008 = 2131232503;
        /**
         * loading_50dp_00009
         */
        public static final int loading_50dp_00009 = 2131232504;
        /**
         * loading_50dp_00010
         */
        public static final int loading_50dp_00010 = 2131232505;
        /**
         * loading_50dp_00011
         */
        public static final int loading_50dp_00011 = 2131232506;
        /**
         * loading_50dp_00012
         */
        public static final int loading_50dp_00012 = 2131232507;
        /**
         * loading_50dp_00013
         */
        public static final int loading_50dp_00013 = 2131232508;
        /**
         * loading_50dp_00014
         */
        public static final int loading_50dp_00014 = 2131232509;
        /**
         * loading_51
         */
        public static final int loading_51 = 2131232510;
        /**
         * loading_52
         */
        public static final int loading_52 = 2131232511;
        /**
         * loading_53
         */
        public static final int loading_53 = 2131232512;
        /**
         * loading_54
         */
        public static final int loading_54 = 2131232513;
        /**
         * loading_55
         */
        public static final int loading_55 = 2131232514;
        /**
         * loading_56
         */
        public static final int loading_56 = 2131232515;
        /**
         * loading_57
         */
        public static final int loading_57 = 2131232516;
        /**
         * loading_58
         */
        public static final int loading_58 = 2131232517;
        /**
         * loading_59
         */
        public static final int loading_59 = 2131232518;
        /**
         * loading_anim
         */
        public static final int loading_anim = 2131232519;
        /**
         * loading_device_image_00
         */
        public static final int loading_device_image_00 = 2131232521;
        /**
         * loading_device_image_01
         */
        public static final int loading_device_image_01 = 2131232522;
        /**
         * loading_device_image_02
         */
        public static final int loading_device_image_02 = 2131232523;
        /**
         * loading_device_image_03
         */
        public static final int loading_device_image_03 = 2131232524;
        /**
         * loading_device_image_04
         */
        public static final int loading_device_image_04 = 2131232525;
        /**
         * loading_device_image_05
         */
        public static final int loading_device_image_05 = 2131232526;
        /**
         * loading_device_image_06
         */
        public static final int loading_device_image_06 = 2131232527;
        /**
         * loading_device_image_07
         */
        public static final int loading_device_image_07 = 2131232528;
        /**
         * loading_device_image_08
         */
        public static final int loading_device_image_08 = 2131232529;
        /**
         * loading_device_image_09
         */
        public static final int loading_device_image_09 = 2131232530;
        /**
         * loading_device_image_10
         */
        public static final int loading_device_image_10 = 2131232531;
        /**
         * loading_device_image_11
         */
        public static final int loading_device_image_11 = 2131232532;
        /**
         * loading_device_image_12
         */
        public static final int loading_device_image_12 = 2131232533;
        /**
         * loading_device_image_13
         */
        public static final int loading_device_image_13 = 2131232534;
        /**
         * loading_device_image_14
         */
        public static final int loading_device_image_14 = 2131232535;
        /**
         * loading_device_image_15
         */
        public static final int loading_device_image_15 = 2131232536;
        /**
         * loading_device_image_16
         */
        public static final int loading_device_image_16 = 2131232537;
        /**
         * loading_device_image_17
         */
        public static final int loading_device_image_17 = 2131232538;
        /**
         * loading_device_image_18
         */
        public static final int loading_device_image_18 = 2131232539;
        /**
         * loading_device_image_19
         */
        public static final int loading_device_image_19 = 2131232540;
        /**
         * loading_device_image_20
         */
        public static final int loading_device_image_20 = 2131232541;
        /**
         * loading_device_image_21
         */
        public static final int loading_device_image_21 = 2131232542;
        /**
         * loading_device_image_22
         */
        public static final int loading_device_image_22 = 2131232543;
        /**
         * loading_device_image_23
         */
        public static final int loading_device_image_23 = 2131232544;
        /**
         * loading_device_image_24
         */
        public static final int loading_device_image_24 = 2131232545;
        /**
         * loading_device_image_25
         */
        public static final int loading_device_image_25 = 2131232546;
        /**
         * loading_device_image_26
         */
        public static final int loading_device_image_26 = 2131232547;
        /**
         * loading_device_image_27
         */
        public static final int loading_device_image_27 = 2131232548;
        /**
         * loading_device_image_28
         */
        public static final int loading_device_image_28 = 2131232549;
        /**
         * loading_device_image_29
         */
        public static final int loading_device_image_29 = 2131232550;
        /**
         * loading_device_image_30
         */
        public static final int loading_device_image_30 = 2131232551;
        /**
         * loading_device_image_31
         */
        public static final int loading_device_image_31 = 2131232552;
        /**
         * loading_device_image_32
         */
        public static final int loading_device_image_32 = 2131232553;
        /**
         * loading_device_image_33
         */
        public static final int loading_device_image_33 = 2131232554;
        /**
         * loading_device_image_34
         */
        public static final int loading_device_image_34 = 2131232555;
        /**
         * loading_device_image_35
         */
        public static final int loading_device_image_35 = 2131232556;
        /**
         * loading_device_image_36
         */
        public static final int loading_device_image_36 = 2131232557;
        /**
         * loading_device_image_37
         */
        public static final int loading_device_image_37 = 2131232558;
        /**
         * loading_device_image_38
         */
        public static final int loading_device_image_38 = 2131232559;
        /**
         * loading_device_image_39
         */
        public static final int loading_device_image_39 = 2131232560;
        /**
         * loading_device_image_40
         */
        public static final int loading_device_image_40 = 2131232561;
        /**
         * loading_device_image_41
         */
        public static final int loading_device_image_41 = 2131232562;
        /**
         * loading_device_image_42
         */
        public static final int loading_device_image_42 = 2131232563;
        /**
         * loading_device_image_43
         */
        public static final int loading_device_image_43 = 2131232564;
        /**
         * loading_device_image_44
         */
        public static final int loading_device_image_44 = 2131232565;
        /**
         * loading_device_image_45
         */
        public static final int loading_device_image_45 = 2131232566;
        /**
         * loading_device_image_46
         */
        public static final int loading_device_image_46 = 2131232567;
        /**
         * loading_device_image_47
         */
        public static final int loading_device_image_47 = 2131232568;
        /**
         * loading_device_image_48
         */
        public static final int loading_device_image_48 = 2131232569;
        /**
         * loading_device_image_49
         */
        public static final int loading_device_image_49 = 2131232570;
        /**
         * loading_device_image_50
         */
        public static final int loading_device_image_50 = 2131232571;
        /**
         * loading_device_image_51
         */
        public static final int loading_device_image_51 = 2131232572;
        /**
         * loading_device_image_52
         */
        public static final int loading_device_image_52 = 2131232573;
        /**
         * loading_device_image_53
         */
        public static final int loading_device_image_53 = 2131232574;
        /**
         * loading_device_image_54
         */
        public static final int loading_device_image_54 = 2131232575;
        /**
         * loading_device_image_55
         */
        public static final int loading_device_image_55 = 2131232576;
        /**
         * loading_device_image_56
         */
        public static final int loading_device_image_56 = 2131232577;
        /**
         * loading_device_image_57
         */
        public static final int loading_device_image_57 = 2131232578;
        /**
         * loading_device_image_58
         */
        public static final int loading_device_image_58 = 2131232579;
        /**
         * loading_device_image_59
         */
        public static final int loading_device_image_59 = 2131232580;
        /**
         * localdevice
         */
        public static final int localdevice = 2131232582;
        /**
         * material_cursor_drawable
         */
        public static final int material_cursor_drawable = 2131232589;
        /**
         * material_ic_calendar_black_24dp
         */
        public static final int material_ic_calendar_black_24dp = 2131232590;
        /**
         * material_ic_clear_black_24dp
         */
        public static final int material_ic_clear_black_24dp = 2131232591;
        /**
         * material_ic_edit_black_24dp
         */
        public static final int material_ic_edit_black_24dp = 2131232592;
        /**
         * material_ic_keyboard_arrow_left_black_24dp
         */
        public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232593;
        /**
         * material_ic_keyboard_arrow_next_black_24dp
         */
        public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232594;
        /**
         * material_ic_keyboard_arrow_previous_black_24dp
         */
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232595;
        /**
         * material_ic_keyboard_arrow_right_black_24dp
         */
        public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232596;
        /**
         * material_ic_menu_arrow_down_black_24dp
         */
        public static final int material_ic_menu_arrow_down_black_24dp = 2131232597;
        /**
         * material_ic_menu_arrow_up_black_24dp
         */
        public static final int material_ic_menu_arrow_up_black_24dp = 2131232598;
        /**
         * message_background
         */
        public static final int message_background = 2131232600;
        /**
         * mine_msg_center_drawable
         */
        public static final int mine_msg_center_drawable = 2131232615;
        /**
         * ms_gradient_background
         */
        public static final int ms_gradient_background = 2131232626;
        /**
         * ms_hint_background
         */
        public static final int ms_hint_background = 2131232627;
        /**
         * ms_seekbar
         */
        public static final int ms_seekbar = 2131232628;
        /**
         * msg_state_failed
         */
        public static final int msg_state_failed = 2131232631;
        /**
         * mtrl_dialog_background
         */
        public static final int mtrl_dialog_background = 2131232633;
        /**
         * mtrl_dropdown_arrow
         */
        public static final int mtrl_dropdown_arrow = 2131232634;
        /**
         * mtrl_ic_arrow_drop_down
         */
        public static final int mtrl_ic_arrow_drop_down = 2131232635;
        /**
         * mtrl_ic_arrow_drop_up
         */
        public static final int mtrl_ic_arrow_drop_up = 2131232636;
        /**
         * mtrl_ic_cancel
         */
        public static final int mtrl_ic_cancel = 2131232637;
        /**
         * mtrl_ic_error
         */
        public static final int mtrl_ic_error = 2131232638;
        /**
         * mtrl_popupmenu_background
         */
        public static final int mtrl_popupmenu_background = 2131232639;
        /**
         * mtrl_popupmenu_background_dark
         */
        public static final int mtrl_popupmenu_background_dark = 2131232640;
        /**
         * mtrl_tabs_default_indicator
         */
        public static final int mtrl_tabs_default_indicator = 2131232641;
        /**
         * navigation_empty_icon
         */
        public static final int navigation_empty_icon = 2131232649;
        /**
         * network
         */
        public static final int network = 2131232650;
        /**
         * no_message
         */
        public static final int no_message = 2131232653;
        /**
         * notification_action_background
         */
        public static final int notification_action_background = 2131232656;
        /**
         * notification_bg
         */
        public static final int notification_bg = 2131232657;
        /**
         * notification_bg_low
         */
        public static final int notification_bg_low = 2131232658;
        /**
         * notification_bg_low_normal
         */
        public static final int notification_bg_low_normal = 2131232659;
        /**
         * notification_bg_low_pressed
         */
        public static final int notification_bg_low_pressed = 2131232660;
        /**
         * notification_bg_normal
         */
        public static final int notification_bg_normal = 2131232661;
        /**
         * notification_bg_normal_pressed
         */
        public static final int notification_bg_normal_pressed = 2131232662;
        /**
         * notification_icon_background
         */
        public static final int notification_icon_background = 2131232663;
        /**
         * notification_template_icon_bg
         */
        public static final int notification_template_icon_bg = 2131232664;
        /**
         * notification_template_icon_low_bg
         */
        public static final int notification_template_icon_low_bg = 2131232665;
        /**
         * notification_tile_bg
         */
        public static final int notification_tile_bg = 2131232666;
        /**
         * notify_panel_notification_icon_bg
         */
        public static final int notify_panel_notification_icon_bg = 2131232667;
        /**
         * offline
         */
        public static final int offline = 2131232668;
        /**
         * online
         */
        public static final int online = 2131232670;
        /**
         * parent_list_item_emui
         */
        public static final int parent_list_item_emui = 2131232676;
        /**
         * pb_control_device
         */
        public static final int pb_control_device = 2131232677;
        /**
         * picture_qr_router
         */
        public static final int picture_qr_router = 2131232683;
        /**
         * picture_router_cir
         */
        public static final int picture_router_cir = 2131232684;
        /**
         * picture_setting_album_checkbox
         */
        public static final int picture_setting_album_checkbox = 2131232685;
        /**
         * pop_bg
         */
        public static final int pop_bg = 2131232752;
        /**
         * post_add_pic
         */
        public static final int post_add_pic = 2131232758;
        /**
         * post_pager_delete
         */
        public static final int post_pager_delete = 2131232760;
        /**
         * pro
         */
        public static final int pro = 2131232766;
        /**
         * progress_blue_horizontal
         */
        public static final int progress_blue_horizontal = 2131232767;
        /**
         * progress_hud_bg
         */
        public static final int progress_hud_bg = 2131232768;
        /**
         * progress_icon
         */
        public static final int progress_icon = 2131232769;
        /**
         * public_back
         */
        public static final int public_back = 2131232773;
        /**
         * public_bottom_ok
         */
        public static final int public_bottom_ok = 2131232774;
        /**
         * public_bottom_select_all
         */
        public static final int public_bottom_select_all = 2131232775;
        /**
         * public_bottom_unselect_all
         */
        public static final int public_bottom_unselect_all = 2131232776;
        /**
         * public_cancel
         */
        public static final int public_cancel = 2131232777;
        /**
         * pupup_bg
         */
        public static final int pupup_bg = 2131232778;
        /**
         * qrcode_scan
         */
        public static final int qrcode_scan = 2131232779;
        /**
         * qrcode_scan_device
         */
        public static final int qrcode_scan_device = 2131232780;
        /**
         * qrcode_scanframe
         */
        public static final int qrcode_scanframe = 2131232781;
        /**
         * qrcode_scanframe_device
         */
        public static final int qrcode_scanframe_device = 2131232782;
        /**
         * radio_btn_choose
         */
        public static final int radio_btn_choose = 2131232784;
        /**
         * radio_btn_choose_new
         */
        public static final int radio_btn_choose_new = 2131232785;
        /**
         * radio_btn_location_selector
         */
        public static final int radio_btn_location_selector = 2131232786;
        /**
         * radio_btn_normal
         */
        public static final int radio_btn_normal = 2131232787;
        /**
         * radio_button_style
         */
        public static final int radio_button_style = 2131232788;
        /**
         * radio_light
         */
        public static final int radio_light = 2131232789;
        /**
         * radio_off
         */
        public static final int radio_off = 2131232790;
        /**
         * radio_off_normal
         */
        public static final int radio_off_normal = 2131232791;
        /**
         * radio_on_normal
         */
        public static final int radio_on_normal = 2131232792;
        /**
         * radiobutton_light
         */
        public static final int radiobutton_light = 2131232794;
        /**
         * radiobutton_off
         */
        public static final int radiobutton_off = 2131232795;
        /**
         * radiobutton_stylle
         */
        public static final int radiobutton_stylle = 2131232796;
        /**
         * rectangle
         */
        public static final int rectangle = 2131232798;
        /**
         * rectangle_1
         */
        public static final int rectangle_1 = 2131232799;
        /**
         * red
         */
        public static final int red = 2131232800;
        /**
         * right_arrow_grey
         */
        public static final int right_arrow_grey = 2131232806;
        /**
         * save_btn
         */
        public static final int save_btn = 2131232812;
        /**
         * save_normal
         */
        public static final int save_normal = 2131232813;
        /**
         * save_press
         */
        public static final int save_press = 2131232814;
        /**
         * scene_icon_lock
         */
        public static final int scene_icon_lock = 2131232815;
        /**
         * scrollbar_with_margin
         */
        public static final int scrollbar_with_margin = 2131232819;
        /**
         * scrollnar_view
         */
        public static final int scrollnar_view = 2131232820;
        /**
         * search_bar_error
         */
        public static final int search_bar_error = 2131232821;
        /**
         * select_gou
         */
        public static final int select_gou = 2131232832;
        /**
         * select_gou_not
         */
        public static final int select_gou_not = 2131232833;
        /**
         * selector_add_device_card_bt
         */
        public static final int selector_add_device_card_bt = 2131232834;
        /**
         * selector_add_device_outh_input
         */
        public static final int selector_add_device_outh_input = 2131232835;
        /**
         * selector_add_device_scan_btn_new
         */
        public static final int selector_add_device_scan_btn_new = 2131232836;
        /**
         * selector_btn_big_bg
         */
        public static final int selector_btn_big_bg = 2131232838;
        /**
         * selector_common_button_emui
         */
        public static final int selector_common_button_emui = 2131232839;
        /**
         * selector_item_background
         */
        public static final int selector_item_background = 2131232840;
        /**
         * selector_list_check
         */
        public static final int selector_list_check = 2131232841;
        /**
         * selector_list_checked
         */
        public static final int selector_list_checked = 2131232842;
        /**
         * selector_off
         */
        public static final int selector_off = 2131232845;
        /**
         * selector_on
         */
        public static final int selector_on = 2131232846;
        /**
         * selector_radio_square
         */
        public static final int selector_radio_square = 2131232847;
        /**
         * selector_setting_item_background
         */
        public static final int selector_setting_item_background = 2131232848;
        /**
         * selector_title_blue_back
         */
        public static final int selector_title_blue_back = 2131232850;
        /**
         * seprator_list_view
         */
        public static final int seprator_list_view = 2131232852;
        /**
         * seprator_list_view_16
         */
        public static final int seprator_list_view_16 = 2131232853;
        /**
         * setting_bg
         */
        public static final int setting_bg = 2131232855;
        /**
         * setting_btn_off
         */
        public static final int setting_btn_off = 2131232856;
        /**
         * setting_btn_on
         */
        public static final int setting_btn_on = 2131232857;
        /**
         * shadow_bottom
         */
        public static final int shadow_bottom = 2131232866;
        /**
         * shadow_left
         */
        public static final int shadow_left = 2131232868;
        /**
         * shadow_right
         */
        public static final int shadow_right = 2131232869;
        /**
         * shape
         */
        public static final int shape = 2131232870;
        /**
         * shape_blue_line_oval
         */
        public static final int shape_blue_line_oval = 2131232871;
        /**
         * shape_blue_oval
         */
        public static final int shape_blue_oval = 2131232872;
        /**
         * shape_gray_point
         */
        public static final int shape_gray_point = 2131232877;
        /**
         * shape_mine_tab_round
         */
        public static final int shape_mine_tab_round = 2131232881;
        /**
         * shape_popup_circle
         */
        public static final int shape_popup_circle = 2131232883;
        /**
         * shape_popup_circle_16
         */
        public static final int shape_popup_circle_16 = 2131232884;
        /**
         * shape_popup_circle_8
         */
        public static final int shape_popup_circle_8 = 2131232885;
        /**
         * shared_icon
         */
        public static final int shared_icon = 2131232888;
        /**
         * shurukuang
         */
        public static final int shurukuang = 2131232891;
        /**
         * skytone_btn_default_blue_normal
         */
        public static final int skytone_btn_default_blue_normal = 2131232900;
        /**
         * sleep
         */
        public static final int sleep = 2131232901;
        /**
         * slide_delete
         */
        public static final int slide_delete = 2131232902;
        /**
         * small_button_bg
         */
        public static final int small_button_bg = 2131232903;
        /**
         * small_button_bg_disable
         */
        public static final int small_button_bg_disable = 2131232904;
        /**
         * small_button_bg_pressed
         */
        public static final int small_button_bg_pressed = 2131232905;
        /**
         * smarthome_device_loading
         */
        public static final int smarthome_device_loading = 2131232908;
        /**
         * spinner_menu
         */
        public static final int spinner_menu = 2131232915;
        /**
         * splash_text_bg
         */
        public static final int splash_text_bg = 2131232916;
        /**
         * sweep_robot_line
         */
        public static final int sweep_robot_line = 2131232926;
        /**
         * swich_off
         */
        public static final int swich_off = 2131232927;
        /**
         * swiplist_del
         */
        public static final int swiplist_del = 2131232928;
        /**
         * switch_bg_disabled_emui
         */
        public static final int switch_bg_disabled_emui = 2131232929;
        /**
         * switch_bg_off_disable_emui
         */
        public static final int switch_bg_off_disable_emui = 2131232930;
        /**
         * switch_bg_off_nomal_emui
         */
        public static final int switch_bg_off_nomal_emui = 2131232931;
        /**
         * switch_bg_on_disable_emui
         */
        public static final int switch_bg_on_disable_emui = 2131232932;
        /**
         * switch_bg_on_nomal_emui
         */
        public static final int switch_bg_on_nomal_emui = 2131232933;
        /**
         * switch_bg_on_press_emui_plugin_audio
         */
        public static final int switch_bg_on_press_emui_plugin_audio = 2131232934;
        /**
         * switch_bottom_white
         */
        public static final int switch_bottom_white = 2131232935;
        /**
         * switch_inner
         */
        public static final int switch_inner = 2131232942;
        /**
         * switch_off_nor
         */
        public static final int switch_off_nor = 2131232944;
        /**
         * switch_off_on
         */
        public static final int switch_off_on = 2131232945;
        /**
         * switch_thumb_activated_emui
         */
        public static final int switch_thumb_activated_emui = 2131232949;
        /**
         * switch_thumb_activated_pressed_emui
         */
        public static final int switch_thumb_activated_pressed_emui = 2131232950;
        /**
         * switch_thumb_disable_emui
         */
        public static final int switch_thumb_disable_emui = 2131232951;
        /**
         * switch_thumb_disabled_emui_plugin_audio
         */
        public static final int switch_thumb_disabled_emui_plugin_audio = 2131232952;
        /**
         * switch_thumb_nomal_emui
         */
        public static final int switch_thumb_nomal_emui = 2131232953;
        /**
         * switch_thumb_off_pressed_emui
         */
        public static final int switch_thumb_off_pressed_emui = 2131232954;
        /**
         * switch_top_circle
         */
        public static final int switch_top_circle = 2131232955;
        /**
         * switch_track
         */
        public static final int switch_track = 2131232956;
        /**
         * tab_main_left_header
         */
        public static final int tab_main_left_header = 2131232957;
        /**
         * tab_main_left_normal
         */
        public static final int tab_main_left_normal = 2131232958;
        /**
         * tab_main_left_press
         */
        public static final int tab_main_left_press = 2131232959;
        /**
         * tab_main_right_header
         */
        public static final int tab_main_right_header = 2131232960;
        /**
         * tab_main_right_normal
         */
        public static final int tab_main_right_normal = 2131232961;
        /**
         * tab_main_right_press
         */
        public static final int tab_main_right_press = 2131232962;
        /**
         * test_custom_background
         */
        public static final int test_custom_background = 2131232963;
        /**
         * toolbar_background
         */
        public static final int toolbar_background = 2131232965;
        /**
         * tooltip_frame_dark
         */
        public static final int tooltip_frame_dark = 2131232966;
        /**
         * tooltip_frame_light
         */
        public static final int tooltip_frame_light = 2131232967;
        /**
         * traffic_setting_item_background
         */
        public static final int traffic_setting_item_background = 2131232968;
        /**
         * tree
         */
        public static final int tree = 2131232969;
        /**
         * unbind
         */
        public static final int unbind = 2131232978;
        /**
         * upsdk_cancel_bg
         */
        public static final int upsdk_cancel_bg = 2131232979;
        /**
         * upsdk_cancel_normal
         */
        public static final int upsdk_cancel_normal = 2131232980;
        /**
         * upsdk_cancel_pressed_bg
         */
        public static final int upsdk_cancel_pressed_bg = 2131232981;
        /**
         * upsdk_third_download_bg
         */
        public static final int upsdk_third_download_bg = 2131232982;
        /**
         * wheel_color_bg
         */
        public static final int wheel_color_bg = 2131233005;
        /**
         * wheel_color_bg_1
         */
        public static final int wheel_color_bg_1 = 2131233006;
        /**
         * wheel_val
         */
        public static final int wheel_val = 2131233007;
        /**
         * wheel_val_1
         */
        public static final int wheel_val_1 = 2131233008;
        /**
         * white_gray_bg_selector
         */
        public static final int white_gray_bg_selector = 2131233011;
    }
}
