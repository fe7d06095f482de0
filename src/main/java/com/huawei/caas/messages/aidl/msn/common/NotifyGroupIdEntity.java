package com.huawei.caas.messages.aidl.msn.common;

import com.google.gson.annotations.SerializedName;

/**
 * groupID
 */
public class NotifyGroupIdEntity {
    /**
     * Gson keys; either field stays null if the payload omits it.
     */
    @SerializedName("eventType")
    public String mEventType;
    @SerializedName("groupId")
    public String mGroupId;

    /**
     * Obtains the eventType of a group.
     *
     * @return eventType group events
     */
    public String getEventType() {
        return mEventType;
    }

    /**
     * Obtains ID of a group.
     *
     * @return groupId group id
     */
    public String getGroupId() {
        return mGroupId;
    }

    /**
     * Sets the group event.
     *
     * @param eventType the group events
     */
    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    /**
     * Sets the group ID
     *
     * @param groupId ID of a group
     */
    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }
}
