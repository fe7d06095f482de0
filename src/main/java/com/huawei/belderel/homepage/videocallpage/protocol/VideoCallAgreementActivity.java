/*
 * Shows a privacy notice page with a linked privacy text and Cancel and Start buttons, and forms
 * the first step of a two-page consent flow. Start forwards this activity's own launch intent to
 * VideoCallUserProtocolActivity and waits for its result. Cancel returns RESULT_CANCELED at once.
 * When the protocol page reports RESULT_OK and the launch intent carried a target_page extra, that
 * value goes back to the caller with RESULT_OK. Screen density is computed once in onCreate and
 * applied again in most lifecycle callbacks.
 */
package com.huawei.belderel.homepage.videocallpage.protocol;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.LayoutUtil;
import app.common.util.ScreenUtils;
import app.devicesettings.TextLinkHelper;
import display.density.DensityUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.constants.Constants;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;

/**
 * 欧洲隐私声明页面
 */

public class VideoCallAgreementActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "VideoCallAgreementActivity";

    public RelativeLayout mPrivacyLayout;
    public HwButton mCancelButton;
    public HwButton mStartButton;
    /**
     * Holds the target_page extra read in onCreate. It is null when the launch intent lacks that
     * extra, and then onActivityResult never calls setResult.
     */
    public String mTargetPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "on create...");

        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(this);

        setContentView(R.layout.activity_videocall_agreement);
        ViewStub mStub = findViewById(R.id.videocall_agreement_europe);
        // The privacy layout and its children exist only after the stub is inflated, so every
        // findViewById call below depends on this call.
        mStub.inflate();
        mPrivacyLayout = findViewById(R.id.videocall_europe_privacy_layout);
        updateContentLayoutMargin(mPrivacyLayout);

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(realDisplayMetrics);
        // The bottom area is sized to half the real screen height minus the navigation bar height.
        // For example, a 2400 px real height and a 120 px bar give 1200 - 120 = 1080 px. Real
        // metrics count the system bars, unlike getMetrics.
        int heightPixels = realDisplayMetrics.heightPixels / 2 - ScreenUtils.getNavigationBarHeight();
        RelativeLayout mBottomLayout = findViewById(R.id.videocall_europe_privacy_bottom_layout);
        ViewGroup.LayoutParams layoutParams = mBottomLayout.getLayoutParams();
        // The height is changed only when the view carries RelativeLayout params; otherwise the
        // height from the layout file stays.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).height = heightPixels;
            mBottomLayout.setLayoutParams(layoutParams);
        }

        TextView textView = findViewById(R.id.videocall_europe_privacy_txt);
        TextLinkHelper.setLinkText(this, textView, R.string.videocall_oversea_simple_privacy_new,
                R.string.videocall_privacy, "HiCallPrivacy");

        mCancelButton = findViewById(R.id.videocall_europe_privacy_cancel);
        mStartButton = findViewById(R.id.videocall_europe_privacy_start);
        LayoutUtil.setAdjacentMargins(this, mCancelButton, mStartButton);

        Intent intent = getIntent();
        if (intent != null) {
            mTargetPage = intent.getStringExtra("target_page");
        }

        mCancelButton.setOnClickListener(this);
        mStartButton.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug(TAG, "onDestroy() AgreementActivity");
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug(TAG, "onPause() AgreementActivity");
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.debug(TAG, "onStop() AgreementActivity");
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.debug(TAG, "onWindowFocusChanged() AgreementActivity");
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            LogUtil.error(TAG, "onClick view is null");
            return;
        }
        switch (view.getId()) {
            case R.id.videocall_europe_privacy_start:
                // Repeated fast taps are ignored, so the protocol page is not started twice.
                if (AppUtil.isFastClick(view)) {
                    return;
                }
                // The incoming intent is reused with only its target class changed, so the
                // protocol page receives the same extras this page was started with, target_page
                // included.
                Intent startIntent = getIntent();
                if (startIntent != null) {
                    startIntent.setClass(this, VideoCallUserProtocolActivity.class);
                    startActivityForResult(startIntent, Constants.REQUEST_CODE_PROTOCOL_PAGE);
                }

                break;
            case R.id.videocall_europe_privacy_cancel:
                // Cancel here does not open the second page, so nothing is recorded.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes leave this page open. For the protocol request it
        // finishes whatever the outcome, so Cancel on the second page also closes this one. When
        // setResult was not called, Android reports RESULT_CANCELED to the caller.
        if (requestCode == Constants.REQUEST_CODE_PROTOCOL_PAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (mTargetPage != null) {
                    Intent intent = new Intent();
                    intent.putExtra("target_page", mTargetPage);
                    setResult(Activity.RESULT_OK, intent);
                }
            }
            finish();
        }
    }
}
