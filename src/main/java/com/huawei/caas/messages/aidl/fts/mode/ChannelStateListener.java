package com.huawei.caas.messages.aidl.fts.mode;

/**
 * App-side listener of a P2P channel's state to a remote device.
 */
public interface ChannelStateListener {
    void onChannelStateChanged(String remoteComId, int state, int reasonCode);
}
