/*
 * Identifies an account, a device and a device unique id for a configuration request, and isValid
 * checks all three through RegexUtils.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

public class GetConfigEntity {
    public String accountId;

    public String deviceId;

    // 设备唯一标识
    public String comId;

    public boolean isValid() {
        // All three checks must hold, and evaluation stops at the first failure. accountId is
        // checked with the flag false, while the other requests in this package pass true for
        // their account ids.
        return RegexUtils.isAccountId(accountId, false) && RegexUtils.isDeviceIdValid(deviceId)
                && RegexUtils.isDeviceComId(comId);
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

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    @Override
    public String toString() {
        return "RegionUrlEntity{" + ", deviceId = " + deviceId + ", accountId = "
                + accountId + ", comId = " + comId + '}';
    }
}
