/*
 * Holds a page id, a title and a list of blocks, which Gson fills from the keys pageId, title and
 * blocks. Being Serializable, a Page can be passed whole.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Page.
 *
 */
public class Page implements Serializable {
    /**
     * Serialized pages read back only while this value matches the class that wrote them.
     */
    public static final long serialVersionUID = 200L;
    @SerializedName("pageId")
    public String mPageId;

    /**
     * Null when the JSON has no blocks key; Block must be Serializable too, or writing a Page
     * fails.
     */
    @SerializedName("blocks")
    public List<Block> mBlocks;

    @SerializedName("title")
    public String mTitle;

    public String getPageId() {
        return mPageId;
    }

    public void setPageId(String pageId) {
        this.mPageId = pageId;
    }

    public List<Block> getBlocks() {
        return mBlocks;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show in this page.
     */
    public void setBlocks(List<Block> blocks) {
        this.mBlocks = blocks;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
