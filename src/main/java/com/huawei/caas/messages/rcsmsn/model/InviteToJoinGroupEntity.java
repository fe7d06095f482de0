/*
 * Holds the parameters for inviting accounts into a group, set through public fields or setters
 * and read back through getters. isValid checks deviceType, groupId, groupType and the invitee
 * list in that order, logging an error and returning false at the first failed check; accountInfo
 * and messageServiceType are not checked. toString builds a log line and calls
 * accountInfo.toString only when it is non-null.
 */
package com.huawei.caas.messages.rcsmsn.model;

import android.text.TextUtils;

import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.usp.UspLog;

import java.util.List;

public class InviteToJoinGroupEntity {
    public static final String LOG_TAG = "InviteToJoinGroupEntity";

    /**
     * Inclusive bounds for groupType in isValid: 0 and 7 pass, while -1 or 8 fail.
     */
    public static final int MIN_GROUP_TYPE = 0;

    public static final int MAX_GROUP_TYPE = 7;

    public AccountInfoEntity accountInfo;

    public int deviceType;

    public String groupId;

    public List<AccountInfoEntity> groupUserInfoList;

    public int groupType;

    /**
     * Defaults to 0 when never set, and isValid leaves it unchecked.
     */
    public int messageServiceType = 0;

    public AccountInfoEntity getAccountInfo() {
        return accountInfo;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<AccountInfoEntity> getGroupUserInfoList() {
        return groupUserInfoList;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getMessageServiceType() {
        return messageServiceType;
    }

    public boolean isValid() {
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            UspLog.e(LOG_TAG, "deviceType is invalid");
            return false;
        } else if (TextUtils.isEmpty(groupId)) {
            UspLog.e(LOG_TAG, "groupId is invalid");
            return false;
        } else if (groupType < MIN_GROUP_TYPE || groupType > MAX_GROUP_TYPE) {
            UspLog.e(LOG_TAG, "groupType is invalid");
            return false;
        } else if (groupUserInfoList == null || groupUserInfoList.size() <= 0) {
            UspLog.e(LOG_TAG, "groupUserInfoList is invalid");
            return false;
        } else {
            return true;
        }
    }

    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        this.groupUserInfoList = groupUserInfoList;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setMessageServiceType(int messageServiceType) {
        this.messageServiceType = messageServiceType;
    }

    @Override
    public String toString() {
        // The null guard avoids calling toString on a missing account, and concatenation then
        // prints the text null instead.
        String accountStr = accountInfo == null ? null : accountInfo.toString();
        return "InviteToJoinGroupEntity{" + ", accountInfo = " + accountStr + ", groupType = "
                + groupType + ", groupId = " + groupId + ", groupUserInfoList = "
                + groupUserInfoList + ", messageServiceType = " + messageServiceType + '}';
    }
}
