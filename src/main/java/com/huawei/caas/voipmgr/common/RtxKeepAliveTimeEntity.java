/*
 * Holds, for one rtxType, two keep-alive time values: one for two-party calls and one for
 * multi-party calls. Both are plain ints that read 0 when unset.
 */
package com.huawei.caas.voipmgr.common;

/**
 * rtx keep-alive times for two-party and multi-party calls
 */
public class RtxKeepAliveTimeEntity {
    public int multiPartyCall;

    /**
     * Stored and returned as given, with no check of its value.
     */
    public String rtxType;

    public int twoPartyCall;

    public int getMultiPartyCall() {
        return multiPartyCall;
    }

    public String getRtxType() {
        return rtxType;
    }

    public int getTwoPartyCall() {
        return twoPartyCall;
    }

    public void setMultiPartyCall(int multiPartyCall) {
        this.multiPartyCall = multiPartyCall;
    }

    public void setRtxType(String rtxType) {
        this.rtxType = rtxType;
    }

    public void setTwoPartyCall(int twoPartyCall) {
        this.twoPartyCall = twoPartyCall;
    }
}
