/*
 * Mirrors a JSON group-join notification for Gson: each field takes its value from the key named
 * in its SerializedName annotation, so the JSON keys lack the m prefix that the Java fields carry.
 * Unlike the Parcelable entities beside it, it has no parcel form. The getters and setters only
 * read and assign the fields, and the int values mApplyTag and mRiskPrompt are not interpreted
 * anywhere in this class.
 */
package com.huawei.caas.messages.aidl.msn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

/**
 * A key missing from the JSON leaves its field at the Java default: 0 for mApplyTag and
 * mRiskPrompt, and null for the strings, the inviter and the lists. Renaming a Java field is
 * harmless while its annotation stays the same, but changing an annotation value changes which
 * JSON key fills that field.
 */
public class NotifyAddGroupEntity {
    /**
     * eventType 事件类型
     */
    @SerializedName("eventType")
    public String mEventType;

    /**
     * applyTag 申请标记
     */
    @SerializedName("applyTag")
    public int mApplyTag;

    /**
     * riskPrompt 风险提示
     */
    @SerializedName("riskPrompt")
    public int mRiskPrompt;

    /**
     * groupId 群组业务标识
     */
    @SerializedName("groupId")
    public String mGroupId;

    /**
     * 群组邀请人信息
     */
    @SerializedName("groupInvitorInfo")
    public AccountInfoEntity mGroupInvitorInfo;

    /**
     * 群成员列表
     */
    @SerializedName("groupMemberInfo")
    public List<AccountInfoEntity> mGroupMemberInfo;

    /**
     * 需要被邀请人同意的用户列表
     */
    @SerializedName("needInviteeAgreeUsers")
    public List<AccountInfoEntity> mNeedInviteeAgreeUsers;

    /**
     * rejectUsers 被拒绝的用户列表
     */
    @SerializedName("rejectUsers")
    public List<AccountInfoEntity> mRejectUsers;

    public int getApplyTag() {
        return mApplyTag;
    }

    public String getEventType() {
        return mEventType;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public AccountInfoEntity getGroupInvitorInfo() {
        return mGroupInvitorInfo;
    }

    public List<AccountInfoEntity> getGroupMemberInfo() {
        return mGroupMemberInfo;
    }

    public List<AccountInfoEntity> getNeedInviteeAgreeUsers() {
        return mNeedInviteeAgreeUsers;
    }

    public List<AccountInfoEntity> getRejectUsers() {
        return mRejectUsers;
    }

    public int getRiskPrompt() {
        return mRiskPrompt;
    }

    public void setApplyTag(int applyTag) {
        mApplyTag = applyTag;
    }

    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public void setGroupInvitorInfo(AccountInfoEntity groupInvitorInfo) {
        mGroupInvitorInfo = groupInvitorInfo;
    }

    public void setGroupMemberInfo(List<AccountInfoEntity> groupMemberInfo) {
        mGroupMemberInfo = groupMemberInfo;
    }

    public void setNeedInviteeAgreeUsers(List<AccountInfoEntity> needInviteeAgreeUsers) {
        mNeedInviteeAgreeUsers = needInviteeAgreeUsers;
    }

    public void setRejectUsers(List<AccountInfoEntity> rejectUsers) {
        mRejectUsers = rejectUsers;
    }

    public void setRiskPrompt(int riskPrompt) {
        mRiskPrompt = riskPrompt;
    }
}
