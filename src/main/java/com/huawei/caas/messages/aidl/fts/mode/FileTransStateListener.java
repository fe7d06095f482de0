package com.huawei.caas.messages.aidl.fts.mode;

/**
 * App-side listener of a P2P file transfer: state, speed and progress per remote device and file.
 */
public interface FileTransStateListener {
    void onFtsStateChanged(String remoteComId, int fileId, int state, int errorCode);

    void onSpeedUpdated(String remoteComId, int fileId, int speedRate);

    void onProgressChanged(String remoteComId, int fileId, double process, long fileLength, long finishLength);
}
