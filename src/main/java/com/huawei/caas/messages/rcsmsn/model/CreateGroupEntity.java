/*
 * Holds the input for creating a group: creator account, name, type, description, initial member
 * list, device type, and a message service type that starts at 0. isValid is the only check here.
 * It tests device type, then the group type range, then that the member list has entries; it logs
 * the first failure through UspLog.e and returns false. Name, description and accountInfo are
 * never checked. toString renders the fields for logging but leaves out deviceType.
 */
package com.huawei.caas.messages.rcsmsn.model;

import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.usp.UspLog;

import java.util.List;

public class CreateGroupEntity {
    /**
     * Inclusive bounds for groupType in isValid: 0 through 7 pass, so 7 is accepted while 8 or -1
     * is rejected.
     */
    public static final int MAX_GROUP_TYPE = 7;

    public static final int MIN_GROUP_TYPE = 0;

    public static final String LOG_TAG = "CreateGroupEntity";

    public AccountInfoEntity accountInfo;

    public String groupName;

    public int groupType;

    public String groupDescription;

    public List<AccountInfoEntity> groupUserInfoList;

    /**
     * Starts at 0 and is never read by isValid; it only travels through the accessors and
     * toString.
     */
    public int messageServiceType = 0;

    public int deviceType;

    public AccountInfoEntity getAccountInfo() {
        return this.accountInfo;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getGroupDescription() {
        return this.groupDescription;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public List<AccountInfoEntity> getGroupUserInfoList() {
        return this.groupUserInfoList;
    }

    public int getMessageServiceType() {
        return this.messageServiceType;
    }

    /**
     * Returns on the first failing check, so each call logs at most one error. Device type is
     * judged by RegexUtils.isDeviceType(deviceType, true). Example: an accepted deviceType,
     * groupType 3 and a one-entry groupUserInfoList give true. The same values with an empty or
     * null list log the groupUserInfoList error and give false.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            UspLog.e(LOG_TAG, "deviceType is invalid");
            return false;
        } else if (groupType < MIN_GROUP_TYPE || groupType > MAX_GROUP_TYPE) {
            UspLog.e(LOG_TAG, "groupType is invalid");
            return false;
        } else if (groupUserInfoList != null && groupUserInfoList.size() > 0) {
            return true;
        } else {
            UspLog.e(LOG_TAG, "groupUserInfoList is invalid");
            return false;
        }
    }

    public void setAccountInfo(AccountInfoEntity accountInfoEntity) {
        this.accountInfo = accountInfoEntity;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        this.groupUserInfoList = groupUserInfoList;
    }

    public void setMessageServiceType(int messageServiceType) {
        this.messageServiceType = messageServiceType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CreateGroupEntity{");
        sb.append(", accountInfo = ");
        AccountInfoEntity accountInfoEntity = accountInfo;
        sb.append(accountInfoEntity == null ? null : accountInfoEntity.toString());
        sb.append(", groupName = ");
        sb.append(groupName);
        sb.append(", groupType = ");
        sb.append(groupType);
        sb.append(", groupDesc = ");
        sb.append(groupDescription);
        sb.append(", groupUserInfoList = ");
        sb.append(groupUserInfoList);
        sb.append(", messageServiceType = ");
        sb.append(messageServiceType);
        sb.append('}');
        return sb.toString();
    }
}
