/*
 * Models a multiparty query message. The type mask chooses what is asked for, and the device list,
 * group id and account id say whom it concerns. The constructor draws a fresh token from the
 * static counter shared by all instances. Equality and hashing ignore that token and include
 * groupId and accountId only when the group-id bit is set in the type. toString masks each device
 * id before printing.
 */
package com.huawei.caas.mpc.message.model;

import app.log.Helpers;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 查询实体（MP_QUERY）
 */
public class MpQuery extends BaseMessage {
    /**
     * 查询 加密秘钥、剩余时长信息
     */
    public static final int QUERY_TYPE_REMAINING_CALL_DURATION = 0x01;

    /**
     * 查询 公钥信息
     */
    public static final int QUERY_TYPE_PUBLIC_KEY = 0x02;

    /**
     * 查询 群组所有与会人信息
     */
    public static final int QUERY_TYPE_ALL_MULTIPARTY_INFO = 0x04;

    /**
     * 查询 设备信息（包含用户手机号）
     */
    public static final int QUERY_TYPE_DEVICE_INFO = 0x08;

    /**
     * 查询 媒体信息
     */
    public static final int QUERY_TYPE_MEDIA_INFO = 0x10;

    /**
     * 建立会话后通过groupId查询群组信息
     */
    public static final int QUERY_MULTIPARTY_INFO_BY_GROUP_ID = 0x20;

    /**
     * 此类为线程安全类，只需要一个静态对象即可
     */
    public static AtomicInteger sMpQueryToken = new AtomicInteger(1);

    /**
     * Bit mask made of the QUERY_TYPE_* and QUERY_MULTIPARTY_INFO_BY_GROUP_ID flags, each a
     * distinct power of two. They can be OR'ed together: for example 0x02 | 0x08 = 0x0A asks for
     * public keys and device info.
     */
    public int mpQueryType;

    public List<String> deviceComIdList;

    public String groupId;

    public String accountId;

    /**
     * Set once in the constructor and left out of equals and hashCode, so two queries asking for
     * the same thing compare equal even with different tokens.
     */
    public int mpQueryToken;

    public MpQuery() {
        // incrementAndGet returns the value after the increment, so with the counter starting at 1
        // the first query gets token 2. The atomic step keeps concurrent constructors from
        // receiving the same token.
        mpQueryToken = sMpQueryToken.incrementAndGet();
    }

    /**
     * Returns an empty string for a null or empty list. That early return also keeps substring
     * below from being called with an end index of -1 on an empty builder.
     */
    private String maskList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (String data : list) {
            Helpers.appendMaskedPhone(data, builder, ",");
        }
        // Trims the last character so the separator passed for the final entry does not end the
        // result.
        return builder.substring(0, builder.length() - 1);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MpQuery)) {
            return false;
        }
        MpQuery mpQuery = (MpQuery) obj;
        // A type of 0x21 gives 0x21 & 0x20 non-zero, so groupId and accountId are compared too. A
        // type of 0x09 gives zero, so only the type and device list count. Types must match in
        // both branches, so a.equals(b) and b.equals(a) always agree.
        if ((mpQueryType & QUERY_MULTIPARTY_INFO_BY_GROUP_ID) != 0) {
            return mpQueryType == mpQuery.mpQueryType && Objects.equals(this.deviceComIdList, mpQuery.deviceComIdList)
                    && Objects.equals(this.groupId, mpQuery.groupId) &&
                    Objects.equals(this.accountId, mpQuery.accountId);
        }
        return mpQueryType == mpQuery.mpQueryType && Objects.equals(this.deviceComIdList, mpQuery.deviceComIdList);
    }

    public String getAccountId() {
        return accountId;
    }

    public List<String> getDeviceComIdList() {
        return deviceComIdList;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getMpQueryToken() {
        return mpQueryToken;
    }

    public int getMpQueryType() {
        return mpQueryType;
    }

    @Override
    public int hashCode() {
        // Chooses the same field set as equals for the same type, so equal queries get equal
        // hashes.
        if ((mpQueryType & QUERY_MULTIPARTY_INFO_BY_GROUP_ID) != 0) {
            return Objects.hash(mpQueryType, deviceComIdList, groupId, accountId);
        }
        return Objects.hash(mpQueryType, deviceComIdList);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceComIdList(List<String> deviceComIdList) {
        this.deviceComIdList = deviceComIdList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMpQueryType(int mpQueryType) {
        this.mpQueryType = mpQueryType;
    }

    @Override
    public String toString() {
        // accountId is not printed and groupId is printed as is; device ids go through maskList.
        return "MpQuery{" +
                "mpQueryType=" + mpQueryType +
                ", mpQueryToken=" + mpQueryToken +
                ", groupId=" + groupId +
                ", devComIdList=" + maskList(deviceComIdList) +
                super.toString() + "}";
    }
}
