/*
 * Contact-modification request that adds one ContactInfoEntity to the inherited request fields and
 * tightens validation.
 */
package com.huawei.caas.contacts.common;

import com.huawei.caas.common.utils.MoreStrings;

/**
 * 修改联系人请求实体
 *
 */
public class ModContactEntity extends BaseRequestEntity {
    public ContactInfoEntity contactInfo;

    public ContactInfoEntity getContactInfo() {
        return contactInfo;
    }

    @Override
    public boolean isValid() {
        // A null deviceType, inherited from BaseRequestEntity, fails validation before the parent
        // checks run.
        if (deviceType == null) {
            return false;
        }
        return super.isValid();
    }

    public void setContactInfo(ContactInfoEntity contactInfo) {
        this.contactInfo = contactInfo;
    }

    @Override
    public String toString() {
        // contactInfo must be set first, because a null value throws NullPointerException here.
        return "ModContactEntity{" + super.toString() + ", contactInfo = "
                + MoreStrings.toSafeString(contactInfo.toString()) + '}';
    }
}
