/*
 * Lists the session scenarios, numbered 0 to 8. Gson writes each as its number in string form, and
 * the lookup method turns a number back into a constant.
 */
package com.huawei.caas.mpc.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * 会议场景
 */
public enum MultiPartyServiceType {
    /**
     * USER_LIST
     * 创建会话
     */
    @SerializedName("0")
    USER_LIST(0),


    /**
     * ADD_HOC
     * 会话中加人
     */
    @SerializedName("1")
    ADD_HOC(1),


    /**
     * SWITCH_MULTI
     * 切换多屏
     */
    @SerializedName("2")
    SWITCH_MULTI(2),


    /**
     * GROUP_MULTI
     * 创建基于群的会议
     */
    @SerializedName("3")
    GROUP_MULTI(3),


    /**
     * GROUP_MULTI_ADD_HOC
     * 在hicall呼叫过程中直接发起基于群的会议
     */
    @SerializedName("4")
    GROUP_MULTI_ADD_HOC(4),


    /**
     * SWITCH_MULTI_MERGE
     * 切换多屏合并会议
     */
    @SerializedName("5")
    SWITCH_MULTI_MERGE(5),


    /**
     * USER_LIST_MULTI_MERGE
     * 会话中合会
     */
    @SerializedName("6")
    USER_LIST_MULTI_MERGE(6),


    /**
     * GROUP_MULTI_MERGE
     * 创建基于群会话的合并会议
     */
    @SerializedName("7")
    GROUP_MULTI_MERGE(7),


    /**
     * TV_GROUP_MULTI
     * 基于群组添加与会者呼叫
     */
    @SerializedName("8")
    TV_GROUP_MULTI(8);

    /**
     * Mirrors the SerializedName string of each constant so the JSON and int forms agree; a new
     * constant needs both set to the same number.
     */
    public final int value;

    MultiPartyServiceType(int value) {
        this.value = value;
    }

    /**
     * Scans values() in declaration order and returns the first constant with a matching number.
     * Values outside 0 to 8, such as 9 or -1, give null.
     */
    public static MultiPartyServiceType getMultiPartyServiceTypeEnum(int value) {
        for (MultiPartyServiceType type : values()) {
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
