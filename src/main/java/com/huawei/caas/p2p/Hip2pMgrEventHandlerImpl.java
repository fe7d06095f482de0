/*
 * Forwards P2P errors and statistics to the shared EventReporter singleton, wrapping each one in
 * an EventEntity whose first argument is always 157. Errors use report channel 1 with event type
 * 101 and the caller's code and text. Statistics use channel 2 with code 0.
 */
package com.huawei.caas.p2p;

import android.os.Bundle;

import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.utils.HwLogUtil;

public class Hip2pMgrEventHandlerImpl implements IHiP2pMgrEventHandler {
    public static final String TAG = "Hip2pMgrEventHandlerImpl";

    private void reportFaultEvent(int eventType, int errCode, String desc, Bundle bundle) {
        EventReporter.getInstance().report(1, new EventEntity(157, eventType, errCode, desc, bundle));
    }

    @Override
    public void onError(int errCode, String desc, Bundle bundle) {
        HwLogUtil.d(TAG, "P2P traversal err, errCode: " + errCode + ", desc: " + desc, true);
        reportFaultEvent(101, errCode, desc, bundle);
    }

    @Override
    public void onStaticsEvent(int eventType, Bundle bundle) {
        EventReporter.getInstance().report(2, new EventEntity(157, eventType, 0, "", bundle));
    }
}
