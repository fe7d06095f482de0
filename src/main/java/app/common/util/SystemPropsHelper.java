/*
 * Reads system properties through reflection on android.os.SystemProperties and the vendor
 * SystemPropertiesEx class. Class and method handles are looked up once in static initializers, in
 * textual order, so each Method field depends on the Class field declared above it. A missing
 * class or method leaves its field null, and the getters fall back to an empty string or false.
 */
package app.common.util;

import app.log2.Logger;

import java.lang.reflect.Method;

public class SystemPropsHelper {
    public static final Class<?> systemPropertiesClass = ReflectUtils.forName("android.os.SystemProperties");
    public static final Method getMethod = ReflectUtils.getMethod(systemPropertiesClass, "get", String.class,
        String.class);

    static {
        ReflectUtils.getMethod(systemPropertiesClass, "set", String.class, String.class);
    }

    public static final Method getBooleanMethod = ReflectUtils.getMethod(systemPropertiesClass, "getBoolean",
        String.class, boolean.class);
    public static final Class<?> huaweiPropertiesClass = ReflectUtils.forName("com.huawei.android.os.SystemPropertiesEx");
    public static final Method huaweiGetMethod = ReflectUtils.getMethod(huaweiPropertiesClass, "get", String.class,
        String.class);

    /**
     * If getMethod is null or the call fails, invokeMethod returns null and the result becomes "";
     * a non-string result also becomes "". null is returned only when an
     * UnsupportedOperationException escapes.
     */
    public static String getProperty(String key, String defaultValue) {
        String result = null;
        Object value;
        try {
            value = ReflectUtils.invokeMethod(null, getMethod, key, defaultValue);
            result = ObjectConverter.toStringOrEmpty(value);
        } catch (UnsupportedOperationException ignored) {
        }
        return result;
    }

    /**
     * 是否是EMUI系统
     *
     * @return 是否是EMUI
     */
    public static boolean isEmui() {
        // Requires both the vendor class and its get method to have been found.
        if (huaweiPropertiesClass != null && huaweiGetMethod != null) {
            try {
                Object value = ReflectUtils.invokeMethod(null, huaweiGetMethod, "ro.build.version.emui", "-1");
                // The reply is not compared against the "-1" default, so any non-null value counts
                // as true.
                boolean result = value != null;
                Logger.info(true, "com.huawei.android.os.SystemPropertiesEx", "is EMUI");
                return result;
            } catch (UnsupportedOperationException e) {
                Logger.error(true, "com.huawei.android.os.SystemPropertiesEx", "isEmui has error");
            }
        }
        return false;
    }

    /**
     * is the system enable the HW_Tint
     *
     * @return true if the system enable the HW_Tint or false
     */
    public static boolean isHwTintEnabled() {
        boolean result = false;
        Object object;
        try {
            // A missing method, a failed call or a non-Boolean result all leave the result false.
            object = ReflectUtils.invokeMethod(null, getBooleanMethod, "ro.config.hw_tint", false);
            if (object instanceof Boolean) {
                result = (Boolean) object;
            }
        } catch (UnsupportedOperationException ignore) {
        }
        return result;
    }
}
