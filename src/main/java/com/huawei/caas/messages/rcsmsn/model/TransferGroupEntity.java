/*
 * Carries the parameters for handing a group over to another account, with groupUserInfo holding
 * the target. isValid checks only deviceType and then groupId, logging and returning false at the
 * first failure, so the target account, accountInfo and groupType are never required. toString
 * guards both account objects against null before calling their toString.
 */
package com.huawei.caas.messages.rcsmsn.model;

import android.text.TextUtils;

import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.usp.UspLog;

/**
 * transfer group to other account
 */
public class TransferGroupEntity {
    public static final String LOG_TAG = "TransferGroupEntity";

    public AccountInfoEntity accountInfo;

    public int deviceType;

    public AccountInfoEntity groupUserInfo;

    public String groupId;

    /**
     * Boxed Integer, so it stays null until set, and toString then prints null.
     */
    public Integer groupType;

    public int messageServiceType = 0;

    public AccountInfoEntity getAccountInfo() {
        return accountInfo;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public AccountInfoEntity getGroupUserInfo() {
        return groupUserInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public int getMessageServiceType() {
        return messageServiceType;
    }

    public boolean isValid() {
        // Checked first, so an invalid deviceType is reported even when groupId is also missing.
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            UspLog.e(LOG_TAG, "deviceType is invalid");
            return false;
        }
        // Rejects a null groupId as well as an empty one.
        if (TextUtils.isEmpty(groupId)) {
            UspLog.e(LOG_TAG, "groupId is invalid");
            return false;
        }
        return true;
    }

    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupUserInfo(AccountInfoEntity groupUserInfo) {
        this.groupUserInfo = groupUserInfo;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public void setMessageServiceType(int messageServiceType) {
        this.messageServiceType = messageServiceType;
    }

    @Override
    public String toString() {
        String accountStr = accountInfo == null ? null : accountInfo.toString();
        // Same null guard as accountStr, avoiding a call on a missing target account.
        String userInfoStr = groupUserInfo != null ? groupUserInfo.toString() : null;
        return "TransferGroupEntity{" + ", accountInfo = " + accountStr + ", deviceType = "
                + deviceType + ", groupId = " + groupId + ", groupUserInfo = "
                + userInfoStr + ", groupType = " + groupType + ", messageServiceType = "
                + messageServiceType + '}';
    }
}
