/*
 * Holds one group-info update request and carries it across processes as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an instance through the
 * protected Parcel constructor, which reads them back in that same order. Optional values use
 * boxed Long and Integer, so an absent value survives the trip as null rather than becoming 0.
 * isValid checks only the addressing fields before the request is used, and toString limits what
 * reaches logs.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.usp.UspLog;

/**
 * A group info update the app sends to the group service: which group, from which device and
 * number, and the fields to change (null for unchanged).
 */
public class UpdateGroupInfoEntity implements Parcelable {
    public static final String LOG_TAG = "UpdateGroupInfoEntity";

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public static
     * final and be named CREATOR. newArray only allocates the array and leaves every slot null.
     */
    public static final Creator<UpdateGroupInfoEntity> CREATOR = new Creator<UpdateGroupInfoEntity>() {
        @Override
        public UpdateGroupInfoEntity createFromParcel(Parcel in) {
            return new UpdateGroupInfoEntity(in);
        }

        @Override
        public UpdateGroupInfoEntity[] newArray(int size) {
            return new UpdateGroupInfoEntity[size];
        }
    };

    public AccountInfoEntity accountInfo;

    public int deviceType;

    public String phoneNumber;

    public String groupId;

    public String groupName;

    public GroupAnnouncementEntity groupAnnouncement;

    public String groupDescription;

    public Long groupTags;

    public Long userGroupTags;

    public String groupNickName;

    public Integer groupType;

    /**
     * Starts at 0 for instances built with the no-argument constructor; the Parcel constructor
     * overwrites it with the written value.
     */
    public int messageServiceType = 0;

    public UpdateGroupInfoEntity() {
    }

    /**
     * The reads must mirror writeToParcel one for one. For example, swapping the reads of groupId
     * and groupName, which are both strings, would raise no error but would silently put each
     * value in the other field.
     */
    protected UpdateGroupInfoEntity(Parcel in) {
        accountInfo = in.readParcelable(AccountInfoEntity.class.getClassLoader());
        deviceType = in.readInt();
        phoneNumber = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        groupAnnouncement = in.readParcelable(GroupAnnouncementEntity.class.getClassLoader());
        groupDescription = in.readString();
        // readValue pairs with writeValue, which records a type tag before the value. A null
        // groupTags written on one side therefore reads back as null, which a plain readLong could
        // not represent.
        groupTags = (Long) in.readValue(Long.class.getClassLoader());
        userGroupTags = (Long) in.readValue(Long.class.getClassLoader());
        groupNickName = in.readString();
        groupType = (Integer) in.readValue(Integer.class.getClassLoader());
        messageServiceType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read at the same position in the Parcel constructor, so a
        // new field has to be added to both at the same position.
        dest.writeParcelable(accountInfo, flags);
        dest.writeInt(deviceType);
        dest.writeString(phoneNumber);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeParcelable(groupAnnouncement, flags);
        dest.writeString(groupDescription);
        dest.writeValue(groupTags);
        dest.writeValue(userGroupTags);
        dest.writeString(groupNickName);
        dest.writeValue(groupType);
        dest.writeInt(messageServiceType);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents, such as file descriptors, for this object.
        return 0;
    }

    public AccountInfoEntity getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public GroupAnnouncementEntity getGroupAnnouncement() {
        return groupAnnouncement;
    }

    public void setGroupAnnouncement(GroupAnnouncementEntity groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public Long getGroupTags() {
        return groupTags;
    }

    public void setGroupTags(Long groupTags) {
        this.groupTags = groupTags;
    }

    public Long getUserGroupTags() {
        return userGroupTags;
    }

    public void setUserGroupTags(Long userGroupTags) {
        this.userGroupTags = userGroupTags;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public int getMessageServiceType() {
        return messageServiceType;
    }

    public void setMessageServiceType(int messageServiceType) {
        this.messageServiceType = messageServiceType;
    }

    /**
     * Needs a device type RegexUtils accepts and a group id; the fields to change are not checked.
     */
    public boolean isValid() {
        // The checks stop at the first failure: when the device type is rejected, the method logs
        // only that and returns false without looking at groupId.
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            UspLog.e(LOG_TAG, "deviceType is invalid");
            return false;
        } else if (TextUtils.isEmpty(groupId)) {
            UspLog.e(LOG_TAG, "groupId is invalid");
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the device type, group id, group type and service type; the account, phone
        // number, nickname and new text values never appear in this output.
        return "UpdateGroupInfoEntity{deviceType = " + deviceType + ", groupId = " + groupId + ", groupType = "
            + groupType + ", messageServiceType = " + messageServiceType + '}';
    }
}
