package com.huawei.belnevex.videocallshare.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.common.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextUtil
 */
public class TextUtil {
    public static final String TAG = TextUtil.class.getSimpleName();

    /**
     * Matches exactly one ASCII letter; it is applied to one character at a time when a nick name
     * holds no Chinese character.
     */
    public static final String ENGLISH_CHARACTER_REGULAR = "[a-zA-Z]";

    public static final String CHINA_PHONE_PREFIX = "+86";

    /**
     * A negated class that matches every character outside U+4E00 to U+9FA5. Replacing its matches
     * with "" therefore keeps only those Chinese characters.
     */
    public static final String CHINESE_CHARACTER_REGULAR = "[^\u4E00-\u9FA5]";

    public static final int LIST_INIT_SIZE = 0;

    /**
     * 40869 and 19968 are 0x9FA5 and 0x4E00, the same bounds as the Chinese patterns in this
     * class.
     */
    public static final int LARGER_CHINESE_TEXT_NUMBER = 40869;

    public static final int SMALL_CHINESE_TEXT_NUMBER = 19968;

    public static final Pattern CHINESE_PATTERN = Pattern.compile("[\\u4E00-\\u9FA5]");

    public static final int NICK_NAME_LEAST_LENGTH = 1;

    public static final int NICK_NAME_MAX_LENGTH = 15;

    /**
     * Generic collection to transform
     *
     * @param object, class
     * @param <T> Generic type
     * @return List<T> T list
     */
    public static <T> List<T> convertObjToList(Object object, Class<T> clazz) {
        // A new list is always returned. It is empty when object is not a List or clazz is null.
        List<T> listOfT = new ArrayList<>(LIST_INIT_SIZE);
        if (object instanceof List<?> && clazz != null) {
            for (Object obj : (List<?>) object) {
                // clazz.cast throws ClassCastException for an element of another type. Null
                // elements pass through as null.
                listOfT.add(clazz.cast(obj));
            }
        }
        return listOfT;
    }

    /**
     * get a specified element from the list
     *
     * @param list the list may be empty
     * @param index the index of the element that you want
     * @param <T> the type param of list
     * @return element of the list, it may be nothing in it
     */
    public static <T> Optional<T> getElementByPosition(final List<T> list, final int index) {
        if (isEmpty(list)) {
            return Optional.empty();
        }
        // Negative or too large indexes give an empty Optional.
        if (index >= 0 && index < list.size()) {
            // A null element at a valid index makes Optional.of throw NullPointerException.
            return Optional.of(list.get(index));
        }
        return Optional.empty();
    }

    /**
     * check whether the list is empty
     * @param list List
     * @return boolean is empty
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * remove prefix of phone number
     *
     * @param number number raw string
     * @return string number
     */
    public static String removePrefix(String number) {
        String result = number;
        if (result != null) {
            int index = result.indexOf(CHINA_PHONE_PREFIX);
            if (index == 0) {
                result = result.substring(CHINA_PHONE_PREFIX.length());
            }
        }
        return result;
    }

    /**
     * concat china phone number prefix
     *
     * @param number, phone number
     * @return concat china phone number
     */
    public static String concatChinaPhoneNumber(String number) {
        // Null gives "" rather than the bare prefix. The number is trimmed first, so " 123 "
        // becomes "+86123".
        return number != null ? new StringBuilder(CHINA_PHONE_PREFIX).
                append(number.trim()).toString() : "";
    }

