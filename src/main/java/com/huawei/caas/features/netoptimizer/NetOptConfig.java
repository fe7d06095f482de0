package com.huawei.caas.features.netoptimizer;

import android.content.Context;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.utils.SharedPreferencesUtils;

/**
 * NetOptConfig class
 *
 */
public class NetOptConfig {
    /**
     * audio net opimize key related to user device business switch
     */
    public static final String KEY_AUDIO_LINKTURBO_SWITCH = "audio_net_opimize_switch";

    /**
     * video net opimize key related to user device business switch
     */
    public static final String KEY_VIDEO_LINKTURBO_SWITCH = "video_net_opimize_switch";

    /**
     * net opt disabled
     */
    public static final int NETOPT_DISABLED = 0;

    /**
     * net opt not support
     */
    public static final int NETOPT_NOT_SUPPORT = -1;

    /**
     * net opt enable rtc
     */
    public static final int NETOPT_ENABLE_RTC = 1 << 0;

    /**
     * net opt enable agora
     */
    public static final int NETOPT_ENABLE_AGORA = 1 << 1;

    /**
     * net opt all enable
     */
    public static final int NETOPT_ENABLE_ALL = NETOPT_ENABLE_RTC | NETOPT_ENABLE_AGORA;

    /**
     * net opt enable dual link
     */
    public static final int NETOPT_ENABLE_DUAL_LINK = 1 << 2;

    /**
     * Cached audio switch. Null means it has not been read from preferences yet, and
     * isMobileNetOptEnabled then loads it. It is volatile so a value written by
     * saveAudioNetOptSwitch is seen by other threads.
     */
    public static volatile Boolean sIsEnableAudioOptimize;

    public static DeviceTypeEnum sDeviceType;

    /**
     * get devicetype
     *
     * @return DeviceTypeEnum DeviceTypeEnum
     */
    public static DeviceTypeEnum getDevicetype() {
        // UNKNOWN is never kept as the final answer. Each call repeats the preference lookup until
        // a known type comes back, so a type stored later is still picked up.
        if (sDeviceType == null || sDeviceType == DeviceTypeEnum.UNKNOWN) {
            sDeviceType = DeviceTypeEnum
                .getDeviceTypeEnum(((SharedPreferencesUtils.getDeviceType(HwCaasEngine.sContext))));
        }
        return sDeviceType;
    }

    /**
     * check whether device is supported net opt audio function
     *
     * @return boolean true for supported
     */
    public static boolean isDeviceSupportNetOpt() {
        // supported device types, matched by enum ordinal
        int ordinal = getDevicetype().ordinal();
        // Only three enum ordinals qualify. Reordering or inserting DeviceTypeEnum constants
        // changes which devices pass this check.
        return ordinal == 1 || ordinal == 2 || ordinal == 9;
    }

    /**
     * get net opt audio config switch related to user device business switch
     *
     * @param context app context
     * @return boolean true for opt switch on
     */
    public static boolean isAudioNetOptSwitchOn(Context context) {
        // This overwrites the cache on every call, so it also refreshes what isMobileNetOptEnabled
        // returns.
        sIsEnableAudioOptimize = SharedPreferencesUtils.getBoolean(context, NetOptConfig.KEY_AUDIO_LINKTURBO_SWITCH);
        return sIsEnableAudioOptimize;
    }

    /**
     * check whether mobile net opt func is enabled
     *
     * @return boolean true for enabled
     */
    public static boolean isMobileNetOptEnabled() {
        // Preferences are read only on the first call. After that the cached value is returned
        // until saveAudioNetOptSwitch or isAudioNetOptSwitchOn replaces it.
        if (null == sIsEnableAudioOptimize) {
            sIsEnableAudioOptimize = isAudioNetOptSwitchOn(HwCaasEngine.sContext);
        }
        return sIsEnableAudioOptimize;
    }

    /**
     * save net opt audio config switch related to user device business switch
     *
     * @param context app context
     * @param isOpen true for opt switch on
     */
    public static void saveAudioNetOptSwitch(Context context, boolean isOpen) {
        // The preference and the cache are written together, so later reads see the new value
        // without touching preferences.
        SharedPreferencesUtils.put(context, KEY_AUDIO_LINKTURBO_SWITCH, isOpen);
        sIsEnableAudioOptimize = isOpen;
    }

    /**
     * check whether mobile net opt func is supported with net config and ac config
     *
     * @param netConfig netopt supported config from net cloud
     * @param appId appId from ac config
     * @return boolean true for enabled
     */
    public static boolean isNetOptSupported(int netConfig, int appId) {
        boolean isSupported = false;
        // appId 16 is checked against the AGORA bit and every other appId against the RTC bit. For
        // example, netConfig 2 gives true for appId 16 and false otherwise, and NETOPT_ENABLE_ALL
        // (3) gives true for any appId. The DUAL_LINK bit (4) never affects the result.
        switch (appId) {
            case 16:
                isSupported = ((netConfig & NETOPT_ENABLE_AGORA) != 0);
                break;
            default:
                isSupported = ((netConfig & NETOPT_ENABLE_RTC) != 0);
        }
        return isSupported;
    }
}
