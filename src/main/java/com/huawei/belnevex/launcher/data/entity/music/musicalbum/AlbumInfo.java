/*
 * Carries one music album's metadata, mapped by Gson from a JSON object. The release date, counts
 * and description are kept as strings, and artists are given both as raw IDs and as
 * ArtistSimpleInfo entries. The accessors read or replace the public fields directly and add no
 * checks, so a missing key simply leaves its field null.
 */
package com.huawei.belnevex.launcher.data.entity.music.musicalbum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Picture;

import java.io.Serializable;
import java.util.List;

public class AlbumInfo implements Serializable {
    /**
     * Java serialization compares this value when it reads saved instances; changing it makes
     * albums serialized earlier fail to load.
     */
    public static final long serialVersionUID = -1956139110177832627L;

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
    @SerializedName("picture")
    public Picture mPicture;

    /**
     * Held as the raw string from the JSON; this class does no date parsing.
     */
    @Expose
    @SerializedName("releaseDate")
    public String mReleaseDate;

    @Expose
    @SerializedName("totalCount")
    public String mTotalCount;

    /**
     * The comment count is also text, so parse it before doing any arithmetic.
     */
    @Expose
    @SerializedName("commentTimes")
    public String mCommentTimes;

    @Expose
    @SerializedName("description")
    public String mDescription;

    /**
     * The elements are untyped, so under Gson's default handling strings arrive as String and
     * numbers as Double.
     */
    @Expose
    @SerializedName("artistID")
    public List<Object> mArtistID = null;

    @Expose
    @SerializedName("artistSimpleInfos")
    public List<ArtistSimpleInfo> mArtistSimpleInfos = null;

    /**
     * Unlike the audiobook model's Object list, category names are typed as strings, so a nested
     * JSON object in this array makes the Gson parse fail.
     */
    @Expose
    @SerializedName("categoryNames")
    public List<String> mCategoryNames = null;

    public List<Object> getArtistID() {
        return mArtistID;
    }

    /**
     * Hands back the live list, so adding or removing entries through it alters this album.
     */
    public List<ArtistSimpleInfo> getArtistSimpleInfos() {
        return mArtistSimpleInfos;
    }

    public List<String> getCategoryNames() {
        return mCategoryNames;
    }

    public String getCommentTimes() {
        return mCommentTimes;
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

    public String getDescription() {
        return mDescription;
    }

    public Picture getPicture() {
        return mPicture;
    }

    public String getReleaseDate() {
        return mReleaseDate;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getTotalCount() {
        return mTotalCount;
    }

    public void setArtistID(List<Object> artistID) {
        mArtistID = artistID;
    }

    public void setArtistSimpleInfos(List<ArtistSimpleInfo> artistSimpleInfos) {
        mArtistSimpleInfos = artistSimpleInfos;
    }

    public void setCategoryNames(List<String> categoryNames) {
        mCategoryNames = categoryNames;
    }

    public void setCommentTimes(String commentTimes) {
        mCommentTimes = commentTimes;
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

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setPicture(Picture picture) {
        mPicture = picture;
    }

    public void setReleaseDate(String releaseDate) {
        mReleaseDate = releaseDate;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public void setTotalCount(String totalCount) {
        mTotalCount = totalCount;
    }
}
