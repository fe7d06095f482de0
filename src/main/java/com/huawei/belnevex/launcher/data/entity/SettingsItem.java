/*
 * Describes one settings row, read by Gson from itemType, titleId, nextPage, childItems and
 * detail. Rows can hold child rows of the same type to form a tree. The constructor gives rows
 * built in code a chevron, no children and an empty detail.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Item of Settings.
 *
 */
public class SettingsItem {
    @SerializedName("itemType")
    public int mItemType;

    @SerializedName("titleId")
    public String mItemNameId;

    /**
     * The JSON key nextPage fills the chevron flag.
     */
    @SerializedName("nextPage")
    public boolean mIsChevronRight;

    /**
     * Null for a row with no children.
     */
    @SerializedName("childItems")
    public List<SettingsItem> mChildItems;

    @SerializedName("detail")
    public String mItemDetail;

    /**
     * Gson finds no no-argument constructor and creates instances without running this one, so
     * parsed items get false, null and null rather than these defaults.
     */
    public SettingsItem(int itemType, String itemNameId) {
        this.mItemType = itemType;
        this.mItemNameId = itemNameId;
        this.mIsChevronRight = true;
        this.mChildItems = null;
        // An empty detail, not null, makes toString print "item detail = }" for new items.
        this.mItemDetail = "";
    }

    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public String getItemNameId() {
        return mItemNameId;
    }

    public void setItemNameId(String mItemNameId) {
        this.mItemNameId = mItemNameId;
    }

    public boolean isChevronRight() {
        return mIsChevronRight;
    }

    public void setChevronRight(boolean isChevronRight) {
        this.mIsChevronRight = isChevronRight;
    }

    public List<SettingsItem> getChildItems() {
        return mChildItems;
    }

    public void setChildItems(List<SettingsItem> childItems) {
        this.mChildItems = childItems;
    }

    public String getItemDetail() {
        return mItemDetail;
    }

    public void setItemDetail(String itemDetail) {
        this.mItemDetail = itemDetail;
    }

    @Override
    public String toString() {
        // Child items are left out, so nested rows are not printed; for type 1 and name wifi this
        // gives SettingsItem{item type = 1; item name = wifi; has next page = true; item detail =
        // }.
        StringBuilder strBuilder = new StringBuilder("SettingsItem{item type = ")
            .append(mItemType).append("; item name = ").append(mItemNameId).append("; has next page = ")
            .append(mIsChevronRight).append("; item detail = ");
        return strBuilder.append(mItemDetail).append("}").toString();
    }
}
