/*
 * Holds a ContactInfoEntity together with a long version number.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

/**
 * 新增联系人实体
 *
 */
public class NewContactEntity {
    public ContactInfoEntity contactInfo;

    public long version;

    public ContactInfoEntity getContactInfo() {
        return contactInfo;
    }

    public long getVersion() {
        return version;
    }

    public void setContactInfo(ContactInfoEntity contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // contactInfo must be non-null, since its toString is called directly; version is a
        // primitive long, so an unset value prints as 0.
        return Helpers.finish(Helpers.start("NewContactEntity{", "contactInfo = ")
                .append(MoreStrings.toSafeString(contactInfo.toString())).append(", version = "), version, '}');
    }
}
