package com.huawei.hisight.hisight.protocol;

/**
 * Latency figures of the RTCP controller: jitter reports, end-to-end offset and decode latency.
 */
public interface LatencyListener {
    void onReport(double jitter);

    void onOffset(long endToEndLatency);

    void onUpdateLatency(long decodeLatency);
}
