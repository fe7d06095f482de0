/*
 * Holds an artist's profile decoded by Gson from a JSON object, each field bound to the key in its
 * @SerializedName and kept in the form received. Counts such as albumNum and songNum are strings,
 * categoryNames is a list of strings, and artistID is an untyped list. The class defines no
 * toString, so printing an instance gives only the default class name and hash code.
 */
package com.huawei.belnevex.launcher.data.entity.music.musicartist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Picture;

import java.io.Serializable;
import java.util.List;

public class ArtistInfo implements Serializable {
    /**
     * The album count arrives as text. Callers that compare or add it must parse it and handle
     * null for a missing key.
     */
    @Expose
    @SerializedName("albumNum")
    public String mAlbumNum;
    /**
     * Null when the key is absent. As a list of Object, its elements come out as Gson's generic
     * values, with JSON numbers read as Double.
     */
    @Expose
    @SerializedName("artistID")
    public List<Object> mArtistID = null;
    /**
     * Null, not an empty list, when the JSON has no categoryNames key, so check it before
     * iterating.
     */
    @Expose
    @SerializedName("categoryNames")
    public List<String> mCategoryNames = null;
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
    @Expose
    @SerializedName("picture")
    public Picture mPicture;
    @Expose
    @SerializedName("songNum")
    public String mSongNum;
    @Expose
    @SerializedName("subTitle")
    public String mSubTitle;
    @Expose
    @SerializedName("times")
    public String mTimes;
    /**
     * Keeps the serialized form stable; changing it stops earlier serialized ArtistInfo data from
     * loading. As a static field, Gson skips it.
     */
    public static final long serialVersionUID = -7731132823280828158L;

    public String getAlbumNum() {
        return mAlbumNum;
    }

    public void setAlbumNum(String albumNum) {
        this.mAlbumNum = albumNum;
    }

    public List<Object> getArtistID() {
        return mArtistID;
    }

    public void setArtistID(List<Object> artistID) {
        this.mArtistID = artistID;
    }

    /**
     * Returns the live list, so edits made through it change this object.
     */
    public List<String> getCategoryNames() {
        return mCategoryNames;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setCategoryNames(List<String> categoryNames) {
        this.mCategoryNames = categoryNames;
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

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public Picture getPicture() {
        return mPicture;
    }

    public void setPicture(Picture picture) {
        this.mPicture = picture;
    }

    public String getSongNum() {
        return mSongNum;
    }

    public void setSongNum(String songNum) {
        this.mSongNum = songNum;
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

}
