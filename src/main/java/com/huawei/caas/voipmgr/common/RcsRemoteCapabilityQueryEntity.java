package com.huawei.caas.voipmgr.common;

/**
 * Request body of the RCS remote capability query: the phone number and device only.
 */
public class RcsRemoteCapabilityQueryEntity extends BaseRcsEntity {
    @Override
    public String toString() {
        return "RcsRemoteCapabilityQueryEntity{" + super.toString() + "}";
    }
}
