package com.huawei.hisight.hisight.remote;

/**
 * Link state of the remote-control (key and touch back-channel) connection.
 */
public interface RemoteListener {
    void onConnectedSuccess();

    void onConnectedFail();

    void onDisconnected();

    void onDataError();
}
