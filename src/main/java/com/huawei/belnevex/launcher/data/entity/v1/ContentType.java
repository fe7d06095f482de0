/*
 * Carries the identifiers of a category and its content types, read by Gson through the
 * @Serialized fields and by fastjson through the @JSONField accessors. Both libraries use the same
 * JSON key names, so one payload fits either. toString writes the object out as JSON with
 * fastjson.
 */
package com.huawei.belnevex.launcher.data.entity.v1;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 分类中起标识作用的某些字段
 *
 */
public class ContentType implements Serializable
{
    public static final long serialVersionUID = -3829813221475034339L;
    @Expose
    @SerializedName("categoryTypeId")
    public String mCategoryTypeId;

    @Expose
    @SerializedName("categoryType")
    public String mCategoryType;

    @Expose
    @SerializedName("contentTypeId")
    public List<String> mContentTypeId;

    @Expose
    @SerializedName("contentTypes")
    public List<String> mContentTypes;

    /**
     * Keeps the two lists by reference, so later changes the caller makes to them show up here.
     */
    public ContentType(String pCategoryTypeId, String pCategoryType, List<String> pContentTypeId, List<String> pContentTypes)
    {
        mCategoryTypeId = pCategoryTypeId;
        mCategoryType = pCategoryType;
        mContentTypeId = pContentTypeId;
        mContentTypes = pContentTypes;
    }

    /**
     * No-argument constructor that the JSON libraries can use before filling the fields; all
     * fields stay null until set.
     */
    public ContentType()
    {
    }

    @JSONField(name = "categoryType")
    public String getCategoryType()
    {
        return mCategoryType;
    }

    @JSONField(name = "categoryTypeId")
    public String getCategoryTypeId()
    {
        return mCategoryTypeId;
    }

    @JSONField(name = "contentTypeId")
    public List<String> getContentTypeId()
    {
        return mContentTypeId;
    }

    @JSONField(name = "contentTypes")
    public List<String> getContentTypes()
    {
        return mContentTypes;
    }

    @JSONField(name = "categoryType")
    public void setCategoryType(String pCategoryType)
    {
        mCategoryType = pCategoryType;
    }

    @JSONField(name = "categoryTypeId")
    public void setCategoryTypeId(String pCategoryTypeId)
    {
        mCategoryTypeId = pCategoryTypeId;
    }

    @JSONField(name = "contentTypeId")
    public void setContentTypeId(List<String> pContentTypeId)
    {
        mContentTypeId = pContentTypeId;
    }

    @JSONField(name = "contentTypes")
    public void setContentTypes(List<String> pContentTypes)
    {
        mContentTypes = pContentTypes;
    }

    @Override
    public String toString()
    {
        // Builds the string by serializing through the getters, so it yields JSON keys such as
        // "categoryTypeId"; null fields are left out under fastjson's default settings.
        return JSON.toJSONString(this);
    }
}
