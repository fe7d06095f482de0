/*
 * Serializable holder for one recommended episode: a name, a poster string, a VodInfo and four tag
 * strings, one per corner as the field names give. Each has a plain getter and setter, and there
 * are no JSON annotations, so any JSON mapper would match keys by the field names.
 */
package com.huawei.belnevex.launcher.data;

import com.huawei.belnevex.launcher.data.entity.v2.VodInfo;

import java.io.Serializable;

public class EpisodeRecommSingle implements Serializable {
    /**
     * Fixed serialization ID; altering it breaks reading instances serialized before the change.
     */
    public static final long serialVersionUID = -8305876546536610590L;

    public String mTagLeftBottom;

    public String mTagLeftTop;

    public String mTagRightBottom;

    public String mTagRightTop;

    public String mVodName;

    /**
     * Holds a VodInfo, whereas the field of the same name in EpisodeDetailContent holds a VodNew;
     * both accessors here use VodInfo.
     */
    public VodInfo mVodNew;

    public String mVodPoster;

    public String getTagLeftBottom() {
        return mTagLeftBottom;
    }

    public String getTagLeftTop() {
        return mTagLeftTop;
    }

    public String getTagRightBottom() {
        return mTagRightBottom;
    }

    public String getTagRightTop() {
        return mTagRightTop;
    }

    public String getVodName() {
        return mVodName;
    }

    public VodInfo getVodNew() {
        return mVodNew;
    }

    public String getVodPoster() {
        return mVodPoster;
    }

    public void setTagLeftBottom(String tagLeftBottom) {
        mTagLeftBottom = tagLeftBottom;
    }

    public void setTagLeftTop(String tagLeftTop) {
        mTagLeftTop = tagLeftTop;
    }

    public void setTagRightBottom(String tagRightBottom) {
        mTagRightBottom = tagRightBottom;
    }

    public void setTagRightTop(String tagRightTop) {
        mTagRightTop = tagRightTop;
    }

    public void setVodName(String vodName) {
        mVodName = vodName;
    }

    public void setVodNew(VodInfo vodNew) {
        mVodNew = vodNew;
    }

    public void setVodPoster(String vodPoster) {
        mVodPoster = vodPoster;
    }
}
