/*
 * Encrypts a byte range with AES in GCM mode under a key normalized to 16 bytes. The effective
 * data and key lengths come from validLength, and the key is copied into a zeroed 16-byte buffer.
 * A fresh IV is drawn from the shared secure random source, and the output puts that IV in front
 * of the cipher text.
 */
package app.crypto.cipher;

import app.common.util.EncryptUtils;

import app.log2.Logger;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cryptographic logic helper class
 */
public final class AesGcmCipher {
    public static final String TAG = "a";

    /**
     * Encrypts data with AES/GCM and a random 16-byte IV. The key is zero-padded or cut to 16 bytes.
     * Returns the IV followed by the cipher text, or null if encryption fails.
     */
    public static byte[] encrypt(byte[] data, int dataLength, byte[] key, int keyLength) throws InvalidKeyException, NoSuchAlgorithmException,
                                                                            NoSuchPaddingException {
        // Null input yields an empty array, not null, so callers get different results for null
        // input and for encryption failure.
        if (data == null || key == null) {
            return new byte[0];
        }
        // Example: data of 10 bytes with dataLength 0 or 20 encrypts all 10 bytes, while
        // dataLength 4 encrypts only the first 4.
        int length = validLength(dataLength, data.length);
        int keyLen = validLength(keyLength, key.length);
        if (keyLen > 16) {
            keyLen = 16;
        }
        byte[] keyBytes = new byte[16];
        Arrays.fill(keyBytes, (byte) 0);
        if (keyLen >= 0) {
            System.arraycopy(key, 0, keyBytes, 0, keyLen);
        }
        Cipher instance = Cipher.getInstance("AES/GCM/PKCS5Padding");
        byte[] iv = new byte[16];
        SecureRandom secureRandom = EncryptUtils.getSecureRandom();
        secureRandom.nextInt();
        secureRandom.nextBytes(iv);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        try {
            // Mode 1 is Cipher.ENCRYPT_MODE. An InvalidAlgorithmParameterException from init is
            // only logged, and execution continues to doFinal.
            instance.init(1, new SecretKeySpec(keyBytes, 0, 16, "AES"), ivParameterSpec);
        } catch (InvalidAlgorithmParameterException e) {
            Logger.error(true, TAG, "InvalidAlgorithmParameterException");
        }
        byte[] result = null;
        try {
            byte[] cipherText = instance.doFinal(data, 0, length - 0);
            // copyOf grows the IV array to the full output length, so bytes 0 to 15 hold the IV
            // and the cipher text starts at index 16.
            result = Arrays.copyOf(iv, iv.length + cipherText.length);
            System.arraycopy(cipherText, 0, result, iv.length, cipherText.length);
        } catch (GeneralSecurityException e) {
            Logger.error(true, TAG, "invalid result");
        }
        return result;
    }

    /**
     * Returns length if it lies in (0, max], otherwise max.
     */
    public static int validLength(int length, int max) {
        return (length <= 0 || length > max) ? max : length;
    }
}
