/*
 * Describes one album artist as Gson maps it from a JSON object. Its name, type, key name, status
 * and times values are held as strings, alongside an optional picture and a raw list of IDs.
 * Instances sit in AlbumInfo's artist list, and each accessor reads or replaces a public field
 * without checks.
 */
package com.huawei.belnevex.launcher.data.entity.music.musicalbum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Picture;

import java.io.Serializable;
import java.util.List;

public class ArtistSimpleInfo implements Serializable {
    /**
     * Changing this value makes Java deserialization reject artists that were serialized under the
     * old one.
     */
    public static final long serialVersionUID = 2765540805970748989L;

    @Expose
    @SerializedName("contentID")
    public String mContentID;

    @Expose
    @SerializedName("contentName")
    public String mContentName;

    @Expose
    @SerializedName("contentType")
    public String mContentType;

    /**
     * keyName is mapped from its own JSON key and kept exactly as given; this class enforces no
     * link to contentName.
     */
    @Expose
    @SerializedName("keyName")
    public String mKeyName;

    @Expose
    @SerializedName("subTitle")
    public String mSubTitle;

    @Expose
    @SerializedName("status")
    public String mStatus;

    @Expose
    @SerializedName("picture")
    public Picture mPicture;

    /**
     * Stored as text, not a number, so a caller must parse it and cope with null or non-numeric
     * values.
     */
    @Expose
    @SerializedName("times")
    public String mTimes;

    /**
     * The elements are untyped, and a missing key leaves this null, so check it before iterating.
     */
    @Expose
    @SerializedName("artistID")
    public List<Object> mArtistID = null;

    public List<Object> getArtistID() {
        return mArtistID;
    }

    public String getContentID() {
        return mContentID;
    }

    public String getContentName() {
        return mContentName;
    }

    public String getContentType() {
        return mContentType;
    }

    public String getKeyName() {
        return mKeyName;
    }

    public Picture getPicture() {
        return mPicture;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getTimes() {
        return mTimes;
    }

    public void setArtistID(List<Object> artistID) {
        mArtistID = artistID;
    }

    public void setContentID(String contentID) {
        mContentID = contentID;
    }

    public void setContentName(String contentName) {
        mContentName = contentName;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void setKeyName(String keyName) {
        mKeyName = keyName;
    }

    public void setPicture(Picture picture) {
        mPicture = picture;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public void setTimes(String times) {
        mTimes = times;
    }
}
