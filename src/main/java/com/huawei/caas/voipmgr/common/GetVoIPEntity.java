/*
 * Request data for getting a VoIP account. It carries user id and names, device models, profile
 * and policy objects, phone number, SMS code and an activate-device flag on top of BaseEntity
 * fields. setPhoneNumber stores the number after PhoneNumberUtils formatting. isValid serialises
 * profile and policy to JSON through GsonUtils, checks those strings and the other fields with
 * RegexUtils, and ends with super.isValid.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

public class GetVoIPEntity extends BaseEntity {
    public String deviceModel;

    public String nickName;

    public String oldDeviceId;

    public ProfileEntity profile;

    public String userId;

    public String userName;

    /**
     * Starts true; only setIsActivateDevice changes it.
     */
    public boolean isActivateDevice = true;

    public String smsCode;

    public String phoneNumber;

    public PolicyEntity policy;

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOldDeviceId() {
        return oldDeviceId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public PolicyEntity getPolicy() {
        return policy;
    }

    public ProfileEntity getProfile() {
        return profile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The getter is isActivateDevice and the setter is setIsActivateDevice; both use the same
     * field.
     */
    public boolean isActivateDevice() {
        return isActivateDevice;
    }

    @Override
    public boolean isValid() {
        // The && chain stops at the first failing check, so later steps are skipped, including
        // policy serialisation and super.isValid. The second argument is false for profile and SMS
        // code but true for the others. Its meaning lies in RegexUtils. nickName, userName and
        // oldDeviceId are not checked.
        return RegexUtils.isUserId(userId, true) &&
                RegexUtils.isDeviceModel(deviceModel, true) &&
                RegexUtils.isProfile(GsonUtils.parseJsonString(profile), false) &&
                RegexUtils.isPolicy(GsonUtils.parseJsonString(policy), true) &&
                RegexUtils.isPhoneNumberValid(phoneNumber, true) &&
                RegexUtils.isSmsCode(smsCode, false) &&
                super.isValid();
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setIsActivateDevice(boolean isActivateDevice) {
        this.isActivateDevice = isActivateDevice;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOldDeviceId(String oldDeviceId) {
        this.oldDeviceId = oldDeviceId;
    }

    public void setPhoneNumber(String phoneNumber) {
        // The formatted number is stored, so getPhoneNumber and isValid both see the formatted
        // form, not the raw input.
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    public void setPolicy(PolicyEntity policy) {
        this.policy = policy;
    }

    public void setProfile(ProfileEntity profile) {
        this.profile = profile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GetVoIPEntity{");
        sb.append(super.toString());
        sb.append(", userId = ").append(userId);
        sb.append(", userName = ").append(userName);
        sb.append(", nickName = ").append(nickName);
        sb.append(", oldDeviceId = ").append(oldDeviceId);
        sb.append(", deviceModel = ").append(deviceModel);
        // Profile and policy print through their own toString, or as null when unset.
        sb.append(", profile = ").append((profile == null) ? null : profile.toString());
        sb.append(", phoneNumber = ").append(phoneNumber);
        sb.append(", smsCode = ").append(smsCode);
        sb.append(", policy = ").append((policy == null) ? null : policy.toString());
        sb.append(", isActivateDevice = ").append(isActivateDevice);
        sb.append('}');
        return sb.toString();
    }
}
