/*
 * Mutable snapshot of call state, cellular network type, signal reading and Wi-Fi frequency, built
 * by StatisticsUtils.getDefaultPhoneState or getPhoneState and copied into event fields by
 * addP2pConnectInfo.
 */
package com.huawei.caas.messages.engine.hitrans.statistics;

/**
 * PhoneState
 *
 */
public class PhoneState {
    // telephony native type
    public int networkType;

    // call service state
    public int callState;

    // signal strength
    public int signalStrength;

    // wifi frequency
    public int wifiFrequency;

    public int getCallState() {
        return callState;
    }

    public int getNetworkType() {
        return networkType;
    }

    /**
     * Mixes units: either a cellular level or, once Wi-Fi association completes, the Wi-Fi RSSI;
     * -1 when neither was read.
     */
    public int getSignalStrength() {
        return signalStrength;
    }

    public int getWifiFrequency() {
        return wifiFrequency;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setWifiFrequency(int wifiFrequency) {
        this.wifiFrequency = wifiFrequency;
    }
}
