/*
 * Carries a list of group records plus a separate count across an Android Parcel boundary.
 * writeToParcel emits the list first and the int second, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two methods must change together.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.msn.model.GroupInfoEntity;

import java.util.List;

public class GetUserGroupInfoRespEntity implements Parcelable {
    public static final Creator<GetUserGroupInfoRespEntity> CREATOR =
            new Creator<GetUserGroupInfoRespEntity>() {
                @Override
                public GetUserGroupInfoRespEntity createFromParcel(Parcel parcel) {
                    return new GetUserGroupInfoRespEntity(parcel);
                }

                @Override
                public GetUserGroupInfoRespEntity[] newArray(int size) {
                    return new GetUserGroupInfoRespEntity[size];
                }
            };
    public static final String TAG = GetUserGroupInfoRespEntity.class.getSimpleName();
    /**
     * May be null; writeTypedList then writes a marker, and the list comes back as null rather
     * than as an empty list.
     */
    public List<GroupInfoEntity> groupInfoList;
    /**
     * Kept independently of groupInfoList: nothing here derives it from the list size, so a caller
     * that sets one must set the other itself.
     */
    public int groupCount = 0;

    public GetUserGroupInfoRespEntity() {
    }

    /**
     * Reads the list before the count, matching writeToParcel; swapping the two reads would
     * misread the stream.
     */
    public GetUserGroupInfoRespEntity(Parcel parcel) {
        groupInfoList = parcel.createTypedArrayList(GroupInfoEntity.CREATOR);
        groupCount = parcel.readInt();
        new StringBuilder().append("read Parcel size is ").append(parcel.dataSize()).toString();
    }

    public int getGroupCount() {
        return groupCount;
    }

    public List<GroupInfoEntity> getGroupInfoList() {
        return groupInfoList;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public void setGroupInfoList(List<GroupInfoEntity> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("GetUserGroupInfoRespEntity{")
                .append("groupInfoList = ")
                .append(groupInfoList)
                .append(", groupCount = ")
                .append(groupCount)
                .append('}')
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(groupInfoList);
        parcel.writeInt(groupCount);
        new StringBuilder().append("write Parcel size is ").append(parcel.dataSize()).toString();
    }
}
