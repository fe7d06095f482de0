/*
 * Holds one album entry decoded by Gson from a JSON object, with each field bound to the key named
 * in its @SerializedName. It is Serializable, so an instance can also travel through Java
 * serialization. Values are kept as received: counts and times stay strings, artist IDs stay an
 * untyped list, and the picture is a nested Picture object. The getters and setters read and
 * replace fields directly, with no checks or conversion.
 */
package com.huawei.belnevex.launcher.data.entity.music.musicartist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Picture;

import java.io.Serializable;
import java.util.List;

public class AlbumSimpleInfo implements Serializable {
    /**
     * A missing artistID key leaves this null, so check it before iterating. Because the element
     * type is Object, Gson fills the list with its generic values; for example, a JSON number 12
     * becomes the Double 12.0, not the string "12".
     */
    @Expose
    @SerializedName("artistID")
    public List<Object> mArtistID = null;
    @Expose
    @SerializedName("contentExInfo")
    public String mContentExInfo;
    @Expose
    @SerializedName("contentID")
    public String mContentID;
    @Expose
    @SerializedName("contentName")
    public String mContentName;
    @Expose
    @SerializedName("contentType")
    public String mContentType;
    @Expose
    @SerializedName("keyName")
    public String mKeyName;
    @Expose
    @SerializedName("picture")
    public Picture mPicture;
    @Expose
    @SerializedName("status")
    public String mStatus;
    @Expose
    @SerializedName("subTitle")
    public String mSubTitle;
    /**
     * Kept as text like the other count-style fields here. Callers must parse it before using it
     * as a number, and an absent key gives null rather than zero.
     */
    @Expose
    @SerializedName("times")
    public String mTimes;
    @Expose
    @SerializedName("totalCount")
    public String mTotalCount;
    public static final long serialVersionUID = -7889198827253178578L;

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<Object> getArtistID() {
        return mArtistID;
    }

    /**
     * Stores the given reference as it is, null included; no copy is taken.
     */
    public void setArtistID(List<Object> artistID) {
        this.mArtistID = artistID;
    }

    public String getContentExInfo() {
        return mContentExInfo;
    }

    public void setContentExInfo(String contentExInfo) {
        this.mContentExInfo = contentExInfo;
    }

    public String getContentID() {
        return mContentID;
    }

    public void setContentID(String contentID) {
        this.mContentID = contentID;
    }

    public String getContentName() {
        return mContentName;
    }

    public void setContentName(String contentName) {
        this.mContentName = contentName;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        this.mContentType = contentType;
    }

    public String getKeyName() {
        return mKeyName;
    }

    public void setKeyName(String keyName) {
        this.mKeyName = keyName;
    }

    public Picture getPicture() {
        return mPicture;
    }

    public void setPicture(Picture picture) {
        this.mPicture = picture;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public String getTimes() {
        return mTimes;
    }

    public void setTimes(String times) {
        this.mTimes = times;
    }

    public String getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(String totalCount) {
        this.mTotalCount = totalCount;
    }

    /**
     * The field order differs from the declaration order. Null strings still print inside quotes,
     * so a missing contentID shows as contentID='null'. The picture and artistID values are
     * printed through their own toString.
     */
    @Override
    public String toString() {
        return "AlbumSimpleInfo{" +
                "contentID='" + mContentID + '\'' +
                ", contentName='" + mContentName + '\'' +
                ", contentType='" + mContentType + '\'' +
                ", subTitle='" + mSubTitle + '\'' +
                ", status='" + mStatus + '\'' +
                ", picture=" + mPicture +
                ", times='" + mTimes + '\'' +
                ", totalCount='" + mTotalCount + '\'' +
                ", artistID=" + mArtistID +
                ", keyName='" + mKeyName + '\'' +
                ", contentExInfo='" + mContentExInfo + '\'' +
                '}';
    }
}
