/*
 * Signals hold on or off for a call with the remote device; the flag stays false until setIsOn is
 * called, and toString prints it under the label mIsOn.
 */
package com.huawei.caas.call.model;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

public class HoldCmd extends BaseCmd {
    public boolean mIsHoldOn;

    public boolean isOn() {
        return mIsHoldOn;
    }

    public void setIsOn(boolean isHoldOn) {
        mIsHoldOn = isHoldOn;
    }

    @Override
    public String toString() {
        StringBuilder b = Helpers.newBuilderOf("HoldCmd { remoteComId=");
        b.append(MoreStrings.maskPhoneNumber(getRemoteDeviceComId()));
        b.append(", mIsOn=");
        b.append(mIsHoldOn);
        b.append(" }");
        return b.toString();
    }
}
