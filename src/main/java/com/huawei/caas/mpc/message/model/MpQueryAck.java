/*
 * Holds the reply to a multiparty query: the query type and token, a reason code, the remaining
 * call duration, a total count and four result lists (public keys, device info, media info,
 * participants). Equality and hashing cover the type, the duration and the four lists. They do not
 * cover reasonCode, mpQueryToken or totalNum, so replies with the same data but different tokens
 * or reason codes compare equal.
 */
package com.huawei.caas.mpc.message.model;

import java.util.List;
import java.util.Objects;

/**
 * 与会人信息查询响应（MP_QUERY_ACK）
 */
public class MpQueryAck extends BaseMessage {
    /**
     * Compared first in equals, so replies of different types return false before any list is
     * compared.
     */
    public int mpQueryType;

    public int reasonCode;

    public int remainingCallDuration;

    /**
     * mpQueryToken and totalNum have getters but no setters; only their public fields can change
     * them.
     */
    public int mpQueryToken;

    public int totalNum;

    /**
     * Each list may be null. Objects.equals treats two null lists as equal, and Objects.hash
     * counts a null list as 0.
     */
    public List<EncryptKeyInfo> publicKeyInfoList;

    public List<DeviceInfo> participantDeviceInfoList;

    public List<MediaInfo> participantMediaInfoList;

    public List<Participant> participantList;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MpQueryAck)) {
            return false;
        }
        MpQueryAck mpQueryAck = (MpQueryAck) obj;
        if (this.mpQueryType != mpQueryAck.mpQueryType) {
            return false;
        }
        // List equality is element by element in order, so the same participants listed in a
        // different order make two replies unequal. Participant elements are matched by
        // participant id alone.
        return this.remainingCallDuration == mpQueryAck.remainingCallDuration
                && Objects.equals(this.publicKeyInfoList, mpQueryAck.publicKeyInfoList)
                && Objects.equals(this.participantDeviceInfoList, mpQueryAck.participantDeviceInfoList)
                && Objects.equals(this.participantMediaInfoList, mpQueryAck.participantMediaInfoList)
                && Objects.equals(this.participantList, mpQueryAck.participantList);
    }

    public int getMpQueryToken() {
        return mpQueryToken;
    }

    public int getMpQueryType() {
        return mpQueryType;
    }

    public List<DeviceInfo> getParticipantDeviceInfoList() {
        return participantDeviceInfoList;
    }

    public List<Participant> getParticipantList() {
        return participantList;
    }

    public List<MediaInfo> getParticipantMediaInfoList() {
        return participantMediaInfoList;
    }

    public List<EncryptKeyInfo> getPublicKeyInfoList() {
        return publicKeyInfoList;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public int getRemainingCallDuration() {
        return remainingCallDuration;
    }

    public int getTotalNum() {
        return totalNum;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six fields equals compares, so equal replies produce equal hashes.
        return Objects.hash(mpQueryType, remainingCallDuration, publicKeyInfoList,
                participantDeviceInfoList, participantMediaInfoList, participantList);
    }

    public void setMpQueryType(int mpQueryType) {
        this.mpQueryType = mpQueryType;
    }

    public void setParticipantDeviceInfoList(List<DeviceInfo> participantDeviceInfoList) {
        this.participantDeviceInfoList = participantDeviceInfoList;
    }

    public void setParticipantList(List<Participant> participantList) {
        this.participantList = participantList;
    }

    public void setParticipantMediaInfoList(List<MediaInfo> participantMediaInfoList) {
        this.participantMediaInfoList = participantMediaInfoList;
    }

    public void setPublicKeyInfoList(List<EncryptKeyInfo> publicKeyInfoList) {
        this.publicKeyInfoList = publicKeyInfoList;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setRemainingCallDuration(int remainingCallDuration) {
        this.remainingCallDuration = remainingCallDuration;
    }

    @Override
    public String toString() {
        // Each list is printed through its elements' own toString; Participant elements mask their
        // account id there.
        return "MpQueryAck{" +
                "mpQueryType=" + mpQueryType +
                ", reasonCode=" + reasonCode +
                ", remainingCallDuration=" + remainingCallDuration +
                ", mpQueryToken=" + mpQueryToken +
                ", totalNum=" + totalNum +
                ", publicKeyInfoList=" + publicKeyInfoList +
                ", participantDevInfoList=" + participantDeviceInfoList +
                ", participantMediaInfoList=" + participantMediaInfoList +
                ", participantList=" + participantList +
                super.toString() + "}";
    }
}
