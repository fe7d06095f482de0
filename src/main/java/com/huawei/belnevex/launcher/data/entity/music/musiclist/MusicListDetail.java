/*
 * Holds the descriptive header of one music list: its id, name, type, picture, counts, times and
 * two free-form lists. Gson fills each field from the JSON key named in its annotation, and each
 * getter and setter reads or replaces that field directly, with no conversion or check.
 */
package com.huawei.belnevex.launcher.data.entity.music.musiclist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Picture;

import java.io.Serializable;
import java.util.List;

public class MusicListDetail implements Serializable {

    public static final long serialVersionUID = 1925097258379365083L;
    /**
     * Elements are typed Object, so Gson builds them from whatever JSON appears: strings stay
     * strings, numbers become Double and objects become maps. Callers must check each element's
     * type before casting; the same holds for mCategoryNames.
     */
    @Expose
    @SerializedName("artistID")
    public List<Object> mArtistID = null;
    /**
     * Counts and times arrive as strings, not numbers, so parse them before doing arithmetic, and
     * expect null when the key is missing.
     */
    @Expose
    @SerializedName("commentCount")
    public String mCommentCount;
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
    @SerializedName("description")
    public String mDescription;
    /**
     * This is the Picture class from the music package, not the search package's Picture; the two
     * are separate types.
     */
    @Expose
    @SerializedName("picture")
    public Picture mPicture;
    @Expose
    @SerializedName("times")
    public String mTimes;
    @Expose
    @SerializedName("totalCount")
    public String mTotalCount;
    @Expose
    @SerializedName("categoryNames")
    public List<Object> mCategoryNames = null;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<Object> getArtistID() {
        return mArtistID;
    }

    public void setArtistID(List<Object> mArtistID) {
        this.mArtistID = mArtistID;
    }

    public String getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(String mCommentCount) {
        this.mCommentCount = mCommentCount;
    }

    public String getContentID() {
        return mContentID;
    }

    public void setContentID(String mContentID) {
        this.mContentID = mContentID;
    }

    public String getContentName() {
        return mContentName;
    }

    public void setContentName(String mContentName) {
        this.mContentName = mContentName;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String mContentType) {
        this.mContentType = mContentType;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public Picture getPicture() {
        return mPicture;
    }

    public void setPicture(Picture mPicture) {
        this.mPicture = mPicture;
    }

    public String getTimes() {
        return mTimes;
    }

    public void setTimes(String mTimes) {
        this.mTimes = mTimes;
    }

    public String getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(String mTotalCount) {
        this.mTotalCount = mTotalCount;
    }

    public List<Object> getCategoryNames() {
        return mCategoryNames;
    }

    public void setCategoryNames(List<Object> mCategoryNames) {
        this.mCategoryNames = mCategoryNames;
    }

    /**
     * Prints the fields in a different order than they are declared; string concatenation writes
     * null fields as null instead of throwing.
     */
    @Override
    public String toString() {
        return "MusicListDetail{" + "contentID='" + this.mContentID + '\'' + ", contentName='" + this.mContentName
                + '\'' + ", contentType='" + this.mContentType + '\'' + ", picture=" + this.mPicture + ", times='"
                + this.mTimes + '\'' + ", totalCount='" + this.mTotalCount + '\'' + ", artistID=" + this.mArtistID
                + ", description='" + this.mDescription + '\'' + ", commentCount='" + this.mCommentCount + '\''
                + ", categoryNames=" + this.mCategoryNames + '}';
    }
}
