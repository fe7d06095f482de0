/*
 * Holds shared constants: string keys and action names, integer status, error and message codes,
 * layout and timing values, one enum, and several nested holder classes that group related strings
 * and ints. Nothing here keeps state or runs logic, and values are only read. Static final
 * primitives and strings set from literals are compile-time constants, which Java copies into each
 * class that uses them, so changing one means recompiling every user. The three CALLBACK_*_STR
 * fields differ: String.valueOf computes them when this class initializes, so users read them at
 * run time.
 */
package com.huawei.smarthome.common.lib.constants;

/**
 * Many values repeat across differently named fields, such as several 0s and -1s, 11, 3999 and
 * 4000. An int alone therefore does not show which group it came from, and callers must compare it
 * only against the group they expect.
 */
public class Constants {
    /**
     * Action and key strings are compared as exact, case-sensitive text, so editing a value breaks
     * matching with anything built against the old text.
     */
    public static final String ACTION_BACKGROUND_NETWORK_CHANGE =
            "com.huawei.smarthome.ACTION_BACKGROUND_NETWORK_CHANGE";
    public static final String ACTION_CONTROL_DEVICE_OFFLINE =
            "com.huawei.smarthome.permission.CONTROL_DEVICE_OFFLINE";
    public static final String ACTION_SCANTYPE_CHANGED = "com.huawei.smarthome.SMART_SCANTYPE_CHANGED";

    public static final String ACTION_UP_AUTH_FAILD = "com.huawei.smarthome.UP_AUTH_FAILD";

    public static final String ADD_DEVICE_FROM_CONTROL_OFF = "from_tv_control_off";

    public static final String ADD_DEVICE_GUIDE_FROM = "add_device_guide_from";

    public static final String ADD_DEVICE_GUIDE_STEP = "add_device_guide_step";

    /**
     * The two advertise codes are 10 and 11. The value 11 is also used by DEVICE_OFFLINE_ERRCODE
     * and MSG_SHOW_OPERATE_ERROR_DIALOG.
     */
    public static final int ADVERTISE_FAILED = 10;

    public static final int ADVERTISE_FAILED_BLUETOOTH_DISABLE = 11;

    /**
     * Alpha runs from 0.0f, fully transparent, to 1.0f, fully opaque, so fading from SHOW_START to
     * SHOW_END covers the whole range.
     */
    public static final float ALPHA_VALUE_SHOW_END = 1.0f;

    public static final float ALPHA_VALUE_SHOW_START = 0.0f;

    public static final long ANIMATION_DURATION = 500;

    public static final String ASSETS_MODULE_VIDEO_CALL = "videocall";

    public static final String BI_UUID = "bi_uuid_key";

    /**
     * Kept as text so the leading zero survives; Integer.parseInt("020") returns decimal 20, not
     * an octal value.
     */
    public static final String BRIDGE = "020";

    public static final int BUFFER_INITIAL_CAPACITY = 16;

    public static final long CHANGE_WIFI_TIMEOUT = 9000;

    public static final long CLICK_TIMEOUT = 700;

    public static final int COMMERCIAL_CLOUD_INDEX = 0;

    public static final int CODE_STATUS_APP_UPDATE = 1008;

    /**
     * COMM results are 0 for success, -1 for failed, -2 for timeout and -3 for no network, but
     * COMM_CLOUDDEAL_ERROR is a positive 9999, so a test such as result < 0 does not catch it.
     */
    public static final int COMM_CLOUDDEAL_ERROR = 9999;

    /**
     * 处理过程出错
     */
    public static final int COMM_FAILED = -1;

    public static final int COMM_NO_NETWORK = -3;
    public static final int COMM_SUCCESS = 0;
    /**
     * COMM_SUCSESS and COMM_SUCCESS both equal 0, so a result compared against either gives the
     * same answer.
     */
    public static final int COMM_SUCSESS = 0;
    public static final int COMM_TIMEOUT = -2;

    /**
     * Same text as Android's ConnectivityManager.CONNECTIVITY_ACTION broadcast action.
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * The CONNECTTION_* values cover 0 to 5, each used once; NO_CONNECTTION is -1, outside that
     * range.
     */
    public static final int CONNECTTION_HILINK = 3;

    public static final int CONNECTTION_HILINK_NOT_CONFIGURE = 2;

    public static final int CONNECTTION_HILINK_NOT_REGISTER = 4;

    public static final int CONNECTTION_MOBILE = 0;

    public static final int CONNECTTION_OTHER_HILINK = 5;

