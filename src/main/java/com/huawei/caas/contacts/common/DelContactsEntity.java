package com.huawei.caas.contacts.common;

import java.util.ArrayList;
import java.util.List;

/**
 * delete contact List.
 */
public class DelContactsEntity extends BaseRequestEntity {
    public DelContactsEntity() {
    }

    /**
     * add contact id.
     *
     * @param id identify the contact which will be delete.
     */
    public void addContactId(Long id) {
        // Duplicates and null ids are kept as given.
        this.contactIds.add(id);
    }

    /**
     * get contact id.
     *
     * @return contact id.
     */
    public List<Long> getContactIds() {
        // Returns the live list, not a copy.
        return this.contactIds;
    }

    @Override
    public boolean isValid() {
        // A null device type fails before the base checks; contactIds, even when empty, are not
        // checked.
        if (this.getDeviceType() == null) {
            return false;
        } else {
            return super.isValid();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DelContactsEntity{");
        builder.append(super.toString());
        builder.append(", contactIds = ");
        builder.append(this.contactIds.toString());
        builder.append('}');
        return builder.toString();
    }

    /** define contact id. */
    public List<Long> contactIds = new ArrayList<Long>();
}
