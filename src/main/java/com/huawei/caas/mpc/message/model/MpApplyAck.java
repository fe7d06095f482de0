/*
 * Apply acknowledgement model: a ReasonAck that also carries the apply type it answers, with
 * equality built on ReasonAck's plus that type.
 */
package com.huawei.caas.mpc.message.model;

import java.util.Objects;

/**
 * Ack of an apply message, carrying the apply type
 */
public class MpApplyAck extends ReasonAck {
    public ApplyType applyType;

    /**
     * ReasonAck's equality is checked before the apply type, which is compared with ==.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MpApplyAck)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        MpApplyAck ack = (MpApplyAck)o;
        return applyType == ack.applyType;
    }

    public ApplyType getApplyType() {
        return applyType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), applyType);
    }

    public void setApplyType(ApplyType applyType) {
        this.applyType = applyType;
    }

    /**
     * The printed label is MpScreenShareApplyAck, which is the name that appears when this object
     * is logged.
     */
    @Override
    public String toString() {
        return "MpScreenShareApplyAck{"
                + super.toString()
                + ", applyType=" + applyType + '}';
    }
}
