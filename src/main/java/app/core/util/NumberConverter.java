package app.core.util;

import static app.core.util.TvLogger.logInfo;
import static app.core.util.TvLogger.logWarning;

/**
 * Used for numerical conversion
 */
public final class NumberConverter {
    public static final String TAG = NumberConverter.class.getName();

    /**
     * float to integer
     *
     * @param data float data
     * @return int value
     */
    public static int floatToInt(float data) {
        return Float.valueOf(data).intValue();
    }

    /**
     * double to integer
     *
     * @param data data
     * @return int value
     */
    public static int doubleToInt(double data) {
        return Double.valueOf(data).intValue();
    }

    /**
     * long to integer
     *
     * @param data long data
     * @return int data
     */
    public static int longToInt(long data) {
        return Long.valueOf(data).intValue();
    }

    /**
     * int to string
     *
     * @param data int data
     * @return String value
     */
    public static String intToString(int data) {
        return String.valueOf(data);
    }

    /**
     * double to float
     *
     * @param data double data
     * @return float data
     */
    public static float doubleToFloat(double data) {
        return Double.valueOf(data).floatValue();
    }

    /**
     * parse long safe
     *
     * @param str          data
     * @param defaultValue defaultValue
     * @return long data
     */
    public static long parseLongSafe(String str, long defaultValue) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            logWarning(TAG, "parse string to long error, str=" + str);
            return defaultValue;
        }
    }

    /**
     * Same contract as parseLongSafe for int: null, blank or overflowing text yields defaultValue.
     */
    public static int parseIntSafe(String text, int defaultValue) {
        int result;
        try {
            result = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            logInfo(TAG, "Number format exception.");
            result = defaultValue;
        }
        return result;
    }
}
