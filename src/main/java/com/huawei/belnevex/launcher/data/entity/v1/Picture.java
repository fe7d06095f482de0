/*
 * Collects the image data of a content item for fastjson, using the JSON keys named in each
 * @JSONField. Some keys hold one string (background, foreground, icon, title) and the rest hold
 * lists of strings, except tags, which holds CornerTag objects from this package. Fields have no
 * initial values, so any key missing from the payload leaves null. Getters return the stored
 * references and setters replace them without copying. toString writes the whole object back out
 * as JSON.
 */
package com.huawei.belnevex.launcher.data.entity.v1;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 图片实体类
 *
 */
public class Picture implements Serializable
{
    public static final long serialVersionUID = -3598769938103567016L;

    /**
     * The same key is declared on the field and on its accessors, so fastjson maps "ad" to this
     * field whether it goes through the field or the getter and setter.
     */
    @JSONField(name = "ad")
    public List<String> mAd;

    /**
     * A single string, unlike the list-valued poster fields.
     */
    @JSONField(name = "background")
    public String mBackground;

    @JSONField(name = "foreground")
    public String mForeground;

    @JSONField(name = "headImg")
    public List<String> mHeadImg;

    @JSONField(name = "horizontalPoster")
    public List<String> mHorizontalPoster;

    @JSONField(name = "icon")
    public String mIcon;

    @JSONField(name = "opPoster")
    public List<String> mOpPoster;

    @JSONField(name = "still")
    public List<String> mStill;

    /**
     * Uses the v1 CornerTag, so each element is parsed from an object with "pos", "pic" and "text"
     * keys.
     */
    @JSONField(name = "tags")
    public List<CornerTag> mTags;

    @JSONField(name = "title")
    public String mTitle;

    @JSONField(name = "verticalPoster")
    public List<String> mVerticalPoster;

    /**
     * Returns the stored list itself, or null when the payload had no "ad" key.
     */
    @JSONField(name = "ad")
    public List<String> getAd()
    {
        return mAd;
    }

    @JSONField(name = "background")
    public String getBackground()
    {
        return mBackground;
    }

    @JSONField(name = "foreground")
    public String getForeground()
    {
        return mForeground;
    }

    @JSONField(name = "headImg")
    public List<String> getHeadImg()
    {
        return mHeadImg;
    }

    @JSONField(name = "horizontalPoster")
    public List<String> getHorizontalPoster()
    {
        return mHorizontalPoster;
    }

    @JSONField(name = "icon")
    public String getIcon()
    {
        return mIcon;
    }

    @JSONField(name = "opPoster")
    public List<String> getOpPoster()
    {
        return mOpPoster;
    }

    @JSONField(name = "still")
    public List<String> getStill()
    {
        return mStill;
    }

    @JSONField(name = "tags")
    public List<CornerTag> getTags()
    {
        return mTags;
    }

    @JSONField(name = "title")
    public String getTitle()
    {
        return mTitle;
    }

    @JSONField(name = "verticalPoster")
    public List<String> getVerticalPoster()
    {
        return mVerticalPoster;
    }

    /**
     * Stores the reference as given; null is accepted and clears the value.
     */
    @JSONField(name = "ad")
    public void setAd(List<String> pAd)
    {
        mAd = pAd;
    }

    @JSONField(name = "background")
    public void setBackground(String pBackground)
    {
        mBackground = pBackground;
    }

    @JSONField(name = "foreground")
    public void setForeground(String pForeground)
    {
        mForeground = pForeground;
    }

    @JSONField(name = "headImg")
    public void setHeadImg(List<String> pHeadImg)
    {
        mHeadImg = pHeadImg;
    }

    @JSONField(name = "horizontalPoster")
    public void setHorizontalPoster(List<String> pHorizontalPoster)
    {
        mHorizontalPoster = pHorizontalPoster;
    }

    @JSONField(name = "icon")
    public void setIcon(String pIcon)
    {
        mIcon = pIcon;
    }

    @JSONField(name = "opPoster")
    public void setOpPoster(List<String> pOpPoster)
    {
        mOpPoster = pOpPoster;
    }

    @JSONField(name = "still")
    public void setStill(List<String> pStill)
    {
        mStill = pStill;
    }

    @JSONField(name = "tags")
    public void setTags(List<CornerTag> pTags)
    {
        mTags = pTags;
    }

    @JSONField(name = "title")
    public void setTitle(String pTitle)
    {
        mTitle = pTitle;
    }

    @JSONField(name = "verticalPoster")
    public void setVerticalPoster(List<String> pVerticalPoster)
    {
        mVerticalPoster = pVerticalPoster;
    }

    @Override
    public String toString()
    {
        // fastjson leaves out null fields by default, so keys absent from the parsed payload are
        // also absent here.
        return JSON.toJSONString(this);
    }
}
