/*
 * Holds a cradle's status codes and network settings as public fields with plain getters and
 * setters. The three int status fields start at INVALID and the six address strings start as "",
 * so untouched values can be recognised. Nothing here validates or converts values, and no method
 * reads another.
 */
package com.huawei.smarthome.hilink.entity.entity.model;

import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

/**
 * the model entity of cradle status info output.
 */
public class CradleStatusInfoOutputEntityModel extends BaseEntityModel {
    public static final long serialVersionUID = -4099301473157478209L;

    /**
     * 0xffffffff is the int -1. It is the starting value of the three status fields, so a status
     * of -1 means nothing has been stored there.
     */
    public static final int INVALID = 0xffffffff;

    /**
     * cradle status
     */
    public int mCradleStatus = INVALID;

    /**
     * cradle connection status
     */
    public int mConnectStatus = INVALID;

    /**
     * cradle connection mode
     */
    public int mConnectionMode = INVALID;

    /**
     * mac address
     */
    public String mMacAddress = "";

    /**
     * ip address
     */
    public String mIpAddress = "";

    /**
     * netmask
     */
    public String mNetMask = "";

    /**
     * gateway
     */
    public String mGateway = "";

    /**
     * primary dns
     */
    public String mPrimaryDns = "";

    /**
     * secondary dns
     */
    public String mSecondaryDns = "";

    /**
     * Getters return fields unchanged, and setters assign without range checks. A caller can store
     * INVALID, any other int, or null strings directly.
     */
    public int getCradleStatus() {
        return mCradleStatus;
    }

    public void setCradleStatus(int cradleStatus) {
        this.mCradleStatus = cradleStatus;
    }

    public int getConnectStatus() {
        return mConnectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.mConnectStatus = connectStatus;
    }

    public int getConnectionMode() {
        return mConnectionMode;
    }

    public void setConnectionMode(int connectionMode) {
        this.mConnectionMode = connectionMode;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress) {
        this.mMacAddress = macAddress;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.mIpAddress = ipAddress;
    }

    public String getNetMask() {
        return mNetMask;
    }

    public void setNetMask(String netMask) {
        this.mNetMask = netMask;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String gateway) {
        this.mGateway = gateway;
    }

    public String getPrimaryDns() {
        return mPrimaryDns;
    }

    public void setPrimaryDns(String primaryDns) {
        this.mPrimaryDns = primaryDns;
    }

    public String getSecondaryDns() {
        return mSecondaryDns;
    }

    public void setSecondaryDns(String secondaryDns) {
        this.mSecondaryDns = secondaryDns;
    }
}
