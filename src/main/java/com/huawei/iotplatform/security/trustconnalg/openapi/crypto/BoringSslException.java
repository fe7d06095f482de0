/*
 * Checked exception that holds only a message string, so callers must catch or declare it.
 */
package com.huawei.iotplatform.security.trustconnalg.openapi.crypto;

/**
 * boringssl exception
 * */
public class BoringSslException extends Exception {
    public static final long serialVersionUID = 7703592587385168839L;

    /**
     * constructor
     *
     * @param message message
     * */
    public BoringSslException(String message) {
        // The message is passed straight to Exception; no cause is attached here.
        super(message);
    }
}
