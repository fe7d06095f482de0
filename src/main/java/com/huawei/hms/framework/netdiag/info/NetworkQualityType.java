package com.huawei.hms.framework.netdiag.info;

/**
 * Quality class of the current network.
 */
public interface NetworkQualityType {
    int getQualityType();
}
