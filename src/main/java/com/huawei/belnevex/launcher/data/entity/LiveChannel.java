/*
 * Gson-mapped record of a live entry's start and end times, competition fields, artists, status
 * and pay codes, and play and ad parameters; DisplayItem holds one under liveChannel. Every String
 * field starts as "", every int as 0 and the artist list as empty, so an instance from the no-arg
 * constructor, including one Gson fills from a payload with missing keys, returns non-null strings
 * and a non-null list. Getters return the stored objects themselves, and setters store whatever
 * they receive, null included, with no validation.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.v2.Artist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveChannel implements Serializable {
    /**
     * Java serialization checks this against the value in the stream, so changing it makes earlier
     * serialized instances fail to read back with InvalidClassException.
     */
    public static final long serialVersionUID = 8316595684504149666L;

    /**
     * Start and end times stay raw strings as received; no format is parsed or checked, and
     * nothing compares the two.
     */
    @SerializedName("startTime")
    public String mStartTime = "";

    @SerializedName("endTime")
    public String mEndTime = "";

    /**
     * Filled from the singular JSON key artist. The 16 is only the initial capacity, so the list
     * starts empty.
     */
    @SerializedName("artist")
    public List<Artist> mArtists = new ArrayList<>(16);

    @SerializedName("competitionId")
    public String mCompetitionId = "";

    @SerializedName("competitionName")
    public String mCompetitionName = "";

    @SerializedName("competitionType")
    public String mCompetitionType = "";

    /**
     * Status, appointment and pay codes are plain ints read from JSON numbers. Each is 0 when
     * absent, and no allowed range is checked here.
     */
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

    @SerializedName("appointStatus")
    public int mAppointStatus = 0;

    @SerializedName("payType")
    public int mPayType = 0;

    @SerializedName("partnerId")
    public String mPartnerId = "";

    @SerializedName("channelType")
    public String mChannelType = "";

    /**
     * Kept exactly as received; nothing here parses it.
     */
    @SerializedName("playParam")
    public String mPlayParam = "";

    @SerializedName("verticalLivePreAd")
    public String mVerticalLivePreAd = "";

    @SerializedName("verticalLivePostAd")
    public String mVerticalLivePostAd = "";

    public int getAppointStatus() {
        return mAppointStatus;
    }

    public List<Artist> getArtists() {
        // Returns the stored list itself, so adding to it changes this entry.
        return mArtists;
    }

    public String getChannelType() {
        return mChannelType;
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

    public String getPartnerId() {
        return mPartnerId;
    }

    public int getPayType() {
        return mPayType;
    }

    public String getPlayParam() {
        return mPlayParam;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getVerticalLivePostAd() {
        return mVerticalLivePostAd;
    }

    public String getVerticalLivePreAd() {
        return mVerticalLivePreAd;
    }

    public void setAppointStatus(int appointStatus) {
        mAppointStatus = appointStatus;
    }

    public void setArtists(List<Artist> artists) {
        // Replaces the list reference, so passing null makes getArtists return null instead of the
        // empty default.
        mArtists = artists;
    }

    public void setChannelType(String channelType) {
        mChannelType = channelType;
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

    public void setPartnerId(String partnerId) {
        mPartnerId = partnerId;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }

    public void setPlayParam(String playParam) {
        mPlayParam = playParam;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public void setVerticalLivePostAd(String verticalLivePostAd) {
        mVerticalLivePostAd = verticalLivePostAd;
    }

    public void setVerticalLivePreAd(String verticalLivePreAd) {
        mVerticalLivePreAd = verticalLivePreAd;
    }
}
