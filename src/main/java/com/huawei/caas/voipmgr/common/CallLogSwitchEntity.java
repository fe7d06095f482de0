/*
 * Carries one flag that says whether call logs are supported. The flag is false until it is set.
 */
package com.huawei.caas.voipmgr.common;

/**
 * CallLogSwitchEntity类
 */
public class CallLogSwitchEntity {
    public boolean isSupportCallLog;

    public boolean isSupportCallLog() {
        return isSupportCallLog;
    }

    public void setSupportCallLog(boolean isSupportCallLog) {
        this.isSupportCallLog = isSupportCallLog;
    }

    @Override
    public String toString() {
        // The class extends only Object, so super.toString adds the class name and hash code
        // inside the braces.
        return "CallLogSwitchEntity{"
            + super.toString()
            + ", isSupportCallLog = " + isSupportCallLog + '}';
    }
}
