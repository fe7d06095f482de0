/*
 * Encrypts and decrypts strings with an AES-GCM key kept in the Android keystore under one alias.
 * encrypt obtains the key through getSecretKey, lets the cipher pick a random IV, and returns one
 * string holding the IV's Base64 length, a bar, the IV in Base64 and then the ciphertext in
 * Base64. decrypt reverses this with splitIvAndText and rebuilds the GCM parameters from the
 * stored IV. encrypt reports failures by throwing ProviderException, while decrypt returns an
 * empty string.
 */
package com.huawei.caas.messages.engine.common;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 加解密帮助类
 */
public final class MessageEngineEncryptor {
    public static final String TAG = MessageEngineEncryptor.class.getSimpleName();

    public static final String KEY_ALIAS = "message_engine_key";

    public static final String PROVIDER_ANDROID_KEY_STORE = "AndroidKeyStore";

    public static final String AES_MODE = "AES/GCM/NoPadding";

    public static final int IV_LENGTH = 12;

    /**
     * Serves both as the key size and, in decrypt, as the GCM tag length in bits.
     */
    public static final int AES_KEY_LENGTH = 128;

    public static final String CHAR_SET = "UTF-8";

    public static final int INVALID_INDEX = -1;

    /**
     * 敏感数据加密方法
     * 密钥存在在AndroidKeyStore
     *
     * @param plaintext 需要加密的字符串
     * @return 加密后的字符串
     * @throws ProviderException 密钥异常
     */
    public static String encrypt(String plaintext) throws ProviderException {
        // Null or empty input is returned unchanged without touching the keystore.
        if (TextUtils.isEmpty(plaintext)) {
            return plaintext;
        }
        SecretKey key = getSecretKey();
        if (key == null) {
            throw new ProviderException("Secret key unavailable");
        }
        Cipher cipher = null;
        String result = plaintext;
        try {
            cipher = Cipher.getInstance(AES_MODE);
            // No IV is supplied, so the keystore cipher creates a fresh random one for each call;
            // it is read back with getIV after doFinal.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            result = new String(Base64.encode(cipher.doFinal(plaintext.getBytes(CHAR_SET)), Base64.DEFAULT), CHAR_SET);
            byte[] iv = cipher.getIV();
            String ivBase64 = new String(Base64.encode(iv, Base64.DEFAULT), CHAR_SET);

            // 格式：IV长度|IV密文
            StringBuffer sb = new StringBuffer();
            // Example: a 12-byte IV encodes under Base64.DEFAULT to 16 characters plus a trailing
            // line break, so the output begins 17|, then those 17 characters, then the
            // ciphertext's Base64 text; the prefix tells splitIvAndText where the IV ends.
            sb.append(ivBase64.length());
            sb.append("|");
            sb.append(ivBase64);
            sb.append(result);
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        } catch (InvalidKeyException e) {
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalBlockSizeException e) {
        } catch (BadPaddingException e) {
        } catch (Exception e) {
        }
        // Reached only after one of the catches above has swallowed an exception, so the caller
        // gets ProviderException instead of a partial result.
        throw new ProviderException("Encryption failed");
    }

    /**
     * 敏感数据解密方法
     * 密钥存在在AndroidKeyStore
     *
     * @param cipherText 需要解密的字符串
     * @return 解密后的字符串
     * @throws ProviderException 密钥异常
     */
    public static String decrypt(String cipherText) throws ProviderException {
        byte[] ivByte = null;
        String ivBase64 = "";
        String cipherBase64 = "";
        try {
            // A null, empty or malformed input yields "" rather than an exception.
            String[] result = splitIvAndText(cipherText);
            ivBase64 = result[0];
            cipherBase64 = result[1];
        } catch (IllegalArgumentException e) {
            return "";
        }
        try {
            ivByte = Base64.decode(ivBase64.getBytes(CHAR_SET), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
        }
        if (TextUtils.isEmpty(ivBase64) || ivByte == null) {
            return "";
        }

        SecretKey key = getSecretKey();
        if (key == null) {
            return "";
        }
        Cipher cipher;
        String result = "";
        try {
            cipher = Cipher.getInstance(AES_MODE);
            // Only IV_LENGTH bytes from offset 0 are used, so a decoded IV shorter than 12 bytes
            // makes init throw, which the catches below turn into an empty result.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(AES_KEY_LENGTH, ivByte, 0, IV_LENGTH));
            // GCM checks the tag during doFinal; ciphertext that was altered or encrypted under
            // another key fails there, and result stays "".
            result = new String(cipher.doFinal(Base64.decode(cipherBase64.getBytes(CHAR_SET), Base64.DEFAULT)), CHAR_SET);
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        } catch (InvalidKeyException e) {
        } catch (InvalidAlgorithmParameterException e) {
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalBlockSizeException e) {
        } catch (BadPaddingException e) {
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns the key stored under KEY_ALIAS, creating a 128-bit AES key for GCM without padding
     * on first use, so encrypt and decrypt resolve to the same key. Returns null when one of the
     * caught keystore exceptions occurs.
     */
    public static SecretKey getSecretKey() throws ProviderException {
        SecretKey key = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(PROVIDER_ANDROID_KEY_STORE);
            // The Android keystore is opened by loading with null parameters; it takes no stream
            // or password.
            keyStore.load(null);
            Key uncastedKey = keyStore.getKey(KEY_ALIAS, null);
            if (uncastedKey instanceof SecretKey) {
                key = (SecretKey) uncastedKey;
            }

            if (key != null) {
                return key;
            }

            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, PROVIDER_ANDROID_KEY_STORE);
            keyGenerator.init(new KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(AES_KEY_LENGTH)
                    .build());
            key = keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException e) {
        } catch (KeyStoreException e) {
        } catch (IOException e) {
        } catch (CertificateException e) {
        } catch (UnrecoverableEntryException e) {
        } catch (NoSuchProviderException e) {
        } catch (InvalidAlgorithmParameterException e) {
        }
        return key;
    }

    public static String[] splitIvAndText(String cipherText) throws IllegalArgumentException {
        if (TextUtils.isEmpty(cipherText)) {
            throw new IllegalArgumentException();
        }
        int firstVerticalIndex = cipherText.indexOf("|");
        if (firstVerticalIndex == INVALID_INDEX) {
            throw new IllegalArgumentException();
        }
        String intLengthStr = cipherText.substring(0, firstVerticalIndex);
        int length = 0;
        try {
            length = Integer.parseInt(intLengthStr);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException();
        }

        int ivIndex = firstVerticalIndex + 1;
        // The bound keeps the IV inside the string: for "3|abcXYZ" the length 3 fits in the 6
        // characters after the bar, giving {"abc", "XYZ"}, while "5|abc" and "-1|x" are rejected.
        if (length < 0 || length > cipherText.length() - ivIndex) {
            throw new IllegalArgumentException();
        }
        String ivStr = cipherText.substring(ivIndex, ivIndex + length);
        String textStr = cipherText.substring(ivIndex + length);
        return new String[]{ivStr, textStr};
    }
}
