package com.huawei.caas.messages.rcsmsn.common;

import com.google.gson.annotations.SerializedName;

/**
 * Notify group id entity.
 */
public class NotifyGroupIdEntity {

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

    /**
     * Get event type.
     *
     * @return Event type.
     */
    public String getEventType() {
        // Only eventType and groupId are mapped. Gson skips other keys in the payload, so extra
        // event data is dropped here.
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
}
