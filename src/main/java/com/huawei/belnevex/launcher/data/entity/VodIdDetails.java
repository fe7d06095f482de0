/*
 * Holds the details of one content item as Gson reads them from keys such as id, name, picture,
 * url, score, playCount and episodeCount. It is Serializable, so the whole object, with its artist
 * list and live detail, can be written out and read back. Four fields carry no SerializedName: the
 * artists, the channel flag, the single-live flag and the live detail. Gson matches those only
 * under their own field names. Every accessor reads or writes its field directly, with no checks
 * or copies.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.v2.Artist;

import java.io.Serializable;
import java.util.List;

/**
 * VodIdDetails.
 *
 */
public class VodIdDetails implements Serializable {
    /**
     * Serialized objects read back only while this value matches. Artist and LiveDetail must also
     * be Serializable, or writing one of these objects fails.
     */
    public static final long serialVersionUID = -4861564822612605287L;

    @SerializedName("id")
    public String mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("description")
    public String mDescription;

    @SerializedName("picture")
    public String mPicture;

    @SerializedName("backgroundPicture")
    public String mBackgroundPicture;

    @SerializedName("period")
    public String mPeriod;

    @SerializedName("area")
    public String mArea;

    @SerializedName("published")
    public String mPublished;

    @SerializedName("img")
    public String mImg;

    @SerializedName("url")
    public String mUrl;

    /**
     * A float, so a fractional score such as 8.5 parses; the score stays 0 when the key is absent.
     */
    @SerializedName("score")
    public float mScore;

    @SerializedName("cast")
    public String mCast;

    /**
     * A missing playCount or episodeCount key leaves 0, which cannot be told apart from a real
     * zero.
     */
    @SerializedName("playCount")
    public int mPlayCount;

    @SerializedName("episodeCount")
    public int mEpisodeCount;

    /**
     * With no SerializedName, Gson looks for the key mArtists, so JSON that only has an artists
     * key leaves this null.
     */
    public List<Artist> mArtists;

    /**
     * Defaults to false, and like the next two fields Gson matches it only under its own field
     * name.
     */
    public boolean mIsChannel;

    public boolean mIsSingleLive = false;

    /**
     * Null unless it is set or appears under the key mLiveDetail; callers must check before use.
     */
    public LiveDetail mLiveDetail;

    public boolean isSingleLive() {
        return mIsSingleLive;
    }

    public void setSingleLive(boolean singleLive) {
        mIsSingleLive = singleLive;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getPicture() {
        return mPicture;
    }

    public void setPicture(String picture) {
        mPicture = picture;
    }

    public String getPeriod() {
        return mPeriod;
    }

    public void setPeriod(String period) {
        mPeriod = period;
    }

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        mArea = area;
    }

    public String getPublished() {
        return mPublished;
    }

    public void setPublished(String published) {
        mPublished = published;
    }

    public String getImg() {
        return mImg;
    }

    public void setImg(String img) {
        mImg = img;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Stored as given, with no check that it is non-empty or well formed.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public float getScore() {
        return mScore;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public String getCast() {
        return mCast;
    }

    public void setCast(String cast) {
        mCast = cast;
    }

    public String getBackgroundPicture() {
        return mBackgroundPicture;
    }

    public void setBackgroundPicture(String backgroundPicture) {
        mBackgroundPicture = backgroundPicture;
    }

    public int getPlayCount() {
        return mPlayCount;
    }

    public void setPlayCount(int playCount) {
        mPlayCount = playCount;
    }

    public int getEpisodeCount() {
        return mEpisodeCount;
    }

    public void setEpisodeCount(int episodeCount) {
        mEpisodeCount = episodeCount;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<Artist> getArtists() {
        return mArtists;
    }

    public void setArtists(List<Artist> artists) {
        mArtists = artists;
    }

    public boolean getIsChannel() {
        return mIsChannel;
    }

    public void setIsChannel(boolean isChannel) {
        mIsChannel = isChannel;
    }

    public LiveDetail getLiveDetail() {
        return mLiveDetail;
    }

    public void setLiveDetail(LiveDetail liveDetail) {
        mLiveDetail = liveDetail;
    }
}
