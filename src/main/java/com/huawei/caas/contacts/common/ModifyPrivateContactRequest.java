/*
 * Wraps one PrivateContactModifiedEntity in a request. Validation logs and fails when the entity
 * is missing, then requires both the inherited checks and the entity's own isValid.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.usp.UspLog;

/**
 * 修改私人联系人请求实体
 */
public class ModifyPrivateContactRequest extends BaseRequestEntity {
    public PrivateContactModifiedEntity contacts;

    public PrivateContactModifiedEntity getContacts() {
        return contacts;
    }

    @Override
    public boolean isValid() {
        if (contacts == null) {
            UspLog.e("ModifyPrivateContactRequest", "Param (contacts) validate fail.");
            return false;
        }
        // && short-circuits, so contacts.isValid runs only after the parent validation passes.
        return super.isValid() && contacts.isValid();
    }

    public void setContacts(PrivateContactModifiedEntity contacts) {
        this.contacts = contacts;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ModifyPrivateContactRequest{").append(super.toString())
                .append(", contacts = ");
        // A null contacts is passed to finish as null instead of being dereferenced.
        return Helpers.finish(contacts == null ? null : contacts.toString(), builder, '}');
    }
}
