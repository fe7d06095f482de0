package com.huawei.caas.p2p;

/**
 * Receives the state of a P2P data channel to a remote account: connected, disconnected, RTT,
 * received data and traversal failure.
 */
public interface P2pStateListener {
    void onConnected(String remoteAccount, int objId);

    void onDisConnected(String remoteAccount, int objId, String reason);

    void onQueryRtt(String remoteAccount, int objId, int rtt);

    void onDataReceived(byte[] data);

    void onTraversalFailed(String remoteAccount, int objId, String reason);
}
