/*
 * Pairs each PIN failure kind with a fixed code string and a short English message. PinException
 * copies both through the getters when it is built from a constant, so these strings are what
 * callers see.
 */
package com.huawei.iotplatform.security.trustconnalg.internal.pin.errorcode;

public enum ErrorEnum {
    ERROR_HKDF_SHARE_KEY("PIN.0001", "hkdf share key failed."),
    ERROR_INVALID_PARAM("PIN.0002", "the param is invalid."),
    ERROR_HASH_PIN_CODE("PIN.0003", "hash pin code failed."),
    ERROR_MOD_POW("PIN.0004", "calculate hash pin code square mod prime failed."),
    ERROR_GENERATE_KEY("PIN.0005", "generate public key or share key failed."),
    ERROR_CHECK_PUBLIC_KEY("PIN.0006", "check public key scope failed."),
    ERROR_HMAC_INSTANCE("PIN.0007", "get hmac instance failed."),
    ERROR_PSEUDO_SHARE_KEY("PIN.0008", "pseudo random share key failed."),
    ERROR_EXPAND_SHARE_KEY("PIN.0009", "expand share key failed."),
    ERROR_SWITCH_PIN_CODE("PIN.0010", "switch pin code string to bytes failed."),
    ERROR_SWITCH_RANDOM_BYTES("PIN.0011", "switch random bytes to big integer failed."),
    ERROR_GENERATE_SHARE_KEY("PIN.0012", "generate share key failed.");

    /**
     * Codes run from PIN.0001 to PIN.0012 with no repeats across the twelve constants, so callers
     * can match on this string.
     */
    public String mErrorId;

    public String mErrorMessage;

    ErrorEnum(String errId, String errMessage) {
        this.mErrorId = errId;
        this.mErrorMessage = errMessage;
    }

    public String getErrorId() {
        return mErrorId;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

}
