package com.huawei.caas.messages.aidl.common;

import android.os.Build;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * use to get SecureRandom
 *
 */
public class SecureRandomFactory {
    public static final String TAG = "SecureRandomFactory";

    /**
     * use to get SecureRandom, falling back to the default one if no strong instance exists
     *
     * @return SecureRandom
     */
    public static SecureRandom getSecureRandom() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            // getInstanceStrong throws NoSuchAlgorithmException when no strong algorithm is
            // configured. In that case the default SecureRandom is used. A new instance is created
            // on every call.
            return SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            return new SecureRandom();
        }
    }
}
