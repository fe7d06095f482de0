/*
 * Holds integer keys that select configuration items, grouped by name prefix: JEN_UHISIGN_CFG_
 * keys cover account, token, network, heartbeat, TRS/CTR, RCS, security-key and media-effect
 * settings, while JEN_UHIACT_CFG_ and JEN_UHIDEC_CFG_ keys each cover a server address, a port and
 * two further settings. Every field is a public static final int set from a literal, so Java
 * inlines the number into any class that reads it at compile time. Changing a value here therefore
 * has no effect on already compiled callers until they are rebuilt. Declaration order does not
 * follow numeric order, so scan the whole class before choosing a number.
 */
package com.huawei.caas.common.config;

/**
 * The numbers are unique only within one prefix group: JEN_UHISIGN_CFG_COM_ID,
 * JEN_UHIACT_CFG_SERVERADDR and JEN_UHIDEC_CFG_SERVERADDR are all 0, and PORT-style keys in the
 * ACT and DEC groups both use 1. A bare int therefore does not say which group it belongs to; it
 * must be read alongside the group it was taken from. The sign group is not contiguous above 107:
 * 108 to 113, 117, 124, 126 and 127 are not used here, while 114 to 116, 118 to 123, 125 and 128
 * to 130 are. The class has no instance state, so it only serves as a namespace for these keys.
 */
public class CaasConfig {
    /**
     * 通信标识（comId）。
     */
    public static final int JEN_UHISIGN_CFG_COM_ID = 0;

    /**
     * 用户帐号。
     */
    public static final int JEN_UHISIGN_CFG_ACCOUNT = 1;

    /**
     * 设备标识。
     */
    public static final int JEN_UHISIGN_CFG_DEVICE_ID = 2;

    /**
     * Profile 配置。
     */
    public static final int JEN_UHISIGN_CFG_PROFILE = 3;

    /**
     * 访问令牌。
     */
    public static final int JEN_UHISIGN_CFG_ACCESS_TOKEN = 4;

    /**
     * 手机号。
     */
    public static final int JEN_UHISIGN_CFG_PHONE_NUM = 6;

    /**
     * 服务域名。
     */
    public static final int JEN_UHISIGN_CFG_DOMAIN = 7;

    /**
     * Push Token。
     */
    public static final int JEN_UHISIGN_CFG_PUSH_TOKEN = 5;

    /**
     * 服务端口。
     */
    public static final int JEN_UHISIGN_CFG_PORT = 8;

    /**
     * 设备类型。
     */
    public static final int JEN_UHISIGN_CFG_DEVICE_TYPE = 12;

    /**
     * 登录HTTP模式。
     */
    public static final int JEN_UHISIGN_CFG_HTTPTYPE = 14;

    /**
     * 区域Id。
     */
    public static final int JEN_UHISIGN_CFG_REGION_ID = 18;

    /**
     * Mcc+Mnc。
     */
    public static final int JEN_UHISIGN_CFG_MCC_MNC = 19;

    /**
     * 终端设备EMUI版本。
     */
    public static final int JEN_UHISIGN_CFG_EMUI_VER = 20;

    /**
     * 终端Rom版本。
     */
    public static final int JEN_UHISIGN_CFG_ROM_VER = 21;

    /**
     * TRS 接入。
     */
    public static final int JEN_UHISIGN_CFG_TRS_ACCESS = 49;

    /**
     * 国家码。
     */
    public static final int JEN_UHISIGN_CFG_COUNTRY_CODE = 26;

    /**
     * comtoken。
     */
    public static final int JEN_UHISIGN_CFG_COMTOKEN = 28;

    /**
     * comtoken过期时间。
     */
    public static final int JEN_UHISIGN_CFG_COMTOKEN_EXP = 29;

    /**
     * 国家ISO码。
     */
    public static final int JEN_UHISIGN_CFG_COUNTRY_ISO = 60;

    /**
     * 国家码来源。
     */
    public static final int JEN_UHISIGN_CFG_COUNTRY_SOURCE = 61;

    /**
     * 国家白名单。
     */
    public static final int JEN_UHISIGN_CFG_COUNTRY_WHITELIST = 63;

    /**
     * RTN AppKey。
     */
    public static final int JEN_UHISIGN_CFG_RTN_APPKEY = 57;

    /**
     * RTN Token。
     */
    public static final int JEN_UHISIGN_CFG_RTN_TOKEN = 58;

    /**
     * RTN Token过期时间。
     */
    public static final int JEN_UHISIGN_CFG_RTN_TOKEN_EXPIRES = 59;

    /**
     * RTN Token时间戳。
     */
    public static final int JEN_UHISIGN_CFG_RTN_TOKEN_TIMESTMP = 62;

    /**
     * 扩展信息。
     */
    public static final int JEN_UHISIGN_CFG_EXT_INFO = 22;

