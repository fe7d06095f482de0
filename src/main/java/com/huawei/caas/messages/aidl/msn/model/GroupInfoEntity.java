/*
 * Carries one group's attributes across an Android Parcel and builds a log string for them.
 * writeToParcel writes every field in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must change together. Each boxed Long
 * goes on the wire as a presence byte: 0 for null, or 1 followed by the long. That lets null
 * survive the round trip. Nested account, announcement, app and file entries are flattened by
 * their own Parcelable code, and toString logs only lengths for the name, description, nickname
 * and QR code strings.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

import java.util.Arrays;
import java.util.List;

/**
 * 群信息实体类
 *
 */
public class GroupInfoEntity implements Parcelable {
    public String groupId;

    public String groupName;

    public AccountInfoEntity groupManagerInfo;

    /**
     * Primitive, so an unset group type reads as 0 and is always written; unlike the Long fields,
     * it cannot signal absence.
     */
    public int groupType;

    public GroupAnnouncementEntity groupAnnouncement;
    // 群描述
    public String groupDescription;

    // 群标签
    public Long groupTags;

    /**
     * Like every Long field here, null means absent and is written as a single 0 byte with no long
     * after it.
     */
    public Long userGroupTags;

    // 群昵称
    public String groupNickName;

    public String qrCode;

    // 二维码过期时间
    public Long qrExpireTime;

    public Long stickTime;

    // 群头像版本
    public Long groupImgVersion;

    /**
     * writeTypedList writes a null list as a marker that createTypedArrayList reads back as null,
     * so null and empty lists stay distinct across the Parcel.
     */
    public List<AccountInfoEntity> groupUserInfoList;

    public List<OpenAppEntity> openAppList;

    public List<OutputFileInfoEntity> outputFileInfoList;

    /**
     * toString logs this value through MoreStrings.toSafeString instead of appending the raw int.
     */
    public int command;

    /**
     * Written with writeIntArray and rebuilt with createIntArray, so an unparceled entity gets its
     * own array, while the getter and setter pass the reference through without copying.
     */
    public int[] capacityList;

    public Long startTime;

    public Long endTime;

    // 群版本号
    public Long groupVersion;

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. A Parcel has no field names, so
     * each read must match the write order field by field; a missed or reordered read shifts every
     * later value. Nested Parcelables are read with their own class loaders so readParcelable can
     * resolve those types.
     */
    public GroupInfoEntity(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        groupManagerInfo = in.readParcelable(AccountInfoEntity.class.getClassLoader());
        groupType = in.readInt();
        groupAnnouncement = in.readParcelable(GroupAnnouncementEntity.class.getClassLoader());
        groupDescription = in.readString();
        // Reads the presence byte first: 0 yields null without consuming a long, and any other
        // value reads the long that follows. Example: a groupTags of 7 is written as byte 1 then
        // long 7 and comes back as 7L.
        groupTags = in.readByte() == 0 ? null : in.readLong();
        userGroupTags = in.readByte() == 0 ? null : in.readLong();
        groupNickName = in.readString();
        qrCode = in.readString();
        qrExpireTime = in.readByte() == 0 ? null : in.readLong();
        stickTime = in.readByte() == 0 ? null : in.readLong();
        groupImgVersion = in.readByte() == 0 ? null : in.readLong();
        // Each list is rebuilt with the CREATOR of its element type, matching the writeTypedList
        // calls in writeToParcel.
        groupUserInfoList = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        openAppList = in.createTypedArrayList(OpenAppEntity.CREATOR);
        outputFileInfoList = in.createTypedArrayList(OutputFileInfoEntity.CREATOR);
        command = in.readInt();
        capacityList = in.createIntArray();
        // These three Longs come after command and capacityList on the wire, so their position
        // must stay the same on both the read and the write side.
        startTime = in.readByte() == 0 ? null : in.readLong();
        endTime = in.readByte() == 0 ? null : in.readLong();
        groupVersion = in.readByte() == 0 ? null : in.readLong();
    }

    /**
     * Leaves every reference null and groupType and command at 0 until the setters are called.
     */
    public GroupInfoEntity() {
    }

    /**
     * get方法
     *
     * @return 数组
     */
    public int[] getCapacityList() {
        // Returns the stored array itself, so a caller that changes it changes this entity.
        return capacityList;
    }

    public int getCommand() {
        return command;
    }

