package com.huawei.caas.messages.aidl.msn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

/**
 * Notification that a group member quit the group.
 */
public class NotifyQuitGroupEntity {
    /**
     * Gson keys. Here "groupMemberInfo" maps to a single account, not a list as in the new-group
     * and delete-member notices, so the payload must hold an object under that key.
     */
    @SerializedName("groupType")
    public int mGroupType;
    @SerializedName("groupId")
    public String mGroupId;
    @SerializedName("eventType")
    public String mEventType;
    @SerializedName("groupMemberInfo")
    public AccountInfoEntity mGroupMemberInfo;

    /**
     * set EventType
     *
     * @param eventType eventType indicates the event type
     */
    public void setEventType(String eventType) {
        // A missing groupType reads as 0, and the other missing fields read as null.
        mEventType = eventType;
    }

    /**
     * get mGroupId
     *
     * @return mGroupId groupId indicates account ID of the group
     */
    public String getGroupId() {
        return mGroupId;
    }

    /**
     * set groupMemberInfo
     *
     * @param groupMemberInfo groupMemberInfo indicates an account information
     */
    public void setGroupMemberInfo(AccountInfoEntity groupMemberInfo) {
        mGroupMemberInfo = groupMemberInfo;
    }

    /**
     * set GroupType
     *
     * @param groupType groupType
     */
    public void setGroupType(int groupType) {
        mGroupType = groupType;
    }

    /**
     * get EventType
     *
     * @return mEventType eventType indicates the event type
     */
    public String getEventType() {
        return mEventType;
    }

    /**
     * set mGroupId
     *
     * @param groupId groupId indicates account ID of the group
     */
    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * get groupMemberInfo
     *
     * @return mGroupMemberInfo groupMemberInfo indicates an account information
     */
    public AccountInfoEntity getGroupMemberInfo() {
        return mGroupMemberInfo;
    }

    /**
     * get GroupType
     *
     * @return mGroupType groupType indicates Group Type
     */
    public int getGroupType() {
        return mGroupType;
    }
}
