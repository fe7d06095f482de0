/*
 * Carries a share-open rejection: the session id held by the base message plus an integer reason
 * code, both printed by toString.
 */
package com.huawei.caas.share.model;

/**
 * Represents the message of a share open reject.
 */
public class ShareRejectMessage extends BaseMessage {
    public int reasonCode;

    public int getReasonCode() {
        return this.reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    @Override
    public String toString() {
        return "ShareRejectMessage { sessionId=" + getSessionId() + ", reasonCode=" + reasonCode + " }";
    }
}
