package com.huawei.caas.hitrans.p2p;

import android.os.Bundle;

/**
 * Receives the P2P tunnel's events.
 */
public interface P2pEventListener {
    void onP2pEvent(Bundle extras);
}
