/*
 * Describes a newly found device by MAC address, SSID, signal strength, a status code and two
 * flags, mpsSlave and setup, mapped from lower-case JSON keys. The strings default to null and
 * rssi and status to 0, while mpsSlave and setup start at -1.
 */
package com.huawei.smarthome.common.entity.entity.model.remote;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

/**
 * hi link new device entity
 *
 */
public class HilinkNewDeviceEntity extends BaseEntityModel {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -5416283476651340296L;

    @JSONField(name = "mac")
    public String mMac;

    @JSONField(name = "ssid")
    public String mSsid;

    /**
     * rssi is parsed as an int, so a missing key leaves 0.
     */
    @JSONField(name = "rssi")
    public int mRssi;

    @JSONField(name = "status")
    public int mStatus;

    /**
     * The -1 start value stays when the JSON has no mpsSlave key, which lets a caller tell a
     * missing key from a received 0.
     */
    @JSONField(name = "mpsSlave")
    public int mMpsSlave = -1;

    /**
     * Uses the same -1 default as mpsSlave, for the same reason.
     */
    @JSONField(name = "setup")
    public int mSetup = -1;

    @JSONField(name = "mac")
    public String getMac() {
        return mMac;
    }

    @JSONField(name = "mac")
    public void setMac(String mac) {
        mMac = mac;
    }

    @JSONField(name = "mpsSlave")
    public int getMpsSlave() {
        return mMpsSlave;
    }

    @JSONField(name = "mpsSlave")
    public void setMpsSlave(int mpsSlave) {
        mMpsSlave = mpsSlave;
    }

    @JSONField(name = "ssid")
    public String getSsid() {
        return mSsid;
    }

    @JSONField(name = "ssid")
    public void setSsid(String ssid) {
        mSsid = ssid;
    }

    @JSONField(name = "rssi")
    public int getRssi() {
        return mRssi;
    }

    @JSONField(name = "rssi")
    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    @JSONField(name = "status")
    public int getStatus() {
        return mStatus;
    }

    @JSONField(name = "status")
    public void setStatus(int status) {
        mStatus = status;
    }

    @JSONField(name = "setup")
    public int getSetup() {
        return mSetup;
    }

    @JSONField(name = "setup")
    public void setSetup(int setup) {
        mSetup = setup;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HilinkNewDeviceEntity{");
        // The last two labels use the form ",mpsSlave = " while the others use "key=", so the
        // output mixes two styles, for example rssi=-50 then ,mpsSlave = -1.
        sb.append("mac='").append(mMac).append('\'')
                .append(", ssid='").append(mSsid).append('\'')
                .append(", rssi=").append(mRssi)
                .append(", status=").append(mStatus)
                .append(",mpsSlave = ").append(mMpsSlave)
                .append(",setup = ").append(mSetup).append('}');
        return sb.toString();
    }
}
