package com.huawei.belnevex.launcher.data.entity;

/**
 * Plain mutable pair. setChecked changes this instance in place, so every holder of the reference
 * sees the new state.
 */
public class GlobalListItem {
    public String mTitle;

    public boolean mChecked;

    /**
     * List item entity with a title and a checked state.
     *
     * @param title RecyclerView item title
     * @param checked Whether the item is checked
     */
    public GlobalListItem(String title, boolean checked) {
        mTitle = title;
        mChecked = checked;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
