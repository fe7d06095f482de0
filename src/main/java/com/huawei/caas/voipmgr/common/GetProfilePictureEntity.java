/*
 * Batch request for profile pictures: an account id plus a list of per-user picture queries, whose
 * size isValid caps at MAXNUM.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

import java.util.List;

/**
 * 批量获取用户头像信息
 *
 */
public class GetProfilePictureEntity {
    /**
     * Upper bound of 20 entries, passed to RegexUtils.isListValid when checking
     * profilePictureList.
     */
    public static final int MAXNUM = 20;

    public String accountId;

    public List<ProfilePictureQueryEntity> profilePictureList;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public List<ProfilePictureQueryEntity> getProfilePictureList() {
        return profilePictureList;
    }

    public void setProfilePictureList(List<ProfilePictureQueryEntity> profilePictureList) {
        this.profilePictureList = profilePictureList;
    }

    /**
     * 参数校验
     *
     * @return 校验结果
     */
    public boolean isValid() {
        // Both the account id and the list must pass. The list check receives MAXNUM, so the batch
        // limit is set there and nowhere else in this class.
        return RegexUtils.isAccountId(accountId, true)
                && RegexUtils.isListValid(profilePictureList, MAXNUM);
    }

    @Override
    public String toString() {
        // toString is called on the list only when it is non-null; otherwise the text null is
        // printed.
        return "GetProfilePictureEntity{" + "accountId = " + accountId
                + ", profilePictureList = " + (profilePictureList == null ? null :
                profilePictureList.toString()) + '}';
    }
}