    /**
     * 客户端版本。
     */
    public static final int JEN_UHISIGN_CFG_CLIENT_VER = 23;

    /**
     * CaaS SDK版本。
     */
    public static final int JEN_UHISIGN_CFG_CAASSDK_VER = 25;

    /**
     * 协议版本。
     */
    public static final int JEN_UHISIGN_CFG_PROTOCOL_VER = 24;

    /**
     * 应用名称。
     */
    public static final int JEN_UHISIGN_CFG_APP_NAME = 15;

    /**
     * 应用版本。
     */
    public static final int JEN_UHISIGN_CFG_APP_VER = 16;

    /**
     * 终端机型。
     */
    public static final int JEN_UHISIGN_CFG_DEVICE_MODEL = 17;

    /**
     * 验证码。
     */
    public static final int JEN_UHISIGN_CFG_AUTH_CODE = 27;

    /**
     * 同步事件。
     */
    public static final int JEN_UHISIGN_CFG_SYNC_EVENT = 13;

    /**
     * 链路标识。
     */
    public static final int JEN_UHISIGN_CFG_LINK_ID = 11;

    /**
     * 心跳过期时间。
     */
    public static final int JEN_UHISIGN_CFG_HB_EXPIRE = 10;

    /**
     * 心跳等待时间。
     */
    public static final int JEN_UHISIGN_CFG_HB_WAIT_TIME = 9;

    /**
     * TRS更新时间。
     */
    public static final int JEN_UHISIGN_CFG_TRS_UPDATE_TIME = 50;

    /**
     * Wifi IPv4地址。
     */
    public static final int JEN_UHISIGN_CFG_WIFI_IPV4ADDR = 31;

    /**
     * Wifi IPv6地址。
     */
    public static final int JEN_UHISIGN_CFG_WIFI_IPV6ADDR = 32;

    /**
     * 蜂窝网络IPv4地址。
     */
    public static final int JEN_UHISIGN_CFG_CELLULAR_IPV4ADDR = 33;

    /**
     * 蜂窝网络IPv6地址。
     */
    public static final int JEN_UHISIGN_CFG_CELLULAR_IPV6ADDR = 34;

    /**
     * Wifi连接标识。
     */
    public static final int JEN_UHISIGN_CFG_WIFI_CONNECT_FLAG = 35;

    /**
     * 蜂窝网络连接标识。
     */
    public static final int JEN_UHISIGN_CFG_CELLULAR_CONNECT_FLAG = 36;

    /**
     * 重新登录次数。
     */
    public static final int JEN_UHISIGN_CFG_RELOGIN_COUNT = 37;

    /**
     * 连续重新登录次数。
     */
    public static final int JEN_UHISIGN_CFG_CONSEC_RELOGIN_COUNT = 38;

    /**
     * 通话状态。
     */
    public static final int JEN_UHISIGN_CFG_CALL_STATE = 39;

    /**
     * CTR服务器地址。
     */
    public static final int JEN_UHISIGN_CFG_CTR_IP = 40;

    /**
     * CTR服务器端口。
     */
    public static final int JEN_UHISIGN_CFG_CTR_PORT = 41;

    /**
     * CTR密钥。
     */
    public static final int JEN_UHISIGN_CFG_CTR_KEY = 42;

    /**
     * CTR组数。
     */
    public static final int JEN_UHISIGN_CFG_CTR_GRPNUM = 43;

    /**
     * CTR过期时间。
     */
    public static final int JEN_UHISIGN_CFG_CTR_EXPIR = 44;

    /**
     * CTR尝试次数。
     */
    public static final int JEN_UHISIGN_CFG_CTR_TRYNUM = 45;

    /**
     * CTR请求间隔。
     */
    public static final int JEN_UHISIGN_CFG_CTR_REQ_INTERVAL = 46;

    /**
     * TRS请求间隔。
     */
    public static final int JEN_UHISIGN_CFG_TRS_REQ_INTERVAL = 47;

    /**
     * TRS请求最大时间。
     */
    public static final int JEN_UHISIGN_CFG_TRS_REQ_MAX_TIME = 48;

    /**
     * 蜂窝网络类型。
     */
    public static final int JEN_UHISIGN_CFG_CELLULAR_NET_CLASS = 51;

    /**
     * P2P。
     */
    public static final int JEN_UHISIGN_CFG_P2P = 64;

    /**
     * 消息。
     */
    public static final int JEN_UHISIGN_CFG_MESSAGE = 65;

    /**
     * TRS持久化。
     */
    public static final int JEN_UHISIGN_CFG_TRS_PERSIST = 70;

    /**
     * Wifi网卡名称。
     */
    public static final int JEN_UHISIGN_CFG_WIFI_NIC_NAME = 71;

