// Stand-in for Huawei SecurityBase's EncryptUtil (a vendor SDK with no served package): the secure
// random source. With the BouncyCastle flag set the SDK seeds its own DRBG; this stand-in answers
// the platform's strong SecureRandom in both cases, or the default one when no strong algorithm
// exists.
package com.huawei.secure.android.common.encrypt.utils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class EncryptUtil {
    private static boolean bouncycastleFlag;

    public static void setBouncycastleFlag(boolean flag) {
        bouncycastleFlag = flag;
    }

    public static boolean isBouncycastleFlag() {
        return bouncycastleFlag;
    }

    public static SecureRandom genSecureRandom() {
        try {
            return SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            return new SecureRandom();
        }
    }
}
