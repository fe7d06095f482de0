/*
 * Carries one group-info lookup request: the caller's account, device id and type, and the groups
 * to look up, given either as GroupIdEntity objects or as plain id strings. The fields are public,
 * and the getters and setters only read and write them, so callers may use either route. Setters
 * store the references they are given, with no copying and no checks. toString renders all five
 * fields for logging.
 */
package com.huawei.caas.messages.rcsmsn.common;

import com.huawei.caas.messages.aidl.msn.common.GroupIdEntity;
import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

import java.util.List;

public class SdkGetGroupInfoEntity {
    public AccountInfoEntity accountInfo;

    public String deviceId;

    public int deviceType;

    public List<GroupIdEntity> groupInfoList;

    public List<String> groupIdList;

    public AccountInfoEntity getAccountInfo() {
        return this.accountInfo;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public List<String> getGroupIdList() {
        return this.groupIdList;
    }

    public List<GroupIdEntity> getGroupInfoList() {
        return this.groupInfoList;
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

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setGroupInfoList(List<GroupIdEntity> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    @Override
    public String toString() {
        // Null object fields print as "null": the ternaries pass a null String, and the list is
        // appended through String.valueOf. The device id goes through
        // CloudMessageUtils.getDeviceIdForLog instead of being appended as is.
        StringBuilder sb = new StringBuilder();
        sb.append("SdkGetGroupInfoEntity{");
        sb.append(", accountInfo = ");
        AccountInfoEntity accountInfoEntity = accountInfo;
        sb.append(accountInfoEntity == null ? null : accountInfoEntity.toString());
        sb.append(", deviceId = ");
        sb.append(CloudMessageUtils.getDeviceIdForLog(deviceId));
        sb.append(", deviceType = ");
        sb.append(deviceType);
        sb.append(", groupInfoList = ");
        sb.append(groupInfoList);
        sb.append(", groupIdList = ");
        sb.append(groupIdList == null ? null : groupIdList.toString());
        sb.append('}');
        return sb.toString();
    }
}
