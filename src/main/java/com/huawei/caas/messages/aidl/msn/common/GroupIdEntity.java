/*
 * Pairs a group identifier with the version list for that group's images, for passing through a
 * Parcel. Each list element is a GroupImageVersion, whose own CREATOR rebuilds the elements, so
 * both classes share the parcel stream in sequence.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupIdEntity implements Parcelable {

    public static final Creator<GroupIdEntity> CREATOR = new Creator<GroupIdEntity>() {
        @Override
        public GroupIdEntity createFromParcel(Parcel in) {
            return new GroupIdEntity(in);
        }

        @Override
        public GroupIdEntity[] newArray(int size) {
            return new GroupIdEntity[size];
        }
    };

    /**
     * 群业务标识
     */
    public String groupId;

    /**
     * 群图片的版本信息列表
     */
    public List<GroupImageVersion> groupImgVersion;

    public GroupIdEntity() {
    }

    /**
     * Reads the string and then the typed list, the same order writeToParcel uses; a null groupId
     * or list written on the other side comes back as null.
     */
    public GroupIdEntity(Parcel in) {
        groupId = in.readString();
        groupImgVersion = in.createTypedArrayList(GroupImageVersion.CREATOR);
    }

    public String getGroupId() {
        return groupId;
    }

    public List<GroupImageVersion> getGroupImgVersion() {
        return groupImgVersion;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupImgVersion(List<GroupImageVersion> groupImgVersion) {
        this.groupImgVersion = groupImgVersion;
    }

    @Override
    public String toString() {
        return "GetGroupInfoEntity{" +
                "groupId = " + groupId +
                ", groupImgVersion = " + groupImgVersion +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        // GroupImageVersion.writeToParcel flattens each element as two ints.
        dest.writeTypedList(groupImgVersion);
    }
}
