/*
 * Join types whose JSON form comes from the Gson SerializedName string and whose int value allows
 * a reverse lookup.
 */
package com.huawei.caas.mpc.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * 参与会议类型
 */
public enum MultiPartyJoinType {
    @SerializedName("0")
    USER_LIST_JOIN(0),


    @SerializedName("1")
    GROUP_JOIN(1);
    public final int value;

    MultiPartyJoinType(int value) {
        this.value = value;
    }

    /**
     * Scans the two constants and returns null for any other value, such as 5, so callers must
     * check the result.
     */
    public static MultiPartyJoinType getMultiPartyJoinTypeEnum(int value) {
        for (MultiPartyJoinType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
