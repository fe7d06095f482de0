/*
 * Shows the user experience plan screen: a description with tab characters removed and a notice
 * whose agreement and privacy names become tappable links. Each PolicyLinkSpan holds a type string
 * and, when tapped, opens one of two information activities with that type as the "type" extra.
 * The back button and the notice's long press are handled by the listener classes they are given.
 */
package com.huawei.belderel.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.migration.CapabilityChecker;
import app.mine.UserExperiencePlanCloseListener;
import app.mine.NoOpLongClickListener;
import app.common.util.UiUtils;
import app.common.util.GeneralUtils;
import app.common.util.ActivityStackManager;
import app.log.Helpers;
import app.log2.Logger;

import com.huawei.belderel.R;
import com.huawei.smarthome.about.InformationActivityMultipleProcess;
import com.huawei.smarthome.about.InformationActivitySingleProcess;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

/**
 * 用户体验改进计划
 */
public class UserExperiencePlanActivity extends BaseActivity {

    private static final String TAG = "UserExperiencePlanActivity";
    private TextView noticeText;
    private TextView descText;

    /**
     * Draws the link in the scene color without an underline and opens the information screen for
     * its type on tap.
     */
    private static class PolicyLinkSpan extends ClickableSpan {
        private String linkType;
        private Context context;

        PolicyLinkSpan(Context context, String linkType) {
            this.linkType = linkType;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            // Repeated taps are dropped so one tap starts the screen only once.
            if (UiUtils.isDuplicateClick(view)) {
                return;
            }
            Intent intent = new Intent();
            // The target class is chosen from the stack manager's multi-process check; both
            // targets receive the same "type" extra.
            if (ActivityStackManager.getInstance().isMultiProcessEnabled(context)) {
                intent.setClass(context, InformationActivitySingleProcess.class);
            } else {
                intent.setClass(context, InformationActivityMultipleProcess.class);
            }
            intent.putExtra("type", linkType);
            // With no context the tap only logs, and no activity is started.
            if (context == null) {
                Logger.e(true, TAG, "mContext is null");
                return;
            }
            GeneralUtils.startActivitySafe(TAG, context, intent);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // A null paint only logs and skips the color and underline changes.
            if (textPaint == null) {
                Logger.e(true, TAG, "textPaint is null");
                return;
            }
            super.updateDrawState(textPaint);
            textPaint.setColor(ContextCompat.getColor(context, R.color.scene_temp_color));
            textPaint.setUnderlineText(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_experience_plan_layout);
        setStatusBarColorIfAttached(ContextCompat.getColor(this, R.color.white));
        CapabilityChecker.applyWindowStyle(this);
        View backBtn = findViewById(R.id.img_back);
        backBtn.setOnClickListener(new UserExperiencePlanCloseListener(this));
        noticeText = findViewById(R.id.settings_about_smarthome_notice);
        descText = findViewById(R.id.tv_user_experience_desc);
        String userDesc = getString(R.string.user_experience_project_desc).replace("\t", "");
        descText.setText(userDesc);
        noticeText.setOnLongClickListener(new NoOpLongClickListener(this));
        setupPolicyText();

    }
    /**
     * Finds the first place each name occurs in the formatted notice and attaches a PolicyLinkSpan
     * there.
     */
    private void setupPolicyText() {
        String agreementSpan = getString(R.string.settings_about_end_user_license_agreement).trim();
        String policySpan = getString(R.string.smarthome_privacy_statement).trim();
        SpannableString spannableString = new SpannableString(
                getString(R.string.app_about_notice_agreement_policy, agreementSpan, policySpan));
        int startIndex = spannableString.toString().indexOf(agreementSpan);
        // If either name is missing from the formatted text, the method returns before appending,
        // so the notice shows none of this text.
        if (startIndex == -1) {
            return;
        }
        Helpers.setSpanAt(agreementSpan, startIndex, spannableString,
                new PolicyLinkSpan(UserExperiencePlanActivity.this,
                        "user_agreement"), startIndex, 33);
        int policyStartIndex = spannableString.toString().indexOf(policySpan);
        if (policyStartIndex == -1) {
            return;
        }
        Helpers.setSpanAt(policySpan, policyStartIndex, spannableString,
                new PolicyLinkSpan(UserExperiencePlanActivity.this,
                        "smarthome_privacy_statement"), policyStartIndex, 33);
        noticeText.append(spannableString);
        // LinkMovementMethod is needed for the TextView to pass taps on to the two link spans.
        noticeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
