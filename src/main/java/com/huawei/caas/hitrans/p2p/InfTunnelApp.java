package com.huawei.caas.hitrans.p2p;

/**
 * A user (app id) of a P2P tunnel: the tunnel hands it its acks, data and state changes.
 */
public interface InfTunnelApp {
    int getAppId();

    void onAck(int ackId);

    void onDataReceived(byte[] data, int length);

    void onStateChanged(String remoteComId, int state, int errorCode);
}
