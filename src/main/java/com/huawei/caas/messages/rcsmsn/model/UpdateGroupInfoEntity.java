/*
 * Collects the fields for changing a group's info: name, announcement, description, tag values and
 * nickname, along with the acting account and device type. Any of these fields may stay null,
 * since isValid requires only a deviceType accepted by RegexUtils.isDeviceType and a non-empty
 * groupId, checked in that order with an error logged at the first failure. toString renders every
 * field, calling toString on accountInfo and groupAnnouncement only when they are non-null.
 */
package com.huawei.caas.messages.rcsmsn.model;

import android.text.TextUtils;

import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.usp.UspLog;

/**
 * update group info parameters
 */
public class UpdateGroupInfoEntity {
    public static final String LOG_TAG = "UpdateGroupInfoEntity";

    public AccountInfoEntity accountInfo;

    public int deviceType;

    public String groupId;

    public String groupName;

    public GroupAnnouncementEntity groupAnnouncement;

    public String groupDescription;

    /**
     * Boxed Long, so null can be told apart from 0; isValid does not look at it.
     */
    public Long groupTags;

    /**
     * Also boxed and unchecked by isValid, and null by default like groupTags.
     */
    public Long userGroupTags;

    public String groupNickName;

    /**
     * Defaults to 0 and, unlike the tag fields, can never be null.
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

    public String getGroupName() {
        return groupName;
    }

    public GroupAnnouncementEntity getGroupAnnouncement() {
        return groupAnnouncement;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public Long getGroupTags() {
        return groupTags;
    }

    public int getMessageServiceType() {
        return messageServiceType;
    }

    public Long getUserGroupTags() {
        return userGroupTags;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public boolean isValid() {
        // The second argument true is passed as given to RegexUtils.isDeviceType; a false result
        // stops validation before groupId is checked.
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            UspLog.e(LOG_TAG, "deviceType is invalid");
            return false;
        } else if (TextUtils.isEmpty(groupId)) {
            UspLog.e(LOG_TAG, "groupId is invalid");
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

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupAnnouncement(GroupAnnouncementEntity groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public void setGroupTags(Long groupTags) {
        this.groupTags = groupTags;
    }

    public void setMessageServiceType(int messageServiceType) {
        this.messageServiceType = messageServiceType;
    }

    public void setUserGroupTags(Long userGroupTags) {
        this.userGroupTags = userGroupTags;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    @Override
    public String toString() {
        String accountStr = accountInfo == null ? null : accountInfo.toString();
        // Guards the nullable announcement so its toString is only called on an object; a null
        // prints as null.
        String announcementStr = groupAnnouncement != null ? groupAnnouncement.toString() : null;
        return "UpdateGroupInfoEntity{" + ", accountInfo = " + accountStr + ", deviceType = "
                + deviceType + ", groupId = " + groupId + ", groupName = " + groupName
                + ", groupAnnouncement = " + announcementStr + ", groupDescription = " + groupDescription
                + ", groupTags = " + groupTags + ", userGroupTags = " + userGroupTags
                + ", groupNickName = " + groupNickName + ", messageServiceType = "
                + messageServiceType + '}';
    }
}
