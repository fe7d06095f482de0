/*
 * Mutable holder for one grid item's size and position: the constructor sets width and height,
 * while x, y and the radio type stay 0 until their setters run.
 */
package com.huawei.belnevex.launcher.data.entity;

public class GridItemInfo {
    public int mItemHeight = 0;

    public int mItemWidth = 0;
    public int mRadioType = 0;
    public int mItemX = 0;
    public int mItemY = 0;

    public GridItemInfo(int itemWidth, int itemHeight) {
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public int getItemX() {
        return mItemX;
    }

    public int getItemY() {
        return mItemY;
    }

    public int getRadioType() {
        return mRadioType;
    }

    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
    }

    public void setItemWidth(int itemWidth) {
        mItemWidth = itemWidth;
    }

    public void setItemX(int itemX) {
        mItemX = itemX;
    }

    public void setItemY(int itemY) {
        mItemY = itemY;
    }

    public void setRadioType(int radioType) {
        mRadioType = radioType;
    }

    @Override
    public String toString() {
        // Prints all five fields in a fixed order, so new GridItemInfo(4, 3) prints
        // GridItemInfo{itemHeight=3, itemWidth=4, radioType=0, itemX=0, itemY=0}.
        return "GridItemInfo{" + "itemHeight="
                + mItemHeight + ", itemWidth=" + mItemWidth + ", radioType="
                + mRadioType + ", itemX=" + mItemX + ", itemY=" + mItemY + '}';
    }
}
