/*
 * Describes one participant: account id, participant type, parallel devices, session status and
 * call id. getParticipantId derives its identity from the account id for HICALL_DEVICE
 * participants and from the first device's com id for any other type. equals and hashCode compare
 * only that id. toString masks the account id and prints the device list through each entry's own
 * toString.
 */
package com.huawei.caas.mpc.message.model;

import app.log.Helpers;

import java.util.List;
import java.util.Objects;

/**
 * 与会者信息
 */
public class Participant {
    public String accountId;

    public ParticipantType participantType;

    public List<ParallelDeviceInfo> parallelDeviceList;

    /**
     * Not part of equality, so a status change leaves the participant equal to its earlier copy.
     */
    public MultiPartyStatus mpStatus;

    public String callId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Participant)) {
            return false;
        }
        Participant participant = (Participant) obj;
        // Two participants whose ids are both null compare equal, for example two non-HICALL
        // participants with no devices.
        return Objects.equals(this.getParticipantId(), participant.getParticipantId());
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCallId() {
        return callId;
    }

    public MultiPartyStatus getMpStatus() {
        return mpStatus;
    }

    public List<ParallelDeviceInfo> getParallelDeviceList() {
        return parallelDeviceList;
    }

    public String getParticipantId() {
        // The account id is used only for HICALL_DEVICE. Every other type, including a null type,
        // takes the first device's com id: a PSTN_DEVICE with devices [d1, d2] gets d1's com id.
        String participantId;
        if (participantType == ParticipantType.HICALL_DEVICE) {
            participantId = getAccountId();
        } else {
            // A null or empty device list yields a null id rather than an exception.
            participantId = (parallelDeviceList == null || parallelDeviceList.isEmpty())
                    ? null
                    : parallelDeviceList.get(0).getDeviceComId();
        }

        return participantId;
    }

    public ParticipantType getParticipantType() {
        return participantType;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the single id in an array, so the hash is 31 plus the id's hash, or
        // 31 when the id is null.
        return Objects.hash(this.getParticipantId());
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setMpStatus(MultiPartyStatus mpStatus) {
        this.mpStatus = mpStatus;
    }

    public void setParallelDeviceList(List<ParallelDeviceInfo> parallelDeviceList) {
        this.parallelDeviceList = parallelDeviceList;
    }

    public void setParticipantType(ParticipantType participantType) {
        this.participantType = participantType;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("Participant { ", "accountId=");
        Helpers.appendMaskedPhone(accountId, builder, ", participantType=");
        return Helpers.appendObjectString(builder.append(participantType).append(", parallelDevList=")
                .append(parallelDeviceList).append(", mpStatus="), mpStatus, " }");
    }
}
