/*
 * Bundles an inviter account, a member account list, a phone number, a device type, a group id and
 * an approval type so they can pass between processes as a Parcelable. isValid gives a local check
 * before use. toString builds a log line through Helpers, passing the phone number through
 * appendNumberField instead of appending it directly.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

public class AgreeToJoinGroupEntity implements Parcelable {
    public static final Parcelable.Creator<AgreeToJoinGroupEntity> CREATOR = new Parcelable.Creator<AgreeToJoinGroupEntity>() {
        @Override // android.os.Parcelable.Creator
        public AgreeToJoinGroupEntity createFromParcel(Parcel in) {
            return new AgreeToJoinGroupEntity(in);
        }

        @Override // android.os.Parcelable.Creator
        public AgreeToJoinGroupEntity[] newArray(int size) {
            return new AgreeToJoinGroupEntity[size];
        }
    };
    public static final String TAG = "AgreeToJoinGroupEntity";
    public int approvalType;
    public int deviceType;
    public String groupId;
    public List<AccountInfoEntity> groupUserInfoList;
    public AccountInfoEntity inviterAccountInfo;
    public String phoneNumber;

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: inviter, member list, phone
     * number, device type, group id, approval type. A change to one method must be mirrored in the
     * other, or every later field comes out shifted.
     */
    public AgreeToJoinGroupEntity(Parcel in) {
        this.inviterAccountInfo = (AccountInfoEntity) in.readParcelable(AccountInfoEntity.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList in writeToParcel, so a null list written
        // there comes back here as null, not as an empty list.
        this.groupUserInfoList = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        this.phoneNumber = in.readString();
        this.deviceType = in.readInt();
        this.groupId = in.readString();
        this.approvalType = in.readInt();
    }

    public AgreeToJoinGroupEntity() {
    }

    public int getApprovalType() {
        return this.approvalType;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public List<AccountInfoEntity> getGroupUserInfoList() {
        return this.groupUserInfoList;
    }

    public AccountInfoEntity getInviterAccountInfo() {
        return this.inviterAccountInfo;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * The checks run in order and the first failure returns false. The device type must pass
     * RegexUtils.isDeviceType with its second argument true, the group id must be non-empty, and
     * approvalType must be zero or above. For example, an accepted device type with group id "g1"
     * and approvalType -1 is rejected, while approvalType 0 is accepted. The inviter, member list
     * and phone number are not checked.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        } else if (TextUtils.isEmpty(this.groupId)) {
            return false;
        } else if (this.approvalType >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setApprovalType(int approvalType) {
        this.approvalType = approvalType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        this.groupUserInfoList = groupUserInfoList;
    }

    public void setInviterAccountInfo(AccountInfoEntity inviterAccountInfo) {
        this.inviterAccountInfo = inviterAccountInfo;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("AgreeToJoinGroupEntity{", "inviterAccountInfo = ");
        // The field is copied to a local so the null check and the toString call see the same
        // reference; a null inviter prints as "null".
        AccountInfoEntity inviterAccountInfo = this.inviterAccountInfo;
        builder.append(inviterAccountInfo == null ? null : inviterAccountInfo.toString());
        builder.append(", groupUserInfoList = ");
        builder.append(this.groupUserInfoList);
        builder.append(", phoneNumber = ");
        Helpers.appendNumberField(this.phoneNumber, builder, ", deviceType = ");
        return Helpers.finishWithInt(builder.append(this.deviceType).append(", groupId = ").append(this.groupId)
                .append(", approvalType = "), this.approvalType, '}');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.inviterAccountInfo, flags);
        dest.writeTypedList(this.groupUserInfoList);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.deviceType);
        dest.writeString(this.groupId);
        dest.writeInt(this.approvalType);
    }
}
