/*
 * Holds a request to fetch group details, along with the account, device type, and a message
 * service type that starts at 0. The groups are named either as GroupIdEntity objects in
 * groupInfoList or as id strings in groupIdList. isValid accepts the request when at least one of
 * the two lists has an entry and RegexUtils.isDeviceType(deviceType, true) holds. Otherwise it
 * logs through UspLog.e and returns false. toString renders all fields for logging.
 */
package com.huawei.caas.messages.rcsmsn.model;

import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.msn.common.GroupIdEntity;
import com.huawei.usp.UspLog;

import java.util.List;

public class GetGroupInfoEntity {
    public static final String LOG_TAG = "GetGroupInfoEntity";

    public AccountInfoEntity accountInfo;

    public List<GroupIdEntity> groupInfoList;

    public List<String> groupIdList;

    public int deviceType;

    public int messageServiceType = 0;

    public AccountInfoEntity getAccountInfo() {
        return this.accountInfo;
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

    public int getMessageServiceType() {
        return this.messageServiceType;
    }

    /**
     * The list check runs first, so with both lists empty the device type is never examined.
     * Example: groupInfoList null and groupIdList ["g1"] pass the first test, while both null or
     * both empty log the groupIdList error and return false.
     */
    public boolean isValid() {
        if ((groupInfoList == null || groupInfoList.size() <= 0)
                && (groupIdList == null || groupIdList.size() <= 0)) {
            UspLog.e(LOG_TAG, "groupIdList is invalid");
            return false;
        } else if (!RegexUtils.isDeviceType(deviceType, true)) {
            UspLog.e(LOG_TAG, "deviceType is invalid");
            return false;
        } else {
            return true;
        }
    }

    public void setAccountInfo(AccountInfoEntity accountInfoEntity) {
        this.accountInfo = accountInfoEntity;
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

    public void setMessageServiceType(int messageServiceType) {
        this.messageServiceType = messageServiceType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GetGroupInfoEntity{");
        sb.append("accountInfo = ");
        AccountInfoEntity accountInfoEntity = accountInfo;
        sb.append(accountInfoEntity == null ? null : accountInfoEntity.toString());
        sb.append(", deviceType = ");
        sb.append(deviceType);
        sb.append(", groupIdList = ");
        sb.append(groupIdList == null ? null : groupIdList.toString());
        sb.append(", groupInfoList = ");
        sb.append(groupInfoList);
        sb.append("messageServiceType = ");
        sb.append(messageServiceType);
        sb.append('}');
        return sb.toString();
    }
}
