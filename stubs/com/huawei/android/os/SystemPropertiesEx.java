// Stand-in for the EMUI system's SystemPropertiesEx (a vendor framework class, absent off the
// device). It reads the Android system properties (android.os.SystemProperties, hidden API,
// reached by reflection), falling back to the JVM's system properties when that is unavailable.
package com.huawei.android.os;

import java.lang.reflect.Method;

public class SystemPropertiesEx {
    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            Object value = method.invoke(null, key, def);
            if (value instanceof String) {
                return (String) value;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // falls through to the JVM properties
        }
        return System.getProperty(key, def);
    }
}
