/*
 * Lets the user pick one of two device series, each opening ForumActivity with a different
 * "forum_key" extra, and gates the screen on the club terms. onCreate starts a
 * ChooseDeviceSignTask on the common pool. The task can reach ChooseDeviceHandler through
 * getHandler, and a MSG_HANDLER_FLAG5 message opens ClubNoticeActivity for a result. That result
 * either signs "terms_club" asynchronously or closes this screen. View sizes are scaled from a dp
 * base taken from the screen, and DensityUtils.applyDensity is reapplied in every lifecycle
 * callback here.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import account.privacy.GdprManager;
import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.log2.Logger;
import app.commonpool.CommonThreadPool;
import app.common.util.AppUtils;
import app.common.util.ScreenUtils;
import display.density.DensityUtils;
import app.belnevex.ui.ChooseDeviceSignTask;
import app.migration.CapabilityChecker;

import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.smarthome.common.lib.constants.Constants;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

/**
 * 选择设备页面
 */
public class ChooseDeviceActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = ChooseDeviceActivity.class.getSimpleName();

    /**
     * 元素布局比例
     * 0-topMargin，1-height，2-width，3-bottomMargin
     */
    private static final float[] VERSION_TEXT_RATIOS = {0.031f, 0.00f, 0.00f, 0.00f};
    /**
     * Each array is multiplied by the scaled dp base in applyLayoutRatios; a 0 entry leaves that
     * layout property as the XML sets it.
     */
    private static final float[] VERSION_ONE_RATIOS = {0.041f, 0.235f, 0.00f, 0.00f};
    private static final float[] VERSION_TWO_RATIOS = {0.023f, 0.235f, 0.00f, 0.00f};
    private static final float[] ADD_HOME_DEVICE_RATIOS = {0.00f, 0.00f, 0.00f, 0.062f};
    private static final float[] ADD_HOME_DEVICE_TV_PAD_RATIOS = {0.00f, 0.00f, 0.00f, 0.044f};
    /**
     * Message.what value the handler treats as the request to show the club terms page; other
     * values are ignored.
     */
    private static final int MSG_HANDLER_FLAG5 = 110;

    /**
     * 标题文本
     */
    private TextView mTitleText;

    /**
     * 版本文本
     */
    private TextView mVersionText;

    /**
     * 版本一图片
     */
    private ImageView mVersionOneImage;

    /**
     * 版本二图片
     */
    private ImageView mVersionTwoImage;

    /**
     * 标题布局
     */
    private RelativeLayout mTitleLayout;

    private ImageView mBack;

    /**
     * 内容布局
     */
    private RelativeLayout mContentLayout;

    /**
     * 添加家居设备图片按钮
     */
    private ImageView mAddDeviceImage;

    /**
     * app显示区域的宽度
     */
    private float mScreenWidth;

    /**
     * Built as a field so it exists before onCreate starts the sign task that may post to it; the
     * handler receives the activity back in handleMessage and skips the message if that is null.
     */
    private ChooseDeviceHandler mHandler = new ChooseDeviceHandler(this);

    /**
     * The activity's handler, for the sign-check callback that runs off the activity.
     */
    public static Handler getHandler(ChooseDeviceActivity activity) {
        // Static so a task holding the activity can post MSG_HANDLER_FLAG5 here; pending messages
        // are cleared in onDestroy.
        return activity.mHandler;
    }

    /**
     * 启动俱乐部服务条款协议弹框页面
     */
    private void startClubNotice() {
        Intent intent = new Intent(this, ClubNoticeActivity.class);
        // Request code 3999 is the one matched in onActivityResult.
        startActivityForResult(intent, 3999);
    }

    /**
     * 设置元素布局参数
     *
     * @param view 元素View
     * @param ratioArray 布局属性比例数组
     */
    private void applyLayoutRatios(View view, float[] ratioArray) {
        ViewGroup.LayoutParams vl = view.getLayoutParams();

        // Bases of 670 dp or more use factor 1; smaller ones are scaled down again. For a 335 dp
        // base the factor is 0.5, so VERSION_ONE height is 335 * 0.5 * 0.235 = 39.4, truncated to
        // 39 dp. For an 800 dp base it is 800 * 0.235 = 188 dp.
        float ratios = 1.00f;
        if (mScreenWidth >= 670.0f) {
            ratios = 1.00f;
        } else {
            ratios = mScreenWidth / 670.0f;
        }

        // Only margin-capable params are changed; other param types are left untouched and
        // setLayoutParams is not called.
        if (vl instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vl;

            double marginTop = mScreenWidth * ratios * ratioArray[0];
            // Each value is truncated to whole dp before conversion, and a non-positive result
            // keeps the existing value.
            if (marginTop > 0) {
                lp.topMargin = AppUtils.dpToPx(AppEnvironment.appContext, (int) marginTop);
            }

            double height = mScreenWidth * ratios * ratioArray[1];
            if (height > 0) {
                lp.height = AppUtils.dpToPx(AppEnvironment.appContext, (int) height);
            }

            double width = mScreenWidth * ratios * ratioArray[2];
            if (width > 0) {
                lp.width = AppUtils.dpToPx(AppEnvironment.appContext, (int) width);
            }

            double marginBottom = mScreenWidth * ratios * ratioArray[3];
            if (marginBottom > 0) {
                lp.bottomMargin = AppUtils.dpToPx(AppEnvironment.appContext, (int) marginBottom);
            }

            view.setLayoutParams(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonThreadPool.execute(new ChooseDeviceSignTask(this, "terms_club"));

        // Density is computed and applied before setContentView, so the layout is inflated with
        // it.
        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(this);
        // Refreshed before adjustAddButtonWidth reads isLargeScreen and isWideScreen.
        CapabilityChecker.refresh(this);
        setContentView(R.layout.activity_choose_device);
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        mVersionText = findViewById(R.id.version_choose_text);
        mVersionOneImage = findViewById(R.id.img_ver_one);
        mVersionOneImage.setOnClickListener(this);
        mVersionTwoImage = findViewById(R.id.img_ver_two);
        mVersionTwoImage.setOnClickListener(this);
        mBack = findViewById(R.id.common_title_back);
        mBack.setImageResource(R.drawable.ic_back);
        mBack.setOnClickListener(this);
        mTitleText = findViewById(R.id.common_title_text);
        mTitleText.setText(R.string.huawei_fan_club);
        mTitleLayout = findViewById(R.id.hand_device_title);
        mTitleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mContentLayout = findViewById(R.id.RELATIVE);
        mContentLayout.setVisibility(View.VISIBLE);

        mAddDeviceImage = findViewById(R.id.iv_home_add);
        int screenHeight = ScreenUtils.getScreenHeight();
        // The base for every ratio is the screen height in dp, stored in the field named for
        // width.
        mScreenWidth = AppUtils.pxToDp(AppEnvironment.appContext, screenHeight);
        // 设置元素布局
        applyLayoutRatios(mVersionText, VERSION_TEXT_RATIOS);
        applyLayoutRatios(mVersionOneImage, VERSION_ONE_RATIOS);
        applyLayoutRatios(mVersionTwoImage, VERSION_TWO_RATIOS);
        adjustAddButtonWidth();
    }

    private void adjustAddButtonWidth() {
        // Only large screens get a fixed width: 450 dp when also wide, otherwise 360 dp; other
        // screens keep the XML width.
        if (!CapabilityChecker.isLargeScreen()) {
            return;
        }
        if (mAddDeviceImage != null) {
            ViewGroup.LayoutParams layoutParams = mAddDeviceImage.getLayoutParams();
            if (CapabilityChecker.isWideScreen()) {
                layoutParams.width = app.blur.DensityUtils.dip2px(this, 450.0f);
            } else {
                layoutParams.width = app.blur.DensityUtils.dip2px(this, 360.0f);
            }
            mAddDeviceImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 3999, result 3997 signs the terms and 3998 closes this screen, both without
        // calling super. Other result codes are logged and fall through to super, as do other
        // requests.
        if (requestCode == 3999) {
            if (resultCode == 3997) {
                Logger.debug(true, TAG, new Object[]{"Agree Club Terms"});
                GdprManager.getInstance().signTermsAsync("terms_club", "true", null);
                return;
            } else if (resultCode == 3998) {
                finish();
                return;
            } else {
                Logger.debug(true, TAG, new Object[]{"resultCode = ", resultCode});
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.error(true, TAG, "onClick view is null");
            return;
        }
        // Repeated fast taps on the same view are dropped.
        if (AppUtil.isFastClick(view)) {
            return;
        }
        // Density is reapplied before the next activity starts.
        DensityUtils.applyDensity(this);
        int id = view.getId();
        if (id == R.id.img_ver_one) {
            Intent intent = new Intent();
            intent.putExtra("forum_key", Constants.DeviceSeries.HUAWEI_SERIES);
            intent.setClass(getApplicationContext(), ForumActivity.class);
            startActivity(intent);
        } else if (id == R.id.img_ver_two) {
            Intent intent = new Intent();
            intent.putExtra("forum_key", Constants.DeviceSeries.HONOR_SERIES);
            intent.setClass(getApplicationContext(), ForumActivity.class);
            startActivity(intent);
        } else if (id == R.id.common_title_back) {
            finish();
        } else {
            Logger.warn(true, TAG, "onClick unknown view");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DensityUtils.applyDensity(this);
        if (mHandler != null) {
            // Drops any pending MSG_HANDLER_FLAG5, so a late sign-check result cannot open the
            // terms page after this screen is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DensityUtils.applyDensity(this);
        // Recomputes the add button width from the current large or wide screen state after the
        // configuration changes.
        adjustAddButtonWidth();
    }

    private static class ChooseDeviceHandler extends WeakHandler {
        ChooseDeviceHandler(ChooseDeviceActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Object object, Message msg) {
            ChooseDeviceActivity activity = (ChooseDeviceActivity) object;
            if (msg == null || activity == null) {
                return;
            }
            switch (msg.what) {
                // Only this message has an effect; it opens the terms page for a result.
                case MSG_HANDLER_FLAG5:
                    activity.startClubNotice();
                    break;
                default:
                    break;
            }
        }
    }
}
