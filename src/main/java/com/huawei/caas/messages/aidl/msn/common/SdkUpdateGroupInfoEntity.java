/*
 * Carries the fields of a group update across a Parcel: account, device, group name, announcement,
 * description, tag values, nickname and group type. A caller builds an instance with the no-arg
 * constructor and setters. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two methods
 * must always change together. The nullable Long and Integer fields travel as a presence byte,
 * followed by the value only when it is non-null. toString builds a log line through Helpers
 * calls, and each call is given the label of the field that comes next.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.msn.model.GroupAnnouncementEntity;

/*
 * 群组信息。
 */
public class SdkUpdateGroupInfoEntity implements Parcelable {
    public String accountId;

    public String comId;

    public String phoneNumber;

    public String deviceId;

    /**
     * A primitive int, so it defaults to 0 and is always written, unlike the boxed groupType,
     * which can be absent.
     */
    public int deviceType;

    public String groupId;

    public String groupName;

    public GroupAnnouncementEntity groupAnnouncement;

    public String groupDescription;

    /**
     * Boxed so that null can be told apart from 0; writeToParcel marks which case applies with a
     * presence byte.
     */
    public Long groupTags;

    public Long userGroupTags;

    public String groupNickName;

    public Integer groupType;

    public SdkUpdateGroupInfoEntity() {
    }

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

    public GroupAnnouncementEntity getGroupAnnouncement() {
        return groupAnnouncement;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public Long getGroupTags() {
        return groupTags;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Long getUserGroupTags() {
        return userGroupTags;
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

    public void setGroupAnnouncement(
            GroupAnnouncementEntity groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public void setGroupTags(Long groupTags) {
        this.groupTags = groupTags;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserGroupTags(Long userGroupTags) {
        this.userGroupTags = userGroupTags;
    }

    @Override
    public String toString() {
        // Each Helpers append call receives the label that follows its value, so the order of
        // these calls fixes the order of the output; deviceType, groupId and the tag values are
        // appended directly.
        StringBuilder sb = Helpers.startBuilder("SdkUpdateGroupInfoEntity{", "accountId = ");
        Helpers.appendIdValue(accountId, sb, ", comId = ");
        Helpers.appendIdValue(comId, sb, ", phoneNumber = ");
        Helpers.appendIdValue(phoneNumber, sb, ", deviceId = ");
        Helpers.appendIdValue(deviceId, sb, ", deviceType = ");
        sb.append(deviceType);
        sb.append(", groupId = ").append(groupId);
        sb.append(", groupName = ");
        Helpers.appendTextValue(groupName, sb, ", groupAnnouncement = ");
        // A null announcement is appended as null instead of being dereferenced, which would
        // throw.
        sb.append((groupAnnouncement == null) ? null : groupAnnouncement.toString());
        sb.append(", groupDescription = ");
        Helpers.appendTextValue(groupDescription, sb, ", groupTags = ");
        sb.append(groupTags);
        sb.append(", userGroupTags = ").append(userGroupTags);
        sb.append(", groupNickName = ");
        Helpers.appendTextValue(groupNickName, sb, ", groupType = ");
        return Helpers.finishBuilder(sb, groupType, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly; one
        // field out of place shifts every later read onto the wrong bytes.
        dest.writeString(accountId);
        dest.writeString(comId);
        dest.writeString(phoneNumber);
        dest.writeString(deviceId);
        dest.writeInt(deviceType);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeParcelable(groupAnnouncement, flags);
        dest.writeString(groupDescription);
        // If groupTags is null, only byte 0 is written; if it is 5, byte 1 is written and then
        // long 5, so the reader knows whether a long follows.
        if (groupTags == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(groupTags);
        }

        if (userGroupTags == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(userGroupTags);
        }
        dest.writeString(groupNickName);
        if (groupType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(groupType);
        }
    }

    /**
     * The Parcel framework uses this to rebuild instances and arrays of this type on the receiving
     * side.
     */
    public static final Parcelable.Creator<SdkUpdateGroupInfoEntity> CREATOR =
            new Parcelable.Creator<SdkUpdateGroupInfoEntity>() {
                @Override
                public SdkUpdateGroupInfoEntity createFromParcel(Parcel source) {
                    return new SdkUpdateGroupInfoEntity(source);
                }

                @Override
                public SdkUpdateGroupInfoEntity[] newArray(int size) {
                    return new SdkUpdateGroupInfoEntity[size];
                }
            };

    public SdkUpdateGroupInfoEntity(Parcel in) {
        this.accountId = in.readString();
        this.comId = in.readString();
        this.phoneNumber = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.groupId = in.readString();
        this.groupName = in.readString();
        // Uses the class loader of GroupAnnouncementEntity so the nested Parcelable can be
        // resolved; an announcement written as null is read back as null.
        this.groupAnnouncement = in.readParcelable(
                GroupAnnouncementEntity.class.getClassLoader());
        this.groupDescription = in.readString();
        // Any nonzero presence byte means a value follows; zero leaves the field null and reads no
        // long, which keeps the stream aligned.
        if (in.readByte() == 0) {
            groupTags = null;
        } else {
            groupTags = in.readLong();
        }
        if (in.readByte() == 0) {
            userGroupTags = null;
        } else {
            userGroupTags = in.readLong();
        }
        this.groupNickName = in.readString();
        if (in.readByte() == 0) {
            groupType = null;
        } else {
            groupType = in.readInt();
        }
    }
}
