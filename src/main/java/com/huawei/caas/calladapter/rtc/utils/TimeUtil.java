package com.huawei.caas.calladapter.rtc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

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
        // Formatted in the device's default time zone; 'Z' is only a literal.
        SimpleDateFormat intlDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        return intlDateFormat.format(new Date(System.currentTimeMillis() + DURATION_TIME));
    }
}
