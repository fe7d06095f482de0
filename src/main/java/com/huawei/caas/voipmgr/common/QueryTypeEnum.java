/*
 * Lists the kinds of identifier a terminal query can use, each carrying a camel-case string that
 * getName returns, unlike name(), which gives the constant's own upper-case spelling.
 */
package com.huawei.caas.voipmgr.common;

/**
 * 查询终端信息类型
 */
public enum QueryTypeEnum {
    /**
     * 设备ID
     */
    DEVICEID("deviceId"),

    /**
     * 号码
     */
    PHONENUMBER("phoneNumber"),

    /**
     * 设备通信ID
     */
    DEVICECOMID("deviceComId"),

    /**
     * 号码哈希
     */
    PHONEHASH("phoneHash"),

    /**
     * 帐号ID
     */
    ACCOUNT_ID("accountId");

    public final String name;

    QueryTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
