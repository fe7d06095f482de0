/*
 * Download request entity made of the base account and device fields plus a list of
 * DownloadMediaIdEntity items. Both go across a Parcel, with the base fields written and read
 * first and the list after them. describeContents is inherited and returns 0.
 */
package com.huawei.caas.messages.aidl.mts.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import java.util.List;

/**
 * Download entity.
 *
 */
public class DownLoadFileEntity extends BaseFileEntity implements Parcelable {
    public static final Creator<DownLoadFileEntity> CREATOR = new Creator<DownLoadFileEntity>() {
        @Override
        public DownLoadFileEntity createFromParcel(Parcel parcel) {
            return new DownLoadFileEntity(parcel);
        }

        @Override
        public DownLoadFileEntity[] newArray(int size) {
            return new DownLoadFileEntity[size];
        }
    };

    public List<DownloadMediaIdEntity> mediaIdList;

    public DownLoadFileEntity() {
    }

    public DownLoadFileEntity(Parcel in) {
        super(in);
        // DownloadMediaIdEntity.CREATOR rebuilds each element, so the element field order follows
        // that class's own writeToParcel. A list written as null reads back as null.
        mediaIdList = in.createTypedArrayList(DownloadMediaIdEntity.CREATOR);
    }

    public List<DownloadMediaIdEntity> getMediaIdList() {
        return mediaIdList;
    }

    public void setMediaIdList(List<DownloadMediaIdEntity> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DownLoadFileEntity{").append(super.toString())
            .append(", mediaIdList = ");
        // A null list is handed to Helpers as null rather than being turned into text.
        String listString = mediaIdList == null ? null : mediaIdList.toString();
        return Helpers.appendStringChar(sb, listString, '}');
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mediaIdList);
    }
}
