package com.huawei.caas.messages.rcsmsn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

import java.util.List;

/**
 * Notify delete member group.
 */
public class NotifyDeleteMemberGroupEntity {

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
     * 群管理员信息
     */
    @SerializedName("groupManagerInfo")
    public AccountInfoEntity mGroupManagerInfo;

    /*
     * 群成员数据
     */
    @SerializedName("groupMemberInfo")
    public List<AccountInfoEntity> mGroupMemberInfos;

    /**
     * Get event type.
     *
     * @return Event type.
     */
    public String getEventType() {
        // Any key absent from the payload leaves its field null.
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
     * Get group manager info.
     *
     * @return Group manager info.
     */
    public AccountInfoEntity getGroupManagerInfo() {
        // A single manager object, null when "groupManagerInfo" is absent.
        return mGroupManagerInfo;
    }

    /**
     * Set group manager info.
     */
    public void setGroupManagerInfo(AccountInfoEntity groupManagerInfo) {
        mGroupManagerInfo = groupManagerInfo;
    }

    /**
     * Get group member info.
     *
     * @return Group member info.
     */
    public List<AccountInfoEntity> getGroupMemberInfo() {
        // "groupMemberInfo" maps to a list here but to one object in NotifyAddGroupEntity. This
        // event's payload must carry a JSON array, or Gson parsing fails.
        return mGroupMemberInfos;
    }

    /**
     * Set group members info.
     */
    public void setGroupMembers(List<AccountInfoEntity> members) {
        // Not named as the bean pair of getGroupMemberInfo. Gson uses the field, so the JSON key
        // is unaffected.
        mGroupMemberInfos = members;
    }
}
