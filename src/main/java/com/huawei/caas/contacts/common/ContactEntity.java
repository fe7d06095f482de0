/*
 * Contact entity that adds the contact's account ID to the base contact fields; accountId has no
 * setter and is set through the public field.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

public class ContactEntity extends BaseContactEntity {
    public String getAccountId() {
        return accountId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ContactEntity{");
        builder.append(super.toString());
        builder.append(", accountId = ");
        return Helpers.appendSafeStringChar(accountId, builder, '}');
    }
    /**
     * contact account Id.
     */
    public String accountId;
}
