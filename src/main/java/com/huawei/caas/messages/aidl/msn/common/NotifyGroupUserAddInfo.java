package com.huawei.caas.messages.aidl.msn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

/**
 * group user add info
 */
public class NotifyGroupUserAddInfo {
    public String eventType;

    public String groupId;

    /**
     * The key keeps its "is" prefix. As a primitive boolean, it reads as false when absent.
     */
    @SerializedName("isInviterGroupOwner")
    public boolean isInviterGroupOwner;

    public AccountInfoEntity groupInviterInfo;

    public String inviteReason;

    /**
     * Obtains the event type of a group.
     *
     * @return eventType
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * Obtains the group ID.
     *
     * @return groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Obtains the group inviter info.
     *
     * @return groupInviterInfo
     */
    public AccountInfoEntity getGroupInviterInfo() {
        return groupInviterInfo;
    }

    /**
     * Obtains the group invited reason.
     *
     * @return inviteReason
     */
    public String getInviteReason() {
        return inviteReason;
    }

    /**
     * Judge whether the inviter is a owner or not.
     *
     * @return isInviterGroupOwner
     */
    public boolean isInviterGroupOwner() {
        return isInviterGroupOwner;
    }

    /**
     * Set the group event type.
     *
     * @param eventType group event type
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Set the group ID.
     *
     * @param groupId group id
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Set the group inviter info.
     *
     * @param groupInviterInfo info
     */
    public void setGroupInviterInfo(AccountInfoEntity groupInviterInfo) {
        this.groupInviterInfo = groupInviterInfo;
    }

    /**
     * Set the reason of invite.
     *
     * @param inviteReason invite reason
     */
    public void setInviteReason(String inviteReason) {
        this.inviteReason = inviteReason;
    }

    /**
     * Set whether the inviter is owner of the group.
     *
     * @param isInviterGroupOwner yes or no
     */
    public void setInviterGroupOwner(boolean isInviterGroupOwner) {
        // The setter name drops the "is" prefix, while the field and its key keep it.
        this.isInviterGroupOwner = isInviterGroupOwner;
    }
}
