/*
 * Region URL lookup for an account and a device. isValid requires the account id to pass
 * isAccountId with the flag true and the device id to pass isDeviceIdValid, stopping at the first
 * failure.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

public class GetRegionUrlEntity {
    public String accountId;

    public String deviceId;

    public boolean isValid() {
        return RegexUtils.isAccountId(accountId, true) && RegexUtils.isDeviceIdValid(deviceId);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // The output is labelled AccountIdEntity and lists accountId followed by deviceId.
        return "AccountIdEntity{" + "accountId = " + accountId
                + ", deviceId = " + deviceId + '}';
    }
}
