/*
 * Describes one item inside a column: a picture, a live channel that may be null, a type, name,
 * description, nested Column and score. Gson reads these from the JSON keys in @SerializedName,
 * and the accessors only read and write the fields. Because mColumn holds a full Column, which
 * lists Content again, items and columns nest recursively, and Java serialization walks the whole
 * nested graph.
 */
package com.huawei.belnevex.launcher.data.entity.column;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Content implements Serializable {
    /**
     * Fixed so that serialized items stay readable across compatible changes. A different value
     * makes earlier serialized items fail with InvalidClassException.
     */
    public static final long serialVersionUID = 2959701988547932826L;

    @SerializedName("picture")
    @Expose
    public Picture mPicture;

    @SerializedName("liveChannel")
    @Expose
    public LiveChannel mLiveChannel;

    @SerializedName("type")
    @Expose
    public String mType;

    @SerializedName("contentName")
    @Expose
    public String mContentName;

    @SerializedName("contentDes")
    @Expose
    public String mContentDes;

    @SerializedName("column")
    @Expose
    public Column mColumn;

    /**
     * Kept as the string the JSON gives. Nothing here parses it, so a caller that needs a number
     * must parse it and handle bad text itself.
     */
    @SerializedName("score")
    @Expose
    public String mScore;

    /**
     * 获取内容图片信息
     *
     * @return 内容关联图片
     */
    public Picture getPicture() {
        return mPicture;
    }

    /**
     * 获取直播频道内容信息
     *
     * @return live channel
     */
    public LiveChannel getLiveChannel() {
        return mLiveChannel;
    }

    /**
     * 获取内容类型
     *
     * @return 内容类型
     */
    public String getType() {
        return mType;
    }

    /**
     * 获取内容名称
     *
     * @return 内容名称
     */
    public String getContentName() {
        return mContentName;
    }

    /**
     * 获取内容描述
     *
     * @return 内容描述
     */
    public String getContentDes() {
        return mContentDes;
    }

    /**
     * 获得栏目详细信息
     *
     * @return 一个栏目实体
     */
    public Column getColumn() {
        return mColumn;
    }

    /**
     * 获得影片评分
     *
     * @return 影片评分
     */
    public String getScore() {
        return mScore;
    }

    public void setPicture(Picture picture) {
        this.mPicture = picture;
    }

    public void setLiveChannel(LiveChannel liveChannel) {
        this.mLiveChannel = liveChannel;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setContentName(String contentName) {
        this.mContentName = contentName;
    }

    public void setContentDes(String contentDes) {
        this.mContentDes = contentDes;
    }

    public void setColumn(Column column) {
        this.mColumn = column;
    }

    public void setScore(String score) {
        this.mScore = score;
    }

}
