/*
 * Cancel request model holding a numeric reason code and a reason description on top of
 * BaseMessage, with equality and hash based on just those two values.
 */
package com.huawei.caas.mpc.message.model;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.Objects;

/**
 * Cancel request
 */
public class MpCancel extends BaseMessage {
    public String reasonDescription;
    public int reasonCode;

    /**
     * Inherited BaseMessage fields are not compared, so two cancels with the same reason match
     * whatever their inherited ids hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MpCancel)) {
            return false;
        }

        MpCancel info = (MpCancel)o;
        return reasonCode == info.reasonCode
                && Objects.equals(reasonDescription, info.reasonDescription);
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    @Override
    public int hashCode() {
        return Objects.hash(reasonCode, reasonDescription);
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    /**
     * Both fromComId and sourceComId are read through the inherited getters and passed through
     * MoreStrings.maskPhoneNumber; the reason code and description print as given.
     */
    @Override
    public String toString() {
        return "MpCancel{" + super.toString()
                + "fromComId=" + MoreStrings.maskPhoneNumber(getFromComId())
                + "reasonCode=" + reasonCode
                + ", ReasonDescription=" + reasonDescription
                + ", sourceComId=" + MoreStrings.maskPhoneNumber(getSourceComId()) + '}';
    }
}
