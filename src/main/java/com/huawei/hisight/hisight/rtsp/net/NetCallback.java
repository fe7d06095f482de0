package com.huawei.hisight.hisight.rtsp.net;

/**
 * What a NetSession reports to its owner: link up, a received frame, a receive or decrypt error,
 * the link closed, and the local port bound by a server session.
 */
public interface NetCallback {
    void onConnected();

    void onRcvData(byte[] data);

    void onRcvError(String error);

    void onClosed();

    void onLocalReady(int localPort);
}
