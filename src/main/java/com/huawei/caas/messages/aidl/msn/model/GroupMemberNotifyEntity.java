/*
 * Carries a group notification request: device type, method hash, phone number, two nicknames,
 * group id, policy, receiver list, type and content. isValid checks only the device type, method
 * hash, group id and policy range. writeToParcel and the Parcel constructor reached through
 * CREATOR move all ten fields in one fixed order, and ReceiverListEntity's own Parcelable code
 * handles the receiver list. toString routes only notifyContent through MoreStrings.toSafeString.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

/**
 * 通知参数实体类
 *
 */
public class GroupMemberNotifyEntity implements Parcelable {
    public static final String TAG = "GroupMemberNotifyEntity";

    public int deviceType;

    public String methodHash;

    public String phoneNumber;

    public String userNickName;

    public String groupNickName;

    public String groupId;

    // 通知策略，取值0-3
    public int notifyPolicy;

    // 通知对象列表
    public List<ReceiverListEntity> receiverList;

    // 通知的业务类型
    public int notifyType;

    // 通知内容
    public String notifyContent;

    /**
     * Reads in exactly the order writeToParcel writes. Ints and strings are interleaved, so one
     * dropped read would misalign every later field.
     */
    public GroupMemberNotifyEntity(Parcel in) {
        deviceType = in.readInt();
        methodHash = in.readString();
        phoneNumber = in.readString();
        userNickName = in.readString();
        groupNickName = in.readString();
        groupId = in.readString();
        notifyPolicy = in.readInt();
        // createTypedArrayList returns null when a null list was written, so receiverList may be
        // null after unparceling.
        receiverList = in.createTypedArrayList(ReceiverListEntity.CREATOR);
        notifyType = in.readInt();
        notifyContent = in.readString();
    }

    /**
     * With the defaults, methodHash and groupId are null, so isValid returns false until both are
     * set, whatever deviceType and notifyPolicy hold.
     */
    public GroupMemberNotifyEntity() {
    }

    /**
     * get方法
     *
     * @return 类型
     */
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

    /**
     * Check validity
     *
     * @return Valid - true, Invalid - false
     */
    public boolean isValid() {
        // The checks run in order, and the first failure returns false. phoneNumber, the
        // nicknames, receiverList, notifyType and notifyContent are not inspected, so an entity
        // with those fields null can still be valid.
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one makes the entity
        // invalid.
        if (TextUtils.isEmpty(methodHash)) {
            return false;
        }
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        // Accepts notifyPolicy from 0 to 3 inclusive: 0 and 3 pass, while -1 or 4 return false.
        return !(this.notifyPolicy < 0 || this.notifyPolicy > 3);
    }

    /**
     * set方法
     *
     * @param deviceType 类型
     */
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
        StringBuilder sb = new StringBuilder("GroupMemberNotifyEntity{");
        // Example: a null receiverList prints as "receiverList = null". Every field except
        // notifyContent is appended as stored.
        sb.append("deviceType = ").append(deviceType).append(", methodHash = ").append(methodHash).append(
            ", phoneNumber = ").append(phoneNumber).append(", userNickName = ").append(userNickName).append(
            ", groupNickName = ").append(groupNickName).append(", groupId = ").append(groupId).append(
            ", notifyPolicy = ").append(notifyPolicy).append(", receiverList = ").append(
            receiverList == null ? null : receiverList.toString()).append(", notifyType = ").append(notifyType).append(
            ", notifyContent = ").append(MoreStrings.toSafeString(notifyContent)).append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceType);
        dest.writeString(methodHash);
        dest.writeString(phoneNumber);
        dest.writeString(userNickName);
        dest.writeString(groupNickName);
        dest.writeString(groupId);
        dest.writeInt(notifyPolicy);
        // writeTypedList writes the list size and then each element, which createTypedArrayList
        // with ReceiverListEntity.CREATOR reads back on the other side.
        dest.writeTypedList(receiverList);
        dest.writeInt(notifyType);
        dest.writeString(notifyContent);
    }

    public static final Creator<GroupMemberNotifyEntity> CREATOR = new Creator<GroupMemberNotifyEntity>() {
        @Override
        public GroupMemberNotifyEntity createFromParcel(Parcel in) {
            return new GroupMemberNotifyEntity(in);
        }

        @Override
        public GroupMemberNotifyEntity[] newArray(int size) {
            return new GroupMemberNotifyEntity[size];
        }
    };
}