    /**
     * 蜂窝网络网卡名称。
     */
    public static final int JEN_UHISIGN_CFG_CELLULAR_NIC_NAME = 72;

    /**
     * 呼叫转移。
     */
    public static final int JEN_UHISIGN_CFG_CALL_TRANSFER = 66;

    /**
     * 低光补偿效果。
     */
    public static final int JEN_UHISIGN_CFG_LOW_LIGHT_EFFECT = 67;

    /**
     * 超分辨率效果。
     */
    public static final int JEN_UHISIGN_CFG_SUPER_RESOL_EFFECT = 68;

    /**
     * 美颜效果。
     */
    public static final int JEN_UHISIGN_CFG_BEAUTY = 69;

    /**
     * ACT 服务器地址。
     */
    public static final int JEN_UHIACT_CFG_SERVERADDR = 0;

    /**
     * ACT 服务器端口。
     */
    public static final int JEN_UHIACT_CFG_SERVERPORT = 1;

    /**
     * ACT HTTP模式。
     */
    public static final int JEN_UHIACT_CFG_HTTPTYPE = 2;

    /**
     * ACT Profile 配置。
     */
    public static final int JEN_UHIACT_CFG_PROFILE = 3;

    /**
     * DEC 服务器地址。
     */
    public static final int JEN_UHIDEC_CFG_SERVERADDR = 0;

    /**
     * DEC 服务器端口。
     */
    public static final int JEN_UHIDEC_CFG_SERVERPORT = 1;

    /**
     * DEC 工作模式。
     */
    public static final int JEN_UHIDEC_CFG_WORKMODE = 2;

    /**
     * DEC MP LOC 开关。
     */
    public static final int JEN_UHIDEC_CFG_MP_LOC_SWITCH = 3;

    /**
     * Traceid。
     */
    public static final int JEN_UHISIGN_CFG_TRACE_ID = 30;

    /**
     * 根密钥出厂标志。
     */
    public static final int JEN_UHISIGN_CFG_ROOT_KEY_FACTORY = 55;

    /**
     * OS版本信息。
     */
    public static final int JEN_UHISIGN_CFG_OS_VER = 56;

    /**
     * 本地SIM卡的mcc+mnc。
     */
    public static final int JEN_UHISIGN_CFG_LOCAL_MCC_MNC = 53;

    /**
     * 呼叫最大时长。
     */
    public static final int JEN_UHISIGN_CFG_MAX_CALL_DURATION = 54;

    /**
     * 计费网络提示。
     */
    public static final int JEN_UHISIGN_CFG_METERED_HINT = 52;

    /**
     * SDK版本状态。
     */
    public static final int JEN_UHISIGN_CFG_SDK_VERSION_STATE = 73;

    /**
     * 能力发现周期。
     */
    public static final int JEN_UHISIGN_CFG_CAP_DISCOVERY_PERIOD = 74;

    /**
     * MeeTime能力发现配置。
     */
    public static final int JEN_UHISIGN_CFG_MEETIME_MESSAGE_CONFIG = 75;

    /**
     * RCS能力发现配置。
     */
    public static final int JEN_UHISIGN_CFG_RCS_MESSAGE_CONFIG = 76;

    /**
     * RCS comToken。
     */
    public static final int JEN_UHISIGN_CFG_RCSCOMTOKEN = 77;

    /**
     * RCS comToken过期时间。
     */
    public static final int JEN_UHISIGN_CFG_RCSCOMTOKEN_EXP = 78;

    /**
     * RCS comId。
     */
    public static final int JEN_UHISIGN_CFG_RCS_COM_ID = 79;

    /**
     * RCS帐号。
     */
    public static final int JEN_UHISIGN_CFG_RCS_ACCOUNT = 80;

    /**
     * RCS同步事件。
     */
    public static final int JEN_UHISIGN_CFG_RCS_SYNC_EVENT = 81;

    /**
     * RCS登录标识。
     */
    public static final int JEN_UHISIGN_CFG_RCS_LOGIN_ID = 82;

    /**
     * MEE登录标识。
     */
    public static final int JEN_UHISIGN_CFG_MEE_LOGIN_ID = 83;

    /**
     * RCS重新登录次数。
     */
    public static final int JEN_UHISIGN_CFG_RCS_RELOGIN_COUNT = 84;

    /**
     * RCS连续重新登录次数。
     */
    public static final int JEN_UHISIGN_CFG_RCS_CONSEC_RELOGIN_COUNT = 85;

    /**
     * RCS Push Token。
     */
    public static final int JEN_UHISIGN_CFG_RCS_PUSH_TOKEN = 86;

    /**
     * RCS设备类型。
     */
    public static final int JEN_UHISIGN_CFG_RCS_DEVICE_TYPE = 87;

    /**
     * 是否支持安全模式。
     */
    public static final int JEN_UHISIGN_CFG_SUP_SAFE_MODE = 88;

