/*
 * Small static helpers: numeric parsing that falls back to defaults instead of throwing, list
 * factories and bounds-checked access, a thread label for logs, reflective method calls and
 * activity starts. Parse, reflection and missing-activity failures are logged or turned into
 * fallback values. The only shared state is the constant prefix list that getThreadTag checks.
 */
package app.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import app.log2.Logger;
import app.log.Helpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GeneralUtils<T> {
    public static final String TAG = "i";
    public static final List<String> urlPrefixes = Arrays.asList("https:", "http:");

    /**
     * Returns a raw, mutable list with initial capacity 10. newEmptyList and newTypedList differ
     * only in starting at capacity 0 and, for the latter, in being generic.
     */
    public static ArrayList newArrayList() {
        return new ArrayList(10);
    }

    /**
     * Trims first. Null, blank or unparsable text all give 0.0f, and only the unparsable case is
     * logged.
     */
    public static float parseFloatSafe(String str) {
        float value = 0.0f;
        if (str == null || str.trim().isEmpty()) {
            return 0.0f;
        }
        String strTrim = str.trim();
        try {
            value = Float.parseFloat(strTrim);
            return value;
        } catch (NumberFormatException unused) {
            Logger.error(true, TAG, "NumberFormatException");
            return value;
        }
    }

    public static <T> ArrayList<T> newTypedList() {
        return new ArrayList<>(0);
    }

    public static ArrayList newEmptyList() {
        return new ArrayList(0);
    }

    /**
     * A thread name containing "https:" or "http:" is masked with AppUtils.maskSensitive. The Java
     * thread id and the OS thread id are then appended, as in "main( 2-1234 )".
     */
    public static String getThreadTag() {
        String string = Helpers.newBuilderOf("").append(Thread.currentThread().getName()).toString();
        Iterator<String> it = urlPrefixes.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String next = it.next();
            if (!ValueUtil.isEmptyString(next) && string.contains(next)) {
                string = AppUtils.maskSensitive(string);
                break;
            }
        }
        Thread threadCurrentThread = Thread.currentThread();
        int iMyTid = Process.myTid();
        return new StringBuffer(string).append("( ").append(threadCurrentThread.getId()).append("-").append(iMyTid).append(" )").toString();
    }

    /**
     * Only Integer and Long are converted. A Long is narrowed to its low 32 bits, so 4294967297L
     * gives 1; any other type, such as Short or a numeric String, gives defaultValue.
     */
    public static int toInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        if (value instanceof Long) {
            return ((Long) value).intValue();
        }
        return defaultValue;
    }

    /**
     * Null or unparsable input returns Long.MIN_VALUE, which a caller cannot tell apart from that
     * value parsed from text.
     */
    public static long parseLongSafe(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException unused) {
            return Long.MIN_VALUE;
        }
    }

    public static byte[] emptyBytes() {
        return new byte[0];
    }

    /**
     * A null list or an out-of-range index gives null, the same result as a stored null element.
     */
    public static <T> T getItemAt(List<T> list, int i) {
        if (list == null) {
            return null;
        }
        if (i < 0 || i >= list.size()) {
            return null;
        }
        return list.get(i);
    }

    /**
     * Falls back to parsing as a float and truncating toward zero: "3.9" gives 3, "-2.7" gives -2,
     * "1e3" gives 1000, and "3000000000" saturates to Integer.MAX_VALUE. Null, blank, or text that
     * neither parse accepts gives 0.
     */
    public static int parseIntSafe(String str) {
        int i = 0;
        if (str == null || str.trim().isEmpty()) {
            return 0;
        }
        String strTrim = str.trim();
        try {
            i = Integer.parseInt(strTrim);
            return i;
        } catch (NumberFormatException unused) {
            Logger.error(true, TAG, "integerException NumberFormatException");
            try {
                return Float.valueOf(strTrim).intValue();
            } catch (NumberFormatException unused2) {
                Logger.error(true, TAG, "floatException NumberFormatException");
                return i;
            }
        }
    }

    /**
     * Calls the first public method, inherited ones included, whose name matches, without checking
     * parameter types. With overloads, the choice therefore follows getMethods order. Wrong
     * arguments, or an exception thrown by the target method, are caught and give null, the same
     * result as a void method or a missing name.
     */
    public static Object invokeMethod(Object target, String methodName, Object... args) {
        if (target == null) {
            Logger.warn(true, TAG, "invoke object", methodName, "failed");
            return null;
        }
        try {
            Method[] methods = target.getClass().getMethods();
            int length = methods.length;
            Method method = null;
            int i = 0;
            while (true) {
                if (i < length) {
                    Method candidate = methods[i];
                    if (candidate != null && ValueUtil.isEqualString(candidate.getName(), methodName)) {
                        method = candidate;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            if (method != null) {
                return method.invoke(target, args);
            }
            Logger.warn(true, TAG, "invoke object", methodName, "failed");
            return null;
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | SecurityException unused) {
            Logger.error(true, TAG, "invoke object", methodName, "failed");
            return null;
        }
    }

    /**
     * Only ActivityNotFoundException is caught; other exceptions from startActivity reach the
     * caller.
     */
    public static void startActivitySafe(String tag, Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger.error(false, "true", tag, "context or intent is null.");
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Logger.error(false, "true", tag, "startActivity failed.");
        }
    }
}
