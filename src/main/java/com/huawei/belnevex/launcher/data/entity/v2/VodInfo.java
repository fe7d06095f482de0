package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Gson-mapped item of the "vodInfo" array in VodNew. Java serialization of this object also
 * serializes every referenced object, so those types must be Serializable as well.
 */
public class VodInfo implements Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -7418813787269884301L;

    @SerializedName("albumId")
    @Expose
    public String mAlbumId;

    @SerializedName("albumName")
    @Expose
    public String mAlbumName;

    /**
     * Any int field whose key is missing from the JSON stays 0. A 0 cannot be told apart from an
     * absent value.
     */
    @SerializedName("applyType")
    @Expose
    public int mApplyType;

    @SerializedName("beOverFlag")
    @Expose
    public int mBeOverFlag;

    @SerializedName("categoryType")
    @Expose
    public String mCategoryType;

    @SerializedName("danmuMode")
    @Expose
    public int mDanmuMode;

    @SerializedName("displayDescription")
    @Expose
    public int mDisplayDescription;

    @SerializedName("downloadPackage")
    @Expose
    public DownloadPackage mDownloadPackage;

    @SerializedName("likeNum")
    @Expose
    public int mLikeNum;

    @SerializedName("payType")
    @Expose
    public int mPayType;

    @SerializedName("picture")
    @Expose
    public PictureVolume mPicture;

    @SerializedName("playNum")
    @Expose
    public int mPlayNum;

    @SerializedName("playUsers")
    @Expose
    public int mPlayUsers;

    @SerializedName("productionCountry")
    @Expose
    public String mProductionCountry;

    @SerializedName("releaseDate")
    @Expose
    public String mReleaseDate;

    @SerializedName("score")
    @Expose
    public String mScore;

    @SerializedName("scoreType")
    @Expose
    public String mScoreType;

    @SerializedName("shortVideoFlag")
    @Expose
    public String mShortVideoFlag;

    /**
     * This is numeric here, while VodPackage keeps spId as a String, so comparing them needs a
     * conversion.
     */
    @SerializedName("spId")
    @Expose
    public int mSpId;

    /**
     * These lists start null. The volume lists below get empty-list fallbacks in their getters,
     * but artist, theme and spVodId are returned as is.
     */
    @SerializedName("spVodId")
    @Expose
    public List<SpVodId> mSpVodIds = null;

    @SerializedName("stationTag")
    @Expose
    public String mStationTag;

    @SerializedName("sum")
    @Expose
    public int mSum;

    @SerializedName("summary")
    @Expose
    public String mSummary;

    @SerializedName("template")
    @Expose
    public String mTemplate;

    @SerializedName("theme")
    @Expose
    public List<String> mThemes = null;

    @SerializedName("updateFrequency")
    @Expose
    public String mUpdateFrequency;

    @SerializedName("vodDes")
    @Expose
    public String mVodDes;

    @SerializedName("vodId")
    @Expose
    public String mVodId;

    @SerializedName("vodName")
    @Expose
    public String mVodName;

    @SerializedName("vodPackage")
    @Expose
    public VodPackage mVodPackage;

    @SerializedName("vodType")
    @Expose
    public String mVodType;

    @SerializedName("volumeOffsetMax")
    @Expose
    public int mVolumeOffsetMax;

    @SerializedName("artist")
    @Expose
    public List<Artist> mArtists = null;

    @SerializedName("volume")
    @Expose
    public List<Volume> mVolumes = null;

    @SerializedName("clipVolume")
    @Expose
    public List<Volume> mClipVolumes = null;

    @SerializedName("cutVolume")
    @Expose
    public List<Volume> mCutVolumes = null;

    @SerializedName("trailerVolume")
    @Expose
    public List<Volume> mTrailerVolumes = null;

    /**
     * get album id
     * @return album id
     */
    public String getAlbumId() {
        return mAlbumId;
    }

    /**
     * get album name
     * @return album name
     */
    public String getAlbumName() {
        return mAlbumName;
    }

    /**
     * get apply type
     * @return apply type
     */
    public int getApplyType() {
        return mApplyType;
    }

    /**
     * get artist
     * @return artist
     */
    public List<Artist> getArtist() {
        // May return null when the payload had no "artist" key.
        return mArtists;
    }

    /**
     * get be over flag
     * @return be over flag
     */
    public int getBeOverFlag() {
        return mBeOverFlag;
    }

    /**
     * get category type
     * @return category type
     */
    public String getCategoryType() {
        return mCategoryType;
    }

    /**
     * get clip volume
     * @return clip volume
     */
    public List<Volume> getClipVolume() {
        // Never returns null. When unset, it returns an immutable empty list, so adding to it
        // throws UnsupportedOperationException. When set, it returns the stored list itself.
        return mClipVolumes == null ? Collections.emptyList() : mClipVolumes;
    }

    /**
     * get cut volume
     * @return cut volume
     */
    public List<Volume> getCutVolume() {
        // Same fallback as getClipVolume: an immutable empty list when unset, otherwise the live
        // list.
        return mCutVolumes == null ? Collections.emptyList() : mCutVolumes;
    }

    /**
     * get danmu mode
     * @return danmu mode
     */
    public int getDanmuMode() {
        return mDanmuMode;
    }

    /**
     * get display description
     * @return display description
     */
    public int getDisplayDescription() {
        return mDisplayDescription;
    }

    /**
     * get download package
     * @return download package
     */
    public DownloadPackage getDownloadPackage() {
        return mDownloadPackage;
    }

    /**
     * get like num
     * @return like num
     */
    public int getLikeNum() {
        return mLikeNum;
    }

    /**
     * get pay type
     * @return pay type
     */
    public int getPayType() {
        return mPayType;
    }

    /**
     * get picture
     * @return picture
     */
    public PictureVolume getPicture() {
        // When unset, this builds a new PictureVolume on every call and does not store it. Changes
        // made to that object are lost, and two calls return different instances.
        return mPicture == null ? new PictureVolume() : mPicture;
    }

    /**
     * get play num
     * @return play num
     */
    public int getPlayNum() {
        return mPlayNum;
    }

    /**
     * get play users
     * @return play users
     */
    public int getPlayUsers() {
        return mPlayUsers;
    }

    /**
     * get production country
     * @return production country
     */
    public String getProductionCountry() {
        return mProductionCountry;
    }

    /**
     * get release date
     * @return release date
     */
    public String getReleaseDate() {
        return mReleaseDate;
    }

    /**
     * get score
     * @return score
     */
    public String getScore() {
        return mScore;
    }

    /**
     * get score type
     * @return score type
     */
    public String getScoreType() {
        return mScoreType;
    }

    /**
     * get short video flag
     * @return short video flag
     */
    public String getShortVideoFlag() {
        return mShortVideoFlag;
    }

    /**
     * get sp id
     * @return sp id
     */
    public int getSpId() {
        return mSpId;
    }

    /**
     * get sp vod id
     * @return sp vod id
     */
    public List<SpVodId> getSpVodId() {
        // May return null. The result is the stored list, so changes to it change this object.
        return mSpVodIds;
    }

    /**
     * get station tag
     * @return station tag
     */
    public String getStationTag() {
        return mStationTag;
    }

    /**
     * get sum
     * @return sum
     */
    public int getSum() {
        return mSum;
    }

    /**
     * get summary
     * @return summary
     */
    public String getSummary() {
        return mSummary;
    }

    /**
     * get template
     * @return template
     */
    public String getTemplate() {
        return mTemplate;
    }

    /**
     * get theme
     * @return theme
     */
    public List<String> getTheme() {
        // May return null when "theme" was missing.
        return mThemes;
    }

    /**
     * get trailer volume
     * @return trailer volume
     */
    public List<Volume> getTrailerVolume() {
        // Returns an immutable empty list when unset, otherwise the stored list itself.
        return mTrailerVolumes == null ? Collections.emptyList() : mTrailerVolumes;
    }

    /**
     * get update frequency
     * @return update frequency
     */
    public String getUpdateFrequency() {
        return mUpdateFrequency;
    }

    /**
     * get vod des
     * @return vod des
     */
    public String getVodDes() {
        return mVodDes;
    }

    /**
     * get vod id
     * @return vod id
     */
    public String getVodId() {
        return mVodId;
    }

    /**
     * get vod name
     * @return vod name
     */
    public String getVodName() {
        return mVodName;
    }

    /**
     * get vod package
     * @return vod package
     */
    public VodPackage getVodPackage() {
        return mVodPackage;
    }

    /**
     * get vod type
     * @return vod type
     */
    public String getVodType() {
        return mVodType;
    }

    /**
     * get volume
     * @return volume
     */
    public List<Volume> getVolume() {
        // Returns an immutable empty list when unset, otherwise the stored list itself.
        return mVolumes == null ? Collections.emptyList() : mVolumes;
    }

    /**
     * get volume offset max
     * @return volume offset max
     */
    public int getVolumeOffsetMax() {
        return mVolumeOffsetMax;
    }

    /**
     * set album id
     * @param albumId album id
     */
    public void setAlbumId(String albumId) {
        this.mAlbumId = albumId;
    }

    /**
     * set album name
     * @param albumName album name
     */
    public void setAlbumName(String albumName) {
        this.mAlbumName = albumName;
    }

    /**
     * set apply type
     * @param applyType apply type
     */
    public void setApplyType(Integer applyType) {
        // The parameter is an Integer that is unboxed into an int field. Passing null throws
        // NullPointerException.
        this.mApplyType = applyType;
    }

    /**
     * set artist
     * @param artists artists
     */
    public void setArtist(List<Artist> artists) {
        this.mArtists = artists;
    }

    /**
     * set be over flag
     * @param beOverFlag be over flag
     */
    public void setBeOverFlag(int beOverFlag) {
        this.mBeOverFlag = beOverFlag;
    }

    /**
     * set category type
     * @param categoryType category type
     */
    public void setCategoryType(String categoryType) {
        this.mCategoryType = categoryType;
    }

    /**
     * set clip volume
     * @param clipVolumes clip volumes
     */
    public void setClipVolume(List<Volume> clipVolumes) {
        this.mClipVolumes = clipVolumes;
    }

    /**
     * set cut volume
     * @param cutVolumes cut volumes
     */
    public void setCutVolume(List<Volume> cutVolumes) {
        this.mCutVolumes = cutVolumes;
    }

    /**
     * set danmu mode
     * @param danmuMode danmu mode
     */
    public void setDanmuMode(int danmuMode) {
        this.mDanmuMode = danmuMode;
    }

    /**
     * set display description
     * @param displayDescription display description
     */
    public void setDisplayDescription(int displayDescription) {
        this.mDisplayDescription = displayDescription;
    }

    /**
     * set download package
     * @param downloadPackage download package
     */
    public void setDownloadPackage(DownloadPackage downloadPackage) {
        this.mDownloadPackage = downloadPackage;
    }

    /**
     * set like num
     * @param likeNum like num
     */
    public void setLikeNum(int likeNum) {
        this.mLikeNum = likeNum;
    }

    /**
     * set pay type
     * @param payType pay type
     */
    public void setPayType(Integer payType) {
        // Unboxed into an int field, so a null argument throws NullPointerException.
        this.mPayType = payType;
    }

    /**
     * set picture
     * @param picture picture
     */
    public void setPicture(PictureVolume picture) {
        this.mPicture = picture;
    }

    /**
     * set play num
     * @param playNum play num
     */
    public void setPlayNum(Integer playNum) {
        // Unboxed into an int field, so a null argument throws NullPointerException.
        this.mPlayNum = playNum;
    }

    /**
     * set play users
     * @param playUsers play users
     */
    public void setPlayUsers(int playUsers) {
        this.mPlayUsers = playUsers;
    }

    /**
     * set production country
     * @param productionCountry production country
     */
    public void setProductionCountry(String productionCountry) {
        this.mProductionCountry = productionCountry;
    }

    /**
     * set release date
     * @param releaseDate release date
     */
    public void setReleaseDate(String releaseDate) {
        this.mReleaseDate = releaseDate;
    }

    /**
     * set score
     * @param score score
     */
    public void setScore(String score) {
        this.mScore = score;
    }

    /**
     * set score type
     * @param scoreType score type
     */
    public void setScoreType(String scoreType) {
        this.mScoreType = scoreType;
    }

    /**
     * set short video flag
     * @param shortVideoFlag short video flag
     */
    public void setShortVideoFlag(String shortVideoFlag) {
        this.mShortVideoFlag = shortVideoFlag;
    }

    /**
     * set sp id
     * @param spId sp id
     */
    public void setSpId(Integer spId) {
        // Unboxed into an int field, so a null argument throws NullPointerException.
        this.mSpId = spId;
    }

    /**
     * set sp vod id
     * @param spVodId sp vod id
     */
    public void setSpVodId(List<SpVodId> spVodId) {
        this.mSpVodIds = spVodId;
    }

    /**
     * set station tag
     * @param stationTag station tag
     */
    public void setStationTag(String stationTag) {
        this.mStationTag = stationTag;
    }

    /**
     * set sum
     * @param sum sum
     */
    public void setSum(int sum) {
        this.mSum = sum;
    }

    /**
     * set summary
     * @param summary summary
     */
    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    /**
     * set template
     * @param template template
     */
    public void setTemplate(String template) {
        this.mTemplate = template;
    }

    /**
     * set theme
     * @param theme theme
     */
    public void setTheme(List<String> theme) {
        this.mThemes = theme;
    }

    /**
     * set trailer volume
     * @param trailerVolume trailer volume
     */
    public void setTrailerVolume(List<Volume> trailerVolume) {
        this.mTrailerVolumes = trailerVolume;
    }

    /**
     * set update frequency
     * @param updateFrequency update frequency
     */
    public void setUpdateFrequency(String updateFrequency) {
        this.mUpdateFrequency = updateFrequency;
    }

    /**
     * set vod des
     * @param vodDes vod des
     */
    public void setVodDes(String vodDes) {
        this.mVodDes = vodDes;
    }

    /**
     * set vod id
     * @param vodId vod id
     */
    public void setVodId(String vodId) {
        this.mVodId = vodId;
    }

    /***
     * set vod name
     * @param vodName vod name
     */
    public void setVodName(String vodName) {
        this.mVodName = vodName;
    }

    /**
     * set vod package
     * @param vodPackage vod package
     */
    public void setVodPackage(VodPackage vodPackage) {
        this.mVodPackage = vodPackage;
    }

    /**
     * set vod type
     * @param vodType vod type
     */
    public void setVodType(String vodType) {
        this.mVodType = vodType;
    }

    /**
     * set volume
     * @param volume volume
     */
    public void setVolume(List<Volume> volume) {
        this.mVolumes = volume;
    }

    /**
     * set volume offset max
     * @param volumeOffsetMax volume offset max
     */
    public void setVolumeOffsetMax(int volumeOffsetMax) {
        this.mVolumeOffsetMax = volumeOffsetMax;
    }
}
