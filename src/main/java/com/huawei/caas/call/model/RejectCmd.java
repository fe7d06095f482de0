/*
 * Holds a call rejection on top of BaseCmd: an int reason code, a reason description, and a tone
 * description and tone URL. All four are public fields with plain accessors that store values
 * unchecked.
 */
package com.huawei.caas.call.model;

import com.huawei.caas.common.utils.MoreStrings;

public class RejectCmd extends BaseCmd {
    public int reasonCode;

    public String reasonDescription;

    public String toneDescription;

    public String toneUrl;

    public int getReasonCode() {
        return this.reasonCode;
    }

    public String getReasonDescription() {
        return this.reasonDescription;
    }

    public String getToneDescription() {
        return this.toneDescription;
    }

    public String getToneUrl() {
        return this.toneUrl;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    public void setToneDescription(String toneDescription) {
        this.toneDescription = toneDescription;
    }

    public void setToneUrl(String toneUrl) {
        this.toneUrl = toneUrl;
    }

    @Override
    public String toString() {
        // toString prints the masked remote device id, the reason code and the reason description.
        // It never includes toneDescription or toneUrl, so those two do not appear in text built
        // here.
        StringBuilder builder = new StringBuilder("RejectCmd { remoteComId=");
        builder.append(MoreStrings.maskPhoneNumber(getRemoteDeviceComId()));
        builder.append(", reasonCode=");
        builder.append(this.reasonCode);
        builder.append(", reasonDescription=");
        builder.append(this.reasonDescription);
        builder.append(" }");
        return builder.toString();
    }
}
