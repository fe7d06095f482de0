package com.huawei.caas.messages.rcsmsn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

import java.util.List;

/**
 * Notify update group entity.
 */
public class NotifyUpdateGroupEntity {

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
     * 群信息变化字段
     */
    @SerializedName("groupInfoField")
    public List<NotifyGroupInfoField> mGroupInfoFields;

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
        // Absent keys leave fields null.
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
     * Get group info fields.
     *
     * @return Group info fields.
     */
    public List<NotifyGroupInfoField> getGroupInfoField() {
        // One key/value entry per changed field, in payload order. Null when "groupInfoField" is
        // absent, empty for []. Nothing removes duplicate keys.
        return mGroupInfoFields;
    }

    /**
     * Set group info fields.
     */
    public void setGroupInfoField(List<NotifyGroupInfoField> groupInfoFields) {
        mGroupInfoFields = groupInfoFields;
    }

    /**
     * Get group member info.
     *
     * @return Group member info.
     */
    public AccountInfoEntity getGroupMemberInfo() {
        // A single object, not a list; null when the key is absent.
        return mGroupMemberInfo;
    }

    /**
     * Set group member info.
     */
    public void setGroupMemberInfo(AccountInfoEntity groupMemberInfoFields) {
        mGroupMemberInfo = groupMemberInfoFields;
    }

}