    /**
     * get nick name content for display
     *
     * @param nickName, nick name
     * @return the nick name will show
     */
    public static String getShowNickNameContent(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return "";
        }
        // Only the Chinese characters are kept, and the last of them is returned. For example, "Li
        // 小明" keeps "小明" and returns "明".
        String displayName = nickName.replaceAll(CHINESE_CHARACTER_REGULAR, "");
        if (!TextUtils.isEmpty(displayName)) {
            int point = displayName.length() - 1;
            return displayName.substring(point);
        }
        // With no Chinese character, the name is scanned backwards down to index 0 for an ASCII
        // letter, so "Tom" gives "m". If none is found, "" is returned.
        for (int i = nickName.length() - 1; i >= 0; i--) {
            String content = String.valueOf(nickName.charAt(i));
            Pattern pattern = Pattern.compile(ENGLISH_CHARACTER_REGULAR);
            Matcher matcher = pattern.matcher(content);
            if (matcher.matches()) {
                return content;
            }
        }
        return "";
    }

    /**
     * if is chinese character or not
     *
     * @param character, character
     * @return true or false
     */
    public static boolean isChineseChar(char character) {
        return CHINESE_PATTERN.matcher(String.valueOf(character)).find();
    }

    /**
     * check the common id is valid or not.
     *
     * @param commId the common id that want to check valid.
     * @return is valid or not.
     */
    public static boolean isCommIdValid(String commId) {
        // Only the length is checked, and it must be exactly 14 characters; the content is not
        // checked.
        return commId != null && commId.length() == 14;
    }

    /**
     * get call total time text by type
     *
     * @param mType     calling total time type
     * @param iHour     hour
     * @param iMinute   minute
     * @param iSecond   second
     * @return calling info
     */
    public static String getTimeStrFromParam(int mType, int iHour, int iMinute, int iSecond) {
        // mType is a bit sum: 4 adds hours, 2 adds minutes and 1 adds seconds, as built by
        // secondToTime. 0 or any value outside 1 to 7 returns "". Strings come from
        // BaseApplication.sContext.
        String content = "";
        Context context = BaseApplication.sContext;
        Resources resources = context.getResources();
        switch (mType) {
            case 2:
                content = resources.getString(R.string.one_param,
                        resources.getQuantityString(R.plurals.minute, iMinute, iMinute));
                break;
            case 3:
                content = resources.getString(R.string.two_param,
                        resources.getQuantityString(R.plurals.minute, iMinute, iMinute),
                        resources.getQuantityString(R.plurals.second, iSecond, iSecond));
                break;
            case 4:
                content = resources.getString(R.string.one_param,
                        resources.getQuantityString(R.plurals.hour, iHour, iHour));
                break;
            case 5:
                content = resources.getString(R.string.two_param,
                        resources.getQuantityString(R.plurals.hour, iHour, iHour),
                        resources.getQuantityString(R.plurals.second, iSecond, iSecond));
                break;
            case 6:
                content = resources.getString(R.string.two_param,
                        resources.getQuantityString(R.plurals.hour, iHour, iHour),
                        resources.getQuantityString(R.plurals.minute, iMinute, iMinute));
                break;
            case 7:
                content = resources.getString(R.string.three_param,
                        resources.getQuantityString(R.plurals.hour, iHour, iHour),
                        resources.getQuantityString(R.plurals.minute, iMinute, iMinute),
                        resources.getQuantityString(R.plurals.second, iSecond, iSecond));
                break;
            case 1:
                content = resources.getString(R.string.one_param,
                        resources.getQuantityString(R.plurals.second, iSecond, iSecond));
                break;
            default:
                break;
        }
        return content;
    }

    /**
     * timeStampToTime, time stamp trans to string
     * <p>
     * format is like "yyyy-MM-dd HH:mm:ss"
     *
     * @param timeStamp, time stamp
     * @param format, time format
     * @return time string
     */
    public static String timeStampToTime(long timeStamp, String format) {
        SimpleDateFormat formator;
        try {
            // An invalid pattern is logged and gives "" instead of an exception.
            formator = new SimpleDateFormat(format, Locale.getDefault());
        } catch (IllegalArgumentException ex) {
            LogUtil.error(TAG, "timeStampToTime error:IllegalArgumentException");
            return "";
        }
        return formator.format(timeStamp);
    }

    /**
     * format last call records format: today display exact time, beyond display date
     *
     * @param duration call time stamp
     * @return calculated format
     */
    public static String formateCallRecordTime(long duration) {
        String format;
        // isToday compares against the device's current date. A call at 14:05 today shows "14:05",
        // while one on 7 March of another day shows "3/07".
        if (DateUtils.isToday(duration)) {
            format = "HH:mm";
        } else {
            format = "M/dd";
        }
        return timeStampToTime(duration, format);
    }

    /**
     * format all info format: "yyyy-MM-dd HH:mm:ss"
     *
     * @param duration call time stamp
     * @return calculated format
     */
    public static String formateAllInfoTime(long duration) {
        String format = "yyyy-MM-dd HH:mm:ss";
        return timeStampToTime(duration, format);
    }

    public static int getFormat(boolean isYearShow) {
        // NO_NOON and NO_MIDNIGHT keep noon and midnight from being written as words. Exactly one
        // of SHOW_YEAR or NO_YEAR is added.
        int mFormat = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_MONTH
                | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT;
        if (isYearShow) {
            mFormat |= DateUtils.FORMAT_SHOW_YEAR;
        } else {
            mFormat |= DateUtils.FORMAT_NO_YEAR;
        }
        return mFormat;
    }

    public static int getHourTimeFormat() {
        return DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT;
    }

    /**
     * timeStampToTime, time stamp trans to string
     *
     * call records display format:
     * 1. today show time
     * 2. before today show date and time
     * @param timeStamp, time stamp, the format is the same as time stamp not "yyyy-MM-dd HH:mm:ss"
     * @param context, activity context
     * @return time string
     */
    public static String timeStampToTime(long timeStamp, Context context) {
        if (context == null) {
            return "";
        }

        Calendar day = Calendar.getInstance();
        int toDay = day.get(Calendar.DAY_OF_MONTH);
        int toMonth = day.get(Calendar.MONTH);
        int toYear = day.get(Calendar.YEAR);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeStamp);
        int timeDay = time.get(Calendar.DAY_OF_MONTH);
        int timeMonth = time.get(Calendar.MONTH);
        int timeYear = time.get(Calendar.YEAR);
        int fromFormat;
        // Calendar fields are compared in the default time zone. Another year shows the year.
        // Another day in this year shows date and time without the year. Today shows the time
        // only.
        if (toYear != timeYear) {
            fromFormat = getFormat(true);
        } else if (toDay - timeDay != 0 || toMonth != timeMonth) {
            fromFormat = getFormat(false);
        } else {
            fromFormat = getHourTimeFormat();
        }

        return DateUtils.formatDateTime(context, timeStamp, fromFormat);
    }

    /**
     * call second transit to time
     *
     * @param second, call second
     * @return formatted time string
     */
    public static String secondToTime(int second) {
        // Zero or negative durations return "".
        if (second <= LIST_INIT_SIZE) {
            return "";
        }

        // minute holds the seconds left after whole hours and is divided by 60 only at the call.
        // For example, 3725 s gives hour 1 and remainder 125, so 2 minutes and 5 seconds, and type
        // 4+2+1 = 7; 3600 s gives type 4 only.
        int hour = second / 3600;
        int minute = second % 3600;
        int type = 0;
        if (hour > 0) {
            type = 4;
        }

        if (minute / 60 > 0) {
            type += 2;
        }

        if (second % 60 > 0) {
            type += 1;
        }

        return getTimeStrFromParam(type, hour, minute / 60, second % 60);
    }

    /**
     * get call time, format is like "yyyyMMddHHmmss"
     *
     * @return call time
     */
    public static String getCallTime() {
        // Always 14 digits in local time: year, month, day, hour, minute and second with no
        // separators.
        return timeStampToTime(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

    /**
     * transit iSecond to call time string.
     *
     * @param iSecond: unit here is s
     * @return formatted time
     */
    public static String secondToCallTime(int iSecond) {
        if (iSecond < 0) {
            return "";
        }

        Context context = BaseApplication.sContext;
        // An hour or more uses the three-field format, so 3725 gives 1, 2, 5. Shorter durations
        // use minutes and seconds, so 125 gives 2, 5. Zero is accepted and gives 0, 0.
        if (iSecond / 3600 >= 1) {
            return context.getString(R.string.call_time_count_format_one,
                    TimeUnit.SECONDS.toHours(iSecond),
                    TimeUnit.SECONDS.toMinutes(iSecond) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.SECONDS.toSeconds(iSecond) % TimeUnit.MINUTES.toSeconds(1));
        } else {
            return context.getString(R.string.call_time_count_format_two,
                    TimeUnit.SECONDS.toMinutes(iSecond),
                    TimeUnit.SECONDS.toSeconds(iSecond) % TimeUnit.MINUTES.toSeconds(1));
        }
    }

    /**
     * check if nick name is avaliable
     * @param mNickName, nick name
     * @return if avaliavle return true, else return false
     */
    public static boolean isNickAvailable(String mNickName) {
        // Length is counted in UTF-16 units, and 1 to 15 are allowed. A name made only of spaces
        // is rejected even when its length is within that range.
        if (TextUtils.isEmpty(mNickName)) {
            return false;
        }
        if (mNickName.length() < NICK_NAME_LEAST_LENGTH) {
            return false;
        }
        if (mNickName.length() > NICK_NAME_MAX_LENGTH) {
            return false;
        }
        if (mNickName.trim().isEmpty()) {
            return false;
        }
        return true;
    }
}
