/*
 * Carries a pair of string identifiers, mediaId and thumbId, between processes as a Parcelable.
 * writeToParcel writes each one as a presence byte, followed by the string only when that byte is
 * 1. The Parcel constructor, reached through CREATOR, reads them back in the same order, so the
 * two methods must change together. A field set to an empty string comes back as null after a
 * round trip, because the writer treats it as absent.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

public class ReportMediaId implements Parcelable {
    /**
     * Also used by Parcel.createTypedArrayList when ReportMsgItem restores its mediaIdList.
     */
    public static final Creator<ReportMediaId> CREATOR = new Creator<ReportMediaId>() {
        @Override
        public ReportMediaId createFromParcel(Parcel parcel) {
            return new ReportMediaId(parcel);
        }

        @Override
        public ReportMediaId[] newArray(int size) {
            return new ReportMediaId[size];
        }
    };
    public String mediaId;
    public String thumbId;

    @Override
    public int describeContents() {
        return 0;
    }

    public ReportMediaId() {
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public String getThumbId() {
        return this.thumbId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setThumbId(String thumbId) {
        this.thumbId = thumbId;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newJoinedBuilder("{", "mediaId = ");
        builder.append(this.mediaId);
        builder.append(", thumbId = ");
        return Helpers.appendAndClose(builder, this.thumbId, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A leading byte marks whether the value follows; empty strings are written as absent.
        if (TextUtils.isEmpty(this.mediaId)) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(this.mediaId);
        }
        if (TextUtils.isEmpty(this.thumbId)) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(this.thumbId);
        }
    }

    /**
     * Reads mediaId, then thumbId. A zero marker yields null without reading a string, so a parcel
     * written from mediaId "" and thumbId "t1" reads back as mediaId null and thumbId "t1".
     */
    public ReportMediaId(Parcel parcel) {
        if (parcel.readByte() == 0) {
            this.mediaId = null;
        } else {
            this.mediaId = parcel.readString();
        }
        if (parcel.readByte() == 0) {
            this.thumbId = null;
        } else {
            this.thumbId = parcel.readString();
        }
    }
}
