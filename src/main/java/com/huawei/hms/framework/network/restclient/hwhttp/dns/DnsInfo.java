package com.huawei.hms.framework.network.restclient.hwhttp.dns;

/**
 * The resolve source a host is on and when it was switched there.
 */
public class DnsInfo {
    public int state;

    public long stateUpdateTime;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateUpdateTime(long stateUpdateTime) {
        this.stateUpdateTime = stateUpdateTime;
    }
}
