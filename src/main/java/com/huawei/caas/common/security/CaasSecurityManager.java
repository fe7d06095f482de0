/*
 * Turns strings into a self-describing cipher text and back using AES/CBC/PKCS7Padding, with keys
 * looked up by alias through getKey. encrypt always uses the UspCfg-derived key and emits the
 * decimal length of the Base64 IV, a pipe, the Base64 IV and then the Base64 body. decrypt and
 * decryptWithKeyStore both parse that layout in decryptWithKey and differ only in which alias they
 * request. Every failure is logged and reported as an empty string rather than as an exception.
 */
package com.huawei.caas.common.security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHisign;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspSys;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts strings with AES in CBC mode.
 */
public class CaasSecurityManager {
    public static final String LOG_TAG = "CaasSecurityManager";

    public static void init(Context context) {
        UspLog.i(LOG_TAG, "init.");
        generateKey();
    }

    public static String encrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            UspLog.e(LOG_TAG, "encrypt plain text is null!");
            return "";
        }
        return encrypt(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Decrypts a cipher text produced by {@link #encrypt(String)}.
     *
     * @param cipherText text in the form "ivLength|iv" followed by the encrypted body
     * @return the plain text, or an empty string on failure
     */
    public static String decrypt(String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            UspLog.e(LOG_TAG, "decrypt cipher text is null!");
            return "";
        }
        return decryptWithKey(cipherText, getKey("com_huawei_caas_key"));
    }

    /**
     * Requires a non-null cipherText, and the public wrappers screen out null and empty input
     * before calling. A null key, a missing pipe, a non-numeric or out-of-range length, bad Base64
     * or a wrong key all end in the empty-string return.
     */
    public static String decryptWithKey(String cipherText, SecretKey key) {
        try {
            if (key == null) {
                UspLog.e(LOG_TAG, "decrypt key is null!");
                return "";
            }

            int headerIndex = cipherText.indexOf("|");
            if (headerIndex == -1) {
                UspLog.e(LOG_TAG, "decrypt get header len fail!");
                return "";
            }
            // A 16-byte AES IV is 24 characters in Base64, so input such as "24|<24 IV
            // chars><body>" gives headerLen 24. A length past the end, or a negative one, makes
            // substring throw StringIndexOutOfBoundsException, which is caught below.
            Integer headerLen = Integer.valueOf(cipherText.substring(0, headerIndex));
            cipherText = cipherText.substring(headerIndex + 1);
            String encSalt = cipherText.substring(0, headerLen);
            String encWord = cipherText.substring(headerLen);

            byte[] salt = Base64.decode(encSalt, Base64.NO_WRAP);
            // A zero length prefix leaves encSalt empty, and that is rejected here before any
            // Cipher is built.
            if (TextUtils.isEmpty(encSalt) || salt == null) {
                UspLog.e(LOG_TAG, "decrypt salt value is null!");
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(salt));
            byte[] result = cipher.doFinal(Base64.decode(encWord, Base64.NO_WRAP));
            return new String(result, StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException |
                BadPaddingException | InvalidKeyException | IllegalBlockSizeException |
                StringIndexOutOfBoundsException | NumberFormatException e) {
            UspLog.e(LOG_TAG, "decrypt failed!");
        } catch (IllegalArgumentException e) {
            UspLog.e(LOG_TAG, "decrypt failed!");
        }
        return "";
    }

    public static String decryptWithKeyStore(String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            UspLog.e(LOG_TAG, "keyStore decrypt cipher text is null!");
            return "";
        }
        UspLog.d(LOG_TAG, "key store decrypt");
        // Uses the AndroidKeyStore alias, which encrypt in this class never uses for encryption.
        return decryptWithKey(cipherText, getKey("com_huawei_caas_key_decrypt"));
    }

    public static String encrypt(byte[] bytes) {
        // An empty array is rejected like null, so encrypt never produces a cipher text for empty
        // input.
        if (bytes == null || bytes.length <= 0) {
            UspLog.e(LOG_TAG, "encrypt bytes is null!");
            return "";
        }
        try {
            SecretKey key = getKey("com_huawei_caas_key");
            if (key == null) {
                UspLog.e(LOG_TAG, "encrypt key is null!");
                return "";
            }

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is passed, so the provider generates a random one, which is read back with
            // getIV. Each call therefore yields a different cipher text for the same input.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            String body = Base64.encodeToString(cipher.doFinal(bytes), Base64.NO_WRAP);
            byte[] salt = cipher.getIV();
            if (salt == null) {
                UspLog.e(LOG_TAG, "iv is null!");
                return "";
            }
            String encSalt = Base64.encodeToString(salt, Base64.NO_WRAP);
            // The decimal IV length comes first so decryptWithKey can split the IV from the body
            // without a fixed width.
            StringBuffer saltLenStr = new StringBuffer(String.valueOf(encSalt.length()));
            return saltLenStr.append("|").append(encSalt).append(body).toString();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException |
                InvalidKeyException | IllegalBlockSizeException e) {
            UspLog.e(LOG_TAG, "encrypt failed!");
        }
        return "";
    }

    public static void generateKey() {
        UspHisign.buildRootFactor(UspSys.getInitialInstanceId());
    }

    public static SecretKey getKey(String keyAlias) {
        SecretKey secretKey = null;
        if ("com_huawei_caas_key_decrypt".equals(keyAlias)) {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // AndroidKeyStore must be loaded, here with a null parameter, before getKey can
                // read entries. A missing alias or a key that is not a secret key leaves secretKey
                // null.
                keyStore.load(null);
                Key key = keyStore.getKey(keyAlias, null);
                if (key instanceof SecretKey) {
                    secretKey = (SecretKey) key;
                } else {
                    UspLog.e(LOG_TAG, "KeyStore getKey failed!");
                }
            } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException |
                    UnrecoverableKeyException | IOException e) {
                UspLog.e(LOG_TAG, "get KeyStore failed!");
            }
        } else if ("com_huawei_caas_key".equals(keyAlias)) {
            // Key bytes come from UspCfg for the initial instance id. A null result is logged and
            // returned as null, which callers report as failure.
            byte[] key = UspCfg.getDecByteArray(UspSys.getInitialInstanceId(), 16, 55);
            if (key == null) {
                UspLog.e(LOG_TAG, "caas key is null");
                return null;
            }
            secretKey = new SecretKeySpec(key, "AES");
        } else {
            // Any other alias is logged and yields null.
            UspLog.e(LOG_TAG, "no support, alias:" + keyAlias);
        }
        return secretKey;
    }
}
