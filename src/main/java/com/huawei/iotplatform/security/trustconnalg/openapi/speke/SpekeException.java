/*
 * Checked exception that pairs a message with an ErrorEnum category from the speke package, so
 * callers can branch on the category.
 */
package com.huawei.iotplatform.security.trustconnalg.openapi.speke;

/**
 * SpekeException
 * */
public class SpekeException extends Exception {
    public static final long serialVersionUID = -9178823373755227744L;

    public ErrorEnum mErrorCode;

    /**
     * construct function
     * */
    public SpekeException(ErrorEnum errorCode, String msg) {
        super(msg);
        // Stored exactly as given; a null category is not rejected.
        this.mErrorCode = errorCode;
    }

    /**
     * get ErrorCode
     *
     * @return ErrorCode
     * */
    public ErrorEnum getErrorCode() {
        return mErrorCode;
    }
}
