/*
 * Turns an identifier into a fixed-length, partly masked SHA-256 hex string. anonymityProcess
 * first normalizes the input to 16 characters. sha then hashes it and formats the digest through
 * bytes2Hex. Last, hidePrivacyInfo overwrites three hex digits of the 64-character result. Empty
 * input or any failure along the way yields "".
 */
package com.huawei.belnevex.videocallshare.tools;

import android.text.TextUtils;

import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AnonymityUtils {
    public static final String TAG = AnonymityUtils.class.getSimpleName();

    public static final int SUB_LENGTH = 16;

    public static final int SUB_INDEX_START = 31;

    public static final int SUB_INDEX_END = 34;

    public static final int FINAL_LENGTH = 64;

    public static final String HIGH_SUPPLEMENT = "0";

    public static final String MASK_CHARACTER = "***";

    /**
     * Cuts or zero-pads the info to 16 chars, hashes it with SHA-256 and masks part of the hex digest.
     *
     * @param privateInfo info to anonymize
     * @return masked hash, or "" on failure
     */
    public static String anonymityProcess(String privateInfo) {
        if (TextUtils.isEmpty(privateInfo)) {
            LogUtil.d(TAG, "the privateInfo is null");
            return "";
        }
        int privateLength = privateInfo.length();
        int needLength = SUB_LENGTH;
        // Longer input keeps its last 16 characters: for 20 characters, substring(4, 20). Shorter
        // input is left-padded with "0": "12345" becomes eleven zeros followed by "12345".
        if (privateLength > needLength) {
            privateInfo = privateInfo.substring(privateLength - needLength, privateLength);
        } else if (privateLength < needLength) {
            StringBuilder stringBuffer = new StringBuilder(needLength);
            for (int i = 0; i < needLength - privateLength; i++) {
                stringBuffer.append(HIGH_SUPPLEMENT);
            }
            privateInfo = stringBuffer.append(privateInfo).toString();
        } else {
            LogUtil.d(TAG, "the privateInfo length is sub_lenth, no need deal");
        }

        String shaInfo = sha(privateInfo);
        if (!TextUtils.isEmpty(shaInfo)) {
            return hidePrivacyInfo(shaInfo);
        }
        return "";
    }

    /**
     * SHA-256 of the UTF-8 bytes as lower-case hex.
     *
     * @param str input
     * @return hex digest, or "" on failure
     */
    public static String sha(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            byte[] bytes = str.getBytes("UTF-8");
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(bytes);
            // SHA-256 gives 32 bytes, so the hex string is 64 characters, the length
            // hidePrivacyInfo requires.
            return bytes2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            LogUtil.d(TAG, "NoSuchAlgorithmException");
        } catch (UnsupportedEncodingException e) {
            LogUtil.d(TAG, "UnsupportedEncodingException");
        }
        return "";
    }

    public static String bytes2Hex(byte[] byteArray) {
        StringBuilder builder = new StringBuilder(byteArray.length + 1);
        for (int i = 0; i < byteArray.length; i++) {
            // & 0xFF turns the signed byte into 0..255, so byte -1 gives "ff" rather than a
            // negative value. A single digit such as "a" for 10 is padded to "0a", so every byte
            // takes two characters.
            String tmp = Integer.toHexString(byteArray[i] & 0xFF);
            if (tmp.length() == 1) {
                builder.append("0");
            }
            builder.append(tmp);
        }
        return builder.toString();
    }

    public static String hidePrivacyInfo(String privateInfo) {
        if (TextUtils.isEmpty(privateInfo)) {
            LogUtil.d(TAG, "privateInfo is null");
            return "";
        }
        // Only a 64-character digest is masked; any other length returns "".
        if (privateInfo.length() != FINAL_LENGTH) {
            return "";
        }
        // Replaces indices 31 to 33 with "***", three characters for three, so the result stays 64
        // characters long.
        return new StringBuilder(privateInfo)
            .replace(SUB_INDEX_START, SUB_INDEX_END, MASK_CHARACTER)
            .toString();
    }
}
