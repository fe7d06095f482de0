package com.huawei.caas.mpc;

import com.huawei.caas.mpc.message.model.Participant;

import java.util.List;

/**
 * MultiPartyCallQueryRsp.
 *
 */

public class MultiPartyCallQueryRsp {
    /**
     * reasonCode
     */
    public int reasonCode;

    /**
     * traceId.
     */
    public long traceId;

    /**
     * Participant List.
     */
    public List<Participant> participantList;

    /**
     * Get the reasonCode.
     *
     * @return reasonCode
     */
    public int getReasonCode() {
        return reasonCode;
    }

    /**
     * Get traceId.
     *
     * @return traceId
     */
    public long getTraceId() {
        return traceId;
    }

    /**
     * Get the participantList
     *
     * @return participantList
     */
    public List<Participant> getParticipantList() {
        return participantList;
    }

    /**
     * Set the reasonCode.
     *
     * @param reasonCode reasonCode
     */
    public void setReasonCode(int reasonCode) {
        // No range is enforced; any int is stored as given.
        this.reasonCode = reasonCode;
    }

    /**
     * Set traceId.
     *
     * @param traceId traceId
     */
    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    /**
     * Set the participantList
     *
     * @param participantList participantList
     */
    public void setParticipantList(List<Participant> participantList) {
        // The list is stored without copying and may be null; toString then prints "null".
        this.participantList = participantList;
    }

    /**
     * toString
     *
     * @return string
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MultiPartyCallQueryRsp{");
        builder.append("reasonCode=");
        builder.append(this.reasonCode);
        builder.append(", traceId=");
        // The trace ID is printed in hex, for example 255 becomes "ff". A negative ID prints as
        // its 64-bit two's-complement form, so -1 becomes "ffffffffffffffff".
        builder.append(Long.toHexString(this.traceId));
        builder.append(", participantList=");
        builder.append(participantList);
        builder.append('}');
        return builder.toString();
    }
}
