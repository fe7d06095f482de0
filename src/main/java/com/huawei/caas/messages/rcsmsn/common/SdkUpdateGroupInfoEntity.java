/*
 * Gathers the values for updating one group's settings: who asks (account, device id and type),
 * which group (groupId), and the new name, announcement, description, tag values and nickname.
 * Every field is public with a plain getter and setter and no checks, so an unset field stays
 * null, or 0 for deviceType. The boxed Long tag fields let null stand apart from a numeric 0.
 * toString renders all ten fields for logging, with the device id passed through
 * CloudMessageUtils.getDeviceIdForLog.
 */
package com.huawei.caas.messages.rcsmsn.common;

import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;
import com.huawei.caas.messages.rcsmsn.model.GroupAnnouncementEntity;

public class SdkUpdateGroupInfoEntity {
    public AccountInfoEntity accountInfo;

    public String deviceId;

    public int deviceType;

    public String groupId;

    public String groupName;

    /**
     * Nested announcement object; the setter stores the reference it is given, so later changes to
     * that object also show up here and in toString.
     */
    public GroupAnnouncementEntity groupAnnouncement;

    public String groupDescription;

    public Long groupTags;

    public Long userGroupTags;

    public String groupNickName;

    public AccountInfoEntity getAccountInfo() {
        return this.accountInfo;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public GroupAnnouncementEntity getGroupAnnouncement() {
        return this.groupAnnouncement;
    }

    public String getGroupDescription() {
        return this.groupDescription;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getGroupNickName() {
        return this.groupNickName;
    }

    public Long getGroupTags() {
        return this.groupTags;
    }

    public Long getUserGroupTags() {
        return this.userGroupTags;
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

    public void setGroupAnnouncement(GroupAnnouncementEntity groupAnnouncementEntity) {
        this.groupAnnouncement = groupAnnouncementEntity;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public void setGroupTags(Long groupTags) {
        this.groupTags = groupTags;
    }

    public void setUserGroupTags(Long userGroupTags) {
        this.userGroupTags = userGroupTags;
    }

    @Override
    public String toString() {
        // Appends labels and values in declaration order. The nullable accountInfo and
        // groupAnnouncement go through ternaries, so a null prints as "null" instead of throwing;
        // the boxed Long and String fields print "null" the same way through StringBuilder.append.
        StringBuilder sb = new StringBuilder();
        sb.append("SdkUpdateGroupInfoEntity{");
        sb.append(", accountInfo = ");
        AccountInfoEntity accountInfoEntity = accountInfo;
        sb.append(accountInfoEntity == null ? null : accountInfoEntity.toString());
        sb.append(", deviceId = ");
        sb.append(CloudMessageUtils.getDeviceIdForLog(deviceId));
        sb.append(", deviceType = ");
        sb.append(deviceType);
        sb.append(", groupId = ");
        sb.append(groupId);
        sb.append(", groupName = ");
        sb.append(groupName);
        sb.append(", groupAnnouncement = ");
        GroupAnnouncementEntity groupAnnouncementEntity = groupAnnouncement;
        sb.append(groupAnnouncementEntity == null ? null : groupAnnouncementEntity.toString());
        sb.append(", groupDescription = ");
        sb.append(groupDescription);
        sb.append(", groupTags = ");
        sb.append(groupTags);
        sb.append(", userGroupTags = ");
        sb.append(userGroupTags);
        sb.append(", groupNickName = ");
        sb.append(groupNickName);
        sb.append('}');
        return sb.toString();
    }
}
