/*
 * Turns on a device-specific haptic effect through reflection, so the code still loads on devices
 * whose framework lacks the vendor vibrator class. It loads that class by name, builds an instance
 * with its no-argument constructor and asks whether the long-press navigation effect is supported.
 * Only a Boolean true answer leads to the effect being set. Each reflective failure is logged and
 * swallowed, leaving the vibrator unchanged.
 */
package app.common.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.log2.Logger;

public class VibratorHelper {
    public static final String TAG = VibratorHelper.class.getSimpleName();

    public static void enableHwVibrator() {
        try {
            //创建Vibrator实例
            Class<?> cls = Class.forName("com.huawei.android.os.VibratorEx");
            Constructor<?> con = cls.getConstructor();
            Object vibrator = con.newInstance();

            //判断是否支持轻响应
            Method methodIsSupport = cls.getMethod("isSupportHwVibrator", String.class);
            Object isSupport = methodIsSupport.invoke(vibrator, "haptic.virtual_navigation_single.long_press");

            boolean hwVibrator = false;
            // A null or non-Boolean result is treated as unsupported.
            if (isSupport instanceof Boolean) {
                hwVibrator = (Boolean) isSupport;
            }
            Logger.logDebug(true, TAG, "isSupportHwVibrator is ", hwVibrator);

            if (hwVibrator) {
                Method methodHwVibrator = cls.getMethod("setHwVibrator", String.class);
                methodHwVibrator.invoke(vibrator, "haptic.virtual_navigation_single.long_press");
            }
        } catch (ClassNotFoundException e) {
            Logger.logError(true, TAG, "not found the class");
        } catch (InstantiationException e) {
            Logger.logError(true, TAG, "InstantiationException");
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside the vendor methods arrive wrapped in
            // InvocationTargetException and end here.
            Logger.logError(true, TAG, "InvocationTargetException");
        } catch (NoSuchMethodException e) {
            Logger.logError(true, TAG, "NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Logger.logError(true, TAG, "IllegalAccessException");
        }
    }

}
