/*
 * Holds one column of launcher data as Gson reads it from JSON. Each field's @SerializedName gives
 * its JSON key, and @Expose keeps the field when the Gson instance excludes unannotated fields. A
 * column lists Content items in mContent, and each Content may carry its own Column, so columns
 * and items nest to any depth. Getters return the stored field, except getContent, which turns a
 * null list into an empty one, and setters store values without checks. Java serialization follows
 * the nested Picture and Content objects, so those types must be serializable too.
 */
package com.huawei.belnevex.launcher.data.entity.column;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Column implements Serializable {
    /**
     * Fixed so that serialized columns stay readable across compatible class changes. Changing the
     * value makes previously written columns fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 1375525655529325017L;

    @SerializedName("columnId")
    @Expose
    public String mColumnId;

    @SerializedName("partnerCategoryId")
    @Expose
    public String mPartnerCategoryId;

    @SerializedName("columnName")
    @Expose
    public String mColumnName;

    @SerializedName("columnDes")
    @Expose
    public String mColumnDes;

    /**
     * A missing columnType key leaves the int at 0, so 0 cannot be told apart from an absent
     * value. The same holds for mSpId and mDataSource.
     */
    @SerializedName("columnType")
    @Expose
    public int mColumnType;

    @SerializedName("spId")
    @Expose
    public int mSpId;

    @SerializedName("picture")
    @Expose
    public Picture mPicture;

    /**
     * Stays null when the JSON has no content key. Read it through getContent to avoid a null
     * check.
     */
    @SerializedName("content")
    @Expose
    public List<Content> mContent = null;

    @SerializedName("moreLink")
    @Expose
    public String mMoreLink;

    @SerializedName("dataSource")
    @Expose
    public int mDataSource;

    @SerializedName("detailTemplate")
    @Expose
    public String mDetailTemplate;

    @SerializedName("template")
    @Expose
    public String mTemplate;

    /**
     * 获取栏目ID
     *
     * @return 栏目ID
     */
    public String getColumnId() {
        return mColumnId;
    }

    /**
     * 获取合作伙伴媒资分类ID
     *
     * @return 合作伙伴媒资分类ID
     */
    public String getPartnerCategoryId() {
        return mPartnerCategoryId;
    }

    /**
     * 获取栏目名称
     *
     * @return 栏目名称
     */
    public String getColumnName() {
        return mColumnName;
    }

    /**
     * 获取栏目描述
     *
     * @return 栏目描述
     */
    public String getColumnDes() {
        return mColumnDes;
    }

    /**
     * 获取栏目类型
     *
     * @return 栏目类型
     */
    public int getColumnType() {
        return mColumnType;
    }

    /**
     * 获取栏目所属的SP
     *
     * @return 栏目所属的SP
     */
    public int getSpId() {
        return mSpId;
    }

    /**
     * 获取栏目图片信息
     *
     * @return column picture 栏目图片信息
     */
    public Picture getPicture() {
        return mPicture;
    }

    /**
     * 获取栏目包含的内容
     *
     * @return column内容列表 不会为null
     */
    public List<Content> getContent() {
        // Returns the stored list itself, so a caller's changes alter this column. When the field
        // is null it returns the shared immutable empty list, and calling add on that list throws
        // UnsupportedOperationException.
        return mContent == null ? Collections.emptyList() : mContent;
    }

    /**
     * 获得更多按钮链接
     *
     * @return 更多按钮的链接地址
     */
    public String getMoreLink() {
        return mMoreLink;
    }

    /**
     * 获得数据来源信息
     *
     * @return 数据来源
     */
    public int getDataSource() {
        return mDataSource;
    }

    /**
     * 获得详情页面布局信息
     *
     * @return 详情页面的布局信息
     */
    public String getDetailTemplate() {
        return mDetailTemplate;
    }

    /**
     * 获得当前栏目的ｔｅｍｐｌａｔｅ
     *
     * @return 返回当前栏目相应的ｔｅｍｐｌａｔｅ
     */
    public String getTemplate() {
        return mTemplate;
    }

    public void setColumnId(String columnId) {
        this.mColumnId = columnId;
    }

    public void setPartnerCategoryId(String partnerCategoryId) {
        this.mPartnerCategoryId = partnerCategoryId;
    }

    public void setColumnName(String columnName) {
        this.mColumnName = columnName;
    }

    public void setColumnDes(String columnDes) {
        this.mColumnDes = columnDes;
    }

    public void setColumnType(int columnType) {
        this.mColumnType = columnType;
    }

    public void setSpId(int spId) {
        this.mSpId = spId;
    }

    public void setPicture(Picture picture) {
        this.mPicture = picture;
    }

    public void setContent(List<Content> content) {
        this.mContent = content;
    }

    public void setMoreLink(String moreLink) {
        this.mMoreLink = moreLink;
    }

    public void setDataSource(int dataSource) {
        this.mDataSource = dataSource;
    }

    public void setDetailTemplate(String detailTemplate) {
        this.mDetailTemplate = detailTemplate;
    }

    public void setTemplate(String template) {
        this.mTemplate = template;
    }

}
