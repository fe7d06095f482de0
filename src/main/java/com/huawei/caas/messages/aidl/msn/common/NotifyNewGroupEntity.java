package com.huawei.caas.messages.aidl.msn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

/**
 * Established the group notification information
 */
public class NotifyNewGroupEntity {
    /**
     * Gson keys for the new-group notice. These are the same fields as the invite notice except
     * for time and reason, and it carries the manager instead of the inviter. A missing groupType
     * reads as 0, and other missing keys read as null.
     */
    @SerializedName("groupType")
    public int mGroupType;
    @SerializedName("groupId")
    public String mGroupId;
    @SerializedName("groupManagerInfo")
    public AccountInfoEntity mGroupManagerInfo;
    /**
     * The key is singular, but its value must be a JSON array of accounts.
     */
    @SerializedName("groupMemberInfo")
    public List<AccountInfoEntity> mGroupMemberInfos;
    @SerializedName("eventType")
    public String mEventType;
    /**
     * Like the lists below, this one may be null when the payload omits the key, so check each
     * list separately.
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
     * set EventType
     *
     * @param eventType eventType indicates the event type
     */
    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    /**
     * set mGroupId
     *
     * @param groupId groupId indicates account ID of the group
     */
    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * set GroupManager Info
     *
     * @param groupManagerInfo mGroupManagerInfo
     */
    public void setGroupManagerInfo(AccountInfoEntity groupManagerInfo) {
        mGroupManagerInfo = groupManagerInfo;
    }

    /**
     * set Group Member Info
     *
     * @param memberList Group Member
     */
    public void setGroupMembers(List<AccountInfoEntity> memberList) {
        // The setter is setGroupMembers but the getter is getGroupMemberInfo, so the pair does not
        // follow matching bean names.
        mGroupMemberInfos = memberList;
    }

    /**
     * set Group Type
     *
     * @param groupType Group Type
     */
    public void setGroupType(int groupType) {
        mGroupType = groupType;
    }

    /**
     * set InvalidUsers
     *
     * @param invalidUsers invalid users
     */
    public void setInvalidUsers(List<AccountInfoEntity> invalidUsers) {
        mInvalidUsers = invalidUsers;
    }

    /**
     * set Invite type
     *
     * @param inviteType inviteType
     */
    public void setInviteType(String inviteType) {
        mInviteType = inviteType;
    }

    /**
     * set NeedInviteeAgreeUsers
     *
     * @param needInviteeAgreeUsers needInviteeAgreeUsers
     */
    public void setNeedInviteeAgreeUsers(List<AccountInfoEntity> needInviteeAgreeUsers) {
        mNeedInviteeAgreeUsers = needInviteeAgreeUsers;
    }

    /**
     * set rejectUsers
     *
     * @param rejectUsers rejectUsers
     */
    public void setRejectUsers(List<AccountInfoEntity> rejectUsers) {
        mRejectUsers = rejectUsers;
    }

    /**
     * set Risk Prompt
     *
     * @param riskPrompt Risk Prompt
     */
    public void setRiskPrompt(String riskPrompt) {
        mRiskPrompt = riskPrompt;
    }

    /**
     * get EventType
     *
     * @return mEventType eventType indicates the event type
     */
    public String getEventType() {
        return mEventType;
    }

    /**
     * get mGroupId
     *
     * @return mGroupId groupId indicates account ID of the group
     */
    public String getGroupId() {
        return mGroupId;
    }

    /**
     * get GroupManager Info
     *
     * @return mGroupManagerInfo mGroupManagerInfo
     */
    public AccountInfoEntity getGroupManagerInfo() {
        return mGroupManagerInfo;
    }

    /**
     * get Group Member Info
     *
     * @return mGroupMemberInfos Group Member
     */
    public List<AccountInfoEntity> getGroupMemberInfo() {
        return mGroupMemberInfos;
    }

    /**
     * get Group Type
     *
     * @return mGroupType Group Type
     */
    public int getGroupType() {
        return mGroupType;
    }

    /**
     * get InvalidUsers
     *
     * @return mInvalidUsers invalid users
     */
    public List<AccountInfoEntity> getInvalidUsers() {
        return mInvalidUsers;
    }

    /**
     * get Invite type
     *
     * @return mInviteType invite type
     */
    public String getInviteType() {
        return mInviteType;
    }

    /**
     * get NeedInviteeAgreeUsers
     *
     * @return mNeedInviteeAgreeUsers needInviteeAgreeUsers
     */
    public List<AccountInfoEntity> getNeedInviteeAgreeUsers() {
        return mNeedInviteeAgreeUsers;
    }

    /**
     * get rejectUsers
     *
     * @return mRejectUsers rejectUsers
     */
    public List<AccountInfoEntity> getRejectUsers() {
        return mRejectUsers;
    }

    /**
     * get Risk Prompt
     *
     * @return mRiskPrompt Risk Prompt
     */
    public String getRiskPrompt() {
        return mRiskPrompt;
    }
}
