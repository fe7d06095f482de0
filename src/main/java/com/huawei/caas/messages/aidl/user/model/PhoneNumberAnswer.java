/*
 * Holds a phone number access reply: the base request fields plus an answerType code, with
 * validity and text taken from the parent class.
 */
package com.huawei.caas.messages.aidl.user.model;

import app.log.Helpers;

/**
 * phone number query parameters
 *
 */
public class PhoneNumberAnswer extends PhoneNumberReq {
    /**
     * Answer types for phone number access
     */
    public int answerType;

    public PhoneNumberAnswer() {
    }

    public int getAnswerType() {
        return answerType;
    }

    /**
     * Only the inherited fields are checked, so any answerType, including the default 0, passes.
     */
    @Override
    public boolean isValid() {
        return super.isValid();
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    @Override
    public String toString() {
        return Helpers.closeWithInt(new StringBuilder("PhoneNumberAnswer {").append(super.toString())
                .append(", answerType = "), answerType, '}');
    }
}
