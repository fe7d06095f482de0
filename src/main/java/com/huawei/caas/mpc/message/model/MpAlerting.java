/*
 * Alerting message model: a mutable bean on BaseMessage that adds the participant's device and
 * media info, a supportCallService value and a subscriber state. Each of these is reachable as a
 * public field or through a getter/setter pair. equals and hashCode are built on those same four
 * fields. toString prints them after the inherited text, with the sender id masked.
 */
package com.huawei.caas.mpc.message.model;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.Objects;

/**
 * Alerting
 */
public class MpAlerting extends BaseMessage {
    public DeviceInfo participantDeviceInfo;
    public MediaInfo participantMediaInfo;
    /**
     * Held as a raw long and compared by value; no bits or ranges are checked here.
     */
    public long supportCallService;
    public SubState subscriberState;
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MpAlerting)) {
            return false;
        }

        MpAlerting alerting = (MpAlerting)o;
        return supportCallService == alerting.supportCallService
                && Objects.equals(participantDeviceInfo, alerting.participantDeviceInfo)
                && Objects.equals(participantMediaInfo, alerting.participantMediaInfo)
                && subscriberState == alerting.subscriberState;
    }

    public DeviceInfo getParticipantDeviceInfo() {
        return participantDeviceInfo;
    }

    public MediaInfo getParticipantMediaInfo() {
        return participantMediaInfo;
    }

    public SubState getSubscriberState() {
        return subscriberState;
    }

    public long getSupportCallService() {
        return supportCallService;
    }

    /**
     * Hashes exactly the fields that equals compares, which keeps equal alerts on equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(participantDeviceInfo, participantMediaInfo, supportCallService, subscriberState);
    }

    public void setParticipantDeviceInfo(DeviceInfo participantDeviceInfo) {
        this.participantDeviceInfo = participantDeviceInfo;
    }

    public void setParticipantMediaInfo(MediaInfo participantMediaInfo) {
        this.participantMediaInfo = participantMediaInfo;
    }

    public void setSubscriberState(SubState subscriberState) {
        this.subscriberState = subscriberState;
    }

    public void setSupportCallService(long supportCallService) {
        this.supportCallService = supportCallService;
    }

    /**
     * fromComId is read through the inherited getter and passed through
     * MoreStrings.maskPhoneNumber before it is appended; the device, media and state fields print
     * through their own toString.
     */
    @Override
    public String toString() {
        return new StringBuilder().append("MpAlerting { ").append(super.toString())
                .append("fromComId=").append(MoreStrings.maskPhoneNumber(getFromComId()))
                .append(", participantDevInfo=").append(participantDeviceInfo)
                .append(", participantMediaInfo=").append(participantMediaInfo)
                .append(", supportCallService=").append(supportCallService)
                .append(", subscriberState=").append(subscriberState)
                .append(" }").toString();
    }
}