    /**
     * 安全模式校验逻辑。
     */
    public static final int JEN_UHISIGN_CFG_SAFE_MODE_CHECK_LOGIC = 89;

    /**
     * MeeTime配置版本号。
     */
    public static final int JEN_UHISIGN_CFG_MEETIME_CONFIG_VER = 90;

    /**
     * RCS配置版本号。
     */
    public static final int JEN_UHISIGN_CFG_RCS_CONFIG_VER = 91;

    /**
     * 是否支持呼叫业务。
     */
    public static final int JEN_UHISIGN_CFG_SUPPORT_CALL_SERVICE = 92;

    /**
     * 是否支持消息业务。
     */
    public static final int JEN_UHISIGN_CFG_SUPPORT_MSG_SERVICE = 93;

    /**
     * 最近联系人查询周期。
     */
    public static final int JEN_UHISIGN_CFG_RECENT_CONTACT_QUERY_PERIOD = 94;

    /**
     * 联系人查询周期。
     */
    public static final int JEN_UHISIGN_CFG_CONTACT_QUERY_PERIOD = 95;

    /**
     * 是否支持上传全量联系人。
     */
    public static final int JEN_UHISIGN_CFG_SUPPORT_UPLOAD_ALL_CONTACTS = 96;

    /**
     * 心跳请求开机时长。
     */
    public static final int JEN_UHISIGN_CFG_BOOTTIME_HB_REQ = 97;

    /**
     * 心跳响应开机时长。
     */
    public static final int JEN_UHISIGN_CFG_BOOTTIME_HB_RSP = 98;

    /**
     * 服务器初始时间。
     */
    public static final int JEN_UHISIGN_CFG_SERVER_INIT_TIME = 99;

    /**
     * 紧急呼叫配置版本号。
     */
    public static final int JEN_UHISIGN_CFG_EMERGENCY_CALL_CFG_VER = 100;

    /**
     * RTX策略。
     */
    public static final int JEN_UHISIGN_CFG_RTX_POLICY = 101;

    /**
     * 登录版本。
     */
    public static final int JEN_UHISIGN_CFG_LOGIN_VERSION = 102;

    /**
     * 登录模式。
     */
    public static final int JEN_UHISIGN_CFG_LOGIN_MODE = 103;

    /**
     * 本机号码验证周期。
     */
    public static final int JEN_UHISIGN_CFG_NUMBER_VERIFY_PERIOD = 104;

    /**
     * 登录配置。
     */
    public static final int JEN_UHISIGN_CFG_LOGIN_CONFIG = 106;

    /**
     * 最大参会人数。
     */
    public static final int JEN_UHISIGN_CFG_MAX_PARTICIPANTS_NUM = 105;

    /**
     * 是否支持全采样率。
     */
    public static final int JEN_UHISIGN_CFG_SUPPORT_FULL_SAMPLINGRATE = 107;

    /**
     * 跳过RSA密钥生成。
     */
    public static final int JEN_UHISIGN_CFG_SKIP_RSA_GENERATE_KEY = 114;

    /**
     * RSA公钥串。
     */
    public static final int JEN_UHISIGN_CFG_RSA_PUBKEY = 115;

    /**
     * RSA私钥串。
     */
    public static final int JEN_UHISIGN_CFG_RSA_PRVKEY = 116;

    /**
     * 客户端公钥。
     */
    public static final int JEN_UHISIGN_CFG_CLIENT_PUBLIC_KEY = 118;

    /**
     * 客户端私钥。
     */
    public static final int JEN_UHISIGN_CFG_CLIENT_PRIVATE_KEY = 119;

    /**
     * 云侧消息公钥。
     */
    public static final int JEN_UHISIGN_CFG_MSG_CLOUD_PUB_KEY = 120;

    /**
     * 云侧消息公钥版本号。
     */
    public static final int JEN_UHISIGN_CFG_MSG_CLOUD_PUB_KEY_VER = 121;

    /**
     * 云侧签名。
     */
    public static final int JEN_UHISIGN_CFG_CLOUD_SIGNATURE = 122;

    /**
     * 云侧公钥最大版本号。
     */
    public static final int JEN_UHISIGN_CFG_CLOUD_PUBKEY_MAX_VER = 123;

    /**
     * 次要网卡名称。
     */
    public static final int JEN_UHISIGN_CFG_MINOR_NIC_NAME = 125;

    /**
     * 双链路能力。
     */
    public static final int JEN_UHISIGN_CFG_DUAL_LINK_CAPABILITY = 129;

    /**
     * 呼叫可选能力。
     */
    public static final int JEN_UHISIGN_CFG_CALL_OPT_CAPABILITY = 128;

    /**
     * 工作状态。
     */
    public static final int JEN_UHISIGN_CFG_WORK_STATE = 130;

}
