package com.huawei.caas.contacts.common;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.common.utils.RegexUtils;

/**
 * clearContacts Entity.
 */
public class ClearContactEntity {
    /**
     * Carries the same three fields as BaseRequestEntity but does not extend it, so its own
     * isValid and toString apply.
     */
    public ClearContactEntity() {
    }

    /**
     * get account id.
     *
     * @return account id.
     */
    public String getAccountId() {
        return this.accountId;
    }

    /**
     * get device id.
     *
     * @return device id.
     */
    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * get device type.
     *
     * @return device type.
     */
    public Integer getDeviceType() {
        return this.deviceType;
    }

    /**
     * determine if all parameters are valid.
     *
     * @return true if all parameters are valid,or false.
     */
    public boolean isValid() {
        // deviceId only has to be non-empty here: null and "" fail, any other text passes, while
        // BaseRequestEntity calls RegexUtils.isDeviceIdValid.
        return RegexUtils.isAccountId(this.accountId, true)
            && !TextUtils.isEmpty(this.deviceId)
            && RegexUtils.isDeviceType(this.deviceType, true);
    }

    /**
     * set value of AccountId.
     *
     * @param accountId account id.
     */
    public void setAccountId(final String accountId) {
        this.accountId = accountId;
    }

    /**
     * set value of deviceId.
     *
     * @param deviceId device id.
     */
    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * set value of deviceType.
     *
     * @param deviceType device type.
     */
    public void setDeviceType(final Integer deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("ClearContactEntity{", "accountId = ");
        Helpers.appendSafeStr(this.accountId, builder, ", deviceId = ");
        Helpers.appendSafeStr(this.deviceId, builder, ", deviceType = ");
        // A null deviceType prints as "null".
        return Helpers.appendObjectChar(builder, deviceType, '}');
    }

    /**
     * account id.
     */
    public String accountId;

    /**
     * device id.
     */
    public String deviceId;

    /**
     * device type.
     */
    public Integer deviceType;
}
