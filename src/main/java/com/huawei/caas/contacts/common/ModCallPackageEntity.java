/*
 * Request entity that pairs an account and a device with three remaining-time counters and one
 * CallPackageEntity. isValid checks only the two identifiers, leaving the counters and the package
 * unchecked. toString renders every field and sends the numbers and the package text through
 * MoreStrings.toSafeString.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.RegexUtils;

/**
 * 修改通话套餐请求实体
 *
 */
public class ModCallPackageEntity {
    public String accountId;

    public String deviceId;

    /**
     * The remaining-time counters are plain ints with no range check in this class, so negative
     * values pass isValid unchanged.
     */
    public int remainingPSTNTime;

    public int remainingAudioTime;

    public int remainingVideoTime;

    public CallPackageEntity callPackageList;

    public String getAccountId() {
        return accountId;
    }

    public CallPackageEntity getCallPackageList() {
        return callPackageList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getRemainingAudioTime() {
        return remainingAudioTime;
    }

    public int getRemainingPSTNTime() {
        return remainingPSTNTime;
    }

    public int getRemainingVideoTime() {
        return remainingVideoTime;
    }

    /**
     * 校验ModCallPackageEntity数据合法性
     *
     * @return true: 校验成功；false: 校验失败
     */
    public boolean isValid() {
        // The account id is checked first, with true as the second argument; if it fails, the
        // device id is never examined.
        if (!RegexUtils.isAccountId(accountId, true)) {
            return false;
        }
        return RegexUtils.isDeviceIdValid(deviceId);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCallPackageList(CallPackageEntity callPackageList) {
        this.callPackageList = callPackageList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRemainingAudioTime(int remainingAudioTime) {
        this.remainingAudioTime = remainingAudioTime;
    }

    public void setRemainingPSTNTime(int remainingPSTNTime) {
        this.remainingPSTNTime = remainingPSTNTime;
    }

    public void setRemainingVideoTime(int remainingVideoTime) {
        this.remainingVideoTime = remainingVideoTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.start("ModCallPackageEntity{", "accountId = ");
        Helpers.appendField(accountId, builder, ", deviceId = ");
        Helpers.appendField(deviceId, builder, ", remainingPSTNTime = ");
        // Each int becomes a String through String.valueOf before toSafeString, so 30 is passed as
        // "30"; callPackageList must be set before this call, because its toString is invoked
        // directly and a null value throws NullPointerException.
        return builder.append(MoreStrings.toSafeString(String.valueOf(remainingPSTNTime)))
                .append(", remainingAudioTime = ").append(MoreStrings.toSafeString(String.valueOf(remainingAudioTime)))
                .append(", remainingVideoTime = ").append(MoreStrings.toSafeString(String.valueOf(remainingVideoTime)))
                .append(", callPackageList = ").append(MoreStrings.toSafeString(callPackageList.toString())).append('}')
                .toString();
    }
}
