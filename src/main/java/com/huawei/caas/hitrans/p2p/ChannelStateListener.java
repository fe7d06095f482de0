package com.huawei.caas.hitrans.p2p;

/**
 * Told when a P2P channel's state changes.
 */
public interface ChannelStateListener {
    void onStateChanged(String remoteComId, int state, int errorCode);
}
