// Stand-in for the HMS network framework's error codes (com.huawei.hms.framework.common.ExceptionCode,
// a vendor SDK with no served package): a network exception mapped to a code by its kind.
package com.huawei.hms.framework.common;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class ExceptionCode {
    public static final int NETWORK_IO_EXCEPTION = 10000802;

    public static final int CONNECT_FAILED = 10000803;

    public static final int UNABLE_TO_RESOLVE_HOST = 10000804;

    public static final int SSL_EXCEPTION = 10000805;

    public static final int READ_TIMEOUT = 10000806;

    public static final int INTERRUPT_EXCEPTION = 10000807;

    public static int getErrorCodeFromException(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return READ_TIMEOUT;
        }
        if (e instanceof InterruptedIOException) {
            return INTERRUPT_EXCEPTION;
        }
        if (e instanceof UnknownHostException) {
            return UNABLE_TO_RESOLVE_HOST;
        }
        if (e instanceof ConnectException) {
            return CONNECT_FAILED;
        }
        if (e instanceof SSLException) {
            return SSL_EXCEPTION;
        }
        return NETWORK_IO_EXCEPTION;
    }
}
