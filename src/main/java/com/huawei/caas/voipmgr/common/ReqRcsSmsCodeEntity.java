/*
 * Request body for an RCS SMS code, extending BaseRcsEntity with a retry count. The phone number
 * is normalized to country-code form when set, and the request is valid only when the inherited
 * deviceId and phoneNumber both pass the RegexUtils checks.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

/**
 * ReqRcsSmsCodeEntity for RCS sms code request
 */
public class ReqRcsSmsCodeEntity extends BaseRcsEntity {
    public Integer retryTimes;

    public Integer getRetryTimes() {
        return retryTimes;
    }

    @Override
    public boolean isValid() {
        // Stops at the first failing check. A number written straight to the field skips
        // formatting but is still checked here.
        return RegexUtils.isDeviceIdValid(deviceId)
            && RegexUtils.isPhoneNumberValid(phoneNumber, true);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    public void setRetryTimes(Integer retryTimes) {
        this.retryTimes = retryTimes;
    }

    @Override
    public String toString() {
        // Wraps the parent's toString output inside this class's label.
        return "ReqRcsSmsCodeEntity{" + super.toString()
            + ", retryTimes = " + retryTimes
            + '}';
    }
}
