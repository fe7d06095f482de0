/*
 * Describes one device of a remote account: identity, type, index, notes, times, work state, and a
 * profile and a policy. The profile and policy are held as JSON strings. setProfile and setPolicy
 * serialize an object into profileStr or policyStr through GsonUtils, and getProfile and getPolicy
 * parse that string back on every call; none of these four methods reads or writes the
 * object-typed profile and policy fields. equals and hashCode use the same nine fields and leave
 * out the two times, workState and the object fields. getRemoteWorkState turns the workState text
 * into a small numeric code.
 */
package com.huawei.caas.voipmgr.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.common.utils.GsonUtils;

import java.util.Objects;

/**
 * RemoteDeviceEntity
 */
public class RemoteDeviceEntity {
    /**
     * The workState text that getRemoteWorkState maps to 1.
     */
    public static final String WORK_STATE_AIRPLANE_ON = "airPlaneOn";

    /**
     * The workState text that getRemoteWorkState maps to 2.
     */
    public static final String WORK_STATE_POWEROFF = "powerOff";

    public String deviceComId;

    public int deviceIndex;

    public String deviceNotes;

    public int deviceType;

    public String deviceTypeName;

    public boolean isPrivate;

    public long latestLoginTime;

    /**
     * In JSON this object goes under the key policyObject, while the key policy fills policyStr.
     * getPolicy and setPolicy never touch this field.
     */
    @SerializedName(value = "policyObject")
    public PolicyEntity policy;

    /**
     * Filled from the JSON key policy; getPolicy parses it and setPolicy overwrites it.
     */
    @SerializedName(value = "policy")
    public String policyStr;

    /**
     * Carried in JSON as profileObject, while the key profile fills profileStr. getProfile and
     * setProfile never touch this field.
     */
    @SerializedName(value = "profileObject")
    public ProfileEntity profile;

    /**
     * Filled from the JSON key profile; getProfile parses it and setProfile overwrites it.
     */
    @SerializedName(value = "profile")
    public String profileStr;

    public long registerTime;

    public String sdkVersion;

    public String workState;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // The getClass test requires the exact class, so a subclass instance is unequal to a plain
        // RemoteDeviceEntity even with identical field values.
        if (!(obj instanceof RemoteDeviceEntity) || RemoteDeviceEntity.class != obj.getClass()) {
            return false;
        }

        RemoteDeviceEntity remoteDeviceEntity = (RemoteDeviceEntity) obj;
        // Primitive fields are compared first. The nullable strings then go through
        // Objects.equals, which treats two nulls as equal.
        if (this.deviceType != remoteDeviceEntity.deviceType) {
            return false;
        }
        if (this.isPrivate != remoteDeviceEntity.isPrivate) {
            return false;
        }
        if (this.deviceIndex != remoteDeviceEntity.deviceIndex) {
            return false;
        }
        if (!Objects.equals(deviceTypeName, remoteDeviceEntity.deviceTypeName)) {
            return false;
        }
        if (!Objects.equals(deviceComId, remoteDeviceEntity.deviceComId)) {
            return false;
        }
        if (!Objects.equals(profileStr, remoteDeviceEntity.profileStr)) {
            return false;
        }
        if (!Objects.equals(policyStr, remoteDeviceEntity.policyStr)) {
            return false;
        }
        if (!Objects.equals(sdkVersion, remoteDeviceEntity.sdkVersion)) {
            return false;
        }
        return Objects.equals(deviceNotes, remoteDeviceEntity.deviceNotes);
    }

    public String getDeviceComId() {
        return deviceComId;
    }

    public int getDeviceIndex() {
        return deviceIndex;
    }

    public String getDeviceNotes() {
        return deviceNotes;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public long getLatestLoginTime() {
        return latestLoginTime;
    }

    public PolicyEntity getPolicy() {
        // Returns null when no policy string is set. Otherwise it parses policyStr, and this
        // entity keeps no reference to the result, so changes to the returned object reach
        // policyStr only through setPolicy.
        if (policyStr == null) {
            return null;
        }
        return GsonUtils.parseObject(policyStr, PolicyEntity.class);
    }

    public String getPolicyStr() {
        return policyStr;
    }

    public ProfileEntity getProfile() {
        // Works like getPolicy: null without a profile string, otherwise an object parsed from
        // profileStr that this entity does not hold on to.
        if (profileStr == null) {
            return null;
        }
        return GsonUtils.parseObject(profileStr, ProfileEntity.class);
    }

    public String getProfileStr() {
        return profileStr;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    /**
     * 获取远端为设备的状态
     *
     * @return remoteworkstate: 1 airplane mode on, 2 powered off, 0 otherwise
     */
    public int getRemoteWorkState() {
        // The null check is required because switching on a null String throws
        // NullPointerException. Matching is exact and case-sensitive: airPlaneOn gives 1, powerOff
        // gives 2, and airplaneon or any other text gives 0.
        if (workState == null) {
            return 0;
        } else {
            switch (workState) {
                case WORK_STATE_AIRPLANE_ON:
                    return 1;
                case WORK_STATE_POWEROFF:
                    return 2;
                default:
                    return 0;
            }
        }
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getWorkState() {
        return workState;
    }

    @Override
    public int hashCode() {
        // Folds the same nine fields that equals compares with the multiplier 31, using 0 for null
        // strings and 1 or 0 for isPrivate, so equal objects always hash alike. Overflow wraps
        // silently, as int arithmetic does in Java.
        int result = deviceType;
        result = 31 * result + (deviceTypeName != null ? deviceTypeName.hashCode() : 0);
        result = 31 * result + (isPrivate ? 1 : 0);
        result = 31 * result + (deviceComId != null ? deviceComId.hashCode() : 0);
        result = 31 * result + (profileStr != null ? profileStr.hashCode() : 0);
        result = 31 * result + (policyStr != null ? policyStr.hashCode() : 0);
        result = 31 * result + deviceIndex;
        result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        result = 31 * result + (deviceNotes != null ? deviceNotes.hashCode() : 0);
        return result;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setDeviceIndex(int deviceIndex) {
        this.deviceIndex = deviceIndex;
    }

    public void setDeviceNotes(String deviceNotes) {
        this.deviceNotes = deviceNotes;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setLatestLoginTime(long latestLoginTime) {
        this.latestLoginTime = latestLoginTime;
    }

    public void setPolicy(PolicyEntity policy) {
        // Serializes through GsonUtils into policyStr. The policy field itself is left as it was,
        // so a later getPolicy reflects this call but the field does not.
        this.policyStr = GsonUtils.parseJsonString(policy);
    }

    public void setPolicyStr(String policyStr) {
        this.policyStr = policyStr;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setProfile(ProfileEntity profile) {
        // Serializes into profileStr; the profile field is left as it was.
        this.profileStr = GsonUtils.parseJsonString(profile);
    }

    public void setProfileStr(String profileStr) {
        this.profileStr = profileStr;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    @Override
    public String toString() {
        // Shows profile and policy as their stored JSON strings, not parsed objects.
        return "RemoteDeviceEntity{"
            + "deviceType = " + deviceType + ", deviceComId = " + deviceComId
            + ", deviceTypeName = " + deviceTypeName + ", isPrivate = " + isPrivate
            + ", profile = " + profileStr + ", policy = " + policyStr
            + ", sdkVersion = " + sdkVersion + ", deviceIndex = " + deviceIndex
            + ". deviceNotes = " + deviceNotes + ", latestLoginTime = " + latestLoginTime
            + ", registerTime = " + registerTime + ", workState = " + workState + '}';
    }
}
