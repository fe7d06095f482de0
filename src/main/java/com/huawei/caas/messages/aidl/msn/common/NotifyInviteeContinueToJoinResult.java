package com.huawei.caas.messages.aidl.msn.common;

import java.util.List;

/**
 * invitee continue to join result
 */
public class NotifyInviteeContinueToJoinResult {

    public String eventType;

    public List<String> canNotJoinGroups;

    public List<String> joinGroups;

    public List<String> needGroupOwnerAgreeGroups;

    /**
     * "Invtee" is spelled the same in the field and the accessors. Renaming the field alone
     * changes its key under name-based mapping.
     */
    public List<String> needInvteeAgreeGroups;

    /**
     * Obtains the groups that cannot be joined.
     *
     * @return canNotJoinGroups
     */
    public List<String> getCanNotJoinGroups() {
        // Returns the stored list itself, not a copy.
        return canNotJoinGroups;
    }

    /**
     * Obtains the event type of a group.
     *
     * @return eventType
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * Obtains the joined groups.
     *
     * @return joinGroups
     */
    public List<String> getJoinGroups() {
        return joinGroups;
    }

    /**
     * Obtains the groups to be approved by the group owner.
     *
     * @return needGroupOwnerAgreeGroups
     */
    public List<String> getNeedGroupOwnerAgreeGroups() {
        return needGroupOwnerAgreeGroups;
    }

    /**
     * Obtains the groups that need to be confirmed by the invitee.
     *
     * @return needInvteeAgreeGroups
     */
    public List<String> getNeedInvteeAgreeGroups() {
        return needInvteeAgreeGroups;
    }

    /**
     * Sets the groups that cannot be joined
     *
     * @param canNotJoinGroups list of the groups that cannot be joined
     */
    public void setCanNotJoinGroups(List<String> canNotJoinGroups) {
        this.canNotJoinGroups = canNotJoinGroups;
    }

    /**
     * Sets the group event type
     *
     * @param eventType group events
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Sets the joined groups
     *
     * @param joinGroups list object of the joined groups
     */
    public void setJoinGroups(List<String> joinGroups) {
        this.joinGroups = joinGroups;
    }

    /**
     * Sets the groups that need to be agreed by the group owner
     *
     * @param needGroupOwnerAgreeGroups the groups to be agreed by the group owner
     */
    public void setNeedGroupOwnerAgreeGroups(List<String> needGroupOwnerAgreeGroups) {
        this.needGroupOwnerAgreeGroups = needGroupOwnerAgreeGroups;
    }

    /**
     * Sets the groups that need to be confirmed by the invitee
     *
     * @param needInvteeAgreeGroups groups for confirmation
     */
    public void setNeedInvteeAgreeGroups(List<String> needInvteeAgreeGroups) {
        this.needInvteeAgreeGroups = needInvteeAgreeGroups;
    }
}
