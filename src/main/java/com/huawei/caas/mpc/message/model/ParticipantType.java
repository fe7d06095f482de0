/*
 * Participant kinds. Participant keys HICALL_DEVICE by account id and the other two by the first
 * device's com id.
 */
package com.huawei.caas.mpc.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * 与会人类型
 */
public enum ParticipantType {
    @SerializedName("0")
    PSTN_DEVICE(0),


    @SerializedName("1")
    HICALL_DEVICE(1),


    @SerializedName("2")
    SPECIFIED_DEVICE(2);

    public final int value;

    ParticipantType(int value) {
        this.value = value;
    }

    /**
     * Returns null for any value other than 0, 1 and 2.
     */
    public static ParticipantType getParticipantTypeEnum(int value) {
        for (ParticipantType type : values()) {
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
