/*
 * Plain mutable holder pairing a block name with a base width and height, set together by the
 * constructor and separately through the setters or the public fields.
 */
package com.huawei.belnevex.launcher.data.entity;

/**
 * Base block layout info
 * Used for block layout
 *
 */

public class BaseBlockLayoutInfo {
    public String mBlockName;

    public int mBaseWidth;

    public int mBaseHeight;

    /**
     * No check is made on the values: null names and zero or negative sizes are stored exactly as
     * given.
     */
    public BaseBlockLayoutInfo(String aBlockName, int aBaseWidth, int aBaseHeight) {
        mBlockName = aBlockName;
        mBaseWidth = aBaseWidth;
        mBaseHeight = aBaseHeight;
    }

    public int getBaseHeight() {
        return mBaseHeight;
    }

    public int getBaseWidth() {
        return mBaseWidth;
    }

    public String getBlockName() {
        return mBlockName;
    }

    public void setBaseHeight(final int baseHeight) {
        mBaseHeight = baseHeight;
    }

    public void setBaseWidth(final int baseWidth) {
        mBaseWidth = baseWidth;
    }

    public void setBlockName(final String blockName) {
        mBlockName = blockName;
    }

    /**
     * Example: name "top" with 1920 and 1080 prints as BaseBlockLayoutInfo{blockName='top',
     * baseWidth=1920, baseHeight=1080}; a null name prints as null.
     */
    @Override
    public String toString() {
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append("BaseBlockLayoutInfo{");
        infoBuilder.append("blockName='").append(mBlockName).append('\'');
        infoBuilder.append(", baseWidth=").append(mBaseWidth);
        infoBuilder.append(", baseHeight=").append(mBaseHeight);
        infoBuilder.append('}');
        return infoBuilder.toString();
    }
}