    public static final int CONNECTTION_WIFI = 1;

    public static final int CONNECT_FAIL_TIMEOUT = 2007;

    public static final long CONNECT_INTERVAL_TIME = 3000;

    public static final int CONNECT_START = 2003;

    /**
     * CONNECT_TIMEOUT (30000) is ten times CONNECT_INTERVAL_TIME (3000). Int timing values such as
     * POWER_TIMEOUT widen to long without a cast wherever a long is expected.
     */
    public static final long CONNECT_TIMEOUT = 30000;

    /**
     * Starts with '&', so it is meant to follow an existing query parameter: "?a=1" + CONTENT_TAG
     * + DEFAULT_CONTENT_TAG gives "?a=1&contenttag=default".
     */
    public static final String CONTENT_TAG = "&contenttag=";

    public static final String COOKIES = "cookies";

    public static final String CURSOR_DB = "cursor_msg_center";

    public static final int DEFAULT_CAPACITY = 10;

    /**
     * A name Charset.forName accepts, equivalent to StandardCharsets.UTF_8.
     */
    public static final String DEFAULT_CHARSET_NAME = "UTF-8";

    public static final String DEFAULT_CONTENT_TAG = "default";

    public static final int DEFAULT_INITIAL_CAPACITY = 10;

    public static final int DEFAULT_INIT_VALUE = 0;

    public static final int DEFAULT_INT_FIVE = 5;

    public static final int DEFAULT_INT_NEGATIVE_ONE = -1;

    public static final int DEFAULT_INT_ONE = 1;

    public static final int DEFAULT_INT_THREE = 3;

    public static final int DEFAULT_INT_TWO = 2;

    public static final int DEFAULT_INT_ZERO = 0;

    public static final int DEFAULT_NUMBER = 0;

    public static final int DEFAULT_STYLE_ATTRIBUTE = 0;

    public static final long DEFAULT_TIME = 0;

    public static final int DEFAULT_VALUE = 0;

    public static final int DEVICE_DELETE_ERROR = 50921476;

    /**
     * Device and HiLink operation codes are negative (-41, -42, -46, -47), and each value is
     * distinct.
     */
    public static final int DEVICE_IS_CONTROLING = -41;
    public static final int DEVICE_IS_UPGRADING = -42;

    public static final int DEVICE_OFFLINE_ERRCODE = 11;

    /**
     * DISABLE_ALPHA (0.38f) dims a control relative to ENABLE_ALPHA (1.0f).
     */
    public static final float DISABLE_ALPHA = 0.38f;

    public static final int DISCOVER_TAB = 1;

    /**
     * Integer division by 2 truncates toward zero, e.g. 5 / DIVISOR_HALF is 2 and -5 /
     * DIVISOR_HALF is -2.
     */
    public static final int DIVISOR_HALF = 2;

    public static final int DP_VALUE_SIX = 6;

    public static final int DP_VALUE_SIXTEEN = 16;

    public static final int DP_VALUE_TWELVE = 12;

    /**
     * The three width thresholds ascend: 360 for four, 600 for eight, 840 for twelve.
     */
    public static final int EIGHT_GRID_SCREEN_WIDTH = 600;

    public static final String EMPTY_NAME = "";

    public static final String EMPTY_STRING = "";

    // 禁用和使能按钮透明度
    public static final float ENABLE_ALPHA = 1.0f;

    public static final int ERROR_CODE_AT_INVALID = 200201;

    public static final String EU_FOLDERS = "EU";

    public static final String EXTRA_DEVICE_NAME = "device_name";

    public static final String EXTRA_VMALL_URL = "extra_vmall_url";

    /**
     * TRUE and FALSE are lowercase text, and Boolean.parseBoolean ignores case, so "TRUE" also
     * parses as true. String.equals against these constants does not ignore case.
     */
    public static final String FALSE = "false";

    public static final long FAST_DOUBLE_CLICK_DURATION = 600;

    /**
     * Includes the dot, so endsWith(FILE_TYPE_HTML) matches "page.html" but not "xhtml".
     */
    public static final String FILE_TYPE_HTML = ".html";

    /**
     * The two window flags are separate bits and can be OR'd: 0x400000 | 0x80000 = 0x480000.
     */
    public static final int FLAG_DISMISS_KEYGUARD = 0x400000;

    public static final int FLAG_NOT_SHOW_SIGN_DIALOG = -1;

    public static final int FLAG_SHOW_SIGN_DIALOG = 0;

