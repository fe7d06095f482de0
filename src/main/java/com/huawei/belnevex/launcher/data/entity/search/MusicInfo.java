/*
 * Holds one music search hit: type, id, name, author, category, icon data and size, a times
 * string, plus lists of DetailUrl and Picture entries. Gson reads the annotated fields by key, and
 * the accessors read or replace them with no checks, except that two setters unbox their
 * arguments.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MusicInfo implements Serializable {

    public static final long serialVersionUID = 2581791189566603363L;
    @Expose
    @SerializedName("type")
    public String mType;
    /**
     * Icon values are ints, so a missing key gives 0 rather than null; a zero width or height
     * cannot be told apart from an absent one.
     */
    @Expose
    @SerializedName("iconData")
    public int mIconData;
    @Expose
    @SerializedName("iconWidth")
    public int mIconWidth;
    @Expose
    @SerializedName("iconHeight")
    public int mIconHeight;
    @Expose
    @SerializedName("id")
    public String mId;
    @Expose
    @SerializedName("musicName")
    public String mMusicName;
    @Expose
    @SerializedName("author")
    public String mAuthor;
    @Expose
    @SerializedName("categoryType")
    public String mCategoryType;
    /**
     * These lists and mTimes start null and stay null when the JSON omits them, so check before
     * iterating or reading.
     */
    @Expose
    @SerializedName("detailUrls")
    public List<DetailUrl> mDetailUrls = null;
    /**
     * Picture here is the search package's class, with an int type and a URL, not the music
     * package's Picture.
     */
    @Expose
    @SerializedName("pictures")
    public List<Picture> mPictures = null;
    @Expose
    @SerializedName("times")
    public String mTimes = null;

    public String getType() {
        return this.mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public int getIconData() {
        return this.mIconData;
    }

    public void setIconData(int mIconData) {
        this.mIconData = mIconData;
    }

    public int getIconWidth() {
        return this.mIconWidth;
    }

    /**
     * Takes an Integer and unboxes it, so passing null throws NullPointerException; the same holds
     * for setIconHeight.
     */
    public void setIconWidth(Integer mIconWidth) {
        this.mIconWidth = mIconWidth.intValue();
    }

    public int getIconHeight() {
        return this.mIconHeight;
    }

    public void setIconHeight(Integer mIconHeight) {
        this.mIconHeight = mIconHeight.intValue();
    }

    public String getId() {
        return this.mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getMusicName() {
        return this.mMusicName;
    }

    public void setMusicName(String mMusicName) {
        this.mMusicName = mMusicName;
    }

    public String getAuthor() {
        return this.mAuthor;
    }

    public void setAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }

    /**
     * Returns the stored list itself, so changes the caller makes also change this object.
     */
    public List<DetailUrl> getDetailUrls() {
        return this.mDetailUrls;
    }

    public void setDetailUrls(List<DetailUrl> mDetailUrls) {
        this.mDetailUrls = mDetailUrls;
    }

    public List<Picture> getPictures() {
        return this.mPictures;
    }

    public void setPictures(List<Picture> mPictures) {
        this.mPictures = mPictures;
    }

    public String getTimes() {
        return this.mTimes;
    }

    public void setTimes(String mTimes) {
        this.mTimes = mTimes;
    }

    public String getCategoryType() {
        return this.mCategoryType;
    }

    public void setCategoryType(String categoryType) {
        this.mCategoryType = categoryType;
    }
}
