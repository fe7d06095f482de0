/*
 * Looks up Android resource ids by name at run time through reflection on the app's nested R
 * classes, and calls a named analytics method by reflection. getResourceId turns a ResType into an
 * R class name, reads the named public static field and parses its value to an int. Each typed
 * helper fixes one ResType and ignores its Context argument. Caught reflection failures are logged
 * instead of thrown, so callers see 0 for a missing resource and no effect for a missing analytics
 * method.
 */
package com.huawei.smarthome.local.feedback.utils;

import android.content.Context;

import app.log2.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * Log tag shared by every error message written from this class.
     */
    public static final String TAG = ReflectUtils.class.getSimpleName();

    /**
     * Each mType is the suffix of a nested R class; for example RES_TYPE_LAYOUT makes
     * getResourceId look in "com.huawei.belderel.R$layout".
     */
    public enum ResType {
        RES_TYPE_ID("id"),
        RES_TYPE_LAYOUT("layout"),
        RES_TYPE_STRING("string"),
        RES_TYPE_DRAWABLE("drawable"),
        RES_TYPE_STYLE("style"),
        RES_TYPE_COLOR("color"),
        RES_TYPE_DIMEN("dimen"),
        RES_TYPE_MENU("menu"),
        RES_TYPE_ARRAY("array"),
        RES_TYPE_ANIM("anim");

        public String mType;

        ResType(String type) {
            mType = type;
        }

        @Override
        public String toString() {
            return mType;
        }
    }

    /**
     * Returns 0 for a null type or name and for each caught failure, so a caller cannot tell bad
     * input from a resource that does not exist and must treat 0 as not found.
     */
    public static int getResourceId(ResType resourceType, String resourceName) {
        if (resourceType == null || resourceName == null) {
            return 0;
        }
        int resource = 0;
        try {
            int storyid = 0;
            // The $ is the binary-name separator that Class.forName needs for a nested class; for
            // example RES_TYPE_STRING with "app_name" looks up field app_name in the class whose
            // name ends in R$string.
            String className = "com.huawei.belderel.R$" + resourceType.toString();
            Class<?> student = Class.forName(className);
            Field idField = student.getField(resourceName);
            if (idField != null) {
                // For a static field Field.get ignores its argument, so passing the field name
                // still works; the boxed value goes through toString and is parsed back to an int,
                // and a non-numeric value ends in the logged NumberFormatException.
                storyid = Integer.parseInt(idField.get(idField.getName()).toString());
                resource = storyid;
            }
        } catch (ClassNotFoundException exception) {
            Logger.error(true, TAG, "reflect ClassNotFoundException! resourceType = ", resourceType, " resourceName = ", resourceName);
        } catch (NumberFormatException exception) {
            Logger.error(true, TAG, "reflect NumberFormatException! resourceType = ", resourceType, " resourceName = ", resourceName);
        } catch (NoSuchFieldException exception) {
            Logger.error(true, TAG, "reflect NoSuchFieldException");
        } catch (IllegalArgumentException exception) {
            Logger.error(true, TAG, "reflect IllegalArgumentException");
        } catch (IllegalAccessException exception) {
            Logger.error(true, TAG, "reflect IllegalAccessException");
        }
        return resource;
    }

    public static int getIdResId(Context context, String resId) {
        return getResourceId(ResType.RES_TYPE_ID, resId);
    }

    public static int getLayoutId(Context context, String layoutId) {
        return getResourceId(ResType.RES_TYPE_LAYOUT, layoutId);
    }

    public static int getStringId(Context context, String stringId) {
        return getResourceId(ResType.RES_TYPE_STRING, stringId);
    }

    public static int getDrawableId(Context context, String drawableId) {
        return getResourceId(ResType.RES_TYPE_DRAWABLE, drawableId);
    }

    public static int getDimenId(Context context, String dimenId) {
        return getResourceId(ResType.RES_TYPE_DIMEN, dimenId);
    }

    public static int getAnimId(Context context, String animId) {
        return getResourceId(ResType.RES_TYPE_ANIM, animId);
    }

    /**
     * Calls the public method methodName(Context) with the Class object as the receiver;
     * Method.invoke ignores the receiver only for static methods, so an instance method ends in a
     * logged IllegalArgumentException instead of a call.
     */
    public static void invokeHiAnalyticsMethod(Context context, String methodName) {
        try {
            Class<?> homeAnalyticsClass = Class.forName("com.huawei.phoneservice.logic.hianalytics.PhoneServiceHiAnalytics");
            // getMethod matches only public methods, inherited ones included, whose single
            // parameter type is exactly Context and not a subclass of it.
            Method homeAnalyticsMethod = homeAnalyticsClass.getMethod(methodName, Context.class);
            homeAnalyticsMethod.invoke(homeAnalyticsClass, context);
        } catch (ClassNotFoundException exception) {
            Logger.error(true, TAG, "report ClassNotFoundException");
        } catch (NoSuchMethodException exception) {
            Logger.error(true, TAG, "report NoSuchMethodException");
        } catch (SecurityException exception) {
            Logger.error(true, TAG, "report SecurityException");
        } catch (IllegalAccessException exception) {
            Logger.error(true, TAG, "report IllegalAccessException");
        } catch (IllegalArgumentException exception) {
            Logger.error(true, TAG, "report IllegalArgumentException");
        } catch (InvocationTargetException exception) {
            Logger.error(true, TAG, "report InvocationTargetException");
        }
    }
}
