/*
 * Carries why a sketch open was rejected: an integer reason code and a text description, plus the
 * inherited session id. This class does not map reason codes to meanings; it stores and prints
 * both values as given.
 */
package com.huawei.caas.share.model;

/**
 * Represents the message of a Sketch open reject.
 */
public class SketchRejectMessage extends BaseMessage {
    public int reasonCode;

    public String reasonDescription;

    public int getReasonCode() {
        return this.reasonCode;
    }

    public String getReasonDescription() {
        return this.reasonDescription;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    @Override
    public String toString() {
        return "RejectCmd { remoteComId=" + "temp ComID" + ", reasonCode=" + reasonCode + ", reasonDescription=" + reasonDescription + " }";
    }
}
