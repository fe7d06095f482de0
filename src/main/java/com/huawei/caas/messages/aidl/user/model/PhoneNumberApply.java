/*
 * Holds a phone number access application: the base request fields plus an applyType code, with
 * validity and text taken from the parent class.
 */
package com.huawei.caas.messages.aidl.user.model;

import app.log.Helpers;

/**
 * phone number query parameters
 *
 */
public class PhoneNumberApply extends PhoneNumberReq {
    /**
     * Reasons for applying for mobile phone number access
     */
    public int applyType;

    public PhoneNumberApply() {
    }

    public int getApplyType() {
        return applyType;
    }

    /**
     * applyType is never checked, so an unset value of 0 still yields true whenever the parent's
     * fields are valid.
     */
    @Override
    public boolean isValid() {
        return super.isValid();
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    @Override
    public String toString() {
        return Helpers.closeWithInt(new StringBuilder("PhoneNumberApply {").append(super.toString())
                .append(", applyType = "), applyType, '}');
    }
}
