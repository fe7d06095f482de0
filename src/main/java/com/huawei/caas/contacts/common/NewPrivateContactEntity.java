/*
 * Wraps a single PrivateContactIdEntity.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

/**
 * 新增私人联系人实体
 *
 */
public class NewPrivateContactEntity {

    public PrivateContactIdEntity contacts;

    public PrivateContactIdEntity getContacts() {
        return contacts;
    }

    public void setContacts(PrivateContactIdEntity contacts) {
        this.contacts = contacts;
    }

    @Override
    public String toString() {
        // The contacts object is handed to finish as is, without calling its toString here.
        return Helpers.finish(Helpers.start("NewPrivateContactEntity{", "contacts = "),
                contacts, '}');
    }
}
