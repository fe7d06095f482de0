/*
 * Carries a phone number and SMS code on top of BaseEntity's fields. setPhoneNumber passes the
 * number through PhoneNumberUtils.formatPhoneNumberWithCountryCode before storing it. isValid
 * accepts the entity only when the base check and both RegexUtils checks pass.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

/**
 * Validate phone number entity.
 */
public class VerifyPhoneNumberEntity extends BaseEntity {

    public String phoneNumber;

    public String smsCode;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSmsCode() {
        return smsCode;
    }

    @Override
    public boolean isValid() {
        // Short-circuits: each later check runs only if the earlier ones pass.
        return super.isValid() && RegexUtils.isPhoneNumberValid(phoneNumber, true)
            && RegexUtils.isSmsCode(smsCode, true);
    }

    /**
     * Writing the public field directly skips this formatting.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public String toString() {
        StringBuilder strBuf = new StringBuilder();
        strBuf.append("VerifyPhoneNumberEntity{");
        strBuf.append(super.toString());
        strBuf.append(", phoneNumber = ");
        strBuf.append(phoneNumber);
        strBuf.append(", smsCode = ");
        strBuf.append(smsCode);
        strBuf.append('}');
        return strBuf.toString();
    }
}
