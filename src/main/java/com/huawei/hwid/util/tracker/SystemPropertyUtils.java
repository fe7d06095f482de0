/*
 * Reads Android system properties through reflection on android.os.SystemProperties. It returns
 * the caller's default whenever the class or method is unavailable or the call fails.
 */
package com.huawei.hwid.util.tracker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyUtils {
    public static Class<?> systemPropertiesClass = null;

    static {
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            systemPropertiesClass = null;
        }
    }

    /**
     * Looks up the static method named by getString that takes (String, param) and calls it with
     * key and def. The result is cast to T unchecked, so param must match the type of def.
     */
    public static <T> T getProperty(String key, T def, String getString, Class<?> param) {
        if (systemPropertiesClass == null) {
            return def;
        }
        try {
            Method getMethod = ReflectUtils.getMethod(systemPropertiesClass, getString, new Object[]{String.class, param});
            return (T) ReflectUtils.invokeMethod(getMethod, null, new Object[]{key, def});
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }
        return def;
    }

    public static String getProperty(String key, String def) {
        return (String) getProperty(key, def, "get", String.class);
    }
}
