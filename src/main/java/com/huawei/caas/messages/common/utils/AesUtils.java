/*
 * Provides AES helpers that create random keys, keep one key in shared preferences for up to seven
 * days, and encrypt or decrypt whole files. An encrypted file holds a random IV in its first
 * twelve bytes, followed by the cipher stream. decryptFile can only read such a file when given
 * the key that encryptFile used. SecurityUtils builds each cipher and streams the data, and each
 * file method returns false on failure instead of throwing.
 */
package com.huawei.caas.messages.common.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.common.utils.SecurityUtils;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesUtils {

    public static final int AES_IV_LENGTH = 12;
    public static final int AES_KEY_SIZE = 128;
    public static final int READ_BUFFER_LOG = 128;
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. getAesKey replaces the
     * stored key once it is older than this.
     */
    public static final long AES_KEY_INTERVAL = 7 * 24 * 60 * 60 * 1000L;
    public static final String AES_KEY_ALGORITHM = "AES";

    public static final String TAG = AesUtils.class.getSimpleName();
    /**
     * Encryptions are serialized with each other and decryptions with each other, but one
     * encryption and one decryption can run at the same time.
     */
    public static final Object ENCRYPT_LOCK = new Object();
    public static final Object DECRYPT_LOCK = new Object();

    /**
     * 生成指定长度的aes key,以Base64编码返回,失败返回null.
     *
     * @param keySize aes key长度
     */
    public static String generateAesKey(int keySize) {
        String aesKey;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(AES_KEY_ALGORITHM);
            keyGenerator.init(keySize);
            SecretKey secretKey = keyGenerator.generateKey();
            byte[] key = secretKey.getEncoded();
            // A 128-bit key is 16 bytes, which encodes to 22 characters here because padding and
            // line breaks are suppressed.
            aesKey = Base64.encodeToString(key, Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            aesKey = null;
        }

        return aesKey;
    }

    public static boolean encryptFile(String src, String dst, String key) {
        if (!FileUtils.isFileExists(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        try (FileInputStream fist = new FileInputStream(src);
            FileOutputStream fost = new FileOutputStream(dst)) {
            // Each file gets a fresh random IV, written unencrypted before the ciphertext so
            // decryption can rebuild the same cipher.
            byte[] iv = SecurityUtils.RandomUtil.random(AES_IV_LENGTH);
            Cipher cipher = SecurityUtils.getCipher(key, Cipher.ENCRYPT_MODE, iv);
            if (cipher == null) {
                return false;
            }
            // 加密文件开头保存IV
            fost.write(iv);
            synchronized (ENCRYPT_LOCK) {
                SecurityUtils.crypt(fist, fost, cipher);
            }
            return true;
        } catch (IOException ex) {
        } catch (IllegalBlockSizeException ex) {
        } catch (BadPaddingException ex) {
        } catch (IllegalArgumentException ex) {
        } catch (Exception ex) {
        }

        return false;
    }

    public static boolean decryptFile(String src, String dst, String key) {
        if (!FileUtils.isFileExists(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        // Only decryption creates the destination's parent directory, and only when the
        // destination does not exist yet.
        if (!FileUtils.isFileExists(dst)) {
            CommonUtils.safeCreateFileDir(FileUtils.getFileDirectory(dst));
        }

        try (FileInputStream fist = new FileInputStream(src);
            FileOutputStream fost = new FileOutputStream(dst)){
            // 读取文件开头的IV
            byte[] iv = new byte[AES_IV_LENGTH];
            // A source with fewer than 12 bytes is too short to hold the IV header, so it was not
            // written by encryptFile.
            if (fist.read(iv) != AES_IV_LENGTH) {
                return false;
            }
            Cipher cipher = SecurityUtils.getCipher(key, Cipher.DECRYPT_MODE, iv);
            if (cipher == null) {
                return false;
            }
            synchronized (DECRYPT_LOCK) {
                SecurityUtils.crypt(fist, fost, cipher);
            }

            return true;
        } catch (IOException ex) {
        } catch (IllegalBlockSizeException ex) {
        } catch (BadPaddingException ex) {
            // Bad padding usually means a wrong key or corrupt data. This is the only failure that
            // reads the source's leading bytes before returning false.
            doBadPaddingException(src);
        } catch (IllegalArgumentException ex) {
        } catch (Exception ex) {
        }

        return false;
    }

    public static void doBadPaddingException(String file) {
        try (FileInputStream inputStream = new FileInputStream(file)) {
            byte[] chiperData = new byte[READ_BUFFER_LOG];
            if (inputStream.read(chiperData) != -1) {
                Arrays.toString(chiperData);
            }
        } catch (IOException e) {
        }
    }

    /**
     * 获取保存的aes key,没有或已过期则重新生成,并保存.
     *
     * @return String aes key
     */
    public static String getAesKey(Context pContext) {
        long aesKeyTime = SharedPreferencesUtils.getMtsAesKeyTime(pContext);
        String aesKey = SharedPreferencesUtils.getMtsAesKey(pContext);
        long nowMillis = System.currentTimeMillis();

        // The key is replaced when none is stored, no timestamp is saved, the clock reads earlier
        // than the saved time, or the interval has passed. For example, a key saved 8 days ago is
        // more than 604,800,000 ms old and is regenerated.
        if (TextUtils.equals(aesKey, "") || aesKeyTime == 0 || nowMillis < aesKeyTime
                || (nowMillis - aesKeyTime > AES_KEY_INTERVAL)) {
            aesKey = generateAesKey(AES_KEY_SIZE);
            // The key and the current time are saved together, so the key's age is measured from
            // this moment.
            SharedPreferencesUtils.saveMtsAesKey(pContext, aesKey, nowMillis);
        }

        return aesKey;
    }
}
