/*
 * Serializable description of one video as mapped by Gson: name, id, score, release date,
 * production country, themes, description, picture, play count, playback ratio, sum, SP ids,
 * category, VIP volume and recommendation text. Every instance field carries Expose, so it is also
 * read and written by a Gson built to drop unexposed fields. The name, score, date, country and
 * description getters and the theme getter turn null into an empty value, so callers of those
 * getters never see null. toString, by contrast, prints the raw fields.
 */
package com.huawei.belnevex.launcher.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.v2.Picture;
import com.huawei.belnevex.launcher.data.entity.v2.SpVodId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoBrief implements Serializable {
    /**
     * Static, so Gson never reads or writes it; kept fixed so instances serialized earlier still
     * deserialize.
     */
    public static final long serialVersionUID = -7973522847123773520L;

    @Expose
    @SerializedName("vipVolume")
    public String mVipVolume;

    @Expose
    @SerializedName("playNum")
    public int mPlayNum;

    @Expose
    @SerializedName("categoryType")
    public String mCategoryType;

    @Expose
    @SerializedName("vodRecomm")
    public String mVodRecomm;

    /**
     * Primitive float, so it stays 0.0 when the JSON omits playBackRatio.
     */
    @Expose
    @SerializedName("playBackRatio")
    public float mPlayBackRatio;

    @Expose
    @SerializedName("vodDes")
    public String mVodDes;

    /**
     * Constructor.
     */
    public VideoBrief() {
        // The explicit null matches the field default; getVodName still returns an empty string
        // for an instance built this way.
        mVodName = null;
    }

    /**
     * Constructor.
     */
    public VideoBrief(String vodName) {
        // Stores the name as given; a null name later reads back from getVodName as an empty
        // string.
        mVodName = vodName;
    }

    /**
     * Left null when the JSON lacks theme; only getTheme replaces that with an empty list.
     */
    @Expose
    @SerializedName("theme")
    public List<String> mTheme;

    @Expose
    @SerializedName("vodName")
    public String mVodName;

    @Expose
    @SerializedName("score")
    public String mScore;

    @Expose
    @SerializedName("releaseDate")
    public String mReleaseDate;

    @Expose
    @SerializedName("productionCountry")
    public String mProductionCountry;

    @Expose
    @SerializedName("spVodId")
    public List<SpVodId> mSpVodIds;

    /**
     * Primitive, so a missing sum key leaves 0 rather than null.
     */
    @Expose
    @SerializedName("sum")
    public int mSum;

    @Expose
    @SerializedName("vodId")
    public String mVodId;

    @Expose
    @SerializedName("picture")
    public Picture mPicture;

    public String getCategoryType() {
        return mCategoryType;
    }

    public Picture getPicture() {
        return mPicture;
    }

    public float getPlayBackRatio() {
        return mPlayBackRatio;
    }

    public int getPlayNum() {
        return mPlayNum;
    }

    /**
     * Gets the product place.
     *
     * @return Product place
     */
    public String getProductionCountry() {
        // Null maps to an empty string only in the returned value; the field itself stays null, so
        // toString still shows null.
        return mProductionCountry == null ? "" : mProductionCountry;
    }

    /**
     * Gets the publication date.
     *
     * @return Release date
     */
    public String getReleaseDate() {
        return mReleaseDate == null ? "" : mReleaseDate;
    }

    /**
     * Gets the score.
     *
     * @return vodScore
     */
    public String getScore() {
        return mScore == null ? "" : mScore;
    }

    public List<SpVodId> getSpVodIds() {
        return mSpVodIds;
    }

    public int getSum() {
        return mSum;
    }

    /**
     * Gets the theme list.
     *
     * @return List type theme
     */
    public List<String> getTheme() {
        // On null this returns a new empty list without storing it, so items added to that list
        // are lost; call setTheme first to keep them.
        return mTheme == null ? new ArrayList<>() : mTheme;
    }

    /**
     * Unlike the name, score, date, country and description getters, this returns null when unset;
     * getVodRecomm, getCategoryType and getVodId behave the same way.
     */
    public String getVipVolume() {
        return mVipVolume;
    }

    public String getVodDes() {
        return mVodDes == null ? "" : mVodDes;
    }

    public String getVodId() {
        return mVodId;
    }

    /**
     * Gets the name.
     *
     * @return vodName
     */
    public String getVodName() {
        return mVodName == null ? "" : mVodName;
    }

    public String getVodRecomm() {
        return mVodRecomm;
    }

    public void setCategoryType(String categoryType) {
        mCategoryType = categoryType;
    }

    public void setPicture(Picture picture) {
        mPicture = picture;
    }

    public void setPlayBackRatio(float playBackRatio) {
        mPlayBackRatio = playBackRatio;
    }

    public void setPlayNum(int playNum) {
        mPlayNum = playNum;
    }

    /**
     * Sets the product place.
     *
     * @param productionCountry Product place
     */
    public void setProductionCountry(String productionCountry) {
        mProductionCountry = productionCountry;
    }

    /**
     * Sets the publication date.
     *
     * @param releaseDate Release date
     */
    public void setReleaseDate(String releaseDate) {
        mReleaseDate = releaseDate;
    }

    /**
     * Sets the score.
     *
     * @param score Score
     */
    public void setScore(String score) {
        mScore = score;
    }

    public void setSpVodIds(List<SpVodId> spVodIds) {
        mSpVodIds = spVodIds;
    }

    public void setSum(int sum) {
        mSum = sum;
    }

    /**
     * Sets the theme list.
     *
     * @param theme Theme
     */
    public void setTheme(List<String> theme) {
        // Null is accepted and makes getTheme hand out fresh empty lists again.
        mTheme = theme;
    }

    public void setVipVolume(String vipVolume) {
        mVipVolume = vipVolume;
    }

    public void setVodDes(String vodDes) {
        mVodDes = vodDes;
    }

    public void setVodId(String vodId) {
        mVodId = vodId;
    }

    /**
     * Sets the name.
     *
     * @param vodName Name
     */
    public void setVodName(String vodName) {
        mVodName = vodName;
    }

    public void setVodRecomm(String vodRecomm) {
        mVodRecomm = vodRecomm;
    }

    @Override
    public String toString() {
        // Prints fields directly, so nulls appear as null; sum is quoted like a string even though
        // it is an int, and vodId, spVodIds and picture are left out.
        StringBuilder buf = new StringBuilder("VideoBrief{");
        buf.append("playBackRatio=").append(mPlayBackRatio);
        buf.append(", vodName='").append(mVodName).append('\'');
        buf.append(", sum='").append(mSum).append('\'');
        buf.append(", score='").append(mScore).append('\'');
        buf.append(", playNum=").append(mPlayNum);
        buf.append(", categoryType='").append(mCategoryType).append('\'');
        buf.append(", theme='").append(mTheme).append('\'');
        buf.append(", productionCountry='").append(mProductionCountry).append('\'');
        buf.append(", releaseDate='").append(mReleaseDate).append('\'');
        buf.append(", vodDes='").append(mVodDes).append('\'');
        buf.append(", vipVolume='").append(mVipVolume).append('\'');
        buf.append(", vodRecomm='").append(mVodRecomm).append('\'');
        buf.append('}');
        return buf.toString();
    }
}