    public static final int FLAG_SHOW_WHEN_LOCKED = 0x80000;

    public static final String FLAVOR_BETA = "beta";

    public static final String FLAVOR_OVERSEA = "oversea";

    public static final String FLAVOR_TYPE = "flavor_type";

    public static final int FLING_MIN_DISTANCE = 20;

    public static final String FORUM_KEY = "forum_key";

    public static final int FOUR_GRID_SCREEN_WIDTH = 360;

    public static final String GATEWAY_ID = "gatewayId";

    public static final int GRAY_CLOUD_INDEX = 1;

    /**
     * NORMAL_COLUMN, PAD_PORT_OR_MATEX and PAD_COLUMN repeat these column counts of 4, 8 and 12.
     */
    public static final int GRID_EIGHT_COLUMNS = 8;

    public static final int GRID_FOUR_COLUMNS = 4;

    /**
     * The grid modes are 0, 1, 2 and 3, each distinct, so any of them can be a switch label.
     */
    public static final int GRID_MODLE_BASE = 0;

    public static final int GRID_MODLE_BASE_GUTTER = 24;

    public static final int GRID_MODLE_CARD = 2;

    public static final int GRID_MODLE_CARD_GUTTER = 12;

    public static final int GRID_MODLE_CARD_MARGIN = 12;

    public static final int GRID_MODLE_EIGHT_MARGIN = 24;

    public static final int GRID_MODLE_FOUR_MARGIN = 24;

    /**
     * Has the same value, 12, as GRID_MODLE_CARD_GUTTER.
     */
    public static final int GRID_MODLE_GARD_GUTTER = 12;

    public static final int GRID_MODLE_GIRD = 1;

    public static final int GRID_MODLE_NEW = 3;

    public static final int GRID_MODLE_TWELVE_MARGIN = 24;

    public static final int GRID_TWELVE_COLUMNS = 12;

    /**
     * The HARMONY base and card values equal the GRID_MODLE base gutter of 24 and the card gutter
     * and margin of 12.
     */
    public static final int HARMONY_BASE_GUTTER = 24;

    public static final int HARMONY_BASE_MARGIN = 24;

    public static final int HARMONY_CARD_GUTTER = 12;

    public static final int HARMONY_CARD_MARGIN = 12;

    /**
     * 31 is prime, and x * 31 equals (x << 5) - x in int arithmetic, both wrapping the same way on
     * overflow.
     */
    public static final int HASHCODE_CONSTANTS_INT = 31;

    public static final int HIDDEN_SCREENSHOT_DELAY = 5000;

    public static final String HILINK_CSRF_EXPIRE = "com.huawei.smarthome.HILINK_CSRF_EXPIRE";

    public static final int HILINK_DONT_SUPPORT_64KB = -46;

    public static final int HILINK_DONT_SUPPORT_MANY = -47;

    /**
     * A float literal; 1.2f is stored as about 1.2000000476837158, so it is not == to the double
     * 1.2. Compare against float values.
     */
    public static final float HILINK_HIV_SUPPORT_64KB = 1.2f;

    public static final String HILINK_LOGIN_ERR_REASON = "hilink_login_err_reason";

    public static final int HI_ANALYTICS_HOST_PORT = 6447;

    public static final String HMS_GET_SIGN_IN_RESULT = "hms_get_sign_in_result";

    public static final int HOME_NOT_EXIST = 201803;

    public static final int HOME_TAB = 0;

    public static final String HOME_TITLE = "home_title";

    /**
     * Joins host and port as text, e.g. host + HOST_PORT_COLON + HI_ANALYTICS_HOST_PORT ends in
     * ":6447".
     */
    public static final String HOST_PORT_COLON = ":";

    public static final String HOTLINE = "hotline";

    /**
     * 201 is the standard HTTP Created status, distinct from the 200 success codes below.
     */
    public static final int HTTP_CREAT_SUCESS = 201;

    // http返回200 成功
    public static final int HTTP_REQUEST_SUCCESS = 200;

    /**
     * Same value as HTTP_REQUEST_SUCCESS, so checks using either name agree.
     */
    public static final int HTTP_REQUEST_SUCESS = 200;

    /**
     * Account states use 0, 1 and 2 for init, logged in and logging in, and negative values from
     * -2 to -9 for others. -1 and -3 are not assigned, and no value repeats.
     */
    public static final int HW_ACCOUNT_FORCE_LOGIN = -9;

    public static final int HW_ACCOUNT_STATE_CLEAR_DATA = -8;

