/*
 * Wraps Java reflection so callers can read fields, build objects and call methods by name, and
 * check whether classes and methods exist, getting null, false or a caller default instead of a
 * checked exception. Every member lookup takes either an ordinary object, meaning an instance
 * member of its runtime class, or a Class, meaning a static member of that class. The static
 * initializer runs once when the class loads. On Android 9 and later it first makes a runtime call
 * through reflection, then fills the primitive-to-wrapper table that isGenericMethodExist relies
 * on. Name-based wrappers such as getStaticField and invokeStaticMethod resolve the class by name
 * and pass it to the object-based methods.
 */
package com.huawei.caas.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reflect
 *
 */
public class ReflectUtil {
    public static final String TAG = "ReflectUtil";

    /**
     * Maps each of the eight primitive types to its wrapper class; void has no entry.
     * isGenericMethodExist looks up a primitive argument type here so it can be compared against
     * reference parameter types.
     */
    public static final Map<Class<?>, Class<?>> PRIMITIVE_MAP = new HashMap<Class<?>, Class<?>>();

    static {
        // Applies only on API 28 (Build.VERSION_CODES.P) and above; older releases go straight to
        // filling PRIMITIVE_MAP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Class.forName and Class.getDeclaredMethod are themselves fetched and invoked
            // reflectively, so the VMRuntime lookups below run from inside java.lang.Class. Any
            // lookup failure lands in the catch, and PRIMITIVE_MAP is still filled afterwards.
            try {
                // 通过反射获取指定函数引用
                Method forName = Class.class.getDeclaredMethod("forName", String.class);
                Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod",
                        String.class, Class[].class);
                // 从类VMRuntime加载getRuntime和setHiddenApiExemptions函数引用
                Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
                // The trailing null is passed as the parameter-type array, which getDeclaredMethod
                // treats as no parameters. getRuntime is static, so it is invoked below with a
                // null receiver.
                Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime",
                        null);
                Method setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass,
                        "setHiddenApiExemptions", new Class[]{String[].class});

                Object vmRuntime = getRuntime.invoke(null);
                // Invokes setHiddenApiExemptions on the VMRuntime instance with the single prefix
                // string "L". Every class type descriptor begins with "L", so the prefix covers
                // members of all classes.
                setHiddenApiExemptions.invoke(vmRuntime, new Object[]{
                        new String[]{"L"}});
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                String message = "reflect bootstrap failed:" + e.getClass().getSimpleName();
            }
        }

        PRIMITIVE_MAP.put(boolean.class, Boolean.class);
        PRIMITIVE_MAP.put(byte.class, Byte.class);
        PRIMITIVE_MAP.put(short.class, Short.class);
        PRIMITIVE_MAP.put(char.class, Character.class);
        PRIMITIVE_MAP.put(int.class, Integer.class);
        PRIMITIVE_MAP.put(long.class, Long.class);
        PRIMITIVE_MAP.put(float.class, Float.class);
        PRIMITIVE_MAP.put(double.class, Double.class);
    }

    /**
     * getField
     *
     * @param fieldName java.lang.String
     * @param fieldType java.lang.Class<T>
     * @param object    java.lang.Object
     * @return T
     */
    public static <T> T getField(String fieldName, Class<T> fieldType, Object object) {
        if (object == null) {
            return null;
        }
        // 如果是静态属性
        Object instance = null;
        Class<?> clazz;
        // A Class argument is taken as the owner of a static field and read with a null receiver.
        // Any other object supplies both the class and the receiver, so the fields of a
        // java.lang.Class object itself cannot be read this way.
        if (object instanceof Class) {
            clazz = (Class<?>) object;
        } else {
            clazz = object.getClass();
            instance = object;
        }
        T result = null;
        try {
            // getDeclaredField searches only the exact class, so a field inherited from a
            // superclass is reported as missing and yields null. setAccessible lets private fields
            // be read as well.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            result = (T) field.get(instance);
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            String message = "getField exception: " + e.getClass().getSimpleName();
        }
        // Null means the field is missing or inaccessible, or that it really holds null; callers
        // cannot tell these cases apart.
        return result;
    }

    /**
     * get field from class
     *
     * @param className class name
     * @param fieldName field's name
     * @param fieldType field's type
     * @param def       default result
     * @return field's value
     */
    public static <T> T getStaticField(String className, String fieldName, Class<T> fieldType,
                                       T def) {
        try {
            // Class.forName with one argument also initializes the named class, running its static
            // initializers. Example: a field that exists but holds null returns def, the same as a
            // missing field.
            T result = getField(fieldName, fieldType, Class.forName(className));
            if (result == null) {
                result = def;
            }
            return result;
        } catch (ClassNotFoundException e) {
            String message = "getStaticField " + className + "#" + fieldName
                    + ", exception: " + e.getClass().getSimpleName();
            return def;
        }
    }

    /**
     * invokeConstructor
     *
     * @param className               java.lang.String
     * @param parameterTypes<Class<?> java.lang.Class>
     * @param parameterValues         java.lang.Object
     * @return T
     */
    public static <T> T invokeConstructor(String className, Class<?>[] parameterTypes,
                                          Object[] parameterValues) {
        T result = null;
        try {
            // getDeclaredConstructor lets a private constructor be used. The parameterTypes must
            // match the declared types exactly, for example int.class rather than Integer.class
            // for an int parameter.
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            result = (T) constructor.newInstance(parameterValues);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InstantiationException | InvocationTargetException | ClassCastException e) {
            String message = "invokeConstructor: " + className
                    + ", exception: " + e.getClass().getSimpleName();
        }
        // Null on any listed failure. This includes an exception thrown by the constructor itself,
        // which arrives wrapped in InvocationTargetException.
        return result;
    }

    /**
     * invokeMethod
     *
     * @param methodName              java.lang.String
     * @param parameterTypes<Class<?> java.lang.Class>
     * @param parameterValues         java.lang.Object
     * @param returnType              java.lang.Class<T>
     * @param object                  java.lang.Object
     * @return T
     */
    public static <T> T invokeMethod(String methodName, Class<?>[] parameterTypes,
                                     Object[] parameterValues, Class<T> returnType, Object object) {
        if (object == null) {
            return null;
        }
        // 如果是静态方法
        Object instance = null;
        Class<?> clazz;
        // Same receiver rule as getField: a Class means a static method called with a null
        // receiver.
        if (object instanceof Class) {
            clazz = (Class<?>) object;
        } else {
            clazz = object.getClass();
            instance = object;
        }
        T result = null;
        try {
            // Only declared methods of the exact class are searched, matched by exact parameter
            // types, so inherited methods are not found. A void method yields null, as does any
            // failure.
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            result = (T) method.invoke(instance, parameterValues);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException
                | ClassCastException e) {
            String message = "invokeMethod：" + methodName + ", exception: " + e.getClass()
                    .getSimpleName();
        }
        return result;
    }

    /**
     * invoke a method without parameters
     *
     * @param methodName method's name
     * @param returnType return's type
     * @param object     target object, or the class for a static method
     * @return T
     */
    public static <T> T invokeMethod(String methodName, Class<T> returnType, Object object) {
        // Empty arrays, rather than null, select the no-argument overload.
        return invokeMethod(methodName, new Class[0], new Object[0], returnType, object);
    }

    /**
     * invoke static method of class
     *
     * @param className  class name
     * @param methodName method's name
     * @param returnType return's type
     * @param def        default result
     * @return result
     */
    public static <T> T invokeStaticMethod(String className, String methodName,
                                           Class<T> returnType, T def) {
        // Delegates to the six-argument invokeStaticMethod with empty parameter arrays.
        return invokeStaticMethod(className, methodName, new Class[0], new Object[0], returnType,
                def);
    }

    /**
     * isClassExist
     *
     * @param className java.lang.String
     * @return boolean
     */
    public static boolean isClassExist(String className) {
        boolean result;
        try {
            // The three-argument forName with initialize set to false loads the class through this
            // class's loader without running its static initializers. By contrast, the
            // Class.forName(String) calls elsewhere here do initialize the class.
            Class<?> clazz = Class.forName(className, false, ReflectUtil.class.getClassLoader());
            result = clazz != null;
        } catch (ClassNotFoundException e) {
            result = false;
            String message = "class not found: " + className;
        }
        return result;
    }

    /**
     * isGenericMethodExist
     *
     * @param methodName java.lang.String
     * @param args       java.lang.Class<?>
     * @param object     java.lang.Object
     * @return boolean
     */
    public static boolean isGenericMethodExist(String methodName, Class<?>[] args, Object object) {
        if (object == null || TextUtils.isEmpty(methodName) || args == null) {
            return false;
        }

        Class<?> clazz;
        if (object instanceof Class) {
            clazz = (Class<?>) object;
        } else {
            clazz = object.getClass();
        }
        // getMethods returns public methods including inherited ones, so a public method declared
        // on a superclass or interface counts.
        Method[] methods = clazz.getMethods();
        for (Method method : methods) {
            if (methodName.equals(method.getName())) {
                Class<?>[] parameters = method.getParameterTypes();
                if (parameters.length != args.length) {
                    continue;
                }
                boolean sameParam = true;
                // Each argument type matches if it equals the parameter type, or if, after boxing
                // a primitive through PRIMITIVE_MAP, it is assignable to the parameter type.
                // Example: args {int.class} against a Number parameter: int boxes to Integer, and
                // Number.isAssignableFrom(Integer) is true, so it matches. A boxed argument never
                // matches a primitive parameter: Integer.class against int.class fails.
                for (int i = 0; i < args.length; i++) {
                    if (!args[i].equals(parameters[i])) {
                        Class<?> param = args[i];
                        if (args[i].isPrimitive()) {
                            param = PRIMITIVE_MAP.get(args[i]);
                        }
                        if (parameters[i].isAssignableFrom(param)) {
                            continue;
                        }
                        sameParam = false;
                        break;
                    }
                }
                // The first overload whose parameters all match ends the search with true.
                if (sameParam) {
                    return true;
                }
            }
        }
        // 若遍历结束后没有找到对应方法，则返回false
        String message = "method not exist: " + clazz + "#" + methodName + Arrays.toString(args);
        return false;
    }

    /**
     * isMethodExist
     *
     * @param className  java.lang.String
     * @param methodName java.lang.String
     * @param params     java.lang.Class<?>
     * @return boolean
     */
    public static boolean isMethodExist(String className, String methodName, Class<?>[] params) {
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName)) {
            return false;
        }
        try {
            Class<?> classType = Class.forName(className);
            // Resolves the class through Class.forName, which initializes it, then checks with the
            // public-method overload of isMethodExist.
            return isMethodExist(methodName, params, classType);
        } catch (ClassNotFoundException e) {
            String message = "ClassNotFoundException: " + className;
        }
        return false;
    }

    /**
     * invoke static method
     *
     * @param className  class name
     * @param methodName method's name
     * @param paramTypes param's type
     * @param paramValue param's value
     * @param returnType return's type
     * @param def        default value
     * @return expect value
     */
    public static <T> T invokeStaticMethod(String className, String methodName,
                                           Class<?>[] paramTypes, Object[] paramValue,
                                           Class<T> returnType, T def) {
        try {
            // A null result is replaced by def, whether it came from a failure or from a void or
            // null-returning method.
            T result = invokeMethod(methodName, paramTypes, paramValue, returnType,
                    Class.forName(className));
            if (result == null) {
                result = def;
            }
            return result;
        } catch (ClassNotFoundException e) {
            String message =
                    "invokeStaticMethod ClassNotFoundException: " + className + "#" + methodName;
            return def;
        }
    }

    /**
     * isMethodExist
     *
     * @param methodName method's name
     * @param params     param's type
     * @param object     target object, or the class itself
     * @return boolean
     */
    public static boolean isMethodExist(String methodName, Class<?>[] params, Object object) {
        if (object == null || TextUtils.isEmpty(methodName)) {
            return false;
        }
        Class<?> clazz = null;
        try {
            if (object instanceof Class) {
                clazz = (Class<?>) object;
            } else {
                clazz = object.getClass();
            }
            // getMethod finds public methods only, including inherited ones, matched by exact
            // parameter types. Unlike isGenericMethodExist, it accepts no boxing or supertypes. A
            // null params array is treated as no parameters.
            return clazz.getMethod(methodName, params) != null;
        } catch (NoSuchMethodException e) {
            String message = "method not exist: " + clazz + "#" + methodName + Arrays.toString(params);
            return false;
        }
    }

    /**
     * invoke a method and ignore its result
     *
     * @param methodName      method's name
     * @param parameterTypes  param's type
     * @param parameterValues param's value
     * @param object          target object, or the class for a static method
     */
    public static void invokeMethod(String methodName, Class<?>[] parameterTypes,
                                    Object[] parameterValues, Object object) {
        // Nothing is returned on any path, so the caller cannot tell whether the call took place.
        if (object == null) {
            String message = String.format(Locale.ROOT,
                    "invoke method %s fail, object is null", methodName);
            return;
        }
        // 如果是静态方法
        Object instance = null;
        Class<?> clazz;
        if (object instanceof Class) {
            clazz = (Class<?>) object;
        } else {
            clazz = object.getClass();
            instance = object;
        }
        try {
            // Same lookup as the value-returning invokeMethod: declared methods of the exact class
            // only, with exact parameter types. Any listed failure ends the call silently.
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            method.invoke(instance, parameterValues);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException
                | ClassCastException e) {
            String message = String.format(Locale.ROOT,
                    "invoke method %s fail, %s", methodName, e.getClass().getSimpleName());
        }
    }
}
