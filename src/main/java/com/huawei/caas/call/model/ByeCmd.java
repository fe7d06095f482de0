/*
 * Describes a call release: which party released it, a numeric reason code and a free-text
 * description. toString also derives a readable reason message from the code.
 */
package com.huawei.caas.call.model;

import app.log.Helpers;

import com.huawei.caas.calladapter.Constants;
import com.huawei.caas.calladapter.rtc.utils.HiCallUtil;
import com.huawei.caas.common.utils.MoreStrings;

public class ByeCmd extends BaseCmd {
    /**
     * releasingParty is stored as an int, so callers store a party through getValue: CALLER_PARTY
     * gives 0 and CALLEE_PARTY gives 1.
     */
    public enum CallParty {
        CALLER_PARTY(0),
        CALLEE_PARTY(1);

        public final int value;

        CallParty(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public int reasonCode;

    public String reasonDescription;

    public int releasingParty;

    public int getReasonCode() {
        return reasonCode;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    public int getReleasingParty() {
        return releasingParty;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    public void setReleasingParty(int releasingParty) {
        this.releasingParty = releasingParty;
    }

    @Override
    public String toString() {
        StringBuilder b = Helpers.newBuilderOf("ByeCmd { remoteComId=");
        b.append(MoreStrings.maskPhoneNumber(getRemoteDeviceComId()));
        b.append(", releasingParty=");
        b.append(releasingParty);
        b.append(", reasonCode=");
        b.append(reasonCode);
        b.append(", reasonMsg=");
        // The code is first converted by HiCallUtil.sublayerReasonToDisconnectCause, and the
        // result is then passed to Constants.DisconnectCause.getReasonMsg, so the log shows both
        // the raw code and its message.
        b.append(Constants.DisconnectCause.getReasonMsg(HiCallUtil.sublayerReasonToDisconnectCause(reasonCode)));
        b.append(", reasonDescription=");
        // Unlike the key-exchange commands, this one does not append the parent text; the helper
        // adds the description and the closing text and returns the finished string.
        return Helpers.appendAndBuild(b, reasonDescription, " }");
    }
}
