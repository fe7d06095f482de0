/*
 * Gson-mapped detail of a live entry: channel id, name and description, the same competition,
 * schedule and status fields as LiveChannel, plus a play URL, a Picture and lists of VodInfo and
 * LiveScene items. Strings default to "", liveStatus to 0 and the three lists to empty, so an
 * instance from the no-arg constructor returns non-null values for them. mPicture alone has no
 * initializer and stays null unless the payload or setPicture supplies one. Getters return the
 * stored objects and setters store their arguments unchecked.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.v2.Artist;
import com.huawei.belnevex.launcher.data.entity.v2.LiveScene;
import com.huawei.belnevex.launcher.data.entity.v2.Picture;
import com.huawei.belnevex.launcher.data.entity.v2.VodInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveDetail implements Serializable {
    /**
     * Serialization version, equal to LiveChannel's; each class is checked on its own, and
     * changing this value stops earlier serialized instances from reading back.
     */
    public static final long serialVersionUID = 8316595684504149666L;

    @SerializedName("channelId")
    public String mChannelId = "";

    @SerializedName("channelDesc")
    public String mChannelDesc = "";

    @SerializedName("channelName")
    public String mChannelName = "";

    /**
     * Schedule times stay strings as received; nothing here parses or compares them.
     */
    @SerializedName("startTime")
    public String mStartTime = "";

    @SerializedName("endTime")
    public String mEndTime = "";

    /**
     * Filled from the singular JSON key artist. The 16 only sets capacity, so the list starts
     * empty.
     */
    @SerializedName("artist")
    public List<Artist> mArtists = new ArrayList<>(16);

    @SerializedName("competitionId")
    public String mCompetitionId = "";

    @SerializedName("competitionName")
    public String mCompetitionName = "";

    @SerializedName("competitionType")
    public String mCompetitionType = "";

    @SerializedName("liveStatus")
    public int mLiveStatus = 0;

    @SerializedName("competitionSeason")
    public String mCompetitionSeason = "";

    @SerializedName("competitionRound")
    public String mCompetitionRound = "";

    @SerializedName("competitionStage")
    public String mCompetitionStage = "";

    @SerializedName("groupName")
    public String mGroupName = "";

    @SerializedName("liveFlag")
    public String mLiveFlag = "";

    /**
     * The only object field without a default, so check getPicture for null before using it.
     */
    @SerializedName("picture")
    public Picture mPicture;

    @SerializedName("playUrl")
    public String mPlayUrl = "";

    /**
     * Filled from the vodList JSON array, and empty until the array is decoded or set.
     */
    @SerializedName("vodList")
    public List<VodInfo> mVodList = new ArrayList<>(16);

    /**
     * The JSON key liveSceneList fills this field, and its accessors drop the live prefix.
     */
    @SerializedName("liveSceneList")
    public List<LiveScene> mSceneList = new ArrayList<>(16);

    public List<Artist> getArtists() {
        return mArtists;
    }

    public String getChannelDesc() {
        return mChannelDesc;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public String getCompetitionId() {
        return mCompetitionId;
    }

    public String getCompetitionName() {
        return mCompetitionName;
    }

    public String getCompetitionRound() {
        return mCompetitionRound;
    }

    public String getCompetitionSeason() {
        return mCompetitionSeason;
    }

    public String getCompetitionStage() {
        return mCompetitionStage;
    }

    public String getCompetitionType() {
        return mCompetitionType;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getLiveFlag() {
        return mLiveFlag;
    }

    public int getLiveStatus() {
        return mLiveStatus;
    }

    public Picture getPicture() {
        return mPicture;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public List<LiveScene> getSceneList() {
        // Returns the stored list itself, so edits made through it change this detail object.
        return mSceneList;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public List<VodInfo> getVodList() {
        return mVodList;
    }

    public void setArtists(List<Artist> artists) {
        mArtists = artists;
    }

    public void setChannelDesc(String channelDesc) {
        mChannelDesc = channelDesc;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public void setCompetitionId(String competitionId) {
        mCompetitionId = competitionId;
    }

    public void setCompetitionName(String competitionName) {
        mCompetitionName = competitionName;
    }

    public void setCompetitionRound(String competitionRound) {
        mCompetitionRound = competitionRound;
    }

    public void setCompetitionSeason(String competitionSeason) {
        mCompetitionSeason = competitionSeason;
    }

    public void setCompetitionStage(String competitionStage) {
        mCompetitionStage = competitionStage;
    }

    public void setCompetitionType(String competitionType) {
        mCompetitionType = competitionType;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public void setLiveFlag(String liveFlag) {
        mLiveFlag = liveFlag;
    }

    public void setLiveStatus(int liveStatus) {
        mLiveStatus = liveStatus;
    }

    public void setPicture(Picture picture) {
        mPicture = picture;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public void setSceneList(List<LiveScene> sceneList) {
        // Any list, null included, replaces the default as given, so after setSceneList(null)
        // getSceneList returns null.
        mSceneList = sceneList;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public void setVodList(List<VodInfo> vodList) {
        mVodList = vodList;
    }
}
