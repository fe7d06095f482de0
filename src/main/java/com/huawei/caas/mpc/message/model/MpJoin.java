/*
 * Join message model for a multi-party call. It carries the join type, the inviting device's
 * device and media info, a supportCallService value, the participant list, a group id and a media
 * type. Every one of these fields, together with the BaseMessage state, takes part in equals and
 * hashCode, and toString prints them all after the inherited text.
 */
package com.huawei.caas.mpc.message.model;

import java.util.List;
import java.util.Objects;

/**
 * Join message, carrying the join type
 */
public class MpJoin extends BaseMessage {
    public MultiPartyJoinType mpJoinType;
    public DeviceInfo invitingDeviceInfo;
    public MediaInfo invitingMediaInfo;
    public long supportCallService;
    /**
     * Compared with List.equals, so the same participants in another order make two joins unequal.
     */
    public List<Participant> participantList;
    public String groupId;
    public MediaType mediaType;

    /**
     * Checks BaseMessage equality first, then supportCallService, mpJoinType and mediaType by ==,
     * and the remaining reference fields through Objects.equals, where two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MpJoin)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        MpJoin join = (MpJoin)o;
        return supportCallService == join.supportCallService
                && mpJoinType == join.mpJoinType
                && Objects.equals(invitingDeviceInfo, join.invitingDeviceInfo)
                && Objects.equals(invitingMediaInfo, join.invitingMediaInfo)
                && Objects.equals(participantList, join.participantList)
                && Objects.equals(groupId, join.groupId)
                && mediaType == join.mediaType;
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

    public MultiPartyJoinType getMpJoinType() {
        return mpJoinType;
    }

    /**
     * Returns the stored list itself, so edits made through it change this join's equality and
     * hash.
     */
    public List<Participant> getParticipantList() {
        return participantList;
    }

    public long getSupportCallService() {
        return supportCallService;
    }

    /**
     * Hashes the same eight inputs that equals relies on: the inherited hash plus all seven
     * fields.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mpJoinType, invitingDeviceInfo,
                invitingMediaInfo, supportCallService, participantList, groupId, mediaType);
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

    public void setMpJoinType(MultiPartyJoinType mpJoinType) {
        this.mpJoinType = mpJoinType;
    }

    public void setParticipantList(List<Participant> participantList) {
        this.participantList = participantList;
    }

    public void setSupportCallService(long supportCallService) {
        this.supportCallService = supportCallService;
    }

    /**
     * Every field prints unmasked, each label following the previous value directly.
     */
    @Override
    public String toString() {
        return "MpJoin{"
                + super.toString()
                + "mpJoinType=" + mpJoinType
                + "invitingDeviceInfo=" + invitingDeviceInfo
                + "invitingMediaInfo=" + invitingMediaInfo
                + "supportCallService=" + supportCallService
                + "participantList=" + participantList
                + "groupId=" + groupId
                + "mediaType=" + mediaType + '}';
    }
}
