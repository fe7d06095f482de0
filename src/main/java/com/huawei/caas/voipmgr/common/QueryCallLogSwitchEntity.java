package com.huawei.caas.voipmgr.common;

/**
 * Request body of the QueryCallLogSwitch query: the account and device only.
 */
public class QueryCallLogSwitchEntity extends BaseEntity {
    @Override
    public String toString() {
        return "QueryCallLogSwitchEntity{" + super.toString() + "}";
    }
}
