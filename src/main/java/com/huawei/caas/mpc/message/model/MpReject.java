/*
 * Carries a rejection of a multiparty session: the rejecting account, a reason code and text, and
 * the subscriber state. Equality and hashing use only reasonCode, reasonDescription and
 * subscriberState, so rejections from different accounts with the same reason compare equal.
 * toString passes the sender, source and account ids through the phone masking helper.
 */
package com.huawei.caas.mpc.message.model;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.Objects;

/**
 * 信令通知会议拒绝类
 */
public class MpReject extends BaseMessage {
    public String accountId;

    public int reasonCode;

    public String reasonDescription;

    /**
     * Compared with == in equals, so two states match only when they are the same reference.
     */
    public SubState subscriberState;

    public MpReject() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MpReject)) {
            return false;
        }
        MpReject mpReject = (MpReject) obj;
        // The int comparison runs first as the cheap test, before the description string and state
        // are checked.
        if (this.reasonCode != mpReject.reasonCode) {
            return false;
        }
        return Objects.equals(this.reasonDescription, mpReject.reasonDescription)
                && this.subscriberState == mpReject.subscriberState;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    public SubState getSubscriberState() {
        return subscriberState;
    }

    @Override
    public int hashCode() {
        return Objects.hash(reasonCode, reasonDescription, subscriberState);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    public void setSubscriberState(SubState subscriberState) {
        this.subscriberState = subscriberState;
    }

    @Override
    public String toString() {
        // The base text comes first, followed by fromComId and sourceComId, which are read through
        // getters inherited from BaseMessage.
        return "MpReject{" + super.toString()
                + "fromComId=" + MoreStrings.maskPhoneNumber(getFromComId())
                + ", reasonCode=" + reasonCode
                + ", reasonDescription=" + reasonDescription
                + ", subscriberState=" + subscriberState
                + ", sourceComId=" + MoreStrings.maskPhoneNumber(getSourceComId())
                + ", accountId=" + MoreStrings.maskPhoneNumber(accountId) + '}';
    }
}
