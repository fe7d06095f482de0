/*
 * Holds a single call-log support flag on top of BaseEntity's fields; isValid runs only the base
 * check, so the flag never affects validation, and toString appends the flag to the base string.
 */
package com.huawei.caas.voipmgr.common;

public class ModifyCallLogSwitchEntity extends BaseEntity {
    public boolean isSupportCallLog;

    public boolean isSupportCallLog() {
        return this.isSupportCallLog;
    }

    public void setSupportCallLog(boolean isSupportCallLog) {
        this.isSupportCallLog = isSupportCallLog;
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    @Override
    public String toString() {
        return "ModifyCallLogSwitchEntity{" + super.toString() + ", isSupportCallLog = " + this.isSupportCallLog + "}";
    }
}
