package com.huawei.caas.messages.aidl.msn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

/**
 * Disband the group notification information
 */
public class NotifyDismissGroupEntity {
    /**
     * Gson keys for this notice. A missing groupType reads as 0, and a missing groupManagerInfo
     * reads as null.
     */
    @SerializedName("groupType")
    public int mGroupType;
    @SerializedName("groupId")
    public String mGroupId;
    /**
     * Only the manager's account is carried here, with no member list, unlike the new-group and
     * delete-member notices.
     */
    @SerializedName("groupManagerInfo")
    public AccountInfoEntity mGroupManagerInfo;
    @SerializedName("eventType")
    public String mEventType;

    /**
     * set EventType
     *
     * @param eventType eventType indicates the event type
     */
    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    /**
     * set GroupId
     *
     * @param groupId groupId indicates account Id of the group
     */
    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * set GroupManagerInfo
     *
     * @param groupManagerInfo groupManagerInfo indicates the group owner
     */
    public void setGroupManagerInfo(AccountInfoEntity groupManagerInfo) {
        mGroupManagerInfo = groupManagerInfo;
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
     * get GroupId
     *
     * @return mGroupId groupId indicates account Id of the group
     */
    public String getGroupId() {
        return mGroupId;
    }

    /**
     * get Group Manager Info
     *
     * @return mGroupManagerInfo groupManagerInfo
     */
    public AccountInfoEntity getGroupManagerInfo() {
        return mGroupManagerInfo;
    }

    /**
     * get Group Type
     *
     * @return mGroupType
     */
    public int getGroupType() {
        return mGroupType;
    }
}
