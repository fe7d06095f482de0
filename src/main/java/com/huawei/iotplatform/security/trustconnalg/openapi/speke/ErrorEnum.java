package com.huawei.iotplatform.security.trustconnalg.openapi.speke;

/**
 * Unlike the PIN ErrorEnum, these constants carry no id or text; callers match on the constant
 * itself.
 */
public enum ErrorEnum {
    /**
     * invalid parameter
     */
    INVALID_PARAMETER,
    /**
     * Generate pin share key error
     */
    GENERATE_PIN_SHARE_KEY_ERROR,
    /**
     * decrypt data error
     */
    CIPHER_DECRYPT_DATA_ERROR,
    /**
     * encrypt data error
     */
    CIPHER_ENCRYPT_DATA_ERROR,
    /**
     * pin error
     */
    PIN_ERROR,
    /**
     * other error
     */
    OTHER_ERROR

}
