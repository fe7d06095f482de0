/*
 * Request entity that adds a list of MediaIdEntity items to the base account and device fields,
 * and carries both across a Parcel. The super calls handle the base fields first and the typed
 * list follows, so reading needs the same two steps in the same order.
 */
package com.huawei.caas.messages.aidl.mts.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.urlhttp.model.MediaIdEntity;

import java.util.List;

/**
 * Delete entity.
 *
 */
public class DeleteFileEntity extends BaseFileEntity implements Parcelable {
    public static final Creator<DeleteFileEntity> CREATOR = new Creator<DeleteFileEntity>() {
        @Override
        public DeleteFileEntity createFromParcel(Parcel parcel) {
            return new DeleteFileEntity(parcel);
        }

        @Override
        public DeleteFileEntity[] newArray(int size) {
            return new DeleteFileEntity[size];
        }
    };

    public List<MediaIdEntity> mediaIdList;

    public DeleteFileEntity() {
    }

    public DeleteFileEntity(Parcel in) {
        super(in);
        // createTypedArrayList pairs with writeTypedList in writeToParcel. A list written there as
        // null comes back here as null, not as an empty list.
        mediaIdList = in.createTypedArrayList(MediaIdEntity.CREATOR);
    }

    public List<MediaIdEntity> getMediaIdList() {
        return mediaIdList;
    }

    public void setMediaIdList(List<MediaIdEntity> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DeleteFileEntity{").append(super.toString())
            .append(", mediaIdList = ");
        // A null list is handed to Helpers as null rather than being turned into text.
        String listString = mediaIdList == null ? null : mediaIdList.toString();
        return Helpers.appendStringChar(sb, listString, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mediaIdList);
    }
}
