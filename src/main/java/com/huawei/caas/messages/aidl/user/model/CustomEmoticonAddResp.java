/*
 * Carries the local thumbnail path and original file path of a newly added custom emoticon so it
 * can be passed across a Parcel. The Parcel constructor and writeToParcel must handle the two
 * strings in the same order, and toString deliberately shows neither path.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Custom emoticon addition response information.
 */
public class CustomEmoticonAddResp implements Parcelable {
    /**
     * Local path (thumbnail) of the emoticon source file.
     */
    public String thumbFilePath;

    /**
     * Path of the original file of the custom emoticon.
     */
    public String originFilePath;

    public CustomEmoticonAddResp() {
    }

    /**
     * Reads the thumbnail path first and the original path second, matching writeToParcel.
     * Reordering either side would swap the two paths on the receiving end.
     */
    public CustomEmoticonAddResp(Parcel in) {
        thumbFilePath = in.readString();
        originFilePath = in.readString();
    }

    public String getOriginFilePath() {
        return originFilePath;
    }

    public String getThumbFilePath() {
        return thumbFilePath;
    }

    public void setOriginFilePath(String originFilePath) {
        this.originFilePath = originFilePath;
    }

    public void setThumbFilePath(String thumbFilePath) {
        this.thumbFilePath = thumbFilePath;
    }

    @Override
    public String toString() {
        // Only the class label and empty braces are produced, so no file path appears in log
        // output.
        StringBuilder sb = new StringBuilder();
        sb.append("CustomEmoticonAddResp{");
        sb.append('}');
        return sb.toString();
    }

    public static final Creator<CustomEmoticonAddResp> CREATOR = new Creator<CustomEmoticonAddResp>() {
        @Override
        public CustomEmoticonAddResp createFromParcel(Parcel in) {
            return new CustomEmoticonAddResp(in);
        }

        @Override
        public CustomEmoticonAddResp[] newArray(int size) {
            return new CustomEmoticonAddResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The thumbnail path is written before the original path, the order the Parcel constructor
     * expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbFilePath);
        dest.writeString(originFilePath);
    }
}
