/*
 * Shows the user agreement page, the second step after VideoCallAgreementActivity, with a linked
 * agreement text and Cancel and Start buttons. Start records the acceptance through
 * ContactCallManager, marks the version guide as shown, switches log collection on and finishes
 * with RESULT_OK. Cancel finishes with RESULT_CANCELED and writes none of that state. The caller
 * acts on the result code.
 */
package com.huawei.belderel.homepage.videocallpage.protocol;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.common.util.LayoutUtil;
import app.common.util.ScreenUtils;
import app.contact.detail.ContactCallManager;
import app.devicesettings.TextLinkHelper;
import app.log2.LogCollectionSettings;
import app.videocall.guide.login.VersionGuideHelper;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;

/**
 * 欧洲用户使用协议页面
 */

public class VideoCallUserProtocolActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "VideoCallUserProtocolActivity";

    public RelativeLayout mProtocolLayout;

    public TextView mProtocolText;
    public HwButton mCancelButton;
    public HwButton mStartButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(this, R.color.common_emui_background_color));
        setNavigationBarColor(ContextCompat.getColor(this, R.color.common_emui_background_color));

        setContentView(R.layout.activity_videocall_protocol);
        ViewStub stub = findViewById(R.id.videocall_europe_protocol);
        // The protocol layout and its children exist only after inflation, so the lookups below
        // depend on this call.
        stub.inflate();

        mProtocolLayout = findViewById(R.id.videocall_europe_protocol_layout);
        updateContentLayoutMargin(mProtocolLayout);

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(realDisplayMetrics);
        // This uses the same sizing rule as the privacy page: half the real height minus the
        // navigation bar. For example, 2000 px and a 100 px bar give 1000 - 100 = 900 px. The
        // height is set only here and is not recomputed on configuration change.
        int heightPixels = realDisplayMetrics.heightPixels / 2 - ScreenUtils.getNavigationBarHeight();
        RelativeLayout mBottomLayout = findViewById(R.id.videocall_europe_protocol_bottom_layout);
        ViewGroup.LayoutParams layoutParams = mBottomLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).height = heightPixels;
            mBottomLayout.setLayoutParams(layoutParams);
        }

        mProtocolText = findViewById(R.id.videocall_europe_protocol_txt);
        TextLinkHelper.setLinkText(this, mProtocolText, R.string.videocall_oversea_simple_user_protocol_new,
                R.string.videocall_protocol, "HiCallUserProtocol");

        mCancelButton = findViewById(R.id.videocall_europe_protocol_cancel);
        mStartButton = findViewById(R.id.videocall_europe_protocol_start);
        LayoutUtil.setAdjacentMargins(this, mCancelButton, mStartButton);

        mCancelButton.setOnClickListener(this);
        mStartButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        LogUtil.info(TAG, "view onclick...");
        if (view == null) {
            LogUtil.error(TAG, "onClick view is null");
            return;
        }
        switch (view.getId()) {
            case R.id.videocall_europe_protocol_start:
                // 防止重复点击
                if (AppUtil.isFastClick(view)) {
                    return;
                }
                // 记录协议确认
                ContactCallManager.saveProtocolAgreement(this);
                // Together with the call above, this writes all acceptance state before setResult
                // and finish, so the state is already stored when the caller handles RESULT_OK.
                VersionGuideHelper.setGuideShowed(this, true);
                // Log collection is switched on only once the user accepts.
                LogCollectionSettings.setCollectionStatus("true");
                LogCollectionSettings.setCollectionEnabled(true);
                this.setResult(Activity.RESULT_OK);
                this.finish();
                break;
            case R.id.videocall_europe_protocol_cancel:
                // Cancel leaves the agreement, guide and log-collection state untouched.
                this.setResult(Activity.RESULT_CANCELED);
                this.finish();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only the content margin and button margins are redone on configuration change; the
        // bottom-area height from onCreate is kept.
        updateContentLayoutMargin(mProtocolLayout);
        LayoutUtil.setAdjacentMargins(this, mCancelButton, mStartButton);
    }
}
