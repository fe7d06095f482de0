/*
 * Identifies a removal from a group by owner account id, client account id and group id, packed as
 * three Strings in a Parcelable. The reader and the writer both use the order owner, client,
 * group, and that order is the only contract between the two sides.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class GroupDeleteEntity implements Parcelable {
    public static final Parcelable.Creator<GroupDeleteEntity> CREATOR = new Parcelable.Creator<GroupDeleteEntity>() {
        @Override // android.os.Parcelable.Creator
        public GroupDeleteEntity createFromParcel(Parcel parcel) {
            return new GroupDeleteEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public GroupDeleteEntity[] newArray(int size) {
            return new GroupDeleteEntity[size];
        }
    };
    public String clientAccountId;
    public String groupId;
    public String ownerAccountId;

    /**
     * Must stay in step with writeToParcel. Because all three values are Strings, swapping owner
     * and client here would silently exchange the two ids instead of failing.
     */
    public GroupDeleteEntity(Parcel in) {
        this.ownerAccountId = in.readString();
        this.clientAccountId = in.readString();
        this.groupId = in.readString();
    }

    public GroupDeleteEntity() {
    }

    public String getOwnerAccountId() {
        return this.ownerAccountId;
    }

    /**
     * The parameter named accountId sets ownerAccountId; setClientAccountId uses the same
     * parameter name for the other field.
     */
    public void setOwnerAccountId(String accountId) {
        this.ownerAccountId = accountId;
    }

    public String getClientAccountId() {
        return this.clientAccountId;
    }

    public void setClientAccountId(String accountId) {
        this.clientAccountId = accountId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ownerAccountId);
        dest.writeString(this.clientAccountId);
        dest.writeString(this.groupId);
    }

    @Override
    public String toString() {
        // Both account ids go through Helpers.appendMaskedPhoneSdk, while groupId is appended
        // through appendStringChar together with the closing brace.
        StringBuilder builder = Helpers.newBuilderTwo("GroupDeleteEntity {", "ownerAccountId = ");
        Helpers.appendMaskedPhoneSdk(this.ownerAccountId, builder, ", clientAccountId = ");
        Helpers.appendMaskedPhoneSdk(this.clientAccountId, builder, ", groupId = ");
        return Helpers.appendStringChar(builder, this.groupId, '}');
    }
}
