/*
 * Holds one home-member record as fastjson maps it: home and user ids, a name and member name, an
 * account name, and a role and confirmation status kept as strings, plus a boolean that marks the
 * current home. Each public field pairs with a getter and setter that carry the same JSON key, and
 * the setters store values as given without checks. toString builds a one-line log text in which
 * the identifying values pass through AppUtils.maskSensitive, while role, status and the flag are
 * printed as stored.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import app.common.util.AppUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 家庭成员信息实体类
 *
 */
public class MemberMqttEntity implements Serializable
{
    /**
     * Fixed version id; changing it stops earlier serialized instances from deserializing.
     */
    public static final long serialVersionUID = 5112656635275882481L;

    @JSONField(name = "homeId")
    public String mHomeId;

    @JSONField(name = "userId")
    public String mUserId;

    @JSONField(name = "name")
    public String mName;

    @JSONField(name = "memberId")
    public String mMemberId;

    @JSONField(name = "memberName")
    public String mMemberName;

    @JSONField(name = "accountName")
    public String mAccountName;

    /**
     * Kept as the raw JSON string; no set of allowed roles is enforced in this class.
     */
    @JSONField(name = "role")
    public String mRole;

    /**
     * Stored as the raw string from the JSON, so any status value is accepted unchanged.
     */
    @JSONField(name = "confirmStatus")
    public String mConfirmStatus;

    /**
     * A primitive boolean, so it is false, not null, when the JSON has no "isCurHome". The getter
     * isCurrentHome and setter setIsCurrentHome use different Java names, but both carry the same
     * key, so the JSON name stays "isCurHome".
     */
    @JSONField(name = "isCurHome")
    public boolean mIsCurrentHome;

    /**
     * 获取家庭Id
     *
     * @return 家庭Id
     */
    @JSONField(name = "homeId")
    public String getHomeId() {
        return mHomeId;
    }

    /**
     * 获取用户Id
     *
     * @return 用户Id
     */
    @JSONField(name = "userId")
    public String getUserId() {
        return mUserId;
    }

    /**
     * 获取名称
     *
     * @return 名称
     */
    @JSONField(name = "name")
    public String getName() {
        return mName;
    }

    /**
     * 获取子家庭成员ID
     *
     * @return ID
     */
    @JSONField(name = "memberId")
    public String getMemberId() {
        return mMemberId;
    }

    /**
     * 获取成员名
     *
     * @return 成员名
     */
    @JSONField(name = "memberName")
    public String getMemberName() {
        return mMemberName;
    }

    /**
     * 获取账号名
     *
     * @return 账号名
     */
    @JSONField(name = "accountName")
    public String getAccountName() {
        return mAccountName;
    }

    /**
     * 获取角色
     *
     * @return 角色
     */
    @JSONField(name = "role")
    public String getRole() {
        return mRole;
    }

    /**
     * 获取确认状态
     *
     * @return 确认状态
     */
    @JSONField(name = "confirmStatus")
    public String getConfirmStatus() {
        return mConfirmStatus;
    }

    /**
     * 设置家庭Id
     *
     * @param homeId 家庭Id
     */
    @JSONField(name = "homeId")
    public void setHomeId(String homeId) {
        mHomeId = homeId;
    }

    /**
     * 设置用户Id
     *
     * @param userId 用户Id
     */
    @JSONField(name = "userId")
    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * 设置名称
     *
     * @param name 名称
     */
    @JSONField(name = "name")
    public void setName(String name) {
        mName = name;
    }

    /**
     * 设置子家庭成员ID
     *
     * @param memberId 子家庭成员ID
     */
    @JSONField(name = "memberId")
    public void setMemberId(String memberId) {
        mMemberId = memberId;
    }

    /**
     * 设置成员名
     *
     * @param memberName 成员名
     */
    @JSONField(name = "memberName")
    public void setMemberName(String memberName) {
        mMemberName = memberName;
    }

    /**
     * 设置账号名
     *
     * @param accountName 账号名
     */
    @JSONField(name = "accountName")
    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    /**
     * 设置角色
     *
     * @param role 角色
     */
    @JSONField(name = "role")
    public void setRole(String role) {
        mRole = role;
    }

    /**
     * 设置确认状态
     *
     * @param confirmStatus 确认状态
     */
    @JSONField(name = "confirmStatus")
    public void setConfirmStatus(String confirmStatus) {
        mConfirmStatus = confirmStatus;
    }

    /**
     * 获取是否是当前家庭
     *
     * @return 布尔值
     */
    @JSONField(name = "isCurHome")
    public boolean isCurrentHome() {
        return mIsCurrentHome;
    }

    /**
     * 设置是否是当前家庭
     *
     * @param isCurrentHome 是否是当前家庭
     */
    @JSONField(name = "isCurHome")
    public void setIsCurrentHome(boolean isCurrentHome)
    {
        mIsCurrentHome = isCurrentHome;
    }

    /**
     * Six of the nine fields go through AppUtils.maskSensitive: homeId, userId, name, memberId,
     * memberName and accountName. Role, confirmStatus and the flag are appended raw, so a new
     * identifying field added here needs the same call to match the others.
     */
    @Override
    public String toString()
    {
        // Worked tail: with mRole "1", mConfirmStatus "0" and mIsCurrentHome true, the text ends
        // in "', role='1', confirmStatus='0', isCurHome='true}".
        return new StringBuffer("MemberMqttEntity{")
            .append("homeId=").append(AppUtils.maskSensitive(mHomeId))
            .append(", userId='").append(AppUtils.maskSensitive(mUserId))
            .append(", name='").append(AppUtils.maskSensitive(mName))
            .append("', memberId='").append(AppUtils.maskSensitive(mMemberId))
            .append("', memberName='").append(AppUtils.maskSensitive(mMemberName))
            .append("', accountName='").append(AppUtils.maskSensitive(mAccountName))
            .append("', role='").append(mRole).append("', confirmStatus='")
                .append(mConfirmStatus).append("', isCurHome='").append(mIsCurrentHome)
                .append("}").toString();
    }
}
