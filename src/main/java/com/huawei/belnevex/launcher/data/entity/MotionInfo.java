/*
 * Carries the pointer count, action values and per-pointer x and y coordinates of one motion event
 * through fastjson, which reads and writes each value under a one-letter key. The fields, getters
 * and setters all name the same key, so the JSON stays the same whichever of them fastjson binds.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Motion info.
 *
 */
public class MotionInfo {
    @JSONField(name = "p")
    public int mPointerCount = 0;
    /**
     * fastjson leaves these at their initial 0 when a key is absent, so a missing value decodes as
     * 0.
     */
    @JSONField(name = "a")
    public int mActionIndex = 0;
    @JSONField(name = "m")
    public int mActionMasked = 0;
    /**
     * Arrays are stored and returned without copying, so the caller and this object share them;
     * each is null until set.
     */
    @JSONField(name = "x")
    public float[] mXarray;
    @JSONField(name = "y")
    public float[] mYarray;

    @JSONField(name = "p")
    public int getPointerCount() {
        return mPointerCount;
    }

    @JSONField(name = "p")
    public void setPointerCount(int pointerCount) {
        mPointerCount = pointerCount;
    }

    @JSONField(name = "a")
    public int getActionIndex() {
        return mActionIndex;
    }

    @JSONField(name = "a")
    public void setActionIndex(int actionIndex) {
        mActionIndex = actionIndex;
    }

    @JSONField(name = "m")
    public int getActionMasked() {
        return mActionMasked;
    }

    @JSONField(name = "m")
    public void setActionMasked(int actionMasked) {
        mActionMasked = actionMasked;
    }

    /**
     * The key x comes from the annotation, not from the method name getxArray; keep the two
     * annotations in step with the field's.
     */
    @JSONField(name = "x")
    public float[] getxArray() {
        return mXarray;
    }

    @JSONField(name = "x")
    public void setxArray(float[] xArray) {
        mXarray = xArray;
    }

    @JSONField(name = "y")
    public float[] getyArray() {
        return mYarray;
    }

    @JSONField(name = "y")
    public void setyArray(float[] yArray) {
        this.mYarray = yArray;
    }


}
