package com.huawei.caas.voipmgr.common;

/**
 * Calling supported capability
 *
 */
public class SupportCallFeature {
    /**
     * HRTSA DMC SUPPORT FLAG 支持Hrtsa的flag
     */
    public static final int DMC_SUPPORT_HRTSA_FLAG = 1 << 12;

    /**
     * 双链路
     */
    public static final long NETOPT_DUAL_LINK = 1 << 11;
    /**
     * 组呼标志
     */
    public static final long GROUP_MULTI_PARTY_CALL_FLAG = 1 << 10;
    /**
     * 不支持下载视频标志
     */
    public static final long NOT_SUPPORT_DOWNLOAD_VIDEO = 1 << 9;
    /**
     * 仅支持一对一画面模式标志
     */
    public static final long ROOM_SUPPORT_1V1_FRAME_MODE_ONLY = 1 << 8;
    /**
     * 支持一对一画面模式标志
     */
    public static final long ROOM_SUPPORT_1V1_FRAME_MODE = 1 << 7;
    /**
     * 不支持被push启动标志
     */
    public static final long NOT_SUPPORT_BE_PUSH_STARTED = 1 << 6;
    /**
     * 多方通话标志
     */
    public static final long MULTI_PARTY_CALL_FLAG = 1 << 5;
    /**
     * 会议支持Agora标志
     */
    public static final long DMC_SUPPORT_AGORA_FLAG = 1 << 4;

    /**
     * 会议支持RTC标志
     */
    public static final long DMC_SUPPORT_RTC_FLAG = 1 << 3;

    /**
     * 隐藏手机号标志
     */
    public static final long HIDE_PHONE_NUMBER_FLAG = 1 << 2;

    /**
     * 共享草图标志
     */
    public static final long SHARE_SKETCH_FLAG = 1 << 1;
    /**
     * 共屏标志
     */
    public static final long SCREEN_SHARE_FLAG = 1 << 0;
    /**
     * 呼叫完全转移标志
     */
    public static final long CALL_TRANSFER_COMPLETELY = 1 << 13;

    /**
     * Add supported calling capability
     *
     * @param origin the original value of supported calling capability
     * @param value new supported capability
     * @return new value of supported calling capability
     */
    public static long addCallFeature(long origin, long value) {
        // Setting a flag already present leaves the value unchanged; value may carry several
        // flags, e.g. origin 1 with value 6 gives 7.
        return origin | value;
    }

    /**
     * Remove supported calling capability
     *
     * @param origin the original value of supported calling capability
     * @param value supported capability to be removed
     * @return new value of supported calling capability
     */
    public static long removeCallFeature(long origin, long value) {
        // Clears every bit of value and keeps the rest, so removing an absent flag changes
        // nothing; e.g. origin 7 with value 2 gives 5.
        return origin & ~value;
    }

    /**
     * Check whether call feature supports or not
     *
     * @param features the value of supported calling capability
     * @param flag which capability to check
     * @return whether feature is supported
     */
    public static boolean isSupportByFlag(long features, long flag) {
        // True only when every bit of flag is set, so a combined flag of 3 needs both 1 and 2; a
        // flag of 0 is always true.
        return (features & flag) == flag;
    }
}
