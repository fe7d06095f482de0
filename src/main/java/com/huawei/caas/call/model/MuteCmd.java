/*
 * Holds a single mute flag on top of BaseCmd. toString prints the inherited remote device id,
 * passed through MoreStrings.maskPhoneNumber, next to the flag.
 */
package com.huawei.caas.call.model;

import com.huawei.caas.common.utils.MoreStrings;

public class MuteCmd extends BaseCmd {
    public boolean mIsMuteOn;

    public boolean isOn() {
        return this.mIsMuteOn;
    }

    public void setIsOn(boolean mIsMuteOn) {
        this.mIsMuteOn = mIsMuteOn;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MuteCmd { remoteComId=");
        builder.append(MoreStrings.maskPhoneNumber(getRemoteDeviceComId()));
        builder.append(", mIsOn=");
        builder.append(this.mIsMuteOn);
        builder.append(" }");
        return builder.toString();
    }
}
