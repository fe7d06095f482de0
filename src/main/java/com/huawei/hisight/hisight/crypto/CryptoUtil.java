/*
 * Static AES helpers that carry the IV inside the message. getCipher picks the AES transformation,
 * and encrypt puts a fresh 16-byte random IV in front of the ciphertext. decrypt splits that
 * prefix off again before decrypting, so both calls need ciphers of the same transformation and
 * the same 16-byte key. Bad arguments and caught cipher errors return the shared EMPTY array
 * instead of throwing.
 */
package com.huawei.hisight.hisight.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.log.Helpers;

public class CryptoUtil {

    private static final String ALGORITHM_PARAMS_SPEC_CTR = "AES/CTR/NoPadding";

    private static final String ALGORITHM_PARAMS_SPEC_GCM = "AES/GCM/NoPadding";

    /**
     * Returned for each rejected input; a zero-length result can also come from decrypting a
     * message that holds only an IV.
     */
    public static final byte[] EMPTY = new byte[0];

    private static final String SK = "AES";

    /**
     * Keys must be exactly 16 bytes, i.e. AES-128; other lengths are refused before the cipher is
     * used.
     */
    private static final int SK_BYTE_LEN = 16;

    /**
     * Length of the prefix that encrypt writes and decrypt reads back.
     */
    private static final int IV_BYTE_LEN = 16;

    // Output layout: random IV followed by the ciphertext
    public static byte[] encrypt(byte[] message, byte[] secureKey, Cipher cipher) {
        if (message == null) {
            return EMPTY;
        }
        if (secureKey == null) {
            return EMPTY;
        }
        if (secureKey.length != SK_BYTE_LEN) {
            Helpers.newBuilderOf("encrypt secureKey length is not 16byte, secureKey: ")
                .append(secureKey.length).toString();
            return EMPTY;
        }
        if (cipher == null) {
            return EMPTY;
        }
        try {
            // A new IV on every call lets the same key be reused; the caller's cipher is
            // initialized again on each call.
            byte[] iv = randomBytes(IV_BYTE_LEN);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secureKey, SK), new IvParameterSpec(iv));

            byte[] encryptMsg = cipher.doFinal(message);
            // Example with CTR: a 20-byte message gives 20 bytes of ciphertext and a 36-byte
            // result, with the IV at offsets 0 to 15 and the ciphertext from offset 16.
            byte[] ret = new byte[encryptMsg.length + IV_BYTE_LEN];
            System.arraycopy(iv, 0, ret, 0, IV_BYTE_LEN);
            System.arraycopy(encryptMsg, 0, ret, IV_BYTE_LEN, encryptMsg.length);
            return ret;
        } catch (InvalidKeyException e) {
            Helpers.newBuilderOf("encrypt security key is invalid, error: ")
                .append(e.getLocalizedMessage()).toString();
        } catch (InvalidAlgorithmParameterException e) {
            Helpers.newBuilderOf("encrypt algorithm parameter is invalid, error: ")
                .append(e.getLocalizedMessage()).toString();
        } catch (BadPaddingException e) {
            Helpers.newBuilderOf("encrypt bad padding, error: ")
                .append(e.getLocalizedMessage()).toString();
        } catch (IllegalBlockSizeException e) {
            Helpers.newBuilderOf("encrypt illegal block size, error: ")
                .append(e.getLocalizedMessage()).toString();
        }
        return EMPTY;
    }

    // Expects the IV in the first 16 bytes of the message
    public static byte[] decrypt(byte[] message, byte[] secureKey, Cipher cipher) {
        if (message == null) {
            return EMPTY;
        }
        if (secureKey == null) {
            return EMPTY;
        }
        if (secureKey.length != SK_BYTE_LEN) {
            Helpers.newBuilderOf("decrypt secureKey length is not 16byte secureKey: ")
                .append(secureKey.length).toString();
            return EMPTY;
        }
        // A message shorter than the IV cannot hold the prefix; a message of exactly 16 bytes
        // decrypts an empty body.
        if (message.length < IV_BYTE_LEN) {
            return EMPTY;
        }
        if (cipher == null) {
            return EMPTY;
        }
        try {
            byte[] iv = new byte[IV_BYTE_LEN];
            // The body is everything after the prefix, e.g. a 36-byte message gives a 20-byte
            // body.
            byte[] origin = new byte[message.length - IV_BYTE_LEN];
            System.arraycopy(message, 0, iv, 0, IV_BYTE_LEN);
            System.arraycopy(message, IV_BYTE_LEN, origin, 0, origin.length);

            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secureKey, SK), new IvParameterSpec(iv));
            return cipher.doFinal(origin);
        } catch (InvalidKeyException e) {
            Helpers.newBuilderOf("decrypt security key is invalid, error: ")
                .append(e.getLocalizedMessage()).toString();
        } catch (InvalidAlgorithmParameterException e) {
            Helpers.newBuilderOf("decrypt algorithm parameter is invalid, error: ")
                .append(e.getLocalizedMessage()).toString();
        } catch (BadPaddingException e) {
            Helpers.newBuilderOf("decrypt bad padding, error: ")
                .append(e.getLocalizedMessage()).toString();
        } catch (IllegalBlockSizeException e) {
            Helpers.newBuilderOf("decrypt illegal block size, error: ")
                .append(e.getLocalizedMessage()).toString();
        }
        return EMPTY;
    }

    /**
     * Creates a new SecureRandom on each call; a negative length throws when the array is
     * allocated.
     */
    public static byte[] randomBytes(int byteLen) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[byteLen];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * Mode 1 selects AES/CTR/NoPadding and any other value selects AES/GCM/NoPadding; returns null
     * if the platform lacks the transformation, and encrypt and decrypt then return EMPTY.
     */
    public static Cipher getCipher(int paddingMode) {
        String cryptType = ALGORITHM_PARAMS_SPEC_GCM;
        if (paddingMode == 1) {
            cryptType = ALGORITHM_PARAMS_SPEC_CTR;
        }

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(cryptType);
        } catch (NoSuchAlgorithmException e) {
            new StringBuilder().append("getCipherInstance with NoSuchAlgorithmException:").append(e).toString();
        } catch (NoSuchPaddingException e) {
            new StringBuilder().append("getCipherInstance with NoSuchPaddingException:").append(e).toString();
        }

        return cipher;
    }
}
