package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * define the entity for contact request.
 */
public class ContactListEntity {
    public ContactListEntity() {
    }

    /**
     * get Value of contact entity.
     *
     * @return contact list entity.
     */
    public List<ContactEntity> getContactsList() {
        return this.contactsList;
    }

    /**
     * get Value of Contact Entity Version.
     *
     * @return contact entity version.
     */
    public Long getVersion() {
        return this.version;
    }

    /**
     * set value of contacts list.
     *
     * @param contactsList Contact Entity list.
     */
    public void setContactsList(final List<ContactEntity> contactsList) {
        // Keeps the given list itself, not a copy; after passing null, addContactsList and
        // toString throw NullPointerException.
        this.contactsList = contactsList;
    }

    /**
     * set Value of Contact Entity Version.
     *
     * @param version contact entity version.
     */
    public void setVersion(final Long version) {
        // May be null; toString then prints "null".
        this.version = version;
    }

    /**
     * add value of contactsList.
     *
     * @param contactsList add contact list.
     */
    public void addContactsList(ContactEntity contactsList) {
        // Appends to whichever list is current, including one passed to setContactsList.
        this.contactsList.add(contactsList);
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("ContactListEntity{", "contactsList = ");
        builder.append(MoreStrings.toSafeString(this.contactsList.toString()));
        builder.append(", version = ");
        return Helpers.appendObjectChar(builder, version, '}');
    }

    /**
     * contact entities of the list.
     */
    public List<ContactEntity> contactsList = new ArrayList<>();

    /**
     * define the version of contact list entity.
     */
    public Long version;
}
