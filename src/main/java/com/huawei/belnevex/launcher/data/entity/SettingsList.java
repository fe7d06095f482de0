/*
 * Holds the top-level settings document that Gson reads: a version string, the list of items, and
 * a count taken from mainItemCount.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SettingsItem list.
 *
 */
public class SettingsList {
    @SerializedName("version")
    public String mVersion;

    @SerializedName("items")
    public List<SettingsItem> mItems;

    /**
     * Read from mainItemCount, apart from mItems.size(); nothing here keeps the two equal.
     */
    @SerializedName("mainItemCount")
    public int mItemCount;

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public List<SettingsItem> getItems() {
        return mItems;
    }

    /**
     * Stores the given list itself rather than a copy.
     */
    public void setItems(List<SettingsItem> items) {
        this.mItems = items;
    }

    public int getItemCount() {
        return mItemCount;
    }

    public void setItemCount(int itemCount) {
        this.mItemCount = itemCount;
    }
}
