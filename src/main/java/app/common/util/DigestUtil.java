/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns URL-safe Base64 with padding and no line
 * breaks, so the 32 digest bytes become 44 characters.
 */
package app.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.log2.Logger;

public class DigestUtil {
    public static final String TAG = DigestUtil.class.getSimpleName();

    /**
     * 对字符串计算sha256摘要并返回URL安全的Base64字符串
     * @param str 待计算摘要的串
     * @return Base64字符串
     */
    public static String sha256Base64(String str) {
        if (str == null) {
            return null;
        }
        byte[] data = null;
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            data = sha256.digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            Logger.logError(false, TAG, "Algorithm not found");
        }
        // Null input or a missing SHA-256 provider yields null instead of an exception.
        if (data == null || data.length == 0) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
