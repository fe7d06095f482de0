/*
 * Groups one item's picture lists as parsed by Gson: vertical posters, backgrounds, title pictures
 * and corner tags. The field names are plural while the JSON keys and accessor names are singular,
 * so the keys in @SerializedName are what must match the payload.
 */
package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.CornerTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureVolume implements Serializable {
    public static final long serialVersionUID = -3118766356098599325L;

    @Expose
    @SerializedName("verticalPoster")
    public List<VerticalPosterVolume> mVerticalPosters = null;

    @Expose
    @SerializedName("background")
    public List<VerticalPosterVolume> mBackgrounds = null;

    /**
     * The vod title.
     */
    @Expose
    @SerializedName("title")
    public List<TitlePicture> mTitles = null;

    @Expose
    @SerializedName("tags")
    public List<CornerTag> mTags = new ArrayList<>(16);

    public List<VerticalPosterVolume> getVerticalPoster() {
        return mVerticalPosters;
    }

    public void setVerticalPoster(List<VerticalPosterVolume> verticalPoster) {
        mVerticalPosters = verticalPoster;
    }

    /**
     * Background falls back to an immutable empty list and tags start as an empty list, while
     * getVerticalPoster and getTitle return null when their keys were absent.
     */
    public List<VerticalPosterVolume> getBackground() {
        return mBackgrounds == null ? Collections.<VerticalPosterVolume>emptyList() : mBackgrounds;
    }

    public void setBackground(List<VerticalPosterVolume> background) {
        mBackgrounds = background;
    }

    public List<TitlePicture> getTitle() {
        return mTitles;
    }

    public void setTitle(List<TitlePicture> title) {
        mTitles = title;
    }

    public List<CornerTag> getTags() {
        return mTags;
    }

    public void setTags(List<CornerTag> tags) {
        mTags = tags;
    }
}
