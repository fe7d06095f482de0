/*
 * Invite acknowledgement model: a ReasonAck carrying a list of forbidden participants.
 */
package com.huawei.caas.mpc.message.model;

import java.util.List;

/**
 * Invite ack message
 */
public class MpInviteAck extends ReasonAck {
    public List<Participant> forbidParticipantList;
    /**
     * Delegates wholly to ReasonAck, so forbidParticipantList does not affect equality, unlike in
     * MpCancelInviteAck.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public List<Participant> getForbidParticipantList() {
        return forbidParticipantList;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setForbidParticipantList(List<Participant> forbidParticipantList) {
        this.forbidParticipantList = forbidParticipantList;
    }

    /**
     * The forbidden list prints through its own toString, after the inherited text.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("MpInviteAck{")
                .append(super.toString())
                .append(", forbidParticipantList=")
                .append(forbidParticipantList)
                .append(" }")
                .toString();
    }
}
