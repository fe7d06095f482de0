package com.huawei.caas.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * compatible util
 *
 */
public class CompatibleUtil {
    public static final String TAG = "CompatibleUtil";

    /**
     * isHwDevice
     *
     * @return boolean
     */
    public static boolean isHwDevice() {
        // Manufacturer is compared case-insensitively, so "HUAWEI" and "Huawei" both match.
        return Build.MANUFACTURER.equalsIgnoreCase("huawei");
    }

    /**
     * isHonorDevice
     *
     * @return boolean
     */
    public static boolean isHonorDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("honor");
    }

    /**
     * get udid of device
     *
     * @return String
     */
    public static String getUDID() {
        // Any device not reported as Honor, including non-Huawei ones, is routed to the Huawei
        // class name.
        String hwBuildEx = "com.huawei.android.os.BuildEx";
        String honorBuild = "com.hihonor.android.os.Build";

        // The last argument is passed through unchanged to ReflectUtil.invokeStaticMethod.
        return ReflectUtil.invokeStaticMethod(isHonorDevice() ? honorBuild : hwBuildEx,
            "getUDID", String.class, "");
    }

    /**
     * get system property with type string
     *
     * @param key system property name
     * @param def default system property value
     * @return string
     */
    public static String getSystemProperty(String key, String def) {
        // Every getSystemProperty overload repeats this class choice; change all four together.
        String hwSystemProperties = "com.huawei.android.os.SystemPropertiesEx";
        String honorSystemProperties = "com.hihonor.android.os.SystemPropertiesEx";
        String system = isHonorDevice() ? honorSystemProperties : hwSystemProperties;

        String value = def;
        try {
            // Called reflectively as a static method (null receiver). def is both forwarded to the
            // platform call and kept locally, so the caller gets def back when the call succeeds
            // but returns an unexpected type, and also when the class or method is not found.
            Object result = Class.forName(system).getMethod("get", String.class, String.class)
                .invoke(null, key, def);
            if (result instanceof String) {
                value = (String) result;
            }
            // on a wrong result type the default value is kept
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            // property class not usable, the default value is kept
        }
        return value;
    }

    /**
     * get system property with type int
     *
     * @param key system property name
     * @param def default system property value
     * @return int
     */
    public static int getSystemProperty(String key, int def) {
        String hwSystemProperties = "com.huawei.android.os.SystemPropertiesEx";
        String honorSystemProperties = "com.hihonor.android.os.SystemPropertiesEx";
        String system = isHonorDevice() ? honorSystemProperties : hwSystemProperties;

        int value = def;
        try {
            // Through reflection the primitive int result arrives boxed as Integer, which is why
            // the type check is on Integer.
            Object result = Class.forName(system).getMethod("getInt", String.class, int.class)
                .invoke(null, key, def);
            if (result instanceof Integer) {
                value = (Integer) result;
            }
            // on a wrong result type the default value is kept
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            // property class not usable, the default value is kept
        }
        return value;
    }

    /**
     * get system property with type long
     *
     * @param key system property name
     * @param def default system property value
     * @return long
     */
    public static long getSystemProperty(String key, long def) {
        String hwSystemProperties = "com.huawei.android.os.SystemPropertiesEx";
        String honorSystemProperties = "com.hihonor.android.os.SystemPropertiesEx";
        String system = isHonorDevice() ? honorSystemProperties : hwSystemProperties;

        long value = def;
        try {
            // A long result arrives boxed as Long; any other boxed type falls back to def.
            Object result = Class.forName(system).getMethod("getLong", String.class, long.class)
                .invoke(null, key, def);
            if (result instanceof Long) {
                value = (Long) result;
            }
            // on a wrong result type the default value is kept
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            // property class not usable, the default value is kept
        }
        return value;
    }

    /**
     * get system property with type boolean
     *
     * @param key system property name
     * @param def default system property value
     * @return boolean
     */
    public static boolean getSystemProperty(String key, boolean def) {
        String hwSystemProperties = "com.huawei.android.os.SystemPropertiesEx";
        String honorSystemProperties = "com.hihonor.android.os.SystemPropertiesEx";
        String system = isHonorDevice() ? honorSystemProperties : hwSystemProperties;

        boolean value = def;
        try {
            // A boolean result arrives boxed as Boolean; any other type falls back to def.
            Object result = Class.forName(system).getMethod("getBoolean", String.class, boolean.class)
                .invoke(null, key, def);
            if (result instanceof Boolean) {
                value = (Boolean) result;
            }
            // on a wrong result type the default value is kept
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            // property class not usable, the default value is kept
        }
        return value;
    }

    /**
     * isFoldScreen
     *
     * @return boolean
     */
    public static boolean isFoldScreen() {
        // The property name depends on the manufacturer check, the same way the property class
        // does.
        String foldDisplay = "";
        String apiLevelHonorDisp = "msc.config.fold_disp";
        String apiLevelHwFoldDisp = "ro.config.hw_fold_disp";

        if (isHonorDevice()) {
            foldDisplay = getSystemProperty(apiLevelHonorDisp, "");
        } else {
            foldDisplay = getSystemProperty(apiLevelHwFoldDisp, "");
        }
        // Any non-empty value counts as a fold screen, whatever it says; unset or unreadable
        // properties yield "" and so false.
        return !TextUtils.isEmpty(foldDisplay);
    }
}
