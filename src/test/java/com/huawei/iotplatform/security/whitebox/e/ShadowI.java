package com.huawei.iotplatform.security.whitebox.e;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Plain Java stand-in for the absent white-box library (libsecurityi) behind the native bridge I. It holds no key
 * of the library: its device key is 32 random bytes made once per run (f), kept as they are (ra and db hand their
 * input back), and e encrypts the data with the JDK's AES under the key given (ECB, no padding, as the 16-byte
 * inputs of AppUtils.initKey and SecretKeyHelper need); null on a wrong size.
 */
@Implements(I.class)
public class ShadowI {
    private static final byte[] DEVICE_KEY = new byte[32];

    static {
        new SecureRandom().nextBytes(DEVICE_KEY);
    }

    @Implementation
    protected static byte[] f() {
        return DEVICE_KEY.clone();
    }

    @Implementation
    protected static byte[] ra(byte[] input) {
        return input == null ? null : input.clone();
    }

    @Implementation
    protected static byte[] db(byte[] input) {
        return input == null ? null : input.clone();
    }

    @Implementation
    protected static byte[] e(int type, byte[] firstInput, byte[] secondInput) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(firstInput, "AES"));
            return cipher.doFinal(secondInput);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
