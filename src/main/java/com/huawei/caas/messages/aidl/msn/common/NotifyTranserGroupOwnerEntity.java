/*
 * Carries a group-owner transfer notification: an event type, a group id, and the account details
 * of the new and old group manager. Gson fills the four public fields from the JSON keys given in
 * the @SerializedName annotations. The Parcelable side moves the same fields between processes:
 * writeToParcel writes them, and CREATOR rebuilds them through the Parcel constructor.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

public class NotifyTranserGroupOwnerEntity implements Parcelable {
    /**
     * Android's Parcel reading looks up this CREATOR to rebuild instances; it only forwards to the
     * Parcel constructor.
     */
    public static final Creator<NotifyTranserGroupOwnerEntity> CREATOR = new Creator<NotifyTranserGroupOwnerEntity>() {
        @Override
        public NotifyTranserGroupOwnerEntity createFromParcel(Parcel in) {
            return new NotifyTranserGroupOwnerEntity(in);
        }

        @Override
        public NotifyTranserGroupOwnerEntity[] newArray(int size) {
            return new NotifyTranserGroupOwnerEntity[size];
        }
    };
    @SerializedName("eventType")
    public String mEventType;
    @SerializedName("groupId")
    public String mGroupId;
    @SerializedName("newGroupManagerInfo")
    public AccountInfoEntity mNewGroupManagerInfo;
    @SerializedName("oldGroupManagerInfo")
    public AccountInfoEntity mOldGroupManagerInfo;

    /**
     * Reads in exactly the order writeToParcel writes: two strings, then two parcelables. Changing
     * either side alone shifts every later read. The AccountInfoEntity class loader lets the
     * nested entities be resolved, and a null written on the other side comes back as null.
     */
    public NotifyTranserGroupOwnerEntity(Parcel in) {
        this.mEventType = in.readString();
        this.mGroupId = in.readString();
        this.mNewGroupManagerInfo = (AccountInfoEntity) in.readParcelable(AccountInfoEntity.class.getClassLoader());
        this.mOldGroupManagerInfo = (AccountInfoEntity) in.readParcelable(AccountInfoEntity.class.getClassLoader());
    }

    /**
     * Used by Gson and by callers that fill the object through setters; every field starts null
     * until set.
     */
    public NotifyTranserGroupOwnerEntity() {
    }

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

    public void setNewGroupManagerInfo(AccountInfoEntity newGroupManagerInfo) {
        this.mNewGroupManagerInfo = newGroupManagerInfo;
    }

    public AccountInfoEntity getNewGroupManagerInfo() {
        return this.mNewGroupManagerInfo;
    }

    public void setOldGroupManagerInfo(AccountInfoEntity oldGroupManagerInfo) {
        this.mOldGroupManagerInfo = oldGroupManagerInfo;
    }

    public AccountInfoEntity getOldGroupManagerInfo() {
        return this.mOldGroupManagerInfo;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mEventType);
        dest.writeString(this.mGroupId);
        // The new manager is written before the old one, and the constructor reads them back in
        // that order.
        dest.writeParcelable(this.mNewGroupManagerInfo, flags);
        dest.writeParcelable(this.mOldGroupManagerInfo, flags);
    }
}
