/*
 * Cancel-invite message model that carries a participant list while leaving equality and hashing
 * entirely to BaseMessage.
 */
package com.huawei.caas.mpc.message.model;

import java.util.List;

/**
 * Cancel invite message listing the participants
 */
public class MpCancelInvite extends BaseMessage {
    public List<Participant> participantList;

    /**
     * participantList is ignored, so two cancel-invites with different participants compare equal
     * whenever their BaseMessage parts do.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * Accessors named participants read and replace the participantList field directly, without
     * copying.
     */
    public List<Participant> getParticipants() {
        return participantList;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setParticipants(List<Participant> participants) {
        this.participantList = participants;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("MpCancelInvite{")
                .append(super.toString())
                .append(", participants=")
                .append(participantList)
                .append('}')
                .toString();
    }
}