    public static final int HW_ACCOUNT_STATE_DUPLICATE_LOGIN = -6;

    public static final int HW_ACCOUNT_STATE_HMS_LOGGING_IN = 2;

    public static final int HW_ACCOUNT_STATE_HMS_LOGIN_SUCCESS = 1;

    public static final int HW_ACCOUNT_STATE_INIT = 0;

    public static final int HW_ACCOUNT_STATE_LOGOUT = -7;

    public static final int HW_ACCOUNT_STATE_NO_HW_ACCOUNT_APK = -4;

    public static final int HW_ACCOUNT_STATE_PSW_CHANGED = -5;

    // 校验失败状态码
    public static final int HW_ACCOUNT_STATE_ST_CHECK_FAILD = -2;

    /**
     * Equals "icon".length(), the length of ICON_STRING.
     */
    public static final int ICON_LENGTH = 4;

    public static final String ICON_STRING = "icon";

    public static final int INDEX_ZERO = 0;

    /**
     * Several sentinels share -1 (INVALID_INDEX, INVALID_KEY, NO_CONNECTTION, NO_NETWORK, NO_SCAN,
     * SET_DEFAULT_COLOR), which lies below any valid zero-based index.
     */
    public static final int INVALID_INDEX = -1;

    public static final int INVALID_KEY = -1;

    public static final String IS_FIRST_START_APP = "is_first_start_app";

    public static final String IS_NEED_CACHE = "isNeedCahche";

    public static final String IS_NEED_SHOW_WELCOME_PAGE = "is_need_show_welcome_page";

    public static final String IS_SHOW_AGAIN = "isShowAgain";

    /**
     * IV_LEN, KEY_LEN and KO_LEN are each 16 bytes, that is 128 bits.
     */
    public static final int IV_LEN = 16;

    public static final String JOIN_USER_EXPERIENCE = "join";

    public static final String KEY_CURRENT_DEVICE_COMMID = "key_current_device_commid";

    public static final String KEY_CURRENT_DEVICE_ID = "key_current_device_id";

    public static final String KEY_CURRENT_DEVICE_UDID = "key_current_device_udid";

    public static final String KEY_DEVICE_ID_FROM_OHTER_APP = "key_device_id_from_ohter_app";

    public static final String KEY_HILINK_DEVICE_ENTITY = "key_hilink_device_entity";

    public static final String KEY_HMS_PUSH_TOKEN = "push_token";

    public static final String KEY_IS_USER_CHANGE = "is_user_change";

    public static final int KEY_LEN = 16;

    public static final String KEY_REMOTE_CONTROL_LOCK_SCREEN = "key_current_control_lock_screen";

    public static final String KEY_REMOTE_CONTROL_VIBRATE = "key_remote_control_vibrate";

    public static final int KO_LEN = 16;

    public static final String LANGUAGE_CONNECTOR_STRING = "-";

    public static final String LAUNCHER_FLAG_KEY = "launcher_flag";

    public static final String LAUNCHER_FLAG_VALUE = "LAUNCHER";

    public static final String LAUNCHER_FROM_SCREEN = "launcher_from_screen";

    public static final int LAUNCHER_RESULT_CODE = 1000;

    public static final String LOCAL = "local";

    public static final String LOCALE = "locale";

    /**
     * Joining "zh" + LOCALE_CONNECTOR_STRING + "CN" gives "zh-rCN", Android's resource-qualifier
     * form, while LANGUAGE_CONNECTOR_STRING gives "zh-CN".
     */
    public static final String LOCALE_CONNECTOR_STRING = "-r";

    public static final String LOCALE_COUNTRY_CN = "CN";

    public static final String LOCALE_COUNTRY_CN_LOWER = "cn";

    public static final String LOCALE_COUNTRY_HK = "HK";

    public static final String LOCALE_COUNTRY_TW = "TW";

    public static final String LOCALE_LANGUAGE_BO = "bo";

    public static final String LOCALE_LANGUAGE_EN = "en";

    public static final String LOCALE_LANGUAGE_JA = "ja";

    public static final String LOCALE_LANGUAGE_ZH = "zh";

    /**
     * Uses an underscore, so even equalsIgnoreCase does not match it with "zh-CN" or "zh-rCN".
     */
    public static final String LOCALE_ZH_CN = "zh_cn";

    public static final String LOG_REPORT_TO_DEVICE_FAILURE_KEY = "log_report_to_device_failure_key";

