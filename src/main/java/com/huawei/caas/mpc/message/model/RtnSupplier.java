/*
 * RTN supplier codes 0, 1, 2 and 99 (unknown), each with its Gson string form and an int lookup.
 */
package com.huawei.caas.mpc.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * RTN供应商
 */
public enum RtnSupplier {
    @SerializedName("0")
    HUAWEI_CN(0),


    @SerializedName("1")
    HUAWEI_CLOUDBU(1),


    @SerializedName("2")
    AGORA(2),


    @SerializedName("99")
    UNKNOWN(99);

    public final int value;

    RtnSupplier(int value) {
        this.value = value;
    }

    /**
     * Values other than the four codes return null rather than UNKNOWN; for example, 3 gives null.
     */
    public static RtnSupplier getRtcSupplierEnum(int value) {
        for (RtnSupplier rtcSupplier : values()) {
            if (rtcSupplier.getValue() == value) {
                return rtcSupplier;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
