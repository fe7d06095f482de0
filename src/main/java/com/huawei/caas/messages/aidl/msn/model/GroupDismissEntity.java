/*
 * Names a group to dismiss and its owner's account id, carried as two Strings in a Parcelable. The
 * constructor reads them in the order writeToParcel writes them: owner first, then group. toString
 * logs the owner id through Helpers.appendMaskedPhoneSdk and the group id through
 * appendStringChar.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class GroupDismissEntity implements Parcelable {
    public static final Parcelable.Creator<GroupDismissEntity> CREATOR = new Parcelable.Creator<GroupDismissEntity>() {
        @Override // android.os.Parcelable.Creator
        public GroupDismissEntity createFromParcel(Parcel parcel) {
            return new GroupDismissEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public GroupDismissEntity[] newArray(int size) {
            return new GroupDismissEntity[size];
        }
    };
    public String groupId;
    public String ownerAccountId;

    /**
     * Both values are Strings, so a mismatch with writeToParcel's order would swap them silently
     * rather than fail.
     */
    public GroupDismissEntity(Parcel in) {
        this.ownerAccountId = in.readString();
        this.groupId = in.readString();
    }

    public GroupDismissEntity() {
    }

    public String getOwnerAccountId() {
        return this.ownerAccountId;
    }

    public void setOwnerAccountId(String accountId) {
        this.ownerAccountId = accountId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns 0 because neither field is a file descriptor, so there are no special contents to
     * report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ownerAccountId);
        dest.writeString(this.groupId);
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("GroupDismissEntity {", "ownerAccountId = ");
        Helpers.appendMaskedPhoneSdk(this.ownerAccountId, builder, ", groupId = ");
        return Helpers.appendStringChar(builder, this.groupId, '}');
    }
}
