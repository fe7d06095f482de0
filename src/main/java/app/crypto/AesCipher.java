/*
 * Encrypts and decrypts with AES in CBC mode with PKCS7 padding through javax.crypto, either as
 * Base64 text or as raw byte arrays. Each call builds its own Cipher from the caller's key and IV,
 * so no state is shared between calls. Every failure, from a null argument to a wrong key size or
 * bad padding, is logged and turned into an empty string or zero-length array rather than an
 * exception, so callers must treat an empty result as failure. The key must be 16, 24 or 32 bytes
 * and the IV 16 bytes, or init throws.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import app.log2.Logger;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static final String TAG = "a";

    /**
     * Base64-decodes input, decrypts it and returns the UTF-8 plaintext with surrounding
     * whitespace removed, matching the trim in encryptBase64; an empty input or a null key or IV
     * returns an empty string without trying.
     */
    public static String decryptBase64(String input, byte[] aesKey, byte[] aesIv) {
        if (TextUtils.isEmpty(input) || aesKey == null || aesIv == null) {
            Logger.error(true, TAG, "Input Argument illegal");
            return "";
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which the last catch turns into an
            // empty result.
            byte[] encryptedData = Base64.decode(input, Base64.DEFAULT);
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
            IvParameterSpec iv = new IvParameterSpec(aesIv);
            aesCipher.init(Cipher.DECRYPT_MODE, key, iv);
            // A wrong key or IV usually shows up here as BadPaddingException; a ciphertext whose
            // length is not a multiple of 16 bytes gives IllegalBlockSizeException.
            byte[] result = aesCipher.doFinal(encryptedData);
            return new String(result, StandardCharsets.UTF_8).trim();
        } catch (NoSuchAlgorithmException e) {
            Logger.error(false, TAG, "decryptBase64 NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            Logger.error(false, TAG, "decryptBase64 NoSuchPaddingException");
        } catch (InvalidKeyException e) {
            Logger.error(false, TAG, "decryptBase64 InvalidKeyException");
        } catch (InvalidAlgorithmParameterException e) {
            Logger.error(false, TAG, "decryptBase64 InvalidAlgorithmParameterException");
        } catch (IllegalBlockSizeException e) {
            Logger.error(false, TAG, "decryptBase64 IllegalBlockSizeException");
        } catch (BadPaddingException e) {
            Logger.error(false, TAG, "decryptBase64 BadPaddingException");
        } catch (IllegalArgumentException e) {
            Logger.error(false, TAG, "encrypt IllegalArgumentException");
        }
        return "";
    }

    /**
     * Trims the input, encrypts its UTF-8 bytes and returns Base64 in DEFAULT mode, which wraps
     * long lines and ends with a newline. A 5-byte input pads to one 16-byte block, giving 24
     * Base64 characters plus the line break; an exactly 16-byte input gains a whole padding block
     * and becomes 32 bytes.
     */
    public static String encryptBase64(String input, byte[] aesKey, byte[] aesIv) {
        if (TextUtils.isEmpty(input) || aesKey == null || aesIv == null) {
            Logger.error(true, TAG, "Input Argument illegal");
            return "";
        }
        try {
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] data = input.trim().getBytes(StandardCharsets.UTF_8);
            // The plaintext is copied into a second buffer and the first is zeroed at once; the
            // copy is zeroed after a successful doFinal, so only the ciphertext is returned.
            byte[] encryptData = new byte[data.length];
            System.arraycopy(data, 0, encryptData, 0, data.length);
            Arrays.fill(data, (byte) 0);
            SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
            IvParameterSpec iv = new IvParameterSpec(aesIv);
            aesCipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encryptedData = aesCipher.doFinal(encryptData);
            Arrays.fill(encryptData, (byte) 0);
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(false, TAG, "encryptBase64 NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            Logger.error(false, TAG, "encryptBase64 NoSuchPaddingException");
        } catch (InvalidKeyException e) {
            Logger.error(false, TAG, "encryptBase64 InvalidKeyException");
        } catch (InvalidAlgorithmParameterException e) {
            Logger.error(false, TAG, "encryptBase64 InvalidAlgorithmParameterException");
        } catch (IllegalBlockSizeException e) {
            Logger.error(false, TAG, "encryptBase64 IllegalBlockSizeException");
        } catch (BadPaddingException e) {
            Logger.error(false, TAG, "encryptBase64 BadPaddingException");
        } catch (IllegalArgumentException e) {
            Logger.error(false, TAG, "encrypt IllegalArgumentException");
        }
        return "";
    }

    /**
     * Encrypts a copy of input and returns the raw ciphertext, without Base64 or trimming; the
     * caller's array is left unchanged. Null arguments give a zero-length array, while an empty
     * input still encrypts to one 16-byte padding block.
     */
    public static byte[] encrypt(byte[] input, byte[] aesKey, byte[] aesIv) {
        if (input == null || aesKey == null || aesIv == null) {
            return new byte[0];
        }
        try {
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] writeCache = new byte[input.length];
            System.arraycopy(input, 0, writeCache, 0, input.length);
            SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
            IvParameterSpec iv = new IvParameterSpec(aesIv);
            aesCipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return aesCipher.doFinal(writeCache);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(false, TAG, "encrypt NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            Logger.error(false, TAG, "encrypt NoSuchPaddingException");
        } catch (InvalidKeyException e) {
            Logger.error(false, TAG, "encrypt InvalidKeyException");
        } catch (InvalidAlgorithmParameterException e) {
            Logger.error(false, TAG, "encrypt InvalidAlgorithmParameterException");
        } catch (IllegalBlockSizeException e) {
            Logger.error(false, TAG, "encrypt IllegalBlockSizeException");
        } catch (BadPaddingException e) {
            Logger.error(false, TAG, "encrypt BadPaddingException");
        } catch (IllegalArgumentException e) {
            Logger.error(false, TAG, "encrypt IllegalArgumentException");
        }
        return new byte[0];
    }

    /**
     * Decrypts raw bytes directly; the key length is not checked beyond what the cipher enforces,
     * so 24- and 32-byte keys are accepted here too.
     */
    public static byte[] aes128Decrypt(byte[] data, byte[] key, byte[] iv) {
        if (data == null || key == null || iv == null) {
            return new byte[0];
        }

        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            // Errors return a zero-length array, the same result as decrypting a ciphertext of an
            // empty plaintext, so the two cannot be told apart.
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(false, TAG, "aes128D NoSuchAlgorithmException");
        } catch (InvalidKeyException e) {
            Logger.error(false, TAG, "aes128D InvalidKeyException");
        } catch (InvalidAlgorithmParameterException e) {
            Logger.error(false, TAG, "aes128D InvalidAlgorithmParameterException");
        } catch (NoSuchPaddingException e) {
            Logger.error(false, TAG, "aes128D NoSuchPaddingException");
        } catch (BadPaddingException e) {
            Logger.error(false, TAG, "aes128D BadPaddingException");
        } catch (IllegalBlockSizeException e) {
            Logger.error(false, TAG, "aes128D IllegalBlockSizeException");
        } catch (IllegalArgumentException e) {
            Logger.error(false, TAG, "aes128D IllegalArgumentException");
        }
        return new byte[0];
    }

    /**
     * Same as encrypt except that data goes to the cipher directly instead of being copied first.
     */
    public static byte[] aes128Encrypt(byte[] data, byte[] key, byte[] iv) {
        if (data == null || key == null || iv == null) {
            return new byte[0];
        }

        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(false, TAG, "aes128E NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            Logger.error(false, TAG, "aes128E NoSuchPaddingException");
        } catch (InvalidAlgorithmParameterException e) {
            Logger.error(false, TAG, "aes128E InvalidAlgorithmParameterException");
        } catch (InvalidKeyException e) {
            Logger.error(false, TAG, "aes128E InvalidKeyException");
        } catch (BadPaddingException e) {
            Logger.error(false, TAG, "aes128E BadPaddingException");
        } catch (IllegalBlockSizeException e) {
            Logger.error(false, TAG, "aes128E IllegalBlockSizeException");
        } catch (IllegalArgumentException e) {
            Logger.error(false, TAG, "encrypt IllegalArgumentException");
        }
        return new byte[0];
    }
}
