/*
 * Abstract base for requests that all carry an account id, a device id and a device type.
 * Subclasses inherit the final getters and setters, add their own checks in an isValid override
 * that ends with super.isValid, and start their toString with this one.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.RegexUtils;

/**
 * 请求消息存在公共必填字段的基类(accountId、deviceType、deviceId)
 *
 */
public abstract class BaseEntity {
    public String accountId;

    public String deviceId;

    public Integer deviceType;

    public final String getAccountId() {
        return accountId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    /**
     * Unboxes deviceType, returning DeviceTypeEnum.UNKNOWN's value when the field is null, so the
     * int return never fails on an unset type.
     */
    public final int getDeviceType() {
        return deviceType == null ? DeviceTypeEnum.UNKNOWN.value() : deviceType;
    }

    /**
     * 校验成员的合法性。
     * 可被子类重写，校验子类中新增的属性。
     *
     * @return 合法返回true，否则false
     */
    public boolean isValid() {
        // All three checks must pass, and && stops at the first one that fails, starting with the
        // device type.
        return RegexUtils.isDeviceType(deviceType, true)
            && RegexUtils.isAccountId(accountId, true)
            && RegexUtils.isDeviceIdValid(deviceId);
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
        // The device id goes through MoreStrings.maskPhoneNumber before it is printed.
        return "accountId = " + accountId
            + ", devType = " + deviceType
            + ", deviceId = " + MoreStrings.maskPhoneNumber(deviceId);
    }
}
