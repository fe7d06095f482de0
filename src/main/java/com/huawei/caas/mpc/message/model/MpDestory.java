/*
 * Destroy message model carrying a reason code and description on top of BaseMessage; equals and
 * hashCode work from those two values alone, and toString prints them after the inherited text.
 */
package com.huawei.caas.mpc.message.model;

import java.util.Objects;

/**
 * Destroy message
 */
public class MpDestory extends BaseMessage {
    public int reasonCode;
    public String reasonDescription;
    /**
     * Only reasonCode and reasonDescription are compared; a null description matches only another
     * null one through Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MpDestory)) {
            return false;
        }

        MpDestory destory = (MpDestory)o;
        return reasonCode == destory.reasonCode
                && Objects.equals(reasonDescription, destory.reasonDescription);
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
     * Neither reason field is masked, unlike the id fields printed by sibling messages.
     */
    @Override
    public String toString() {
        return new StringBuilder().append("MpDestory { ").append(super.toString())
                .append("reasonCode=").append(reasonCode)
                .append(", reasonDescription=").append(reasonDescription)
                .append(" }").toString();
    }
}
