/*
 * Pairs a title id with a drawable id. Both are plain ints set in the constructor and can be
 * changed later through setters.
 */
package com.huawei.belnevex.message.model;

/**
 * setting item
 *
 */
public class SettingItem {
    public int mTitleId;

    public int mDrawableId;

    /**
     * Both ids are stored as given, and nothing checks them.
     */
    public SettingItem(int titleId, int drawableId) {
        this.mTitleId = titleId;
        this.mDrawableId = drawableId;
    }

    public int getmDrawableId() {
        return mDrawableId;
    }

    public void setmDrawableId(int mDrawableId) {
        this.mDrawableId = mDrawableId;
    }

    public int getmTitleId() {
        return mTitleId;
    }

    public void setmTitleId(int mTitleId) {
        this.mTitleId = mTitleId;
    }


}
