package com.huawei.caas.messages.aidl.common;

import app.log.Helpers;

import java.security.SecureRandom;

/**
 * this class generate global message id
 * <p>
 */
public class GlobalMessageIdGenerator {
    public static final String TAG = "GlobalMessageIdGenerator";

    /**
     * 62 symbols in total. A 16-character id therefore has 62^16 possible values, about 95 bits.
     */
    public static final String CHARACTER_SOURCE
            = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * this method generates a random global message id
     *
     * @param msgIdLength int length of the generated id
     * @return String random global message id
     */
    public static String generateRandomMsgId(int msgIdLength) {
        SecureRandom random = SecureRandomFactory.getSecureRandom();
        // A negative length makes this constructor throw NegativeArraySizeException. A length of 0
        // gives an empty id.
        StringBuilder msgIdSb = new StringBuilder(msgIdLength);
        for (int i = 0; i < msgIdLength; i++) {
            msgIdSb.append(CHARACTER_SOURCE.charAt(random.nextInt(CHARACTER_SOURCE.length())));
        }
        String globalMessageId = msgIdSb.toString();
        Helpers.concat("generic new global message id : ", globalMessageId);
        return globalMessageId;
    }
}
