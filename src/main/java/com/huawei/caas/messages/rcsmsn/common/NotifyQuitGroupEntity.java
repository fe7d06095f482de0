package com.huawei.caas.messages.rcsmsn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

/**
 * Notify quit group entity.
 */
public class NotifyQuitGroupEntity {

    /*
     * 通知事件类型
     */
    @SerializedName("eventType")
    public String mEventType;

    /*
     * 群ID
     */
    @SerializedName("groupId")
    public String mGroupId;

    /*
     * 群成员数据
     */
    @SerializedName("groupMemberInfo")
    public AccountInfoEntity mGroupMemberInfo;

    /**
     * Get event type.
     *
     * @return Event type.
     */
    public String getEventType() {
        // Absent keys leave fields null; nothing here checks eventType or groupId.
        return mEventType;
    }

    /**
     * Set event type.
     */
    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    /**
     * Get group id.
     *
     * @return Group id.
     */
    public String getGroupId() {
        return mGroupId;
    }

    /**
     * Set group id.
     */
    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * Get group member info.
     *
     * @return Group member info.
     */
    public AccountInfoEntity getGroupMemberInfo() {
        // One member here, like NotifyAddGroupEntity, unlike the list in
        // NotifyDeleteMemberGroupEntity.
        return mGroupMemberInfo;
    }

    /**
     * Set group member info.
     */
    public void setGroupMemberInfo(AccountInfoEntity groupMemberInfo) {
        mGroupMemberInfo = groupMemberInfo;
    }
}
