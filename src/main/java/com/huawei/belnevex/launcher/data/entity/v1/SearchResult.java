/*
 * Holds the search hits for one category: its id, a total count and an array of Vod entries read
 * for fastjson. The array is cloned on the way in and out, so callers cannot swap elements in the
 * stored array, though the Vod objects themselves are shared. getVods never returns null.
 */
package com.huawei.belnevex.launcher.data.entity.v1;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 *
 * 搜索结果信息
 *
 */
public class SearchResult implements Serializable
{
    public static final long serialVersionUID = 621490410016466499L;

    @JSONField(name = "categoryTypeId")
    public String mCategoryTypeId;

    @JSONField(name = "total")
    public int mTotal;

    /**
     * Can be null after the no-argument constructor or setVods(null); getVods hides that by
     * returning an empty array.
     */
    @JSONField(name = "vods")
    public Vod[] mVods;

    public SearchResult()
    {
    }

    /**
     * clone() copies only the array, so both arrays point to the same Vod objects; a null pVods
     * leaves mVods null.
     */
    public SearchResult(Vod[] pVods, String pCategoryTypeId, int pTotal)
    {
        super();
        if (pVods != null)
        {
            mVods = pVods.clone();
        }
        mCategoryTypeId = pCategoryTypeId;
        mTotal = pTotal;
    }

    @JSONField(name = "categoryTypeId")
    public String getCategoryTypeId()
    {
        return mCategoryTypeId;
    }

    @JSONField(name = "total")
    public int getTotal()
    {
        return mTotal;
    }

    @JSONField(name = "vods")
    public Vod[] getVods()
    {
        // An absent array comes back as a new zero-length array, so callers can loop without a
        // null check.
        if (mVods != null)
        {
            return mVods.clone();
        }
        else
        {
            return new Vod[0];
        }
    }

    @JSONField(name = "categoryTypeId")
    public void setCategoryTypeId(String pCategoryTypeId)
    {
        mCategoryTypeId = pCategoryTypeId;
    }

    @JSONField(name = "total")
    public void setTotal(int pTotal)
    {
        mTotal = pTotal;
    }

    @JSONField(name = "vods")
    public void setVods(Vod[] pVods)
    {
        // A non-null array is copied as a shallow clone; null clears the field.
        if (pVods != null)
        {
            mVods = pVods.clone();
        }
        else
        {
            mVods = null;
        }
    }
}
