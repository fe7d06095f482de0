package com.huawei.caas.mpc.message.model;

/**
 * Sets the remaining duration of a multi-party call on the cloud timer.
 */
public class MpSetupCallDurationTimer extends BaseMessage {
    public long callDuration;

    public long getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("MpSetupCallDurationTimer{").append(super.toString())
            .append(", callDuration=").append(callDuration).append(" }").toString();
    }
}
