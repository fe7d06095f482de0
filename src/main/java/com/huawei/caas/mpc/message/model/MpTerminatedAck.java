/*
 * Reply to ending a group session that adds a list of forbidden participants to ReasonAck. equals
 * and hashCode defer to ReasonAck, so the list never affects equality, and toString leaves it out
 * as well.
 */
package com.huawei.caas.mpc.message.model;

import java.util.List;

/**
 * 信令结束群组的响应类
 */
public class MpTerminatedAck extends ReasonAck {
    public List<Participant> forbidParticipantList;

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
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

    @Override
    public String toString() {
        return "MpTerminatedAck{" + super.toString() + '}';
    }
}
