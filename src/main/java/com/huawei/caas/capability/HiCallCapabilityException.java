/*
 * Unchecked exception for capability errors, built from a plain message or from a capability's
 * name.
 */
package com.huawei.caas.capability;

public class HiCallCapabilityException extends RuntimeException {
    public static final String EXCEPTION_DESCRIPTION = " capalipity is off";

    public HiCallCapabilityException(String msg) {
        super(msg);
    }

    /**
     * A null capability gives the suffix with no name in front; BEAUTY gives "BEAUTY capalipity is
     * off".
     */
    public HiCallCapabilityException(HiCallCapabilityEnum capability) {
        super(new StringBuilder().append(capability != null ? capability.name() : "").append(EXCEPTION_DESCRIPTION).toString());
    }
}
