/*
 * Describes a live channel as Gson reads it from JSON: identifiers, name and description, picture,
 * live status, themes, rating, audio and subtitle languages, a validity window, pricing and
 * settlement data, competition details, its media files and related columns. Getters for the three
 * lists (theme, mediaInfos and columnList) replace null with an empty list. Every other getter
 * returns its field as stored, and every setter stores its argument without checks. Int fields
 * read 0 when their key is absent, and string fields read null. Through mColumnList, Column and
 * Content, a channel can reach other channels, so the structure nests to any depth.
 */
package com.huawei.belnevex.launcher.data.entity.column;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class LiveChannel implements Serializable {
    /**
     * Fixed so that serialized channels stay readable across compatible changes. A different value
     * makes earlier serialized channels fail with InvalidClassException.
     */
    public static final long serialVersionUID = 5239951369317983373L;

    /**
     * A column id kept as its own string, separate from the Column objects in mColumnList. Nothing
     * in this class relates the two.
     */
    @SerializedName("columnId")
    @Expose
    public String mColumnId;

    @SerializedName("channelId")
    @Expose
    public String mChannelId;

    @SerializedName("channelName")
    @Expose
    public String mChannelName;

    @SerializedName("channelDesc")
    @Expose
    public String mChannelDesc;

    @SerializedName("channelType")
    @Expose
    public String mChannelType;

    @SerializedName("partnerId")
    @Expose
    public String mPartnerId;

    @SerializedName("picture")
    @Expose
    public Picture mPicture;

    /**
     * An int status whose codes are not interpreted in this class. An absent liveStatus key reads
     * as 0, the same as an explicit 0.
     */
    @SerializedName("liveStatus")
    @Expose
    public int mLiveStatus;

    /**
     * Null until Gson or setTheme fills it; getTheme hides the null.
     */
    @SerializedName("theme")
    @Expose
    public List<String> mTheme = null;

    /**
     * The rating id string and the rating age int are stored separately, and nothing here keeps
     * them consistent.
     */
    @SerializedName("ratingId")
    @Expose
    public String mRatingId;

    @SerializedName("ratingAge")
    @Expose
    public int mRatingAge;

    @SerializedName("audioLanguage")
    @Expose
    public String mAudioLanguage;

    @SerializedName("subtitleLanguage")
    @Expose
    public String mSubtitleLanguage;

    /**
     * Start and end of the validity window, kept as the JSON strings. Nothing here parses or
     * compares them, so callers do both in whatever format the server sends.
     */
    @SerializedName("startTime")
    @Expose
    public String mStartTime;

    @SerializedName("endTime")
    @Expose
    public String mEndTime;

    @SerializedName("updateFrequency")
    @Expose
    public String mUpdateFrequency;

    /**
     * payType and settlementType are int codes not decoded in this class. A value of 0 stands both
     * for an absent key and for an explicit 0.
     */
    @SerializedName("payType")
    @Expose
    public int mPayType;

    @SerializedName("extCode")
    @Expose
    public String mExtCode;

    /**
     * Held as an int, so the JSON must carry a number here. A JSON boolean makes Gson fail the
     * whole parse with JsonSyntaxException.
     */
    @SerializedName("isRecommend")
    @Expose
    public int mIsRecommend;

    /**
     * Each element describes one media file of the channel. The list is null until filled and is
     * read through getMediaInfos.
     */
    @SerializedName("mediaInfos")
    @Expose
    public List<MediaInfo> mMediaInfos = null;

    /**
     * Each Column holds Content, which may hold another LiveChannel, so this list can nest
     * channels inside channels.
     */
    @SerializedName("columnList")
    @Expose
    public List<Column> mColumnList = null;

    @SerializedName("playUrl")
    @Expose
    public String mPlayUrl;

    @SerializedName("groupName")
    @Expose
    public String mGroupName;

    @SerializedName("reminderTime")
    @Expose
    public int mReminderTime;

    @SerializedName("settlementType")
    @Expose
    public int mSettlementType;

    @SerializedName("settlementExtra")
    @Expose
    public String mSettlementExtra;

    /**
     * The six competition fields are plain strings copied from JSON. None of them are parsed or
     * checked against each other here.
     */
    @SerializedName("competitionName")
    @Expose
    public String mCompetitionName;

    @SerializedName("competitionId")
    @Expose
    public String mCompetitionId;

    @SerializedName("competitionType")
    @Expose
    public String mCompetitionType;

    @SerializedName("competitionSeason")
    @Expose
    public String mCompetitionSeason;

    @SerializedName("competitionStage")
    @Expose
    public String mCompetitionStage;

    @SerializedName("competitionRound")
    @Expose
    public String mCompetitionRound;

    public String getColumnId() {
        return mColumnId;
    }

    public void setColumnId(String columnId) {
        mColumnId = columnId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    public String getChannelDesc() {
        return mChannelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        this.mChannelDesc = channelDesc;
    }

    public String getChannelType() {
        return mChannelType;
    }

    public void setChannelType(String channelType) {
        this.mChannelType = channelType;
    }

    public String getPartnerId() {
        return mPartnerId;
    }

    public void setPartnerId(String partnerId) {
        this.mPartnerId = partnerId;
    }

    public Picture getPicture() {
        return mPicture;
    }

    public void setPicture(Picture picture) {
        this.mPicture = picture;
    }

    public int getLiveStatus() {
        return mLiveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.mLiveStatus = liveStatus;
    }

    /**
     * 频道的主题列表
     *
     * @return The theme 不会为null
     */
    public List<String> getTheme() {
        // Returns the stored list itself, so changes made through it change this channel. With no
        // theme key, getTheme().size() is 0 and getTheme().add("news") throws
        // UnsupportedOperationException, because the fallback is the shared immutable empty list.
        // After setTheme(new ArrayList<>()), the same add succeeds and is kept.
        return mTheme == null ? Collections.emptyList() : mTheme;
    }

    /**
     * Accepts null; getTheme then returns the empty list again.
     */
    public void setTheme(List<String> theme) {
        this.mTheme = theme;
    }

    /**
     * 频道评级ID
     *
     * @return The ratingId
     */
    public String getRatingId() {
        return mRatingId;
    }

    public void setRatingId(String ratingId) {
        this.mRatingId = ratingId;
    }

    /**
     * 频道的评级
     *
     * @return The ratingAge
     */
    public int getRatingAge() {
        return mRatingAge;
    }

    public void setRatingAge(int ratingAge) {
        this.mRatingAge = ratingAge;
    }

    /**
     * 频道音轨语言
     *
     * @return The audioLanguage
     */
    public String getAudioLanguage() {
        return mAudioLanguage;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.mAudioLanguage = audioLanguage;
    }

    /**
     * 频道字幕语言
     *
     * @return The subtitleLanguage
     */
    public String getSubtitleLanguage() {
        return mSubtitleLanguage;
    }

    public void setSubtitleLanguage(String subtitleLanguage) {
        this.mSubtitleLanguage = subtitleLanguage;
    }

    /**
     * 频道存在有效期开始时间
     *
     * @return The startTime
     */
    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    /**
     * 频道存在有效期结束时间
     *
     * @return The endTime
     */
    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public String getUpdateFrequency() {
        return mUpdateFrequency;
    }

    public void setUpdateFrequency(String updateFrequency) {
        this.mUpdateFrequency = updateFrequency;
    }

    /**
     * 计费类型
     *
     * @return The payType
     */
    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        this.mPayType = payType;
    }

    /**
     * 扩展字段
     *
     * @return The extCode
     */
    public String getExtCode() {
        return mExtCode;
    }

    public void setExtCode(String extCode) {
        this.mExtCode = extCode;
    }

    /**
     * 是否推荐
     *
     * @return The isRecommend
     */
    public int getIsRecommend() {
        return mIsRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.mIsRecommend = isRecommend;
    }

    /**
     * 媒资信息
     *
     * @return The mediaInfos 不会为null
     */
    public List<MediaInfo> getMediaInfos() {
        // Same null-to-empty rule as getTheme. Callers can loop over the result without a null
        // check, but must not add to it when the field was null.
        return mMediaInfos == null ? Collections.emptyList() : mMediaInfos;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show
     * through getMediaInfos.
     */
    public void setMediaInfos(List<MediaInfo> mediaInfos) {
        this.mMediaInfos = mediaInfos;
    }

    /**
     * 栏目列表
     *
     * @return The columnList 不会为null
     */
    public List<Column> getColumnList() {
        // Same rule again: a null field gives an immutable empty list; otherwise it returns the
        // live list this channel holds.
        return mColumnList == null ? Collections.emptyList() : mColumnList;
    }

    /**
     * Stores the given list by reference. Null is allowed and reads back as an empty list.
     */
    public void setColumnList(List<Column> columnList) {
        this.mColumnList = columnList;
    }

    /**
     * 播放地址
     *
     * @return The playUrl
     */
    public String getPlayUrl() {
        // Returned as stored, so it is null when the JSON had no playUrl key, and callers must
        // check it before use.
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.mPlayUrl = playUrl;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        this.mGroupName = groupName;
    }

    /**
     * 预约消息提醒的提前时间
     *
     * @return The reminderTime
     */
    public int getReminderTime() {
        return mReminderTime;
    }

    public void setReminderTime(int reminderTime) {
        this.mReminderTime = reminderTime;
    }

    /**
     * 分帐类型
     *
     * @return The settlementType
     */
    public int getSettlementType() {
        return mSettlementType;
    }

    public void setSettlementType(int settlementType) {
        this.mSettlementType = settlementType;
    }

    /**
     * 分帐扩展信息
     *
     * @return The settlementExtra
     */
    public String getSettlementExtra() {
        return mSettlementExtra;
    }

    public void setSettlementExtra(String settlementExtra) {
        this.mSettlementExtra = settlementExtra;
    }

    /**
     * 赛事名称
     *
     * @return The competitionName
     */
    public String getCompetitionName() {
        return mCompetitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.mCompetitionName = competitionName;
    }

    /**
     * 赛事ID
     *
     * @return The competitionId
     */
    public String getCompetitionId() {
        return mCompetitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.mCompetitionId = competitionId;
    }

    /**
     * 赛事类型
     *
     * @return The competitionType
     */
    public String getCompetitionType() {
        return mCompetitionType;
    }

    public void setCompetitionType(String competitionType) {
        this.mCompetitionType = competitionType;
    }

    /**
     * 赛事所属赛季
     *
     * @return The competitionSeason
     */
    public String getCompetitionSeason() {
        return mCompetitionSeason;
    }

    public void setCompetitionSeason(String competitionSeason) {
        this.mCompetitionSeason = competitionSeason;
    }

    /**
     * 赛事所处阶段
     *
     * @return The competitionStage
     */
    public String getCompetitionStage() {
        return mCompetitionStage;
    }

    public void setCompetitionStage(String competitionStage) {
        this.mCompetitionStage = competitionStage;
    }

    /**
     * 赛事所属轮次
     *
     * @return The competitionRound
     */
    public String getCompetitionRound() {
        return mCompetitionRound;
    }

    public void setCompetitionRound(String competitionRound) {
        this.mCompetitionRound = competitionRound;
    }

}
