package com.huawei.caas.messages.rcsmsn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

/**
 * Notify group dismiss entity.
 */
public class NotifyDismissGroupEntity {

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

    /**
     * Get event type.
     *
     * @return Event type.
     */
    public String getEventType() {
        // Gson fills these fields by their annotated keys. An absent key leaves the field null, so
        // eventType and groupId need a null check before use.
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
        // A single object, null when "groupManagerInfo" is absent.
        return mGroupManagerInfo;
    }

    /**
     * Set group manager info.
     */
    public void setGroupManagerInfo(AccountInfoEntity groupManagerInfo) {
        mGroupManagerInfo = groupManagerInfo;
    }
}
