/*
 * Produces six-digit decimal PIN strings in two ways. generatePin derives one deterministically:
 * it hashes a time stamp and a device string with SHA-256, hashes the joined hex digests again,
 * and turns six hex characters of that result into decimal digits. produceAuthCode draws six
 * independent random digits instead.
 */
package com.huawei.hisight.security;

import com.huawei.hisight.statemachine.HwLogger;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class PinCodeProducer {

    public static final String TAG = "Hisight-PinCodeProducer";

    public static final int HEX = 16;
    public static final int DEFAULT_PIN_SIZE = 6;
    public static final int PIN_HEAD = 10;
    public static final int PIN_TAIL = 16;
    public static final int MOTHER_NUM_FACTOR = 10;

    public static final String SHA = "SHA-256";

    /**
     * Returns the lowercase hex of the UTF-8 SHA-256 digest, 64 characters long, or an empty
     * string when no SHA-256 provider exists.
     */
    public static String getSHA256(String srcStr) {
        String result = "";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(SHA);
            digest.update(srcStr.getBytes(StandardCharsets.UTF_8));
            byte[] byteBuffer = digest.digest();
            result = byte2Hex(byteBuffer);
        } catch (NoSuchAlgorithmException exception) {
            HwLogger.error(TAG, "Exception: " + exception.toString(), null);
        }
        return result;
    }


    public static String byte2Hex(byte[] byteArray) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xFF reads the byte as unsigned, so -1 gives "ff"; one-digit results
            // such as 5 become "05", keeping two characters per byte.
            String strTemp = Integer.toHexString(byteArray[i] & 0xFF);
            if (strTemp.length() == 1) {
                sb.append("0");
            }
            sb.append(strTemp);
        }
        return sb.toString();
    }



    /**
     * Pads the decimal value to six digits and keeps the first six. For example, "00000a" gives 10
     * and then "000010", while "ffffff" gives 16777215 and then "167772".
     */
    public static String decodeHEX(String hexStr) {
        BigInteger bi = new BigInteger(hexStr, HEX);
        String decStr = bi.toString();
        while (decStr.length() < DEFAULT_PIN_SIZE) {
            decStr = "0" + decStr;
        }
        return decStr.substring(0, DEFAULT_PIN_SIZE);
    }

    public static String generatePin(String timeStamp, String dMac ) {
        StringBuilder sha = new StringBuilder();
        sha.append(getSHA256(timeStamp)).append(getSHA256(dMac));
        String sha256Str = getSHA256(sha.toString());
        // Characters 10 to 15 are six hex digits, or 24 bits, so the value passed on lies between
        // 0 and 16777215.
        String pinHexStr = sha256Str.substring(PIN_HEAD, PIN_TAIL);
        return decodeHEX(pinHexStr);
    }

    /**
     * 生产一个随机的pin码
     *
     * @return 返回一个   6位长度的pin码
     */
    public static String produceAuthCode() {

        // Each digit is drawn uniformly from 0 to 9, and leading zeros survive because the digits
        // are appended as text.
        SecureRandom seedBase = new SecureRandom();

        int first = seedBase.nextInt(MOTHER_NUM_FACTOR);
        int second = seedBase.nextInt(MOTHER_NUM_FACTOR);
        int third = seedBase.nextInt(MOTHER_NUM_FACTOR);
        int forth = seedBase.nextInt(MOTHER_NUM_FACTOR);
        int fifth = seedBase.nextInt(MOTHER_NUM_FACTOR);
        int sixth = seedBase.nextInt(MOTHER_NUM_FACTOR);

        StringBuilder builder = new StringBuilder(DEFAULT_PIN_SIZE);
        builder.append(first)
                .append(second)
                .append(third)
                .append(forth)
                .append(fifth)
                .append(sixth);
        return builder.toString();
    }
}
