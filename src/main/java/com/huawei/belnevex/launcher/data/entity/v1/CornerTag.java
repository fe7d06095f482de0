/*
 * Describes a corner tag with a position, a picture string and a text, mapped to the keys "pos",
 * "pic" and "text" for both Gson and fastjson. toString returns fastjson JSON.
 */
package com.huawei.belnevex.launcher.data.entity.v1;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *
 * 角标
 *
 */
public class CornerTag implements Serializable
{
    public static final long serialVersionUID = -3533332509591499374L;
    @Expose
    @SerializedName("pos")
    public int mPos;
    @Expose
    @SerializedName("pic")
    public String mPic;
    @Expose
    @SerializedName("text")
    public String mText;

    /**
     * The position arrives boxed and is unboxed into the int field, so a null pPos throws
     * NullPointerException.
     */
    public CornerTag(Integer pPos, String pPic, String pText)
    {
        mPos = pPos;
        mPic = pPic;
        mText = pText;
    }

    /**
     * Leaves mPos at 0 and both strings null until a parser or setter fills them.
     */
    public CornerTag()
    {
    }

    @JSONField(name = "pic")
    public String getPic()
    {
        return mPic;
    }

    @JSONField(name = "pos")
    public int getPos()
    {
        return mPos;
    }

    @JSONField(name = "text")
    public String getText()
    {
        return mText;
    }

    @JSONField(name = "pic")
    public void setPic(String pPic)
    {
        mPic = pPic;
    }

    @JSONField(name = "pos")
    public void setPos(int pPos)
    {
        mPos = pPos;
    }

    @JSONField(name = "text")
    public void setText(String pText)
    {
        mText = pText;
    }

    @Override
    public String toString()
    {
        // Produces JSON through the getters, for example {"pic":"a","pos":1,"text":"b"}.
        return JSON.toJSONString(this);
    }
}
