/*
 * Request to delete a voice channel, identified by account id and device id. It has no isValid of
 * its own, and toString prints both ids as stored.
 */
package com.huawei.caas.voipmgr.common;

/**
 * 删除语音通道入参
 */
public class DelVoIPEntity {
    public String accountId;

    public String deviceId;

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "DelVoIPEntity{" +
                "accountId = " + accountId +
                ", deviceId = " + deviceId +
                '}';
    }
}
