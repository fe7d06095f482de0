/*
 * Carries the metadata of one audiobook, mapped by Gson from a JSON object with one field per key
 * named in each @SerializedName. Scalar values, counts and times included, are held as strings.
 * Artists come both as a raw artistID list and as typed ArtistNamePair entries. Every accessor
 * reads or replaces a public field directly, so direct field access and getter or setter calls see
 * the same state. toString prints every field for logging.
 */
package com.huawei.belnevex.launcher.data.entity.music.audiobook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Picture;

import java.io.Serializable;
import java.util.List;

public class AudioBookInfo implements Serializable {
    /**
     * Java serialization checks this value when it reads saved instances; changing it makes
     * ObjectInputStream reject data written under the old value.
     */
    public static final long serialVersionUID = -8008304611147669674L;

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
    @SerializedName("subTitle")
    public String mSubTitle;

    @Expose
    @SerializedName("status")
    public String mStatus;

    @Expose
    @SerializedName("picture")
    public Picture mPicture;

    /**
     * Numeric-looking values such as times, totalCount and favoritetimes stay as text; a caller
     * that needs a number must parse it and handle null or non-numeric text.
     */
    @Expose
    @SerializedName("times")
    public String mTimes;

    @Expose
    @SerializedName("totalCount")
    public String mTotalCount;

    /**
     * The elements are declared as Object, so under Gson's default handling JSON strings become
     * String, numbers become Double and objects become maps; a missing key leaves null rather than
     * an empty list.
     */
    @Expose
    @SerializedName("artistID")
    public List<Object> mArtistID = null;

    @Expose
    @SerializedName("contentExInfo")
    public String mContentExInfo;

    /**
     * Typed counterpart of the artist IDs, with each element a code-and-name pair; it is null when
     * the key is absent.
     */
    @Expose
    @SerializedName("artistNamePairs")
    public List<ArtistNamePair> mArtistNamePairs = null;

    @Expose
    @SerializedName("description")
    public String mDescription;

    @Expose
    @SerializedName("categoryNames")
    public List<Object> mCategoryNames = null;

    @Expose
    @SerializedName("favoritetimes")
    public String mFavoritetimes;

    @Expose
    @SerializedName("cpID")
    public String mCpID;

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object.
     */
    public List<Object> getArtistID() {
        return mArtistID;
    }

    public List<ArtistNamePair> getArtistNamePairs() {
        return mArtistNamePairs;
    }

    public List<Object> getCategoryNames() {
        return mCategoryNames;
    }

    public String getContentExInfo() {
        return mContentExInfo;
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

    public String getCpID() {
        return mCpID;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFavoritetimes() {
        return mFavoritetimes;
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

    public String getTotalCount() {
        return mTotalCount;
    }

    public void setArtistID(List<Object> artistID) {
        mArtistID = artistID;
    }

    public void setArtistNamePairs(List<ArtistNamePair> artistNamePairs) {
        mArtistNamePairs = artistNamePairs;
    }

    public void setCategoryNames(List<Object> categoryNames) {
        mCategoryNames = categoryNames;
    }

    public void setContentExInfo(String contentExInfo) {
        mContentExInfo = contentExInfo;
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

    public void setCpID(String cpID) {
        mCpID = cpID;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setFavoritetimes(String favoritetimes) {
        mFavoritetimes = favoritetimes;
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

    public void setTotalCount(String totalCount) {
        mTotalCount = totalCount;
    }

    @Override
    public String toString() {
        // Nested objects and lists print through their own toString, and null fields show as null.
        return "AudiobookInfo{" + "contentID='"
                + mContentID + '\'' + ", contentName='"
                + mContentName + '\'' + ", contentType='"
                + mContentType + '\'' + ", subTitle='"
                + mSubTitle + '\'' + ", status='"
                + mStatus + '\'' + ", picture="
                + mPicture + ", times='"
                + mTimes + '\'' + ", totalCount='"
                + mTotalCount + '\'' + ", artistID="
                + mArtistID + ", contentExInfo='"
                + mContentExInfo + '\'' + ", artistNamePairs="
                + mArtistNamePairs + ", description='"
                + mDescription + '\'' + ", categoryNames="
                + mCategoryNames + ", favoritetimes='"
                + mFavoritetimes + '\'' + ", cpID='"
                + mCpID + '\'' + '}';
    }
}
