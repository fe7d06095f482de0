/*
 * Mutable holder for the state of a channel to one remote party: its remote id, its channel and
 * reconnect states and a reconnect counter. The fields carry no validation, so their meaning is
 * set by the callers.
 */
package com.huawei.caas.messages.engine.hitrans;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

/**
 * Channel detail
 */
public class P2pChannel {
    public int channelState;
    public int reconnectState;
    /**
     * A plain counter. Nothing in this class increments or resets it; callers set it through
     * setReconnectTimes.
     */
    public int reconnectTimes;
    public String remoteComId;

    public int getChannelState() {
        return this.channelState;
    }

    public int getReconnectState() {
        return this.reconnectState;
    }

    public int getReconnectTimes() {
        return this.reconnectTimes;
    }

    public String getRemoteComId() {
        return this.remoteComId;
    }

    public void setChannelState(int channelState) {
        this.channelState = channelState;
    }

    public void setReconnectState(int reconnectState) {
        this.reconnectState = reconnectState;
    }

    public void setReconnectTimes(int reconnectTimes) {
        this.reconnectTimes = reconnectTimes;
    }

    public void setRemoteComId(String remoteComId) {
        this.remoteComId = remoteComId;
    }

    @Override
    public String toString() {
        // The remote id is passed through MoreStrings.maskPhoneNumber before being appended, so
        // the raw id is not written into the string.
        StringBuilder sb = Helpers.newBuilderOf("P2pChannel{remoteComId='");
        sb.append(MoreStrings.maskPhoneNumber(this.remoteComId));
        sb.append('\'');
        sb.append(", channelState=");
        sb.append(this.channelState);
        sb.append(", reconnectState=");
        sb.append(this.reconnectState);
        sb.append(", reconnectTimes=");
        return Helpers.appendIntChar(sb, this.reconnectTimes, '}');
    }
}
