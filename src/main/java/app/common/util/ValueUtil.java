/*
 * Null-tolerant helpers for strings, lists, number parsing and byte-size limits. Parsers log a
 * failure and fall back to a default instead of throwing, and the size checks compare byte lengths
 * against fixed megabyte caps, with a larger cap when the app is debuggable.
 */
package app.common.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import app.common.CommonUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

public class ValueUtil {
    public static final String TAG = ValueUtil.class.getSimpleName();

    /**
     * 2 MiB, 2,097,152 bytes, used when the app is not debuggable.
     */
    private static final int MAX_SMS_BYTES_BUSINESS = 2 * 1024 * 1024;
    /**
     * 5 MiB, 5,242,880 bytes, used when the app context is debuggable.
     */
    private static final int MAX_SMS_BYTES_DEBUG = 5 * 1024 * 1024;
    /**
     * 6 MiB, 6,291,456 bytes, a fixed cap that ignores the build type.
     */
    private static final int MAX_MST_BYTES = 6 * 1024 * 1024;

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank, since trim strips every character up to U+0020.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEqualString(String str1, String str2) {
           return str1 == null ? str2 == null : str1.equals(str2);
         }

    /**
     * Measures UTF-8 bytes, not chars: a Chinese character is one char but three bytes, so about
     * 700,000 of them exceed the 2 MiB cap.
     */
    public static boolean isTooManyChars(String char16String) {
        if (TextUtils.isEmpty(char16String)) {
            return false;
        }
        try {
            byte[] bytes = char16String.getBytes("UTF-8");
            return isTooLargeBytes(bytes);
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            Logger.logError(true, "isTooManyChar UnsupportedEncodingException");
            return false;
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric input and for values outside the long range, since
     * Long.parseLong throws NumberFormatException in each case.
     */
    public static long toLong(String str) {
        long l = 0L;
        try {
            l = Long.parseLong(str);
        } catch (NumberFormatException numberFormatException) {
            Logger.logInfo(false, TAG, "toLong NumberFormatException");
        }
        return l;
    }

    public static boolean isTooLargeBytes(byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        int maxSmsBytes = CommonUtils.isDebuggable(AppEnvironment.appContext) ? MAX_SMS_BYTES_DEBUG : MAX_SMS_BYTES_BUSINESS;
        return bytes.length > maxSmsBytes;
    }

    public static boolean isBytesOverLimit(byte[] data) {
        if (data == null) {
            return false;
        }
        return data.length > MAX_MST_BYTES;
    }

    public static byte[] toUtf8Bytes(String str) {
        if (str != null) {
            try {
                return str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                throw new IllegalStateException("UTF-8: " + unsupportedEncodingException);
            }
        }
        return GeneralUtils.emptyBytes();
    }

    public static int toInt(String str, int defaultValue) {
        int result = defaultValue;
        try {
            result = Integer.parseInt(str);
        } catch (NumberFormatException numberFormatException) {
            Logger.logInfo(false, TAG, "toInt NumberFormatException");
        }
        return result;
    }

    /**
     * Parses the object's toString, so Integer 42 or the string "42" gives 42, while Double 4.2
     * ("4.2") fails parsing and gives 0.
     */
    public static <E> int toIntObject(E object) {
        if (object == null) {
            return 0;
        }

        return toInt(object.toString(), 0);
    }

    /**
     * Returns an empty string for bounds that would make substring throw; ("abcdef", 2, 4) gives
     * "cd", while ("abc", 1, 5) gives "".
     */
    public static String safeSubstring(String str, int start, int end) {
        if (str == null) {
            return "";
        } else if (start < 0) {
            return "";
        } else if (end > str.length()) {
            return "";
        } else if (end - start < 0) {
            return "";
        }
        return str.substring(start, end);
    }

    public static int safeIndexOf(String origin, String target) {
        // Null or empty input on either side returns 0; otherwise the result is the first index,
        // or -1 when target is absent.
        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(target)) {
            return 0;
        }
        return origin.indexOf(target);
    }
}
