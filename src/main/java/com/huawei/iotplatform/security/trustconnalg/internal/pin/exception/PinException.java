package com.huawei.iotplatform.security.trustconnalg.internal.pin.exception;

import com.huawei.iotplatform.security.trustconnalg.internal.pin.errorcode.ErrorEnum;

/**
 * Holds a string code and message copied from ErrorEnum. Exception.getMessage stays null, because
 * the message is never passed to super.
 */
public class PinException extends Exception {
    public static final long serialVersionUID = 968892923956006535L;

    public String mErrorCode;
    public String mErrorMessage;

    public PinException(ErrorEnum errorEnum) {
        // A null enum leaves the code and message null instead of throwing, so both getters may
        // return null.
        if (null == errorEnum) {
            return;
        }

        this.mErrorCode = errorEnum.getErrorId();
        this.mErrorMessage = errorEnum.getErrorMessage();
    }

    /**
     * get error code
     *
     * @return error code
     * */
    public String getErrorCode() {
        return mErrorCode;
    }

    /**
     * get error message
     *
     * @return error message
     * */
    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * set error code
     *
     * @param errorCode  error code
     * */
    public void setErrorCode(String errorCode) {
        this.mErrorCode = errorCode;
    }

    /**
     * set error message
     *
     * @param errorMessage error message
     * */
    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

}
