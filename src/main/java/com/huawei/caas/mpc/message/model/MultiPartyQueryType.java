/*
 * Query types whose values are single bits from 1 to 32, written by Gson as the decimal string of
 * the value.
 */
package com.huawei.caas.mpc.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * 查询类型
 */
public enum MultiPartyQueryType {
    /**
     * 只查询加密秘钥、剩余时长信息
     */
    @SerializedName("1")
    ONLY_REMAINING_CALL_DURATION(1),


    /**
     * 只查询公钥信息
     */
    @SerializedName("2")
    ONLY_PUBLIC_KEY(2),


    /**
     * 只查询会加密秘钥信息
     */
    @SerializedName("4")
    ONLY_ENCRYPT_KEY(4),


    /**
     * 只查询设备信息（包含用户手机号）
     */
    @SerializedName("8")
    ONLY_EQUIPMENT_INFO(8),


    /**
     * 只查询媒体信息
     */
    @SerializedName("16")
    ONLY_MEDIA_INFO(16),


    /**
     * 建立会话后通过groupId查询群组信息
     */
    @SerializedName("32")
    GROUP_PARTICIPANTS_INFO(32);

    /**
     * Uses the same bit values as MpQuery's constants, except that 4 names the encrypt-key query
     * here, while in MpQuery it names all multiparty info.
     */
    public final int value;

    MultiPartyQueryType(int value) {
        this.value = value;
    }

    /**
     * Matches single flags only. A combined mask such as 3 (1 | 2) matches no constant and returns
     * null.
     */
    public static MultiPartyQueryType getMultiPartyQueryTypeEnum(int value) {
        for (MultiPartyQueryType type : values()) {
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
