/*
 * Hands out a SecureRandom, preferring the platform's strong instance from Android O onward and
 * falling back to the default constructor on older releases or when no strong algorithm exists.
 */
package com.huawei.caas.common.security;

import android.os.Build;

import com.huawei.caas.common.utils.HwLogUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SecureRandomFactory {
    public static final String TAG = "SecureRandomFactory";

    public static SecureRandom getSecureRandom() {
        final int version = Build.VERSION.SDK_INT;
        // getInstanceStrong is called only at API level 26 and above.
        if (version < Build.VERSION_CODES.O) {
            return new SecureRandom();
        }
        try {
            return SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            HwLogUtil.e(TAG, "SecureRandom getInstanceStrong NoSuchAlgorithmException", true);
            return new SecureRandom();
        }
    }
}
