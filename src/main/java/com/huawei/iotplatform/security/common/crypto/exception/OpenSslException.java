/*
 * Checked exception that carries only a message, for errors from the OpenSSL-backed operations.
 */
package com.huawei.iotplatform.security.common.crypto.exception;

public class OpenSslException extends Exception {
    public static final long serialVersionUID = 874074929356159396L;

    public OpenSslException(String exception) {
        super(exception);
    }
}
