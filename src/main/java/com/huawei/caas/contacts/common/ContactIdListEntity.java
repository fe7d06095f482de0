/*
 * Bean with a public list field plus accessors; toString prints the list for logging.
 */
package com.huawei.caas.contacts.common;

import java.util.List;

/**
 * Ids of the contacts a request deleted.
 */
public class ContactIdListEntity {
    /**
     * Null until set, and toString then prints null.
     */
    public List<Long> contactIdList;

    public List<Long> getContactIdList() {
        return this.contactIdList;
    }

    public void setContactIdList(List<Long> contactIdList) {
        this.contactIdList = contactIdList;
    }

    @Override
    public String toString() {
        return "ContactIdListEntity{contactIdList = " + contactIdList + '}';
    }
}
