/*
 * Answer message model extending BaseMessage with the answering participant's device and media
 * info, a supportCallService value, a media type and an account id, each reachable as a public
 * field or a getter/setter pair. Only three of these fields define equality, and toString masks
 * the two identifiers it prints.
 */
package com.huawei.caas.mpc.message.model;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.Objects;

/**
 * Answer message
 */
public class MpAnswer extends BaseMessage {
    /**
     * Printed masked by toString but left out of equals and hashCode.
     */
    public String accountId;
    public MediaType mediaType;
    public DeviceInfo participantDeviceInfo;
    public MediaInfo participantMediaInfo;
    public long supportCallService;

    /**
     * Compares supportCallService, participantDeviceInfo and participantMediaInfo only; accountId,
     * mediaType and inherited BaseMessage fields do not take part, so answers with different media
     * types can still be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MpAnswer)) {
            return false;
        }

        MpAnswer answer = (MpAnswer)o;
        return supportCallService == answer.supportCallService
                && Objects.equals(participantDeviceInfo, answer.participantDeviceInfo)
                && Objects.equals(participantMediaInfo, answer.participantMediaInfo);
    }

    public String getAccountId() {
        return accountId;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public DeviceInfo getParticipantDeviceInfo() {
        return participantDeviceInfo;
    }

    public MediaInfo getParticipantMediaInfo() {
        return participantMediaInfo;
    }

    public long getSupportCallService() {
        return supportCallService;
    }

    /**
     * Built from the same three fields as equals, which keeps equal answers on equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(participantDeviceInfo, participantMediaInfo, supportCallService);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setParticipantDeviceInfo(DeviceInfo participantDeviceInfo) {
        this.participantDeviceInfo = participantDeviceInfo;
    }

    public void setParticipantMediaInfo(MediaInfo participantMediaInfo) {
        this.participantMediaInfo = participantMediaInfo;
    }

    public void setSupportCallService(long supportCallService) {
        this.supportCallService = supportCallService;
    }

    /**
     * Both fromComId and accountId go through MoreStrings.maskPhoneNumber; the device, media,
     * service and media type fields print unmasked.
     */
    @Override
    public String toString() {
        return "MpAnswer{" + super.toString()
            + "fromComId=" + MoreStrings.maskPhoneNumber(getFromComId())
            + ", participantDevInfo=" + participantDeviceInfo
            + ", participantMediaInfo=" + participantMediaInfo
            + ", supportCallService=" + supportCallService
            + ", mediaType=" + mediaType
            + ", accountId=" + MoreStrings.maskPhoneNumber(accountId)
            + '}';
    }
}
