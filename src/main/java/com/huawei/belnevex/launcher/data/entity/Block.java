/*
 * Holds one content block as Gson maps it from JSON through the @SerializedName keys: its
 * identifiers, title, url, background picture, the DisplayItem list and a nested UiType describing
 * the grid. copy gives a new Block whose item list is a separate ArrayList, so adding or removing
 * items on the copy leaves the original list untouched.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Block class holding display items
 */
public class Block implements Serializable {
    public static final long serialVersionUID = 300L;

    /**
     * Gson keeps this empty-string default when the JSON lacks the key, since the class has an
     * implicit no-argument constructor.
     */
    @SerializedName(value = "channelType")
    public String mChannelType = "";

    @SerializedName(value = "columnId")
    public String mColumnId;

    @SerializedName(value = "columnType")
    public int mColumnType;

    @SerializedName(value = "id")
    public int mId;

    @SerializedName(value = "items")
    public List<DisplayItem> mItems;

    @SerializedName(value = "pageId")
    public String mPageId;

    @SerializedName(value = "title")
    public String mTitle;

    @SerializedName(value = "ui_type")
    public UiType mUiType;

    @SerializedName(value = "url")
    public String mUrl;

    /**
     * Same empty default as mChannelType when the key is absent.
     */
    @SerializedName(value = "bgPicture")
    public String mBgPicture = "";

    /**
     * Only the list is copied: the DisplayItem elements and the UiType object stay shared with the
     * original, so editing one of them shows in both blocks. mItems must be non-null, as the
     * ArrayList copy constructor throws on null.
     */
    public Block copy() {
        Block block = new Block();
        block.mId = mId;
        block.mItems = new ArrayList<DisplayItem>(mItems);
        block.mColumnId = mColumnId;
        block.mPageId = mPageId;
        block.mColumnType = mColumnType;
        block.mTitle = mTitle;
        block.mUiType = mUiType;
        block.mUrl = mUrl;
        block.mChannelType = mChannelType;
        block.mBgPicture = mBgPicture;
        return block;
    }

    public String getChannelType() {
        return mChannelType;
    }

    public String getColumnId() {
        return mColumnId;
    }

    public int getColumnType() {
        return mColumnType;
    }

    public int getId() {
        return mId;
    }

    /**
     * Returns the live list, not a copy; changes made through it alter this block.
     */
    public List<DisplayItem> getItems() {
        return mItems;
    }

    public String getPageId() {
        return mPageId;
    }

    public String getTitle() {
        return mTitle;
    }

    public UiType getUiType() {
        return mUiType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setChannelType(final String channelType) {
        mChannelType = channelType;
    }

    public void setColumnId(final String columnId) {
        mColumnId = columnId;
    }

    public void setColumnType(final int columnType) {
        mColumnType = columnType;
    }

    public void setId(final int id) {
        mId = id;
    }

    /**
     * Stores the given list itself, so later changes by the caller show here.
     */
    public void setItems(final List<DisplayItem> items) {
        mItems = items;
    }

    public void setPageId(final String pageId) {
        mPageId = pageId;
    }

    public void setTitle(final String title) {
        mTitle = title;
    }

    public void setUiType(final UiType uiType) {
        mUiType = uiType;
    }

    public void setUrl(final String url) {
        mUrl = url;
    }

    /**
     * Layout description read from the ui_type object: grid columns and rows, a maximum item
     * count, a name and a float ratio. Block.copy shares this object rather than duplicating it.
     */
    public static class UiType implements Serializable {
        public static final long serialVersionUID = 301L;

        @SerializedName(value = "columns")
        public int mColumns;

        @SerializedName(value = "id")
        public int mId;

        @SerializedName(value = "max_count")
        public int mMaxItemCount;

        @SerializedName(value = "name")
        public String mName;

        @SerializedName(value = "ratio")
        public float mRatio;

        @SerializedName(value = "rows")
        public int mRows;

        public int getColumns() {
            return mColumns;
        }

        public int getId() {
            return mId;
        }

        public int getMaxItemCount() {
            return mMaxItemCount;
        }

        public String getName() {
            return mName;
        }

        public float getRatio() {
            return mRatio;
        }

        public int getRows() {
            return mRows;
        }

        public void setColumns(final int columns) {
            mColumns = columns;
        }

        public void setId(final int id) {
            mId = id;
        }

        public void setMaxItemCount(final int maxItemCount) {
            mMaxItemCount = maxItemCount;
        }

        public void setName(final String name) {
            mName = name;
        }

        public void setRatio(final float ratio) {
            mRatio = ratio;
        }

        public void setRows(final int rows) {
            mRows = rows;
        }
    }
}
