/*
 * Collects ContactInfoEntity items in a list that starts empty, along with a nullable Long
 * version.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * NewContactListEntity
 *
 */
public class NewContactListEntity {
    public List<ContactInfoEntity> contactsList = new ArrayList<>();

    public Long version;

    /**
     * Adds a single contact to whatever list is current, including one installed by
     * setContactsList.
     */
    public void addContactsList(ContactInfoEntity contactsList) {
        this.contactsList.add(contactsList);
    }

    public List<ContactInfoEntity> getContactsList() {
        return contactsList;
    }

    public Long getVersion() {
        return version;
    }

    /**
     * Replaces the whole list; passing null makes later addContactsList calls and toString throw
     * NullPointerException.
     */
    public void setContactsList(List<ContactInfoEntity> contactsList) {
        this.contactsList = contactsList;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return Helpers.finish(Helpers.start("NewContactListEntity{", "contactsList = ")
                .append(MoreStrings.toSafeString(contactsList.toString())).append(", version = "), version, '}');
    }
}
