package com.huawei.belnevex.http2utils.model;

/**
 * HTTP2 transport layer definition of device type
 */
public enum EnumDeviceType {
    /**
     * tv
     */
    TV,

    /**
     * mobile
     */
    MOBILE,

    /**
     * pad
     */
    PAD
}
