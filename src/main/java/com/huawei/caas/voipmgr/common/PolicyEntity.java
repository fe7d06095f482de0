/*
 * Groups two call policy settings, a same-vibration flag and a call-protection string;
 * ModifyDevInfoEntity stores it as a JSON string through GsonUtils and rebuilds it on read.
 */
package com.huawei.caas.voipmgr.common;

import app.log.Helpers;

public class PolicyEntity {
    public String callProtection;
    public boolean sameVibration;

    public boolean isSameVibration() {
        return this.sameVibration;
    }

    public void setSameVibration(boolean sameVibration) {
        this.sameVibration = sameVibration;
    }

    public String getCallProtection() {
        return this.callProtection;
    }

    public void setCallProtection(String callProtection) {
        this.callProtection = callProtection;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("PolicyEntity{", "sameVibration = ");
        sb.append(this.sameVibration);
        sb.append(", callProtection = ");
        // The call-protection value is added together with the closing brace by appendStringChar.
        return Helpers.appendStringChar(sb, this.callProtection, '}');
    }
}
