/*
 * Gson-mapped holder for one page of search results: a category number, paging counters, and
 * separate lists for video items, music items and count strings. Each field is public and also has
 * a plain getter and setter, so Gson can fill it by field while other code goes through the
 * accessors, and neither path checks any value.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {
    public static final long serialVersionUID = -5934648342558557890L;

    @Expose
    @SerializedName("category")
    public int mCategory;

    /**
     * Stored as an int rather than a boolean, so callers compare the number itself.
     */
    @Expose
    @SerializedName("hasNextPage")
    public int mHasNextPage;

    @Expose
    @SerializedName("totalNum") // Number of search results
    public int mTotalNum;

    @Expose
    @SerializedName("totalPage") // Page count of search results
    public int mTotalPage;

    /**
     * The three lists start as null, and the default constructor that Gson calls leaves them null
     * when their key is missing from the JSON, so callers must null-check before iterating.
     */
    @Expose
    @SerializedName("videoInfos")
    public List<VideoInfo> mVideoInfos = null;

    @Expose
    @SerializedName("counts")
    public List<String> mCounts = null;

    @Expose
    @SerializedName("musicInfos")
    public List<MusicInfo> mMusicInfos = null;

    public int getCategory() {
        return mCategory;
    }

    public List<String> getCounts() {
        return mCounts;
    }

    public int getHasNextPage() {
        return mHasNextPage;
    }

    public List<MusicInfo> getMusicInfos() {
        return mMusicInfos;
    }

    public int getTotalNum() {
        return mTotalNum;
    }

    public int getTotalPage() {
        return mTotalPage;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<VideoInfo> getVideoInfos() {
        return mVideoInfos;
    }

    public void setCategory(int category) {
        this.mCategory = category;
    }

    public void setCounts(List<String> counts) {
        this.mCounts = counts;
    }

    public void setHasNextPage(int hasNextPage) {
        this.mHasNextPage = hasNextPage;
    }

    public void setMusicInfos(List<MusicInfo> musicInfos) {
        this.mMusicInfos = musicInfos;
    }

    public void setTotalNum(int totalNum) {
        this.mTotalNum = totalNum;
    }

    public void setTotalPage(int totalPage) {
        this.mTotalPage = totalPage;
    }

    public void setVideoInfos(List<VideoInfo> videoInfos) {
        this.mVideoInfos = videoInfos;
    }

}
