/*
 * Builds the body of a keyword search request: a category id, a keyword list, grouping and
 * ordering strings, and count and offset numbers. The constructor fills in working defaults so a
 * request can be sent after only the keywords and category are set. Gson reads the @Expose fields
 * and fastjson the named accessors, both with the same keys.
 */
package com.huawei.belnevex.launcher.data.entity.v1;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 关键字搜索请求的具体数据信息类
 *
 */
public class KeySearchRequestData implements Serializable
{
    public static final long serialVersionUID = 7146300754808367210L;

    /**
     * Initial capacity of the keyword list made by the constructor; it is not a limit, since
     * ArrayList grows past it.
     */
    public static final int INITIAL_CAPACITY = 100;

    /**
     * Default value for count when no setter changes it.
     */
    public static final int RETURN_NUM = 80;

    @Expose
    @SerializedName("categoryTypeId")
    public String mCategoryTypeId;

    @Expose
    @SerializedName("keywords")
    public List<String> mKeywords;

    @Expose
    @SerializedName("groupBy")
    public String mGroupBy;

    @Expose
    @SerializedName("orderBy")
    public String mOrderBy;

    @Expose
    @SerializedName("count")
    public int mCount;

    @Expose
    @SerializedName("offset")
    public int mOffset;

    /**
     * A new request therefore serializes with count 80, offset 0 and an empty keywords array
     * rather than null; categoryTypeId, groupBy and orderBy stay null.
     */
    public KeySearchRequestData()
    {
        mKeywords = new ArrayList<>(INITIAL_CAPACITY);
        mCount = RETURN_NUM;
        mOffset = 0;
    }

    @JSONField(name = "categoryTypeId")
    public String getCategoryTypeId()
    {
        return mCategoryTypeId;
    }

    @JSONField(name = "count")
    public int getCount()
    {
        return mCount;
    }

    @JSONField(name = "groupBy")
    public String getGroupBy()
    {
        return mGroupBy;
    }

    @JSONField(name = "keywords")
    public List<String> getKeywords()
    {
        return mKeywords;
    }

    @JSONField(name = "offset")
    public int getOffset()
    {
        return mOffset;
    }

    @JSONField(name = "orderBy")
    public String getOrderBy()
    {
        return mOrderBy;
    }

    @JSONField(name = "categoryTypeId")
    public void setCategoryTypeId(String pCategoryTypeId)
    {
        mCategoryTypeId = pCategoryTypeId;
    }

    @JSONField(name = "count")
    public void setCount(int pCount)
    {
        mCount = pCount;
    }

    @JSONField(name = "groupBy")
    public void setGroupBy(String pGroupBy)
    {
        mGroupBy = pGroupBy;
    }

    @JSONField(name = "keywords")
    public void setKeywords(List<String> pKeywords)
    {
        // Replaces the list reference instead of copying, so the default empty list is dropped and
        // the caller's list is shared.
        mKeywords = pKeywords;
    }

    @JSONField(name = "offset")
    public void setOffset(int pOffset)
    {
        mOffset = pOffset;
    }

    @JSONField(name = "orderBy")
    public void setOrderBy(String pOrderBy)
    {
        mOrderBy = pOrderBy;
    }
}
