package com.huawei.belnevex.launcher;

/**
 * Table of int identifiers for style resources, one public static final field per style, grouped
 * in one class so callers can refer to a style by name instead of by number. The class is final,
 * so it cannot be subclassed to add or shadow entries. It declares no constructor, so Java
 * supplies an implicit public no-argument one, but an instance holds nothing, because every field
 * is static.
 */
public final class R$style {
    /**
     * Every value here begins with 0x7f14, following the Android resource identifier layout
     * 0xPPTTEEEE: one package byte, one type byte, then a 16-bit entry index. For this field,
     * 0x7f140000 splits into package 0x7f, type 0x14 and entry 0x0000. Library-named styles such
     * as the AppCompat, MaterialComponents and Leanback ones carry the same 0x7f14 prefix as the
     * application's own, so they all share one number space in this class.
     */
    public static final int ActionSheetDialogAnimation = 0x7f140000;
    public static final int ActionSheetDialogStyle = 0x7f140001;
    public static final int AddPopupAnimation = 0x7f140002;
    /**
     * Fields are declared in plain character order of their names, not in order of value. In that
     * order uppercase letters sort before '_', and '_' sorts before lowercase letters. That is why
     * AlertDialogStyle (0x7f140005) and AlertDialogTheme (0x7f140006) appear above
     * AlertDialog_AppCompat (0x7f140003). Any code that walks these fields in source order must
     * not assume the values rise, and a binary search by value over the declaration order would
     * miss entries.
     */
    public static final int AlertDialogStyle = 0x7f140005;
    public static final int AlertDialogTheme = 0x7f140006;
    /**
     * These two sit below AlertDialogStyle and AlertDialogTheme in the source, yet hold the
     * smaller entries 0x0003 and 0x0004. The name order and the value order diverge wherever '_'
     * follows a shared prefix.
     */
    public static final int AlertDialog_AppCompat = 0x7f140003;
    public static final int AlertDialog_AppCompat_Light = 0x7f140004;
    public static final int AndroidThemeColorAccentYellow = 0x7f140007;
    public static final int AnimBottom = 0x7f140008;
    /**
     * AnimationJumpActivity is declared before the Animation_ group because 'J' sorts before '_'.
     * Its value is 0x7f140010, which is above every Animation_ entry (0x7f140009 to 0x7f14000f),
     * so its position among the fields says nothing about its number.
     */
    public static final int AnimationJumpActivity = 0x7f140010;
    public static final int Animation_AppCompat_Dialog = 0x7f140009;
    public static final int Animation_AppCompat_DropDownUp = 0x7f14000a;
    public static final int Animation_AppCompat_Tooltip = 0x7f14000b;
    public static final int Animation_Design_BottomSheetDialog = 0x7f14000c;
    public static final int Animation_Emui_HwAlphaIndexerListView_PopupWindow = 0x7f14000d;
    public static final int Animation_Emui_HwSeekBar_TipsPopupWindow = 0x7f14000e;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 0x7f14000f;
    /**
     * Entry numbers are not contiguous. AppBaseTheme is 0x7f140011 and AppTheme is 0x7f140012, but
     * the next field holds 0x7f140014, and AppThemeprice jumps to 0x7f14001a. No style identifier
     * can be computed from another by adding an offset or a position count.
     */
    public static final int AppBaseTheme = 0x7f140011;
    public static final int AppTheme = 0x7f140012;
    public static final int AppTheme_AppBarOverlay = 0x7f140014;
    public static final int AppTheme_Dialog = 0x7f140015;
    public static final int AppTheme_NoActionBar = 0x7f140016;
    public static final int AppTheme_NoActionBarAndNoSplitTouch = 0x7f140017;
    public static final int AppTheme_PopupOverlay = 0x7f140018;
    public static final int AppThemeprice = 0x7f14001a;
    public static final int Base_AlertDialog_AppCompat = 0x7f14001b;
    public static final int Base_AlertDialog_AppCompat_Light = 0x7f14001c;
    public static final int Base_Animation_AppCompat_Dialog = 0x7f14001d;
    public static final int Base_Animation_AppCompat_DropDownUp = 0x7f14001e;
    public static final int Base_Animation_AppCompat_Tooltip = 0x7f14001f;
    public static final int Base_CardView = 0x7f140020;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f140022;
    public static final int Base_DialogWindowTitle_AppCompat = 0x7f140021;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f140023;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f140024;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f140025;
    public static final int Base_TextAppearance_AppCompat = 0x7f140026;
    public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f140027;
    public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f140028;
    public static final int Base_TextAppearance_AppCompat_Button = 0x7f140029;
    public static final int Base_TextAppearance_AppCompat_Caption = 0x7f14002a;
    public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f14002b;
    public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f14002c;
    public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f14002d;
    public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f14002e;
    public static final int Base_TextAppearance_AppCompat_Headline = 0x7f14002f;
    public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f140030;
    public static final int Base_TextAppearance_AppCompat_Large = 0x7f140031;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f140032;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f140033;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f140034;
    public static final int Base_TextAppearance_AppCompat_Medium = 0x7f140035;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f140036;
    public static final int Base_TextAppearance_AppCompat_Menu = 0x7f140037;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f140038;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f140039;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f14003a;
    public static final int Base_TextAppearance_AppCompat_Small = 0x7f14003b;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f14003c;
    public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f14003d;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f14003e;
    public static final int Base_TextAppearance_AppCompat_Title = 0x7f14003f;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f140040;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 0x7f140041;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f140042;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f140043;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f140044;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f140045;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f140046;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f140047;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f140048;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f140049;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f14004a;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f14004b;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f14004c;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f14004d;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f14004e;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f14004f;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f140050;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f140051;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f140052;
    public static final int Base_TextAppearance_MaterialComponents_Badge = 0x7f140053;
    public static final int Base_TextAppearance_MaterialComponents_Button = 0x7f140054;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x7f140055;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x7f140056;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f140057;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f140058;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f140059;
    /**
     * The Base_ThemeOverlay_ group is declared before the Base_Theme_ group because 'O' sorts
     * before '_'. In value it comes after: these run 0x7f14007b to 0x7f140086, while Base_Theme_
     * runs 0x7f14005a to 0x7f14007a.
     */
    public static final int Base_ThemeOverlay_AppCompat = 0x7f14007b;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f14007c;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f14007d;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f14007e;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x7f14007f;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f140080;
    public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f140081;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x7f140082;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f140083;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f140084;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f140085;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f140086;
    /**
     * This is the start of the Base_Theme_ entries, 0x7f14005a, numerically the lowest in this run
     * even though they follow the overlay group in the source.
     */
    public static final int Base_Theme_AppCompat = 0x7f14005a;
    public static final int Base_Theme_AppCompat_CompactMenu = 0x7f14005b;
    public static final int Base_Theme_AppCompat_Dialog = 0x7f14005c;
    /**
     * DialogWhenLarge is declared before Dialog_Alert, but its value 0x7f140060 is higher than
     * Dialog_Alert, Dialog_FixedSize and Dialog_MinWidth (0x7f14005d to 0x7f14005f). The same
     * name-versus-value inversion shows up in each Dialog group below.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f140060;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f14005d;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f14005e;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f14005f;
    public static final int Base_Theme_AppCompat_Light = 0x7f140061;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f140062;
    public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f140063;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f140067;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f140064;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f140065;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f140066;
    public static final int Base_Theme_MaterialComponents = 0x7f140068;
    public static final int Base_Theme_MaterialComponents_Bridge = 0x7f140069;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x7f14006a;
    public static final int Base_Theme_MaterialComponents_Dialog = 0x7f14006b;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x7f140070;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x7f14006c;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x7f14006d;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x7f14006e;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x7f14006f;
    public static final int Base_Theme_MaterialComponents_Light = 0x7f140071;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x7f140072;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x7f140073;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f140074;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x7f140075;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f14007a;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x7f140076;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f140077;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f140078;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f140079;
    /**
     * Base_Translucent is declared among the Base_T names but holds 0x7f1400f5, one past the last
     * Base_Widget_ entry (0x7f1400f4). A value range cannot be used to tell which name group a
     * field belongs to.
     */
    public static final int Base_Translucent = 0x7f1400f5;
    /**
     * The Base_V14_ThemeOverlay_ entries (0x7f140090 to 0x7f140092) are declared above
     * Base_V14_Theme_ (0x7f140087 to 0x7f14008f), following the same '_' ordering rule as the
     * unversioned groups.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x7f140090;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f140091;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f140092;
    public static final int Base_V14_Theme_MaterialComponents = 0x7f140087;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x7f140088;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x7f140089;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x7f14008a;
    public static final int Base_V14_Theme_MaterialComponents_Light = 0x7f14008b;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x7f14008c;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f14008d;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x7f14008e;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f14008f;
    /**
     * Here Base_V21_ThemeOverlay_AppCompat_Dialog is 0x7f14009b, higher than every Base_V21_Theme_
     * value (0x7f140093 to 0x7f14009a) declared after it.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f14009b;
    public static final int Base_V21_Theme_AppCompat = 0x7f140093;
    public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f140094;
    public static final int Base_V21_Theme_AppCompat_Light = 0x7f140095;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f140096;
    public static final int Base_V21_Theme_MaterialComponents = 0x7f140097;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x7f140098;
    public static final int Base_V21_Theme_MaterialComponents_Light = 0x7f140099;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x7f14009a;
    public static final int Base_V22_Theme_AppCompat = 0x7f14009c;
    public static final int Base_V22_Theme_AppCompat_Light = 0x7f14009d;
    public static final int Base_V23_Theme_AppCompat = 0x7f14009e;
    public static final int Base_V23_Theme_AppCompat_Light = 0x7f14009f;
    public static final int Base_V26_Theme_AppCompat = 0x7f1400a0;
    public static final int Base_V26_Theme_AppCompat_Light = 0x7f1400a1;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x7f1400a2;
    public static final int Base_V28_Theme_AppCompat = 0x7f1400a3;
    public static final int Base_V28_Theme_AppCompat_Light = 0x7f1400a4;
    /**
     * Base_V7_ThemeOverlay_AppCompat_Dialog is 0x7f1400a9, above the four Base_V7_Theme_ entries
     * (0x7f1400a5 to 0x7f1400a8) that follow it in the source.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f1400a9;
    public static final int Base_V7_Theme_AppCompat = 0x7f1400a5;
    public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f1400a6;
    public static final int Base_V7_Theme_AppCompat_Light = 0x7f1400a7;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f1400a8;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f1400aa;
    public static final int Base_V7_Widget_AppCompat_EditText = 0x7f1400ab;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x7f1400ac;
    public static final int Base_Widget_AppCompat_ActionBar = 0x7f1400ad;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f1400ae;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f1400af;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f1400b0;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f1400b1;
    public static final int Base_Widget_AppCompat_ActionButton = 0x7f1400b2;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f1400b3;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f1400b4;
    public static final int Base_Widget_AppCompat_ActionMode = 0x7f1400b5;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f1400b6;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f1400b7;
    public static final int Base_Widget_AppCompat_Button = 0x7f1400b8;
    public static final int Base_Widget_AppCompat_ButtonBar = 0x7f1400be;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1400bf;
    public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f1400b9;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f1400ba;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1400bb;
    public static final int Base_Widget_AppCompat_Button_Colored = 0x7f1400bc;
    public static final int Base_Widget_AppCompat_Button_Small = 0x7f1400bd;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f1400c0;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f1400c1;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f1400c2;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f1400c3;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f1400c4;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f1400c5;
    public static final int Base_Widget_AppCompat_EditText = 0x7f1400c6;
    public static final int Base_Widget_AppCompat_ImageButton = 0x7f1400c7;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f1400c8;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f1400c9;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1400ca;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f1400cb;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1400cc;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f1400cd;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f1400ce;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1400cf;
    public static final int Base_Widget_AppCompat_ListMenuView = 0x7f1400d0;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f1400d1;
    public static final int Base_Widget_AppCompat_ListView = 0x7f1400d2;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f1400d3;
    public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f1400d4;
    public static final int Base_Widget_AppCompat_PopupMenu = 0x7f1400d5;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f1400d6;
    public static final int Base_Widget_AppCompat_PopupWindow = 0x7f1400d7;
    public static final int Base_Widget_AppCompat_ProgressBar = 0x7f1400d8;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f1400d9;
    public static final int Base_Widget_AppCompat_RatingBar = 0x7f1400da;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f1400db;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f1400dc;
    public static final int Base_Widget_AppCompat_SearchView = 0x7f1400dd;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f1400de;
    public static final int Base_Widget_AppCompat_SeekBar = 0x7f1400df;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f1400e0;
    public static final int Base_Widget_AppCompat_Spinner = 0x7f1400e1;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f1400e2;
    public static final int Base_Widget_AppCompat_TextView = 0x7f1400e3;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f1400e4;
    public static final int Base_Widget_AppCompat_Toolbar = 0x7f1400e5;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1400e6;
    public static final int Base_Widget_Design_TabLayout = 0x7f1400e7;
    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x7f1400e8;
    public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x7f1400e9;
    public static final int Base_Widget_MaterialComponents_Chip = 0x7f1400ea;
    public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x7f1400eb;
    public static final int Base_Widget_MaterialComponents_PopupMenu = 0x7f1400ec;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f1400ed;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f1400ee;
    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x7f1400ef;
    public static final int Base_Widget_MaterialComponents_Slider = 0x7f1400f0;
    public static final int Base_Widget_MaterialComponents_Snackbar = 0x7f1400f1;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x7f1400f2;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x7f1400f3;
    public static final int Base_Widget_MaterialComponents_TextView = 0x7f1400f4;
    /**
     * From here the names leave the Base_ prefix and the values continue on without a break:
     * Base_Translucent ended at 0x7f1400f5, and this one is 0x7f1400f6.
     */
    public static final int BorderlessButtonStyle = 0x7f1400f6;
    public static final int ButtonStyle = 0x7f1400f7;
    public static final int CS_EmoutionUI2_EditTextStyle = 0x7f1400f8;
    public static final int CS_EmoutionUI3_EditTextStyle = 0x7f1400f9;
    public static final int CS_EmoutionUI3_EditText_NewStyle = 0x7f1400fa;
    public static final int CS_EmoutionUI3_HoloButtonStyle = 0x7f1400fb;
    public static final int CS_EmoutionUI3_OOBE_EditTextStyle = 0x7f1400fc;
    public static final int CS_EmoutionUI3_OOBE_EditText_NewStyle = 0x7f1400fd;
    public static final int CS_EmoutionUI4_EditText_NewStyle = 0x7f1400fe;
    public static final int CS_EmoutionUI5_Button = 0x7f1400ff;
    public static final int CS_EmoutionUI5_EditText_NewStyle = 0x7f140100;
    public static final int CS_EmoutionUI5_Login = 0x7f140101;
    public static final int CS_EmoutionUI5_logout = 0x7f140102;
    public static final int CS_HoloButtonStyle = 0x7f140103;
    public static final int CS_Spinner_Style = 0x7f140104;
    public static final int CS_linkTextStyle = 0x7f140105;
    public static final int CardView = 0x7f140107;
    public static final int CardView_Dark = 0x7f140108;
    public static final int CardView_Light = 0x7f140109;
    public static final int Catalog_Manager_Channel_TextView = 0x7f14010a;
    public static final int Catalog_Manager_GirdView = 0x7f14010b;
    public static final int Catalog_Manager_Title_TextView = 0x7f14010c;
    public static final int CommonLineEmui5Style = 0x7f14010d;
    public static final int CommonLineStyle = 0x7f14010e;
    public static final int CommonLineStyleEmui = 0x7f14010f;
    public static final int CommonLineStyle_EMUI5 = 0x7f140110;
    public static final int CommonLineViewStyle = 0x7f140111;
    public static final int CommonWideLineStyle = 0x7f140112;
    public static final int CustomCheckboxTheme = 0x7f140113;
    public static final int CustomCheckboxThemeHiLink = 0x7f140114;
    public static final int CustomCheckboxThemeSet = 0x7f140115;
    public static final int CustomDialog = 0x7f140116;
    public static final int CustomDialogAnim = 0x7f140117;
    public static final int CustomDialog_button_bone = 0x7f140118;
    public static final int CustomDialog_message = 0x7f140119;
    public static final int CustomDialog_progress = 0x7f14011a;
    public static final int CustomProgressDialog = 0x7f14011b;
    public static final int CustomRadioButtonTheme = 0x7f14011c;
    /**
     * This field has no initializer. Its value is assigned in the static block at the end of the
     * class, so under Java rules it is not a constant variable, unlike the fields with an
     * initializer. Callers do not get the number inlined at compile time. They read it at run
     * time, and that first read triggers the class's static initialization. For the same reason it
     * cannot appear as a case label in a switch or as an annotation element value. Code that
     * switches over style identifiers must test this one with an if instead.
     */
    public static final int Custom_Dialog_Style;
    /**
     * DefaultMainTheme is 0x7f14011e. The blank field above receives 0x7f14011d in the static
     * block, which lies between CustomRadioButtonTheme (0x7f14011c) and this one, so the three
     * entries are consecutive.
     */
    public static final int DefaultMainTheme = 0x7f14011e;
    public static final int DeviceFinishDialog = 0x7f14011f;
    /**
     * Dialog (0x7f140120) and DialogWindowTitle (0x7f140121) are followed by
     * EditTextStyle_Alignment at 0x7f140123, which skips an entry. This is another place where
     * neighbouring fields are not one apart.
     */
    public static final int Dialog = 0x7f140120;
    public static final int DialogWindowTitle = 0x7f140121;
    public static final int EditTextStyle_Alignment = 0x7f140123;
    public static final int EmptyTheme = 0x7f140124;
    public static final int FeedbackInputTextStyle = 0x7f140127;
    public static final int FullScreenTheme = 0x7f140128;
    public static final int GuestDialogTheme = 0x7f14012b;
    public static final int GuideTheme = 0x7f14012c;
    public static final int HostDeviceRateFont = 0x7f14012e;
    public static final int InputStyle = 0x7f14012f;
    public static final int InputStyleNoBg = 0x7f140130;
    public static final int LoginTheme = 0x7f140132;
    public static final int MaterialAlertDialog_MaterialComponents = 0x7f140134;
    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 0x7f140135;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 0x7f140136;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 0x7f140137;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f140138;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 0x7f140139;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f14013a;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 0x7f14013b;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f14013c;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 0x7f14013d;
    public static final int Message_Card_Margin = 0x7f140140;
    public static final int Music_Main_Textview = 0x7f140141;
    public static final int Music_ProgressBar_Custom = 0x7f140142;
    public static final int Music_assist_Textview = 0x7f140143;
    public static final int MyDialog = 0x7f140144;
    public static final int NoTitleDialogTheme = 0x7f140146;
    public static final int NotBackgroudDialogTheme = 0x7f140148;
    public static final int ParentControlBottom = 0x7f14014a;
    public static final int PickerTimeDialog = 0x7f14014b;
    public static final int Platform_AppCompat = 0x7f14014c;
    public static final int Platform_AppCompat_Light = 0x7f14014d;
    public static final int Platform_MaterialComponents = 0x7f14014e;
    public static final int Platform_MaterialComponents_Dialog = 0x7f14014f;
    public static final int Platform_MaterialComponents_Light = 0x7f140150;
    public static final int Platform_MaterialComponents_Light_Dialog = 0x7f140151;
    public static final int Platform_ThemeOverlay_AppCompat = 0x7f140152;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f140153;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f140154;
    public static final int Platform_V21_AppCompat = 0x7f140155;
    public static final int Platform_V21_AppCompat_Light = 0x7f140156;
    public static final int Platform_V25_AppCompat = 0x7f140157;
    public static final int Platform_V25_AppCompat_Light = 0x7f140158;
    public static final int Platform_Widget_AppCompat_Spinner = 0x7f140159;
    public static final int Playback_Button_Style_small = 0x7f14015a;
    public static final int ProgressBar_Custom = 0x7f14015b;
    public static final int RadioGroupStyle = 0x7f14015c;
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f14015d;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f14015e;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f14015f;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f140160;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f140161;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 0x7f140162;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 0x7f140163;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f140164;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 0x7f140165;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f14016b;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f140166;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f140167;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f140168;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f140169;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f14016a;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f14016c;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f14016d;
    public static final int Scene_AppTheme = 0x7f14016e;
    public static final int Search_Input_View = 0x7f14016f;
    public static final int Search_Theme = 0x7f140170;
    public static final int SelfDialog = 0x7f140171;
    public static final int SettingLayout = 0x7f140172;
    public static final int SettingSubTitle = 0x7f140173;
    public static final int SettingsFont = 0x7f140174;
    public static final int SettingsFontHint = 0x7f140175;
    public static final int SettingsFontRight = 0x7f140176;
    public static final int SettingsFontWithLittleRightPadding = 0x7f140177;
    public static final int SettingsFontandPadding = 0x7f140178;
    public static final int SettingsLoginFont = 0x7f140179;
    public static final int SettingsWiFiSameFont = 0x7f14017a;
    public static final int ShapeAppearanceOverlay = 0x7f140181;
    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 0x7f140182;
    public static final int ShapeAppearanceOverlay_BottomRightCut = 0x7f140183;
    public static final int ShapeAppearanceOverlay_Cut = 0x7f140184;
    public static final int ShapeAppearanceOverlay_DifferentCornerSize = 0x7f140185;
    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 0x7f140186;
    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 0x7f140187;
    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 0x7f140188;
    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 0x7f140189;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f14018a;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 0x7f14018b;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 0x7f14018c;
    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 0x7f14018d;
    public static final int ShapeAppearanceOverlay_TopLeftCut = 0x7f14018e;
    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 0x7f14018f;
    public static final int ShapeAppearance_MaterialComponents = 0x7f14017b;
    public static final int ShapeAppearance_MaterialComponents_LargeComponent = 0x7f14017c;
    public static final int ShapeAppearance_MaterialComponents_MediumComponent = 0x7f14017d;
    public static final int ShapeAppearance_MaterialComponents_SmallComponent = 0x7f14017e;
    public static final int ShapeAppearance_MaterialComponents_Test = 0x7f14017f;
    public static final int ShapeAppearance_MaterialComponents_Tooltip = 0x7f140180;
    public static final int SkytoneFeedbackEditStyle = 0x7f140191;
    public static final int SplashTheme = 0x7f140193;
    public static final int StepperLeft_Emui5 = 0x7f140194;
    public static final int StepperRight_Emui5 = 0x7f140195;
    public static final int StepperText_Emui5 = 0x7f140196;
    public static final int StroageControlButton = 0x7f140197;
    public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f140198;
    public static final int Test_Theme_MaterialComponents_MaterialCalendar = 0x7f140199;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar = 0x7f14019a;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 0x7f14019b;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f14019c;
    public static final int TestStyleWithLineHeight = 0x7f14019d;
    public static final int TestStyleWithLineHeightAppearance = 0x7f14019e;
    public static final int TestStyleWithThemeLineHeightAttribute = 0x7f14019f;
    public static final int TestStyleWithoutLineHeight = 0x7f1401a0;
    public static final int TestThemeWithLineHeight = 0x7f1401a1;
    public static final int TestThemeWithLineHeightDisabled = 0x7f1401a2;
    public static final int TextAppearance_AppCompat = 0x7f1401a3;
    public static final int TextAppearance_AppCompat_Body1 = 0x7f1401a4;
    public static final int TextAppearance_AppCompat_Body2 = 0x7f1401a5;
    public static final int TextAppearance_AppCompat_Button = 0x7f1401a6;
    public static final int TextAppearance_AppCompat_Caption = 0x7f1401a7;
    public static final int TextAppearance_AppCompat_Display1 = 0x7f1401a8;
    public static final int TextAppearance_AppCompat_Display2 = 0x7f1401a9;
    public static final int TextAppearance_AppCompat_Display3 = 0x7f1401aa;
    public static final int TextAppearance_AppCompat_Display4 = 0x7f1401ab;
    public static final int TextAppearance_AppCompat_Headline = 0x7f1401ac;
    public static final int TextAppearance_AppCompat_Inverse = 0x7f1401ad;
    public static final int TextAppearance_AppCompat_Large = 0x7f1401ae;
    public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f1401af;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f1401b0;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f1401b1;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f1401b2;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f1401b3;
    public static final int TextAppearance_AppCompat_Medium = 0x7f1401b4;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f1401b5;
    public static final int TextAppearance_AppCompat_Menu = 0x7f1401b6;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f1401b7;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f1401b8;
    public static final int TextAppearance_AppCompat_Small = 0x7f1401b9;
    public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f1401ba;
    public static final int TextAppearance_AppCompat_Subhead = 0x7f1401bb;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f1401bc;
    public static final int TextAppearance_AppCompat_Title = 0x7f1401bd;
    public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f1401be;
    public static final int TextAppearance_AppCompat_Tooltip = 0x7f1401bf;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f1401c0;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f1401c1;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f1401c2;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f1401c3;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f1401c4;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f1401c5;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f1401c6;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f1401c7;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f1401c8;
    public static final int TextAppearance_AppCompat_Widget_Button = 0x7f1401c9;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f1401ca;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f1401cb;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f1401cc;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f1401cd;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f1401ce;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f1401cf;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f1401d0;
    public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f1401d1;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f1401d2;
    public static final int TextAppearance_Compat_Notification = 0x7f1401d3;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f1401d4;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f1401d5;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1401d6;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f1401d7;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f1401d8;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f1401d9;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f1401da;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f1401db;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f1401dc;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f1401dd;
    public static final int TextAppearance_Design_Counter = 0x7f1401de;
    public static final int TextAppearance_Design_Counter_Overflow = 0x7f1401df;
    public static final int TextAppearance_Design_Error = 0x7f1401e0;
    public static final int TextAppearance_Design_HelperText = 0x7f1401e1;
    public static final int TextAppearance_Design_Hint = 0x7f1401e2;
    public static final int TextAppearance_Design_Placeholder = 0x7f1401e3;
    public static final int TextAppearance_Design_Prefix = 0x7f1401e4;
    public static final int TextAppearance_Design_Snackbar_Message = 0x7f1401e5;
    public static final int TextAppearance_Design_Suffix = 0x7f1401e6;
    public static final int TextAppearance_Design_Tab = 0x7f1401e7;
    public static final int TextAppearance_Leanback = 0x7f1401e8;
    /**
     * TextAppearance_LeanbackBase is declared ahead of the TextAppearance_Leanback_ group because
     * 'B' sorts before '_'. Its value 0x7f1401ff is above all of them (0x7f1401e9 to 0x7f1401fe).
     */
    public static final int TextAppearance_LeanbackBase = 0x7f1401ff;
    public static final int TextAppearance_Leanback_DetailsActionButton = 0x7f1401e9;
    public static final int TextAppearance_Leanback_DetailsDescriptionBody = 0x7f1401ea;
    public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 0x7f1401eb;
    public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 0x7f1401ec;
    public static final int TextAppearance_Leanback_ErrorMessage = 0x7f1401ed;
    public static final int TextAppearance_Leanback_Header = 0x7f1401ee;
    public static final int TextAppearance_Leanback_Header_Section = 0x7f1401ef;
    public static final int TextAppearance_Leanback_ImageCardView = 0x7f1401f0;
    public static final int TextAppearance_Leanback_ImageCardView_Content = 0x7f1401f1;
    public static final int TextAppearance_Leanback_ImageCardView_Title = 0x7f1401f2;
    public static final int TextAppearance_Leanback_PlaybackControlLabel = 0x7f1401f3;
    public static final int TextAppearance_Leanback_PlaybackControlsTime = 0x7f1401f4;
    public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 0x7f1401f5;
    public static final int TextAppearance_Leanback_PlaybackMediaItemName = 0x7f1401f6;
    public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 0x7f1401f7;
    public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 0x7f1401f8;
    public static final int TextAppearance_Leanback_Row_Header = 0x7f1401f9;
    public static final int TextAppearance_Leanback_Row_Header_Description = 0x7f1401fa;
    public static final int TextAppearance_Leanback_Row_HoverCardDescription = 0x7f1401fb;
    public static final int TextAppearance_Leanback_Row_HoverCardTitle = 0x7f1401fc;
    public static final int TextAppearance_Leanback_SearchTextEdit = 0x7f1401fd;
    public static final int TextAppearance_Leanback_Title = 0x7f1401fe;
    public static final int TextAppearance_MaterialComponents_Badge = 0x7f140200;
    public static final int TextAppearance_MaterialComponents_Body1 = 0x7f140201;
    public static final int TextAppearance_MaterialComponents_Body2 = 0x7f140202;
    public static final int TextAppearance_MaterialComponents_Button = 0x7f140203;
    public static final int TextAppearance_MaterialComponents_Caption = 0x7f140204;
    public static final int TextAppearance_MaterialComponents_Chip = 0x7f140205;
    public static final int TextAppearance_MaterialComponents_Headline1 = 0x7f140206;
    public static final int TextAppearance_MaterialComponents_Headline2 = 0x7f140207;
    public static final int TextAppearance_MaterialComponents_Headline3 = 0x7f140208;
    public static final int TextAppearance_MaterialComponents_Headline4 = 0x7f140209;
    public static final int TextAppearance_MaterialComponents_Headline5 = 0x7f14020a;
    public static final int TextAppearance_MaterialComponents_Headline6 = 0x7f14020b;
    public static final int TextAppearance_MaterialComponents_Overline = 0x7f14020c;
    public static final int TextAppearance_MaterialComponents_Subtitle1 = 0x7f14020d;
    public static final int TextAppearance_MaterialComponents_Subtitle2 = 0x7f14020e;
    public static final int TextAppearance_MaterialComponents_TimePicker_Title = 0x7f14020f;
    public static final int TextAppearance_MaterialComponents_Tooltip = 0x7f140210;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f140211;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f140212;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f140213;
    /**
     * TextViewStyle_TextDirection is 0x7f14021a, while the previous field is 0x7f140213, so there
     * is a run of numbers with no field here.
     */
    public static final int TextViewStyle_TextDirection = 0x7f14021a;
    /**
     * ThemeOverlayColorAccentRed is declared first among the ThemeOverlay names because 'C' sorts
     * before '_'. Its value 0x7f1402b6 is one past the last ThemeOverlay_ entry (0x7f1402b5 on
     * ThemeOverlay_MaterialComponents_Toolbar_Surface).
     */
    public static final int ThemeOverlayColorAccentRed = 0x7f1402b6;
    /**
     * The whole ThemeOverlay_ block, from 0x7f140285 to 0x7f1402b5, is declared before the Theme_
     * block even though every Theme_ value (from 0x7f14021b) is lower. Again, 'O' sorts before
     * '_'.
     */
    public static final int ThemeOverlay_AppCompat = 0x7f140285;
    public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f140286;
    public static final int ThemeOverlay_AppCompat_Dark = 0x7f140287;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f140288;
    public static final int ThemeOverlay_AppCompat_DayNight = 0x7f140289;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 0x7f14028a;
    public static final int ThemeOverlay_AppCompat_Dialog = 0x7f14028b;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f14028c;
    public static final int ThemeOverlay_AppCompat_Light = 0x7f14028d;
    public static final int ThemeOverlay_Design_TextInputEditText = 0x7f14028e;
    public static final int ThemeOverlay_MaterialComponents = 0x7f14028f;
    public static final int ThemeOverlay_MaterialComponents_ActionBar = 0x7f140290;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 0x7f140291;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 0x7f140292;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 0x7f140293;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f140294;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f140295;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f140296;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f140297;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 0x7f140298;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 0x7f140299;
    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f14029a;
    public static final int ThemeOverlay_MaterialComponents_Dark = 0x7f14029b;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x7f14029c;
    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 0x7f14029d;
    public static final int ThemeOverlay_MaterialComponents_Dialog = 0x7f14029e;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f14029f;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f1402a0;
    public static final int ThemeOverlay_MaterialComponents_Light = 0x7f1402a1;
    public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog = 0x7f1402a2;
    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f1402a3;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f1402a4;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 0x7f1402a5;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 0x7f1402a6;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 0x7f1402a7;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 0x7f1402a8;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 0x7f1402a9;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 0x7f1402aa;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 0x7f1402ab;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f1402ac;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x7f1402ad;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x7f1402ae;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f1402af;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f1402b0;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f1402b1;
    public static final int ThemeOverlay_MaterialComponents_TimePicker = 0x7f1402b2;
    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 0x7f1402b3;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 0x7f1402b4;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 0x7f1402b5;
    /**
     * Theme_ entries start at 0x7f14021b, right after TextViewStyle_TextDirection (0x7f14021a). By
     * value this block continues straight on from the field declared about fifty lines above, not
     * from the ThemeOverlay block that sits just before it.
     */
    public static final int Theme_AppCompat = 0x7f14021b;
    public static final int Theme_AppCompat_CompactMenu = 0x7f14021c;
    public static final int Theme_AppCompat_DayNight = 0x7f14021d;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f14021e;
    public static final int Theme_AppCompat_DayNight_Dialog = 0x7f14021f;
    /**
     * Each DialogWhenLarge field here is declared before Dialog_Alert and Dialog_MinWidth but
     * holds the higher number. For example, 0x7f140222 here against 0x7f140220 and 0x7f140221 just
     * below.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f140222;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f140220;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f140221;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f140223;
    public static final int Theme_AppCompat_Dialog = 0x7f140224;
    public static final int Theme_AppCompat_DialogWhenLarge = 0x7f140227;
    public static final int Theme_AppCompat_Dialog_Alert = 0x7f140225;
    public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f140226;
    public static final int Theme_AppCompat_Empty = 0x7f140228;
    public static final int Theme_AppCompat_Light = 0x7f140229;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f14022a;
    public static final int Theme_AppCompat_Light_Dialog = 0x7f14022b;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f14022e;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f14022c;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f14022d;
    public static final int Theme_AppCompat_Light_NoActionBar = 0x7f14022f;
    public static final int Theme_AppCompat_NoActionBar = 0x7f140230;
    public static final int Theme_Design = 0x7f140231;
    public static final int Theme_Design_BottomSheetDialog = 0x7f140232;
    public static final int Theme_Design_Light = 0x7f140233;
    public static final int Theme_Design_Light_BottomSheetDialog = 0x7f140234;
    public static final int Theme_Design_Light_NoActionBar = 0x7f140235;
    public static final int Theme_Design_NoActionBar = 0x7f140236;
    public static final int Theme_Emui_HwAlphaIndexerListView = 0x7f140237;
    public static final int Theme_Emui_HwBottomNavigationView = 0x7f140238;
    public static final int Theme_Emui_HwButton = 0x7f140239;
    public static final int Theme_Emui_HwCardView = 0x7f14023a;
    public static final int Theme_Emui_HwCheckBox = 0x7f14023b;
    public static final int Theme_Emui_HwImageButton = 0x7f14023c;
    public static final int Theme_Emui_HwProgressBar = 0x7f14023d;
    public static final int Theme_Emui_HwRadioButton = 0x7f14023e;
    public static final int Theme_Emui_HwRecyclerView = 0x7f14023f;
    public static final int Theme_Emui_HwSeekBar = 0x7f140240;
    public static final int Theme_Emui_HwSpinner = 0x7f140241;
    public static final int Theme_Emui_HwSwipeRefreshLayout = 0x7f140242;
    public static final int Theme_Emui_HwSwitch = 0x7f140243;
    public static final int Theme_Emui_HwTextView = 0x7f140244;
    /**
     * Theme_Leanback is 0x7f140245, while Theme_LeanbackBase on the next line is 0x7f14024f, past
     * every Theme_Leanback_ entry (0x7f140246 to 0x7f14024e) declared after it.
     */
    public static final int Theme_Leanback = 0x7f140245;
    public static final int Theme_LeanbackBase = 0x7f14024f;
    public static final int Theme_Leanback_Browse = 0x7f140246;
    public static final int Theme_Leanback_Details = 0x7f140247;
    public static final int Theme_Leanback_Details_NoSharedElementTransition = 0x7f140248;
    public static final int Theme_Leanback_GuidedStep = 0x7f140249;
    public static final int Theme_Leanback_GuidedStepBase = 0x7f14024c;
    public static final int Theme_Leanback_GuidedStep_Half = 0x7f14024a;
    public static final int Theme_Leanback_GuidedStep_HalfBase = 0x7f14024b;
    public static final int Theme_Leanback_Onboarding = 0x7f14024d;
    public static final int Theme_Leanback_VerticalGrid = 0x7f14024e;
    public static final int Theme_MaterialComponents = 0x7f140250;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 0x7f140251;
    public static final int Theme_MaterialComponents_Bridge = 0x7f140252;
    public static final int Theme_MaterialComponents_CompactMenu = 0x7f140253;
    public static final int Theme_MaterialComponents_DayNight = 0x7f140254;
    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 0x7f140255;
    public static final int Theme_MaterialComponents_DayNight_Bridge = 0x7f140256;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 0x7f140257;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x7f140258;
    public static final int Theme_MaterialComponents_DayNight_Dialog = 0x7f140259;
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 0x7f140261;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 0x7f14025a;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 0x7f14025b;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 0x7f14025c;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 0x7f14025d;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x7f14025e;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 0x7f14025f;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x7f140260;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 0x7f140262;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 0x7f140263;
    public static final int Theme_MaterialComponents_Dialog = 0x7f140264;
    public static final int Theme_MaterialComponents_DialogWhenLarge = 0x7f14026c;
    public static final int Theme_MaterialComponents_Dialog_Alert = 0x7f140265;
    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 0x7f140266;
    public static final int Theme_MaterialComponents_Dialog_Bridge = 0x7f140267;
    public static final int Theme_MaterialComponents_Dialog_FixedSize = 0x7f140268;
    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 0x7f140269;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x7f14026a;
    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 0x7f14026b;
    public static final int Theme_MaterialComponents_Light = 0x7f14026d;
    public static final int Theme_MaterialComponents_Light_BarSize = 0x7f14026e;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x7f14026f;
    public static final int Theme_MaterialComponents_Light_Bridge = 0x7f140270;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x7f140271;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f140272;
    public static final int Theme_MaterialComponents_Light_Dialog = 0x7f140273;
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f14027b;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x7f140274;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 0x7f140275;
    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f140276;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f140277;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x7f140278;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f140279;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 0x7f14027a;
    public static final int Theme_MaterialComponents_Light_LargeTouch = 0x7f14027c;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 0x7f14027d;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x7f14027e;
    /**
     * Theme_MaterialComponents_NoActionBar_Bridge below ends the Theme_ values at 0x7f140280. The
     * ThemeOverlay_ values resume at 0x7f140285, so nothing in this class holds 0x7f140281 to
     * 0x7f140284.
     */
    public static final int Theme_MaterialComponents_NoActionBar = 0x7f14027f;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x7f140280;
    public static final int ThunderListLineStyle = 0x7f1402b7;
    public static final int TitleStyle = 0x7f1402b8;
    public static final int TranslucentTheme = 0x7f1402ba;
    public static final int Translucent_NoTitle = 0x7f1402bb;
    public static final int Translucent_Theme = 0x7f1402bc;
    public static final int TwoWayView = 0x7f1402be;
    public static final int TwoWayViewBase = 0x7f1402bf;
    public static final int User_center_Theme = 0x7f1402c0;
    public static final int VerticalGridView = 0x7f1402c1;
    public static final int Video_Theme = 0x7f1402c2;
    public static final int VolumeProgressBar_Custom = 0x7f1402c3;
    public static final int WaitDialogTheme = 0x7f1402c4;
    /**
     * The Widget_ block starts at 0x7f1402c5, after WaitDialogTheme (0x7f1402c4), and is again in
     * name order. For example, Widget_AppCompat_ButtonBar (0x7f1402d6) is declared before
     * Widget_AppCompat_Button_Borderless (0x7f1402d1).
     */
    public static final int Widget_AppCompat_ActionBar = 0x7f1402c5;
    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f1402c6;
    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f1402c7;
    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f1402c8;
    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f1402c9;
    public static final int Widget_AppCompat_ActionButton = 0x7f1402ca;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f1402cb;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f1402cc;
    public static final int Widget_AppCompat_ActionMode = 0x7f1402cd;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f1402ce;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f1402cf;
    public static final int Widget_AppCompat_Button = 0x7f1402d0;
    public static final int Widget_AppCompat_ButtonBar = 0x7f1402d6;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1402d7;
    public static final int Widget_AppCompat_Button_Borderless = 0x7f1402d1;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f1402d2;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1402d3;
    public static final int Widget_AppCompat_Button_Colored = 0x7f1402d4;
    public static final int Widget_AppCompat_Button_Small = 0x7f1402d5;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f1402d8;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f1402d9;
    public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f1402da;
    public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f1402db;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f1402dc;
    public static final int Widget_AppCompat_EditText = 0x7f1402dd;
    public static final int Widget_AppCompat_ImageButton = 0x7f1402de;
    public static final int Widget_AppCompat_Light_ActionBar = 0x7f1402df;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f1402e0;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f1402e1;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1402e2;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f1402e3;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f1402e4;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1402e5;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f1402e6;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f1402e7;
    public static final int Widget_AppCompat_Light_ActionButton = 0x7f1402e8;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f1402e9;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f1402ea;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f1402eb;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f1402ec;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f1402ed;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f1402ee;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f1402ef;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f1402f0;
    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f1402f1;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1402f2;
    public static final int Widget_AppCompat_Light_SearchView = 0x7f1402f3;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f1402f4;
    public static final int Widget_AppCompat_ListMenuView = 0x7f1402f5;
    public static final int Widget_AppCompat_ListPopupWindow = 0x7f1402f6;
    public static final int Widget_AppCompat_ListView = 0x7f1402f7;
    public static final int Widget_AppCompat_ListView_DropDown = 0x7f1402f8;
    public static final int Widget_AppCompat_ListView_Menu = 0x7f1402f9;
    public static final int Widget_AppCompat_PopupMenu = 0x7f1402fa;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f1402fb;
    public static final int Widget_AppCompat_PopupWindow = 0x7f1402fc;
    public static final int Widget_AppCompat_ProgressBar = 0x7f1402fd;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f1402fe;
    public static final int Widget_AppCompat_RatingBar = 0x7f1402ff;
    public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f140300;
    public static final int Widget_AppCompat_RatingBar_Small = 0x7f140301;
    public static final int Widget_AppCompat_SearchView = 0x7f140302;
    public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f140303;
    public static final int Widget_AppCompat_SeekBar = 0x7f140304;
    public static final int Widget_AppCompat_SeekBar_Discrete = 0x7f140305;
    public static final int Widget_AppCompat_Spinner = 0x7f140306;
    public static final int Widget_AppCompat_Spinner_DropDown = 0x7f140307;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f140308;
    public static final int Widget_AppCompat_Spinner_Underlined = 0x7f140309;
    public static final int Widget_AppCompat_TextView = 0x7f14030a;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f14030b;
    public static final int Widget_AppCompat_Toolbar = 0x7f14030c;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f14030d;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f14030e;
    public static final int Widget_Compat_NotificationActionText = 0x7f14030f;
    public static final int Widget_Design_AppBarLayout = 0x7f140310;
    public static final int Widget_Design_BottomNavigationView = 0x7f140311;
    public static final int Widget_Design_BottomSheet_Modal = 0x7f140312;
    public static final int Widget_Design_CollapsingToolbar = 0x7f140313;
    public static final int Widget_Design_FloatingActionButton = 0x7f140314;
    public static final int Widget_Design_NavigationView = 0x7f140315;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f140316;
    public static final int Widget_Design_Snackbar = 0x7f140317;
    public static final int Widget_Design_TabLayout = 0x7f140318;
    public static final int Widget_Design_TextInputEditText = 0x7f140319;
    public static final int Widget_Design_TextInputLayout = 0x7f14031a;
    public static final int Widget_Emui = 0x7f14031b;
    public static final int Widget_Emui_HwAlphaIndexerListView = 0x7f14031d;
    public static final int Widget_Emui_HwAlphaIndexerListView_Dark = 0x7f14031e;
    public static final int Widget_Emui_HwAlphaIndexerListView_Light = 0x7f14031f;
    public static final int Widget_Emui_HwAlphaIndexerListView_Translucent = 0x7f140320;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Menu = 0x7f140321;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Menu_Dark = 0x7f140322;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Menu_Light = 0x7f140323;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Menu_Translucent = 0x7f140324;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Subtitle = 0x7f140325;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Subtitle_Dark = 0x7f140326;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Subtitle_Light = 0x7f140327;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Subtitle_Translucent = 0x7f140328;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Title = 0x7f140329;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Title_Dark = 0x7f14032a;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Title_Light = 0x7f14032b;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Title_Translucent = 0x7f14032c;
    public static final int Widget_Emui_HwBottomNavigationView = 0x7f14032d;
    public static final int Widget_Emui_HwBottomNavigationView_Dark = 0x7f14032e;
    public static final int Widget_Emui_HwBottomNavigationView_Light = 0x7f14032f;
    public static final int Widget_Emui_HwButton = 0x7f140330;
    public static final int Widget_Emui_HwButton_Borderless = 0x7f140331;
    public static final int Widget_Emui_HwButton_Borderless_Dark = 0x7f140332;
    public static final int Widget_Emui_HwButton_Borderless_Light = 0x7f140333;
    public static final int Widget_Emui_HwButton_Borderless_Translucent = 0x7f140334;
    public static final int Widget_Emui_HwButton_Borderless_Warning = 0x7f140335;
    public static final int Widget_Emui_HwButton_Borderless_Warning_Dark = 0x7f140336;
    public static final int Widget_Emui_HwButton_Borderless_Warning_Light = 0x7f140337;
    public static final int Widget_Emui_HwButton_Dark = 0x7f140338;
    public static final int Widget_Emui_HwButton_Emphasize = 0x7f140339;
    public static final int Widget_Emui_HwButton_Emphasize_Dark = 0x7f14033a;
    public static final int Widget_Emui_HwButton_Emphasize_Light = 0x7f14033b;
    public static final int Widget_Emui_HwButton_Emphasize_Translucent = 0x7f14033c;
    public static final int Widget_Emui_HwButton_Light = 0x7f14033d;
    public static final int Widget_Emui_HwButton_Small = 0x7f14033e;
    public static final int Widget_Emui_HwButton_Small_Dark = 0x7f14033f;
    public static final int Widget_Emui_HwButton_Small_Emphasize = 0x7f140340;
    public static final int Widget_Emui_HwButton_Small_Emphasize_Dark = 0x7f140341;
    public static final int Widget_Emui_HwButton_Small_Emphasize_Light = 0x7f140342;
    public static final int Widget_Emui_HwButton_Small_Emphasize_Translucent = 0x7f140343;
    public static final int Widget_Emui_HwButton_Small_Light = 0x7f140344;
    public static final int Widget_Emui_HwButton_Small_Translucent = 0x7f140345;
    public static final int Widget_Emui_HwButton_Translucent = 0x7f140346;
    public static final int Widget_Emui_HwButton_Warning = 0x7f140347;
    public static final int Widget_Emui_HwButton_Warning_Dark = 0x7f140348;
    public static final int Widget_Emui_HwButton_Warning_Light = 0x7f140349;
    public static final int Widget_Emui_HwCardView = 0x7f14034a;
    public static final int Widget_Emui_HwCardView_Dark = 0x7f14034b;
    public static final int Widget_Emui_HwCardView_Light = 0x7f14034c;
    public static final int Widget_Emui_HwCardView_Translucent = 0x7f14034d;
    public static final int Widget_Emui_HwCheckBox = 0x7f14034e;
    public static final int Widget_Emui_HwCheckBox_Dark = 0x7f14034f;
    public static final int Widget_Emui_HwCheckBox_Large = 0x7f140350;
    public static final int Widget_Emui_HwCheckBox_Large_Dark = 0x7f140351;
    public static final int Widget_Emui_HwCheckBox_Large_Light = 0x7f140352;
    public static final int Widget_Emui_HwCheckBox_Normal = 0x7f140353;
    public static final int Widget_Emui_HwCheckBox_Normal_Dark = 0x7f140354;
    public static final int Widget_Emui_HwCheckBox_Normal_Light = 0x7f140355;
    public static final int Widget_Emui_HwCheckBox_Small = 0x7f140356;
    public static final int Widget_Emui_HwCheckBox_Small_Dark = 0x7f140357;
    public static final int Widget_Emui_HwCheckBox_Small_Light = 0x7f140358;
    public static final int Widget_Emui_HwClickEffectStyle = 0x7f140359;
    public static final int Widget_Emui_HwClickEffectStyle_Dark = 0x7f14035a;
    public static final int Widget_Emui_HwClickEffectStyle_Light = 0x7f14035b;
    public static final int Widget_Emui_HwImageButton = 0x7f14035d;
    public static final int Widget_Emui_HwImageButton_Capsule = 0x7f14035e;
    public static final int Widget_Emui_HwImageButton_Capsule_Dark = 0x7f14035f;
    public static final int Widget_Emui_HwImageButton_Capsule_Light = 0x7f140360;
    public static final int Widget_Emui_HwImageButton_Circle = 0x7f140361;
    public static final int Widget_Emui_HwImageButton_Circle_Connected = 0x7f140362;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Dark = 0x7f140363;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Large = 0x7f140364;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Large_Dark = 0x7f140365;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Large_Light = 0x7f140366;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Light = 0x7f140367;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Normal = 0x7f140368;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Normal_Dark = 0x7f140369;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Normal_Light = 0x7f14036a;
    public static final int Widget_Emui_HwImageButton_Circle_Default = 0x7f14036b;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Dark = 0x7f14036c;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Large = 0x7f14036d;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Large_Dark = 0x7f14036e;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Large_Light = 0x7f14036f;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Light = 0x7f140370;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Normal = 0x7f140371;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Normal_Dark = 0x7f140372;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Normal_Light = 0x7f140373;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Small = 0x7f140374;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Small_Dark = 0x7f140375;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Small_Light = 0x7f140376;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize = 0x7f140377;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Dark = 0x7f140378;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Large = 0x7f140379;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Large_Dark = 0x7f14037a;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Large_Light = 0x7f14037b;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Light = 0x7f14037c;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Normal = 0x7f14037d;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Normal_Dark = 0x7f14037e;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Normal_Light = 0x7f14037f;
    public static final int Widget_Emui_HwImageButton_Circle_Handup = 0x7f140380;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Dark = 0x7f140381;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Large = 0x7f140382;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Large_Dark = 0x7f140383;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Large_Light = 0x7f140384;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Light = 0x7f140385;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Normal = 0x7f140386;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Normal_Dark = 0x7f140387;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Normal_Light = 0x7f140388;
    public static final int Widget_Emui_HwImageButton_Circle_Warning = 0x7f140389;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Dark = 0x7f14038a;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Light = 0x7f14038b;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Normal = 0x7f14038c;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Normal_Dark = 0x7f14038d;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Normal_Light = 0x7f14038e;
    public static final int Widget_Emui_HwImageButton_Light = 0x7f14038f;
    public static final int Widget_Emui_HwProgressBar = 0x7f140390;
    public static final int Widget_Emui_HwProgressBar_Dark = 0x7f140391;
    public static final int Widget_Emui_HwProgressBar_FilledRing = 0x7f140392;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Dark = 0x7f140393;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Large = 0x7f140394;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Large_Dark = 0x7f140395;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Large_Light = 0x7f140396;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Light = 0x7f140397;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Small = 0x7f140398;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Small_Dark = 0x7f140399;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Small_Light = 0x7f14039a;
    public static final int Widget_Emui_HwProgressBar_Horizontal = 0x7f14039b;
    public static final int Widget_Emui_HwProgressBar_Horizontal_Dark = 0x7f14039c;
    public static final int Widget_Emui_HwProgressBar_Horizontal_Light = 0x7f14039d;
    public static final int Widget_Emui_HwProgressBar_Large = 0x7f14039e;
    public static final int Widget_Emui_HwProgressBar_Large_Dark = 0x7f14039f;
    public static final int Widget_Emui_HwProgressBar_Large_Light = 0x7f1403a0;
    public static final int Widget_Emui_HwProgressBar_Light = 0x7f1403a1;
    public static final int Widget_Emui_HwProgressBar_Small = 0x7f1403a2;
    public static final int Widget_Emui_HwProgressBar_Small_Dark = 0x7f1403a3;
    public static final int Widget_Emui_HwProgressBar_Small_Light = 0x7f1403a4;
    public static final int Widget_Emui_HwProgressBar_TickRing = 0x7f1403a5;
    public static final int Widget_Emui_HwProgressBar_TickRing_Dark = 0x7f1403a6;
    public static final int Widget_Emui_HwProgressBar_TickRing_Light = 0x7f1403a7;
    public static final int Widget_Emui_HwRadioButton = 0x7f1403a8;
    public static final int Widget_Emui_HwRadioButton_Dark = 0x7f1403a9;
    public static final int Widget_Emui_HwRadioButton_Light = 0x7f1403aa;
    public static final int Widget_Emui_HwRadioButton_Translucent = 0x7f1403ab;
    public static final int Widget_Emui_HwRecyclerView = 0x7f1403ac;
    public static final int Widget_Emui_HwRecyclerView_Dark = 0x7f1403ad;
    public static final int Widget_Emui_HwRecyclerView_Light = 0x7f1403ae;
    public static final int Widget_Emui_HwRecyclerView_Translucent = 0x7f1403af;
    public static final int Widget_Emui_HwSeekBar = 0x7f1403b0;
    public static final int Widget_Emui_HwSeekBar_Light = 0x7f1403b1;
    public static final int Widget_Emui_HwSpinner = 0x7f1403b2;
    public static final int Widget_Emui_HwSpinner_Dark = 0x7f1403b3;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem = 0x7f1403b4;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem_Dark = 0x7f1403b5;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem_Light = 0x7f1403b6;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem = 0x7f1403b7;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem_Dark = 0x7f1403b8;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem_Light = 0x7f1403b9;
    public static final int Widget_Emui_HwSpinner_Light = 0x7f1403ba;
    public static final int Widget_Emui_HwSpinner_TextAppearance_DropDownHint = 0x7f1403bb;
    public static final int Widget_Emui_HwSwipeRefreshLayout = 0x7f1403bc;
    public static final int Widget_Emui_HwSwipeRefreshLayout_Light = 0x7f1403bd;
    public static final int Widget_Emui_HwSwitch = 0x7f1403be;
    public static final int Widget_Emui_HwSwitch_Dark = 0x7f1403bf;
    public static final int Widget_Emui_HwSwitch_Light = 0x7f1403c0;
    public static final int Widget_Emui_HwSwitch_Translucent = 0x7f1403c1;
    public static final int Widget_Emui_HwTextView = 0x7f1403c2;
    public static final int Widget_Emui_HwTextView_Dark = 0x7f1403c3;
    public static final int Widget_Emui_HwTextView_Light = 0x7f1403c4;
    public static final int Widget_Emui_HwTextView_Translucent = 0x7f1403c5;
    public static final int Widget_Emui_ProgressBar = 0x7f1403c6;
    public static final int Widget_Emui_ProgressBar_Horizontal = 0x7f1403c7;
    public static final int Widget_Emui_ProgressBar_Large = 0x7f1403c8;
    public static final int Widget_Emui_ProgressBar_Small = 0x7f1403c9;
    /**
     * Widget_Leanback is 0x7f1403cb, and Widget_LeanbackBase on the next line jumps to 0x7f140416,
     * after the whole Widget_Leanback_ run (0x7f1403cc to 0x7f140415). A field's value cannot be
     * inferred from its neighbours.
     */
    public static final int Widget_Leanback = 0x7f1403cb;
    public static final int Widget_LeanbackBase = 0x7f140416;
    public static final int Widget_Leanback_BaseCardViewStyle = 0x7f1403cc;
    public static final int Widget_Leanback_DetailsActionButtonStyle = 0x7f1403cd;
    public static final int Widget_Leanback_DetailsActionButtonStyleBase = 0x7f1403ce;
    public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 0x7f1403cf;
    public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 0x7f1403d0;
    public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 0x7f1403d1;
    public static final int Widget_Leanback_ErrorMessageStyle = 0x7f1403d2;
    public static final int Widget_Leanback_GridItems = 0x7f1403d3;
    public static final int Widget_Leanback_GridItems_VerticalGridView = 0x7f1403d4;
    public static final int Widget_Leanback_GuidanceBreadcrumbStyle = 0x7f1403d5;
    public static final int Widget_Leanback_GuidanceContainerStyle = 0x7f1403d6;
    public static final int Widget_Leanback_GuidanceDescriptionStyle = 0x7f1403d7;
    public static final int Widget_Leanback_GuidanceIconStyle = 0x7f1403d8;
    public static final int Widget_Leanback_GuidanceTitleStyle = 0x7f1403d9;
    public static final int Widget_Leanback_GuidedActionItemCheckmarkStyle = 0x7f1403da;
    public static final int Widget_Leanback_GuidedActionItemChevronStyle = 0x7f1403db;
    public static final int Widget_Leanback_GuidedActionItemContainerStyle = 0x7f1403dc;
    public static final int Widget_Leanback_GuidedActionItemContentStyle = 0x7f1403dd;
    public static final int Widget_Leanback_GuidedActionItemDescriptionStyle = 0x7f1403de;
    public static final int Widget_Leanback_GuidedActionItemIconStyle = 0x7f1403df;
    public static final int Widget_Leanback_GuidedActionItemTitleStyle = 0x7f1403e0;
    public static final int Widget_Leanback_GuidedActionsContainerStyle = 0x7f1403e1;
    public static final int Widget_Leanback_GuidedActionsListStyle = 0x7f1403e2;
    public static final int Widget_Leanback_GuidedActionsSelectorStyle = 0x7f1403e3;
    public static final int Widget_Leanback_GuidedButtonActionsListStyle = 0x7f1403e4;
    public static final int Widget_Leanback_GuidedSubActionsListStyle = 0x7f1403e5;
    public static final int Widget_Leanback_Header = 0x7f1403e6;
    public static final int Widget_Leanback_Header_Section = 0x7f1403e7;
    public static final int Widget_Leanback_Headers = 0x7f1403e8;
    public static final int Widget_Leanback_Headers_VerticalGridView = 0x7f1403e9;
    public static final int Widget_Leanback_ImageCardView = 0x7f1403ea;
    /**
     * Widget_Leanback_ImageCardViewStyle is declared ahead of the ImageCardView_ sub-styles but
     * holds 0x7f1403f0, above their 0x7f1403eb to 0x7f1403ef, because 'S' sorts before '_'.
     */
    public static final int Widget_Leanback_ImageCardViewStyle = 0x7f1403f0;
    public static final int Widget_Leanback_ImageCardView_BadgeStyle = 0x7f1403eb;
    public static final int Widget_Leanback_ImageCardView_ContentStyle = 0x7f1403ec;
    public static final int Widget_Leanback_ImageCardView_ImageStyle = 0x7f1403ed;
    public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 0x7f1403ee;
    public static final int Widget_Leanback_ImageCardView_TitleStyle = 0x7f1403ef;
    public static final int Widget_Leanback_OnboardingDescriptionStyle = 0x7f1403f1;
    public static final int Widget_Leanback_OnboardingHeaderStyle = 0x7f1403f2;
    public static final int Widget_Leanback_OnboardingLogoStyle = 0x7f1403f3;
    public static final int Widget_Leanback_OnboardingMainIconStyle = 0x7f1403f4;
    public static final int Widget_Leanback_OnboardingNavigatorContainerStyle = 0x7f1403f5;
    public static final int Widget_Leanback_OnboardingPageIndicatorStyle = 0x7f1403f6;
    public static final int Widget_Leanback_OnboardingStartButtonStyle = 0x7f1403f7;
    public static final int Widget_Leanback_OnboardingStartButtonStyleBase = 0x7f1403f8;
    public static final int Widget_Leanback_OnboardingTitleStyle = 0x7f1403f9;
    public static final int Widget_Leanback_PlaybackControlLabelStyle = 0x7f1403fa;
    public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 0x7f1403fb;
    public static final int Widget_Leanback_PlaybackControlsButtonStyle = 0x7f1403fc;
    public static final int Widget_Leanback_PlaybackControlsTimeStyle = 0x7f1403fd;
    public static final int Widget_Leanback_PlaybackMediaItemDetailsStyle = 0x7f1403fe;
    public static final int Widget_Leanback_PlaybackMediaItemDurationStyle = 0x7f1403ff;
    public static final int Widget_Leanback_PlaybackMediaItemNameStyle = 0x7f140400;
    public static final int Widget_Leanback_PlaybackMediaItemNumberStyle = 0x7f140401;
    public static final int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 0x7f140402;
    public static final int Widget_Leanback_PlaybackMediaItemRowStyle = 0x7f140403;
    public static final int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 0x7f140404;
    public static final int Widget_Leanback_PlaybackMediaListHeaderStyle = 0x7f140405;
    public static final int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 0x7f140406;
    public static final int Widget_Leanback_PlaybackRow = 0x7f140407;
    public static final int Widget_Leanback_Row = 0x7f140408;
    public static final int Widget_Leanback_Row_Header = 0x7f140409;
    public static final int Widget_Leanback_Row_HeaderDock = 0x7f14040b;
    public static final int Widget_Leanback_Row_Header_Description = 0x7f14040a;
    public static final int Widget_Leanback_Row_HorizontalGridView = 0x7f14040c;
    public static final int Widget_Leanback_Row_HoverCardDescription = 0x7f14040d;
    public static final int Widget_Leanback_Row_HoverCardTitle = 0x7f14040e;
    public static final int Widget_Leanback_Rows = 0x7f14040f;
    public static final int Widget_Leanback_Rows_VerticalGridView = 0x7f140410;
    public static final int Widget_Leanback_SearchOrbViewStyle = 0x7f140411;
    public static final int Widget_Leanback_Title = 0x7f140412;
    /**
     * Widget_Leanback_TitleView (0x7f140415) precedes Title_Icon (0x7f140413) and Title_Text
     * (0x7f140414) in the source, one more case of source order and value order disagreeing.
     */
    public static final int Widget_Leanback_TitleView = 0x7f140415;
    public static final int Widget_Leanback_Title_Icon = 0x7f140413;
    public static final int Widget_Leanback_Title_Text = 0x7f140414;
    public static final int Widget_MaterialComponents_ActionBar_Primary = 0x7f140417;
    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 0x7f140418;
    public static final int Widget_MaterialComponents_ActionBar_Solid = 0x7f140419;
    public static final int Widget_MaterialComponents_ActionBar_Surface = 0x7f14041a;
    public static final int Widget_MaterialComponents_AppBarLayout_Primary = 0x7f14041b;
    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 0x7f14041c;
    public static final int Widget_MaterialComponents_AppBarLayout_Surface = 0x7f14041d;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f14041e;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f14041f;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f140420;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f140421;
    public static final int Widget_MaterialComponents_Badge = 0x7f140422;
    public static final int Widget_MaterialComponents_BottomAppBar = 0x7f140423;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x7f140424;
    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 0x7f140425;
    public static final int Widget_MaterialComponents_BottomNavigationView = 0x7f140426;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x7f140427;
    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 0x7f140428;
    public static final int Widget_MaterialComponents_BottomSheet = 0x7f140429;
    public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x7f14042a;
    public static final int Widget_MaterialComponents_Button = 0x7f14042b;
    public static final int Widget_MaterialComponents_Button_Icon = 0x7f14042c;
    public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x7f14042d;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x7f14042e;
    public static final int Widget_MaterialComponents_Button_TextButton = 0x7f14042f;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x7f140430;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 0x7f140431;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x7f140432;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x7f140433;
    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 0x7f140434;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x7f140435;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x7f140436;
    public static final int Widget_MaterialComponents_CardView = 0x7f140437;
    public static final int Widget_MaterialComponents_CheckedTextView = 0x7f140438;
    /**
     * Widget_MaterialComponents_ChipGroup (0x7f14043d) is declared before the Chip_ styles
     * (0x7f140439 to 0x7f14043c) although its number is higher.
     */
    public static final int Widget_MaterialComponents_ChipGroup = 0x7f14043d;
    public static final int Widget_MaterialComponents_Chip_Action = 0x7f140439;
    public static final int Widget_MaterialComponents_Chip_Choice = 0x7f14043a;
    public static final int Widget_MaterialComponents_Chip_Entry = 0x7f14043b;
    public static final int Widget_MaterialComponents_Chip_Filter = 0x7f14043c;
    public static final int Widget_MaterialComponents_CircularProgressIndicator = 0x7f14043e;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 0x7f14043f;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 0x7f140440;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 0x7f140441;
    public static final int Widget_MaterialComponents_CollapsingToolbar = 0x7f140442;
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 0x7f140443;
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 0x7f140444;
    public static final int Widget_MaterialComponents_CompoundButton_Switch = 0x7f140445;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 0x7f140446;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 0x7f140447;
    public static final int Widget_MaterialComponents_FloatingActionButton = 0x7f140448;
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 0x7f140449;
    public static final int Widget_MaterialComponents_LinearProgressIndicator = 0x7f14044a;
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 0x7f14044b;
    public static final int Widget_MaterialComponents_MaterialCalendar = 0x7f14044c;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 0x7f14044d;
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 0x7f140451;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 0x7f14044e;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f14044f;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 0x7f140450;
    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f140452;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 0x7f140453;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 0x7f140454;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 0x7f140455;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 0x7f140456;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 0x7f140457;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 0x7f140458;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 0x7f140459;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x7f14045a;
    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 0x7f14045b;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 0x7f14045c;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 0x7f14045d;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 0x7f14045e;
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 0x7f140461;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 0x7f14045f;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 0x7f140460;
    public static final int Widget_MaterialComponents_NavigationView = 0x7f140462;
    public static final int Widget_MaterialComponents_PopupMenu = 0x7f140463;
    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f140464;
    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f140465;
    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 0x7f140466;
    public static final int Widget_MaterialComponents_ProgressIndicator = 0x7f140467;
    public static final int Widget_MaterialComponents_ShapeableImageView = 0x7f140468;
    public static final int Widget_MaterialComponents_Slider = 0x7f140469;
    public static final int Widget_MaterialComponents_Snackbar = 0x7f14046a;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 0x7f14046b;
    public static final int Widget_MaterialComponents_Snackbar_TextView = 0x7f14046c;
    public static final int Widget_MaterialComponents_TabLayout = 0x7f14046d;
    public static final int Widget_MaterialComponents_TabLayout_Colored = 0x7f14046e;
    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 0x7f14046f;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x7f140470;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f140471;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f140472;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f140473;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x7f140474;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x7f140475;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x7f140476;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x7f140477;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x7f140478;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x7f140479;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x7f14047a;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x7f14047b;
    public static final int Widget_MaterialComponents_TextView = 0x7f14047c;
    public static final int Widget_MaterialComponents_TimePicker = 0x7f14047d;
    public static final int Widget_MaterialComponents_TimePicker_Button = 0x7f14047e;
    public static final int Widget_MaterialComponents_TimePicker_Clock = 0x7f14047f;
    public static final int Widget_MaterialComponents_TimePicker_Display = 0x7f140480;
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 0x7f140481;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton = 0x7f140482;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 0x7f140483;
    public static final int Widget_MaterialComponents_Toolbar = 0x7f140484;
    public static final int Widget_MaterialComponents_Toolbar_Primary = 0x7f140485;
    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 0x7f140486;
    public static final int Widget_MaterialComponents_Toolbar_Surface = 0x7f140487;
    public static final int Widget_MaterialComponents_Tooltip = 0x7f140488;
    /**
     * Widget_Support_CoordinatorLayout is 0x7f14048b, while the previous field is 0x7f140488, so
     * entries 0x7f140489 and 0x7f14048a have no field in this class.
     */
    public static final int Widget_Support_CoordinatorLayout = 0x7f14048b;
    /**
     * All names from here on start with a lowercase letter. They come after every uppercase and
     * '_' name because lowercase letters sort last. Their values continue upward from 0x7f14048c.
     */
    public static final int activity_delay_dialog_theme = 0x7f14048c;
    public static final int activity_dialog_theme = 0x7f14048d;
    public static final int aircleaner_tablayout_text_color = 0x7f14048e;
    public static final int album_activity_grid = 0x7f14048f;
    public static final int app_style_black_13dp_50alpha = 0x7f140490;
    public static final int app_style_black_15dp_100alpha = 0x7f140491;
    public static final int base_horizontal_divider = 0x7f140495;
    public static final int black_10sp_85alpha = 0x7f140499;
    public static final int black_11sp_100alpha = 0x7f14049a;
    public static final int black_11sp_50alpha = 0x7f14049b;
    public static final int black_11sp_65alpha = 0x7f14049c;
    public static final int black_12sp_50alpha = 0x7f14049d;
    public static final int black_12sp_65alpha = 0x7f14049e;
    public static final int black_12sp_70alpha = 0x7f14049f;
    public static final int black_12sp_75alpha = 0x7f1404a0;
    public static final int black_12sp_85alpha = 0x7f1404a1;
    public static final int black_12sp_black = 0x7f1404a2;
    public static final int black_13sp_100alpha = 0x7f1404a3;
    public static final int black_13sp_20alpha = 0x7f1404a4;
    public static final int black_13sp_38alpha = 0x7f1404a5;
    public static final int black_13sp_50alpha = 0x7f1404a6;
    public static final int black_13sp_50alpha_can_disable = 0x7f1404a7;
    public static final int black_13sp_60alpha = 0x7f1404a8;
    public static final int black_13sp_65alpha = 0x7f1404a9;
    public static final int black_13sp_75alpha = 0x7f1404aa;
    public static final int black_13sp_80alpha = 0x7f1404ab;
    public static final int black_13sp_85alpha = 0x7f1404ac;
    public static final int black_13sp_black = 0x7f1404ad;
    public static final int black_14sp = 0x7f1404ae;
    public static final int black_14sp_30alpha = 0x7f1404af;
    public static final int black_14sp_40alpha = 0x7f1404b0;
    public static final int black_14sp_65alpha = 0x7f1404b1;
    public static final int black_14sp_85alpha = 0x7f1404b2;
    public static final int black_14sp_90alpha = 0x7f1404b3;
    public static final int black_15sp = 0x7f1404b4;
    public static final int black_15sp_100alpha = 0x7f1404b5;
    public static final int black_15sp_20alpha = 0x7f1404b6;
    public static final int black_15sp_50alpha = 0x7f1404b7;
    public static final int black_15sp_emui_red = 0x7f1404b8;
    public static final int black_16sp_100alpha = 0x7f1404b9;
    public static final int black_16sp_30alpha = 0x7f1404ba;
    public static final int black_16sp_65alpha = 0x7f1404bb;
    public static final int black_16sp_85alpha = 0x7f1404bc;
    public static final int black_17sp_85alpha = 0x7f1404bd;
    public static final int black_18sp_100alpha = 0x7f1404be;
    public static final int black_18sp_30alpha = 0x7f1404bf;
    public static final int black_18sp_65alpha = 0x7f1404c0;
    public static final int black_18sp_85alpha = 0x7f1404c1;
    public static final int black_24sp_100alpha = 0x7f1404c2;
    public static final int black_30sp_100alpha = 0x7f1404c3;
    public static final int black_32sp_100alpha = 0x7f1404c4;
    public static final int black_6sp_50alpha = 0x7f1404c5;
    public static final int black_9sp_60alpha = 0x7f1404c6;
    public static final int black_9sp_85alpha = 0x7f1404c7;
    public static final int black_default = 0x7f1404c8;
    public static final int blue_11sp_100alpha = 0x7f1404c9;
    public static final int blue_16sp_100alpha = 0x7f1404ca;
    public static final int card_attr_icon_style = 0x7f1404cb;
    public static final int card_corner_tag_style = 0x7f1404cc;
    public static final int card_desc_style = 0x7f1404cd;
    public static final int card_more_style = 0x7f1404ce;
    public static final int card_new_title_style = 0x7f1404cf;
    public static final int card_score_style = 0x7f1404d0;
    public static final int card_sub_title_style = 0x7f1404d1;
    public static final int card_title_style = 0x7f1404d2;
    public static final int color_disk_dialog_text_drawable = 0x7f1404d4;
    public static final int commonErrorTipStyle = 0x7f1404d5;
    public static final int common_ui_SwipeBackLayout = 0x7f1404d6;
    public static final int coolplay_tab_style = 0x7f1404d7;
    public static final int device_control_pb = 0x7f1404d8;
    public static final int device_upgrade_textprogress = 0x7f1404d9;
    public static final int dividing_line_style = 0x7f1404db;
    public static final int emui5_alertTitle_default = 0x7f1404de;
    public static final int emui5_blue_12dp_100alpha = 0x7f1404df;
    public static final int emui5_blue_13dp_100alpha = 0x7f1404e0;
    public static final int emui5_btn_can_disable = 0x7f1404e1;
    public static final int emui5_btn_default = 0x7f1404e2;
    public static final int emui5_dialog_btn_default = 0x7f1404e3;
    public static final int emui5_dialog_btn_up_down_default = 0x7f1404e4;
    public static final int emui5_transfer_13dp_100alpha = 0x7f1404e5;
    public static final int feedback_ListViewStyle = 0x7f1404e9;
    public static final int feedback_NoTitle = 0x7f1404ea;
    public static final int feedback_compatibleView = 0x7f1404eb;
    public static final int feedback_section_divide_style = 0x7f1404ec;
    public static final int floatTheme = 0x7f1404ef;
    public static final int fullTransparent = 0x7f1404f0;
    public static final int full_screen_dialog = 0x7f1404f1;
    public static final int game_item = 0x7f1404f2;
    public static final int gametipstext = 0x7f1404f3;
    public static final int gou_checkbox_theme = 0x7f1404f4;
    public static final int green_16sp_100alpha = 0x7f1404f5;
    public static final int guide_protocol_link_text_color = 0x7f1404f6;
    public static final int hilink_list_textview_font = 0x7f1404f7;
    public static final int hilink_versioncode_textview_font = 0x7f1404f8;
    public static final int horizontal_divider_margin_start_16 = 0x7f1404fd;
    public static final int item_black_disable_20alpha_status_text_color = 0x7f1404ff;
    public static final int layout_datameter_remindThresholdUnit = 0x7f140500;
    public static final int line_below_navigation_bar = 0x7f140501;
    public static final int line_horizontal_middle_8dp_gray = 0x7f140502;
    public static final int line_horizontal_middle_gray = 0x7f140503;
    public static final int line_vertical_middle_gray = 0x7f140504;
    public static final int line_vertical_middle_white = 0x7f140505;
    public static final int linearlayout_device_info_name = 0x7f140506;
    public static final int linearlayout_device_info_value = 0x7f140507;
    public static final int linearlayout_devinfo_left_textview = 0x7f140508;
    public static final int linearlayout_double_subtitle_list_item = 0x7f140509;
    public static final int linearlayout_global_data_mobile_textview = 0x7f14050a;
    public static final int linearlayout_global_mobile_data_item = 0x7f14050b;
    public static final int linearlayout_menu_left_textview = 0x7f14050c;
    public static final int linearlayout_menu_list_item = 0x7f14050d;
    public static final int linearlayout_menu_list_item_emui5 = 0x7f14050e;
    public static final int linearlayout_menu_list_item_emui5_new = 0x7f14050f;
    public static final int linearlayout_menu_list_item_emui5_now = 0x7f140510;
    public static final int linearlayout_menu_list_sub_item = 0x7f140511;
    public static final int linearlayout_menu_red = 0x7f140512;
    public static final int linearlayout_menu_red_left_textview = 0x7f140513;
    public static final int linearlayout_menu_red_right_textview = 0x7f140514;
    public static final int linearlayout_menu_right_textview = 0x7f140515;
    public static final int linearlayout_menu_right_textview_parent_control = 0x7f140516;
    public static final int linearlayout_menu_switch_button = 0x7f140517;
    public static final int linearlayout_skytone_setting_item = 0x7f140518;
    public static final int linearlayout_skytone_setting_item_emui50 = 0x7f140519;
    public static final int linearlayout_skytone_setting_left_textview = 0x7f14051a;
    public static final int linearlayout_wifi_user_item_emui5 = 0x7f14051b;
    public static final int linearlayout_wifi_user_item_emui5_draw = 0x7f14051c;
    public static final int listViewMultiImageView = 0x7f14051d;
    public static final int menu_left_textview_font = 0x7f14051f;
    public static final int menu_right_textview_font = 0x7f140520;
    /**
     * Like Custom_Dialog_Style, this field is blank and is given 0x7f140521 in the static block,
     * which fits between menu_right_textview_font (0x7f140520) and mine_activity_style
     * (0x7f140522). It is therefore not a compile-time constant. It cannot be a switch case label
     * or an annotation value, and reading it forces the class to initialize.
     */
    public static final int message_dialog_style;
    public static final int mine_activity_style = 0x7f140522;
    public static final int musicInfoNew = 0x7f140527;
    public static final int music_play_num_style = 0x7f140528;
    public static final int new_blue_12sp_100alpha = 0x7f140529;
    public static final int new_blue_13sp_100alpha = 0x7f14052a;
    public static final int new_blue_15sp_100alpha = 0x7f14052b;
    public static final int new_blue_24sp_100alpha = 0x7f14052c;
    public static final int new_red_12sp_100alpha = 0x7f14052d;
    public static final int new_red_15sp_100alpha = 0x7f14052e;
    public static final int new_red_20sp_100alpha = 0x7f14052f;
    public static final int new_red_30sp_100alpha = 0x7f140530;
    public static final int notice_module_dialog = 0x7f140531;
    public static final int plugin_default_checkbox_theme = 0x7f140532;
    public static final int plugin_download_checkbox_theme = 0x7f140533;
    public static final int plugin_guide_checkbox_theme = 0x7f140534;
    public static final int plugin_guide_custom_checkbox_theme = 0x7f140535;
    public static final int plugin_storage_checkbox_theme_white = 0x7f140536;
    public static final int progress_dialog = 0x7f140537;
    public static final int radioButtonStyle = 0x7f140539;
    public static final int red_10sp_100alpha = 0x7f14053a;
    public static final int red_11sp_100alpha = 0x7f14053b;
    public static final int red_14sp_100alpha = 0x7f14053c;
    public static final int red_14sp_96alpha = 0x7f14053d;
    public static final int red_16sp_100alpha = 0x7f14053e;
    public static final int red_24sp_100alpha = 0x7f14053f;
    public static final int red_40sp_100alpha = 0x7f140540;
    public static final int scan_dialog = 0x7f140541;
    public static final int service_about_item = 0x7f140542;
    public static final int setting_about_item_icon = 0x7f140543;
    public static final int setting_about_item_right_image = 0x7f140544;
    public static final int setting_about_item_text = 0x7f140545;
    public static final int setting_about_item_text0 = 0x7f140546;
    public static final int setting_about_item_text2 = 0x7f140547;
    public static final int setting_person_sport = 0x7f140548;
    public static final int share_dialog_item_text = 0x7f140549;
    public static final int skytone_about_link_text_color = 0x7f14054a;
    public static final int skytone_btn_blue_narmal = 0x7f14054b;
    public static final int skytone_global_data_mobile_title_font = 0x7f14054c;
    public static final int skytone_menu_left_textview_font = 0x7f14054d;
    public static final int skytone_menu_left_textview_single_line_emui50 = 0x7f14054e;
    public static final int stb_title_text_style = 0x7f140557;
    public static final int subtab_text_style = 0x7f14055b;
    public static final int tipstext = 0x7f14055c;
    public static final int title_text_style = 0x7f14055d;
    public static final int tvDstTimeZoneStyle = 0x7f140560;
    public static final int tvSmartRouterTipsStyle = 0x7f140561;
    public static final int user_center_text_style = 0x7f140562;
    public static final int vertical_line = 0x7f140563;
    public static final int white_10sp_100alpha = 0x7f140565;
    public static final int white_10sp_65alpha = 0x7f140566;
    public static final int white_11sp_100alpha = 0x7f140567;
    public static final int white_11sp_65alpha = 0x7f140568;
    public static final int white_11sp_70alpha = 0x7f140569;
    public static final int white_11sp_85alpha = 0x7f14056a;
    public static final int white_12sp_100alpha = 0x7f14056b;
    public static final int white_12sp_65alpha = 0x7f14056c;
    public static final int white_12sp_70alpha = 0x7f14056d;
    public static final int white_12sp_85alpha = 0x7f14056e;
    public static final int white_13dp_100_alpha = 0x7f14056f;
    public static final int white_13sp_30alpha = 0x7f140570;
    public static final int white_13sp_50alpha = 0x7f140571;
    public static final int white_13sp_65alpha = 0x7f140572;
    public static final int white_13sp_85alpha = 0x7f140573;
    public static final int white_14sp_100alpha = 0x7f140574;
    public static final int white_14sp_65alpha = 0x7f140575;
    public static final int white_14sp_85alpha = 0x7f140576;
    public static final int white_15sp_100alpha = 0x7f140577;
    public static final int white_16sp_100alpha = 0x7f140578;
    public static final int white_16sp_85alpha = 0x7f140579;
    public static final int white_17sp_65alpha = 0x7f14057a;
    public static final int white_18sp_100alpha = 0x7f14057b;
    public static final int white_18sp_30alpha = 0x7f14057c;
    public static final int white_18sp_50alpha = 0x7f14057d;
    public static final int white_18sp_80alpha = 0x7f14057e;
    public static final int white_18sp_85alpha = 0x7f14057f;
    public static final int white_20sp_100alpha = 0x7f140580;
    public static final int white_26sp_100alpha = 0x7f140581;
    public static final int white_32sp_85alpha = 0x7f140582;
    public static final int white_42sp_100alpha = 0x7f140583;
    public static final int white_9sp_100alpha = 0x7f140584;
    public static final int white_default = 0x7f140585;
    public static final int wifiSignalWeakStyle = 0x7f140586;
    public static final int wifi_mode_des = 0x7f140587;
    public static final int wifi_mode_title = 0x7f140588;
    public static final int wvDstStyle = 0x7f140589;
    /**
     * yellow_15sp_100alpha holds 0x7f14058a, the entry 0x058a (1418) in this type, and is the last
     * field in name order.
     */
    public static final int yellow_15sp_100alpha = 0x7f14058a;

    static {
        // The static initializer runs once, on the first run-time read of one of the two blank
        // fields. Reads of the other, constant, fields are inlined by the compiler and do not
        // trigger it. Java requires each blank static final field to be assigned exactly once
        // here, so removing either line, or assigning either field a second time, is a compile
        // error. 0x7f14011d splits into package 0x7f, type 0x14 and entry 0x011d (285), which
        // slots the value between its alphabetical neighbours.
        Custom_Dialog_Style = 0x7f14011d;
        // Neither assignment reads the other field, so the two lines can be swapped without
        // changing any value. 0x7f140521 carries entry 0x0521 (1313), one above
        // menu_right_textview_font.
        message_dialog_style = 0x7f140521;
    }
}
