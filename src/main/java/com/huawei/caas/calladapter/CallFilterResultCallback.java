package com.huawei.caas.calladapter;

/**
 * Told when an incoming-call filter has decided: true rejects the call.
 */
public interface CallFilterResultCallback {
    void onCallFilteringComplete(HwCallSession session, boolean isReject);
}
