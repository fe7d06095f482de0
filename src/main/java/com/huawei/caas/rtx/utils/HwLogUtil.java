/*
 * Wraps UspLog so that every tag gets the prefix "HIRTX:". It also masks user IDs in two ways:
 * through a UspLog filter registered for the userId key, and through a helper that shortens an ID
 * before it is put into a message.
 */
package com.huawei.caas.rtx.utils;

import android.text.TextUtils;

import com.huawei.usp.UspLog;

public final class HwLogUtil {
    public static final int LOG_MASK_MARK_LENGTH = 64;
    public static final int LOG_MASK_SPLIT_COMMA = 32768;
    public static final int LOG_MASK_START_INDEX = 5;
    public static final String LOG_MASK_USER_ID = "userId";
    public static final String SPLIT_CHAR = ":";
    public static final String TAG = "HIRTX";
    public static final int USER_ID_PRINT_BITS = 4;

    public static void d(String tag, String info) {
        UspLog.d("HIRTX:" + tag, info);
    }

    public static void w(String tag, String info) {
        UspLog.w("HIRTX:" + tag, info);
    }

    public static void i(String tag, String info) {
        UspLog.i("HIRTX:" + tag, info);
    }

    public static void e(String tag, String info) {
        UspLog.e("HIRTX:" + tag, info);
    }

    public static void setLogMask() {
        // The filter lives inside UspLog, so it does not affect what getMaskedUserId returns.
        UspLog.addFilter(LOG_MASK_USER_ID, 0, LOG_MASK_START_INDEX, LOG_MASK_MARK_LENGTH, LOG_MASK_SPLIT_COMMA);
    }

    public static String getMaskedUserId(String userId) {
        // Keeps only the last four characters, so "abcdef123" gives "f123". A null or empty ID, or
        // one of four characters or fewer, returns "****", so a short ID is never shown whole.
        if (TextUtils.isEmpty(userId) || userId.length() <= 4) {
            return "****";
        }
        return userId.substring(userId.length() - 4);
    }
}
