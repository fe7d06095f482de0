/*
 * Carries a phone number with its profile picture and that picture's version, filled through
 * setters or public fields and printed by toString. profileVer is boxed, so it can be null, and
 * toString then prints the word null; the picture string is printed whole.
 */
package com.huawei.caas.voipmgr.common;

/**
 * SDK下载头像共享体
 */
public class ProfilePictureEntity {

    public String phoneNumber;

    public Integer profileVer;

    public String profilePicture;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getProfileVer() {
        return profileVer;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProfileVer(Integer profileVer) {
        this.profileVer = profileVer;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ProfilePictureEntity{");
        sb.append("phoneNumber = ");
        sb.append(phoneNumber);
        sb.append(", profileVer = ");
        sb.append(profileVer);
        sb.append(", profilePicture = ");
        sb.append(profilePicture);
        sb.append('}');
        return sb.toString();
    }
}
