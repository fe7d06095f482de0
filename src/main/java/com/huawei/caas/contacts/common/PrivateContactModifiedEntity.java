/*
 * Describes an edit to a private contact by carrying its id plus the old and new nickname and
 * phone number. Both phone setters normalize their input through PhoneNumberUtils before storing
 * it. isValid requires a valid id and both phone numbers, and ignores both nicknames. toString
 * lists the fields in old-then-new order.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

public class PrivateContactModifiedEntity {
    /**
     * 私人联系人Id
     */
    public Long contactId;

    /**
     * 原昵称
     */
    public String oldNickName;

    /**
     * 原新增时填写的电话
     */
    public String oldPhoneNumber;

    /**
     * 修改后的昵称
     */
    public String newNickName;

    /**
     * 修改后的电话号
     */
    public String newPhoneNumber;

    public Long getContactId() {
        return contactId;
    }

    public String getNewNickName() {
        return newNickName;
    }

    public String getNewPhoneNumber() {
        return newPhoneNumber;
    }

    public String getOldNickName() {
        return oldNickName;
    }

    public String getOldPhoneNumber() {
        return oldPhoneNumber;
    }

    public boolean isValid() {
        // The new number is checked before the old one, and evaluation stops at the first failure.
        return RegexUtils.isContactIdValid(contactId) && RegexUtils.isPhoneNumberValid(newPhoneNumber, true)
                && RegexUtils.isPhoneNumberValid(oldPhoneNumber, true);
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public void setNewNickName(String newNickName) {
        this.newNickName = newNickName;
    }

    public void setNewPhoneNumber(String newPhoneNumber) {
        // Assigning the public newPhoneNumber or oldPhoneNumber fields directly bypasses this
        // formatting, so isValid then sees the raw value.
        this.newPhoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(newPhoneNumber);
    }

    public void setOldNickName(String oldNickName) {
        this.oldNickName = oldNickName;
    }

    public void setOldPhoneNumber(String oldPhoneNumber) {
        this.oldPhoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(oldPhoneNumber);
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.start("PrivateContactModifiedEntity{", "contactId = ");
        // contactId is appended without Helpers, so a null id prints as the text null.
        builder.append(contactId);
        builder.append(", oldNickName = ");
        Helpers.appendField(oldNickName, builder, ", oldPhoneNumber = ");
        Helpers.appendField(oldPhoneNumber, builder, ", newNickName = ");
        Helpers.appendField(newNickName, builder, ", newPhoneNumber = ");
        return Helpers.finish(newPhoneNumber, builder, '}');
    }
}
