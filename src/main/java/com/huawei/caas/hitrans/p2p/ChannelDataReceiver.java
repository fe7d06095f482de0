package com.huawei.caas.hitrans.p2p;

/**
 * Receives a P2P channel's data and the acks of what it sent.
 */
public interface ChannelDataReceiver {
    void onDataReceived(byte[] data, int length);

    void onAck(int ackId);
}
