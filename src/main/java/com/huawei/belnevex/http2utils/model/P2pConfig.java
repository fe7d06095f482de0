/*
 * Describes the peer of a WebSocket link over P2P by IP, MAC, device ID and a version. A version
 * of 0 means no P2P connection and 1 means WebSocket on P2P. The no-argument constructor delegates
 * to the full one, and copy builds a fresh instance from the current four values.
 */
package com.huawei.belnevex.http2utils.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * webSocket negotiation information for establishing connection
 */
public class P2pConfig {
    /**
     * Version not connected to P2P
     */
    public static final int DEFAULT_VERSION = 0;

    /**
     * web socket P2P
     */
    public static final int WEB_SOCKET_ON_P2P = 1;

    /**
     * ip
     */
    @JSONField(name = "ip")
    public String mIp;

    /**
     * mac地址
     */
    @JSONField(name = "mac")
    public String mMac;

    /**
     * 设备id
     */
    @JSONField(name = "hdDeviceId")
    public String mHdDeviceId;

    /**
     * 版本
     */
    @JSONField(name = "version")
    public int mVersion = 0;

    /**
     * constructing function
     */
    public P2pConfig() {
        // Delegating keeps both constructors on one assignment path, so a default instance has
        // null strings and version 0.
        this(null, null, null, DEFAULT_VERSION);
    }

    /**
     * constructing function
     *
     * @param ip         ip
     * @param mac        mac地址
     * @param hdDeviceId 设备id
     * @param version    版本
     */
    public P2pConfig(String ip, String mac, String hdDeviceId, int version) {
        this.mIp = ip;
        this.mMac = mac;
        this.mHdDeviceId = hdDeviceId;
        this.mVersion = version;
    }

    /**
     * 复制对象
     *
     * @return 新对象
     */
    public P2pConfig copy() {
        // Strings are immutable and the version is an int, so the copy shares no mutable state
        // with this object, and a setter on either one leaves the other unchanged.
        return new P2pConfig(mIp, mMac, mHdDeviceId, mVersion);
    }

    @JSONField(name = "hdDeviceId")
    public String getHdDeviceId() {
        return mHdDeviceId;
    }

    @JSONField(name = "ip")
    public String getIp() {
        return mIp;
    }

    @JSONField(name = "mac")
    public String getMac() {
        return mMac;
    }

    @JSONField(name = "version")
    public int getVersion() {
        return mVersion;
    }

    @JSONField(name = "hdDeviceId")
    public void setHdDeviceId(String hdDeviceId) {
        this.mHdDeviceId = hdDeviceId;
    }

    @JSONField(name = "ip")
    public void setIp(String ip) {
        this.mIp = ip;
    }

    @JSONField(name = "mac")
    public void setMac(String mac) {
        this.mMac = mac;
    }

    @JSONField(name = "version")
    public void setVersion(int version) {
        this.mVersion = version;
    }
}
