/*
 * Gson-mapped description of one video search hit: names, id, type strings, scores, icon size,
 * duration, and lists of corner tags, detail URLs and pictures. Each JSON key maps to a public
 * field, and the accessors read and write those fields directly with no checks or conversion.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.CornerTag;

import java.io.Serializable;
import java.util.List;

public class VideoInfo implements Serializable {
    public static final long serialVersionUID = -4973423477034680381L;

    @Expose
    @SerializedName("categoryType")
    public String mCategoryType;

    /**
     * These three lists default to null and stay null when their key is missing from the JSON, so
     * callers need a null check before iterating.
     */
    @Expose
    @SerializedName("cornerTags")
    public List<CornerTag> mCornerTags = null;

    @Expose
    @SerializedName("detailUrls")
    public List<DetailUrl> mDetailUrls = null;

    /**
     * Duration is a plain int, and this class fixes no unit for it.
     */
    @Expose
    @SerializedName("duration")
    public int mDuration;

    @Expose
    @SerializedName("filmType")
    public String mFilmType;

    @Expose
    @SerializedName("iconData")
    public int mIconData;

    @Expose
    @SerializedName("iconHeight")
    public int mIconHeight;

    @Expose
    @SerializedName("iconWidth")
    public int mIconWidth;

    @Expose
    @SerializedName("id")
    public String mId;

    @Expose
    @SerializedName("pictures")
    public List<Picture> mPictures = null;

    /**
     * The play count is kept as a string, not a number, so any numeric use needs parsing first.
     */
    @Expose
    @SerializedName("playCount")
    public String mPlayCount;

    @Expose
    @SerializedName("premiereDime")
    public int mPremiereDime;

    /**
     * score is a float and sortScore a double, and this class never derives one from the other.
     */
    @Expose
    @SerializedName("score")
    public float mScore;

    @Expose
    @SerializedName("sortScore")
    public double mSortScore;

    @Expose
    @SerializedName("videoDescription")
    public String mVideoDescription;

    @Expose
    @SerializedName("videoName")
    public String mVideoName;

    public String getCategoryType() {
        return mCategoryType;
    }

    /**
     * List getters return the stored references, so edits made through them change this object.
     */
    public List<CornerTag> getCornerTags() {
        return mCornerTags;
    }

    public List<DetailUrl> getDetailUrls() {
        return mDetailUrls;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getFilmType() {
        return mFilmType;
    }

    public int getIconData() {
        return mIconData;
    }

    public int getIconHeight() {
        return mIconHeight;
    }

    public int getIconWidth() {
        return mIconWidth;
    }

    public String getId() {
        return mId;
    }

    public List<Picture> getPictures() {
        return mPictures;
    }

    public String getPlayCount() {
        return mPlayCount;
    }

    public int getPremiereDime() {
        return mPremiereDime;
    }

    public float getScore() {
        return mScore;
    }

    public double getSortScore() {
        return mSortScore;
    }

    public String getVideoDescription() {
        return mVideoDescription;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setCategoryType(String categoryType) {
        this.mCategoryType = categoryType;
    }

    public void setCornerTags(List<CornerTag> cornerTags) {
        this.mCornerTags = cornerTags;
    }

    public void setDetailUrls(List<DetailUrl> detailUrls) {
        this.mDetailUrls = detailUrls;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setFilmType(String filmType) {
        this.mFilmType = filmType;
    }

    /**
     * Takes a boxed Integer and unboxes it into the int field, so passing null throws a
     * NullPointerException, and the icon height, icon width and premiere setters behave the same
     * way.
     */
    public void setIconData(Integer iconData) {
        this.mIconData = iconData;
    }

    public void setIconHeight(Integer iconHeight) {
        this.mIconHeight = iconHeight;
    }

    public void setIconWidth(Integer iconWidth) {
        this.mIconWidth = iconWidth;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setPictures(List<Picture> pictures) {
        this.mPictures = pictures;
    }

    public void setPlayCount(String playCount) {
        this.mPlayCount = playCount;
    }

    public void setPremiereDime(Integer primeDime) {
        this.mPremiereDime = primeDime;
    }

    public void setScore(float score) {
        this.mScore = score;
    }

    /**
     * Unboxes a Double into the double field, so a null argument throws a NullPointerException.
     */
    public void setSortScore(Double sortScore) {
        this.mSortScore = sortScore;
    }

    public void setVideoDescription(String videoDescription) {
        this.mVideoDescription = videoDescription;
    }

    public void setVideoName(String videoName) {
        this.mVideoName = videoName;
    }

}
