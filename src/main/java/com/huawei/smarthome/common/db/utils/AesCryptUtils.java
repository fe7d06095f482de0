/*
 * Stores one shared AES key and uses it to encrypt and decrypt strings. initAesKey loads the key
 * into sKeys through getAesKey, and each encrypt or decrypt call checks it first. On first use,
 * getAesKey creates a wrapped key and saves it under "ske". It then unwraps that value using the
 * stored "last_id" and the default UUID. Each encryption makes a random IV and random key, and
 * both travel in the output as hex in front of the Base64 ciphertext. cleanKey drops the loaded
 * key so that the next call reloads it.
 */
package com.huawei.smarthome.common.db.utils;

import android.text.TextUtils;
import android.util.Base64;

import app.crypto.AesCipher;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.ByteScrambler;
import app.common.util.EncryptUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * AES加解密的工具类
 *
 */
@SuppressWarnings("PMD.AvoidThrowingRawExceptionTypes")
public class AesCryptUtils {
    public static final String TAG = "AesCryptUtils";

    public static final int EMPTY_LENGTH = 0;

    /**
     * 内部向量（IV）的长度
     */
    public static final int IV_LENGTH = 32;

    /**
     * 密钥的长度
     */
    public static final int ORIGINAL_LENGTH = IV_LENGTH;

    /**
     * IV数组被截取的索引
     */
    public static final int STRING_FIRST_INDEX = 0;

    /**
     * 复制密钥的起点
     */
    public static final int SRC_POS = 0;

    /**
     * 复制密钥的目标起点
     */
    public static final int DEST_POS = 0;

    /**
     * 空密钥长度
     */
    public static final int SKE_EMPTY_BYTE_LENGTH = 0;

    /**
     * 随机长度
     */
    public static final int RANDOM_LENGTH = 16;

    /**
     * Guards the writes to sKeys in initAesKey and cleanKey.
     */
    public static final Object LOCK = new Object();

    /**
     * Key shared by every encrypt and decrypt call. It is null or empty until loaded, and volatile
     * so that a key loaded by one thread is seen by the others.
     */
    public static volatile byte[] sKeys;

    static {
        // Runs once when the class loads, before any key can be fetched.
        AppUtils.initKey();
    }

