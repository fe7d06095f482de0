/*
 * Carries a device's module switches and capability maps as a fastjson-bound bean, with each
 * field, its getter and its setter sharing one JSON key. Fields start at fixed defaults, and a
 * default stays in place when a parsed document omits that key. A caller therefore reads either
 * the parsed value or that default. The three capability maps and the nested
 * WlanModeCapEntityModel start out null and stay null unless their key is present or a setter is
 * called.
 */
package com.huawei.smarthome.hilink.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

import java.util.Map;

public class GlobalModuleSwitchEntityModel extends BaseEntityModel {
    /**
     * Equals the 60 that mRebootTime is initialised to, but the field initialiser writes the
     * literal rather than this constant, so changing one leaves the other as it is.
     */
    public static final int DEFAULT_REBOOT_TIME = 60;
    public static final String TAG = "GlobalModuleSwitchEntityModel";
    public static final long serialVersionUID = 7008779674059430793L;
    /**
     * mArea has no initialiser, so an absent "area" key leaves it at the int default 0.
     */
    @JSONField(name = "area")
    public int mArea;
    /**
     * The maps are held by reference: each setter stores the given map and each getter returns
     * that same instance. A change made through one reference is therefore seen by every holder.
     */
    @JSONField(name = "hardwareCapability")
    public Map<String, Integer> mHardwareCapability;
    @JSONField(name = "modcap")
    public Map<String, Integer> mModcap;
    /**
     * mPowerSaveEnabled, mWebsocketEnabled and mGuestNetwork start at -1, while mWifi, mPowerSave
     * and mUsb start at 0. For the first group, an absent key therefore stays distinguishable from
     * a reported 0.
     */
    @JSONField(name = "powerSave_enabled")
    public int mPowerSaveEnabled = -1;
    @JSONField(name = "softwareCapability")
    public Map<String, Integer> mSoftwareCapability;
    @JSONField(name = "wifiAreaCode")
    public String mWifiAreaCode;
    @JSONField(name = "wlanModelCap")
    public WlanModeCapEntityModel mWlanModelCap;
    @JSONField(name = "websocket_enabled")
    public int mWebsocketEnabled = -1;
    /**
     * Vendor and version start as non-empty strings, so serialising an instance on which no setter
     * ran still writes both keys.
     */
    @JSONField(name = "vendor")
    public String mVendor = "HUAWEI";
    @JSONField(name = "version")
    public String mVersion = "1.1";
    @JSONField(name = "guestNetwork")
    public int mGuestNetwork = -1;
    @JSONField(name = "wifi")
    public int mWifi = 0;
    @JSONField(name = "powerSave")
    public int mPowerSave = 0;
    @JSONField(name = "usb")
    public int mUsb = 0;
    /**
     * Starts at 60; setRebootTime stores any int, including zero or a negative value, without a
     * range check.
     */
    @JSONField(name = "rebootTime")
    public int mRebootTime = 60;

    @JSONField(name = "area")
    public int getArea() {
        return this.mArea;
    }

    @JSONField(name = "guestNetwork")
    public int getGuestNetwork() {
        return this.mGuestNetwork;
    }

    @JSONField(name = "hardwareCapability")
    public Map<String, Integer> getHardwareCapability() {
        return this.mHardwareCapability;
    }

    @JSONField(name = "modcap")
    public Map<String, Integer> getModcap() {
        return this.mModcap;
    }

    /**
     * "powerSave" and "powerSave_enabled" are separate keys bound to separate fields, so setting
     * one never changes the other.
     */
    @JSONField(name = "powerSave")
    public int getPowerSave() {
        return this.mPowerSave;
    }

    @JSONField(name = "powerSave_enabled")
    public int getPowerSaveEnabled() {
        return this.mPowerSaveEnabled;
    }

    @JSONField(name = "rebootTime")
    public int getRebootTime() {
        return this.mRebootTime;
    }

    @JSONField(name = "softwareCapability")
    public Map<String, Integer> getSoftwareCapability() {
        return this.mSoftwareCapability;
    }

    @JSONField(name = "usb")
    public int getUsb() {
        return this.mUsb;
    }

    @JSONField(name = "vendor")
    public String getVendor() {
        return this.mVendor;
    }

    @JSONField(name = "version")
    public String getVersion() {
        return this.mVersion;
    }

    @JSONField(name = "websocket_enabled")
    public int getWebsocketEnabled() {
        return this.mWebsocketEnabled;
    }

    @JSONField(name = "wifi")
    public int getWifi() {
        return this.mWifi;
    }

    @JSONField(name = "wifiAreaCode")
    public String getWifiAreaCode() {
        return this.mWifiAreaCode;
    }

    /**
     * Returns the nested model object itself, or null when the "wlanModelCap" key was absent and
     * no setter was called.
     */
    @JSONField(name = "wlanModelCap")
    public WlanModeCapEntityModel getWlanModelCap() {
        return this.mWlanModelCap;
    }

    @JSONField(name = "area")
    public void setArea(int area) {
        this.mArea = area;
    }

    @JSONField(name = "guestNetwork")
    public void setGuestNetwork(int guestNetwork) {
        this.mGuestNetwork = guestNetwork;
    }

    @JSONField(name = "hardwareCapability")
    public void setHardwareCapability(Map<String, Integer> hardwareCapability) {
        this.mHardwareCapability = hardwareCapability;
    }

    @JSONField(name = "modcap")
    public void setModcap(Map<String, Integer> modcap) {
        this.mModcap = modcap;
    }

    @JSONField(name = "powerSave")
    public void setPowerSave(int powerSave) {
        this.mPowerSave = powerSave;
    }

    @JSONField(name = "powerSave_enabled")
    public void setPowerSaveEnabled(int powerSaveEnabled) {
        this.mPowerSaveEnabled = powerSaveEnabled;
    }

    @JSONField(name = "rebootTime")
    public void setRebootTime(int rebootTime) {
        this.mRebootTime = rebootTime;
    }

    @JSONField(name = "softwareCapability")
    public void setSoftwareCapability(Map<String, Integer> softwareCapability) {
        this.mSoftwareCapability = softwareCapability;
    }

    @JSONField(name = "usb")
    public void setUsb(int usb) {
        this.mUsb = usb;
    }

    @JSONField(name = "vendor")
    public void setVendor(String vendor) {
        this.mVendor = vendor;
    }

    @JSONField(name = "version")
    public void setVersion(String version) {
        this.mVersion = version;
    }

    @JSONField(name = "websocket_enabled")
    public void setWebsocketEnabled(int websocketEnabled) {
        this.mWebsocketEnabled = websocketEnabled;
    }

    @JSONField(name = "wifi")
    public void setWifi(int wifi) {
        this.mWifi = wifi;
    }

    @JSONField(name = "wifiAreaCode")
    public void setWifiAreaCode(String wifiAreaCode) {
        this.mWifiAreaCode = wifiAreaCode;
    }

    @JSONField(name = "wlanModelCap")
    public void setWlanModelCap(WlanModeCapEntityModel wlanModelCap) {
        this.mWlanModelCap = wlanModelCap;
    }
}
