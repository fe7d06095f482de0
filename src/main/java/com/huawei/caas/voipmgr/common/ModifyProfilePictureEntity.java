/*
 * Carries an account ID plus profile-picture notify and privacy settings; only the account ID is
 * validated, and toString lists all three fields.
 */
package com.huawei.caas.voipmgr.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.RegexUtils;

public class ModifyProfilePictureEntity {
    public String accountId;
    /**
     * Boxed, so it can be null; toString then prints the text null for it.
     */
    public Integer profilePictureNotify;
    public String profilePicturePrivacy;

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Integer getProfilePictureNotify() {
        return this.profilePictureNotify;
    }

    public void setProfilePictureNotify(Integer profilePictureNotify) {
        this.profilePictureNotify = profilePictureNotify;
    }

    public String getProfilePicturePrivacy() {
        return this.profilePicturePrivacy;
    }

    public void setProfilePicturePrivacy(String profilePicturePrivacy) {
        this.profilePicturePrivacy = profilePicturePrivacy;
    }

    public boolean isValid() {
        return RegexUtils.isAccountId(this.accountId, true);
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("ModifyProfilePictureEntity{", "accountId = ");
        // The account ID goes through appendSafeStr, while the privacy value is appended together
        // with the closing brace by appendStringChar.
        Helpers.appendSafeStr(this.accountId, sb, ", profilePictureNotify = ");
        sb.append(this.profilePictureNotify);
        sb.append(", profilePicturePrivacy = ");
        return Helpers.appendStringChar(sb, this.profilePicturePrivacy, '}');
    }
}
