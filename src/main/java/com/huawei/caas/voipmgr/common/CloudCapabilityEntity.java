package com.huawei.caas.voipmgr.common;

/**
 * The cloud's capability set: its profile as JSON text (parsed as CloudProfileEntity).
 */
public class CloudCapabilityEntity {
    public String profile;

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    @Override
    public String toString() {
        return "CloudCapabilityEntity{profile = " + profile + "}";
    }
}
