package com.huawei.hiai.awareness.service;

/**
 * Told when the connection to the awareness service is made or lost.
 */
public interface ServiceStateCallback {
    void onServiceConnected();

    void onServiceDisconnected();
}
