/*
 * Holds the signal strength of one diagnosis in a public field and shows it in toString.
 */
package com.huawei.hms.framework.netdiag.info;

/**
 * Signal strength of a diagnosis.
 */
public class SignalInfoImpl implements SignalInfoMetrics {
    public int signalStrength;

    @Override
    public String toString() {
        return "SignalInfoImpl{signalStrength=" + signalStrength + '}';
    }
}
