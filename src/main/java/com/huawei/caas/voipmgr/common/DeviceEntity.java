/*
 * Carries one device's account record: names, ids, type, phone numbers, version strings, login
 * data, and the device's profile and policy. Profile and policy are held twice: as JSON strings
 * under the serialized names profile and policy, and as objects under profileObject and
 * policyObject. The typed setters and getters for profile and policy go only through the string
 * fields, converting with GsonUtils on each call. The object fields are left to whatever fills
 * fields directly. The phone-number setters normalise their input with PhoneNumberUtils before
 * storing it.
 */
package com.huawei.caas.voipmgr.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceEntity {

    public String userName;

    public String nickName;

    public String deviceId;

    public int deviceType;

    public boolean isPrivate;

    public String deviceModel;

    /**
     * Raw profile JSON: setProfile writes it, and getProfile parses it again on every call rather
     * than caching the result.
     */
    @SerializedName("profile")
    public String profileStr;

    public String phoneNumber;

    /**
     * Normally set through setSelectedNumberList, which stores a formatted copy rather than the
     * caller's list.
     */
    public List<String> selectedNumberList;

    // 设备ID
    public String deviceComId;

    // 策略
    @SerializedName("policy")
    public String policyStr;

    /**
     * Object form of the policy under the key policyObject; getPolicy and setPolicy never read or
     * write this field.
     */
    @SerializedName("policyObject")
    public PolicyEntity policy;

    /**
     * Object form of the profile under the key profileObject; getProfile and setProfile never read
     * or write this field.
     */
    @SerializedName("profileObject")
    public ProfileEntity profile;

    // 设备索引
    public int deviceIndex;

    // 设备状态
    public boolean deviceStatus;

    // 设备名称
    public String deviceNotes;

    // 最新登录时间
    public long latestLoginTime;

    public List<ShareAccountIdEntity> shareAccountIdList;

    public String clientVersion;

    public String sdkVersion;
    /**
     * Boxed so that an absent value can stay null instead of defaulting to 0.
     */
    public Integer loginConfig;

    public String deviceTypeName;

    @Override
    public String toString() {
        // Prints profileStr and policyStr under the labels profile and policy, not the object
        // fields, and calls toString on each list only when it is non-null.
        return "DeviceEntity{" + "userName = " + userName + ", nickName = "
                + nickName + ", deviceId = " + deviceId
                + ", deviceType = " + deviceType + ", deviceTypeName = " + deviceTypeName
                + ", isPrivate = " + isPrivate + ", deviceModel = " + deviceModel + ", profile = "
                + profileStr + ", phoneNumber = " + phoneNumber
                + ", selectedNumberList = " + (selectedNumberList == null ? null : selectedNumberList
                .toString()) + ", deviceComId = " + deviceComId + ", policy = " + policyStr
                + ", deviceIndex = " + deviceIndex + ", deviceStatus = " + deviceStatus + ", deviceNotes = "
                + deviceNotes + ", latestLoginTime = " + latestLoginTime + ", sdkVersion = "
                + sdkVersion + ", shareAccountIdList = " + (shareAccountIdList != null ? shareAccountIdList.toString()
                : null) + ", loginConfig = " + loginConfig + ", clientVer = " + clientVersion + '}';
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public long getLatestLoginTime() {
        return latestLoginTime;
    }

    public void setLatestLoginTime(long latestLoginTime) {
        this.latestLoginTime = latestLoginTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProfileStr() {
        return profileStr;
    }

    public void setProfileStr(String profileStr) {
        this.profileStr = profileStr;
    }

    public void setProfile(ProfileEntity profileEntity) {
        // Serializes the object into profileStr only; the profileObject field keeps its old value,
        // so the two forms can differ after this call.
        this.profileStr = GsonUtils.parseJsonString(profileEntity);
    }

    public ProfileEntity getProfile() {
        // A null string yields null without touching the parser; any non-null string is handed to
        // GsonUtils.parseObject.
        return profileStr == null ? null : GsonUtils.parseObject(profileStr, ProfileEntity.class);
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean privateFlag) {
        isPrivate = privateFlag;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        // Stores the number in the country-code form returned by PhoneNumberUtils, so
        // getPhoneNumber returns that form, not the raw input; Gson fills fields directly, so
        // numbers read from JSON skip this step.
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    public List<String> getSelectedNumberList() {
        return selectedNumberList;
    }

    public void setSelectedNumberList(List<String> selectedNumberList) {
        // A null argument returns early and keeps whatever list is already stored, so this setter
        // cannot clear the field.
        if (selectedNumberList == null) {
            return;
        }
        // A fresh list is built so that later changes to the caller's list do not reach this
        // entity; entries keep their order and are each formatted before being added.
        this.selectedNumberList = new ArrayList<>();
        for (String number : selectedNumberList) {
            number = PhoneNumberUtils.formatPhoneNumberWithCountryCode(number);
            this.selectedNumberList.add(number);
        }
    }

    public String getDeviceComId() {
        return deviceComId;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public String getPolicyStr() {
        return policyStr;
    }

    public void setPolicy(PolicyEntity policy) {
        // Serializes into policyStr only; the policyObject field is not updated.
        this.policyStr = GsonUtils.parseJsonString(policy);
    }

    public void setPolicyStr(String policyStr) {
        this.policyStr = policyStr;
    }

    public PolicyEntity getPolicy() {
        // A null string yields null; any other string is parsed again by GsonUtils on each call.
        return policyStr == null ? null : GsonUtils.parseObject(policyStr, PolicyEntity.class);
    }

    public int getDeviceIndex() {
        return deviceIndex;
    }

    public void setDeviceIndex(int deviceIndex) {
        this.deviceIndex = deviceIndex;
    }

    public boolean getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getDeviceNotes() {
        return deviceNotes;
    }

    public void setDeviceNote(String deviceNotes) {
        this.deviceNotes = deviceNotes;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public List<ShareAccountIdEntity> getShareAccountIdList() {
        return shareAccountIdList;
    }

    public void setShareAccountIdList(List<ShareAccountIdEntity> shareAccountIdList) {
        this.shareAccountIdList = shareAccountIdList;
    }

    public Integer getLoginConfig() {
        return loginConfig;
    }

    public void setLoginConfig(Integer loginConfig) {
        this.loginConfig = loginConfig;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }
}
