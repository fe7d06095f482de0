package com.huawei.hms.framework.netdiag.info;

/**
 * Result of a network diagnosis, one metrics object per category.
 */
public abstract class NetDiagnosisInfo {
    public abstract AllDetectMetrics getAllDetectInfo();

    public abstract NetworkInfoMetrics getNetworkInfo();

    public abstract SignalInfoMetrics getSignalInfo();

    public abstract SystemControlMetrics getSystemControlInfo();
}