    /**
     * The values 2001 to 2007 across LONG_PRESS_DOWN, LONG_PRESS_UP, CONNECT_START, POWER_STOP,
     * LOOP_THREAD, SHOW_DIALOG and CONNECT_FAIL_TIMEOUT each appear once, so one switch can hold
     * all of them.
     */
    public static final int LONG_PRESS_DOWN = 2001;

    public static final long LONG_PRESS_TIMEOUT = 500;

    public static final int LONG_PRESS_UP = 2002;

    public static final int LOOP_THREAD = 2005;

    /**
     * 0xff keeps only the low eight bits, e.g. (byte) -1 & 0xff gives 255.
     */
    public static final int LOW_16_BIT_MASK = 0xff;

    /**
     * Java masks shift distances, so 7 and 31 shift ints by exactly that; 31 is the largest
     * distance that takes effect for an int.
     */
    public static final byte L_SHIFT1 = 7;

    public static final byte L_SHIFT2 = 31;

    /**
     * MAIN_ACTIVITY and MINE_ACTIVITY both begin with RESOURCE_PACKAGE_NAME followed by a dot, so
     * the package and class name can be passed together as a pair.
     */
    public static final String MAIN_ACTIVITY = "com.huawei.belderel.activity.MainActivity";

    public static final int MEMBER_ALREADY_EXIXST = 205002;

    /**
     * A string, so it equals "1000" but never the int LAUNCHER_RESULT_CODE, which is also 1000.
     */
    public static final String MESSAGE_CENTER_DEFAULT_SUB_ID = "1000";

    /**
     * 判断两次发送消息时间间隔
     */
    public static final long MESSAGE_INTERVAL_TIME = 100;

    public static final String MESSAGE_UNREAD_TOTAL = "total";

    public static final String MINE_ACTIVITY =
            "com.huawei.belderel.launchersdkaddon.ui.activity.MineActivity";

    public static final int MINE_TAB = 2;

    public static final int MIN_REMOVE_SIZE = 2;

    public static final String MODEL_KANT_350B = "KANT-350B";

    public static final String MODEL_KANT_350C = "KANT-350C";

    public static final String MODEL_KANT_359 = "KANT-359";

    public static final String MODEL_KANT_369 = "KANT-369";

    public static final String MSG_ERROR = "Error";

    /**
     * Screenshot messages use 4000 and 4001, apart from the dialog messages at 11 to 14. 4000 also
     * equals REQUEST_CODE_FOR_REJECT_CLUB_NOTICE.
     */
    public static final int MSG_HIDDEN_SCREENSHOT_IMAGE = 4001;

    public static final int MSG_KID_MODE_RETRY = 14;

    public static final String MSG_OK = "OK";

    public static final int MSG_REFRESH_SCREENSHOT_BTN = 4000;

    public static final int MSG_SHOW_OPERATE_ERROR_DIALOG = 11;

    public static final int MSG_SHOW_STATUS_OFFLINE_DIALOG = 12;

    public static final int MSG_SHOW_STATUS_POWER_OFF_DIALOG = 13;

    /**
     * The network modes are 0, 1 and 2, each distinct.
     */
    public static final int NETWORK_CLOUD = 0;

    public static final int NETWORK_CLOUD_HILINK = 1;

    public static final int NETWORK_HILINK = 2;

    // 网络状态返回
    public static final int NETWORK_STATE_ERROR = -11;

    /**
     * Network states are 0 for normal, -10 for none and -11 for error.
     */
    public static final int NETWORK_STATE_NO = -10;

    public static final int NETWORK_STATE_NORMAL = 0;

    public static final int NORMAL_COLUMN = 4;

    public static final int NORMAL_VALUE = 16;

    /**
     * 404 is the standard HTTP Not Found status.
     */
    public static final int NOT_FOUND = 404;

    public static final int NO_CONNECTTION = -1;

    public static final int NO_NETWORK = -1;

    public static final int NO_SCAN = -1;

    public static final String NPS_PRIVACY = "nps_privacy";

    public static final int NUM_ONE = 1;

    public static final int NUM_ZERO = 0;

    public static final String OPEN_RESOURCE_PERMISSION = "open_res_permission";

    public static final String OPEN_SOURCE_INFO = "openSource";

    public static final String OTHER_FOLDERS = "Other";

    public static final String OWNER_HOME_ID = "ownerhomeid";

    public static final int PAD_COLUMN = 12;

    public static final int PAD_PORT_OR_MATEX = 8;

    public static final String PARA_ACTIVESTATE = "activeState";

    public static final int PHONE_MARGIN = 12;

