/*
 * Abstract base for RCS requests that are keyed by phone number instead of account id, together
 * with a device id and a device type. isValid checks all three fields and subclasses may extend
 * it. setPhoneNumber is the only setter that is not final, so subclasses can override it.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

/**
 * RCS请求消息存在公共必填字段的基类(phoneNumber、deviceType、deviceId)
 *
 */
public abstract class BaseRcsEntity {
    public String phoneNumber;

    public String deviceId;

    public Integer deviceType;

    public final String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the boxed Integer, so an unset type comes back as null, whereas
     * BaseEntity.getDeviceType substitutes UNKNOWN.
     */
    public final Integer getDeviceType() {
        return deviceType;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * 校验成员的合法性。
     * 可被子类重写，校验子类中新增的属性。
     *
     * @return 合法返回true，否则false
     */
    public boolean isValid() {
        // Passes true to both RegexUtils checks, as BaseEntity does, and uses isPhoneNumberValid
        // in place of the account id check.
        return RegexUtils.isDeviceType(deviceType, true)
            && RegexUtils.isPhoneNumberValid(phoneNumber, true)
            && RegexUtils.isDeviceIdValid(deviceId);
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "phoneNumber = " + phoneNumber
            + ", deviceId = " + deviceId
            + ", deviceType = " + deviceType;
    }
}
