/*
 * Holds a group-update notification that Gson reads from JSON: an event type, a group id, a list
 * of changed group info fields, one member's account details and a group version string. Unlike
 * the sibling entities it does not implement Parcelable, so it has no Parcel form.
 */
package com.huawei.caas.messages.aidl.msn.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

public class NotifyUpdateGroupEntity {
    @SerializedName("eventType")
    public String mEventType;
    @SerializedName("groupId")
    public String mGroupId;
    /**
     * The JSON key is singular while the field holds a list. Gson maps fields by the annotation,
     * so the key must stay "groupInfoField" whatever the field is renamed to.
     */
    @SerializedName("groupInfoField")
    public List<NotifyGroupInfoField> mGroupInfoFields;
    @SerializedName("groupMemberInfo")
    public AccountInfoEntity mGroupMemberInfo;
    @SerializedName("groupVersion")
    public String mGroupVersion;

    public void setEventType(String eventType) {
        this.mEventType = eventType;
    }

    public String getEventType() {
        return this.mEventType;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public String getGroupId() {
        return this.mGroupId;
    }

    /**
     * Stores the caller's list reference as given, and the getter returns that same reference.
     */
    public void setGroupInfoField(List<NotifyGroupInfoField> groupInfoField) {
        this.mGroupInfoFields = groupInfoField;
    }

    public List<NotifyGroupInfoField> getGroupInfoField() {
        return this.mGroupInfoFields;
    }

    public void setGroupMemberInfo(AccountInfoEntity groupMemberInfo) {
        this.mGroupMemberInfo = groupMemberInfo;
    }

    public AccountInfoEntity getGroupMemberInfo() {
        return this.mGroupMemberInfo;
    }

    public void setGroupVersion(String groupVersion) {
        this.mGroupVersion = groupVersion;
    }

    public String getGroupVersion() {
        return this.mGroupVersion;
    }
}
