/*
 * Holds an app ID, one expiry string for the token set, and a list of RtxTokenInfo entries. The
 * list is stored and returned by reference, so a caller's changes to it show up here.
 */
package com.huawei.caas.voipmgr.common;

import java.util.List;

/**
 * RtxTokenEntity
 */
public class RtxTokenEntity {
    public String appId;

    public String rtxTokenExpires;

    /**
     * Null until set; toString handles that case.
     */
    public List<RtxTokenInfo> rtxTokenList;

    public String getAppId() {
        return this.appId;
    }

    public String getRtxTokenExpires() {
        return this.rtxTokenExpires;
    }

    public List<RtxTokenInfo> getRtxTokenList() {
        return this.rtxTokenList;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRtxTokenExpires(String rtxTokenExpires) {
        this.rtxTokenExpires = rtxTokenExpires;
    }

    public void setRtxTokenList(List<RtxTokenInfo> rtxTokenList) {
        this.rtxTokenList = rtxTokenList;
    }

    @Override
    public String toString() {
        // A null list prints as null instead of throwing.
        return "RtxTokenEntity{"
                + "appId = " + appId
                + "rtxTokenExpires = " + rtxTokenExpires
                + "rtxTokenList = " + (rtxTokenList == null ? null : rtxTokenList.toString())
                + '}';
    }
}
