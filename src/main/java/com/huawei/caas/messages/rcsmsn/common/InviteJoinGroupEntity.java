/*
 * Holds the data for inviting accounts into a group: the acting account, its device id and type,
 * the target group id and type, and the list of accounts to add. Every field is public and also
 * reachable through getters and setters that neither check nor copy values, so callers may fill it
 * either way. toString builds a one-line summary for logs.
 */
package com.huawei.caas.messages.rcsmsn.common;

import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

import java.util.List;

/**
 *
 *邀请成员入群结构体
 *
 */
public class InviteJoinGroupEntity {
    // 用户数据
    public AccountInfoEntity accountInfo;
    // 设备id
    public String deviceId;
    // 设备类型
    public int deviceType;

    /**
     * 群id
     */
    public String groupId;

    /**
     * 群类型
     */
    public int groupType;

    // 群成员列表
    public List<AccountInfoEntity> groupUserInfoList;

    /**
     * 用户数据
     *
     * @return 用户数据
     */
    public AccountInfoEntity getAccountInfo() {
        return accountInfo;
    }

    /**
     * 设备id
     *
     * @return 设备id
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 设备类型
     *
     * @return 设备类型
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * 群id
     *
     * @return 群id
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 群类型
     *
     * @return 群类型
     */
    public int getGroupType() {
        return groupType;
    }

    /**
     * 群成员列表
     *
     * @return 群成员列表
     */
    public List<AccountInfoEntity> getGroupUserInfoList() {
        // Returns the very list object that was stored, so a caller that changes it also changes
        // this entity's member list.
        return groupUserInfoList;
    }

    /**
     * 设置用户数据
     *
     * @param acountInfo 用户数据
     *
     */
    public void setAccountInfo(AccountInfoEntity acountInfo) {
        this.accountInfo = acountInfo;
    }

    /**
     * 设置设备id
     *
     * @param deviceId 设备id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置设备类型
     *
     * @param deviceType 设备类型
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 设置群id
     *
     * @param groupId 群id
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * 设置群类型
     *
     * @param groupType 群类型
     */
    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * 设置群成员
     *
     * @param groupUserInfoList 群成员列表
     */
    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        // Keeps the caller's list reference without copying, and null is accepted; toString then
        // prints groupUserInfoList = null.
        this.groupUserInfoList = groupUserInfoList;
    }

    /**
     * The device id goes through CloudMessageUtils.getDeviceIdForLog instead of being printed
     * directly, while groupId and the member list are joined as they are. A missing accountInfo or
     * list shows as the text null, and a present list prints each element through its own
     * toString.
     */
    @Override
    public String toString() {
        return "InviteJoinGroupEntity{" +
            ", accountInfo = " + (accountInfo == null ? null : accountInfo.toString()) +
            ", deviceId = " + CloudMessageUtils.getDeviceIdForLog(deviceId) +
            ", deviceType = " + deviceType + ", groupId = " + groupId +
            ", groupType = " + groupType + ", groupUserInfoList = " + groupUserInfoList + '}';
    }
}
