/*
 * Pairs a media type code with a priority as plain int fields, with accessors and a one-line text
 * form for logging.
 */
package com.huawei.caas.rtx.model;

public class RtxPolicyEntity {

    /**
     * RTX 媒体类型
     */
    public int rtxType;

    /**
     * RTX 优先级
     */
    public int priority;

    public int getRtxType() {
        return rtxType;
    }

    public void setRtxType(int rtxType) {
        this.rtxType = rtxType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        // The output reads, for example, "RtxPolicyEntity: rtxType = 1, priority = 2".
        StringBuffer sb = new StringBuffer("RtxPolicyEntity: ");
        sb.append("rtxType = ").append(this.rtxType);
        sb.append(", priority = ").append(this.priority);
        return sb.toString();
    }
}
