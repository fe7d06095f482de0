/*
 * Data for a tag drawn on an item corner, read from JSON with Gson's @SerializedName keys: colour,
 * position, picture, id, priority, text, type and style. Every field is public and has a matching
 * getter and setter; priority is kept as a string, not a number.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Corner tag data
 *
 */
public class CornerTag implements Serializable {
    public static final long serialVersionUID = -754923980994249999L;

    @SerializedName(value = "color")
    public String mColor;

    /**
     * Gson uses the implicit no-argument constructor, so keys absent from the JSON leave these
     * initial values: 0 for pos, type and style, and empty strings for the string fields except
     * mColor, which stays null.
     */
    @SerializedName(value = "pos")
    public int mPos = 0;

    @SerializedName(value = "pic")
    public String mPic = "";

    @SerializedName(value = "tagID")
    public String mTagId = "";

    @SerializedName(value = "priority")
    public String mPriority = "";

    @SerializedName(value = "text")
    public String mText = "";

    @SerializedName(value = "type")
    public int mType = 0;

    @SerializedName(value = "style")
    public int mStyle = 0;

    public String getColor() {
        return mColor;
    }

    public String getPic() {
        return mPic;
    }

    public int getPos() {
        return mPos;
    }

    public String getPriority() {
        return mPriority;
    }

    public int getStyle() {
        return mStyle;
    }

    public String getTagId() {
        return mTagId;
    }

    public String getText() {
        return mText;
    }

    public int getType() {
        return mType;
    }

    public void setColor(final String color) {
        mColor = color;
    }

    public void setPic(final String pic) {
        mPic = pic;
    }

    public void setPos(final int pos) {
        mPos = pos;
    }

    public void setPriority(final String priority) {
        mPriority = priority;
    }

    public void setStyle(final int style) {
        mStyle = style;
    }

    /**
     * Stored in mTagId but read from the JSON key tagID.
     */
    public void setTagId(final String tagID) {
        mTagId = tagID;
    }

    public void setText(final String text) {
        mText = text;
    }

    public void setType(final int type) {
        mType = type;
    }
}
