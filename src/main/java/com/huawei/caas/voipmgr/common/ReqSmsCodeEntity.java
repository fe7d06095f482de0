/*
 * SMS verification code request that extends BaseEntity with a phone number, language and retry
 * count. The phone number setter stores numbers in country-code form. isValid requires the
 * inherited accountId and deviceId, then the phone number, to pass the RegexUtils checks in that
 * order, stopping at the first failure.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

/**
 * ReqSmsCodeEntity
 */
public class ReqSmsCodeEntity extends BaseEntity {
    /**
     * Stored as given; isValid does not check it.
     */
    public String language;

    public String phoneNumber;

    /**
     * Boxed, so null means no retry count was supplied.
     */
    public Integer retryTimes;

    public String getLanguage() {
        return language;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getRetryTimes() {
        return retryTimes;
    }

    @Override
    public boolean isValid() {
        // A phone number assigned directly to the public field skips formatting but is still
        // checked here.
        return RegexUtils.isAccountId(accountId, true)
                && RegexUtils.isDeviceIdValid(deviceId)
                && RegexUtils.isPhoneNumberValid(phoneNumber, true);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Formats before storing, so getPhoneNumber and isValid see the country-code form.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    public void setRetryTimes(Integer retryTimes) {
        this.retryTimes = retryTimes;
    }

    @Override
    public String toString() {
        return "ReqSmsCodeEntity{" + super.toString() + ", phoneNumber = " + phoneNumber
                + ", retryTimes = " + retryTimes + ", language = " + language + '}';
    }
}
