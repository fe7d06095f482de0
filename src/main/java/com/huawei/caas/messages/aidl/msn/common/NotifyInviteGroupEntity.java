package com.huawei.caas.messages.aidl.msn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

/**
 * Joins the group notification information.
 */
public class NotifyInviteGroupEntity {
    /**
     * Gson keys for the invite notice. Missing keys leave mGroupType at 0 and the object, list and
     * string fields at null.
     */
    @SerializedName("groupType")
    public int mGroupType;
    @SerializedName("groupId")
    public String mGroupId;
    @SerializedName("eventType")
    public String mEventType;
    /**
     * The payload key is spelled "groupInvitorInfo", and the accessors follow that spelling. Keep
     * the string as it is, or the inviter never gets filled.
     */
    @SerializedName("groupInvitorInfo")
    public AccountInfoEntity mGroupInvitorInfo;
    /**
     * The key is singular, but its value must be a JSON array of accounts.
     */
    @SerializedName("groupMemberInfo")
    public List<AccountInfoEntity> mGroupMemberInfos;
    /**
     * invalidUsers, needInviteeAgreeUsers and rejectUsers are separate lists. Each may be null
     * when its key is absent, so check each before iterating.
     */
    @SerializedName("invalidUsers")
    public List<AccountInfoEntity> mInvalidUsers;
    @SerializedName("needInviteeAgreeUsers")
    public List<AccountInfoEntity> mNeedInviteeAgreeUsers;
    @SerializedName("rejectUsers")
    public List<AccountInfoEntity> mRejectUsers;
    @SerializedName("riskPrompt")
    public String mRiskPrompt;
    @SerializedName("inviteType")
    public String mInviteType;

    /**
     * Boxed Long, so a missing time stays null. Auto-unboxing it into a long then throws
     * NullPointerException.
     */
    @SerializedName("inviteTime")
    public Long mInviteTime;
    @SerializedName("inviteReason")
    public String mInviteReason;

    /**
     * Obtains the EventType
     *
     * @return eventType
     */
    public String getEventType() {
        return mEventType;
    }

    /**
     * Obtains the groupId
     *
     * @return groupId
     */
    public String getGroupId() {
        return mGroupId;
    }

    /**
     * Obtains the groupInviterInfo
     *
     * @return groupInviterInfo
     */
    public AccountInfoEntity getGroupInvitorInfo() {
        return mGroupInvitorInfo;
    }

    /**
     * Obtains the group members.
     *
     * @return groupMemberInfo
     */
    public List<AccountInfoEntity> getGroupMemberInfo() {
        return mGroupMemberInfos;
    }

    /**
     * Obtains the groupType
     *
     * @return groupType
     */
    public int getGroupType() {
        return mGroupType;
    }

    /**
     * Obtains the invalidUsers
     *
     * @return invalidUsers
     */
    public List<AccountInfoEntity> getInvalidUsers() {
        return mInvalidUsers;
    }

    /**
     * Obtains the inviteType
     *
     * @return inviteType
     */
    public String getInviteType() {
        return mInviteType;
    }

    /**
     * Obtains the needInviteeAgreeUsers
     *
     * @return needInviteeAgreeUsers
     */
    public List<AccountInfoEntity> getNeedInviteeAgreeUsers() {
        return mNeedInviteeAgreeUsers;
    }

    /**
     * Obtains the rejectUsers.
     *
     * @return rejectUsers
     */
    public List<AccountInfoEntity> getRejectUsers() {
        return mRejectUsers;
    }

    /**
     * Obtains the risk prompt.
     *
     * @return riskPrompt
     */
    public String getRiskPrompt() {
        return mRiskPrompt;
    }

    /**
     * Obtains the mInviteReason
     *
     * @return mInviteReason
     */
    public String getmInviteReason() {
        // The accessor name keeps the field's "m" prefix; callers bind to getmInviteReason as
        // spelled.
        return mInviteReason;
    }

    /**
     * Obtains the mInviteTime
     *
     * @return mInviteTime
     */
    public Long getmInviteTime() {
        // May return null; see the field note before unboxing.
        return mInviteTime;
    }


    /**
     * Sets the event type of a group.
     *
     * @param eventType : eventType
     */
    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    /**
     * Sets ID of a group.
     *
     * @param groupId : groupId
     */
    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * Sets the group inviter info
     *
     * @param groupInvitorInfo inviter info
     */
    public void setGroupInvitorInfo(AccountInfoEntity groupInvitorInfo) {
        mGroupInvitorInfo = groupInvitorInfo;
    }

    /**
     * Sets the group member information
     *
     * @param memberList group members
     */
    public void setGroupMemberInfo(List<AccountInfoEntity> memberList) {
        mGroupMemberInfos = memberList;
    }

    /**
     * Sets the group type
     *
     * @param groupType  Group Type
     */
    public void setGroupType(int groupType) {
        mGroupType = groupType;
    }

    /**
     * Sets the invalid users.
     *
     * @param invalidUsers invalid users
     */
    public void setInvalidUsers(List<AccountInfoEntity> invalidUsers) {
        mInvalidUsers = invalidUsers;
    }

    /**
     * Sets the inviteType
     *
     * @param inviteType inviteType join type
     */
    public void setInviteType(String inviteType) {
        mInviteType = inviteType;
    }

    /**
     * Sets the needInviteeAgreeUsers
     *
     * @param needInviteeAgreeUsers need invitee agree users
     */
    public void setNeedInviteeAgreeUsers(List<AccountInfoEntity> needInviteeAgreeUsers) {
        mNeedInviteeAgreeUsers = needInviteeAgreeUsers;
    }

    /**
     * Sets the rejectUsers.
     *
     * @param rejectUsers rejectUsers
     */
    public void setRejectUsers(List<AccountInfoEntity> rejectUsers) {
        mRejectUsers = rejectUsers;
    }

    /**
     * Sets the riskPrompt.
     *
     * @param riskPrompt riskPrompt
     */
    public void setRiskPrompt(String riskPrompt) {
        mRiskPrompt = riskPrompt;
    }

    /**
     * Sets the mInviteReason.
     *
     * @param reason mInviteReason
     */
    public void setmInviteReason(String reason) {
        mInviteReason = reason;
    }

    /**
     * Sets the mInviteTime.
     *
     * @param time mInviteTime
     */
    public void setmInviteTime(Long time) {
        mInviteTime = time;
    }
}
