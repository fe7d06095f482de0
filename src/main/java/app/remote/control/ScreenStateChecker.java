/*
 * Gates screen seizing on three flags read from SecurityFlags. It answers true only when no call
 * is coming in, the device screen is off and SecurityFlags.enabled is false; every other case logs
 * and answers false.
 */
package app.remote.control;

import app.log2.Logger;
import app.security.flags.SecurityFlags;

/**
 * 检测屏幕状态，避免打扰用户
 *
 */
public class ScreenStateChecker {
    public static final String TAG = "e";

    /**
     * 判断当前是否可以抢占屏幕
     *
     * @return 当前是否可以抢占屏幕
     */
    public static boolean shouldSeizeScreen() {
        boolean result;

        if (SecurityFlags.isIncomingCall) {
            Logger.info(true, TAG, "ScreenSeizeUtils.getIsIncomingCall() is true");
            result = false;
        } else if (SecurityFlags.isDeviceScreenOn()) {
            Logger.info(true, TAG, "ScreenSeizeUtils.getIsDeviceScreenOn() is true");
            result = false;
        } else if (!SecurityFlags.enabled) {
            result = true;
        } else {
            Logger.info(true, TAG, "ScreenSeizeUtils.getIsVideoCallOn() is true");
            result = false;
        }

        return result;
    }
}
