/*
 * Builds a profile-picture lookup from a phone number and a known picture version, and checks both
 * before use. The setter passes the number through
 * PhoneNumberUtils.formatPhoneNumberWithCountryCode before storing it, so isVaild sees the
 * formatted form. Writing the public field directly skips that step.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

/**
 * 头像信息查询
 */
public class ProfilePictureQueryEntity {

    public String phoneNumber;

    public Integer profilePictureVer;

    public ProfilePictureQueryEntity() {
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getProfilePictureVer() {
        return profilePictureVer;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    public void setProfilePictureVer(Integer profilePictureVer) {
        this.profilePictureVer = profilePictureVer;
    }

    /**
     * 获取参数合法性
     *
     * @return 参数合法性<code>true<code/>合法<code>false</code>非法
     */
    public boolean isVaild() {
        // Both checks must pass, and the version check runs only when the number check passes.
        return RegexUtils.isPhoneNumberValid(phoneNumber, true)
            && RegexUtils.isProfilePictureVerValid(profilePictureVer);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ProfilePictureQueryEntity{");
        sb.append("phoneNumber = ");
        sb.append(phoneNumber);
        sb.append(", profilePictureVer = ");
        sb.append(profilePictureVer);
        sb.append('}');
        return sb.toString();
    }
}
