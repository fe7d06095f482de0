/*
 * Holds an account id, a device id and an int query type, with accessors and no validation method.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

/**
 * QueryVisualContactEntity
 *
 */
public class QueryVisualContactEntity {
    public String accountId;

    public String deviceId;

    public int queryType;

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.start("QueryVisualContactEntity{", "accountId = ");
        Helpers.appendField(accountId, builder, ", deviceId = ");
        Helpers.appendField(deviceId, builder, ", queryType = ");
        // The int queryType goes through the builder-first finish overload, while the two string
        // fields went through appendField; queryType defaults to 0 when it is never set.
        return Helpers.finish(builder, queryType, '}');
    }
}
