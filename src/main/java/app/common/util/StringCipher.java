/*
 * Encrypts strings to lower-case hex and decrypts them back with AesCipher, using a key that
 * KeyProvider supplies as Base64. Both directions zero the input bytes and the decoded key right
 * after use through wipe. Both return an empty string for empty input.
 */
package app.common.util;

import android.text.TextUtils;
import android.util.Base64;

import app.common.CommonUtils;
import app.log2.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class StringCipher {
    public static final String TAG = "c";

    public static void wipe(byte[] ba) {
        if (ba == null) {
            return;
        }
        Arrays.fill(ba, (byte) 0);
    }

    public static String encrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] src = ValueUtil.toUtf8Bytes(str);
        byte[] key = Base64.decode(KeyProvider.getKey(), 2);
        // Offsets of 0 use the whole plaintext and key. The output carries a random IV, so the
        // same string gives different hex on each call.
        byte[] ba = AesCipher.aesCrypt(src, 0, key, 0, 1);
        wipe(src);
        wipe(key);
        return CommonUtils.bytesToHexLower(ba);
    }

    public static String decrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] src = CommonUtils.hexToBytes(str);
        byte[] key = Base64.decode(KeyProvider.getKey(), 2);
        // A failed decryption yields an empty array, which turns into an empty string.
        byte[] ba = AesCipher.aesDecrypt(src, 0, key, 0);
        wipe(src);
        wipe(key);
        try {
            return new String(ba, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(true, TAG, "decrypt UnsupportedEncodingException");
            return "";
        }
    }
}
