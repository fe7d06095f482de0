/*
 * Detects whether the device runs EMUI by reading the integer system property
 * ro.build.hw_emui_api_level through reflection on android.os.SystemProperties. The result is
 * cached in static flags on first use, and getSystemProperty returns an empty string on devices
 * where the check fails.
 */
package app.device.emui;

import static app.core.util.TvLogger.logInfo;

import android.content.Context;

import app.core.util.AppContextHolder;
import app.core.util.NumberConverter;

import com.huawei.android.os.SystemPropertiesEx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

/**
 * huawei EMUI
 *
 */
public class EmuiInfo {
    public static final String TAG = EmuiInfo.class.getSimpleName();
    public static volatile boolean initialized = false;
    public static volatile boolean emuiAvailable = false;

    public static String getSystemProperty(String property) {
        return isEmui() ? SystemPropertiesEx.get(property) : "";
    }

    public static boolean isEmui() {
        // initialized is set even when the reflective lookup yields nothing, so a failed lookup is
        // never retried and emuiAvailable stays false.
        if (!initialized) {
            // The boxed Integer is turned back into text and parsed. An API level of 0, the
            // default, means not EMUI; any other number means EMUI.
            invokeMethodOfSystem("ro.build.hw_emui_api_level", 0).ifPresent(value -> emuiAvailable = NumberConverter.parseIntSafe(value.toString(), 0) != 0);
            initialized = true;
        }
        return emuiAvailable;
    }

    private static Optional<Object> invokeMethodOfSystem(String propertyName, int defaultValue) {
        Object systemProperties = null;
        Context appContext = AppContextHolder.INSTANCE.appContext;
        // No application context yields an empty result, which isEmui treats as not EMUI.
        if (appContext == null) {
            return Optional.empty();
        }
        String className = "android.os.SystemProperties";
        Object[] object = new Object[]{
            propertyName,
            defaultValue
        };
        Class cl;
        try {
            cl = Class.forName(className);
            Method method = cl.getMethod("getInt", new Class[]{String.class, int.class});
            // getInt is static, so the receiver argument is ignored; the property name and default
            // 0 are the call arguments.
            systemProperties = method.invoke(cl, object);
        } catch (ClassNotFoundException e) {
            logInfo(TAG, "invokeMethodOfSystem class not found");
        } catch (NoSuchMethodException e) {
            logInfo(TAG, "invokeMethodOfSystem method not found");
        } catch (IllegalAccessException e) {
            logInfo(TAG, "invokeMethodOfSystem access illegal");
        } catch (InvocationTargetException e) {
            logInfo(TAG, "invokeMethodOfSystem invoke exception");
        }
        return Optional.ofNullable(systemProperties);
    }
}
