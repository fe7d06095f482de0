/*
 * Activity that shows the tools layout with a back button and a gray status bar. Each activity
 * result is passed in turn to the call, message board and page navigation helpers.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.UiUtils;
import app.contact.detail.PageNavigator;
import app.videocall.messageboard.MessageBoardLauncher;
import app.tv.call.TvCallLauncher;

import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

/**
 * 工具箱
 */
public class ToolsActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ToolsActivity";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(true, TAG, "onActivityResult: requestCode = ", requestCode, ", resultCode = ", resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all three helpers in this order, and none of them stops the others.
        TvCallLauncher.onRegisterGuideResult(this, requestCode, resultCode);
        MessageBoardLauncher.handleActivityResult(this, requestCode, resultCode);
        PageNavigator.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.error(true, TAG, "view is null");
            return;
        }
        // 重复点击判断
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }
        int viewId = view.getId();
        // Only the back image is handled here; it goes through the back-press dispatcher, so any
        // registered back callbacks still run.
        if (viewId == R.id.tools_img_back) { // 关闭
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(false, TAG, "initView()");
        setContentView(R.layout.activity_tools);
        ImageView mBack = findViewById(R.id.tools_img_back);
        mBack.setOnClickListener(this);
        // The color is resolved from the application context, not from this activity.
        setStatusBarColor(androidx.core.content.ContextCompat.getColor(AppEnvironment.appContext, R.color.common_title_action_bar_gray));
    }
}
