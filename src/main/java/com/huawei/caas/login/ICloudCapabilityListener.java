package com.huawei.caas.login;

/**
 * Told when the cloud's capability set changes.
 */
public interface ICloudCapabilityListener {
    void onCapabilityChanged();
}
