/*
 * Bean for a single private contact id: a public field, accessors and a toString that prints the
 * id.
 */
package com.huawei.caas.contacts.common;

/**
 * Id the cloud gave a private contact.
 */
public class PrivateContactIdEntity {
    /**
     * Boxed, so it may be null.
     */
    public Long contactId;

    public Long getContactId() {
        return this.contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    @Override
    public String toString() {
        return "PrivateContactIdEntity{contactId = " + contactId + '}';
    }
}
