/*
 * Carries two string lists for deleted custom emoticons, one of thumbnail paths and one of
 * original file paths, and passes them across a Parcel. The lists are written and read in a fixed
 * order, thumbnails first. Nothing in this class ties the lists to each other, so their lengths
 * need not match.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Custom emoticon deletion response information.
 */
public class CustomEmoticonDeleteResp implements Parcelable {
    /**
     * Local path (thumbnail) of the emoticon source file.
     */
    public List<String> thumbFilePaths;

    /**
     * Path of the original file of the custom emoticon.
     */
    public List<String> originFilePaths;

    public CustomEmoticonDeleteResp() {
    }

    /**
     * createStringArrayList returns null when a null list was written, so either field can be null
     * after unparcelling. The read order must mirror writeToParcel.
     */
    public CustomEmoticonDeleteResp(Parcel in) {
        thumbFilePaths = in.createStringArrayList();
        originFilePaths = in.createStringArrayList();
    }

    public List<String> getOriginFilePaths() {
        return originFilePaths;
    }

    public List<String> getThumbFilePaths() {
        return thumbFilePaths;
    }

    public void setOriginFilePaths(List<String> originFilePaths) {
        this.originFilePaths = originFilePaths;
    }

    public void setThumbFilePaths(List<String> thumbFilePaths) {
        this.thumbFilePaths = thumbFilePaths;
    }

    @Override
    public String toString() {
        // The output holds only a fixed label and empty braces, with no list entries, so no path
        // is exposed through toString.
        StringBuilder sb = new StringBuilder();
        sb.append("UserInfoNotifyResp{");
        sb.append('}');
        return sb.toString();
    }

    public static final Creator<CustomEmoticonDeleteResp> CREATOR = new Creator<CustomEmoticonDeleteResp>() {
        @Override
        public CustomEmoticonDeleteResp createFromParcel(Parcel in) {
            return new CustomEmoticonDeleteResp(in);
        }

        @Override
        public CustomEmoticonDeleteResp[] newArray(int size) {
            return new CustomEmoticonDeleteResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList accepts a null list and records it so that it reads back as null.
        // Thumbnails are written first, then originals.
        dest.writeStringList(thumbFilePaths);
        dest.writeStringList(originFilePaths);
    }
}
