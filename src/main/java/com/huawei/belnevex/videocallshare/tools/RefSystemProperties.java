/*
 * Reads and writes Android system properties through reflection. The class and its two-String get
 * and set methods are resolved once into static fields, and each call then goes through
 * ReflectionUtils.invoke. get falls back to the caller's default, and set returns null, whenever
 * invoke throws UnsupportedOperationException or returns something other than a String.
 */
package com.huawei.belnevex.videocallshare.tools;

import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.lang.reflect.Method;

/**
 * Wrapper class for reflection SystemProperties
 */
public class RefSystemProperties {

    public static final String TAG = "RefSystemProperties";

    public static final String CLASS_NAME = "android.os.SystemProperties";

    /**
     * If the class cannot be loaded this is null, and getMethod then returns null for both Method
     * fields below.
     */
    public static final Class<?> CLASS_SYSTEM_PROPERTIES =
            ReflectionUtils.getClass(CLASS_NAME);

    public static final Method METHOD_GET = ReflectionUtils.getMethod(CLASS_SYSTEM_PROPERTIES,
            "get", String.class, String.class);

    public static final Method METHOD_SET = ReflectionUtils.getMethod(CLASS_SYSTEM_PROPERTIES,
            "set", String.class, String.class);

    /**
     * Get SystemProperties
     *
     * @param key key
     * @param defaultVal default value
     * @return return the result
     */
    public static String get(String key, String defaultVal) {
        try {
            // The target object is null because the method is static; a null METHOD_GET makes
            // invoke throw UnsupportedOperationException, and the catch turns that into
            // defaultVal.
            Object result = ReflectionUtils.invoke(null, METHOD_GET, key, defaultVal);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (UnsupportedOperationException e) {
            LogUtil.e(TAG, "UnsupportedOperationException");
        }
        return defaultVal;
    }

    /**
     * Set SystemProperties
     *
     * @param key key
     * @param value value
     * @return return the result
     */
    public static String set(String key, String value) {
        try {
            // Only a String result is passed back; any other result, including null, falls through
            // to the null at the end.
            Object result = ReflectionUtils.invoke(null, METHOD_SET, key, value);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (UnsupportedOperationException e) {
            LogUtil.e(TAG, "UnsupportedOperationException");
        }
        return null;
    }

}
