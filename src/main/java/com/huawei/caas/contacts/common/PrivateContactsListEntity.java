/*
 * Holds a list of PrivateContactIdEntity items; the list starts null and has no add method.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import java.util.List;

public class PrivateContactsListEntity {
    public List<PrivateContactIdEntity> contactsList;

    public List<PrivateContactIdEntity> getContactsList() {
        return contactsList;
    }

    public void setContactsList(List<PrivateContactIdEntity> contactsList) {
        this.contactsList = contactsList;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.start("PrivateContactsListEntity{", "contactsList = ");
        // A null list reaches finish as null; otherwise the list's own toString renders each
        // element.
        return Helpers.finish(contactsList == null ? null : contactsList.toString(), builder, '}');
    }
}
