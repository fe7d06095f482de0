/*
 * Collects the parameters for creating a group: the creator's account, device id and type, the
 * group name, type and description, and the starting member list. It has no group id field, so the
 * name, type, description and member list alone describe the group to be made. Fields are public,
 * and the getters and setters pass values through without checks or copies. toString is the only
 * method that transforms anything, and it does so just for the log text.
 */
package com.huawei.caas.messages.rcsmsn.common;

import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

import java.util.List;

/**
 *
 * 创建群自定义参数
 *
 */
public class SdkCreateGroupEntity {
    // 用户数据
    public AccountInfoEntity accountInfo;
    // 设备id
    public String deviceId;
    // 设备类型
    public int deviceType;

    /**
     * 建群的名字
     */
    public String groupName;
    /**
     * 群类型
     */
    public int groupType;
    /**
     * 群描述
     */
    public String groupDescription;
    /**
     * 创建群人员的数据列表
     */
    public List<AccountInfoEntity> groupUserInfoList;

    /**
     * 创建群需要的用户数据
     *
     * @return 创建群需要的用户数据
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
     * 群名
     *
     * @return 群名
     */
    public String getGroupName() {
        return groupName;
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
     * 群描述
     *
     * @return 群描述
     */
    public String getGroupDescription() {
        return groupDescription;
    }

    /**
     * 群成员列表
     *
     * @return 群成员列表
     */
    public List<AccountInfoEntity> getGroupUserInfoList() {
        // Returns the stored reference itself, so edits made through it change this entity's
        // member list.
        return groupUserInfoList;
    }

    /**
     * 设置创建群需要的用户数据
     *
     * @param acountInfo 创建群需要的用户数据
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
     * 设置群名
     *
     * @param groupName 群名称
     */
    public void setGroupName(String groupName) {
        // No null or length check happens here, and the name is stored as given.
        this.groupName = groupName;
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
     * 设置群描述
     *
     * @param groupDescription 群描述
     */
    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    /**
     * 设置群成员
     *
     * @param groupUserInfoList 群成员列表
     */
    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        // Keeps the caller's list without copying, so a list changed after this call also changes
        // what this entity holds.
        this.groupUserInfoList = groupUserInfoList;
    }

    /**
     * groupName and groupDescription pass through CloudMessageUtils.getSafeStrInfo, and the device
     * id passes through getDeviceIdForLog, before being joined. deviceType, groupType and the
     * member list are printed directly. For example, a null groupUserInfoList appears as
     * groupUserInfoList = null, and a null accountInfo appears as accountInfo = null.
     */
    @Override
    public String toString() {
        return "SdkCreateGroupEntity{" +
                ", accountInfo = " + (accountInfo == null ? null : accountInfo.toString()) +
                ", deviceId = " + CloudMessageUtils.getDeviceIdForLog(deviceId) +
                ", deviceType = " + deviceType +
                ", groupName = " + CloudMessageUtils.getSafeStrInfo(groupName) +
                ", groupType = " + groupType +
                ", groupDescription = " + CloudMessageUtils.getSafeStrInfo(groupDescription) +
                ", groupUserInfoList = " + groupUserInfoList +
                '}';
    }
}
