/*
 * Notifies that a multiparty session ended abnormally, with a reason code and description. Two
 * notices are equal when both fields match, and hashCode uses the same pair. toString masks the
 * sender and source ids and appends the base message text last.
 */
package com.huawei.caas.mpc.message.model;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.Objects;

/**
 * 会议异常终止的通知类
 */
public class MpTerminated extends BaseMessage {
    public int reasonCode;

    public String reasonDescription;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MpTerminated)) {
            return false;
        }
        MpTerminated mpTerminated = (MpTerminated) obj;
        // reasonDescription may be null; Objects.equals treats two nulls as equal.
        return this.reasonCode == mpTerminated.reasonCode &&
                Objects.equals(this.reasonDescription, mpTerminated.reasonDescription);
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

    @Override
    public String toString() {
        return "MpTerminated{"
                + "fromComId=" + MoreStrings.maskPhoneNumber(getFromComId())
                + ", reasonCode=" + reasonCode
                + ", reasonDescription=" + reasonDescription
                + ", sourceComId=" + MoreStrings.maskPhoneNumber(getSourceComId())
                + super.toString() + '}';
    }
}
