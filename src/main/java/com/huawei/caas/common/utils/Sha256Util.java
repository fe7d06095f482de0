package com.huawei.caas.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 hashing of text
 */
public class Sha256Util {
    public static final int HEX_LENGTH = 2;
    public static final int BYTE = 0xFF;
    public static final int STRING_BUFFER_LENGTH = 64;

    /**
     * hash message with SHA-256
     *
     * @param strSource message to be hashed
     * @return hexadecimal SHA-256 digest, or null
     */
    public static String encrypt(String strSource) {
        if (strSource == null) {
            return null;
        }

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.update(strSource.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // An unavailable algorithm gives null, the same as a null input.
            return null;
        }

        return getString(digest.digest());
    }

    /**
     * hexadecimal string
     *
     * @param source message need to be changed
     * @return hexadecimal String
     */
    public static String getString(byte[] source) {
        int bit;
        int i;
        // A 32-byte SHA-256 digest gives 64 hex characters, which is why the buffer starts at 64.
        StringBuilder outStrBuilder = new StringBuilder(STRING_BUFFER_LENGTH);
        for (byte aSource : source) {
            // Masking with 0xFF turns a negative byte into 0..255, e.g. -1 becomes 255 and prints
            // "ff" rather than a sign-extended value.
            bit = aSource & BYTE;
            String hex = Integer.toHexString(bit);
            i = hex.length();
            // Pads single-digit values so every byte gives exactly two lowercase hex characters,
            // e.g. 0x0A gives "0a".
            if (i < HEX_LENGTH) {
                outStrBuilder.append(0);
            }
            outStrBuilder.append(hex);
        }
        return outStrBuilder.toString();
    }
}
