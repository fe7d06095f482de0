/*
 * Plain entity for one phone-book row, which PhoneBookDao reads and writes field by field through
 * the getters, setters and the five-argument constructor.
 */
package com.huawei.belnevex.videocallshare.database.table;

/**
 * A video-call contact stored in table PHONE_BOOK, keyed by the cloud contact id.
 */
public class PhoneBook {
    /**
     * Null until the row is inserted; PhoneBookDao then sets it to the new row id.
     */
    public Long contactId;
    public String phoneNumber;
    public String nickName;
    /**
     * Primitive, so it is never null; a new entity holds 0, and the column is NOT NULL.
     */
    public int role;
    public String remark;

    public PhoneBook() {
    }

    /**
     * The argument order matches the column order that PhoneBookDao.readEntity reads.
     */
    public PhoneBook(Long contactId, String phoneNumber, String nickName, int role, String remark) {
        this.contactId = contactId;
        this.phoneNumber = phoneNumber;
        this.nickName = nickName;
        this.role = role;
        this.remark = remark;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
