/*
 * Shows the club terms page: a text naming the user agreement and the privacy statement, each made
 * a tappable link, plus cancel and confirm buttons whose listeners are separate classes. Pressing
 * back returns result 3998, which ChooseDeviceActivity treats as a refusal and finishes. The
 * content panel is resized from the screen width in onCreate and after every configuration change.
 * The button widths and margins are recomputed at the same points.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.util.LayoutUtil;
import app.common.util.ScreenUtils;
import app.about.listener.PrivacyLinkSpan;
import app.belnevex.ui.ClubNoticeCloseListener;
import app.belnevex.ui.ClubNoticeConfirmListener;
import app.log.Helpers;

import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.lang.ref.SoftReference;

/**
 * 俱乐部服务条款协议弹框页面
 */
public class ClubNoticeActivity extends BaseActivity {
    private RelativeLayout mContentView;
    private HwButton mCancelButton;
    private HwButton mOkButton;
    /**
     * Holds the layout's own height so the narrow-screen branch of adjustContentLayout can restore
     * it after a wide layout set a fixed height. It stays WRAP_CONTENT if the view or its params
     * are missing.
     */
    private int mDefaultContentHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;

    /**
     * Styles the first occurrence of privacy with the medium font and primary text color, and adds
     * a link span keyed "smarthome_privacy_statement_club". If the title is absent, indexOf gives
     * -1 and the text is left plain. The span gets the activity only through a SoftReference.
     */
    private void setPrivacyLink(SpannableString spannableString, String privacy) {
        int privacyStartIndex = spannableString.toString().indexOf(privacy);
        if (privacyStartIndex >= 0 && privacyStartIndex < spannableString.length()) {
            spannableString.setSpan(new TypefaceSpan(getString(R.string.emui_text_font_family_medium)),
                    privacyStartIndex, privacyStartIndex + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.emui_color_text_primary)),
                    privacyStartIndex, privacyStartIndex + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Helpers.setSpanAt(privacy, privacyStartIndex, spannableString,
                    new PrivacyLinkSpan(new SoftReference<>(this),
                    "smarthome_privacy_statement_club"),
                    privacyStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Same steps as setPrivacyLink, but the link span is keyed "user_agreement_club".
     */
    private void setAgreementLink(SpannableString spannableString, String privacy) {
        int privacyStartIndex = spannableString.toString().indexOf(privacy);
        if (privacyStartIndex >= 0 && privacyStartIndex < spannableString.length()) {
            spannableString.setSpan(new TypefaceSpan(getString(R.string.emui_text_font_family_medium)),
                privacyStartIndex, privacyStartIndex + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.emui_color_text_primary)),
                privacyStartIndex, privacyStartIndex + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Helpers.setSpanAt(privacy, privacyStartIndex, spannableString,
                new PrivacyLinkSpan(new SoftReference<>(this), "user_agreement_club"),
                privacyStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The adjacent margins are set after both widths, so they apply to the sized buttons;
     * mCancelButton and mOkButton must already be assigned.
     */
    private void setupButtons() {
        adjustLayoutWidth(R.id.cancel);
        adjustLayoutWidth(R.id.start);
        LayoutUtil.setAdjacentMargins(this, mCancelButton, mOkButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_notice);
        mContentView = findViewById(R.id.club_notice_content_view);
        if (mContentView != null && mContentView.getLayoutParams() != null) {
            // Captured before adjustContentLayout may replace it with a fixed height.
            mDefaultContentHeight = mContentView.getLayoutParams().height;
        }
        mCancelButton = findViewById(R.id.club_notice_cancel_button);
        mCancelButton.setOnClickListener(new ClubNoticeCloseListener(this));
        mOkButton = findViewById(R.id.club_notice_ok_button);
        mOkButton.setOnClickListener(new ClubNoticeConfirmListener(this));
        setupButtons();

        String userAgreementClub = getString(R.string.guide_privacy_huafen_agreement).trim();
        String privacyStatementClub = getString(R.string.guide_privacy_end_huawei_article).trim();
        // Both titles are trimmed before formatting, so the indexOf calls in the link helpers find
        // exactly the substrings placed in the text.
        String clubFullStr = getString(R.string.guide_privacy_tip_start5, userAgreementClub, privacyStatementClub);
        SpannableString clubSpannableString = new SpannableString(clubFullStr);
        setAgreementLink(clubSpannableString, userAgreementClub);
        setPrivacyLink(clubSpannableString, privacyStatementClub);
        TextView agreementPrivacyText = findViewById(R.id.agreement_privacy);
        agreementPrivacyText.setText(clubSpannableString);
        // Without a LinkMovementMethod the clickable spans would not receive taps.
        agreementPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());

        adjustContentLayout();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the back press is dispatched, so the caller receives 3998.
        setResult(3998);
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustContentLayout();
        adjustLayoutWidth(R.id.cancel);
        adjustLayoutWidth(R.id.start);
        LayoutUtil.setAdjacentMargins(this, mCancelButton, mOkButton);
    }

    /**
     * 根据屏幕分辨率调整内容布局
     */
    private void adjustContentLayout() {
        int screenWidth = LayoutUtil.getScreenWidthDp(this);
        if (mContentView != null && mContentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
            // At 600 dp or more the panel is 448 dp wide and centered. Its height is 80% of the
            // screen height minus the status and navigation bars at 840 dp or more, otherwise 60%.
            // For example, 2000 - 100 - 100 = 1800 px gives 1080 px at 60%. Narrower screens pin
            // the panel to the bottom at full width with the original height.
            if (screenWidth >= 600) {
                relativeParams.width = LayoutUtil.dpToPxSafe(this, 448.0f);
                if (screenWidth >= 840) {
                    relativeParams.height = (int) ((ScreenUtils.getScreenHeight() -
                        ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight()) *
                        0.8f);
                } else {
                    relativeParams.height = (int) ((ScreenUtils.getScreenHeight() -
                        ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight()) *
                        0.6f);
                }
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The opposite alignment rule is removed in each branch, so switching layouts
                // after a configuration change never leaves both rules set.
                relativeParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mContentView.setLayoutParams(relativeParams);
            } else {
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relativeParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                relativeParams.width = LayoutUtil.dpToPxSafe(this, screenWidth);
                relativeParams.height = mDefaultContentHeight;
                mContentView.setLayoutParams(relativeParams);
            }
        }
    }
}
