/*
 * Formats a time range with DateUtils.formatDateRange. When the device uses 12-hour time under a
 * simplified Chinese locale, it swaps one string from basic_normal_12_time for the string at the
 * same index in basic_china_time.
 */
package app.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.huawei.belderel.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Time format utils
 */
public class TimeFormatUtils extends DateUtils {
    /**
     * format the time range
     *
     * @param context  context
     * @param res      Formatter
     * @param startUtc startUtc
     * @param endUtc   endUtc
     * @param flags    flags
     * @return formatTimeRange
     */
    public static String formatTimeRange(Context context, Formatter res, long startUtc, long endUtc, int flags) {
        String timeRange = DateUtils.formatDateRange(context, res, startUtc, endUtc, flags, null).toString();
        // Text in 24-hour format is returned as is, without reading the arrays.
        if (DateFormat.is24HourFormat(context)) {
            return timeRange;
        }
        Locale locale = Locale.getDefault();
        Resources resources = context.getResources();
        String[] basicNormal = resources.getStringArray(R.array.basic_normal_12_time);
        String[] basicChina = resources.getStringArray(R.array.basic_china_time);
        // The default locale must equal zh_CN or zh-Hans-CN exactly; other Chinese locales keep
        // the original text.
        if (Locale.SIMPLIFIED_CHINESE.equals(locale) || Locale.forLanguageTag("zh-Hans-CN").equals(locale)) {
            for (int i = 0; i < basicNormal.length; i++) {
                // Only the first index whose string occurs is used, though replace swaps every
                // occurrence of that string; basic_china_time needs at least as many entries as
                // basic_normal_12_time.
                if (timeRange.contains(basicNormal[i])) {
                    return timeRange.replace(basicNormal[i], basicChina[i]);
                }
            }
        }
        return timeRange;
    }
}
