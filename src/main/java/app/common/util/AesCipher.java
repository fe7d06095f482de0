/*
 * Encrypts and decrypts byte arrays with AES in CBC mode and PKCS5 padding. The encrypted form is
 * a 16-byte IV followed by the ciphertext. aesDecrypt just calls aesCrypt with mode 2, Cipher's
 * decrypt mode, while mode 1 encrypts. aesCrypt normalises its length and key arguments, builds a
 * 16-byte key and runs the cipher. Each caught failure is logged and becomes an empty array.
 */
package app.common.util;

import app.log2.Logger;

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
    public static final String TAG = "d";

    public static byte[] aesDecrypt(byte[] src, int length, byte[] key, int keyLength) {
        return aesCrypt(src, length, key, keyLength, 2);
    }

    /**
     * A null src or key returns an empty array at once. A length or keyLength of zero or less, or
     * one larger than its array, means the whole array, so callers can pass 0 for both.
     */
    public static byte[] aesCrypt(byte[] src, int length, byte[] key, int keyLength, int mode) {
        byte[] result;
        if (src == null || key == null) {
            return new byte[0];
        }
        int srcLength = src.length;
        if (length <= 0 || length > srcLength) {
            length = srcLength;
        }
        int keyMaxLength = key.length;
        if (keyLength <= 0 || keyLength > keyMaxLength) {
            keyLength = keyMaxLength;
        }
        // Only the first 16 key bytes are used. A shorter key, say 10 bytes, fills bytes 0 to 9
        // and leaves bytes 10 to 15 zero.
        if (keyLength > 16) {
            keyLength = 16;
        }
        byte[] bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            bytes[i] = 0;
        }
        System.arraycopy(key, 0, bytes, 0, keyLength);
        // Encryption uses a random IV that is prepended to the output; decryption reads it from the first 16 bytes
        byte[] initIvParameterSpec = new byte[16];
        int offset = 0;
        if (mode == 1) {
            EncryptUtils.getSecureRandom().nextBytes(initIvParameterSpec);
        } else {
            // A src shorter than 16 bytes fills only part of the IV and makes length - offset
            // negative. doFinal rejects that with IllegalArgumentException, which is caught below.
            System.arraycopy(src, 0, initIvParameterSpec, 0, Math.min(16, src.length));
            offset = 16;
        }
        IvParameterSpec iv = new IvParameterSpec(initIvParameterSpec);
        byte[] baEncrypt = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(bytes, 0, 16, "AES"), iv);
            // Decrypting a 48-byte input passes the 32 bytes that start at offset 16, while
            // encrypting passes the whole length from offset 0.
            byte[] baEncrypt2 = cipher.doFinal(src, offset, length - offset);
            if (mode == 1) {
                // A 20-byte plaintext pads to 32 ciphertext bytes, so the returned array is 48
                // bytes with the IV first.
                baEncrypt = Arrays.copyOf(initIvParameterSpec, initIvParameterSpec.length + baEncrypt2.length);
                System.arraycopy(baEncrypt2, 0, baEncrypt, initIvParameterSpec.length, baEncrypt2.length);
            } else {
                baEncrypt = baEncrypt2;
            }
        } catch (InvalidAlgorithmParameterException e) {
            Logger.error(true, TAG, "InvalidAlgorithmParameterException");
        } catch (NoSuchPaddingException e5) {
            Logger.error(true, TAG, "NoSuchPaddingException");
        } catch (NoSuchAlgorithmException e2) {
            Logger.error(true, TAG, "NoSuchAlgorithmException");
        } catch (InvalidKeyException e4) {
            Logger.error(true, TAG, "InvalidKeyException");
        } catch (BadPaddingException e3) {
            Logger.error(true, TAG, "BadPaddingException");
        } catch (IllegalBlockSizeException e6) {
            Logger.error(true, TAG, "IllegalBlockSizeException");
        } catch (IllegalArgumentException e7) {
            Logger.error(true, TAG, "IllegalArgumentException");
        }
        if (baEncrypt == null) {
            result = new byte[0];
        } else {
            result = baEncrypt;
        }
        return result;
    }
}
