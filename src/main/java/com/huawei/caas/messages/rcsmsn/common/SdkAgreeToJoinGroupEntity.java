/*
 * Carries the data for answering a group join: the acting account, the inviter's account, the
 * device id and type, the group id and an approvalType code. Fields are public and mirrored by
 * setters and getters that store and return values unchanged, with no validation. toString gives a
 * single log line of all six fields.
 */
package com.huawei.caas.messages.rcsmsn.common;

import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

/**
 * 同意入群结构体
 *
 */
public class SdkAgreeToJoinGroupEntity {
    // 用户数据
    public AccountInfoEntity accountInfo;

    // 邀请人用户数据
    public AccountInfoEntity inviterAccountInfo;

    // 设备id
    public String deviceId;

    // 设备类型
    public int deviceType;

    /**
     * 群id
     */
    public String groupId;

    /**
     * 处理类型
     */
    public int approvalType;

    /**
     * 用户数据
     *
     * @return 用户数据
     */
    public AccountInfoEntity getAccountInfo() {
        return accountInfo;
    }

    /**
     * 设置用户数据
     *
     * @param accountInfo 用户数据
     *
     */
    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * 设置邀请人用户数据
     *
     * @param inviterAccountInfo 邀请人用户数据
     *
     */
    public void setInviterAccountInfo(AccountInfoEntity inviterAccountInfo) {
        // Null is accepted here; toString then prints inviterAccountInfo = null instead of calling
        // into the missing object.
        this.inviterAccountInfo = inviterAccountInfo;
    }

    /**
     * 获取邀请人用户数据
     *
     */
    public AccountInfoEntity getInviterAccountInfo() {
        return inviterAccountInfo;
    }

    /**
     * 设置处理类型
     *
     * @param approvalType 字段
     *
     */
    public void setApprovalType(int approvalType) {
        // Stored as given: this class attaches no meaning to particular approvalType values and
        // does no range check, and a value never set reads back as 0.
        this.approvalType = approvalType;
    }

    /**
     * 获取处理类型
     *
     */
    public int getApprovalType() {
        return approvalType;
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
        // deviceType is an int, so an entity that never had it set reports 0 rather than null.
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
     * Each account prints through its own toString, or as null when absent, and the device id
     * passes through CloudMessageUtils.getDeviceIdForLog. groupId, deviceType and approvalType are
     * printed raw. The fields appear in the same order as they are declared.
     */
    @Override
    public String toString() {
        return "SdkAgreeToJoinGroupEntity{" +
                ", accountInfo = " + (accountInfo == null ? null : accountInfo.toString()) +
                ", inviterAccountInfo = " + (inviterAccountInfo == null ? null : inviterAccountInfo.toString()) +
                ", deviceId = " + CloudMessageUtils.getDeviceIdForLog(deviceId) +
                ", deviceType = " + deviceType +
                ", groupId = " + groupId +
                ", approvalType = " + approvalType +
                '}';
    }
}
