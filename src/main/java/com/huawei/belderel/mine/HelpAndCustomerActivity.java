/*
 * Help screen with entries for going back and for the user guide, plus a feedback entry that
 * appears only in some regions; the crowd-order entry is hidden. onCreate sets a white status bar
 * and builds the view. A single onClick handler routes each enabled entry by view id after
 * discarding null views and rapid repeat clicks. The user guide entry reports an event and opens
 * FaqActivity. The feedback entry shows a toast about the current device's state when needed and
 * then starts the feedback flow.
 */
package com.huawei.belderel.mine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.feedback.FeedbackManager;
import app.log2.Logger;
import app.common.util.UiUtils;
import report.event.BiReporter;
import app.locale.CountryUtils;
import app.session.SessionManager;

import com.huawei.belderel.R;
import com.huawei.smarthome.about.FaqActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

public class HelpAndCustomerActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "HelpAndCustomerActivity";

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(false, TAG, new Object[] {"onCreate()"});
        context = this;
        int getColor = ContextCompat.getColor(this, R.color.white);
        setStatusBarColor(getColor);
        initView();
    }

    /**
     * The content view is set here, so every findViewById call below searches the newly inflated
     * layout.
     */
    private void initView() {
        Logger.debug(false, TAG, new Object[] {"initView()"});
        setContentView(R.layout.activity_help_and_customer);
        ImageView back = findViewById(R.id.help_img_back);
        back.setOnClickListener(this);
        RelativeLayout userGuide = findViewById(R.id.user_guide_item);
        userGuide.setOnClickListener(this);
        RelativeLayout crowd = findViewById(R.id.crowd_order);
        crowd.setVisibility(View.GONE);
        RelativeLayout feedback = findViewById(R.id.feed_back);
        if (TextUtils.equals("local", "beta")) {
            feedback.setVisibility(View.GONE);
        } else if (!CountryUtils.isNotChina()) {
            feedback.setVisibility(View.VISIBLE);
            feedback.setOnClickListener(this);
        } else {
            feedback.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.error(true, TAG, "view is null");
            return;
        }

        // Taps that UiUtils judges too close together are dropped, so a double tap does not open
        // two screens.
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.help_img_back:
                getOnBackPressedDispatcher().onBackPressed();
                break;
            case R.id.user_guide_item:
                BiReporter.reportUserGuide();
                startActivityWithTryCatch();
                break;
            case R.id.crowd_order:
                SessionManager.SingletonHolder.INSTANCE.init(context);
                break;
            case R.id.feed_back:
                jumpToFeedback();
                break;
            default:
                break;
        }
    }

    private void startActivityWithTryCatch() {
        if (context == null) {
            Logger.error(false, TAG, "startActivityWithTryCatch mContext is null ");
            return;
        }

        Intent intent = new Intent(context, FaqActivity.class);
        // A failed launch is only logged instead of crashing the activity.
        try {
            startActivity(intent);
        } catch (ClassCastException | ActivityNotFoundException e) {
            Logger.error(false, TAG, "startActivityWithTryCatch failed ");
        }
    }

    private void jumpToFeedback() {
        if (context == null) {
            Logger.warn(true, TAG, "jumpToFeedback  mContext is null");
            return;
        }

        HilinkDeviceEntity curHilinkDeviceEntity = BelneVexUtils.getCurrentBelneVex();
        if (curHilinkDeviceEntity != null) {
            Logger.warn(true, TAG, "curDeviceEntity is not null");
            // The status comparison ignores case; any other status, including null, shows the
            // not-online tip.
            if (!"online".equalsIgnoreCase(curHilinkDeviceEntity.getStatus())) {
                ToastUtil.showLongToast(context, context.getString(R.string.feedback_device_not_online_tips));
            }
        } else {
            Logger.warn(true, TAG, "curDeviceEntity is null");
            // With no current device, a different tip asks the user to add one.
            ToastUtil.showLongToast(context, context.getString(R.string.feedback_not_add_device_tips));
        }

        // The flow starts on every path that reaches this line; the toasts only inform the user
        // and do not stop it.
        FeedbackManager.getInstance().startFeedbackFlow();
    }
}
