/*
 * Contact entity that adds no fields; toString wraps the base text in "ContactInfoEntity{...}".
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

public class ContactInfoEntity extends BaseContactEntity {
    @Override
    public String toString() {
        return Helpers.appendStringChar(
            new StringBuilder("ContactInfoEntity{"), super.toString(), '}');
    }
}
