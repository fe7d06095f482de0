/*
 * Identifies one group for a request made by an account from a device: the account, the device id
 * and type, the group id and the group type. Everything is public, and the accessors only read and
 * write the fields. groupType is a boxed Integer, so unlike deviceType it can be left null.
 */
package com.huawei.caas.messages.rcsmsn.common;

import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

public class SdkGroupRequestEntity {
    public AccountInfoEntity accountInfo;

    public String deviceId;

    public int deviceType;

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

    @Override
    public String toString() {
        // Produces a log line of all five fields, with a null accountInfo or groupType shown as
        // "null". The device id is passed through CloudMessageUtils.getDeviceIdForLog rather than
        // appended directly.
        StringBuilder sb = new StringBuilder();
        sb.append("SdkGroupRequestEntity{");
        sb.append(", accountInfo = ");
        AccountInfoEntity accountInfoEntity = accountInfo;
        sb.append(accountInfoEntity == null ? null : accountInfoEntity.toString());
        sb.append(", deviceId = ");
        sb.append(CloudMessageUtils.getDeviceIdForLog(deviceId));
        sb.append(", deviceType = ");
        sb.append(deviceType);
        sb.append(", groupId = ");
        sb.append(groupId);
        sb.append(", groupType = ");
        sb.append(groupType);
        sb.append('}');
        return sb.toString();
    }
}
