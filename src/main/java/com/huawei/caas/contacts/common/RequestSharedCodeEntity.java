/*
 * Holds an account id and a device id, with accessors and no validation.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

/**
 * 请求分享码实体
 *
 */
public class RequestSharedCodeEntity {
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
        // Each Helpers call gets one field value and the label for the next field, ending with the
        // closing brace.
        StringBuilder builder = Helpers.start("RequestSharedCodeEntity{", "accountId = ");
        Helpers.appendField(accountId, builder, ", deviceId = ");
        return Helpers.finish(deviceId, builder, '}');
    }
}
