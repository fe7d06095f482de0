/*
 * Holds one video-on-demand entry that fastjson reads from and writes to JSON. Each property is
 * bound to a fixed key through @JSONField, placed on the public field, its getter and its setter
 * alike. Every accessor only reads or assigns its field, with no checks or defaults, so unset
 * references stay null and unset ints stay 0. toString turns the whole object back into JSON
 * through the same annotated properties.
 */
package com.huawei.belnevex.launcher.data.entity.v1;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.Serializable;
import java.util.List;

/**
 * Vod info.
 */
public class Vod implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -1557852323393912809L;

    /**
     * The content types.
     */
    @JSONField(name = "contentType")
    public List<ContentType> mContentType;

    /**
     * The display template.
     */
    @JSONField(name = "displayTemplate")
    public String mDisplayTemplate;

    /**
     * Is douban score.
     */
    @JSONField(name = "isDoubanScore")
    public int mIsDoubanScore;

    /**
     * The Vod Id.
     */
    @JSONField(name = "id")
    public String mId;

    /**
     * The introduce of the Vod.
     */
    @JSONField(name = "introduce")
    public String mIntroduce;

    /**
     * The Vod name.
     */
    @JSONField(name = "name")
    public String mName;

    /**
     * The period.
     */
    @JSONField(name = "period")
    public int mPeriod;

    /**
     * The Vod picture info.
     */
    @JSONField(name = "picture", serialzeFeatures = {SerializerFeature.DisableCircularReferenceDetect})
    public Picture mPicture;

    /**
     * The rating id.
     */
    @JSONField(name = "ratingId")
    public int mRatingId;

    /**
     * The score of the Vod.
     */
    @JSONField(name = "score")
    public String mScore;

    /**
     * The show last name of the Vod.
     */
    @JSONField(name = "showLastName")
    public String mShowLastName;

    /**
     * The current num for the sitcom.
     */
    @JSONField(name = "sitcomCurrNum")
    public int mSitcomCurrNum;

    /**
     * The total num for the sitcom.
     */
    @JSONField(name = "sitcomNum")
    public int mSitcomNum;

    /**
     * The type of the Vod.
     */
    @JSONField(name = "type")
    public int mType;

    /**
     * The getters carry the same keys as the fields, so fastjson emits those keys when it
     * serializes through public getters.
     */
    @JSONField(name = "contentType")
    public List<ContentType> getContentType() {
        return mContentType;
    }

    @JSONField(name = "displayTemplate")
    public String getDisplayTemplate() {
        return mDisplayTemplate;
    }

    /**
     * These accessor names drop the "is" prefix, so fastjson alone would derive the property name
     * doubanScore from them; the annotation keeps both reading and writing on the key
     * isDoubanScore.
     */
    @JSONField(name = "isDoubanScore")
    public int getDoubanScore() {
        return mIsDoubanScore;
    }

    @JSONField(name = "id")
    public String getId() {
        return mId;
    }

    @JSONField(name = "introduce")
    public String getIntroduce() {
        return mIntroduce;
    }

    @JSONField(name = "name")
    public String getName() {
        return mName;
    }

    @JSONField(name = "period")
    public int getPeriod() {
        return mPeriod;
    }

    /**
     * DisableCircularReferenceDetect makes fastjson write the picture out in full every time it is
     * reached, instead of a "$ref" pointer when the same instance was already written earlier in
     * the output, for example when two Vod objects in one list share one picture.
     */
    @JSONField(name = "picture", serialzeFeatures = {SerializerFeature.DisableCircularReferenceDetect})
    public Picture getPicture() {
        return mPicture;
    }

    @JSONField(name = "ratingId")
    public int getRatingId() {
        return mRatingId;
    }

    @JSONField(name = "score")
    public String getScore() {
        return mScore;
    }

    @JSONField(name = "showLastName")
    public String getShowLastName() {
        return mShowLastName;
    }

    @JSONField(name = "sitcomCurrNum")
    public int getSitcomCurrNum() {
        return mSitcomCurrNum;
    }

    @JSONField(name = "sitcomNum")
    public int getSitcomNum() {
        return mSitcomNum;
    }

    @JSONField(name = "type")
    public int getType() {
        return mType;
    }

    /**
     * Setters store the given reference as is, so a list passed to setContentType stays shared
     * with the caller and later changes to it show up here.
     */
    @JSONField(name = "contentType")
    public void setContentType(List<ContentType> contentType) {
        this.mContentType = contentType;
    }

    @JSONField(name = "displayTemplate")
    public void setDisplayTemplate(String displayTemplate) {
        this.mDisplayTemplate = displayTemplate;
    }

    @JSONField(name = "isDoubanScore")
    public void setDoubanScore(int isDoubanScore) {
        this.mIsDoubanScore = isDoubanScore;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        this.mId = id;
    }

    @JSONField(name = "introduce")
    public void setIntroduce(String introduce) {
        this.mIntroduce = introduce;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.mName = name;
    }

    @JSONField(name = "period")
    public void setPeriod(int period) {
        this.mPeriod = period;
    }

    @JSONField(name = "picture", serialzeFeatures = {SerializerFeature.DisableCircularReferenceDetect})
    public void setPicture(Picture picture) {
        this.mPicture = picture;
    }

    @JSONField(name = "ratingId")
    public void setRatingId(int ratingId) {
        this.mRatingId = ratingId;
    }

    @JSONField(name = "score")
    public void setScore(String score) {
        this.mScore = score;
    }

    @JSONField(name = "showLastName")
    public void setShowLastName(String showLastName) {
        this.mShowLastName = showLastName;
    }

    @JSONField(name = "sitcomCurrNum")
    public void setSitcomCurrNum(int sitcomCurrNum) {
        this.mSitcomCurrNum = sitcomCurrNum;
    }

    @JSONField(name = "sitcomNum")
    public void setSitcomNum(int sitcomNum) {
        this.mSitcomNum = sitcomNum;
    }

    @JSONField(name = "type")
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Gets JSON string.
     *
     * @return json string
     */
    @Override
    public String toString() {
        // Uses fastjson's default features, so null fields such as an unset mName are left out of
        // the string rather than written as null.
        return JSON.toJSONString(this);
    }
}
