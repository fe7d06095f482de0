/*
 * Identifies a private contact by id, nickname and phone number. isValid checks the id and the
 * phone number but not the nickname, and the phone setter stores a formatted number.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

/**
 * 删除私人联系人实体
 *
 */
public class PrivateContactDeletedEntity {
    /**
     * 私人联系人Id
     */
    public Long contactId;

    /**
     * 昵称
     */
    public String nickName;

    /**
     * 新增时填写的电话
     */
    public String phoneNumber;

    public Long getContactId() {
        return contactId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isValid() {
        // Each check runs only if the previous one passed, so an invalid contactId stops
        // validation before any phone check.
        return RegexUtils.isContactIdValid(contactId) && RegexUtils.isPhoneNumberValid(phoneNumber, true)
                && RegexUtils.isPhoneNumberValid(phoneNumber, true);
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        // Stores the formatted number; assigning the public phoneNumber field directly bypasses
        // PhoneNumberUtils.
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.start("PrivateContactDeletedEntity{", "contactId = ");
        // contactId is appended raw, so a null Long prints as the text null.
        builder.append(contactId);
        builder.append(", nickName = ");
        Helpers.appendField(nickName, builder, ", phoneNumber = ");
        return Helpers.finish(phoneNumber, builder, '}');
    }
}
