package com.huawei.caas.trace;

/**
 * Receives each finished trace as JSON text.
 */
public interface ICaasTraceCallback {
    void onTraceString(String traceId, String traceJson);
}
