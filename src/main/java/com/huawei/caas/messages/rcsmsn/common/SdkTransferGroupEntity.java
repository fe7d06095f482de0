/*
 * Describes a group transfer request: the requesting account and device, the target group by id
 * and boxed type, and a second AccountInfoEntity, groupUserInfo, kept apart from the requester's
 * accountInfo. All fields are public with plain getters and setters that store references as
 * given, and toString renders every field for logging.
 */
package com.huawei.caas.messages.rcsmsn.common;

import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

public class SdkTransferGroupEntity {
    public AccountInfoEntity accountInfo;

    public String deviceId;

    public int deviceType;

    /**
     * Independent of accountInfo even though both have the same type: setting one never changes
     * the other, and toString prints each under its own label.
     */
    public AccountInfoEntity groupUserInfo;

    public String groupId;

    public Integer groupType;

    public AccountInfoEntity getAccountInfo() {
        return this.accountInfo;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public Integer getGroupType() {
        return this.groupType;
    }

    public AccountInfoEntity getGroupUserInfo() {
        return this.groupUserInfo;
    }

    public void setAccountInfo(AccountInfoEntity accountInfoEntity) {
        this.accountInfo = accountInfoEntity;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public void setGroupUserInfo(AccountInfoEntity accountInfoEntity) {
        this.groupUserInfo = accountInfoEntity;
    }

    @Override
    public String toString() {
        // Output order is accountInfo, deviceId, deviceType, groupId, groupUserInfo, groupType.
        // Each null account entity becomes "null" through its own ternary, and the device id goes
        // through CloudMessageUtils.getDeviceIdForLog.
        StringBuilder sb = new StringBuilder();
        sb.append("SdkTransferGroupEntity{");
        sb.append(", accountInfo = ");
        AccountInfoEntity accountInfoEntity = accountInfo;
        sb.append(accountInfoEntity == null ? null : accountInfoEntity.toString());
        sb.append(", deviceId = ");
        sb.append(CloudMessageUtils.getDeviceIdForLog(deviceId));
        sb.append(", deviceType = ");
        sb.append(deviceType);
        sb.append(", groupId = ");
        sb.append(groupId);
        sb.append(", groupUserInfo = ");
        AccountInfoEntity accountInfoEntity2 = groupUserInfo;
        sb.append(accountInfoEntity2 == null ? null : accountInfoEntity2.toString());
        sb.append(", groupType = ");
        sb.append(groupType);
        sb.append('}');
        return sb.toString();
    }
}
