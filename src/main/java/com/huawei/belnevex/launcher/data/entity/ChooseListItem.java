/*
 * Mutable pair of a title and a checked flag; the flag starts false and the title null until set.
 */
package com.huawei.belnevex.launcher.data.entity;

/**
 * Checkable list item with a title
 *
 */
public class ChooseListItem {
    public boolean mChecked;

    public String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(final boolean checked) {
        mChecked = checked;
    }

    public void setTitle(final String title) {
        mTitle = title;
    }
}
