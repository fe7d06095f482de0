package com.huawei.caas.messages.rcsmsn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

/**
 * Notify transer group owner entity.
 */
public class NotifyTranserGroupOwnerEntity {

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
     * 旧群管理员信息
     */
    @SerializedName("oldGroupManagerInfo")
    public AccountInfoEntity mOldGroupManagerInfo;

    /*
     * 新群管理员信息
     */
    @SerializedName("newGroupManagerInfo")
    public AccountInfoEntity mNewGroupManagerInfo;

    /**
     * Get event type.
     *
     * @return Event type.
     */
    public String getEventType() {
        // Gson maps fields by annotation, so accessor names do not affect the JSON keys.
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
     * Get old group manager info.
     *
     * @return Old group manager info.
     */
    public AccountInfoEntity getOldGroupManagerInfo() {
        // Old and new managers come from separate keys. Either can be null on its own when its key
        // is absent, so don't assume both are set.
        return mOldGroupManagerInfo;
    }

    /**
     * Set old group manager info.
     */
    public void setOldGroupManagerInfo(AccountInfoEntity oldGroupManagerInfo) {
        mOldGroupManagerInfo = oldGroupManagerInfo;
    }

    /**
     * Get new group manager info.
     *
     * @return New group manager info.
     */
    public AccountInfoEntity getNewGroupManagerInfo() {
        // Null when "newGroupManagerInfo" is absent. Nothing here checks that it differs from the
        // old manager.
        return mNewGroupManagerInfo;
    }

    /**
     * Set new group manager info.
     */
    public void setNewGroupManagerInfo(AccountInfoEntity newGroupManagerInfo) {
        mNewGroupManagerInfo = newGroupManagerInfo;
    }
}
