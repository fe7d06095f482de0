package com.huawei.caas.contacts.common;

import outline.text.builder.support.StringBuilderHelper;

import java.util.List;

public class PrivateContactsListEntity {
    /**
     * Has no initial list, so this stays null until set; the getter can return null.
     */
    public List<PrivateContactIdEntity> contactsList;

    public List<PrivateContactIdEntity> getContactsList() {
        return contactsList;
    }

    public void setContactsList(List<PrivateContactIdEntity> contactsList) {
        this.contactsList = contactsList;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilderHelper.start("PrivateContactsListEntity{", "contactsList = ");
        // A null list is passed on as null instead of calling toString on it.
        return StringBuilderHelper.finish(contactsList == null ? null : contactsList.toString(), builder, '}');
    }
}
