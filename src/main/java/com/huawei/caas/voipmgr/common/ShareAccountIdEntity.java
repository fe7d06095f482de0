/*
 * Pairs an account ID with a user name through public fields and plain accessors.
 */
package com.huawei.caas.voipmgr.common;

/**
 * ShareAccountIdEntity
 */
public class ShareAccountIdEntity {
    public String accountId;

    public String userName;

    public String getAccountId() {
        return accountId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints only accountId; userName is left out of the output.
        return "ShareAccountIdEntity{"
                + "accountId = " + accountId
                + '}';
    }
}
