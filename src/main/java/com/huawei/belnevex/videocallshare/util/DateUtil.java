/*
 * Turns a call-log timestamp into a relative label by checking time buckets from finest to
 * coarsest against the current local time. The buckets are within a minute, within an hour, same
 * day, previous day and same year, and the first one that matches picks the label. The small
 * comparison helpers each take the event time and a reference time.
 */
package com.huawei.belnevex.videocallshare.util;

import android.content.Context;
import android.text.format.DateUtils;

import app.common.ui.util.AppEnvironment;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.common.BaseApplication;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public class DateUtil {
    public static final long ONE = 1L;
    public static DateTimeFormatter sYearFormatter = DateTimeFormatter.ofPattern("yyyy/M/d");
    public static DateTimeFormatter sDayFormatter = DateTimeFormatter.ofPattern("M/d");
    public static DateTimeFormatter sTimeFormatter = DateTimeFormatter.ofPattern("HH:mm");

    /**
     * isAfter is used rather than a range check, so any time later than one hour before endTime
     * counts, including times after endTime.
     */
    public static boolean isInOneHour(LocalDateTime someTime, LocalDateTime endTime) {
        return someTime.isAfter(endTime.minusHours(ONE));
    }

    public static boolean isInOneMinutes(LocalDateTime someTime, LocalDateTime endTime) {
        return someTime.isAfter(endTime.minusMinutes(ONE));
    }

    /**
     * Compares calendar dates only: 23:59 and 00:01 on the same date give 0 days.
     */
    public static boolean isToday(LocalDateTime someTime, LocalDateTime endTime) {
        LocalDate end = LocalDate.from(endTime);
        LocalDate start = LocalDate.from(someTime);
        return start.until(end, ChronoUnit.DAYS) == 0;
    }

    public static boolean isTodayYear(LocalDateTime someTime, LocalDateTime endTime) {
        return someTime.getYear() == endTime.getYear();
    }

    /**
     * True when the event's date is exactly one calendar day before endTime's date, whatever the
     * clock times are.
     */
    public static boolean isYesterday(LocalDateTime someTime, LocalDateTime endTime) {
        LocalDate end = LocalDate.from(endTime);
        LocalDate start = LocalDate.from(someTime);
        return start.until(end, ChronoUnit.DAYS) == 1;
    }

    /**
     * The order of checks matters. An event at 23:50 seen at 00:10 the next day is one calendar
     * day back, but the hour bucket catches it first and shows "20 minutes ago". An event at 5:30
     * seen at 5:42 shows 12 minutes ago.
     */
    public static String showCallLogTime(long dateTaken) {
        LocalDateTime someTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(dateTaken),
            ZoneId.systemDefault());
        LocalDateTime nowTime = LocalDateTime.now();
        Context context = BaseApplication.sContext;
        // Timestamps in the future also land here, because they are after now minus one minute.
        if (isInOneMinutes(someTime, nowTime)) {
            return AppEnvironment.getString2(R.string.text_just);
        }
        if (isInOneHour(someTime, nowTime)) {
            int value = Math.toIntExact(someTime.until(nowTime, ChronoUnit.MINUTES));
            return AppEnvironment.getQuantityString(R.plurals.text_minutes_ago, value, value);
        }
        if (isToday(someTime, nowTime)) {
            return DateUtils.formatDateTime(context, dateTaken, DateUtils.FORMAT_SHOW_TIME);
        }
        if (isYesterday(someTime, nowTime)) {
            return AppEnvironment.getString2(R.string.text_yesterday);
        }
        if (isTodayYear(someTime, nowTime)) {
            return DateUtils.formatDateTime(context, dateTaken, DateUtils.FORMAT_NUMERIC_DATE);
        }
        return DateUtils.formatDateTime(context, dateTaken, DateUtils.FORMAT_NUMERIC_DATE
            | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_NOON_MIDNIGHT
            | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);
    }
}
