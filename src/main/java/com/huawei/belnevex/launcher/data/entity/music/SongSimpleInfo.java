/*
 * Holds the summary data of one song: eleven plain string fields, a music Picture of image URLs
 * and a list of artist IDs. Gson fills each field from the key in its @SerializedName and converts
 * nothing, so values such as "times" or "quality" stay in whatever string form the JSON used.
 * Accessors read and write the public fields directly, and toString renders all thirteen fields.
 */
package com.huawei.belnevex.launcher.data.entity.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SongSimpleInfo implements Serializable {
    /**
     * Stream version for Java serialization; the nested Picture is itself Serializable, as writing
     * this object requires.
     */
    public static final long serialVersionUID = 4105920115248793L;

    @SerializedName("contentID")
    @Expose
    public String mContentID;
    @SerializedName("contentName")
    @Expose
    public String mContentName;
    @SerializedName("contentType")
    @Expose
    public String mContentType;
    @SerializedName("subTitle")
    @Expose
    public String mSubTitle;
    @SerializedName("status")
    @Expose
    public String mStatus;
    @SerializedName("quality")
    @Expose
    public String mQuality;
    /**
     * Resolves to the music package's Picture through the shared package, with no import, so it
     * carries three URL strings rather than the column package's lists.
     */
    @SerializedName("picture")
    @Expose
    public Picture mPicture;
    @SerializedName("times")
    @Expose
    public String mTimes;
    @SerializedName("albumID")
    @Expose
    public String mAlbumID;
    /**
     * Unlike mArtistName, which is a single string, this is a list, so a song can carry several
     * IDs but only one name field; it stays null when the key is absent.
     */
    @SerializedName("artistID")
    @Expose
    public List<String> mArtistID = null;
    @SerializedName("artistName")
    @Expose
    public String mArtistName;
    @SerializedName("keyName")
    @Expose
    public String mKeyName;
    @SerializedName("contentExInfo")
    @Expose
    public String mContentExInfo;

    public String getContentID() {
        return mContentID;
    }

    public void setContentID(String contentID) {
        mContentID = contentID;
    }

    public String getContentName() {
        return mContentName;
    }

    public void setContentName(String contentName) {
        mContentName = contentName;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getQuality() {
        return mQuality;
    }

    public void setQuality(String quality) {
        mQuality = quality;
    }

    public Picture getPicture() {
        return mPicture;
    }

    public void setPicture(Picture picture) {
        mPicture = picture;
    }

    public String getTimes() {
        return mTimes;
    }

    public void setTimes(String times) {
        mTimes = times;
    }

    public String getAlbumID() {
        return mAlbumID;
    }

    public void setAlbumID(String albumID) {
        mAlbumID = albumID;
    }

    public List<String> getArtistID() {
        return mArtistID;
    }

    public void setArtistID(List<String> artistID) {
        mArtistID = artistID;
    }

    public String getArtistName() {
        return mArtistName;
    }

    public void setArtistName(String artistName) {
        mArtistName = artistName;
    }

    public String getKeyName() {
        return mKeyName;
    }

    public void setKeyName(String keyName) {
        mKeyName = keyName;
    }

    public String getContentExInfo() {
        return mContentExInfo;
    }

    public void setContentExInfo(String contentExInfo) {
        mContentExInfo = contentExInfo;
    }

    @Override
    public String toString() {
        // Quotes every string field, so a null shows as 'null', while picture and artistID print
        // unquoted: the list as [id1, id2] and the Picture through Object's default toString,
        // since the music Picture does not override it, giving its class name and hash code.
        return "SongSimpleInfo{" + "contentID='" + mContentID + '\''
                + ", contentName='" + mContentName + '\'' + ", contentType='" + mContentType
                + '\'' + ", subTitle='" + mSubTitle + '\''
                + ", status='" + mStatus + '\'' + ", quality='" + mQuality + '\''
                + ", picture=" + mPicture + ", times='" + mTimes + '\''
                + ", albumID='" + mAlbumID + '\'' + ", artistID=" + mArtistID
                + ", artistName='" + mArtistName + '\''
                + ", keyName='" + mKeyName + '\''
                + ", contentExInfo='" + mContentExInfo + '\'' + '}';
    }
}