    public static final int POWER_STOP = 2004;

    public static final int POWER_TIMEOUT = 3000;

    public static final String PRIVACY_INFORMATION = "privacy_information";

    /**
     * These ids are strings, so they compare by text: "168" equals USER_AGREEMENT_ID, but the int
     * 168 does not.
     */
    public static final String PRIVACY_STATEMENT_ID = "10056";

    public static final String PRIVATE_POLICY_INFO = "smarthome_privacy_statement";

    public static final String PRIVATE_POLICY_INFO_CLUB = "smarthome_privacy_statement_club";

    /**
     * Product ids are four-character strings that keep leading zeros as written.
     */
    public static final String PRODID_HOME_VISION = "003V";

    /**
     * Belnevex_V0B2
     */
    public static final String PRODID_HOME_VISION_DESC_250 = "V0B2";

    /**
     * Belnevex_V0B5
     */
    public static final String PRODID_HOME_VISION_DESC_250S = "V0B5";

    /**
     * The HOME_VISION DESC codes together with SOKR_790A take V0B1 through V0BA, each once, so no
     * two product constants collide.
     */
    public static final String PRODID_HOME_VISION_DESC_250SY = "V0B9";

    /**
     * Belnevex_V0B7
     */
    public static final String PRODID_HOME_VISION_DESC_250SZ = "V0B7";

    /**
     * Belnevex_V0B3
     */
    public static final String PRODID_HOME_VISION_DESC_260 = "V0B3";

    /**
     * Belnevex_V0B6
     */
    public static final String PRODID_HOME_VISION_DESC_260S = "V0B6";

    public static final String PRODID_HOME_VISION_DESC_260SY = "V0BA";

    public static final String PRODID_HOME_VISION_DESC_260SZ = "V0B8";

    /**
     * Belnevex_V0B4
     */
    public static final String PRODID_HOME_VISION_DESC_270 = "V0B4";

    public static final String PRODID_HOME_VISION_FREG = "V0A4";

    /**
     * All digits, but a string, so "0072" keeps its zeros and does not equal "72".
     */
    public static final String PRODID_HOME_VISION_HEGEL = "0072";

    public static final String PRODID_HOME_VISION_KANT = "V004";

    public static final String PRODID_HOME_VISION_PLATO = "V001";

    public static final String PRODID_HOME_VISION_SOKR_790A = "V0B1";

    public static final String PRODID_HOME_VISION_THAL = "V0A2";

    /**
     * 智能音箱
     */
    public static final String PRODID_SMART_SPEAKER = "001T";

    /**
     * 15000 is three times HIDDEN_SCREENSHOT_DELAY (5000).
     */
    public static final int REFRESH_SCREENSHOT_BTN_DELAY = 15000;

    public static final int REFRESH_TOKEN_EXPIRED = 400040002;

    public static final String REMOTE_CONTROLLER_ICON = "com.huawei.android.remotecontroller.icon";

    public static final String REMOTE_CONTROLLER_TYPE = "infrared";

    /**
     * Request codes here (0, 101, 3999, 4000) are all non-negative. The result codes 3997 to 3999
     * are a separate set, so REQUEST_CODE_FOR_CLUB_NOTICE and RESULT_CODE_FOR_CLUB_NOTICE_REJECT
     * can both be 3999.
     */
    public static final int REQUEST_CODE_FOR_CLUB_NOTICE = 3999;

    public static final int REQUEST_CODE_FOR_REJECT_CLUB_NOTICE = 4000;

    public static final int REQUEST_ENABLE_BT = 101;

    public static final int REQUEST_PERMISSION_EXTERNAL_STORAGE = 0;

    public static final String RESOURCE_PACKAGE_NAME = "com.huawei.belderel";

    public static final int RESULT_CODE_FOR_CLUB_NOTICE_CANCEL = 3998;

    public static final int RESULT_CODE_FOR_CLUB_NOTICE_OK = 3997;

    public static final int RESULT_CODE_FOR_CLUB_NOTICE_REJECT = 3999;

    public static final String RETRY_COUNT = "retryCount";

    public static final String ROLE_FAMILY = "family";

    public static final String ROLE_OWNER = "owner";

    public static final int ROOM_NOT_EXIST = 202005;

    /**
     * As shift distances these negatives are masked: for an int, -8 acts as 24 and -32 as 0; for a
     * long, -8 acts as 56 and -32 as 32.
     */
    public static final byte R_SHIFT1 = -8;

    public static final byte R_SHIFT2 = -32;

