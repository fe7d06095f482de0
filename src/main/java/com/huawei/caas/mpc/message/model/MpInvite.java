/*
 * Invite message model for a multi-party call. It carries the service and media type, group id, a
 * past call duration, the inviting device's device and media info, a supportCallService value, the
 * participant list and a previous trace id. Callers fill it through setters or the public fields.
 * equals and hashCode share a subset of these fields plus the BaseMessage state, while toString
 * prints every field unmasked.
 */
package com.huawei.caas.mpc.message.model;

import java.util.List;
import java.util.Objects;

/**
 * Invite message
 */
public class MpInvite extends BaseMessage {
    public MediaType mediaType;
    public String groupId;
    public MultiPartyServiceType mpServiceType;
    /**
     * Stored and printed as given; no unit or range is checked here, and it takes no part in
     * equality.
     */
    public int pastCallDuration;
    public DeviceInfo invitingDeviceInfo;
    public MediaInfo invitingMediaInfo;
    public long supportCallService;
    /**
     * Held by reference as set; its order matters for equals, since List.equals compares element
     * by element.
     */
    public List<Participant> participantList;
    /**
     * Printed by toString but neither compared nor hashed.
     */
    public String preTraceId;

    /**
     * BaseMessage equality is checked first, then supportCallService, mpServiceType by ==, the
     * inviting device and media info, and participantList. mediaType, groupId, pastCallDuration
     * and preTraceId are not compared, so participant lists [A, B] and [B, A] make two invites
     * unequal, while different group ids do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MpInvite)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        MpInvite invite = (MpInvite)o;
        return supportCallService == invite.supportCallService
                && mpServiceType == invite.mpServiceType
                && Objects.equals(invitingDeviceInfo, invite.invitingDeviceInfo)
                && Objects.equals(invitingMediaInfo, invite.invitingMediaInfo)
                && Objects.equals(participantList, invite.participantList);
    }

    public String getGroupId() {
        return groupId;
    }

    public DeviceInfo getInvitingDeviceInfo() {
        return invitingDeviceInfo;
    }

    public MediaInfo getInvitingMediaInfo() {
        return invitingMediaInfo;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public MultiPartyServiceType getMpServiceType() {
        return mpServiceType;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this invite's equality and
     * hash.
     */
    public List<Participant> getParticipantList() {
        return participantList;
    }

    public int getPastCallDuration() {
        return pastCallDuration;
    }

    public String getPreTraceId() {
        return preTraceId;
    }

    public long getSupportCallService() {
        return supportCallService;
    }

    /**
     * Mirrors the fields that equals compares, starting from super.hashCode().
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mpServiceType, invitingDeviceInfo,
                invitingMediaInfo, supportCallService, participantList);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInvitingDeviceInfo(DeviceInfo invitingDeviceInfo) {
        this.invitingDeviceInfo = invitingDeviceInfo;
    }

    public void setInvitingMediaInfo(MediaInfo invitingMediaInfo) {
        this.invitingMediaInfo = invitingMediaInfo;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setMpServiceType(MultiPartyServiceType mpServiceType) {
        this.mpServiceType = mpServiceType;
    }

    public void setParticipantList(List<Participant> participantList) {
        this.participantList = participantList;
    }

    public void setPastCallDuration(int pastCallDuration) {
        this.pastCallDuration = pastCallDuration;
    }

    public void setPreTraceId(String preTraceId) {
        this.preTraceId = preTraceId;
    }

    public void setSupportCallService(long supportCallService) {
        this.supportCallService = supportCallService;
    }

    /**
     * groupId and preTraceId are appended unmasked, and the inherited text comes first.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("MpInvite { ")
                .append(super.toString())
                .append(", mpServiceType=")
                .append(mpServiceType)
                .append(", pastCallDuration=")
                .append(pastCallDuration)
                .append(", invitingDevInfo=")
                .append(invitingDeviceInfo)
                .append(", invitingMediaInfo=")
                .append(invitingMediaInfo)
                .append(", supportCallService=")
                .append(supportCallService)
                .append(", groupId=")
                .append(groupId)
                .append(", participantList=")
                .append(participantList)
                .append(", preTraceId=")
                .append(preTraceId)
                .append(", mediaType=")
                .append(mediaType)
                .append(" }").toString();
    }
}
