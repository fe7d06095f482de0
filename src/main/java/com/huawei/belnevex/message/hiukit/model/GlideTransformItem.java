/*
 * Holds the settings for one image transform: a type code, a corner radius, a border width and
 * color, and a Context. Each value is read and written through plain getters and setters, with no
 * checks, and the fields are also public.
 */
package com.huawei.belnevex.message.hiukit.model;

import android.content.Context;

/**
 * GlideTransformItem
 *
 */
public class GlideTransformItem {
    /**
     * These are the two type codes that mTransformType is meant to hold. setTransformType stores
     * any int exactly as given.
     */
    public static final int TRANSFORM_TYPE_SQUARE = 1001;

    public static final int TRANSFORM_TYPE_CIRCULAR = 1002;

    public int mRadius;

    public int mBorderWidth;

    public int mTransformType;

    public int mBorderColor;

    public Context mContext;

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
    }

    public void setTransformType(int transformType) {
        mTransformType = transformType;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public int getRadius() {
        return mRadius;
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    public int getTransformType() {
        return mTransformType;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public Context getContext() {
        return mContext;
    }
}
