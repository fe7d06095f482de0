/*
 * Holds a single interworking-support flag, false until setSupportInterworking is called.
 */
package com.huawei.caas.voipmgr.common;

public class InterWorkingSwitchEntity {
    public boolean supportInterworking;

    public boolean isSupportInterworking() {
        return supportInterworking;
    }

    public void setSupportInterworking(boolean supportInterworking) {
        this.supportInterworking = supportInterworking;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("InterWorkingSwitchEntity{");
        // The class extends only Object, so super.toString() adds the class name and hash code
        // before the flag.
        sb.append(super.toString())
                .append(", supportInterworking = ").append(supportInterworking)
                .append('}');
        return sb.toString();
    }
}
