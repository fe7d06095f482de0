/*
 * Formats a message timestamp for display according to a show-time mode. formatMessageTime first
 * picks an internal type by comparing the message time with the current server time, both in
 * calendars from createCalendar, then maps that type to DateUtils format flags and an optional
 * prefix such as a localized yesterday text or a weekday name from getWeekdayName.
 * TimeFormatUtils.formatTimeRange renders the flags, and when both a flag and a prefix are set the
 * date part of its output is replaced by the prefix.
 */
package chat.media.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.log2.Logger;

import app.common.CommonUtils;

import app.core.util.TimeFormatUtils;

import com.huawei.belnevex.message.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatHelper {
    public static final String TAG = "h";

    /**
     * Internal type codes chosen in the first switch and mapped to format flags and prefixes in
     * the second.
     */
    private static final int TYPE_OTHER_YEAR_MESSAGE = 1;
    private static final int TYPE_TODAY_MESSAGE = 2;
    private static final int TYPE_NORMAL_MESSAGE = 4;
    private static final int TYPE_TIME_JUST = 5;
    private static final int TYPE_YESTERDAY = 7;
    private static final int TYPE_THIS_YEAR = 8;
    private static final int TYPE_YESTERDAY_PRE = 10;
    private static final int TYPE_THIS_YEAR_TIME = 11;
    private static final int TYPE_NORMAL_PRE = 12;
    private static final int TYPE_NOT_DEFINED_PRE = 13;
    private static final int TYPE_TODAY_MESSAGE_PRE = 15;
    private static final int TYPE_NORMAL_MESSAGE_PRE = 16;
    private static final int TYPE_NOT_DEFINED_MESSAGE_PRE = 17;
    private static final int TYPE_NOT_DEFINED_MESSAGE = 19;
    private static final int TYPE_THIS_WEEK_PRE = 20;
    private static final int TYPE_THIS_WEEK_MESSAGE = 21;

    /**
     * format the message time to a display string.
     *
     * @param context context
     * @param time time in millisecond
     * @param showTimeType time show type
     *
     * @return time string
     */
    public static String formatMessageTime(Context context, long time, int showTimeType) {
        // A null context yields an empty string before any calendar work.
        if (context == null) {
            return "";
        }

        Calendar calendarThen = createCalendar();
        calendarThen.setTimeInMillis(time);

        int type;
        switch (showTimeType) {
            // Mode 1 keeps the time of day in every case: today shows time only, yesterday gets
            // the yesterday prefix before date and time, this week a weekday prefix, other days
            // this year date and time, and other years date, year and time.
            case 1: {
                Calendar calendarNow = createCalendar();
                calendarNow.setTimeInMillis(CommonUtils.getServerCurrentTime());
                if (calendarThen.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
                        && calendarThen.get(Calendar.DAY_OF_YEAR) == calendarNow.get(Calendar.DAY_OF_YEAR)) {
                    type = TYPE_TODAY_MESSAGE;
                } else if (calendarThen.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR) && calendarThen
                        .get(Calendar.DAY_OF_YEAR) == (calendarNow.get(Calendar.DAY_OF_YEAR) - 1)) {
                    type = TYPE_YESTERDAY_PRE;
                } else if (calendarThen.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
                        && calendarThen.get(Calendar.DAY_OF_YEAR) != (calendarNow.get(Calendar.DAY_OF_YEAR) - 1)
                        && calendarThen.get(Calendar.WEEK_OF_YEAR) == calendarNow.get(Calendar.WEEK_OF_YEAR)
                        && calendarNow.get(Calendar.DAY_OF_YEAR) - calendarThen.get(Calendar.DAY_OF_YEAR) < 7) {
                    // Example: with now on day 100, a message on day 95 with the same week number
                    // gives this-week; day 92, or a day in a different week number, gives
                    // this-year with date and time.
                    type = TYPE_THIS_WEEK_PRE;
                } else if (calendarThen.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
                        && calendarThen.get(Calendar.DAY_OF_YEAR) != (calendarNow.get(Calendar.DAY_OF_YEAR) - 1)
                        && (calendarThen.get(Calendar.WEEK_OF_YEAR) != calendarNow.get(Calendar.WEEK_OF_YEAR)
                        || calendarNow.get(Calendar.DAY_OF_YEAR) - calendarThen.get(Calendar.DAY_OF_YEAR) >= 7)) {
                    type = TYPE_THIS_YEAR_TIME;
                } else {
                    // Only reached when the years differ, because the three checks above cover
                    // every same-year day.
                    type = TYPE_NORMAL_MESSAGE;
                }
                break;
            }
            // Mode 2 gives shorter labels: today shows time only, yesterday only the yesterday
            // text, days two to six back only a weekday name, older days this year the date, and
            // other years FORMAT_SHOW_YEAR alone.
            case 2: {
                Calendar calendarNow = createCalendar();
                calendarNow.setTimeInMillis(CommonUtils.getServerCurrentTime());

                if (calendarThen.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
                        && calendarThen.get(Calendar.DAY_OF_YEAR) == calendarNow.get(Calendar.DAY_OF_YEAR)) {
                    type = TYPE_TODAY_MESSAGE;
                } else if (calendarThen.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR) && calendarThen
                        .get(Calendar.DAY_OF_YEAR) == (calendarNow.get(Calendar.DAY_OF_YEAR) - 1)) {
                    // check whether is yesterday.
                    type = TYPE_YESTERDAY;
                } else if (calendarThen.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR) && calendarThen
                        .get(Calendar.DAY_OF_YEAR) > (calendarNow.get(Calendar.DAY_OF_YEAR) - 7)) {
                    // With now on day 100, days 94 to 98 land here, while day 93 falls to the
                    // this-year branch because 93 is not greater than 100 - 7.
                    type = TYPE_THIS_WEEK_MESSAGE;
                } else if (calendarThen.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)) {
                    type = TYPE_THIS_YEAR;
                } else {
                    type = TYPE_OTHER_YEAR_MESSAGE;
                }
                break;
            }
            // Modes 3 and 4 skip the comparison and force the year-only or time-only style; any
            // other mode uses date, year, weekday and time.
            case 3:
                type = TYPE_OTHER_YEAR_MESSAGE;
                break;
            case 4:
                type = TYPE_TODAY_MESSAGE;
                break;
            default:
                type = TYPE_NORMAL_MESSAGE_PRE;
                break;
        }

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        List<Object> showInfo = new ArrayList<Object>(10);
        String pre = "";
        // A flag of -1 means no DateUtils formatting; the text is then the prefix alone, which is
        // empty if none was set.
        int flag = -1;
        switch (type) {
            case TYPE_OTHER_YEAR_MESSAGE:
                flag = DateUtils.FORMAT_SHOW_YEAR;
                break;
            case TYPE_TODAY_MESSAGE:
                flag = DateUtils.FORMAT_SHOW_TIME;
                break;
            case TYPE_NORMAL_MESSAGE:
                flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME;
                break;
            case TYPE_TIME_JUST:
                flag = -1;
                pre = context.getResources().getString(com.huawei.belderel.R.string.send_time_just);
                break;
            case TYPE_YESTERDAY:
                flag = -1;
                // Flag -1 makes the result the yesterday text alone, with no time.
                pre = context.getResources().getString(com.huawei.belderel.R.string.yesterday_new);
                break;
            case TYPE_THIS_YEAR:
                flag = DateUtils.FORMAT_SHOW_DATE;
                break;
            case TYPE_YESTERDAY_PRE:
                flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
                pre = context.getResources().getString(com.huawei.belderel.R.string.yesterday_new);
                break;
            case TYPE_THIS_YEAR_TIME:
                flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
                break;
            case TYPE_NORMAL_PRE:
                flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY;
                break;
            case TYPE_NOT_DEFINED_PRE:
                flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY;
                pre = context.getResources().getString(com.huawei.belderel.R.string.yesterday_new);
                break;
            case TYPE_TODAY_MESSAGE_PRE:
                flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY;
                break;
            case TYPE_NORMAL_MESSAGE_PRE:
                flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY
                        | DateUtils.FORMAT_SHOW_TIME;
                break;
            case TYPE_NOT_DEFINED_MESSAGE_PRE:
                flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME;
                pre = context.getResources().getString(com.huawei.belderel.R.string.yesterday_new);
                break;
            case TYPE_NOT_DEFINED_MESSAGE:
                flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME;
                break;
            case TYPE_THIS_WEEK_PRE:
                flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
                // The weekday name of the message day becomes the prefix, replacing the date part
                // while the time is kept.
                pre = getWeekdayName(calendarThen, context);
                break;
            case TYPE_THIS_WEEK_MESSAGE:
                flag = -1;
                // Flag -1 here means the weekday name alone is returned.
                pre = getWeekdayName(calendarThen, context);
                break;
            default:
                break;
        }
        int count = 2;
        showInfo.add(flag);
        showInfo.add(pre);
        if (showInfo.size() < count) {
            return "";
        }

        int dateFlag = -1;
        if (showInfo.get(0) instanceof Integer) {
            dateFlag = (int) showInfo.get(0);
        }

        String beforeText = null;
        if (showInfo.get(1) instanceof String) {
            beforeText = (String) showInfo.get(1);
        }
        String timeText = beforeText;
        count = -1;
        // Three outcomes: a flag with an empty prefix returns the formatted text as is; a flag
        // with a prefix substitutes the prefix for the date part; no flag returns the prefix
        // unchanged, which is empty for types that set none.
        if (dateFlag != count && TextUtils.isEmpty(beforeText)) {
            timeText = TimeFormatUtils.formatTimeRange(context, mFormatter, time, time, dateFlag);
        } else {
            if (dateFlag != count) {
                // replace the date part of the formatted text with the prefix text
                String text = TimeFormatUtils.formatTimeRange(context, mFormatter, time, time, dateFlag);
                mFormatBuilder = new StringBuilder();
                mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
                // The date-only rendering of the same instant is the text looked for in the full
                // rendering; if it does not occur there, the full text comes back unchanged and no
                // prefix appears.
                String dateText = TimeFormatUtils.formatTimeRange(context, mFormatter, time, time,
                        DateUtils.FORMAT_SHOW_DATE);
                // Example: in mode 1 a message from yesterday is rendered with date and time, and
                // the date portion of that text is swapped for the yesterday string, leaving the
                // prefix followed by the time.
                timeText = text.replaceAll(dateText, beforeText);
            } else {
                Logger.info(true, TAG, "getTextFormatTime else branch");
            }
        }
        return timeText;
    }

    /**
     * Returns the localized weekday name for the calendar's DAY_OF_WEEK, or an empty string for a
     * null argument.
     */
    public static String getWeekdayName(Calendar calendar, Context context) {
        if (context == null || calendar == null) {
            return "";
        }
        String weekName = "";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SATURDAY:
                weekName = context.getString(com.huawei.belderel.R.string.message_time_saturday);
                break;
            case Calendar.FRIDAY:
                weekName = context.getString(com.huawei.belderel.R.string.message_time_friday);
                break;
            case Calendar.THURSDAY:
                weekName = context.getString(com.huawei.belderel.R.string.message_time_thursday);
                break;
            case Calendar.WEDNESDAY:
                weekName = context.getString(com.huawei.belderel.R.string.message_time_wednesday);
                break;
            case Calendar.TUESDAY:
                weekName = context.getString(com.huawei.belderel.R.string.message_time_tuesday);
                break;
            case Calendar.MONDAY:
                weekName = context.getString(com.huawei.belderel.R.string.message_time_monday);
                break;
            case Calendar.SUNDAY:
                weekName = context.getString(com.huawei.belderel.R.string.message_time_sunday);
                break;
            default:
                break;
        }
        return weekName;
    }

    /**
     * Both calendars compared in formatMessageTime come from here, so day, week and year checks
     * follow the device default time zone, and WEEK_OF_YEAR follows the default locale's first day
     * of the week.
     */
    public static Calendar createCalendar() {
        return Calendar.getInstance(TimeZone.getDefault());
    }
}
