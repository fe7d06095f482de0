/*
 * Holds account, device, phone number and SMS code fields, plus a policy kept as JSON text.
 * setPolicy serializes a PolicyEntity with GsonUtils, and getPolicy parses the text back on each
 * call. Changes to a returned PolicyEntity reach the stored text only through another setPolicy
 * call.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.GsonUtils;

public class AddShareAccountEntity {
    public String accountId;

    public String deviceId;

    public String policy;

    public String phoneNumber;

    public String smsCode;

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public PolicyEntity getPolicy() {
        // When no policy has been set, this returns null without calling the parser.
        if (policy == null) {
            return null;
        }
        return GsonUtils.parseObject(policy, PolicyEntity.class);
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPolicy(PolicyEntity policyEntity) {
        // A null argument leaves the previous policy text in place rather than clearing it.
        if (policyEntity != null) {
            this.policy = GsonUtils.parseJsonString(policyEntity);
        }
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("AddShareAccountEntity{", "accountId = ");
        Helpers.appendSafeStr(accountId, builder, ", deviceId = ");
        Helpers.appendSafeStr(deviceId, builder, ", policy = ");
        // The policy JSON is appended as is, not through the helper used for the other fields.
        builder.append(policy);

        builder.append(", phoneNumber = ");
        Helpers.appendSafeStr(phoneNumber, builder, ", smsCode = ");
        return Helpers.appendSafeStringChar(smsCode, builder, '}');
    }
}
