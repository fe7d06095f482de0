/*
 * Builds a request about a phone-number application from an SdkPhoneNumberReq. The SDK object's
 * fields are spread across three places: top-level ids, an extInfo holding the message and config,
 * and a localContactInfo holding the comId and phone number. It is a plain object, not a
 * Parcelable. eventType and answerType are never set by the constructor and must be assigned
 * through their setters.
 */
package com.huawei.caas.messages.aidl.user.model;

public class NotifyPhoneNumberReq {
    public int answerType;
    public String applyId;
    public String applyMsg;
    public String eventType;
    public NotifyPhoneNumberReqInfo extInfo;
    public String fromAccountId;
    public ContactInfo localContactInfo;
    public String toAccountId;

    /**
     * A null argument leaves every field at its default: null references and answerType 0. A
     * non-null argument always creates fresh extInfo and localContactInfo objects.
     */
    public NotifyPhoneNumberReq(SdkPhoneNumberReq sdkPhoneNumberReq) {
        if (sdkPhoneNumberReq != null) {
            this.applyId = sdkPhoneNumberReq.getApplyId();
            // The SDK's remote account becomes the target (toAccountId), and the SDK's own account
            // becomes fromAccountId further down.
            this.toAccountId = sdkPhoneNumberReq.getRemoteAccountId();
            this.extInfo = new NotifyPhoneNumberReqInfo();
            // The application message goes into extInfo only. The top-level applyMsg field stays
            // null unless setApplyMsg is called.
            this.extInfo.setApplyMsg(sdkPhoneNumberReq.getApplyMsg());
            this.extInfo.setApplyConfigInfo(sdkPhoneNumberReq.getApplyConfigInfo());
            this.localContactInfo = new ContactInfo();
            this.localContactInfo.setComId(sdkPhoneNumberReq.getComId());
            this.fromAccountId = sdkPhoneNumberReq.getAccountId();
            this.localContactInfo.setPhoneNumber(sdkPhoneNumberReq.getPhoneNumber());
        }
    }

    public int getAnswerType() {
        return this.answerType;
    }

    public String getApplyId() {
        return this.applyId;
    }

    public String getApplyMsg() {
        return this.applyMsg;
    }

    public String getEventType() {
        return this.eventType;
    }

    public NotifyPhoneNumberReqInfo getExtInfo() {
        return this.extInfo;
    }

    public String getFromAccountId() {
        return this.fromAccountId;
    }

    public ContactInfo getLocalContactInfo() {
        return this.localContactInfo;
    }

    public String getToAccountId() {
        return this.toAccountId;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyMsg(String applyMsg) {
        this.applyMsg = applyMsg;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExtInfo(NotifyPhoneNumberReqInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setFromAccountId(String fromAccountId) {
        this.fromAccountId = fromAccountId;
    }

    public void setLocalContactInfo(ContactInfo localContactInfo) {
        this.localContactInfo = localContactInfo;
    }

    public void setToAccountId(String toAccountId) {
        this.toAccountId = toAccountId;
    }

    /**
     * Leaves out extInfo and the top-level applyMsg. localContactInfo is printed through its own
     * toString.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NotifyPhoneNumberReq {");
        builder.append("eventType = ").append(this.eventType);
        builder.append(", localContactInfo = ").append(this.localContactInfo);
        builder.append(", applyId = ");
        builder.append(this.applyId).append(", fromAccountId = ");
        builder.append(this.fromAccountId).append(", toAccountId = ");
        builder.append(this.toAccountId).append(", answerType = ");
        builder.append(this.answerType);
        builder.append('}');
        return builder.toString();
    }
}
