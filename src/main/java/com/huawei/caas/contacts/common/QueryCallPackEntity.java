/*
 * Pairs an account id and a device id. isValid checks the account first, with true as the second
 * argument, and then the device.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.RegexUtils;

/**
 * 获取套餐余额请求实体
 *
 */
public class QueryCallPackEntity {
    public String accountId;

    public String deviceId;

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 校验QueryCallPackEntity数据合法性
     *
     * @return true: 校验成功；false: 校验失败
     */
    public boolean isValid() {
        // A failed account check returns at once, so the device id is examined only when the
        // account id passes.
        if (!RegexUtils.isAccountId(accountId, true)) {
            return false;
        }
        return RegexUtils.isDeviceIdValid(deviceId);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.start("QueryCallPackEntity{", "accountId = ");
        Helpers.appendField(accountId, builder, ", deviceId = ");
        // deviceId, the last field, is passed to finish with the closing brace.
        return Helpers.finish(deviceId, builder, '}');
    }
}
