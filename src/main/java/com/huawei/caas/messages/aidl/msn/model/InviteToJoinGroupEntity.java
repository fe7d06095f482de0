/*
 * Holds a request to invite accounts into a group: the caller's phone number and device type, the
 * target group id and type, the users to invite, a reason, and a list of invalid users. isValid
 * checks the request before use, and writeToParcel and the Parcel constructor move it between
 * processes as seven values in one fixed order. toString shows the reason only as a length and
 * passes the phone number through a Helpers call instead of appending it raw.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

public class InviteToJoinGroupEntity implements Parcelable {
    public static final Creator<InviteToJoinGroupEntity> CREATOR = new Creator<InviteToJoinGroupEntity>() {

        @Override // android.os.Parcelable.Creator
        public InviteToJoinGroupEntity createFromParcel(Parcel parcel) {
            return new InviteToJoinGroupEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public InviteToJoinGroupEntity[] newArray(int size) {
            return new InviteToJoinGroupEntity[size];
        }
    };
    public static final String TAG = "InviteToJoinGroupEntity";
    public int deviceType;
    public String groupId;
    public List<AccountInfoEntity> groupInvalidUserList;
    public int groupType;
    public List<AccountInfoEntity> groupUserInfoList;
    public String inviteReason;
    public String phoneNumber;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null list written by
     * writeTypedList comes back as null from createTypedArrayList, not as an empty list.
     */
    public InviteToJoinGroupEntity(Parcel parcel) {
        this.phoneNumber = parcel.readString();
        this.deviceType = parcel.readInt();
        this.groupId = parcel.readString();
        this.groupType = parcel.readInt();
        this.groupUserInfoList = parcel.createTypedArrayList(AccountInfoEntity.CREATOR);
        this.inviteReason = parcel.readString();
        this.groupInvalidUserList = parcel.createTypedArrayList(AccountInfoEntity.CREATOR);
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public List<AccountInfoEntity> getGroupInvalidUserList() {
        return this.groupInvalidUserList;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public List<AccountInfoEntity> getGroupUserInfoList() {
        return this.groupUserInfoList;
    }

    public String getInviteReason() {
        return this.inviteReason;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * Returns false when both user lists are null or empty, when the device type fails
     * RegexUtils.isDeviceType with true, when groupId is null or empty, or when groupType is
     * outside 0 through 9. Example: an empty groupUserInfoList, a one-entry groupInvalidUserList,
     * groupId "g1" and groupType 3 pass if the device type passes, while the same input with
     * groupType 10 fails.
     */
    public boolean isValid() {
        List<AccountInfoEntity> invalidUsers;
        List<AccountInfoEntity> userInfos = this.groupUserInfoList;
        // The invalid-user list is only read when the first list is null or empty, so one
        // non-empty list of either kind is enough to pass this check.
        if ((userInfos == null || userInfos.size() <= 0) && ((invalidUsers = this.groupInvalidUserList) == null || invalidUsers.size() <= 0)) {
            return false;
        }
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        }
        if (TextUtils.isEmpty(this.groupId)) {
            return false;
        }
        int type = this.groupType;
        // Both bounds are inclusive, so 0 and 9 are accepted and 10 is not.
        return type >= 0 && type <= 9;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupInvalidUserList(List<AccountInfoEntity> groupInvalidUserList) {
        this.groupInvalidUserList = groupInvalidUserList;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        this.groupUserInfoList = groupUserInfoList;
    }

    public void setInviteReason(String inviteReason) {
        this.inviteReason = inviteReason;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.startBuilder("InviteToJoinGroupEntity{", "phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, builder, ", groupType = ");
        builder.append(this.groupType);
        builder.append(", groupId = ");
        builder.append(this.groupId);
        builder.append(", groupUserInfoList = ");
        builder.append(this.groupUserInfoList);
        builder.append(", inviteReason length = ");
        String reason = this.inviteReason;
        // Only the reason's length is logged, and 0 when the reason is null.
        builder.append(reason != null ? reason.length() : 0);
        builder.append(", groupInvalidUserList = ");
        return Helpers.finish(builder, this.groupInvalidUserList, '}');
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public InviteToJoinGroupEntity() {
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here (phone, device type, group id, group type, user list, reason, invalid
        // list) must match the Parcel constructor, because the two lists share one element type
        // and a swap would not fail visibly.
        parcel.writeString(this.phoneNumber);
        parcel.writeInt(this.deviceType);
        parcel.writeString(this.groupId);
        parcel.writeInt(this.groupType);
        parcel.writeTypedList(this.groupUserInfoList);
        parcel.writeString(this.inviteReason);
        parcel.writeTypedList(this.groupInvalidUserList);
    }
}
