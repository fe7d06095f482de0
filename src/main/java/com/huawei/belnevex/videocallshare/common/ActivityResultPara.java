/*
 * Holds the request code, result code and returned Intent of an activity result in one object; the
 * constructor sets all three, and the getters read the same public fields.
 */
package com.huawei.belnevex.videocallshare.common;

import android.content.Intent;

/**
 * activity result parameter
 */
public class ActivityResultPara {
    public int mRequestCode;

    public int mResultCode;

    public Intent mData;

    public ActivityResultPara(int requestCode, int resultCode, Intent data) {
        mRequestCode = requestCode;
        mResultCode = resultCode;
        mData = data;
    }

    public Intent getData() {
        return mData;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public int getResultCode() {
        return mResultCode;
    }
}
