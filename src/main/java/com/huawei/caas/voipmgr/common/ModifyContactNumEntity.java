/*
 * Carries the request data for changing a contact phone number: account, device, operation type,
 * old and new numbers, and an SMS code. Both number setters normalize their input through
 * PhoneNumberUtils before storing it. isValid checks every field except the new number. toString
 * builds its text with Helpers, where each call appends one value followed by the label of the
 * next field.
 */
package com.huawei.caas.voipmgr.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

public class ModifyContactNumEntity {
    public String accountId;
    public String deviceId;
    public String newPhoneNumber;
    public int operationType;
    public String phoneNumber;
    public String smsCode;

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getOperationType() {
        return this.operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        // Stores the normalized form, not the raw argument; writing the public field directly
        // skips this step.
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    public String getNewPhoneNumber() {
        return this.newPhoneNumber;
    }

    public void setNewPhoneNumber(String newPhoneNumber) {
        this.newPhoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(newPhoneNumber);
    }

    public String getSmsCode() {
        return this.smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Stops at the first failing check. The SMS-code flag is true only when operationType equals
     * ADD's ordinal, 0; for MODIFY (1) or DELETE (2) it is false. newPhoneNumber is not examined.
     */
    public boolean isValid() {
        return RegexUtils.isAccountId(this.accountId, true) && RegexUtils.isDeviceIdValid(this.deviceId) && RegexUtils.isOperationType(this.operationType) && RegexUtils.isPhoneNumberValid(this.phoneNumber, true) && RegexUtils.isSmsCode(this.smsCode, OperationTypeEnum.ADD.ordinal() == this.operationType);
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("ModifyContactNumEntity{", "accountId = ");
        Helpers.appendSafeStr(this.accountId, sb, ", deviceId = ");
        Helpers.appendSafeStr(this.deviceId, sb, ", operationType = ");
        sb.append(this.operationType);
        sb.append(", phoneNumber = ");
        Helpers.appendSafeStr(this.phoneNumber, sb, ", newPhoneNumber = ");
        Helpers.appendSafeStr(this.newPhoneNumber, sb, ", smsCode = ");
        return Helpers.appendSafeStringChar(this.smsCode, sb, '}');
    }
}
