/*
 * Holds the request to remove members from a group: the acting account with its device id and
 * type, the group id and type, and the list of accounts to remove. Public fields and pass-through
 * getters and setters keep values unchanged, so the caller must fill every field the request
 * needs. The int fields read as 0 when never set. toString produces a one-line summary for logs.
 */
package com.huawei.caas.messages.rcsmsn.common;

import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

import java.util.List;

/**
 *
 * 踢群成员结构体
 *
 */
public class SdkDeleteGroupMemberEntity {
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

    // 要踢出群的成员列表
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
     * 踢出群成员列表
     *
     * @return 群成员列表
     */
    public List<AccountInfoEntity> getGroupUserInfoList() {
        // Returns the stored list itself rather than a copy, so changes made by a caller affect
        // this entity.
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
        // groupType is an int, so an entity that never had it set reports 0.
        this.groupType = groupType;
    }

    /**
     * 设置群成员
     *
     * @param groupUserInfoList 群成员列表
     */
    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        // Stores the caller's list reference as it is; null and empty lists are both accepted
        // without a check.
        this.groupUserInfoList = groupUserInfoList;
    }

    /**
     * The device id is passed through CloudMessageUtils.getDeviceIdForLog, and the other fields
     * are printed as they are. A null accountInfo or member list shows as the text null, and list
     * elements print through their own toString.
     */
    @Override
    public String toString() {
        return "SdkDeleteGroupMemberEntity{" +
                ", accountInfo = " + (accountInfo == null ? null : accountInfo.toString()) +
                ", deviceId = " + CloudMessageUtils.getDeviceIdForLog(deviceId) +
                ", deviceType = " + deviceType +
                ", groupId = " + groupId +
                ", groupType = " + groupType +
                ", groupUserInfoList = " + groupUserInfoList +
                '}';
    }
}