    public static final String SAFETY_TEST = "sec_detect";

    /**
     * The SCAN codes together with NO_SCAN cover -6 to 4, each once, with non-negative values for
     * HiLink or AP cases and negative values for the others.
     */
    public static final int SCAN_5G_HILINK_NOT_REGESTER = 2;

    public static final int SCAN_5G_WIFI = -5;

    public static final int SCAN_AP_COAP = 0;

    public static final int SCAN_HILINK = 3;

    public static final int SCAN_HILINK_NOT_LOGIN = 4;

    public static final int SCAN_HILINK_NOT_REGESTER = 1;

    public static final int SCAN_IOT_OR_MQTT_NOT_LOGIN = -6;

    public static final int SCAN_MOBILE = -4;

    public static final int SCAN_NO_CONNECTTION = -3;

    public static final int SCAN_OTHER_HILINK = -2;

    public static final String SECURITY_INFORMATION = "security_information";

    public static final String SERVICE_DENIAL = "service_denial";

    /**
     * Foreground is 0 and background is 1, matching the int stored under SERVICE_START_MODE.
     */
    public static final int SERVICE_START_BACKGROUND = 1;

    public static final int SERVICE_START_FOREGROUND = 0;

    public static final String SERVICE_START_MODE = "service_start_mode";

    public static final int SET_DEFAULT_COLOR = -1;

    public static final String SET_LANGUAGE = "set_language";

    public static final int SHARE_NOT_FOUND_ACCOUNT = 100310040;

    public static final int SHARE_NOT_FOUND_CLOUD_ACCOUNT = 100310036;

    public static final int SHARE_NOT_TO_SELF = 100310032;

    public static final int SHARE_REJECTION_DURATION = 30;

    public static final int SHOW_DIALOG = 2006;

    public static final long SHOW_DIALOG_TIME = 1000;

    public static final String SID_HWACCOUNT = "hwaccount";

    public static final String SIGN_AGREE = "sign_agreement";

    public static final String SIGN_DISAGREE = "sign_disagreement";

    public static final String SIGN_VERSION_INVALID = "sign_version_invalid";

    public static final String SIGN_VERSION_VALID = "sign_version_valid";

    /**
     * A SimpleDateFormat pattern: MM is month, mm minutes and HH a 24-hour clock. Formatted output
     * is always 19 characters.
     */
    public static final String SIMPLE_DATE_FORMAT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String SMARTHOME_NOTICE = "smarthome_notice";

    public static final int SMARTHOME_NOTICE_VERSION = 1006;

    public static final String SOUND_EFFECT = "sound_effect";

    public static final int STEP_FIRST = 1;

    public static final int STEP_SECOND = 2;

    /**
     * Tab indexes HOME_TAB, DISCOVER_TAB and MINE_TAB are 0, 1 and 2, so a valid index i satisfies
     * 0 <= i < TAB_COUNT; VIDEO_CALL_TAB, at -1, lies outside.
     */
    public static final int TAB_COUNT = 3;

    public static final String TERMS_SERVICE_INVALID = "terms_service_invalid";

    public static final String TERMS_TYPE_CLUB = "terms_club";

    /**
     * The ads delay (5000) is larger than the ads start (2000).
     */
    public static final int TIME_ADS_DELAY = 5000;

    public static final int TIME_ADS_START = 2000;

    /**
     * Anchored pattern: four year digits, a month 01 to 12, a day of one or two digits, a literal
     * T, hour 00 to 23, minutes and seconds 00 to 59, then a literal Z. A match is 15 or 16
     * characters, with no separators apart from T and Z.
     */
    public static final String TIME_FORMAT_STYLE =
            "^\\d{4}([0][1-9]|(1[0-2]))([1-9]|([012]\\d)|(3[01]))[T](([0-1]{1}[0-9]{1})|([2]{1}[0-3]{1}))([0-5]{1}[0-9]{1})(([0-5]{1}[0-9]{1}))[Z]$";

    public static final int TOKEN_EXPIRE = 106;

    public static final int TOUCH_LONG_PRESS = 1001;

    /**
     * 字符串 "true"
     */
    public static final String TRUE = "true";

    public static final int TWELVE_GRID_SCREEN_WIDTH = 840;

    public static final String TYPE = "type";

    /**
     * 网络类型常量：移动网络
     */
    public static final int TYPE_MOBILE = 0;

    /**
     * 网络类型常量：Wifi网络
     */
    public static final int TYPE_WIFI = 1;

