/*
 * Carries the list of OutputFileInfoEntity results of a group image operation between processes.
 * This one list is the entire parcel layout. writeToParcel writes it with writeTypedList, and the
 * Parcel constructor, used by CREATOR, rebuilds it with OutputFileInfoEntity.CREATOR.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

import java.util.List;

public class GroupImageRespEntity implements Parcelable {
    public List<OutputFileInfoEntity> outputFileInfoList;

    public GroupImageRespEntity() {}

    public GroupImageRespEntity(Parcel parcel) {
        // Is null when a null list was sent; otherwise it is a new list whose elements are built
        // by OutputFileInfoEntity.CREATOR.
        this.outputFileInfoList = parcel.createTypedArrayList(OutputFileInfoEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<OutputFileInfoEntity> getOutputFileInfoList() {
        return this.outputFileInfoList;
    }

    public void setOutputFileInfoList(List<OutputFileInfoEntity> outputFileInfoList) {
        this.outputFileInfoList = outputFileInfoList;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GroupImageRespEntity{").append("outputFileInfoList = ");
        // A null list is appended as "null".
        builder.append(this.outputFileInfoList);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.outputFileInfoList);
    }

    public static final Creator<GroupImageRespEntity> CREATOR = new Creator<GroupImageRespEntity>() {
        @Override
        public GroupImageRespEntity createFromParcel(Parcel source) {
            return new GroupImageRespEntity(source);
        }

        @Override
        public GroupImageRespEntity[] newArray(int size) {
            return new GroupImageRespEntity[size];
        }
    };
}
