package com.huawei.caas.calladapter.rtc.utils;

import com.huawei.caas.common.security.SecureRandomFactory;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Channel names are lowercase hex SHA-256 digests; each call to generateChannelName gives a fresh
 * one.
 */
public class ChannelUtil {

    public static final int CHANNEL_STR_INIT_SIZE = 64;

    public static final int CHNAGE_BYTE_TO_CORRECT_INT = 0xFF;

    public static final int VALIDE_LENGTH_LOWER_LIMITE = 2;

    /**
     * SHA-256 digest of the source string as hex text
     */
    public static String encrypt(String sourceString) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A null sourceString throws NullPointerException here, because only the two checked
            // exceptions are caught.
            digest.update(sourceString.getBytes("UTF-8"));
            return getString(digest.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Callers must handle null, which is returned when SHA-256 or UTF-8 is unavailable.
            return null;
        }
    }

    /**
     * generate Channel Name
     *
     * @return hex string of the SHA-256 digest
     */
    public static String generateChannelName(String myCallNumber, String remoteDeviceId) {
        final int maxInt = Integer.MAX_VALUE;

        int preKey = SecureRandomFactory.getSecureRandom().nextInt(maxInt);

        //get timestamp
        long timeStamp = System.currentTimeMillis();

        //creat buffer to contact
        StringBuilder sbContact = new StringBuilder(CHANNEL_STR_INIT_SIZE);
        // The random key and the timestamp make names differ even for the same caller and device
        // pair.
        sbContact.append(myCallNumber).append(remoteDeviceId).append(preKey).append(timeStamp);

        //sha-256 encode
        return encrypt(sbContact.toString());
    }

    /**
     * Emits two hex digits per byte, so a 32-byte SHA-256 digest gives 64 characters, matching
     * CHANNEL_STR_INIT_SIZE.
     */
    public static String getString(byte[] digest) {
        //contact every byte to string
        StringBuffer sbHexInfo = new StringBuffer(CHANNEL_STR_INIT_SIZE);

        //change to right hex
        for (byte b : digest) {
            //change according to int
            int hexInt = b & CHNAGE_BYTE_TO_CORRECT_INT;
            //change to String
            String netInfo = Integer.toHexString(hexInt);
            //single hex digit, append 0 before
            if (netInfo.length() < VALIDE_LENGTH_LOWER_LIMITE) {
                // Pads single digits, so byte 0x0A gives "0a" rather than "a", keeping every byte
                // two characters wide.
                sbHexInfo.append(0);
            }
            sbHexInfo.append(netInfo);

        }
        return sbHexInfo.toString();
    }
}
