/*
 * Holds a nickname and a phone number for a new private contact; validation covers only the phone
 * number.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

/**
 * 添加私人联系人实体
 *
 */
public class PrivateContactAddedEntity {
    /**
     * 昵称
     */
    public String nickName;

    /**
     * 新增时填写的电话
     */
    public String phoneNumber;

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * The nickname is not checked; the phone number is tested with true as the second argument.
     */
    public boolean isValid() {
        return RegexUtils.isPhoneNumberValid(phoneNumber, true);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        // Stores the formatted number, not the raw input; assigning the public field directly
        // skips this formatting, and isValid then sees the raw value.
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.start("PrivateContactAddedEntity{", "nickName = ");
        Helpers.appendField(nickName, builder, ", phoneNumber = ");
        return Helpers.finish(phoneNumber, builder, '}');
    }
}
