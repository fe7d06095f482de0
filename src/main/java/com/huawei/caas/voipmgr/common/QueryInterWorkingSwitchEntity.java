package com.huawei.caas.voipmgr.common;

/**
 * Request body of the QueryInterWorkingSwitch query: the account and device only.
 */
public class QueryInterWorkingSwitchEntity extends BaseEntity {
    @Override
    public String toString() {
        return "QueryInterWorkingSwitchEntity{" + super.toString() + "}";
    }
}
