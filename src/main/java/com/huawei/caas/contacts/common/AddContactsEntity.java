package com.huawei.caas.contacts.common;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * add contacts.
 */
public class AddContactsEntity extends BaseRequestEntity {
    /**
     * list of contactEntity.
     */
    public List<ContactEntity> contactsList = new ArrayList<ContactEntity>();

    public AddContactsEntity() {
    }

    /**
     * add to contact list.
     *
     * @param entity the entity to be added.
     */
    public void addContactsList(ContactEntity entity) {
        this.contactsList.add(entity);
    }

    /**
     * get contact list.
     *
     * @return list of contact entitys.
     */
    public List<ContactEntity> getContactsList() {
        // Returns the live list, not a copy.
        return this.contactsList;
    }

    @Override
    public boolean isValid() {
        // A null device type fails here before any base check runs; contactsList itself is never
        // checked.
        if (this.getDeviceType() == null) {
            return false;
        }
        return super.isValid();
    }

    @Override
    public String toString() {
        return "AddContactsEntity{" + super.toString() + ", contactsList = "
            + MoreStrings.toSafeString(this.contactsList.toString()) + "}";
    }
}
