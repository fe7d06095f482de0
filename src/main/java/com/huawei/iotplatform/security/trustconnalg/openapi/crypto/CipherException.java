/*
 * Checked exception whose one constructor takes just a message and hands it to Exception
 * unchanged.
 */
package com.huawei.iotplatform.security.trustconnalg.openapi.crypto;

/**
 * Cipher Exception
 * */
public class CipherException extends Exception {
    public static final long serialVersionUID = -183191435161037471L;

    /**
     * constructor
     *
     * @param message message
     * */
    public CipherException(String message) {
        super(message);
    }
}
