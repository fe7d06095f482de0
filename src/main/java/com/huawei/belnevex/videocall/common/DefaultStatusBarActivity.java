/*
 * Base activity for screens with one shared system bar look: after the parent setup, it sets the
 * window's system UI flags, clears the status bar colour, then applies the default gray background
 * colour.
 */
package com.huawei.belnevex.videocall.common;

import android.os.Bundle;

import app.common.CommonUtils;

import com.huawei.belderel.R;

public abstract class DefaultStatusBarActivity extends VideoCallBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status and navigation bars with a stable layout
        getWindow().getDecorView().setSystemUiVisibility(0x2110);
        getWindow().setStatusBarColor(0x00000000);
        CommonUtils.setStatusBarColor(getResources().getColor(R.color.default_gray_bg, null), this);
    }
}
