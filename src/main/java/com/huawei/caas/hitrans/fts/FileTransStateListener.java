package com.huawei.caas.hitrans.fts;

/**
 * State, speed and progress of a file transfer with a remote device.
 */
public interface FileTransStateListener {
    void onFtsStateChanged(String deviceId, int fileId, int state, int errorCode);

    void onSpeedUpdated(String deviceId, int fileId, int speedRate);

    void onProgressChanged(String deviceId, int fileId, double process, long fileLength, long finishLength);
}
