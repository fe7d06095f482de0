/*
 * Wraps java.lang.reflect lookups and calls so that failures become logged errors instead of
 * checked exceptions. The lookup methods return null for a null class, a blank name or a missing
 * member. The field and constructor helpers return null or do nothing when given null or when the
 * reflective call fails. Both invoke methods instead throw UnsupportedOperationException, for a
 * null Method and after any caught failure, so a caller can resolve members once and catch that
 * one unchecked exception on each call.
 */
package com.huawei.belnevex.videocallshare.tools;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Handle the reflection, similar to the way to call.
 */
public class ReflectionUtils {

    public static final String TAG = "ReflectionUtils";

    /**
     * Both invoke methods compare this name with the runtime class name of a caught
     * IllegalAccessException; a match throws at once, and anything else logs and reaches the same
     * throw at the end.
     */
    public static final String NO_EXT_API_EXCEPTION = "com.huawei.android.util.NoExtAPIException";

    /**
     * Get class based on a string.
     *
     * @param className class name
     * @return  null if not exists
     */
    public static Class<?> getClass(String className) {
        Class<?> cls = null;
        try {
            // Only ClassNotFoundException is caught, so linkage or static-initializer errors from
            // loading the class still propagate to the caller.
            cls = Class.forName(className);
            return cls;
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "className not found:" + className);
        }
        return cls;
    }

    /**
     * Get constructor.
     *
     * @param cls clss
     * @param types types
     * @return return the constructor
     */
    public static Constructor<?> getConstructor(Class<?> cls, Class<?>... types) {
        Constructor<?> constructor = null;
        // A null types array returns null without a lookup, while calling with no varargs passes
        // an empty array, which looks up the public no-arg constructor.
        if (cls == null || types == null) {
            return constructor;
        }
        try {
            constructor = cls.getConstructor(types);
        } catch (SecurityException e) {
            LogUtil.e(TAG, "SecurityException");
        } catch (NoSuchMethodException e) {
            LogUtil.e(TAG, "NoSuchMethodException");
        }
        return constructor;
    }

    /**
     * Get declaredField.
     *
     * @param cls cls
     * @param fieldName fieldName
     * @return return the declaredField
     */
    public static Field getDeclaredField(Class<?> cls, String fieldName) {
        Field field = null;
        if (cls == null || isEmpty(fieldName)) {
            return field;
        }
        try {
            // getDeclaredField finds fields declared on cls itself, private ones included, but not
            // inherited ones; getField below finds only public fields, inherited ones included.
            field = cls.getDeclaredField(fieldName);
        } catch (SecurityException e) {
            LogUtil.e(TAG, "SecurityException");
        } catch (NoSuchFieldException e) {
            LogUtil.e(TAG, "NoSuchMethodException");
        }
        return field;
    }

    /**
     * Get field.
     *
     * @param cls cls
     * @param fieldName fieldName
     * @return return the result
     */
    public static Field getField(Class<?> cls, String fieldName) {
        Field field = null;
        if (cls == null || isEmpty(fieldName)) {
            return field;
        }
        try {
            field = cls.getField(fieldName);
        } catch (SecurityException e) {
            LogUtil.e(TAG, "SecurityException");
        } catch (NoSuchFieldException e) {
            LogUtil.e(TAG, "NoSuchFieldException");
        }
        return field;
    }

    /**
     * Get fieldValue.
     *
     * @param obj obj
     * @param field field
     * @return return the result
     */
    public static Object getFieldValue(Object obj, Field field) {
        Object objVal = null;
        if (field == null) {
            return objVal;
        }
        try {
            // For a static field obj may be null; a wrong-typed obj or an inaccessible field is
            // logged and yields null, which callers cannot tell apart from a field that holds
            // null.
            objVal = field.get(obj);
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "IllegalAccessException");
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "IllegalArgumentException");
        }
        return objVal;
    }

    /**
     * Get method.
     *
     * @param cls cls
     * @param methodName methodName
     * @param types types
     * @return return the method
     */
    public static Method getMethod(Class<?> cls, String methodName, Class<?>... types) {
        Method method = null;
        if (cls == null || isEmpty(methodName)) {
            return method;
        }
        try {
            // Finds only public methods, inherited ones included, and types must match the
            // declared parameter types exactly, e.g. String.class and String.class for
            // SystemProperties get.
            method = cls.getMethod(methodName, types);
        } catch (SecurityException e) {
            LogUtil.e(TAG, "SecurityException");
        } catch (NoSuchMethodException e) {
            LogUtil.e(TAG, "NoSuchMethodException");
        }
        return method;
    }

    /**
     * Invoke.
     *
     * @param obj obj
     * @param method method
     * @param args args
     * @return return the object.
     */
    public static Object invoke(Object obj, Method method, Object... args) {
        // A failed lookup therefore surfaces here as the same exception used for call failures, so
        // callers need only one catch.
        if (method == null) {
            throw new UnsupportedOperationException();
        }
        try {
            // For a static method obj is ignored and may be null; an exception thrown by the
            // target arrives wrapped in InvocationTargetException and is only logged by name.
            return method.invoke(obj, args);
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, Helpers.newBuilder("Exception in invoke: ").append(e.getClass().getSimpleName()).toString());
            if (NO_EXT_API_EXCEPTION.equals(e.getClass().getName())) {
                throw new UnsupportedOperationException();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, Helpers.newBuilder("Exception in invoke: ").append(e.getCause()).append("; method =").append(method.getName()).toString());
        } catch (InvocationTargetException e) {
            LogUtil.e(TAG, "InvocationTargetException");
        }
        // Every caught failure ends here, so a normal return always means the call succeeded, with
        // null as the result of a void method.
        throw new UnsupportedOperationException();
    }

    /**
     * Judge the cs is empty?
     *
     * @param cs string
     * @return return the result.
     */
    public static boolean isEmpty(String cs) {
        // TextUtils.isEmpty covers null and "", and the trim check also rejects whitespace-only
        // names such as "  ".
        return TextUtils.isEmpty(cs) || cs.trim().length() == 0;
    }

    /**
     * Unlike invoke, a null constructor or any failure, including an exception thrown by the
     * constructor body, gives null rather than an exception.
     */
    public static Object newInstance(Constructor<?> constructor, Object... args) {
        Object obj = null;
        if (constructor == null) {
            return obj;
        }
        try {
            obj = constructor.newInstance(args);
        } catch (InstantiationException e) {
            LogUtil.e(TAG, "InstantiationException");
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "IllegalAccessException");
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "IllegalArgumentException");
        } catch (InvocationTargetException e) {
            LogUtil.e(TAG, "InvocationTargetException");
        }
        return obj;
    }

    /**
     * A null field is skipped and failures are only logged, so the caller cannot tell whether the
     * value was written; an inaccessible or final field fails with IllegalAccessException.
     */
    public static void setFieldValue(Object obj, Field field, Object objValue) {
        if (field == null) {
            return;
        }
        try {
            field.set(obj, objValue);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "IllegalArgumentException");
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "IllegalAccessException");
        }
    }

    /**
     * A call with only a class and a name picks this overload over the varargs one, and it finds
     * only a public no-arg method.
     */
    public static Method getMethod(Class<?> cls, String methodName) {
        Method method = null;
        if (cls == null || isEmpty(methodName)) {
            return method;
        }
        try {
            method = cls.getMethod(methodName);
        } catch (SecurityException e) {
            LogUtil.e(TAG, "SecurityException");
        } catch (NoSuchMethodException e) {
            LogUtil.e(TAG, "NoSuchMethodException");
        }
        return method;
    }

    /**
     * Same contract as the varargs invoke, but it passes no arguments, so a target that takes
     * parameters fails with IllegalArgumentException and then UnsupportedOperationException.
     */
    public static Object invoke(Object obj, Method method) {
        if (method == null) {
            throw new UnsupportedOperationException();
        }
        try {
            return method.invoke(obj);
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, Helpers.newBuilder("Exception in invoke: ").append(e.getClass().getSimpleName()).toString());
            if (NO_EXT_API_EXCEPTION.equals(e.getClass().getName())) {
                throw new UnsupportedOperationException();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, Helpers.newBuilder("Exception in invoke: ").append(e.getCause()).append("; method =").append(method.getName()).toString());
        } catch (InvocationTargetException e) {
            LogUtil.e(TAG, "InvocationTargetException");
        }
        throw new UnsupportedOperationException();
    }

}
