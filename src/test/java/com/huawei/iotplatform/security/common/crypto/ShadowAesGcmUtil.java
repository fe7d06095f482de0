package com.huawei.iotplatform.security.common.crypto;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Plain Java stand-in (the JDK's AES/GCM, 128-bit tag) for the absent native library behind AesGcmUtil. The
 * argument order is the one its caller AesGcmCipher uses: data, additional data (may be null), key, IV. The
 * output is the cipher text with the tag; null on any failure (a wrong key or a changed text).
 */
@Implements(AesGcmUtil.class)
public class ShadowAesGcmUtil {
    @Implementation
    protected static byte[] aesGcmEncrypt(byte[] data, byte[] aad, byte[] key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, aad, key, iv);
    }

    @Implementation
    protected static byte[] aesGcmDecrypt(byte[] data, byte[] aad, byte[] key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, data, aad, key, iv);
    }

    private static byte[] run(int mode, byte[] data, byte[] aad, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            if (aad != null) {
                cipher.updateAAD(aad);
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