    public Long getEndTime() {
        return endTime;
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

    public Long getGroupImgVersion() {
        return groupImgVersion;
    }

    public AccountInfoEntity getGroupManagerInfo() {
        return groupManagerInfo;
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

    public int getGroupType() {
        return groupType;
    }

    public List<AccountInfoEntity> getGroupUserInfoList() {
        return groupUserInfoList;
    }

    public Long getGroupVersion() {
        return groupVersion;
    }

    public List<OpenAppEntity> getOpenAppList() {
        return openAppList;
    }

    public List<OutputFileInfoEntity> getOutputFileInfoList() {
        return outputFileInfoList;
    }

    public String getQrCode() {
        return qrCode;
    }

    public Long getQrExpireTime() {
        return qrExpireTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getStickTime() {
        return stickTime;
    }

    public Long getUserGroupTags() {
        return userGroupTags;
    }

    /**
     * set方法
     *
     * @param capacityList 数组
     */
    public void setCapacityList(int[] capacityList) {
        // Keeps the caller's array by reference with no copy.
        this.capacityList = capacityList;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setGroupAnnouncement(GroupAnnouncementEntity groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupImgVersion(Long groupImgVersion) {
        this.groupImgVersion = groupImgVersion;
    }

    public void setGroupManagerInfo(AccountInfoEntity groupManagerInfo) {
        this.groupManagerInfo = groupManagerInfo;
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

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        this.groupUserInfoList = groupUserInfoList;
    }

    public void setGroupVersion(Long groupVersion) {
        this.groupVersion = groupVersion;
    }

    public void setOpenAppList(List<OpenAppEntity> openAppList) {
        this.openAppList = openAppList;
    }

    public void setOutputFileInfoList(List<OutputFileInfoEntity> outputFileInfoList) {
        this.outputFileInfoList = outputFileInfoList;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setQrExpireTime(Long qrExpireTime) {
        this.qrExpireTime = qrExpireTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStickTime(Long stickTime) {
        this.stickTime = stickTime;
    }

    public void setUserGroupTags(Long userGroupTags) {
        this.userGroupTags = userGroupTags;
    }

    /**
     * Builds a single-line log string. The strings named in the comment below are replaced by
     * their length, with 0 for null, so their text is not printed; ids, tags, times and nested
     * entities are printed through their own toString.
     */
    @Override
    public String toString() {
        // 打印日志的时候需要将groupName，groupDescription，群昵称以及二维码脱敏
        StringBuilder sb = new StringBuilder("GroupInfoEntity{");
        // Example: a groupName of "Team" appears as "groupName length = 4", and a null qrCode
        // appears as "qrCode length = 0", so null and empty look alike in the log.
        sb.append("groupId = ").append(groupId).append(", groupName length = ").append(
            groupName != null ? groupName.length() : 0).append(", groupManagerInfo = ").append(
            groupManagerInfo == null ? null : groupManagerInfo.toString()).append(", groupType = ").append(
            groupType).append(", groupAnnouncement = ").append(
            groupAnnouncement == null ? null : groupAnnouncement.toString()).append(
            ", groupDescription length = ").append(groupDescription != null ? groupDescription.length() : 0).append(
            ", groupTags = ").append(groupTags).append(", userGroupTags = ").append(userGroupTags).append(
            ", groupNickName length = ").append(groupNickName != null ? groupNickName.length() : 0).append(
            ", qrCode length = ").append(qrCode != null ? qrCode.length() : 0).append(", qrExpireTime = ").append(
            qrExpireTime).append(", stickTime = ").append(stickTime).append(", groupImgVersion = ").append(
            groupImgVersion).append(", groupUserInfoList = ").append(groupUserInfoList).append(", openAppList = ").append(
            openAppList).append(", outputFileInfoList = ").append(outputFileInfoList).append(", command = ").append(
            MoreStrings.toSafeString(command)).append(", capacityList = ").append(
            capacityList != null ? Arrays.toString(capacityList) : null);
        // Unlike the earlier fields, startTime, endTime and groupVersion are left out entirely
        // when null rather than printed as null.
        if (startTime != null) {
            sb.append(", startTime = ").append(startTime);
        }
        if (endTime != null) {
            sb.append(", endTime = ").append(endTime);
        }
        if (groupVersion != null) {
            sb.append(", groupVersion = ").append(groupVersion);
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // 0 means the flattened content carries no file descriptors.
        return 0;
    }

    /**
     * Flattens all fields in the order the Parcel constructor reads them; flags are passed on to
     * the nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeParcelable(groupManagerInfo, flags);
        dest.writeInt(groupType);
        dest.writeParcelable(groupAnnouncement, flags);
        dest.writeString(groupDescription);
        // The presence byte goes before the value. writeLong would throw on unboxing a null Long,
        // so the null branch writes only the 0 byte.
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
        dest.writeString(qrCode);
        if (qrExpireTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(qrExpireTime);
        }
        if (stickTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(stickTime);
        }
        if (groupImgVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(groupImgVersion);
        }
        // Each list is written as its size followed by its elements, each flattened by its own
        // writeToParcel.
        dest.writeTypedList(groupUserInfoList);
        dest.writeTypedList(openAppList);
        dest.writeTypedList(outputFileInfoList);
        dest.writeInt(command);
        dest.writeIntArray(capacityList);
        if (startTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(startTime);
        }
        if (endTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(endTime);
        }
        if (groupVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(groupVersion);
        }
    }

    /**
     * Parcelable requires this public static CREATOR field: the framework finds it by name to
     * unmarshal the type, and newArray supplies typed arrays for array reads.
     */
    public static final Creator<GroupInfoEntity> CREATOR = new Creator<GroupInfoEntity>() {
        @Override
        public GroupInfoEntity createFromParcel(Parcel in) {
            return new GroupInfoEntity(in);
        }

        @Override
        public GroupInfoEntity[] newArray(int size) {
            return new GroupInfoEntity[size];
        }
    };
}
