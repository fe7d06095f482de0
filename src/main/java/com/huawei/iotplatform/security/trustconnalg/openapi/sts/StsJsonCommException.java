/*
 * Checked exception whose only state is the message passed to Exception, with no fields or methods
 * of its own.
 */
package com.huawei.iotplatform.security.trustconnalg.openapi.sts;

/**
 * Json communication Exception
 * */
public class StsJsonCommException extends Exception {
    public static final long serialVersionUID = 5739036380742489647L;

    /**
     * constructor
     *
     * @param message message
     * */
    public StsJsonCommException(String message) {
        super(message);
    }
}
