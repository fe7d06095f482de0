/*
 * Holds four diagnosis metric groups (detection, network, signal, system control), each starting
 * as its own default implementation object, so every getter returns a non-null value until a
 * setter replaces it. Setters swap in whole objects and store whatever is passed, null included.
 * toString lists the groups in an order that differs from the field order.
 */
package com.huawei.hms.framework.netdiag.info;

public class NetDiagnosisInfoImpl extends NetDiagnosisInfo {
    public AllDetectMetrics allDetectInfo = new AllDetectImpl();

    public NetworkInfoMetrics networkInfo = new NetworkInfoImpl();

    public SignalInfoMetrics signalInfo = new SignalInfoImpl();

    public SystemControlMetrics systemControlInfo = new SystemControlImpl();

    @Override
    public AllDetectMetrics getAllDetectInfo() {
        return allDetectInfo;
    }

    @Override
    public NetworkInfoMetrics getNetworkInfo() {
        return networkInfo;
    }

    @Override
    public SignalInfoMetrics getSignalInfo() {
        return signalInfo;
    }

    @Override
    public SystemControlMetrics getSystemControlInfo() {
        return systemControlInfo;
    }

    public void setAllDetectInfo(AllDetectMetrics allDetectInfo) {
        this.allDetectInfo = allDetectInfo;
    }

    public void setNetworkInfo(NetworkInfoMetrics networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setSignalInfo(SignalInfoMetrics signalInfo) {
        this.signalInfo = signalInfo;
    }

    public void setSystemControlInfo(SystemControlMetrics systemControlInfo) {
        this.systemControlInfo = systemControlInfo;
    }

    @Override
    public String toString() {
        // Each group is appended through String.valueOf, so a group set to null prints as "null"
        // instead of throwing.
        StringBuilder sb = new StringBuilder("NetDiagInfoImpl{systemControlInfo=");
        sb.append(systemControlInfo);
        sb.append(", allDetectInfo=");
        sb.append(allDetectInfo);
        sb.append(", signalInfo=");
        sb.append(signalInfo);
        sb.append(", networkInfo=");
        sb.append(networkInfo);
        sb.append('}');
        return sb.toString();
    }
}
