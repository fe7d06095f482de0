package com.huawei.hisight.hisight.media.control;

/**
 * Results of PingTool: the round-trip time of a reply, the unreachable cases and the good/bad
 * verdict of a ping run.
 */
public interface PingCallback {
    void onNetworkRtt(int rtt);

    void onHostUnreachable();

    void onLocalUnreachable();

    void onNetworkUnreachable();

    void onNetworkGood();

    void onNetworkBad();
}
