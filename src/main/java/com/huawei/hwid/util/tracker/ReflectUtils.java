/*
 * Thin reflection helpers that SystemPropertyUtils uses to look up and call methods by name.
 */
package com.huawei.hwid.util.tracker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    public static Class<?> forName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    /**
     * Each parameter type may be given as a Class or as a class name loaded with forName; for
     * example, {String.class, "java.lang.String"} resolves to two String parameters.
     * clazz.getMethod finds only public methods, inherited ones included.
     */
    public static Method getMethod(Class<?> clazz, String name, Object... parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
        Class<?>[] paramTypes = new Class[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            Object parameterType = parameterTypes[i];
            if ((parameterType instanceof Class)) {
                paramTypes[i] = ((Class) parameterType);
            } else if ((parameterType instanceof String)) {
                paramTypes[i] = forName((String) parameterType);
            }
        }
        return clazz.getMethod(name, paramTypes);
    }

    public static Object invokeMethod(Method method, Object receiver, Object... args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return method.invoke(receiver, args);
    }
}
