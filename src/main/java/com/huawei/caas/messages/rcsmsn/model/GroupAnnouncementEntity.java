/*
 * Holds one group announcement: who posted it, by account id and phone number, its text in notes,
 * and a boxed Long createTime that may stay null. It is a plain holder of public fields with
 * getters and setters, nested in the group update and group info entities. toString lists all four
 * fields, printing nulls as "null".
 */
package com.huawei.caas.messages.rcsmsn.model;

public class GroupAnnouncementEntity {

    public String accountId;

    public String phoneNumber;

    public String notes;

    public Long createTime;

    public String getAccountId() {
        return this.accountId;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public String getNotes() {
        return this.notes;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GroupAnnouncementEntity{");
        sb.append(", accountId = ");
        sb.append(accountId);
        sb.append(", phoneNumber = ");
        sb.append(phoneNumber);
        sb.append(", notes = ");
        sb.append(notes);
        sb.append(", createTime = ");
        sb.append(createTime);
        sb.append('}');
        return sb.toString();
    }
}
