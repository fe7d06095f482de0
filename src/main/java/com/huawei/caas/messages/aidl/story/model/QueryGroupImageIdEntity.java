/*
 * Names one group and the image types wanted for it, and serves as the element type of
 * QueryGroupImageEntity.groupList. writeToParcel writes the group id and then the int array. The
 * Parcel constructor, reached through CREATOR, reads them in the same order.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class(群聊图标请求实体)
 */

public class QueryGroupImageIdEntity implements Parcelable {

    public static final Creator<QueryGroupImageIdEntity> CREATOR = new Creator<QueryGroupImageIdEntity>() {
        @Override
        public QueryGroupImageIdEntity createFromParcel(Parcel parcel) {
            return new QueryGroupImageIdEntity(parcel);
        }

        @Override
        public QueryGroupImageIdEntity[] newArray(int size) {
            return new QueryGroupImageIdEntity[size];
        }
    };

    public String groupId;

    public int[] imageTypeList;

    public QueryGroupImageIdEntity() {}

    /**
     * Reads in exactly the order writeToParcel writes. A null imageTypeList written by
     * writeIntArray is restored as null by createIntArray, and an empty array stays empty.
     */
    public QueryGroupImageIdEntity(Parcel parcel) {
        this.groupId = parcel.readString();
        this.imageTypeList = parcel.createIntArray();
    }

    /**
     * Returns 0 because the parcel holds only a string and ints.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getGroupId() {
        return groupId;
    }

    public int[] getImageTypeList() {
        return imageTypeList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImageTypeList(int[] imageTypeList) {
        this.imageTypeList = imageTypeList;
    }

    @Override
    public String toString() {
        return "QueryGroupImageIdEntity{" + "groupId = " + groupId + ", getImageTypeList = "
            + imageTypeList + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.groupId);
        parcel.writeIntArray(this.imageTypeList);
    }

}
