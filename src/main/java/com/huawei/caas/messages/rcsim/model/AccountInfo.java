/*
 * Holds one account identity as two public, mutable strings, an account ID and a phone number,
 * both null until set through a constructor or a setter.
 */
package com.huawei.caas.messages.rcsim.model;

import com.huawei.caas.common.utils.MoreStrings;

/**
 * 账号信息类(包含账号ID和phone)
 *
 */
public class AccountInfo {
    public String mAccountId = null;
    public String mPhoneNumber = null;

    public AccountInfo() {}

    /**
     * 获取账号ID
     * @return String AccountId
     */
    public String getAccountId() {
        return mAccountId;
    }
    /**
     * 获取手机号
     * @return String phone
     */
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * 设置账号ID
     * @param accountId 账号ID
     */
    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    /**
     * 设置手机号
     * @param phoneNumber 手机号
     */
    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    /**
     * Neither value is concatenated raw: the account ID goes through MoreStrings.toSafeString and
     * the phone number through MoreStrings.maskPhoneNumber.
     */
    @Override
    public String toString() {
        return "AccountInfo{" + ", mAccountId = " + MoreStrings.toSafeString(mAccountId) + ", mPhoneNumber = "
                + MoreStrings.maskPhoneNumber(mPhoneNumber) + '}';
    }

    /**
     * Stores both arguments as given, with no validation, so null values are kept.
     */
    public AccountInfo(String accountId, String phoneNumber) {
        this.mAccountId = accountId;
        this.mPhoneNumber = phoneNumber;
    }
}
