package com.huawei.tshare.source.service;

/**
 * What the permission screen holds of the bound ControlService: a way to stop casting.
 */
public interface BackgroundStopTask {
    void stopCast();
}
