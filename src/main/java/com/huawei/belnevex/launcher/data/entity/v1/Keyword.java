/*
 * Holds one search keyword with a type string and a list of integer positions, mapped for fastjson
 * by @JSONField. The shorter constructors chain down to the three-argument one, filling in type
 * "1" and an empty list.
 */
package com.huawei.belnevex.launcher.data.entity.v1;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 关键字信息实体类
 *
 */
public class Keyword implements Serializable
{
    /**
     * Initial capacity used for the empty index lists the constructors create.
     */
    public static final int DEFAULT_LIST_SIZE = 10;

    public static final String DEFAULT_TYPE = "1";

    public static final long serialVersionUID = 7108955445131167903L;

    @JSONField(name = "indexs")
    public List<Integer> mIndexs;

    @JSONField(name = "keyword")
    public String mKeyword;

    @JSONField(name = "type")
    public String mType;

    /**
     * For example, Keyword("abc") ends with type "1" and a new empty index list.
     */
    public Keyword(String pKeyword)
    {
        this(pKeyword, DEFAULT_TYPE);
    }

    public Keyword(String pKeyword, String pType)
    {
        this(pKeyword, pType, new ArrayList<>(DEFAULT_LIST_SIZE));
    }

    /**
     * The final assignments decide the state: mType becomes pType and mIndexs becomes the given
     * list itself, not a copy.
     */
    public Keyword(String pKeyword, String pType, List<Integer> pIndexs)
    {
        mIndexs = new ArrayList<>(DEFAULT_LIST_SIZE);
        mType = DEFAULT_TYPE;
        mKeyword = pKeyword;
        mType = pType;
        mIndexs = pIndexs;
    }

    public List<Integer> getIndexs()
    {
        return mIndexs;
    }

    @JSONField(name = "keyword")
    public String getKeyword()
    {
        return mKeyword;
    }

    @JSONField(name = "type")
    public String getType()
    {
        return mType;
    }

    /**
     * Copies into the list the object already holds instead of replacing it; when that list came
     * from the three-argument constructor, the caller's list changes too, and a null pIndexs makes
     * addAll throw NullPointerException.
     */
    public void setIndexs(List<Integer> pIndexs)
    {
        mIndexs.clear();
        mIndexs.addAll(pIndexs);
    }

    @JSONField(name = "keyword")
    public void setKeyword(String pKeyword)
    {
        mKeyword = pKeyword;
    }

    @JSONField(name = "type")
    public void setType(String pType)
    {
        mType = pType;
    }
}
