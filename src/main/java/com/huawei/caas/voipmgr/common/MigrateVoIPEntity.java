/*
 * Request data for moving a VoIP account from an old device to a new one, standing alone with its
 * own identity fields. The profile is held as JSON text. setProfile serialises a ProfileEntity
 * through GsonUtils, getProfile parses the text back on each call, and getProfileStr returns the
 * raw text. isValid runs a RegexUtils check on every field, including the stored profile string.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.RegexUtils;

public class MigrateVoIPEntity {
    public String accountId;

    public String newDeviceId;

    public String newDeviceModel;

    public int deviceType;

    public String deviceComId;

    public String oldDeviceId;

    /**
     * JSON text form of the profile; null until setProfile stores a value.
     */
    public String profile;

    public MigrateVoIPEntity() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceComId() {
        return deviceComId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getNewDeviceId() {
        return newDeviceId;
    }

    public String getNewDeviceModel() {
        return newDeviceModel;
    }

    public String getOldDeviceId() {
        return oldDeviceId;
    }

    /**
     * Returns null without parsing when no profile is stored. Otherwise the result is parsed from
     * the stored text, so edits to the returned object do not change what this entity holds.
     */
    public ProfileEntity getProfile() {
        if (profile == null) {
            return null;
        }
        return GsonUtils.parseObject(profile, ProfileEntity.class);
    }

    public String getProfileStr() {
        return profile;
    }

    public boolean isValid() {
        // Old and new device ids go through the one-argument isDeviceIdValid, and the profile is
        // checked as the stored JSON text with false as its flag.
        return RegexUtils.isAccountId(accountId, true) &&
                RegexUtils.isDeviceIdValid(oldDeviceId) &&
                RegexUtils.isDeviceIdValid(newDeviceId) &&
                RegexUtils.isDeviceType(deviceType, true) &&
                RegexUtils.isDeviceModel(newDeviceModel, true) &&
                RegexUtils.isDeviceComId(deviceComId) &&
                RegexUtils.isProfile(profile, false);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setNewDeviceId(String newDeviceId) {
        this.newDeviceId = newDeviceId;
    }

    public void setNewDeviceModel(String newDeviceModel) {
        this.newDeviceModel = newDeviceModel;
    }

    public void setOldDeviceId(String oldDeviceId) {
        this.oldDeviceId = oldDeviceId;
    }

    /**
     * Stores the GsonUtils serialisation of the object, not the object itself; later changes to
     * that ProfileEntity are not reflected here.
     */
    public void setProfile(ProfileEntity profile) {
        this.profile = GsonUtils.parseJsonString(profile);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MigrateVoIPEntity{");
        sb.append("accountId = ").append(accountId);
        sb.append(", oldDeviceId = ").append(oldDeviceId);
        sb.append(", deviceType = ").append(deviceType);
        sb.append(", deviceComId = ").append(deviceComId);
        sb.append(", newDeviceId = ").append(newDeviceId);
        sb.append(", newDeviceModel = ").append(newDeviceModel);
        // profile is already a String, so toString() here returns the stored JSON text unchanged.
        sb.append(", profile = ").append((profile == null) ? null : profile.toString());
        sb.append('}');
        return sb.toString();
    }
}
