package com.huawei.caas.p2p;

import android.os.Bundle;

/**
 * Receives the P2P module's errors and statistics events.
 */
public interface IHiP2pMgrEventHandler {
    void onError(int errCode, String desc, Bundle bundle);

    void onStaticsEvent(int eventType, Bundle bundle);
}
