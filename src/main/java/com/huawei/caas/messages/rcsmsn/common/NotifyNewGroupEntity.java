package com.huawei.caas.messages.rcsmsn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.rcsmsn.model.AccountInfoEntity;

import java.util.List;

/**
 * Notify new group entity.
 */
public class NotifyNewGroupEntity {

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

    /**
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
        // The same payload could also parse as NotifyInviteGroupEntity. Each class keeps only its
        // own keys, so groupInvitorInfo is dropped here.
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
        // Null when the key is absent, empty for []. Callers get the stored list itself.
        return mGroupMemberInfos;
    }

    /**
     * Set group members info.
     */
    public void setGroupMembers(List<AccountInfoEntity> memberInfos) {
        // Named setGroupMembers, not setGroupMemberInfo. Gson maps the field, so the JSON key is
        // unchanged.
        mGroupMemberInfos = memberInfos;
    }

    /**
     * Get invite type.
     *
     * @return Invite type.
     */
    public String getInviteType() {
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
        return mRiskPrompt;
    }

    /**
     * Set risk prompt.
     */
    public void setRiskPrompt(String riskPrompt) {
        mRiskPrompt = riskPrompt;
    }

    /**
     * Get group manager info.
     *
     * @return Group manager info.
     */
    public AccountInfoEntity getGroupManagerInfo() {
        // Null when "groupManagerInfo" is absent.
        return mGroupManagerInfo;
    }

    /**
     * Set group manager info.
     */
    public void setGroupManagerInfo(AccountInfoEntity groupManagerInfo) {
        mGroupManagerInfo = groupManagerInfo;
    }
}
