package com.huawei.smarthome.common.lib.constants;

/**
 * Hdcommon 常量定义
 *
 */
public class HdConstants
{
    /**
     * 初始化子视图的主视图handler信息
     */
    public static final int MSG_INIT_SUB_VIEWS = 0x01;

    /**
     * account初始化登陆成功
     */
    public static final int MSG_ACCOUNT_INIT = 0x45;

    /**
     * 检查应用更新
     */
    public static final int MSG_CHECK_APP_UPDATE = 0x42;

    /**
     * 拒绝
     */
    public static final int MSG_DENIAL = 0x43;

    /**
     * 解注册
     */
    public static final int MSG_UNSUBSCRIBE = 0x44;

    /**
     * 帐号状态改变
     */
    public static final int MSG_HW_ACCOUNT_STATE_CHANGED = 0x12;

    /**
     * 增量协议弹框
     */
    public static final int MSG_SHOW_INCREMENT_AGREEMENT = 0x46;

    /**
     * 增量隐私协议弹框
     */
    public static final int MSG_SHOW_INCREMENT_PRIVACY = 0x47;

    /**
     * 增量协议与隐私弹框
     */
    public static final int MSG_SHOW_INCREMENT_AGREEMENT_PRIVACY = 0x48;

    /**
     * 从云端获取设备
     */
    public static final int MSG_GET_DEVICES_FROM_CLOUD = 0x3e6;

    /**
     * 从本地获取设备
     */
    public static final int MSG_GET_DEVICES_FROM_LOCAL = 0x3e5;

    /**
     * 邀请本地家庭成员至新增家庭
     */
    public static final int MSG_INVITE_HOME_MEMBER_TO_FAMILY = 0x3e9;

    /**
     * 刷新被其他应用修改的当前设备
     */
    public static final int REFRESH_CURRENT_DEVICE_CHANGE_BY_OTHER_APP = 0x2711;

    /**
     * NX616J
     */
    public static final String PHONE_MODEL_NUBIA_X = "NX616J";

    /**
     * EVR-TL00
     */
    public static final String PHONE_MODEL_EVR_TL00 = "EVR-TL00";

    /**
     * EVR-N29
     */
    public static final String PHONE_MODEL_EVR_N29 = "EVR-N29";

    /**
     * EVR-AN00
     */
    public static final String PHONE_MODEL_EVR_AN00 = "EVR-AN00";

    /**
     * EVR-AL00
     */
    public static final String PHONE_MODEL_EVR_AL00 = "EVR-AL00";

    /**
     * MCN-TL00
     */
    public static final String PHONE_MODEL_MCN_TL00 = "MCN-TL00";

    /**
     * MCN-AL00
     */
    public static final String PHONE_MODEL_MCN_AL00 = "MCN-AL00";

    /**
     * ARE-AL00
     */
    public static final String PHONE_MODEL_ARE_AL00 = "ARE-AL00";

    /**
     * ARS-TL00
     */
    public static final String PHONE_MODEL_ARS_TL00 = "ARS-TL00";

    /**
     * ARS-AL00
     */
    public static final String PHONE_MODEL_ARS_AL00 = "ARS-AL00";

    /**
     * ARE-AL10
     */
    public static final String PHONE_MODEL_ARE_AL10 = "ARE-AL10";

    /**
     * ARE-TL00
     */
    public static final String PHONE_MODEL_ARE_TL00 = "ARE-TL00";

    /**
     * RVL-AL09
     */
    public static final String PHONE_MODEL_RVL_AL09 = "RVL-AL09";

    /**
     * Xiaomi black shark 2
     */
    public static final String PHONE_MODEL_XIAOMI_BLACK_SHARK_2 = "SKW-H0";

    /**
     * Vivo x27
     */
    public static final String PHONE_MODEL_VIVO_X27 = "V1821";

    /**
     * Vivo Z3
     */
    public static final String PHONE_MODEL_VIVO_Z3 = "V1813";

    /**
     * TXL series
     */
    public static final String PHONE_MODEL_TXL = "TXL";

    /**
     * TAH series
     */
    public static final String PHONE_MODEL_TAH = "TAH";

    /**
     * 三星折叠屏手机 SM-F907
     */
    public static final String PHONE_MODEL_GALAXY_FOLD_5G = "SM-F907";

    /**
     * 三星折叠屏手机 SM-F916
     */
    public static final String PHONE_MODEL_GALAXY_Z_FOLD_2 = "SM-F916";
}
