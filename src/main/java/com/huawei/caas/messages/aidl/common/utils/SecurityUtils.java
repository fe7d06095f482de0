package com.huawei.caas.messages.aidl.common.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM for message media and P2P file data. Keys are Base64 text (no padding, no wrap) as
 * AesUtils makes them; the 12-byte IV comes first, then the ciphertext with its tag.
 */
public class SecurityUtils {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private static final int BUFFER_SIZE = 8192;

    private SecurityUtils() {
    }

    /** Random bytes for IVs and keys. */
    public static class RandomUtil {
        private static final SecureRandom RANDOM = new SecureRandom();

        private RandomUtil() {
        }

        public static byte[] random(int length) {
            byte[] bytes = new byte[length];
            RANDOM.nextBytes(bytes);
            return bytes;
        }
    }

    /** A cipher for the key and IV in the given mode; null when the key or IV is unusable. */
    public static Cipher getCipher(String key, int mode, byte[] iv) {
        if (key == null || iv == null) {
            return null;
        }
        try {
            byte[] keyBytes = Base64.decode(key, Base64.NO_PADDING | Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            return cipher;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Streams the input through the cipher into the output. */
    public static void crypt(InputStream in, OutputStream out, Cipher cipher)
        throws IOException, IllegalBlockSizeException, BadPaddingException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = in.read(buffer)) != -1) {
            byte[] chunk = cipher.update(buffer, 0, count);
            if (chunk != null) {
                out.write(chunk);
            }
        }
        out.write(cipher.doFinal());
    }

    /** Encrypts len bytes from offset; writes the IV, then the ciphertext. */
    public static boolean encryptData(byte[] data, int offset, int len, String aesKey, ByteArrayOutputStream out) {
        byte[] iv = RandomUtil.random(IV_LENGTH);
        Cipher cipher = getCipher(aesKey, Cipher.ENCRYPT_MODE, iv);
        if (cipher == null || data == null || offset < 0 || len < 0 || offset + len > data.length) {
            return false;
        }
        try {
            byte[] sealed = cipher.doFinal(data, offset, len);
            out.write(iv);
            out.write(sealed);
            return true;
        } catch (GeneralSecurityException | IOException e) {
            return false;
        }
    }

    /** Decrypts len bytes from offset, which start with the IV. */
    public static boolean decryptData(byte[] data, int offset, int len, String aesKey, ByteArrayOutputStream out) {
        if (data == null || offset < 0 || len <= IV_LENGTH || offset + len > data.length) {
            return false;
        }
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(data, offset, iv, 0, IV_LENGTH);
        Cipher cipher = getCipher(aesKey, Cipher.DECRYPT_MODE, iv);
        if (cipher == null) {
            return false;
        }
        try {
            out.write(cipher.doFinal(data, offset + IV_LENGTH, len - IV_LENGTH));
            return true;
        } catch (GeneralSecurityException | IOException e) {
            return false;
        }
    }
}
