/*
 * Represents one video record in user-centre lists, with paging totals carried on each item. Most
 * fields are public and have getters and setters. equals and hashCode both use only id, vodId,
 * vodProgress and spId, so two entries with the same ids but different progress are different,
 * while changes to the name, poster or URL are ignored. The class is Serializable, and
 * ReplyData.result gathers these beans.
 */
package com.huawei.belnevex.launcher.data.usercenter;

import java.io.Serializable;
import java.util.Objects;

/**
 * 点击、收藏、观看历史记录Bean
 *
 */
public class VideoItemBean implements Serializable
{
    /**
     * A fixed version id for Java serialization; changing it breaks reading of beans serialized
     * earlier.
     */
    public static final long serialVersionUID = -7973522847123773984L;

    /**
     * 点播id
     */
    public String id;
    /**
     * 视频名称
     */
    public String vodName;
    /**
     * 视频类型
     */
    public String vodType;
    /**
     * 类型
     */
    public int type;
    /**
     * 类目类型
     */
    public String categoryType;
    /**
     * 进度
     */
    public String vodProgress;
    /**
     * 更新时间
     */
    public String playTime;

    /**
     * PosterUrl
     */
    public String posterUrl;

    /**
     * spId
     */
    public String spId;

    /**
     * 视频id
     */
    public String vodId;
    /**
     * 当前集
     */
    public String currNum;
    /**
     * 视频信息
     */
    public String vodInfo;
    /**
     * 描述
     */
    public String desc;
    /**
     * 视频分钟数
     */
    public String vodDuration;
    /**
     * 共几集
     */
    public int totalNum;
    /**
     * 播放视频URL
     */
    public String playUrl;

    /**
     * 跳转UI层标志
     */
    public int beOverFlag = 0;

    /**
     * 是否剧集 0否  1是
     */
    public int isDown;

    /**
     * 播放数量
     */
    public long playNum;

    /**
     * 评分
     */
    public String score;

    /**
     * 当前多少集 0主集
     */
    public int seriesNum;

    /**
     * 生效时间
     */
    public String effectiveTime;

    /**
     * 结束时间
     */
    public String endTime;

    /**
     * 一共有几页
     */
    public int pageSize;
    /**
     * 当前第几页
     */
    public int offSet;

    /**
     * 总条数
     */
    public int sum;

    /**
     * 跳转UI层标志
     */
    public int getBeOverFlag() {
        return beOverFlag;
    }

    /**
     * 总条数
     */
    public int getSum()
    {
        return sum;
    }
    /**
     * spId is one of the four fields that equals and hashCode use.
     */
    public String getSpId()
    {
        return spId;
    }

    /**
     * 跳转UI层标志
     */
    public void setBeOverFlag(int beOverFlag) {
        this.beOverFlag = beOverFlag;
    }

    /**
     * 总条数
     */
    public void setSum(int sum)
    {
        this.sum = sum;
    }

    /**
     * getCategoryType
     */
    public String getCategoryType()
    {
        return categoryType;
    }

    /**
     * setCategoryType
     */
    public void setCategoryType(String categoryType)
    {
        this.categoryType = categoryType;
    }

    /**
     * Writes to spId. Because spId takes part in equals and hashCode, change it only while the
     * bean is not a key in a hash-based set or map.
     */
    public void setSpId(String spID)
    {
        this.spId  = spID;
    }
    /**
     * 点播id
     */
    public String getId() {
        return id;
    }

    /**
     * 点播id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 视频名称
     */
    public String getVodName() {
        return vodName;
    }

    /**
     * 视频类型
     */
    public String getVodType() {
        return vodType;
    }

    /**
     * 类型
     */
    public int getType() {
        return type;
    }

    /**
     * 类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 进度
     */
    public String getVodProgress() {
        return vodProgress;
    }

    /**
     * 更新时间
     */
    public String getPlayTime() {
        return playTime;
    }

