/*
 * Describes one group as a full record: id, name, manager account, type, announcement,
 * description, two tag values, nickname, stick time, member list and an OutputFileInfoEntity. All
 * twelve fields are public with plain getters and setters and no checks, so it can be filled field
 * by field. Nested objects and the member list are stored by reference, not copied. toString
 * builds one log line from every field in declaration order.
 */
package com.huawei.caas.messages.rcsmsn.model;

import com.huawei.caas.messages.rcsutil.urlhttp.OutputFileInfoEntity;

import java.util.List;

public class GroupInfoEntity {

    public String groupId;

    public String groupName;

    /**
     * Reuses AccountInfoEntity, so the manager prints through the same toString as each member in
     * groupUserInfoList.
     */
    public AccountInfoEntity groupManagerInfo;

    /**
     * Primitive int, so an unset type reads as 0, which is also the lowest value
     * CreateGroupEntity.isValid accepts; the boxed Long fields below read as null instead.
     */
    public int groupType;

    public GroupAnnouncementEntity groupAnnouncement;

    public String groupDescription;

    public Long groupTags;

    public Long userGroupTags;

    public String groupNickName;

    public Long stickTime;

    /**
     * The setter keeps the caller's list itself, so adding to that list after setGroupUserInfoList
     * also changes this group's members.
     */
    public List<AccountInfoEntity> groupUserInfoList;

    public OutputFileInfoEntity outputFileInfo;

    public GroupAnnouncementEntity getGroupAnnouncement() {
        return this.groupAnnouncement;
    }

    public String getGroupDescription() {
        return this.groupDescription;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public AccountInfoEntity getGroupManagerInfo() {
        return this.groupManagerInfo;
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

    public int getGroupType() {
        return this.groupType;
    }

    public List<AccountInfoEntity> getGroupUserInfoList() {
        return this.groupUserInfoList;
    }

    public OutputFileInfoEntity getOutputFileInfo() {
        return this.outputFileInfo;
    }

    public Long getStickTime() {
        return this.stickTime;
    }

    public Long getUserGroupTags() {
        return this.userGroupTags;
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

    public void setGroupManagerInfo(AccountInfoEntity accountInfoEntity) {
        this.groupManagerInfo = accountInfoEntity;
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

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        this.groupUserInfoList = groupUserInfoList;
    }

    public void setOutputFileInfo(OutputFileInfoEntity outputFileInfoEntity) {
        this.outputFileInfo = outputFileInfoEntity;
    }

    public void setStickTime(Long stickTime) {
        this.stickTime = stickTime;
    }

    public void setUserGroupTags(Long userGroupTags) {
        this.userGroupTags = userGroupTags;
    }

    @Override
    public String toString() {
        // Each nullable nested object is checked with a ternary, so a null prints "null". The
        // member list is appended directly: its elements print through each
        // AccountInfoEntity.toString, or as "[]" when empty. Example: groupType 2 with no members
        // set gives ", groupType = 2" and later ", groupUserInfoList = null".
        StringBuilder sb = new StringBuilder();
        sb.append("GroupInfoEntity{");
        sb.append(", groupId = ");
        sb.append(groupId);
        sb.append(", groupName = ");
        sb.append(groupName);
        sb.append(", groupManagerInfo = ");
        AccountInfoEntity accountInfoEntity = groupManagerInfo;
        sb.append(accountInfoEntity == null ? null : accountInfoEntity.toString());
        sb.append(", groupType = ");
        sb.append(groupType);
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
        sb.append(", stickTime = ");
        sb.append(stickTime);
        sb.append(", groupUserInfoList = ");
        sb.append(groupUserInfoList);
        sb.append(", outputFileInfo = ");
        OutputFileInfoEntity outputFileInfoEntity = outputFileInfo;
        sb.append(outputFileInfoEntity == null ? null : outputFileInfoEntity.toString());
        sb.append('}');
        return sb.toString();
    }
}
