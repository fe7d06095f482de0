/*
 * Base for request entities that carry the requesting account ID, device ID and device type.
 * isValid checks all three through RegexUtils, and subclasses add their own checks by combining
 * them with super.isValid(). toString gives bare pairs that subclasses wrap in their own class
 * name.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.RegexUtils;

public abstract class BaseRequestEntity {
    public final String getAccountId() {
        return accountId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final Integer getDeviceType() {
        return deviceType;
    }

    public boolean isValid() {
        // All three checks must pass, and evaluation stops at the first one that fails, from left
        // to right.
        return RegexUtils.isAccountId(accountId, true)
            && RegexUtils.isDeviceIdValid(deviceId)
            && RegexUtils.isDeviceType(deviceType, true);
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("accountId = ");
        Helpers.appendSafeStr(this.accountId, builder, ", deviceType = ");
        builder.append(String.valueOf(this.deviceType));
        builder.append(", deviceId = ");
        // The device ID goes through MoreStrings.toSafeString instead of the Helpers append used
        // for accountId.
        builder.append(MoreStrings.toSafeString(this.deviceId));
        return builder.toString();
    }

    /**
     * account ID of the requesting side.
     */
    public String accountId;

    /**
     * device type of the requesting side.
     */
    public Integer deviceType;

    /**
     * device ID of the requesting side.
     */
    public String deviceId;
}
