/*
 * Wraps a whole search response for fastjson: a return code, an array of per-category SearchResult
 * entries, a total and an array of Vod entries. Both arrays are shallow-cloned by their getters
 * and setters. When absent, getSearchResult returns an empty array but getVods returns null, so
 * callers must check the Vod array for null.
 */
package com.huawei.belnevex.launcher.data.entity.v1;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 *
 * 搜索结果信息
 */
public class SearchResultInfo implements Serializable
{
    public static final long serialVersionUID = 6020717562700058762L;

    /**
     * Filled from the "retCode" key and 0 when the key is absent; the code gives no meaning to its
     * values.
     */
    @JSONField(name = "retCode")
    public int mRetCode;

    @JSONField(name = "searchResult")
    public SearchResult[] mSearchResult;

    @JSONField(name = "total")
    public int mTotal;

    @JSONField(name = "vods")
    public Vod[] mVods;

    public SearchResultInfo()
    {
    }

    @JSONField(name = "retCode")
    public int getRetCode()
    {
        return mRetCode;
    }

    /**
     * A missing array becomes a new empty array, so callers can iterate the result directly.
     */
    @JSONField(name = "searchResult")
    public SearchResult[] getSearchResult()
    {
        if (mSearchResult != null)
        {
            return mSearchResult.clone();
        }
        else
        {
            return new SearchResult[0];
        }
    }

    @JSONField(name = "total")
    public int getTotal()
    {
        return mTotal;
    }

    /**
     * Unlike getSearchResult and SearchResult.getVods, an absent array comes back as null here,
     * not as an empty array.
     */
    @JSONField(name = "vods")
    public Vod[] getVods()
    {
        if (mVods != null)
        {
            return mVods.clone();
        }
        else
        {
            return null;
        }
    }

    @JSONField(name = "retCode")
    public void setRetCode(int pRetCode)
    {
        mRetCode = pRetCode;
    }

    /**
     * Copies the array shallowly, so the SearchResult objects are shared with the caller; null
     * clears the field.
     */
    @JSONField(name = "searchResult")
    public void setSearchResult(SearchResult[] pSearchResult)
    {
        if (pSearchResult != null)
        {
            mSearchResult = pSearchResult.clone();
        }
        else
        {
            mSearchResult = null;
        }
    }

    @JSONField(name = "total")
    public void setTotal(int pTotal)
    {
        mTotal = pTotal;
    }

    @JSONField(name = "vods")
    public void setVods(Vod[] pVods)
    {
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
