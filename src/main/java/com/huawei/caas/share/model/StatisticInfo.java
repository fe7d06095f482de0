/*
 * Records the timing of one sharing operation: an operation code, three timestamps for enqueue,
 * send and acknowledgement, and a trace id. The class sets no time unit and computes no durations;
 * a caller would subtract, e.g. sentTime minus enqueueTime, to get queue delay.
 */
package com.huawei.caas.share.model;

/**
 * The statistic information class, records the times of a sharing operation.
 */
public class StatisticInfo {
    public static final String TAG = "StatisticInfo";

    public int operation;

    public long enqueueTime;

    public long sentTime;

    public long ackTime;

    /**
     * traceId is a long; CaasTraceManager.traceId2Long and traceId2Str convert between it and the
     * hex string form used by CaasTrace.
     */
    public long traceId;

    public long getAckTime() {
        return this.ackTime;
    }

    public long getEnqueueTime() {
        return this.enqueueTime;
    }

    public int getOperation() {
        return this.operation;
    }

    public long getSentTime() {
        return this.sentTime;
    }

    public long getTraceId() {
        return this.traceId;
    }

    public void setAckTime(long ackTime) {
        this.ackTime = ackTime;
    }

    public void setEnqueueTime(long enqueueTime) {
        this.enqueueTime = enqueueTime;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        // The output leaves out traceId, so two records that differ only in trace id print the
        // same.
        return "StatisticInfo { operation=" + operation + " enqueueTime=" + enqueueTime + " sentTime=" + sentTime + " ackTime=" + ackTime + " }";
    }
}
