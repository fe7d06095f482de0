/*
 * Models one recommended content entry for Gson, which maps each field to the JSON key in its
 * @SerializedName. The @Expose marks take effect only when Gson is built to exclude fields without
 * them. Because the class keeps its implicit no-argument constructor, Gson runs the field
 * initializers, so keys missing from the JSON leave "", 0 or fresh empty objects instead of null.
 */
package com.huawei.belnevex.launcher.data.remotesearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.VideoBrief;
import com.huawei.belnevex.launcher.data.entity.v2.Picture;

public class Content {
    @Expose
    @SerializedName("contentName")
    public String mContentName = "";

    @Expose
    @SerializedName("contentDes")
    public String mContentDes = "";

    @Expose
    @SerializedName("type")
    public int mType = 0;

    /**
     * Unlike BasicShowItem's float score, this stays a String, so the JSON text is kept without
     * parsing.
     */
    @Expose
    @SerializedName("score")
    public String mScore = "";

    /**
     * Starts as a new Picture, so getPicture is non-null unless a setter or the JSON itself
     * supplies null.
     */
    @Expose
    @SerializedName("picture")
    public Picture mPicture = new Picture();

    /**
     * Also starts as a new VideoBrief, so getVod is non-null unless a setter or the JSON supplies
     * null.
     */
    @Expose
    @SerializedName("vod")
    public VideoBrief mVod = new VideoBrief();

    public String getContentDes() {
        return mContentDes;
    }

    public String getContentName() {
        return mContentName;
    }

    public Picture getPicture() {
        return mPicture;
    }

    public String getScore() {
        return mScore;
    }

    public int getType() {
        return mType;
    }

    public VideoBrief getVod() {
        return mVod;
    }

    public void setContentDes(String contentDes) {
        mContentDes = contentDes;
    }

    public void setContentName(String contentName) {
        mContentName = contentName;
    }

    public void setPicture(Picture picture) {
        mPicture = picture;
    }

    public void setScore(String score) {
        mScore = score;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setVod(VideoBrief vod) {
        mVod = vod;
    }
}
