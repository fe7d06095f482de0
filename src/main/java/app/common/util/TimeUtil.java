/*
 * Turns a millisecond timestamp into a message-time label whose form depends on how recent it is:
 * a full date for an earlier year, month and day for before this week, a today or yesterday
 * string, or else the weekday name. formatMessageTime compares years produced by formatTime,
 * computes this week's start, then tries isToday before isYesterday. Every time text comes from
 * formatTimeInLocale, which reads the locale of the app context.
 */
package app.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.huawei.belderel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

/**
 * Time util class
 */
public class TimeUtil {
    public static final String TAG = TimeUtil.class.getSimpleName();

    /**
     * Convert time
     * @param time time to be converted
     * @param context Context
     * @return String
     */
    public static String formatMessageTime(long time, Context context) {
        if (context == null) {
            return "";
        }
        String dateStr;
        long curTime = System.currentTimeMillis();
        String inputYear = formatTime(time, "yyyy");
        String currentYear = formatTime(curTime, "yyyy");
        // An empty year becomes "0", which parses and is below any current year, so the full date
        // form is chosen.
        if (TextUtils.isEmpty(inputYear)) {
            inputYear = "0";
        }
        long cur;
        long pre;
        try {
            cur = Long.parseLong(currentYear);
            pre = Long.parseLong(inputYear);
        } catch (NumberFormatException number) {
            Logger.error(true, TAG, "getMessageTime exception");
            return "";
        }
        // Only an earlier calendar year gets the full date, even a message from minutes before New
        // Year; a later year falls through to the week checks.
        if (cur > pre) {
            dateStr = formatTimeInLocale(time, "yyyy-MM-dd HH:mm");
        } else {
            Date date = new Date(System.currentTimeMillis());
            // Weeks start on Sunday. The weekday is moved and the time of day is cleared,
            // so the boundary is this week's Sunday at local midnight.
            Calendar firstDayOfWeekend = Calendar.getInstance();
            firstDayOfWeekend.setFirstDayOfWeek(Calendar.SUNDAY);
            firstDayOfWeekend.setTime(date);
            // On a Sunday this leaves the date unchanged, so the boundary becomes today's
            // midnight.
            firstDayOfWeekend.set(Calendar.DAY_OF_WEEK, firstDayOfWeekend.getFirstDayOfWeek());
            firstDayOfWeekend.set(Calendar.HOUR_OF_DAY, 0);
            firstDayOfWeekend.set(Calendar.MINUTE, 0);
            firstDayOfWeekend.set(Calendar.SECOND, 0);
            firstDayOfWeekend.set(Calendar.MILLISECOND, 0);
            // Optional.of never yields empty, so the boundary timestamp is always taken from the
            // calendar.
            Optional<Date> firstDateOfWeekend = Optional.of(firstDayOfWeekend.getTime());
            long firstDateOfWeekendTimeStamp = 0L;
            boolean isWeekBefore = false;
            if (firstDateOfWeekend.isPresent()) {
                firstDateOfWeekendTimeStamp = firstDateOfWeekend.get().getTime();
            }
            // Times strictly before the week boundary get the month-day form.
            isWeekBefore = firstDateOfWeekendTimeStamp > time;
            if (isWeekBefore) {
                dateStr = formatTimeInLocale(time, "MM-dd HH:mm");
            } else if (isToday(time)) {
                dateStr = String.format(Locale.ROOT,
                    AppEnvironment.getString2(R.string.aircleaner_today_time_stamp), formatTimeInLocale(time, "HH:mm"));
            } else if (isYesterday(time)) {
                dateStr = String.format(Locale.ROOT,
                    AppEnvironment.getString2(R.string.aircleaner_yesterday_time_stamp), formatTimeInLocale(time, "HH:mm"));
            } else {
                // What remains is earlier this week but before yesterday; for example, a Monday
                // message viewed on Thursday shows the full standalone weekday name plus the time.
                Calendar calendar = Calendar.getInstance();
                Date dateTimes = new Date(time);
                calendar.setTime(dateTimes);
                String week = DateFormat.format("cccc", calendar).toString();
                dateStr = week + " " + formatTimeInLocale(time, "HH:mm");
            }
        }
        return dateStr;
    }

    /**
     * check today's message
     * @param timeModel  timeModel
     * @return boolean
     */
    private static boolean isToday(long timeModel) {
        boolean isToday = false;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // There is no upper bound, so any time from today's local midnight onward counts as today.
        if (timeModel >= calendar.getTime().getTime()) {
            isToday = true;
        }
        return isToday;
    }

    /**
     * check yesterday's message
     * @param timeModel  timeModel
     * @return boolean
     */
    private static boolean isYesterday(long timeModel) {
        boolean isYesterday = false;
        Calendar calendar = Calendar.getInstance();
        // The day is subtracted before the time is cleared, giving yesterday's midnight;
        // Calendar.add rolls across month and year boundaries.
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (timeModel >= calendar.getTime().getTime()) {
            isYesterday = true;
        }
        return isYesterday;
    }

    /**
     * format timeStamp
     *
     * @param timeStamp timeStamp
     * @param format    format
     * @return time String
     */
    public static String formatTime(long timeStamp, String format) {
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        Date date = new Date(timeStamp);
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.ROOT);
        return dateFormat.format(date);
    }

    /**
     * format timeStamp
     *
     * @param timeStamp timeStamp
     * @param format    format only 12H or 24H
     * @return time format
     */
    public static String formatTimeInLocale(long timeStamp, String format) {
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        Date date = new Date(timeStamp);
        // Requires AppEnvironment.appContext to be set, since it is dereferenced directly.
        Locale locale = AppEnvironment.appContext.getResources().getConfiguration().locale;
        // For an Arabic UI language a time-only pattern gives a short time, and other patterns
        // are formatted in the Arabic locale so the date is kept.
        if (ValueUtil.isEqualString(locale.getLanguage(), "ar")) {
            Locale locale2 = new Locale("ar", "AR");
            java.text.DateFormat dateFormat2 = "HH:mm".equals(format)
                ? java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, locale2)
                : new SimpleDateFormat(format, locale2);
            return dateFormat2.format(date);
        }
        // Other languages format the pattern in Locale.ROOT exactly as given, so "HH:mm" stays
        // 24-hour.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.ROOT);
        return dateFormat.format(date);
    }
}
