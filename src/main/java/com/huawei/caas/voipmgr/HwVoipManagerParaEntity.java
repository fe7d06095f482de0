/*
 * Holds the five values that describe a device to the VoIP manager: device id, numeric device
 * type, profile, user agent and version. The fields are public, so the getters and setters are one
 * way of reaching them and direct field access is another.
 */
package com.huawei.caas.voipmgr;

public class HwVoipManagerParaEntity {
    public String deviceId;
    public int deviceType;
    public String profile;
    public String userAgent;
    public String version;

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getProfile() {
        return profile;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getVersion() {
        return version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Writes the fields in the order userAgent, deviceId, version, profile, deviceType. No
        // separator is placed between one value and the next label. A null string field shows up
        // as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("HwVoipManagerParaEntity{");
        sb.append("userAgent = ");
        sb.append(this.userAgent);
        sb.append("deviceId = ");
        sb.append(this.deviceId);
        sb.append("version = ");
        sb.append(this.version);
        sb.append("profile = ");
        sb.append(this.profile);
        sb.append("deviceType = ");
        sb.append(this.deviceType);
        sb.append('}');
        return sb.toString();
    }
}