    /**
     * getPosterUrl
     */
    public String getPosterUrl() {
        return posterUrl;
    }

    /**
     * setPosterUrl
     */
    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    /**
     * 视频id
     */
    public String getVodId() {
        return vodId;
    }

    /**
     * 当前集
     */
    public String getCurrNum() {
        return currNum;
    }

    /**
     * 视频信息
     */
    public String getVodInfo() {
        return vodInfo;
    }

    /**
     * 视频信息
     */
    public void setVodInfo(String vodInfo) {
        this.vodInfo = vodInfo;
    }

    /**
     * 描述
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 视频分钟数
     */
    public String getVodDuration() {
        return vodDuration;
    }

    /**
     * 视频分钟数
     */
    public void setVodDuration(String vodDuration) {
        this.vodDuration = vodDuration;
    }

    /**
     * 共几集
     */
    public int getTotalNum() {
        return totalNum;
    }

    /**
     * 视频URL地址
     */
    public String getPlayUrl()
    {
        return playUrl;
    }

    /**
     * 比较的时候使用id、vodId、vodProgress和spId
     */
    @Override
    public int hashCode() {
        // Objects.hash accepts nulls, so a bean with all four fields null still hashes without
        // error. Using the same four fields as equals keeps equal beans on equal hashes. The
        // fields are mutable, so a bean whose id, vodId, vodProgress or spId changes after it was
        // put in a HashSet can no longer be found there.
        return Objects.hash(id, vodId, vodProgress, spId);
    }

    public long getPlayNum() {
        return playNum;
    }

    public int getIsDown() {
        return isDown;
    }

    public void setIsDown(int isDown) {
        this.isDown = isDown;
    }

    public String getScore() {
        return score;
    }

    public int getSeriesNum() {
        return seriesNum;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * pageSize, offSet and sum are stored on each item as plain ints; nothing here checks their
     * ranges or keeps them consistent.
     */
    public int getPageSize() {
        return pageSize;
    }

    public int getOffSet() {
        return offSet;
    }

    public void setPlayNum(long playNum) {
        this.playNum = playNum;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSeriesNum(int seriesNum) {
        this.seriesNum = seriesNum;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 一共几页
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 当前第几页
     */
    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        // Compares exact classes, so an instance of a subclass is never equal to a plain
        // VideoItemBean, which keeps equals symmetric.
        if(obj == null || VideoItemBean.class != obj.getClass()){
            return false;
        }

        VideoItemBean humanEntity = null;
        if (obj instanceof VideoItemBean) {
            humanEntity = (VideoItemBean) obj;
        }
        if (humanEntity == null) {
            return false;
        }
        // Objects.equals treats two nulls as equal, so beans with all four fields null match. For
        // example, two beans with id "a", vodId "v" and spId "s" but vodProgress "30" and "45" are
        // unequal; with the same progress they match even if vodName differs.
        return Objects.equals(id, humanEntity.id)
                && Objects.equals(vodId, humanEntity.vodId)
                && Objects.equals(vodProgress, humanEntity.vodProgress)
                && Objects.equals(spId, humanEntity.spId);


    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setVodType(String vodType) {
        this.vodType = vodType;
    }

    /**
     * Despite the parameter name, this writes vodId; the separate id field is set only by setId.
     */
    public void setVodId(String id) {
        this.vodId = id;
    }

    /**
     * vodProgress is part of equality, so updating the progress makes this bean unequal to a copy
     * taken before the update.
     */
    public void setVodProgress(String vodProgress) {
        this.vodProgress = vodProgress;
    }

    /**
     * Stores the display name in vodName, which does not affect equals or hashCode.
     */
    public void setVodName(String displayName) {
        this.vodName = displayName;
    }

    /**
     * currNum is a String, unlike seriesNum and totalNum, which are ints.
     */
    public void setCurrNum(String videoSeq) {
        this.currNum = videoSeq;
    }
}
