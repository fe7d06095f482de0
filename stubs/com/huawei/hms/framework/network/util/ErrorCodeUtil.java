// Stand-in for the HMS network framework's error mapping (com.huawei.hms.framework.network.util.ErrorCodeUtil,
// a vendor SDK with no served package): an I/O failure becomes its ExceptionCode, an HTTP status counts as
// an error (its own value) only from 500 up.
package com.huawei.hms.framework.network.util;

import com.huawei.hms.framework.common.ExceptionCode;

import java.io.IOException;

public class ErrorCodeUtil {
    public static int getErrorCode(IOException e) {
        return e == null ? 0 : ExceptionCode.getErrorCodeFromException(e);
    }

    public static int getErrorCode(int httpCode) {
        return httpCode >= 500 ? httpCode : 0;
    }
}
