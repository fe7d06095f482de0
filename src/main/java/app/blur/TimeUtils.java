package app.blur;

import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;

import com.huawei.belderel.R;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class TimeUtils {

    public static long lastClickTime = 0;

    public static long lastRequestTime = 0;

    public static boolean enabled = false;

    /**
     * The time is recorded even when a click is rejected, so taps closer than 300 ms keep failing.
     * For taps at 0, 200 and 400 ms, both later taps are rejected.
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
     * Returns true when fewer than the given milliseconds have passed since the previous call. The
     * call time is stored either way. The toast is shown only when an app context exists.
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
     * The duration is in seconds, for example 3725 gives "01:02:05". Hours do not wrap, so 90000
     * gives "25:00:00". Locale.ENGLISH keeps the digits ASCII.
     */
    public static String formatDuration(int duration) {
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * Reads "yyyyMMddHHmmss" as local time in the device's default zone and returns epoch
     * milliseconds. Null or empty input gives 0. Malformed text throws DateTimeParseException.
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
}
