/*
 * Lists three subscription states, each carrying an int code that Gson reads and writes as the
 * matching string through SerializedName.
 */
package com.huawei.caas.mpc.message.model;

import com.google.gson.annotations.SerializedName;

public enum SubState {
    @SerializedName("0")
    SUB_FREE(0),
    @SerializedName("1")
    SUB_WAITING(1),
    @SerializedName("2")
    SUB_DONNOT_DISTURB(2);

    public final int value;

    SubState(int value) {
        this.value = value;
    }

    /**
     * getSubStateEnum
     *
     * @param value value
     * @return SubState
     */
    public static SubState getSubStateEnum(int value) {
        // This is a linear scan over the constants, and an unmatched code such as 3 returns null,
        // so callers must check the result.
        for (SubState subState : SubState.values()) {
            if (subState.value == value) {
                return subState;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
