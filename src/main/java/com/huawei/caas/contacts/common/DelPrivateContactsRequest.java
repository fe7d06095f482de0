/*
 * Request that carries a list of private contacts to delete, along with the base account and
 * device fields; it is valid only when the base checks pass and the list passes the check against
 * MAXNUM.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.RegexUtils;

import java.util.List;

public class DelPrivateContactsRequest extends BaseRequestEntity {
    public static final int MAXNUM = 500;

    public List<PrivateContactDeletedEntity> contactsList;

    public List<PrivateContactDeletedEntity> getContactsList() {
        return contactsList;
    }

    @Override
    public boolean isValid() {
        // The list check runs only once the base account, device ID and device type checks
        // succeed.
        return super.isValid() && RegexUtils.isListValid(contactsList, MAXNUM);
    }

    public void setContactsList(List<PrivateContactDeletedEntity> contactsList) {
        this.contactsList = contactsList;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DelPrivateContactsRequest{");
        builder.append(super.toString());
        builder.append(", contactsList = ");
        // A null list is passed to the helper as null rather than having toString called on it.
        return Helpers.appendSafeStringChar(contactsList == null ? null : contactsList.toString(), builder, '}');
    }
}
