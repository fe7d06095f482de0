/*
 * Participant status codes from 0 (attempting) to 3 (left), mapped to and from ints and written by
 * Gson as the number string.
 */
package com.huawei.caas.mpc.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * 与会人状态
 */
public enum MultiPartyStatus {
    /**
     * 建链中
     */
    @SerializedName("0")
    ATTEMPTING(0),


    /**
     * 振铃中
     */
    @SerializedName("1")
    ALERTING(1),


    /**
     * 已加入
     */
    @SerializedName("2")
    JOINED(2),


    /**
     * 已离开
     */
    @SerializedName("3")
    LEAVED(3);

    public final int value;

    MultiPartyStatus(int value) {
        this.value = value;
    }

    /**
     * Returns null for any value outside 0 to 3; each call to values() builds a fresh copy of the
     * constants array.
     */
    public static MultiPartyStatus getMultiPartyStatusEnum(int value) {
        for (MultiPartyStatus status : values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
