/*
 * Wraps one RpmsConfig value with a plain getter and setter and no checks.
 */
package com.huawei.caas.voipmgr.common;

/**
 * CapabilitySetSwitch类
 */
public class CapabilitySetSwitch {
    public RpmsConfig rpmsConfig;

    public RpmsConfig getRpmsConfig() {
        return rpmsConfig;
    }

    public void setRpmsConfig(RpmsConfig rpmsConfig) {
        this.rpmsConfig = rpmsConfig;
    }
}
