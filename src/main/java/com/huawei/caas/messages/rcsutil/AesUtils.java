/*
 * Encrypts and decrypts files with AES in GCM mode using Base64-encoded keys, and keeps one such
 * key in shared preferences, encrypted by CaasSecurityManager, replacing it once it is older than
 * seven days. getAesKey supplies the key string, and encryptFile and decryptFile turn it into a
 * Cipher through getNewCipher and toKey. encryptFile writes a fresh random 12-byte IV ahead of the
 * ciphertext, and decryptFile reads those 12 bytes back before building its cipher, so both depend
 * on that file layout. Both stream the body through crypt in 1024-byte chunks and report any
 * failure by returning false rather than throwing.
 */
package com.huawei.caas.messages.rcsutil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.messages.aidl.common.SecureRandomFactory;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.usp.UspLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static final String TAG = "AesUtils";

    /**
     * Chunk size crypt reads with; only a read that fills it exactly is passed to update.
     */
    public static final int READ_BUFFER_LEN = 1024;

    public static final String AES_KEY_ALGORITHM = "AES";

    public static final int AES_KEY_SIZE = 128;

    public static final String CAAS_KEY_PATTERN_AES_GCM_PKCS5PADDING =
            "AES/GCM/NoPadding";

    /**
     * IV length in bytes; encryptFile writes exactly this many bytes before the ciphertext and
     * decryptFile reads the same count back, so files written with another value would not
     * decrypt.
     */
    public static final int AES_IV_LENGTH = 12;

    /**
     * Key lifetime in milliseconds: 7 * 24 * 3600 * 1000 = 604,800,000, computed as a long because
     * the last factor is 1000L.
     */
    public static final long AES_KEY_INTERVAL = 7 * 24 * 3600 * 1000L;

    public static boolean encryptFile(String sourceFile, String encryptFile,
            String aesKey) {
        if (!FileUtils.isFileExists(sourceFile) || TextUtils.isEmpty(encryptFile)) {
            UspLog.e(TAG, "srcFile or destPath is not exists when encrypt file.");
            return false;
        }

        if (TextUtils.isEmpty(aesKey)) {
            UspLog.e(TAG, "aesKey is null when encrypt file.");
            return false;
        }

        // A new random IV is drawn on every call, so two files encrypted with the same key get
        // different IVs.
        byte[] iv = RandomUtil.random(AES_IV_LENGTH);

        Cipher cipher = getNewCipher(aesKey, Cipher.ENCRYPT_MODE, iv);
        if (cipher == null) {
            UspLog.e(TAG, "Some error happenning when encrypt file.");
            return false;
        }

        // The IV is stored in front of the encrypted content.
        try (FileInputStream fileInputStream = new FileInputStream(sourceFile);
                FileOutputStream fileOutputStream = new FileOutputStream(encryptFile)) {
            fileOutputStream.write(iv);
            crypt(fileInputStream, fileOutputStream, cipher);
        } catch (IOException e) {
            UspLog.e(TAG, "IOException occured when crypt file.");
            return false;
        } catch (IllegalBlockSizeException e) {
            UspLog.e(TAG, "encryptFile IllegalBlockSizeException");
            return false;
        } catch (BadPaddingException e) {
            UspLog.e(TAG, "encryptFile BadPaddingException");
            return false;
        }
        return true;
    }

    public static boolean decryptFile(String sourceFile, String decryptFile,
            String aesKey) {
        if (!FileUtils.isFileExists(sourceFile) || TextUtils.isEmpty(decryptFile)) {
            UspLog.e(TAG, "srcFile or destFile is not exists when decrypt file.");
            return false;
        }

        if (TextUtils.isEmpty(aesKey)) {
            UspLog.e(TAG, "aesKey is null when decrypt file.");
            return false;
        }

        try (FileInputStream fileInputStream = new FileInputStream(sourceFile);
                FileOutputStream fileOutputStream = new FileOutputStream(decryptFile)) {
            byte[] decryptIv = new byte[AES_IV_LENGTH];
            // A file shorter than 12 bytes returns false here without logging, after the output
            // stream above has already created or truncated the destination file.
            if (fileInputStream.read(decryptIv) != AES_IV_LENGTH) {
                return false;
            }
            // The cipher can only be built once the IV prefix has been read, so here it is created
            // inside the try block; the stream now sits at the first ciphertext byte, which is
            // where crypt continues reading.
            Cipher cipher = getNewCipher(aesKey, Cipher.DECRYPT_MODE, decryptIv);
            if (cipher == null) {
                UspLog.e(TAG, "Some error happenning when encrypt file.");
                return false;
            }
            crypt(fileInputStream, fileOutputStream, cipher);
        } catch (IOException e) {
            UspLog.e(TAG, "IOException occured when crypt file.");
            return false;
        } catch (IllegalBlockSizeException e) {
            UspLog.e(TAG, "crypt IllegalBlockSizeException");
            return false;
        } catch (BadPaddingException e) {
            UspLog.e(TAG, "crypt BadPaddingException");
            return false;
        }
        return true;
    }

    /**
     * Builds a cipher initialised for cryptMode with the Base64 key and the given IV, returning
     * null when toKey gives no key or any of the caught checked exceptions occurs, so callers only
     * need a null check.
     */
    public static Cipher getNewCipher(String key, int cryptMode,
                byte[] iv) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(CAAS_KEY_PATTERN_AES_GCM_PKCS5PADDING);
            SecretKey secretKey = toKey(key);
            if (secretKey == null) {
                UspLog.e(TAG, "Get secretKey error.");
                return null;
            }
            SecretKey keySpec = new SecretKeySpec(secretKey.getEncoded(),
                    AES_KEY_ALGORITHM);
            IvParameterSpec gcmParameterSpec = new IvParameterSpec(iv);
            cipher.init(cryptMode, keySpec, gcmParameterSpec);
            return cipher;
        } catch (NoSuchAlgorithmException e) {
            UspLog.e(TAG, "getNewCipher NoSuchAlgorithmException");
        } catch (InvalidKeyException e) {
            UspLog.e(TAG, "getNewCipher InvalidKeyException");
        } catch (NoSuchPaddingException e) {
            UspLog.e(TAG, "getNewCipher NoSuchPaddingException");
        } catch (InvalidAlgorithmParameterException e) {
            UspLog.e(TAG, "getNewCipher InvalidAlgorithmParameterException");
        }
        return null;
    }

    /**
     * num is the key size in bits; with AES_KEY_SIZE of 128 the 16 key bytes encode to 22 Base64
     * characters with no padding or line breaks. Returns null if no AES key generator is
     * available.
     */
    public static String generateAesKey(int num) {
        KeyGenerator kg;
        String strKey = null;
        try {
            kg = KeyGenerator.getInstance(AES_KEY_ALGORITHM);
            kg.init(num);
            SecretKey secretKey = kg.generateKey();
            strKey = Base64.encodeToString(secretKey.getEncoded(),
                    Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            UspLog.e(TAG, "No Such AlgorithmException");
        }
        return strKey;
    }

    private static class RandomUtil {
        public RandomUtil() {
        }

        /**
         * Returns a new array of len bytes filled from the SecureRandom supplied by
         * SecureRandomFactory.
         */
        public static byte[] random(int len) {
            SecureRandom secureRandom = SecureRandomFactory.getSecureRandom();
            byte[] nonce = new byte[len];
            secureRandom.nextBytes(nonce);
            return nonce;
        }
    }

    /**
     * Streams input through cipher into output without closing either stream; the caller owns
     * both.
     */
    public static void crypt(InputStream input, OutputStream output,
            Cipher cipher)
            throws IOException, IllegalBlockSizeException, BadPaddingException {
        byte[] buffer = new byte[READ_BUFFER_LEN];
        int len = 0;
        boolean isEnd = true;
        while (isEnd) {
            len = input.read(buffer);
            // Only a read that fills all 1024 bytes goes through update; the first shorter read,
            // including -1 at end of stream, ends the loop. For a 2500-byte input, two full chunks
            // are updated and the third read of 452 bytes is handed to doFinal below.
            if (len == READ_BUFFER_LEN) {
                byte[] opBytes = cipher.update(buffer);
                output.write(opBytes);
            } else {
                isEnd = false;
            }
        }
        byte[] opBytes;
        // len is -1 or 0 when the input ended exactly on a chunk boundary, for example at 2048
        // bytes, so doFinal then runs with no further data.
        if (len > 0) {
            opBytes = cipher.doFinal(buffer, 0, len);
        } else {
            opBytes = cipher.doFinal();
        }
        output.write(opBytes);
    }

    /**
     * Decodes the Base64 key string into an AES key spec of whatever length the decoded bytes
     * have; a wrong length only surfaces later as InvalidKeyException when getNewCipher
     * initialises the cipher.
     */
    public static SecretKey toKey(String aesKey) {
        if (aesKey == null || aesKey.length() == 0) {
            UspLog.e(TAG, " aesKey is null or length is zero");
            return null;
        }
        byte[] ivBytes = Base64.decode(aesKey, Base64.DEFAULT);
        return new SecretKeySpec(ivBytes, 0, ivBytes.length, AES_KEY_ALGORITHM);
    }

    public static String getAesKey(Context context) {
        //if the value of mtsAesKeyTime is zero, that is generating a new aesKey.
        long mtsAesKeyTime = SharedPreferencesUtils.getMtsAesKeyTime(context);
        // The stored key is kept encrypted and is decrypted on every call.
        String aesKey = CaasSecurityManager.decrypt(
                SharedPreferencesUtils.getMtsAesKey(context));
        long nowTime = System.currentTimeMillis();
        // A new key is generated when the decrypted key equals the empty string, no time was
        // saved, the saved time lies in the future, or more than 604,800,000 ms have passed; for
        // example, saved at 1,000 with now at 604,801,001 gives a difference of 604,800,001, which
        // regenerates.
        if (TextUtils.equals(aesKey, "") || mtsAesKeyTime == 0 || (nowTime < mtsAesKeyTime)
            || ((nowTime - mtsAesKeyTime) > AES_KEY_INTERVAL)) {
            aesKey = AesUtils.generateAesKey(AES_KEY_SIZE);
            String encryptAesKey = CaasSecurityManager.encrypt(aesKey);
            // The new key is saved encrypted together with nowTime, so the following calls measure
            // its age from this moment.
            SharedPreferencesUtils.saveMtsAesKey(context, encryptAesKey, nowTime);
        }
        return aesKey;
    }
}
