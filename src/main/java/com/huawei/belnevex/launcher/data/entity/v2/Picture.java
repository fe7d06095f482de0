package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * The Vod Picture.
 */
public class Picture implements Serializable {
    /**
     * Changing this value breaks deserialization of Picture instances already serialized.
     */
    public static final long serialVersionUID = -4139609528175820402L;

    /**
     * The vertical poster picture.
     */
    @Expose
    @SerializedName("verticalPoster")
    public List<VerticalPoster> mVerticalPoster = null;

    /**
     * The background poster.
     */
    @Expose
    @SerializedName("background")
    public List<Background> mBackground = null;

    /**
     * The vod title.
     */
    @Expose
    @SerializedName("title")
    public List<Title> mTitle = null;

    /**
     * The vertical live pre ad pictures.
     */
    @Expose
    @SerializedName("verticalLivePreAd")
    public List<Background> mVerticalLivePreAd;

    /**
     * The vertical live post ad pictures.
     */
    @Expose
    @SerializedName("verticalLivePostAd")
    public List<Background> mVerticalLivePostAd;

    /**
     * This is null when the key is absent. Only getBackground substitutes an empty list.
     */
    public List<VerticalPoster> getVerticalPoster() {
        return mVerticalPoster;
    }

    public void setVerticalPoster(List<VerticalPoster> verticalPoster) {
        this.mVerticalPoster = verticalPoster;
    }

    /**
     * Gets background.
     *
     * @return the background
     */
    public List<Background> getBackground() {
        // A null list maps to an immutable empty list, so callers can iterate without a check but
        // cannot add to the result.
        return mBackground == null ? Collections.<Background>emptyList() : mBackground;
    }

    /**
     * Sets background.
     *
     * @param background the background
     */
    public void setBackground(List<Background> background) {
        this.mBackground = background;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public List<Title> getTitle() {
        // This may return null, unlike getBackground.
        return mTitle;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(List<Title> title) {
        this.mTitle = title;
    }

    /**
     * getVerticalLivePreAd.
     *
     * @return mVerticalLivePreAd.
     */
    public List<Background> getVerticalLivePreAd() {
        // The pre- and post-ad lists reuse Background, so each entry is a size with a URL list.
        // Both lists may be null.
        return mVerticalLivePreAd;
    }

    /**
     * Set mVerticalLivePreAd.
     *
     * @param adList List<Background>.
     */
    public void setVerticalLivePreAd(List<Background> adList) {
        mVerticalLivePreAd = adList;
    }

    /**
     * getVerticalLivePostAd.
     *
     * @return mVerticalLivePostAd.
     */
    public List<Background> getVerticalLivePostAd() {
        return mVerticalLivePostAd;
    }

    /**
     * Set mVerticalLivePostAd.
     *
     * @param adList List<Background>.
     */
    public void setVerticalLivePostAd(List<Background> adList) {
        mVerticalLivePostAd = adList;
    }
}
