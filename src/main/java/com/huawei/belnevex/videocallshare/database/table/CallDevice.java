/*
 * Holds one device record as public fields, with a no-argument constructor, an all-fields
 * constructor and a getter/setter pair per field. No method validates, converts or derives a
 * value, so direct field access and the accessors reach the same state.
 */
package com.huawei.belnevex.videocallshare.database.table;

public class CallDevice {
    /**
     * Boxed, so it can be null when a record has no id yet. The primitive fields below cannot be
     * null.
     */
    public Long id;
    public String userName;
    public String nickName;
    public String deviceId;
    /**
     * A plain int, so a record built with the no-argument constructor reads 0 here rather than a
     * missing value.
     */
    public int deviceType;
    public String deviceTypeName;
    /**
     * Its getter is named getIsPrivate, not isPrivate, and isShared and deviceStatus follow the
     * same get prefix.
     */
    public boolean isPrivate;
    public boolean isShared;
    public String deviceModel;
    public String profileStr;
    /**
     * profile and profileStr are independent fields. Nothing in this class keeps them in step, and
     * the same holds for policy and policyStr.
     */
    public String profile;
    public String phoneNumber;
    public String selectedNumberList;
    public String deviceComId;
    public String policyStr;
    public String policy;
    /**
     * A primitive long, so an unset value reads 0.
     */
    public long latestLoginTime;
    public String deviceNotes;
    public boolean deviceStatus;

    /**
     * Leaves every reference field null, the boolean fields false and the numeric fields 0.
     */
    public CallDevice() {
    }

    /**
     * Arguments are positional and follow the field order. Several String parameters sit side by
     * side, such as profileStr and profile, so swapping two of them still compiles and silently
     * stores each value in the other field.
     */
    public CallDevice(Long id, String userName, String nickName, String deviceId, int deviceType,
                      String deviceTypeName, boolean isPrivate, boolean isShared, String deviceModel,
                      String profileStr, String profile, String phoneNumber, String selectedNumberList,
                      String deviceComId, String policyStr, String policy, long latestLoginTime,
                      String deviceNotes, boolean deviceStatus) {
        this.id = id;
        this.userName = userName;
        this.nickName = nickName;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.deviceTypeName = deviceTypeName;
        this.isPrivate = isPrivate;
        this.isShared = isShared;
        this.deviceModel = deviceModel;
        this.profileStr = profileStr;
        this.profile = profile;
        this.phoneNumber = phoneNumber;
        this.selectedNumberList = selectedNumberList;
        this.deviceComId = deviceComId;
        this.policyStr = policyStr;
        this.policy = policy;
        this.latestLoginTime = latestLoginTime;
        this.deviceNotes = deviceNotes;
        this.deviceStatus = deviceStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    /**
     * Returns the field as is; the setter below writes the same public field callers can also
     * assign directly.
     */
    public boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean getIsShared() {
        return isShared;
    }

    public void setIsShared(boolean isShared) {
        this.isShared = isShared;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getProfileStr() {
        return profileStr;
    }

    public void setProfileStr(String profileStr) {
        this.profileStr = profileStr;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSelectedNumberList() {
        return selectedNumberList;
    }

    public void setSelectedNumberList(String selectedNumberList) {
        this.selectedNumberList = selectedNumberList;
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

    public void setPolicyStr(String policyStr) {
        this.policyStr = policyStr;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public long getLatestLoginTime() {
        return latestLoginTime;
    }

    public void setLatestLoginTime(long latestLoginTime) {
        this.latestLoginTime = latestLoginTime;
    }

    public String getDeviceNotes() {
        return deviceNotes;
    }

    public void setDeviceNotes(String deviceNotes) {
        this.deviceNotes = deviceNotes;
    }

    /**
     * Like the other boolean fields, it defaults to false when the no-argument constructor is
     * used.
     */
    public boolean getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
}