    /**
     * 加密
     *
     * @param str 待加密字符串
     * @return 加密后的字符串
     */
    public static String aesEncrypt(String str) {
        // Empty input gives null, while a key that cannot be loaded gives "", so callers can tell
        // the two apart.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (!initAesKey()) {
            return "";
        }
        return aesEncryptMethod(str);
    }

    /**
     * 这是AES的加密
     *
     * @param str 待加密字符串
     * @return 加密后的字符串
     */
    public static String aesEncryptMethod(String str) {
        try {
            // A fresh IV and key are drawn on every call, so the same plaintext encrypts
            // differently each time.
            SecureRandom sr = EncryptUtils.getSecureRandom();
            byte[] iv = new byte[RANDOM_LENGTH];
            sr.nextBytes(iv);
            byte[] key = new byte[RANDOM_LENGTH];
            sr.nextBytes(key);
            // The per-message key is the random key encrypted with sKeys under iv.
            // aesDecryptMethod repeats this same call on the values parsed from the string to
            // rebuild it.
            byte[] ivKey = AesCipher.encrypt(key, sKeys, iv);
            // The second cipher argument is the first 16 bytes of SHA-256 over iv. It can be
            // recomputed from iv, so it is not stored. A digest of 16 bytes or fewer aborts with
            // "".
            byte[] hmac256 = AppUtils.sha256(iv);
            if (hmac256 == null || hmac256.length <= RANDOM_LENGTH) {
                return "";
            }
            byte[] hmac = new byte[RANDOM_LENGTH];
            System.arraycopy(hmac256, SRC_POS, hmac, DEST_POS, hmac.length);
            String inputHex = AesCipher.encryptBase64(str, ivKey, hmac);
            String ivHex = AppUtils.bytesToHex(iv);
            String keyHex = AppUtils.bytesToHex(key);
            // Layout is the iv hex, then the key hex, then the Base64 text. aesDecryptMethod reads
            // the first 32 characters and the next 32 characters as the two hex fields.
            return String.format(Locale.ENGLISH, "%s%s%s", ivHex, keyHex, inputHex);
        } catch (IllegalArgumentException exception) {
            Logger.logError(true, TAG, "IllegalArgumentException");
        } catch (ArrayIndexOutOfBoundsException exception) {
            Logger.logError(true, TAG, "ArrayIndexOutOfBoundsException");
        } catch (IllegalStateException exception) {
            Logger.logError(true, TAG, "IllegalStateException");
        }
        // Reached only after one of the caught exceptions, and returns null rather than "".
        return null;
    }

    /**
     * 解密
     *
     * @param str 待解密AES字符串
     * @return 解密后的字符串
     */
    public static String aesDecrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // A string of 64 characters or fewer has nothing left after the two 32-character hex
        // fields, so it returns "" before any key is loaded.
        if (str.length() <= (IV_LENGTH + ORIGINAL_LENGTH)) {
            return "";
        }
        if (!initAesKey()) {
            return "";
        }
        return aesDecryptMethod(str);
    }

    /**
     * 解密
     *
     * @param str 待解密字符串
     * @return 解密后的字符串
     */
    public static String aesDecryptMethod(String str) {
        if (TextUtils.isEmpty(str)) {
            Logger.logError(false, TAG, "input is wrong");
            return null;
        }
        try {
            // Characters 0–31 hold the iv hex, 32–63 hold the key hex, and the rest is the Base64
            // ciphertext.
            String ivString = str.substring(STRING_FIRST_INDEX, IV_LENGTH);
            byte[] iv = AppUtils.hexToBytes(ivString);
            String ivKeyString = str.substring(IV_LENGTH, IV_LENGTH + ORIGINAL_LENGTH);
            byte[] ivKey = AesCipher.encrypt(AppUtils.hexToBytes(ivKeyString), sKeys, iv);
            String input = str.substring(IV_LENGTH + ORIGINAL_LENGTH);
            byte[] hmac256 = AppUtils.sha256(iv);
            if (hmac256 == null || hmac256.length <= RANDOM_LENGTH) {
                return "";
            }
            byte[] hmac = new byte[RANDOM_LENGTH];
            System.arraycopy(hmac256, SRC_POS, hmac, DEST_POS, hmac.length);
            return AesCipher.decryptBase64(input, ivKey, hmac);
        } catch (ArrayIndexOutOfBoundsException exception) {
            Logger.logError(true, TAG, "ArrayIndexOutOfBoundsException");
        } catch (IllegalArgumentException exception) {
            Logger.logError(true, TAG, "IllegalArgumentException");
        } catch (IllegalStateException exception) {
            Logger.logError(true, TAG, "IllegalStateException");
        } catch (StringIndexOutOfBoundsException exception) {
            Logger.logError(true, TAG, "StringIndexOutOfBoundsException");
        }
        return null;
    }

    /**
     * 初始化AES密钥
     *
     * @return 是否初始化成功
     */
    public static boolean initAesKey() {
        // Reads the volatile field once, so that the checks and the result use the same array even
        // if cleanKey runs at the same time.
        byte[] keys = sKeys;
        if ((keys == null) || (keys.length == SKE_EMPTY_BYTE_LENGTH)) {
            Logger.logDebug(true, TAG, "Init AesKey !");
            synchronized (LOCK) {
                // An empty result is stored too, which means the next call sees it as missing and
                // tries again.
                keys = sKeys = getAesKey();
            }
        }
        if ((keys == null) || (keys.length == SKE_EMPTY_BYTE_LENGTH)) {
            Logger.logDebug(true, TAG, "Init AesKey Failed!");
            return false;
        }
        return true;
    }

    /**
     * 销毁密钥key
     */
    public static void cleanKey() {
        synchronized (LOCK) {
            // After this, the next initAesKey call reloads the key through getAesKey.
            sKeys = null;
        }
    }

    /**
     * 获取AES密钥，本地没有保存时先生成并保存
     *
     * @return 密钥，失败时为空数组
     */
    public static byte[] getAesKey() {
        // When nothing is stored under "ske", new wrapped material is created and saved. The
        // unwrap step below then runs on either the stored or the new value.
        String skeString = DataBaseApiBase.getInternalStorage("ske");
        if (TextUtils.isEmpty(skeString)) {
            Logger.logInfo(true, TAG, "get ske from WB");
            /*
             * 生成随机密钥
             */
            byte[] key1 = EncryptUtils.generateAesKey();
            byte[] key2 = EncryptUtils.generateAesKey();
            if (key1 == null || key1.length == EMPTY_LENGTH || key2 == null || key2.length == EMPTY_LENGTH) {
                skeString = null;
            } else {
                /*获取主密钥*/
                byte[] key = AppUtils.getKeyBytes();
                if (key == null || key.length == EMPTY_LENGTH) {
                    skeString = null;
                } else {
                    // The master key from AppUtils is passed through ByteScrambler before it is
                    // used to wrap the two keys.
                    byte[] tempKey = ByteScrambler.decode(key);
                    // dst holds key1 followed by key2, so its length is key1.length + key2.length.
                    byte[] dst = new byte[key1.length + key2.length];
                    System.arraycopy(key1, SRC_POS, dst, DEST_POS, key1.length);
                    System.arraycopy(key2, SRC_POS, dst, key1.length, key2.length);

                    byte[] iv = AppUtils.randomBytes(RANDOM_LENGTH);
                    byte[] rawKey = AesCipher.aes128Encrypt(dst, tempKey, iv);
                    if (rawKey == null || rawKey.length == 0) {
                        skeString = null;
                    } else {
                        // Saved form is the hex of the 16-byte iv followed by the Base64 of the
                        // encrypted dst.
                        skeString = AppUtils.bytesToHex(iv) + Base64.encodeToString(rawKey, Base64.DEFAULT);
                    }
                }
            }
            if (TextUtils.isEmpty(skeString)) {
                Logger.logInfo(true, TAG, "ske is empty");
                // After a failure nothing is saved, so a later call generates again.
                return new byte[SKE_EMPTY_BYTE_LENGTH];
            }
            DataBaseApiBase.setInternalStorage("ske", skeString);
        }
        String userId = DataBaseApiBase.getInternalStorage("last_id");
        String ivString = DataBaseApiBase.getDefaultUuid();
        AppEnvironment.isAvailable();
        // Without a stored "last_id" the result is an empty array, even when "ske" exists.
        if (TextUtils.isEmpty(userId)) {
            Logger.logInfo(true, TAG, "user id is empty");
            return new byte[SKE_EMPTY_BYTE_LENGTH];
        }
        return AppUtils.decryptData(skeString, ivString, userId);
    }
}
