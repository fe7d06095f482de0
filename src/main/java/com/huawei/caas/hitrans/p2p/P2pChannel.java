package com.huawei.caas.hitrans.p2p;

/**
 * A channel of one app id over the P2P tunnel to a remote device.
 */
public interface P2pChannel {
    int connect(String remoteComId, boolean isBlock);

    void close();

    int sendData(byte[] data, int length);

    int getAppId();

    String getRemoteComId();

    int getState();

    void setChannelDataReceiver(ChannelDataReceiver receiver);

    void setChannelStateListener(ChannelStateListener listener);
}
