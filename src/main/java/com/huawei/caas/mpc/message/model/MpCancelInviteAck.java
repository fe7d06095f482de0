/*
 * Cancel-invite acknowledgement model: a ReasonAck plus the list of forbidden participants,
 * compared without regard to order.
 */
package com.huawei.caas.mpc.message.model;

import java.util.List;

/**
 * Ack of a cancel invite message, listing the forbidden participants
 */
public class MpCancelInviteAck extends ReasonAck {
    public List<Participant> forbidParticipantList;
    /**
     * The lists match when both are null, or when both are non-null with equal sizes and every
     * element of this list is found via contains in the other; a single null side fails. Example:
     * [A, B] against [B, A] is equal, and so is [A, A] against [A, B], since each A is found.
     * ReasonAck's equality is checked last.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MpCancelInviteAck)) {
            return false;
        }

        List<Participant> participantList = ((MpCancelInviteAck)o).getForbidParticipantList();
        if (forbidParticipantList != null && participantList != null) {
            if (forbidParticipantList.size() != participantList.size()) {
                return false;
            }

            for (Participant participant : forbidParticipantList) {
                if (!participantList.contains(participant)) {
                    return false;
                }
            }
        } else if (forbidParticipantList != participantList) {
            return false;
        }

        return super.equals(o);
    }

    public List<Participant> getForbidParticipantList() {
        return forbidParticipantList;
    }

    /**
     * Leaves the list out, so lists that differ only in order never change the hash.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setForbidParticipantList(List<Participant> forbidParticipantList) {
        this.forbidParticipantList = forbidParticipantList;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("MpCancelInviteAck{")
                .append(super.toString())
                .append(", forbidParticipantList=")
                .append(forbidParticipantList)
                .append('}')
                .toString();
    }
}
