/*
 * Gives a title to a list of BasicShowItem entries for display. The list is kept by reference, so
 * callers and this object share the same list.
 */
package com.huawei.belnevex.launcher.data.remotesearch;

import java.util.ArrayList;

/**
 * A titled collection of show items
 *
 */
public class RemoteSearchCollection {
    public String mTitle;

    public ArrayList<BasicShowItem> mBasicShowItemList;

    /**
     * Constructor
     *
     * @param title the title
     * @param basicShowItemList the item list
     */
    public RemoteSearchCollection(String title, ArrayList<BasicShowItem> basicShowItemList) {
        mTitle = title;
        // Keeps the caller's list without copying it, so later changes made through either
        // reference are seen by both.
        mBasicShowItemList = basicShowItemList;
    }

    public ArrayList<BasicShowItem> getBasicShowItemList() {
        return mBasicShowItemList;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setBasicShowItemList(ArrayList<BasicShowItem> basicShowItemList) {
        // Replaces the held reference; the list held before is no longer linked to this
        // collection.
        mBasicShowItemList = basicShowItemList;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
