/*
 * Join acknowledgement model: a ReasonAck plus the participant list, with both parts defining
 * equality and hash.
 */
package com.huawei.caas.mpc.message.model;

import java.util.List;
import java.util.Objects;

/**
 * Join ack message, listing the participants
 */
public class MpJoinAck extends ReasonAck {
    public List<Participant> participantList;

    /**
     * super.equals runs first, and the instanceof test guards the cast, so an argument that is not
     * an MpJoinAck yields false rather than an exception. The list is then compared in order.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o) && o instanceof MpJoinAck
                && Objects.equals(participantList, ((MpJoinAck) o).participantList);
    }

    public List<Participant> getParticipantList() {
        return participantList;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), participantList);
    }

    public void setParticipantList(List<Participant> participantList) {
        this.participantList = participantList;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("MpJoinAck:")
                .append(super.toString())
                .append(", participantList")
                .append(participantList)
                .toString();
    }
}
