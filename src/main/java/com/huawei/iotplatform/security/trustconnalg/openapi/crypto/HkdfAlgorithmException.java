/*
 * Checked exception with a single message-only constructor, so any underlying cause has to be
 * attached separately.
 */
package com.huawei.iotplatform.security.trustconnalg.openapi.crypto;

/**
 * hkdf algorithm exception
 * */
public class HkdfAlgorithmException extends Exception {
    public static final long serialVersionUID = -7669686778972603181L;

    /**
     * constructor
     *
     * @param message message
     * */
    public HkdfAlgorithmException(String message) {
        super(message);
    }
}
