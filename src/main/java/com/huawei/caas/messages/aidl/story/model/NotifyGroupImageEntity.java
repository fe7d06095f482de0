/*
 * Moves a group image notification across Android process boundaries as a Parcelable. It carries
 * the account, its comId and deviceId, the group, the device type and a list of
 * GroupImageMediaIdEntity items. writeToParcel writes the six fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so both must
 * change together. The no-argument constructor and the setters let callers build an instance field
 * by field before it is parceled.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NotifyGroupImageEntity implements Parcelable {
    /**
     * 帐号ID
     */
    public String accountId;

    /**
     * 帐号关联的comId号码
     */
    public String comId;

    /**
     * 帐号关联的deviceId标识
     */
    public String deviceId;

    /**
     * 群Id
     */
    public String groupId;

    public int deviceType;

    /**
     * Serialized with writeTypedList and rebuilt with createTypedArrayList using
     * GroupImageMediaIdEntity.CREATOR; a null list is written as a -1 count and comes back as
     * null, and an empty list comes back empty.
     */
    public List<GroupImageMediaIdEntity> imageInfoList;

    public String getAccountId() {
        return accountId;
    }

    public String getComId() {
        return comId;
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

    public List<GroupImageMediaIdEntity> getImageInfoList() {
        return imageInfoList;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setComId(String comId) {
        this.comId = comId;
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

    public void setImageInfoList(List<GroupImageMediaIdEntity> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NotifyGroupImageEntity{");
        sb.append("accountId = ").append(accountId);
        sb.append(", comId = ").append(comId);
        sb.append(", deviceId = ").append(deviceId);
        sb.append(", groupId = ").append(groupId);
        sb.append(", deviceType = ").append(deviceType);
        sb.append(", imageInfoList = ").append(imageInfoList);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class; newArray returns
     * an array of null slots of the requested size for typed array reads.
     */
    public static final Creator<NotifyGroupImageEntity> CREATOR = new Creator<NotifyGroupImageEntity>() {
        @Override public NotifyGroupImageEntity createFromParcel(Parcel in) {
            return new NotifyGroupImageEntity(in);
        }

        @Override public NotifyGroupImageEntity[] newArray(int size) {
            return new NotifyGroupImageEntity[size];
        }
    };

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: the strings accountId, comId, deviceId and groupId, then the
     * int deviceType, then the list. The flags argument is not used.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.comId);
        dest.writeString(this.deviceId);
        dest.writeString(this.groupId);
        dest.writeInt(this.deviceType);
        dest.writeTypedList(this.imageInfoList);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; the parcel carries no field
     * names, so swapping two readString calls would put a string into the wrong field without any
     * error.
     */
    public NotifyGroupImageEntity(Parcel in) {
        this.accountId = in.readString();
        this.comId = in.readString();
        this.deviceId = in.readString();
        this.groupId = in.readString();
        this.deviceType = in.readInt();
        this.imageInfoList = in.createTypedArrayList(GroupImageMediaIdEntity.CREATOR);
    }

    public NotifyGroupImageEntity() {
    }
}
