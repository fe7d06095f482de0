package com.huawei.caas.optnet;

import android.os.Bundle;

/**
 * Told when the network the media should use changes (its index, with the P2P server info if any).
 */
public interface INetChangeListener {
    void onNetChanged(int netIndex, Bundle p2pServerInfo);
}
