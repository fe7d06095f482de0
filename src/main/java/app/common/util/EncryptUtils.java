/*
 * Produces random material for keys. getSecureRandom picks a SecureRandom source, and both
 * generateAesKey and generateRandomBytes draw from it. Neither caller checks that source for null,
 * so a failed lookup of the strong instance reaches them.
 */
package app.common.util;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import android.os.Build;

import app.log2.Logger;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class EncryptUtils {
    public static final String TAG = "p";

    /**
     * Sets the library's Bouncy Castle flag and then branches on it. When the flag reads true, the
     * library's generator is returned. Otherwise the platform's strong instance is returned, or
     * null if none is available.
     */
    public static SecureRandom getSecureRandom() {
        Logger.info(false, "EncryptUtil", "setBouncycastleFlag: ", true);
        EncryptUtil.setBouncycastleFlag(true);
        SecureRandom secureRandom = null;
        if (!EncryptUtil.isBouncycastleFlag()) {
            try {
                int sdkInt = Build.VERSION.SDK_INT;
                secureRandom = SecureRandom.getInstanceStrong();
            } catch (NoSuchAlgorithmException e) {
                new StringBuilder().append("SecurityComp10200303: ").append("EncryptUtil").toString();
            }
        } else {
            secureRandom = EncryptUtil.genSecureRandom();
        }
        return secureRandom;
    }

    /**
     * 产生对称密钥
     *
     * @return 生成密钥
     */
    public static byte[] generateAesKey() {
        try {
            SecureRandom secureRandom = getSecureRandom();
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // 128 bits yields a 16-byte encoded key. If AES is not available, an empty array is
            // returned instead.
            keyGenerator.init(128, secureRandom);
            SecretKey secretKey = keyGenerator.generateKey();
            return secretKey.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            Logger.error(false, TAG, "genKey error");
            return new byte[0];
        }
    }

    /**
     * 生成指定长度的随机数
     *
     * @param size 长度
     */
    public static byte[] generateRandomBytes(int size) {
        // Accepts 0 to 4096 inclusive. A size of 0 gives an empty array, while -1 or 4097 give
        // null.
        if (size < 0 || size > 4096) {
            Logger.error(false, TAG, "size out of range");
            return null;
        }
        byte[] keyBytes = new byte[size];
        SecureRandom secureRandom = getSecureRandom();
        secureRandom.nextBytes(keyBytes);
        return keyBytes;
    }
}
