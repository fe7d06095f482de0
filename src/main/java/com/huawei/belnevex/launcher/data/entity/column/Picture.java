/*
 * Holds the image data of one item as named lists that Gson fills from JSON keys such as
 * "background" or "verticalPoster", read back through plain getters. Every field except mTags is a
 * list of PictureItem, each with a theme type, URL strings and a size string; mTags holds
 * CornerTag entries instead. No field is derived from another, and no accessor checks or copies
 * its argument, so all state is the public fields themselves. A key absent from the JSON leaves
 * its list null rather than empty, so callers must null-check each result.
 */
package com.huawei.belnevex.launcher.data.entity.column;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.CornerTag;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so everything reachable from the lists must be serializable too;
 * PictureItem is, and CornerTag must be, or writing the object throws NotSerializableException.
 */
public class Picture implements Serializable {
    /**
     * Fixed stream version; changing it makes previously serialized instances fail to deserialize
     * with InvalidClassException.
     */
    public static final long serialVersionUID = -711257351545592211L;

    @SerializedName("background")
    @Expose
    public List<PictureItem> mBackground = null;

    @SerializedName("foreground")
    @Expose
    public List<PictureItem> mForeground = null;

    @SerializedName("icon")
    @Expose
    public List<PictureItem> mIcon = null;

    /**
     * The only field whose elements are CornerTag rather than PictureItem, so code that walks
     * every image list generically must handle it separately.
     */
    @SerializedName("tags")
    @Expose
    public List<CornerTag> mTags = null;

    @SerializedName("title")
    @Expose
    public List<PictureItem> mTitle = null;

    /**
     * The horizontal and vertical fields form matching pairs for ad, animation, poster, live
     * booking image, live pre-ad and live post-ad; horizontalPop has no vertical counterpart.
     */
    @SerializedName("horizontalAd")
    @Expose
    public List<PictureItem> mHorizontalAd = null;

    @SerializedName("horizontalAnimation")
    @Expose
    public List<PictureItem> mHorizontalAnimation = null;

    @SerializedName("horizontalPoster")
    @Expose
    public List<PictureItem> mHorizontalPoster = null;

    @SerializedName("verticalAd")
    @Expose
    public List<PictureItem> mVerticalAd = null;

    @SerializedName("verticalAnimation")
    @Expose
    public List<PictureItem> mVerticalAnimation = null;

    @SerializedName("verticalPoster")
    @Expose
    public List<PictureItem> mVerticalPoster = null;

    @SerializedName("horizontalPop")
    @Expose
    public List<PictureItem> mHorizontalPop = null;

    @SerializedName("still")
    @Expose
    public List<PictureItem> mStill = null;

    @SerializedName("introPoster")
    @Expose
    public List<PictureItem> mIntroPoster = null;

    /**
     * This field, mPopup and the live fields below have no initializer, but as reference fields
     * they start null just like the ones set to null explicitly.
     */
    @SerializedName("opPoster")
    @Expose
    public List<PictureItem> mOpPoster;

    @SerializedName("popup")
    @Expose
    public List<PictureItem> mPopup;

    @SerializedName("headImg")
    @Expose
    public List<PictureItem> mHeadImg = null;

    @SerializedName("loadImg")
    @Expose
    public List<PictureItem> mLoadImg = null;

    @SerializedName("horizontalLiveBookingImg")
    @Expose
    public List<PictureItem> mHorizontalLiveBookingImg;

    @SerializedName("verticalLiveBookingImg")
    @Expose
    public List<PictureItem> mVerticalLiveBookingImg;

    @SerializedName("horizontalLivePreAd")
    @Expose
    public List<PictureItem> mHorizontalLivePreAd;

    @SerializedName("horizontalLivePostAd")
    @Expose
    public List<PictureItem> mHorizontalLivePostAd;

    @SerializedName("verticalLivePreAd")
    @Expose
    public List<PictureItem> mVerticalLivePreAd;

    @SerializedName("verticalLivePostAd")
    @Expose
    public List<PictureItem> mVerticalLivePostAd;

    /**
     * Returns the stored list itself rather than a copy, so edits to the result change this
     * object; it is null when the JSON had no "background" key or an explicit null.
     */
    public List<PictureItem> getBackground() {
        return mBackground;
    }

    /**
     * Keeps the caller's reference as is, with no null check or copy, so later changes to that
     * list show through getBackground, and passing null clears the field.
     */
    public void setBackground(List<PictureItem> background) {
        mBackground = background;
    }

    public List<PictureItem> getForeground() {
        return mForeground;
    }

    public void setForeground(List<PictureItem> foreground) {
        mForeground = foreground;
    }

    public List<PictureItem> getIcon() {
        return mIcon;
    }

    public void setIcon(List<PictureItem> icon) {
        mIcon = icon;
    }

