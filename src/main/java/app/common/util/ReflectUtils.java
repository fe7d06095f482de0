package app.common.util;

import android.text.TextUtils;

import app.log2.Logger;
import app.log.Helpers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    public static final String TAG = "y";

    /**
     * return null when parameter is null or not exists
     */
    public static Class<?> forName(String className) {
        if (className == null) {
            return null;
        }

        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException | LinkageError ignore) {
            Logger.error(false, TAG, Helpers.concatC("get className error:",
                className));
        }

        return clazz;
    }

    /**
     * invoke objects' method
     *
     * @param instance   object
     * @param method     java.lang.Method
     * @param parameters the parameter
     * @return return the function's result
     */
    public static Object invokeMethod(Object instance, Method method, Object... parameters) {
        if (method == null) {
            Logger.error(true, TAG, "invoke method is null");
            return null;
        }
        try {
            return method.invoke(instance, parameters);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException ignored) {
            Logger.error(true, TAG,
                "invoke InvocationTargetException、IllegalAccessException or IllegalArgumentException");
        }
        return null;
    }

    public static Object invokeNoArgs(Object instance, Method method) {
        if (method == null) {
            Logger.error(true, TAG, "invoke method is null");
            return null;
        }
        try {
            return method.invoke(instance);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException ignored) {
            Logger.error(false, TAG, "invoke exception");
        }
        return null;
    }

    /**
     * java.lang.Class.getMethod
     * return null when no such method
     *
     * @see Class#getMethod(String, Class[])
     */
    public static Method getMethod(Class<?> clazz, String name,
                                   Class<?>... parameterTypes) {
        Method method = null;
        if (clazz == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            // Class.getMethod finds only public methods, including inherited ones.
            method = clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException ignored) {
            Logger.error(false, TAG, "method exception");
        }
        return method;
    }

    /**
     * Returns the value of the field represented by this {@code Field}, on the specified object.
     *
     * @param clazz     The class to get field from.
     * @param fieldName The field name.
     * @param target    The object from which the represented field's value is to be extracted.
     * @return The field value, or null if it cannot be read.
     */
    public static <T> Object getFieldValue(Class<?> clazz, String fieldName, Object target) {
        if ((clazz == null) || (fieldName == null) || (target == null)) {
            return null;
        }

        Object value = null;
        try {
            Field field = clazz.getField(fieldName);
            value = field.get(target);
        } catch (NoSuchFieldException exception) {
            Logger.error(false, TAG, fieldName, exception);
        } catch (IllegalArgumentException exception) {
            Logger.error(false, TAG, "IllegalArgumentException", exception);
        } catch (IllegalAccessException exception) {
            Logger.error(false, TAG, "IllegalAccessException", exception);
        } catch (ClassCastException exception) {
            Logger.error(false, TAG, "getFieldValue", exception);
        }
        return value;
    }

    /**
     * Creates a new instance of the given class.
     *
     * @param clazz A class to instantiate
     * @return A new instance corresponding to the given class, or null if clazz is null.
     */
    public static Object newInstance(Class<?> clazz) throws InstantiationException, IllegalAccessException {
        if (clazz == null) {
            return null;
        }
        // Needs an accessible no-arg constructor, and any exception that constructor throws
        // propagates unchanged.
        return clazz.newInstance();
    }
}
