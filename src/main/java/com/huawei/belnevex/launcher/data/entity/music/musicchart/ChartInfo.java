/*
 * Holds one chart's metadata decoded by Gson from a JSON object, with each field bound to the key
 * named in its @SerializedName. Every scalar value, including counts, types and the release date,
 * stays a string exactly as received, and artistID stays an untyped list. The accessors set and
 * return fields directly without validation, and toString prints all fourteen fields for
 * debugging.
 */
package com.huawei.belnevex.launcher.data.entity.music.musicchart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Picture;

import java.io.Serializable;
import java.util.List;

public class ChartInfo implements Serializable {
    /**
     * Null when the key is missing. Elements are Gson's generic values, so a JSON number such as 7
     * arrives as the Double 7.0.
     */
    @Expose
    @SerializedName("artistID")
    public List<Object> mArtistID = null;
    /**
     * Held as raw text, as are timeType and rankType. No value is checked here, so any string the
     * JSON carries, or null, reaches the caller.
     */
    @Expose
    @SerializedName("chartType")
    public String mChartType;
    /**
     * A count stored as a string. Callers must parse it, and a missing key gives null rather than
     * zero.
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
    @Expose
    @SerializedName("picture")
    public Picture mPicture;
    @Expose
    @SerializedName("rankType")
    public String mRankType;
    /**
     * Not parsed into a date type. It keeps whatever text format the JSON supplies, and null when
     * the key is absent.
     */
    @Expose
    @SerializedName("releaseDate")
    public String mReleaseDate;
    @Expose
    @SerializedName("subTitle")
    public String mSubTitle;
    @Expose
    @SerializedName("timeType")
    public String mTimeType;
    @Expose
    @SerializedName("times")
    public String mTimes;
    /**
     * Kept as text like commentCount, so numeric use needs parsing and a null check.
     */
    @Expose
    @SerializedName("totalCount")
    public String mTotalCount;
    /**
     * Fixes the serialized class version; changing it stops older serialized ChartInfo data from
     * loading. Gson ignores it because it is static.
     */
    public static final long serialVersionUID = 3264970730339846721L;

    /**
     * Returns the live list rather than a copy, so edits through it alter this object.
     */
    public List<Object> getArtistID() {
        return mArtistID;
    }

    /**
     * Stores the given reference unchanged, null included.
     */
    public void setArtistID(List<Object> artistID) {
        this.mArtistID = artistID;
    }

    public String getChartType() {
        return mChartType;
    }

    public void setChartType(String chartType) {
        this.mChartType = chartType;
    }

    public String getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(String commentCount) {
        this.mCommentCount = commentCount;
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

    public String getRankType() {
        return mRankType;
    }

    public void setRankType(String rankType) {
        this.mRankType = rankType;
    }

    /**
     * Returns the release date string exactly as decoded, with no parsing or formatting.
     */
    public String getReleaseDate() {
        return mReleaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.mReleaseDate = releaseDate;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public String getTimeType() {
        return mTimeType;
    }

    public void setTimeType(String timeType) {
        this.mTimeType = timeType;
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
     * Prints all fourteen fields, in an order different from their declarations. Null strings
     * appear quoted, as releaseDate='null'. The picture and artistID values use their own
     * toString.
     */
    @Override
    public String toString() {
        return "ChartInfo{" +
                "contentID='" + mContentID + '\'' +
                ", contentName='" + mContentName + '\'' +
                ", contentType='" + mContentType + '\'' +
                ", subTitle='" + mSubTitle + '\'' +
                ", picture=" + mPicture +
                ", times='" + mTimes + '\'' +
                ", totalCount='" + mTotalCount + '\'' +
                ", artistID=" + mArtistID +
                ", timeType='" + mTimeType + '\'' +
                ", chartType='" + mChartType + '\'' +
                ", description='" + mDescription + '\'' +
                ", releaseDate='" + mReleaseDate + '\'' +
                ", commentCount='" + mCommentCount + '\'' +
                ", rankType='" + mRankType + '\'' +
                '}';
    }
}
