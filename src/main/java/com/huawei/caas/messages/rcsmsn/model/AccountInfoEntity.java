/*
 * Holds one account's identity and naming data: account id, phone number, a per-group nickname and
 * a user nickname, all public Strings with plain getters and setters. It is the account type
 * nested in the request and group entities of this package and the common package. Its toString is
 * what those entities embed when they log an account.
 */
package com.huawei.caas.messages.rcsmsn.model;

public class AccountInfoEntity {

    public String accountId;

    public String phoneNumber;

    public String groupNickName;

    public String userNickName;

    public String getAccountId() {
        return this.accountId;
    }

    public String getGroupNickName() {
        return this.groupNickName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getUserNickName() {
        return this.userNickName;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through StringBuilder.append, so a fresh instance yields
        // four "null" values.
        StringBuilder sb = new StringBuilder();
        sb.append("AccountInfoEntity{");
        sb.append(", accountId = ");
        sb.append(accountId);
        sb.append(", phoneNumber = ");
        sb.append(phoneNumber);
        sb.append(", groupNickName = ");
        sb.append(groupNickName);
        sb.append(", userNickName = ");
        sb.append(userNickName);
        sb.append('}');
        return sb.toString();
    }
}
