/*
 * Holds a single interworking support flag on top of BaseEntity's fields; isValid is the base
 * check alone, and toString appends the flag to the base string.
 */
package com.huawei.caas.voipmgr.common;

public class ModifyInterWorkingSwitchEntity extends BaseEntity {
    public boolean isSupportInterworking;

    public boolean isSupportInterWorking() {
        return this.isSupportInterworking;
    }

    public void setSupportInterWorking(boolean isSupportInterWorking) {
        this.isSupportInterworking = isSupportInterWorking;
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    @Override
    public String toString() {
        return "ModifyInterWorkingSwitchEntity{" + super.toString() + ", isSupportInterWorking = " + this.isSupportInterworking + "}";
    }
}
