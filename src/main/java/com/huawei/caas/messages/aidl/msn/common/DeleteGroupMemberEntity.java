/*
 * Bundles a phone number, a device type, a group id, a group type and a list of accounts so they
 * can pass between processes as a Parcelable. isValid checks the group fields and the device type
 * before use, and leaves the phone number and account list unchecked. toString prints every field,
 * passing the phone number through Helpers.appendNumberField.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

public class DeleteGroupMemberEntity implements Parcelable {
    public static final Parcelable.Creator<DeleteGroupMemberEntity> CREATOR = new Parcelable.Creator<DeleteGroupMemberEntity>() {
        @Override // android.os.Parcelable.Creator
        public DeleteGroupMemberEntity createFromParcel(Parcel source) {
            return new DeleteGroupMemberEntity(source);
        }

        @Override // android.os.Parcelable.Creator
        public DeleteGroupMemberEntity[] newArray(int size) {
            return new DeleteGroupMemberEntity[size];
        }
    };
    public static final String TAG = "DeleteGroupMemberEntity";
    public int deviceType;
    public String groupId;
    public int groupType;
    public List<AccountInfoEntity> groupUserInfoList;
    public String phoneNumber;

    public int describeContents() {
        return 0;
    }

    /**
     * The read order mirrors writeToParcel: phone number, device type, group id, group type, and
     * the typed account list last. A null list written by writeTypedList is read back as null.
     */
    public DeleteGroupMemberEntity(Parcel in) {
        this.phoneNumber = in.readString();
        this.deviceType = in.readInt();
        this.groupId = in.readString();
        this.groupType = in.readInt();
        this.groupUserInfoList = in.createTypedArrayList(AccountInfoEntity.CREATOR);
    }

    public DeleteGroupMemberEntity() {
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public List<AccountInfoEntity> getGroupUserInfoList() {
        return this.groupUserInfoList;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * Returns false at the first failed check. The checks are, in order: an empty group id, a
     * device type that RegexUtils.isDeviceType rejects with its second argument true, and a group
     * type outside the inclusive range 0 to 9. For example, with a non-empty group id and an
     * accepted device type, groupType 9 passes while groupType 10 or -1 fails. An empty or null
     * member list does not affect the result.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(this.groupId)) {
            return false;
        } else if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        } else {
            int groupType = this.groupType;
            if (groupType >= 0 && groupType <= 9) {
                return true;
            }
            return false;
        }
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        this.groupUserInfoList = groupUserInfoList;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("DeleteGroupMemberEntity{", "phoneNumber = ");
        Helpers.appendNumberField(this.phoneNumber, builder, ", deviceType = ");
        return Helpers.finishWithObject(builder.append(this.deviceType).append(", groupId = ").append(this.groupId)
                .append(", groupType = ").append(this.groupType).append(", groupUserInfoList = "), this.groupUserInfoList, '}');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.deviceType);
        dest.writeString(this.groupId);
        dest.writeInt(this.groupType);
        dest.writeTypedList(this.groupUserInfoList);
    }
}
