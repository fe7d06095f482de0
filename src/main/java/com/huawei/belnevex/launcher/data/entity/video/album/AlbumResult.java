package com.huawei.belnevex.launcher.data.entity.video.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlbumResult implements Parcelable {
    @Expose
    @SerializedName("retCode")
    public int mRetCode;
    @Expose
    @SerializedName("retMsg")
    public String mRetMsg;
    @Expose
    @SerializedName("lastModify")
    public String mLastModify;
    @Expose
    @SerializedName("expires")
    public int mExpires;
    @Expose
    @SerializedName("hasNextPage")
    public int mHasNextPage;
    @Expose
    @SerializedName("album")
    public Album mAlbum;

    public static final Parcelable.Creator<AlbumResult> CREATOR = new Parcelable.Creator<AlbumResult>() {
        @Override
        public AlbumResult createFromParcel(Parcel source) {
            // Rejecting null here keeps the private constructor, which has no null check, from
            // failing with a NullPointerException on its first read.
            if (source == null) {
                throw new IllegalArgumentException("parcel can not be null");
            }
            return new AlbumResult(source);
        }

        @Override
        public AlbumResult[] newArray(int size) {
            return new AlbumResult[size];
        }
    };

    public Album getAlbum() {
        return mAlbum;
    }

    public int getExpires() {
        return mExpires;
    }

    public int getHasNextPage() {
        return mHasNextPage;
    }

    public String getLastModify() {
        return mLastModify;
    }

    public int getRetCode() {
        return mRetCode;
    }

    public String getRetMsg() {
        return mRetMsg;
    }

    public void setAlbum(Album album) {
        mAlbum = album;
    }

    public void setExpires(int expires) {
        mExpires = expires;
    }

    public void setHasNextPage(int hasNextPage) {
        mHasNextPage = hasNextPage;
    }

    public void setLastModify(String lastModify) {
        mLastModify = lastModify;
    }

    public void setRetCode(int retCode) {
        mRetCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        mRetMsg = retMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            throw new IllegalArgumentException("dest can not be null");
        }
        // The order int, string, string, int, int must match the reads in the private constructor
        // exactly. A swap would read a string's bytes as an int and misalign every later field.
        dest.writeInt(mRetCode);
        dest.writeString(mRetMsg);
        dest.writeString(mLastModify);
        dest.writeInt(mExpires);
        dest.writeInt(mHasNextPage);
    }

    /**
     * This constructor is reachable only through CREATOR, which has already refused a null parcel.
     */
    private AlbumResult(Parcel in) {
        mRetCode = in.readInt();
        mRetMsg = in.readString();
        mLastModify = in.readString();
        mExpires = in.readInt();
        mHasNextPage = in.readInt();
    }
}
