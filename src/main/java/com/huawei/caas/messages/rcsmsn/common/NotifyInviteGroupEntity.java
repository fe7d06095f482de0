package com.huawei.caas.messages.rcsmsn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

import java.util.List;

/**
 * Notify invite group entity.
 */
public class NotifyInviteGroupEntity {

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
     * 群成员数据
     */
    @SerializedName("groupMemberInfo")
    public List<AccountInfoEntity> mGroupMemberInfos;

    /*
     * 邀请类型
     */
    @SerializedName("inviteType")
    public String mInviteType;

    /*
     * 风险提示
     */
    @SerializedName("riskPrompt")
    public String mRiskPrompt;

    /*
     * 邀请方信息
     */
    @SerializedName("groupInvitorInfo")
    public AccountInfoEntity mGroupInvitorInfo;

    /**
     * Get event type.
     *
     * @return Event type.
     */
    public String getEventType() {
        // Uses the same keys as NotifyNewGroupEntity, except this one has groupInvitorInfo where
        // that one has groupManagerInfo.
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
        // Null when "groupId" is absent from the payload.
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
    public List<AccountInfoEntity> getGroupMemberInfo() {
        // Null when the key is absent, and empty when [] is sent. Returned by reference, not
        // copied.
        return mGroupMemberInfos;
    }

    /**
     * Set group members info.
     */
    public void setGroupMemberInfo(List<AccountInfoEntity> memberInfos) {
        mGroupMemberInfos = memberInfos;
    }

    /**
     * Get invite type.
     *
     * @return Invite type.
     */
    public String getInviteType() {
        // inviteType is a String here, so its text is kept as sent.
        return mInviteType;
    }

    /**
     * Set invite type.
     */
    public void setInviteType(String inviteType) {
        mInviteType = inviteType;
    }

    /**
     * Get risk prompt.
     *
     * @return Risk prompt.
     */
    public String getRiskPrompt() {
        // Passed through as received; null when "riskPrompt" is absent.
        return mRiskPrompt;
    }

    /**
     * Set risk prompt.
     */
    public void setRiskPrompt(String riskPrompt) {
        mRiskPrompt = riskPrompt;
    }

    /**
     * Get group invitor info.
     *
     * @return Group invitor info.
     */
    public AccountInfoEntity getGroupInvitorInfo() {
        // The invitor is held apart from the invited members list. It is null when
        // "groupInvitorInfo" is absent.
        return mGroupInvitorInfo;
    }

    /**
     * Set group invitor info.
     */
    public void setGroupInvitorInfo(AccountInfoEntity invitorInfo) {
        mGroupInvitorInfo = invitorInfo;
    }
}
