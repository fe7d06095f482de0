/*
 * A Gson data holder for a device's network details (IP address, mask, gateway and controller
 * MACs), an access token, a version and a validity time. @SerializedName binds each field to its
 * snake_case JSON key. toString writes only the address, mask, version and validity time; it never
 * reads the token or either MAC.
 */
package com.huawei.smarthome.homeservice.control;

import androidx.annotation.Keep;

import app.log.Helpers;

import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceTvEntity {
    @SerializedName("ip_addr")
    public String mIpAddr;

    @SerializedName("mask")
    public String mMask;

    @SerializedName("gateway_mac")
    public String mGatewayMac;

    @SerializedName("controller_mac")
    public String mControllerMac;

    @SerializedName("access_token")
    public String mAccessToken;

    @SerializedName("version")
    public int mVersion;

    /**
     * The unit of this value is not given here; it is stored and returned exactly as received.
     */
    @SerializedName("valid_time")
    public long mValidTime;

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getControllerMac() {
        return mControllerMac;
    }

    public String getGatewayMac() {
        return mGatewayMac;
    }

    public String getIpAddr() {
        return mIpAddr;
    }

    public String getMask() {
        return mMask;
    }

    public long getValidTime() {
        return mValidTime;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setControllerMac(String controllerMac) {
        mControllerMac = controllerMac;
    }

    public void setGatewayMac(String gatewayMac) {
        mGatewayMac = gatewayMac;
    }

    public void setIpAddr(String ipAddr) {
        mIpAddr = ipAddr;
    }

    public void setMask(String mask) {
        mMask = mask;
    }

    public void setValidTime(long validTime) {
        mValidTime = validTime;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    @Override
    public String toString() {
        // Starts the text with the class name and the ip_addr key, then appends each value
        // followed by the label of the next one.
        StringBuilder builder = Helpers.newBuilderTwo("DeviceTvEntity{", "ip_addr='");
        Helpers.appendStrCharStr(builder, mIpAddr, '\'', ", mask='");
        Helpers.appendStrCharStr(builder, mMask, '\'', ", version='");
        // Numeric values are quoted as well, so version 2 prints as version='2'.
        builder.append(mVersion);
        builder.append('\'');
        builder.append(", valid_time='");
        builder.append(mValidTime);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
