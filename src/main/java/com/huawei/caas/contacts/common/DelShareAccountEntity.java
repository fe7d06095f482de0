/*
 * Holds three string identifiers (account, device and the account to unbind) as public fields with
 * plain accessors, and prints them through Helpers in toString.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

/**
 * 删除分享实体
 *
 */
public class DelShareAccountEntity {
    public String accountId;

    public String deviceId;

    public String unbindAccountId;

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUnbindAccountId() {
        return unbindAccountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUnbindAccountId(String unbindAccountId) {
        this.unbindAccountId = unbindAccountId;
    }

    @Override
    public String toString() {
        // Each Helpers call receives one field's value plus the label of the field after it, so
        // the labels run one step ahead of the values; the last value goes to finish along with
        // the closing brace.
        StringBuilder builder = Helpers.start("DelShareAccountEntity{", "accountId = ");
        Helpers.appendField(accountId, builder, ", deviceId = ");
        Helpers.appendField(deviceId, builder, ", unbindAccountId = ");
        return Helpers.finish(unbindAccountId, builder, '}');
    }
}
