/*
 * Describes one media item of a download request: origin and thumbnail media ids, a content index,
 * notes and a file source type, all carried across a Parcel. writeToParcel and the Parcel
 * constructor both use the order thumbMediaId, originMediaId, contentIndex, notes, fileSourceType,
 * which differs from the order the fields are declared in. Any new field must therefore go at the
 * same position in both methods.
 */
package com.huawei.caas.messages.aidl.mts.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

/**
 * MediaId info in download task.
 *
 */
public class DownloadMediaIdEntity implements Parcelable {
    public static final Parcelable.Creator<DownloadMediaIdEntity> CREATOR = new Parcelable.Creator<DownloadMediaIdEntity>() {
        @Override
        public DownloadMediaIdEntity createFromParcel(Parcel parcel) {
            return new DownloadMediaIdEntity(parcel);
        }

        @Override
        public DownloadMediaIdEntity[] newArray(int size) {
            return new DownloadMediaIdEntity[size];
        }
    };

    public String originMediaId;

    public String thumbMediaId;

    public int contentIndex;

    public String notes;

    /**
     * Starts at 1 for objects made with the no-arg constructor. The Parcel constructor replaces it
     * with whatever value was written.
     */
    public int fileSourceType = 1;

    public int getContentIndex() {
        return contentIndex;
    }

    public int getFileSourceType() {
        return fileSourceType;
    }

    public String getNotes() {
        return notes;
    }

    public String getOriginId() {
        return originMediaId;
    }

    public String getThumbId() {
        return thumbMediaId;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    public void setFileSourceType(int fileSourceType) {
        this.fileSourceType = fileSourceType;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOriginId(String originMediaId) {
        this.originMediaId = originMediaId;
    }

    public void setThumbId(String thumbMediaId) {
        this.thumbMediaId = thumbMediaId;
    }

    @Override
    public String toString() {
        // The output opens with the label MediaIdEntity and lists thumbId before originId. Both
        // ids go through appendMaskedPhoneSdk and notes goes through appendSafeSdk, while
        // contentIndex and fileSourceType are appended as plain numbers.
        StringBuilder sb = Helpers.newBuilderTwo("MediaIdEntity{", "thumbId = ");
        Helpers.appendMaskedPhoneSdk(thumbMediaId, sb, ", originId = ");
        Helpers.appendMaskedPhoneSdk(originMediaId, sb, ", contentIndex = ");
        sb.append(contentIndex);
        sb.append(", notes = ");
        Helpers.appendSafeSdk(notes, sb, ", fileSourceType = ");
        return Helpers.appendIntChar(sb, fileSourceType, '}');
    }

    public DownloadMediaIdEntity() {
    }

    public DownloadMediaIdEntity(Parcel in) {
        // The read order must mirror writeToParcel. Because both leading values are strings,
        // swapping them would silently exchange the two ids rather than fail.
        thumbMediaId = in.readString();
        originMediaId = in.readString();
        contentIndex = in.readInt();
        notes = in.readString();
        fileSourceType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbMediaId);
        dest.writeString(originMediaId);
        dest.writeInt(contentIndex);
        dest.writeString(notes);
        dest.writeInt(fileSourceType);
    }
}
