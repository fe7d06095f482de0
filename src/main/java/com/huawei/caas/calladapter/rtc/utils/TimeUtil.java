package com.huawei.caas.calladapter.rtc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The type Time util.
 *
 */
public class TimeUtil {
    /**
     * Ten hours, which is 36,000,000 ms and fits in int arithmetic.
     */
    public static final long DURATION_TIME = 1000 * 60 * 60 * 10;

    /**
     * get ExpireTime
     *
     * @return expire time
     */
    public static String getExpireTime() {
        // Formatted in UTC so that the literal 'Z' matches the stamp.
        SimpleDateFormat intlDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        intlDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return intlDateFormat.format(new Date(System.currentTimeMillis() + DURATION_TIME));
    }
}
