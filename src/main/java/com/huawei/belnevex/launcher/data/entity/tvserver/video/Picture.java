/*
 * Holds the image lists attached to a video entry as Gson reads them, one list per JSON key named
 * in each field's @SerializedName, with element types from the v2 entity package plus CornerTag.
 * Every list starts empty, so keys missing from the JSON leave an empty list rather than null.
 * Getters hand back the stored list itself and setters replace the reference, so callers share the
 * lists with this object. toString joins the lists' own toString output for debugging.
 */
package com.huawei.belnevex.launcher.data.entity.tvserver.video;

import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.CornerTag;
import com.huawei.belnevex.launcher.data.entity.v2.Background;
import com.huawei.belnevex.launcher.data.entity.v2.HorizontalAd;
import com.huawei.belnevex.launcher.data.entity.v2.HorizontalAnimation;
import com.huawei.belnevex.launcher.data.entity.v2.HorizontalPoster;
import com.huawei.belnevex.launcher.data.entity.v2.Icon;
import com.huawei.belnevex.launcher.data.entity.v2.OpPoster;
import com.huawei.belnevex.launcher.data.entity.v2.Title;
import com.huawei.belnevex.launcher.data.entity.v2.VerticalAd;
import com.huawei.belnevex.launcher.data.entity.v2.VerticalAnimation;
import com.huawei.belnevex.launcher.data.entity.v2.VerticalPoster;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 图片信息实体类
 *
 */
public class Picture implements Serializable
{
    /**
     * Fixed so that Java-serialized instances keep matching this class; changing it makes reading
     * earlier streams fail with InvalidClassException.
     */
    public static final long serialVersionUID = -3530942217838616009L;
    /**
     * Each list is built with initial capacity 16; Gson runs these initializers through the
     * implicit no-argument constructor before it fills the fields from the payload.
     */
    @SerializedName(value = "horizontalPoster")
    public List<HorizontalPoster> mHorizontalPoster = new ArrayList<>(16);
    @SerializedName(value = "verticalPoster")
    public List<VerticalPoster> mVerticalPoster = new ArrayList<>(16);
    /**
     * Reached only through the public field, as no getter or setter is declared for it, though
     * toString still prints it.
     */
    @SerializedName(value = "opPoster")
    public List<OpPoster> mOpPoster = new ArrayList<>(16);
    @SerializedName(value = "background")
    public List<Background> mBackground = new ArrayList<>(16);
    @SerializedName(value = "horizontalAnimation")
    public List<HorizontalAnimation> mHorizontalAnimation = new ArrayList<>(16);
    @SerializedName(value = "verticalAnimation")
    public List<VerticalAnimation> mVerticalAnimation = new ArrayList<>(16);
    @SerializedName(value = "title")
    public List<Title> mTitle = new ArrayList<>(16);
    @SerializedName(value = "horizontalAd")
    public List<HorizontalAd> mHorizontalAd = new ArrayList<>(16);
    @SerializedName(value = "verticalAd")
    public List<VerticalAd> mVerticalAd = new ArrayList<>(16);
    @SerializedName(value = "tags")
    public List<CornerTag> mTags = new ArrayList<>(16);
    /**
     * Mapped from the JSON key "icon" while the Java name is plural; toString prints every list
     * except this one.
     */
    @SerializedName(value = "icon")
    public List<Icon> mIcons = new ArrayList<>(16);

    /**
     * Returns the live list with no copy, so adding or removing elements changes this object.
     */
    public List<Background> getBackground()
    {
        return mBackground;
    }

    public List<HorizontalAd> getHorizontalAd()
    {
        return mHorizontalAd;
    }

    public List<HorizontalAnimation> getHorizontalAnimation()
    {
        return mHorizontalAnimation;
    }

    public List<HorizontalPoster> getHorizontalPoster()
    {
        return mHorizontalPoster;
    }

    public List<Icon> getIcons()
    {
        return mIcons;
    }

    public List<CornerTag> getTags()
    {
        return mTags;
    }

    public List<Title> getTitle()
    {
        return mTitle;
    }

    public List<VerticalAd> getVerticalAd()
    {
        return mVerticalAd;
    }

    public List<VerticalAnimation> getVerticalAnimation()
    {
        return mVerticalAnimation;
    }

    public List<VerticalPoster> getVerticalPoster()
    {
        return mVerticalPoster;
    }

    /**
     * Stores the given reference as is; passing null makes the matching getter return null
     * afterwards.
     */
    public void setBackground(List<Background> pBackground)
    {
        mBackground = pBackground;
    }

    public void setHorizontalAd(List<HorizontalAd> pHorizontalAd)
    {
        mHorizontalAd = pHorizontalAd;
    }

    public void setHorizontalAnimation(List<HorizontalAnimation> pHorizontalAnimation)
    {
        mHorizontalAnimation = pHorizontalAnimation;
    }

    public void setHorizontalPoster(List<HorizontalPoster> pHorizontalPoster)
    {
        mHorizontalPoster = pHorizontalPoster;
    }

    public void setIcons(List<Icon> pIcons)
    {
        mIcons = pIcons;
    }

    public void setTags(List<CornerTag> pTags)
    {
        mTags = pTags;
    }

    public void setTitle(List<Title> pTitle)
    {
        mTitle = pTitle;
    }

    public void setVerticalAd(List<VerticalAd> pVerticalAd)
    {
        mVerticalAd = pVerticalAd;
    }

    public void setVerticalAnimation(List<VerticalAnimation> pVerticalAnimation)
    {
        mVerticalAnimation = pVerticalAnimation;
    }

    public void setVerticalPoster(List<VerticalPoster> pVerticalPoster)
    {
        mVerticalPoster = pVerticalPoster;
    }

    @Override
    public String toString()
    {
        // Output depends on each element type's toString; for a list left empty it shows "[]".
        return "Picture{" + "horizontalPoster=" + mHorizontalPoster + ", verticalPoster=" + mVerticalPoster + ", opPoster="
                + mOpPoster + ", background=" + mBackground + ", horizontalAnimation=" + mHorizontalAnimation + ", verticalAnimation="
                + mVerticalAnimation + ", title=" + mTitle + ", horizontalAd=" + mHorizontalAd + ", verticalAd=" + mVerticalAd
                + ", tags=" + mTags + '}';
    }
}
