/*
 * Shared base for contact entities. It holds the contact ID, nickname, phone number, role, remark,
 * registration status and an optional ContactExtInfo, exposed through final accessors that
 * subclasses cannot override. ContactEntity and ContactInfoEntity wrap the output of toString in
 * their own class name and braces.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.PhoneNumberUtils;

public abstract class BaseContactEntity {
    public final Long getContactId() {
        return contactId;
    }

    public final ContactExtInfo getExtendInfo() {
        return extendInfo;
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final Integer getRegisterStatus() {
        return registerStatus;
    }

    public final String getRemark() {
        return remark;
    }

    public final int getRole() {
        return role;
    }

    public final void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public final void setExtendInfo(ContactExtInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setPhoneNumber(String phoneNumber) {
        // The number is stored only after PhoneNumberUtils.formatPhoneNumberWithCountryCode, so
        // getPhoneNumber may differ from what was passed in; writing the public field directly
        // skips this step.
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    public final void setRegisterStatus(Integer registerStatus) {
        this.registerStatus = registerStatus;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setRole(int role) {
        this.role = role;
    }

    @Override
    public String toString() {
        // Produces bare comma-separated pairs with no class name or braces, for example beginning
        // "contactId = 12, nickName = ". A null contactId, registerStatus or extendInfo prints as
        // "null".
        StringBuilder builder = Helpers.newBuilderOf("contactId = ");
        builder.append(String.valueOf(this.contactId));
        builder.append(", nickName = ");
        Helpers.appendSafeStr(this.nickName, builder, ", phoneNumber = ");
        Helpers.appendSafeStr(this.phoneNumber, builder, ", role = ");
        builder.append(String.valueOf(this.role));
        builder.append(", remark = ");
        Helpers.appendSafeStr(this.remark, builder, ", registerStatus = ");
        builder.append(String.valueOf(this.registerStatus));
        builder.append(", extendInfo = ");
        builder.append(this.extendInfo);
        return builder.toString();
    }

    public Long contactId;

    public ContactExtInfo extendInfo;

    public String nickName;

    public String phoneNumber;

    public int role;

    public String remark;

    public Integer registerStatus;
}
