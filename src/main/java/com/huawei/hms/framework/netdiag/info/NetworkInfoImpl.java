/*
 * Holds the network type of one diagnosis in a public field and shows it in toString.
 */
package com.huawei.hms.framework.netdiag.info;

/**
 * Network type of a diagnosis.
 */
public class NetworkInfoImpl implements NetworkInfoMetrics {
    public int networkType;

    @Override
    public String toString() {
        return "NetworkInfoImpl{networkType=" + networkType + '}';
    }
}
