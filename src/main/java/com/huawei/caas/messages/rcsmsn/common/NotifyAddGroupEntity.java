package com.huawei.caas.messages.rcsmsn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

/**
 * Notify add group.
 */
public class NotifyAddGroupEntity {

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
     * 申请入群时成员数据
     */
    @SerializedName("groupMemberInfo")
    public AccountInfoEntity mGroupMemberInfo;

    /*
     * 申请标记
     */
    @SerializedName("applyTag")
    public int mApplyTag;

    /**
     * Get event type.
     *
     * @return Event type.
     */
    public String getEventType() {
        // Gson reads and writes the public fields by their @SerializedName keys, not through these
        // accessors. Renaming a field or accessor leaves the JSON unchanged; editing an annotation
        // changes the wire key.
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
        // Here "groupMemberInfo" is one object. It is null when the key is absent.
        return mGroupMemberInfo;
    }

    /**
     * Set group member info.
     */
    public void setGroupMemberInfo(AccountInfoEntity groupMemberInfo) {
        mGroupMemberInfo = groupMemberInfo;
    }

    /**
     * Get apply tag.
     *
     * @return Apply tag.
     */
    public int getApplyTag() {
        // An int, so an absent "applyTag" leaves 0, which looks the same as a sent 0.
        return mApplyTag;
    }

    /**
     * Set apply tag.
     */
    public void setApplyTag(int applyTag) {
        mApplyTag = applyTag;
    }
}
