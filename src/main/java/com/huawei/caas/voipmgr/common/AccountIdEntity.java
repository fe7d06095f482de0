/*
 * Holds the account details a terminal reports to the server: account id, account and device-note
 * version numbers, device type, and a flag that forces a country ISO check. The fields are public
 * and also have getters and setters, so they can be filled either way. isValid checks only the
 * account id and the device type, and toString prints all five fields.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

/**
 * 终端上报给服务器自己账号信息的入参
 */
public class AccountIdEntity {
    public String accountId;

    // 账号修改版本号
    public Integer accountVer;

    // 终端标签版本号
    public Integer deviceNotesVer;

    // 设备类型
    public Integer deviceType;

    /**
     * A primitive boolean, so it reads as false until a setter or caller assigns it.
     */
    public boolean isForceCheckCountryIso;

    public String getAccountId() {
        return accountId;
    }

    public Integer getAccountVersion() {
        return accountVer;
    }

    public Integer getDeviceNotesVersion() {
        return deviceNotesVer;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public boolean getIsForceCheckCountryIso() {
        return isForceCheckCountryIso;
    }

    /**
     * Passes false as the second argument to both RegexUtils checks, where BaseEntity passes true.
     * The two version numbers and the country ISO flag are not checked at all.
     */
    public boolean isValid() {
        return RegexUtils.isAccountId(accountId, false)
            && RegexUtils.isDeviceType(deviceType, false);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountVersion(Integer accountVer) {
        this.accountVer = accountVer;
    }

    public void setDeviceNotesVersion(Integer deviceNotesVer) {
        this.deviceNotesVer = deviceNotesVer;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsForceCheckCountryIso(boolean isForceCheckCountryIso) {
        this.isForceCheckCountryIso = isForceCheckCountryIso;
    }

    @Override
    public String toString() {
        return "AccountIdEntity{" +
                "accountId = " + accountId +
                ", devType = " + deviceType +
                ", accountVer = " + accountVer +
                ", deviceNotesVer = " + deviceNotesVer +
                ", isForceCheckCountryIso = " + isForceCheckCountryIso +
                '}';
    }
}
