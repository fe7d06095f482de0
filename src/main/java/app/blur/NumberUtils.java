/*
 * Parses, formats and computes numbers. The parse methods return 0 for malformed text rather than
 * throw. formatPlayCount scales a count to units of ten thousand and prints it with one decimal
 * below 10 or as a whole number from 10 up, and formatPlayTimes puts that text into a string
 * resource. Every format goes through formatWith, which uses the shared DecimalFormat instances
 * under one lock. calculate and divide route float and double arithmetic through BigDecimal.
 */
package app.blur;

import android.content.Context;

import com.huawei.belderel.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {
    public static final String TAG = "Ya";
    /**
     * English symbols keep '.' as the decimal separator whatever the device locale is.
     */
    public static final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
    public static final DecimalFormat oneDecimalFormat = new DecimalFormat("##0.0", symbols);
    public static final DecimalFormat integerFormat = new DecimalFormat("##0", symbols);
    /**
     * DecimalFormat is not synchronized, so formatWith holds this lock while either shared format
     * is in use.
     */
    public static final Object lock = new Object();

    /**
     * Integer.parseInt throws NumberFormatException for null as well, so null input also yields 0;
     * parseLong behaves the same way.
     */
    public static int parseInt(String src) {
        int result = 0;
        try {
            result = Integer.parseInt(src);
        } catch (NumberFormatException e2) {
            LogUtil.logInfo(TAG, "NumberFormatException occurred.");
        }
        return result;
    }

    public static long parseLong(String src) {
        long result = 0;
        try {
            result = Long.parseLong(src);
        } catch (NumberFormatException e2) {
            LogUtil.logInfo(TAG, "NumberFormatException occurred.");
        }
        return result;
    }

    public static String formatPlayCount(long count) {
        String ret = "0";
        // A count of zero or below keeps "0".
        if (count > 0) {
            // Example: 500 gives 0.05, which is raised to 0.1, so any positive count shows at
            // least "0.1"; 25000 gives 2.5 and prints "2.5"; 150000 gives 15.0, which reaches the
            // integer branch and prints "15".
            float num = ((float) count) / 10000.0f;
            if (num < 0.1f) {
                num = 0.1f;
            }
            if (num < 10.0f) {
                ret = formatWith(oneDecimalFormat, num);
            } else {
                ret = formatWith(integerFormat, num);
            }
        }
        return ret;
    }

    public static String formatPlayTimes(Context context, String count) {
        long numCount = 0;
        try {
            numCount = Long.parseLong(count);
        } catch (NumberFormatException e) {
            LogUtil.logInfo(TAG, "The string does not have the appropriate format.times：" + numCount);
        }
        // Without a context or resources, the bare formatted number is returned.
        if (context != null && context.getResources() != null) {
            return context.getResources().getString(R.string.audio_play_times, formatPlayCount(numCount));
        }
        return formatPlayCount(numCount);
    }

    public static String formatWith(DecimalFormat decimalFormat, float num) {
        String ret = "0";
        synchronized (lock) {
            try {
                ret = decimalFormat.format((double) num);
            } catch (ArithmeticException e) {
                LogUtil.logInfo(TAG, "An exceptional arithmetic condition has occurred in NumberUtils");
            }
        }
        return ret;
    }

    public static float calculate(float num1, float num2, char operator) {
        // new BigDecimal(float) keeps the exact binary value and throws NumberFormatException for
        // NaN or infinity; isEqual shares both behaviours.
        BigDecimal bigDecimal1 = new BigDecimal(num1);
        BigDecimal bigDecimal2 = new BigDecimal(num2);
        BigDecimal result = new BigDecimal(0);
        // The operator is matched by char code: 43 '+', 45 '-', 42 '*', 47 '/'. Any other char
        // leaves the result at zero, so 0.0 is returned.
        if (operator == 43) {
            result = bigDecimal1.add(bigDecimal2);
        } else if (operator != 45) {
            if (operator == 42) {
                result = bigDecimal1.multiply(bigDecimal2);
            } else if (operator == 47) {
                // Keeps 2 decimal places with rounding mode 6, HALF_EVEN, so calculate(1, 3, '/')
                // is 0.33; a zero divisor throws ArithmeticException.
                result = bigDecimal1.divide(bigDecimal2, 2, 6);
            }
        } else {
            result = bigDecimal1.subtract(bigDecimal2);
        }
        float resultFloat = 0.0f;
        if (result != null) {
            resultFloat = result.floatValue();
        }
        return resultFloat;
    }

    public static boolean isEqual(float num1, float num2) {
        BigDecimal bigDecimal1 = new BigDecimal(num1);
        BigDecimal bigDecimal2 = new BigDecimal(num2);
        // compareTo ignores scale, so only the numeric values decide equality.
        return bigDecimal1.compareTo(bigDecimal2) == 0;
    }

    /**
     * A negative scale returns 0. Double.toString keeps 0.1 as decimal 0.1. Rounding is HALF_UP
     * (4), so divide(2, 3, 2) is 0.67. A zero divisor throws ArithmeticException.
     */
    public static double divide(double val1, double val2, int scale) {
        int round = scale;
        double d = 0.0d;
        if (round < 0) {
            return d;
        }
        BigDecimal num1 = new BigDecimal(Double.toString(val1));
        return num1.divide(new BigDecimal(Double.toString(val2)), round, 4).doubleValue();
    }

}
