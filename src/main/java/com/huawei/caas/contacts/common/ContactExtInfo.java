/*
 * Extra details attached to a contact through BaseContactEntity.extendInfo: a next phone number,
 * friend account IDs and a PSTN contact value, all plain fields with getters and setters.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

public class ContactExtInfo {
    public String getFriendAccountId() {
        return friendAccountId;
    }

    public String getFriendVoipAccountId() {
        return friendVoipAccountId;
    }

    public String getNextPhoneNumber() {
        return nextPhoneNumber;
    }

    public Integer getPstnContact() {
        return pstnContact;
    }

    public void setFriendAccountId(String friendAccountId) {
        this.friendAccountId = friendAccountId;
    }

    public void setFriendVoipAccountId(String friendVoipAccountId) {
        this.friendVoipAccountId = friendVoipAccountId;
    }

    public void setNextPhoneNumber(String nextPhoneNumber) {
        this.nextPhoneNumber = nextPhoneNumber;
    }

    /**
     * pstnContact is an Integer, so null means unset and is distinct from any number.
     */
    public void setPstnContact(Integer pstnContact) {
        this.pstnContact = pstnContact;
    }

    @Override
    public String toString() {
        // Each string field is appended through the helper together with the label of the next
        // field, so labels and values alternate in declaration order; pstnContact comes last, just
        // before the closing brace.
        StringBuilder builder = Helpers.newBuilderTwo("ContactExtInfo{", "nextPhoneNumber = ");
        Helpers.appendSafeStr(this.nextPhoneNumber, builder, ", friendAccountId = ");
        Helpers.appendSafeStr(this.friendAccountId, builder, ", friendVoipAccountId = ");
        Helpers.appendSafeStr(this.friendVoipAccountId, builder, ", pstnContact = ");
        return Helpers.appendObjectChar(builder, pstnContact, '}');
    }

    /**
     * next phone number.
     */
    public String nextPhoneNumber;

    /**
     * friend account id.
     */
    public String friendAccountId;

    /**
     * friend voip account id.
     */
    public String friendVoipAccountId;

    /**
     * pstn contact.
     */
    public Integer pstnContact;
}
