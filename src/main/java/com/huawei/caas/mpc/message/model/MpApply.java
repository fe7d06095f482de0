/*
 * Apply message model pairing the applying device's info with an apply type on top of BaseMessage;
 * unlike several sibling messages, its equality and hash also include the inherited state.
 */
package com.huawei.caas.mpc.message.model;

import java.util.Objects;

/**
 * Apply message carrying the applying device and the apply type
 */
public class MpApply extends BaseMessage {
    public DeviceInfo applyingDeviceInfo;
    public ApplyType applyType;

    /**
     * Own fields are checked first and super.equals last, so the BaseMessage comparison only runs
     * when device info and apply type already match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MpApply)) {
            return false;
        }

        MpApply apply = (MpApply)o;
        return Objects.equals(applyingDeviceInfo, apply.applyingDeviceInfo)
                && Objects.equals(applyType, apply.applyType) && super.equals(o);
    }

    public ApplyType getApplyType() {
        return applyType;
    }

    public DeviceInfo getApplyingDeviceInfo() {
        return applyingDeviceInfo;
    }

    /**
     * Mixes super.hashCode() in to match the super.equals call made in equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), applyingDeviceInfo, applyType);
    }

    public void setApplyType(ApplyType applyType) {
        this.applyType = applyType;
    }

    @Override
    public String toString() {
        return "MpApply{"
                + super.toString()
                + ", applyingDeviceInfo=" + applyingDeviceInfo
                + ", applyType=" + applyType + '}';
    }

    public void setApplyingDeviceInfo(DeviceInfo applyingDeviceInfo) {
        this.applyingDeviceInfo = applyingDeviceInfo;
    }
}
