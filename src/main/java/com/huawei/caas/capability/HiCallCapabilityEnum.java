/*
 * Lists the six call capabilities whose status getHiCallCapabilityStatus can read.
 */
package com.huawei.caas.capability;

public enum HiCallCapabilityEnum {
    P2P, MESSAGE, CALL_TRANSFER, LOW_LIGHT_EFFECT, SUPER_RESOL_EFFECT, BEAUTY
}