    /**
     * Uppercase text, compared case-sensitively.
     */
    public static final String UI_TYPE_H5 = "H5";

    public static final String UI_TYPE_PLUGIN = "PLUGIN";

    /**
     * 401 is the standard HTTP Unauthorized status.
     */
    public static final int UNAUTHORIZED = 401;

    public static final int UP_AUTH_FAILED = 200259;

    public static final String USER_AGREEMENT_ID = "168";

    public static final String USER_AGREEMENT_INFO = "user_agreement";

    public static final String USER_AGREEMENT_INFO_CLUB = "user_agreement_club";

    public static final String USER_REJECT_SERVICE = "user.reject.service";

    public static final String VERSION = "version";

    /**
     * Equals Android's Build.VERSION_CODES.P, so Build.VERSION.SDK_INT >= VERSION_CODES_P selects
     * API 28 and later.
     */
    public static final int VERSION_CODES_P = 28;

    public static final String VIBRATION = "vibration";

    public static final int VIBRATION_TIME = 50;

    public static final String VIDEOCALL_PRIVACY_STATEMENT = "HiCallPrivacy";

    public static final String VIDEOCALL_USER_PROTOCOL = "HiCallUserProtocol";

    public static final int VIDEO_CALL_TAB = -1;

    public static final String VMALL_USER_AGENT = "SmartPhone1.1";

    /**
     * A prefix that includes its trailing underscore, so startsWith(VOIP_FLAG) matches "voip_x"
     * but not "voipx".
     */
    public static final String VOIP_FLAG = "voip_";

    /**
     * Evaluates to "-1", and the two below to "-2" and "-3". Being computed, they are read from
     * this class at run time rather than copied into callers.
     */
    public static final String CALLBACK_FAILED_STR = String.valueOf(-1L);

    public static final String CALLBACK_ABNORMAL_STR = String.valueOf(-2L);

    public static final String CALLBACK_TIMEOUT_STR = String.valueOf(-3L);

    /**
     * The ordinals are 0 and 1 in declaration order, so reordering the constants changes ordinal()
     * and compareTo results.
     */
    public enum DeviceSeries {
        HUAWEI_SERIES,
        HONOR_SERIES
    }

    /**
     * 设备麦克风连接状态
     */
    public static class DeviceMicrophoneStatus {
        /**
         * Connection state is the text "1" or "0", so compare with equals rather than parsing.
         */
        public static final String CONNECTED = "1";

        public static final String UNCONNECTED = "0";
    }

    /**
     * 电视屏幕状态
     */
    public static class TvScreenStatus {
        /**
         * Screen states cover -1 to 3, each once; SCREEN_STATUS_UNKNOW (-1) is outside the known 0
         * to 3.
         */
        public static final int SCREEN_STATUS_OFF = 0;

        public static final int SCREEN_STATUS_OFFLINE = 3;

        public static final int SCREEN_STATUS_POWER_OFF = 2;

        public static final int SCREEN_STATUS_POWER_ON = 1;

        public static final int SCREEN_STATUS_UNKNOW = -1;
    }

    /**
     * Keys are distinct strings; KEY_ENABLED and KEY_SUB_OPER_ID have no "key_" prefix in their
     * text.
     */
    public static final class BiJsonKey {
        public static final String KEY_APP_VER = "key_app_ver";

        public static final String KEY_CRASH_DATE = "key_crash_date";

        public static final String KEY_DURATION = "key_duration";

        public static final String KEY_ENABLED = "enabled";

        public static final String KEY_PHONE_MANUFACTURER = "key_phone_manufacturer";

        public static final String KEY_PHONE_OS_VER = "key_phone_os_ver";

        public static final String KEY_PHONE_TYPE = "key_phone_type";

        public static final String KEY_SUB_OPER_ID = "sub_oper_id";

        public static final String KEY_THROWABLE_STACK_INFO = "key_throwable_stack_info";

        public static final String KEY_USER_ID = "key_user_id";
    }

    public static final class BiKey {
        public static final String KEY_APP_CRASH = "key_app_crash";
    }

    /**
     * Sub-commands are the strings "1" and "2", not ints.
     */
    public static final class BiSubCmd {
        public static final String DEV_DELETE = "1";

        public static final String DEV_MODIFY_NAME = "2";
    }

    /**
     * 设备在线状态
     */
    public static class DeviceStatus {
        /**
         * Lowercase text, so "Online" does not equal ONLINE under equals.
         */
        public static final String OFFLINE = "offline";

        public static final String ONLINE = "online";
    }
}
