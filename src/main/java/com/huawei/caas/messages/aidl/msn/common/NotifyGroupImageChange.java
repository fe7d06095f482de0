package com.huawei.caas.messages.aidl.msn.common;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

/**
 * groupImageChange
 */
public class NotifyGroupImageChange {
    public String eventType;
    public String groupId;
    public List<GroupImageVersion> groupImageInfoList;
    /**
     * Primitive long, so a missing version reads as 0 rather than null.
     */
    public long groupVersion;
    public AccountInfoEntity groupMemberInfo;

    /**
     * Obtains eventType.
     *
     * @return eventType
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * Obtains groupId.
     *
     * @return groupId group id
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Obtains the group image information.
     *
     * @return List of GroupImageVersion group image list
     */
    public List<GroupImageVersion> getGroupImageInfoList() {
        return groupImageInfoList;
    }

    /**
     * Obtains group member information.
     *
     * @return AccountInfoEntity group member information
     */
    public AccountInfoEntity getGroupMemberInfo() {
        return groupMemberInfo;
    }

    /**
     * Obtains the version number of the group.
     *
     * @return groupVersion the version number of the group
     */
    public long getGroupVersion() {
        return groupVersion;
    }

    /**
     * Sets the group event type
     *
     * @param eventType group event
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Sets the ID of a group.
     *
     * @param groupId ID of a group
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Sets the group image information.
     *
     * @param groupImageInfoList list object of GroupImageVersion
     */
    public void setGroupImageInfoList(List<GroupImageVersion> groupImageInfoList) {
        this.groupImageInfoList = groupImageInfoList;
    }

    /**
     * Sets group member information.
     *
     * @param groupMemberInfo group member information
     */
    public void setGroupMemberInfo(AccountInfoEntity groupMemberInfo) {
        this.groupMemberInfo = groupMemberInfo;
    }

    /**
     * Sets the version number of the group.
     *
     * @param groupVersion the version number of the group
     */
    public void setGroupVersion(long groupVersion) {
        this.groupVersion = groupVersion;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NotifyGroupImageChange{");
        sb.append("eventType = ").append(eventType);
        sb.append(", groupId = ").append(groupId);
        // The list and the member info are appended through their own toString(); a null field
        // prints as "null".
        sb.append(", groupImageInfoList = ").append(groupImageInfoList);
        sb.append(", groupMemberInfo = ").append(groupMemberInfo);
        sb.append(", groupVersion = ").append(groupVersion);
        sb.append('}');
        return sb.toString();
    }
}
