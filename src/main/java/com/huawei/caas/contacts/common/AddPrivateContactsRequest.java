/*
 * Request that carries a list of private contacts to add, on top of the base account and device
 * fields; it is valid only when the base checks pass and the list passes RegexUtils' list check
 * against MAXNUM.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.RegexUtils;

import java.util.List;

public class AddPrivateContactsRequest extends BaseRequestEntity {
    public static final int MAXNUM = 500;

    public List<PrivateContactAddedEntity> contactsList;

    public List<PrivateContactAddedEntity> getContactsList() {
        return contactsList;
    }

    @Override
    public boolean isValid() {
        // Short-circuits, so the list is checked only after the account ID, device ID and device
        // type have passed.
        return super.isValid() && RegexUtils.isListValid(contactsList, MAXNUM);
    }

    public void setContactsList(List<PrivateContactAddedEntity> contactsList) {
        this.contactsList = contactsList;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AddPrivateContactsRequest{");
        builder.append(super.toString());
        builder.append(", contactsList = ");
        return Helpers.appendSafeStringChar(contactsList == null ? null : contactsList.toString(), builder, '}');
    }
}