    public List<PictureItem> getTitle() {
        return mTitle;
    }

    public void setTitle(List<PictureItem> title) {
        mTitle = title;
    }

    /**
     * Returns CornerTag entries, whereas every other getter here returns PictureItem lists.
     */
    public List<CornerTag> getTags() {
        return mTags;
    }

    public void setTags(List<CornerTag> tags) {
        mTags = tags;
    }

    /**
     * The remaining accessors follow the getBackground/setBackground pattern: direct field access,
     * shared list references, null when unset.
     */
    public List<PictureItem> getHorizontalPop() {
        return mHorizontalPop;
    }

    public void setHorizontalPop(List<PictureItem> horizontalPop) {
        mHorizontalPop = horizontalPop;
    }

    public List<PictureItem> getHorizontalAd() {
        return mHorizontalAd;
    }

    public void setHorizontalAd(List<PictureItem> horizontalAd) {
        mHorizontalAd = horizontalAd;
    }

    public List<PictureItem> getHorizontalAnimation() {
        return mHorizontalAnimation;
    }

    public void setHorizontalAnimation(List<PictureItem> horizontalAnimation) {
        mHorizontalAnimation = horizontalAnimation;
    }

    public List<PictureItem> getHorizontalPoster() {
        return mHorizontalPoster;
    }

    public void setHorizontalPoster(List<PictureItem> horizontalPoster) {
        mHorizontalPoster = horizontalPoster;
    }

    public List<PictureItem> getVerticalAd() {
        return mVerticalAd;
    }

    public void setVerticalAd(List<PictureItem> verticalAd) {
        mVerticalAd = verticalAd;
    }

    public List<PictureItem> getVerticalAnimation() {
        return mVerticalAnimation;
    }

    public void setVerticalAnimation(List<PictureItem> verticalAnimation) {
        mVerticalAnimation = verticalAnimation;
    }

    public List<PictureItem> getVerticalPoster() {
        return mVerticalPoster;
    }

    public void setVerticalPoster(List<PictureItem> verticalPoster) {
        mVerticalPoster = verticalPoster;
    }

    public List<PictureItem> getStill() {
        return mStill;
    }

    public void setStill(List<PictureItem> still) {
        mStill = still;
    }

    public List<PictureItem> getIntroPoster() {
        return mIntroPoster;
    }

    public void setIntroPoster(List<PictureItem> introPoster) {
        mIntroPoster = introPoster;
    }

    public List<PictureItem> getOpPoster() {
        return mOpPoster;
    }

    public void setOpPoster(List<PictureItem> opPoster) {
        mOpPoster = opPoster;
    }

    public List<PictureItem> getPopup() {
        return mPopup;
    }

    public void setPopup(List<PictureItem> popup) {
        mPopup = popup;
    }

    public List<PictureItem> getHeadImg() {
        return mHeadImg;
    }

    public void setHeadImg(List<PictureItem> headImg) {
        mHeadImg = headImg;
    }

    public List<PictureItem> getLoadImg() {
        return mLoadImg;
    }

    public void setLoadImg(List<PictureItem> loadImg) {
        mLoadImg = loadImg;
    }

    public List<PictureItem> getHorizontalLiveBookingImg() {
        return mHorizontalLiveBookingImg;
    }

    public void setHorizontalLiveBookingImg(List<PictureItem> horizontalLiveBookingImg) {
        mHorizontalLiveBookingImg = horizontalLiveBookingImg;
    }

    public List<PictureItem> getVerticalLiveBookingImg() {
        return mVerticalLiveBookingImg;
    }

    public void setVerticalLiveBookingImg(List<PictureItem> verticalLiveBookingImg) {
        mVerticalLiveBookingImg = verticalLiveBookingImg;
    }

    public List<PictureItem> getHorizontalLivePreAd() {
        return mHorizontalLivePreAd;
    }

    public void setHorizontalLivePreAd(List<PictureItem> horizontalLivePreAd) {
        mHorizontalLivePreAd = horizontalLivePreAd;
    }

    public List<PictureItem> getHorizontalLivePostAd() {
        return mHorizontalLivePostAd;
    }

    public void setHorizontalLivePostAd(List<PictureItem> horizontalLivePostAd) {
        mHorizontalLivePostAd = horizontalLivePostAd;
    }

    public List<PictureItem> getVerticalLivePreAd() {
        return mVerticalLivePreAd;
    }

    public void setVerticalLivePreAd(List<PictureItem> verticalLivePreAd) {
        mVerticalLivePreAd = verticalLivePreAd;
    }

    public List<PictureItem> getVerticalLivePostAd() {
        return mVerticalLivePostAd;
    }

    public void setVerticalLivePostAd(List<PictureItem> verticalLivePostAd) {
        mVerticalLivePostAd = verticalLivePostAd;
    }
}
