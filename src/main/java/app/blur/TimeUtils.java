/*
 * Time helpers. They throttle clicks through shared static timestamps, format durations and
 * yyyyMMddHHmmss strings, shift a time by hours, and classify a time against a start and end
 * range.
 */
package app.blur;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.common.ui.util.AppEnvironment;

import com.huawei.belderel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * time工具类
 */
public class TimeUtils {

    /**
     * Last call time of isClickAllowed. isRapidClick keeps its own timestamp, so the two throttles
     * do not affect each other.
     */
    public static long lastClickTime = 0;

    public static long lastRequestTime = 0;

    public static boolean enabled = false;

    /**
     * A call is allowed when at least 300 ms have passed since the previous call. The timestamp is
     * updated even when a call is rejected, so tapping every 200 ms keeps being rejected.
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowed = currentTime - lastClickTime >= 300;
        if (!isAllowed) {
            ToastHelper.showToast(AppEnvironment.appContext.getText(R.string.belnevex_click_too_fast),
                0);
        }
        lastClickTime = currentTime;
        return isAllowed;
    }

    /**
     * Returns true, meaning too rapid, when fewer than the given milliseconds have passed since
     * the last call. The time is recorded either way. The toast is shown only when an app context
     * exists.
     */
    public static boolean isRapidClick(int milliseconds) {
        long currentTime = System.currentTimeMillis();
        boolean result = (currentTime - lastRequestTime) < milliseconds;
        lastRequestTime = currentTime;
        if (AppEnvironment.appContext == null) {
            return result;
        }
        if (result) {
            ToastHelper.showToast(AppEnvironment.appContext.getText(R.string.belnevex_click_too_fast),
                0);
        }
        return result;
    }

    /**
     * Splits seconds into hours, minutes and seconds, for example 3725 gives 01:02:05. Hours do
     * not wrap, so 90000 gives 25:00:00. Locale.ENGLISH keeps the digits ASCII on any device
     * locale.
     */
    public static String formatDuration(int duration) {
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Reads the flag under the TimeUtils class lock, the same lock that setEnabled uses.
     */
    public static synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * Reads 14 digits as a local time in the system default zone and returns epoch milliseconds.
     * Empty input gives 0; malformed input throws DateTimeParseException.
     */
    public static long parseTime(String dateTimeStr) {
        if (TextUtils.isEmpty(dateTimeStr)) {
            return 0;
        }
        LocalDateTime parsedDateTime = LocalDateTime.parse(dateTimeStr, DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        return LocalDateTime.from(parsedDateTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static synchronized void setEnabled(boolean enabled) {
        TimeUtils.enabled = enabled;
    }

    public static final String TAG = "ua";

    /**
     * 获取格式化的时间
     *
     * @param date 时间
     * @return 组合后的时间
     */
    public static String formatTimeHHmm(String date) {
        // Returns "" for empty input, and also when parsing fails. Otherwise it returns the hour
        // and minute of the parsed time as HH:mm.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String time = "";

        try {
            SimpleDateFormat parse =
                    new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            SimpleDateFormat format =
                    new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date parseDate = parse.parse(date);

            time = format.format(parseDate);
        } catch (java.text.ParseException e) {
            LogUtil.logInfo(TAG, "getFormatTime error!");
        }
        return time;
    }

    /**
     * 格式化时间
     *
     * @param context 上下文对象
     * @param date 时间
     * @return 格式化的时间
     */
    public static String formatDateTime(Context context, String date) {
        // Returns a localized month abbreviation and day without the year, as DateUtils produces
        // for the parsed time. Empty input or a parse failure gives "".
        if (context == null || TextUtils.isEmpty(date)) {
            return "";
        }

        String time = "";
        try {
            SimpleDateFormat parseter =
                    new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            Date d = parseter.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);

            time = DateUtils.formatDateTime(context, c.getTimeInMillis(),
                    DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE |
                            DateUtils.FORMAT_ABBREV_MONTH);
        } catch (java.text.ParseException e) {
            LogUtil.logInfo(TAG, "getFormatTime error!");
        }
        return time;
    }

    /**
     * parse   获取的时间 向后流动hour 时间
     *
     * @param time     开始时间
     * @param dataForm 时间格式
     * @param hour     向后流动小时
     * @return 预计时间
     */
    public static String shiftTime(String time, String dataForm, int hour) {
        // Parses and formats with the same pattern. If parsing fails, workDate keeps the current
        // time, so the result is the current time shifted by the given hours.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(dataForm);
        Date workDate = new Date();
        try {
            workDate = simpleDateFormat1.parse(time);
        } catch (ParseException e1) {
            LogUtil.logInfo(TAG, "parse failed");
        }

        // The long multiplier keeps the product from overflowing an int; for example, 1000 hours
        // is 3.6e9 ms. A negative hour shifts the time backwards.
        long millisTime = workDate.getTime() + 3600000L * hour;
        Date newWorkDate = new Date(millisTime);

        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(dataForm);
        return simpleDateFormat2.format(newWorkDate);
    }

    /**
     * 比较当前时间与起始时间、结束时间的关系
     *
     * @param currentTime 当前时间
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @return  1：未开始且不在当天或次日；5：未开始且在当天；6：未开始且在次日；
     *          2：进行中；3：已结束；4：参数无效
     */
    public static int compareTimeRange(String currentTime, String startTime, String endTime) {
        if (TextUtils.isEmpty(currentTime) || TextUtils.isEmpty(startTime) ||
                TextUtils.isEmpty(endTime)) {
            LogUtil.logInfo(TAG, "some param is null");
            return 4;
        }

        // All three strings are compared as text. The result is chronological only when they share
        // one fixed-width format such as yyyyMMddHHmmss, which parseTime below also requires.
        if (startTime.compareTo(endTime) > 0) {
            LogUtil.logInfo(TAG, "invalid time: start is later than end");
            return 4;
        } else if (currentTime.compareTo(startTime) < 0) {
            int day = 6;

            // Current and start times are converted to calendar days in the default zone. Only the
            // calendar day decides between codes 5, 6 and 1, not the hours left.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(TimeUtils.parseTime(currentTime));
            int currentT = calendar.get(Calendar.DAY_OF_YEAR);
            int currentY = calendar.get(Calendar.YEAR);
            int currentMon = calendar.get(Calendar.MONTH);
            int currentD = calendar.get(Calendar.DATE);

            calendar.setTimeInMillis(TimeUtils.parseTime(startTime));
            int startT = calendar.get(Calendar.DAY_OF_YEAR);
            int startY = calendar.get(Calendar.YEAR);

            // The day of year is compared together with the year.
            if (currentY == startY && currentT == startT) {
                day = 5;
            } else if ((currentY == startY && startT - currentT == 1) || (startY - currentY == 1 && startT == 1 &&
                    currentMon == Calendar.DECEMBER && currentD == 31)) {
                day = 6;
            } else {
                day = 1;
            }

            return day;
        } else if ((currentTime.compareTo(startTime) >= 0) && (currentTime.compareTo(endTime) <= 0)) {
            return 2;
        } else {
            return 3;
        }
    }
}
