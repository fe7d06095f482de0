package com.huawei.caas.messages.aidl.msn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

/**
 * Delete members information
 */
public class NotifyDeleteMemberGroupEntity {
    @SerializedName("groupType")
    public int mGroupType;
    @SerializedName("groupId")
    public String mGroupId;
    @SerializedName("operatorInfo")
    public AccountInfoEntity mOperatorInfo;
    /**
     * The key is singular, but its value must be a JSON array, because it maps to a list.
     */
    @SerializedName("groupMemberInfo")
    public List<AccountInfoEntity> mGroupMemberInfos;
    @SerializedName("eventType")
    public String mEventType;

    /**
     * set EventType
     *
     * @param eventType eventType indicates the event type
     */
    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    /**
     * set GroupId
     *
     * @param groupId groupId indicates account ID of the group
     */
    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * set Group Members
     *
     * @param memberList memberList indicates group members
     */
    public void setGroupMembers(List<AccountInfoEntity> memberList) {
        // Keeps the caller's list reference without copying, so later changes to that list show up
        // here.
        mGroupMemberInfos = memberList;
    }

    /**
     * set Group Type
     *
     * @param mGroupType mGroupType
     */
    public void setGroupType(int mGroupType) {
        this.mGroupType = mGroupType;
    }

    /**
     * set OperatorInfo
     *
     * @param operatorInfo operatorInfo indicates the operator
     */
    public void setOperatorInfo(AccountInfoEntity operatorInfo) {
        mOperatorInfo = operatorInfo;
    }

    /**
     * get EventType
     *
     * @return mEventType indicates the event type
     */
    public String getEventType() {
        return mEventType;
    }

    /**
     * get Group Id
     *
     * @return mGroupId account id of the group
     */
    public String getGroupId() {
        return mGroupId;
    }

    /**
     * getGroupMemberInfo
     *
     * @return mGroupMemberInfos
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
     * get OperatorInfo
     *
     * @return mOperatorInfo
     */
    public AccountInfoEntity getOperatorInfo() {
        return mOperatorInfo;
    }
}
