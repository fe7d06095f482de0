/*
 * Holds a group-member notification (sender account and device, nicknames, group id, notify policy
 * and type, content and a list of ReceiverListEntity receivers) and moves it between processes as
 * an Android Parcel. The Parcel constructor reads twelve values in the order writeToParcel writes
 * them. The receiver list travels as a typed list through ReceiverListEntity.CREATOR in the middle
 * of the stream. toString appends most fields as they are but passes notifyContent through
 * MoreStrings.toSafeString. Setters and getters store and return references directly, so a list
 * passed to setReceiverList is shared with the caller.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.msn.model.ReceiverListEntity;

import java.util.List;

public class SdkGroupMemberNotifyEntity implements Parcelable {
    public String accountId;
    public String deviceId;
    public int deviceType;
    public String methodHash;
    public String phoneNumber;
    public String userNickName;
    public String groupNickName;
    public String groupId;
    public int notifyPolicy;
    /**
     * May be null: writeTypedList records a null list and createTypedArrayList gives null back,
     * while an empty list comes back as an empty list.
     */
    public List<ReceiverListEntity> receiverList;
    public int notifyType;
    public String notifyContent;

    /**
     * Leaves every String and the list null and every int 0 until setters are called.
     */
    public SdkGroupMemberNotifyEntity() {}

    /**
     * The typed receiver list sits between notifyPolicy and notifyType. Moving only the read here,
     * or only the matching write, would make notifyType and notifyContent come from the wrong
     * bytes.
     */
    public SdkGroupMemberNotifyEntity(Parcel in) {
        accountId = in.readString();
        deviceId = in.readString();
        deviceType = in.readInt();
        methodHash = in.readString();
        phoneNumber = in.readString();
        userNickName = in.readString();
        groupNickName = in.readString();
        groupId = in.readString();
        notifyPolicy = in.readInt();
        // Each element is rebuilt by ReceiverListEntity.CREATOR, so ReceiverListEntity must write
        // and read its own fields consistently for the rest of this parcel to line up.
        receiverList = in.createTypedArrayList(ReceiverListEntity.CREATOR);
        notifyType = in.readInt();
        notifyContent = in.readString();
    }

    public static final Creator<SdkGroupMemberNotifyEntity> CREATOR = new Creator<SdkGroupMemberNotifyEntity>() {
        public SdkGroupMemberNotifyEntity createFromParcel(Parcel source) {
            return new SdkGroupMemberNotifyEntity(source);
        }

        public SdkGroupMemberNotifyEntity[] newArray(int size) {
            return new SdkGroupMemberNotifyEntity[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public String getMethodHash() {
        return methodHash;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public int getNotifyPolicy() {
        return notifyPolicy;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public List<ReceiverListEntity> getReceiverList() {
        return receiverList;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public void setMethodHash(String methodHash) {
        this.methodHash = methodHash;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public void setNotifyPolicy(int notifyPolicy) {
        this.notifyPolicy = notifyPolicy;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setReceiverList(List<ReceiverListEntity> receiverList) {
        this.receiverList = receiverList;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SdkGroupMemberNotifyEntity{");
        builder.append("accountId = ");
        builder.append(accountId);
        builder.append(", deviceId = ");
        builder.append(deviceId);
        builder.append(", deviceType = ");
        builder.append(deviceType);
        builder.append(", methodHash = ");
        builder.append(methodHash);
        builder.append(", phoneNumber = ");
        builder.append(phoneNumber);
        builder.append(", userNickName = ");
        builder.append(userNickName);
        builder.append(", groupNickName = ");
        builder.append(groupNickName);
        builder.append(", groupId = ");
        builder.append(groupId);
        builder.append(", notifyPolicy = ");
        builder.append(notifyPolicy);
        builder.append(", receiverList = ");
        // Checks for null explicitly so a missing list prints as null; otherwise the list's own
        // toString is used, which in turn relies on each ReceiverListEntity's toString.
        builder.append(receiverList == null ? null : receiverList.toString());
        builder.append(", notifyType = ");
        builder.append(notifyType);
        builder.append(", notifyContent = ");
        // notifyContent is the only field here passed through MoreStrings.toSafeString before
        // being appended.
        builder.append(MoreStrings.toSafeString(notifyContent));
        builder.append('}');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int fixedFlags) {
        parcel.writeString(accountId);
        parcel.writeString(deviceId);
        parcel.writeInt(deviceType);
        parcel.writeString(methodHash);
        parcel.writeString(phoneNumber);
        parcel.writeString(userNickName);
        parcel.writeString(groupNickName);
        parcel.writeString(groupId);
        parcel.writeInt(notifyPolicy);
        parcel.writeTypedList(receiverList);
        parcel.writeInt(notifyType);
        parcel.writeString(notifyContent);
    }
}
