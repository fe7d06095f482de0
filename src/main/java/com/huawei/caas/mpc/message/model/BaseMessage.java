/*
 * Holds the fields that every multi-party message shares: the sender, recipient and source com
 * ids, the RtnInfo whose bcId picks the native object when sending, a request number and a trace
 * id. The constructor draws reqNum from MpCallUtils. equals and hashCode cover rtnInfo, the three
 * com ids and reqNum but not traceId, so two messages that differ only in trace id compare equal.
 */
package com.huawei.caas.mpc.message.model;

import com.huawei.caas.mpc.utils.MpCallUtils;

import java.util.Objects;

public class BaseMessage {
    public String fromComId;

    /**
     * Set at construction and by updateReqNum, and part of equality, so two otherwise identical
     * messages built separately compare equal only if they drew the same number.
     */
    public int reqNum;

    /**
     * The sending code returns 1 without sending when this is null, and uses its bcId as the key
     * for the object id.
     */
    public RtnInfo rtnInfo;

    public String sourceComId;

    public String toComId;

    public long traceId;

    public BaseMessage() {
        this.reqNum = MpCallUtils.getReqNum();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BaseMessage)) {
            return false;
        }
        BaseMessage baseMessage = (BaseMessage) obj;
        return Objects.equals(rtnInfo, baseMessage.rtnInfo) && Objects.equals(fromComId, baseMessage.fromComId)
                && Objects.equals(toComId, baseMessage.toComId) && Objects.equals(sourceComId, baseMessage.sourceComId)
                && Objects.equals(reqNum, baseMessage.reqNum);
    }

    public String getFromComId() {
        return fromComId;
    }

    public int getReqNum() {
        return reqNum;
    }

    public RtnInfo getRtnInfo() {
        return rtnInfo;
    }

    public String getSourceComId() {
        return sourceComId;
    }

    public String getToComId() {
        return toComId;
    }

    public long getTraceId() {
        return traceId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rtnInfo, fromComId, toComId, sourceComId, reqNum);
    }

    public void setFromComId(String fromComId) {
        this.fromComId = fromComId;
    }

    public void setRtnInfo(RtnInfo rtnInfo) {
        this.rtnInfo = rtnInfo;
    }

    public void setSourceComId(String sourceComId) {
        this.sourceComId = sourceComId;
    }

    public void setToComId(String toComId) {
        this.toComId = toComId;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    /**
     * Prints traceId in hex and the source com id unmasked. The manager's own send log masks the
     * source com id separately.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BaseMessage { ");
        stringBuilder.append("rtnInfo=");
        stringBuilder.append(rtnInfo);
        stringBuilder.append("fromComId=");
        stringBuilder.append(fromComId);
        stringBuilder.append(", toComId=");
        stringBuilder.append(toComId);
        stringBuilder.append(", sourceDevComId=");
        stringBuilder.append(sourceComId);
        stringBuilder.append(", traceId=");
        stringBuilder.append(Long.toHexString(traceId));
        stringBuilder.append(", reqNum=");
        stringBuilder.append(reqNum);
        stringBuilder.append(" }");
        return stringBuilder.toString();
    }

    /**
     * Replaces the number drawn at construction, so equals and hashCode results for this object
     * change after the call.
     */
    public void updateReqNum() {
        this.reqNum = MpCallUtils.getReqNum();
    }
}
