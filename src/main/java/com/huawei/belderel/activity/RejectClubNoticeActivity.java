/*
 * Notice screen shown when rejecting the club agreement. Its text embeds the agreement name and
 * the article name as separate styled links, each opening its own page by key. The cancel and
 * reject buttons go to dedicated listeners. The content panel is bottom-aligned on narrow screens
 * and centered with a height fraction on wider ones. Back sets result code 3998 before the default
 * back handling. Configuration changes re-run the panel sizing and button layout.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.LayoutUtil;
import app.common.util.ScreenUtils;
import app.about.listener.PrivacyLinkSpan;
import app.belnevex.ui.RejectClubCloseListener;
import app.belnevex.ui.RejectClubConfirmListener;

import androidx.core.content.ContextCompat;

import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.lang.ref.SoftReference;

public class RejectClubNoticeActivity extends BaseActivity {
    private static final String TAG = RejectClubNoticeActivity.class.getSimpleName();
    public HwButton cancelButton;
    public HwButton rejectButton;
    /**
     * Assigned in onCreate; updateLayoutSize checks it for null, so it can run safely before the
     * view exists.
     */
    public RelativeLayout contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_club_notice);
        contentView = findViewById(R.id.club_notice_content_view);
        cancelButton = findViewById(R.id.club_notice_cancel_button);
        cancelButton.setOnClickListener(new RejectClubCloseListener(this));
        rejectButton = findViewById(R.id.club_notice_reject_button);
        rejectButton.setOnClickListener(new RejectClubConfirmListener(this));
        // initButtons uses cancelButton and rejectButton, so it must run after both are assigned.
        initButtons();

        // Both names are trimmed before formatting, so the same trimmed strings are later searched
        // for in the content and found.
        String agreementName = getString(R.string.guide_privacy_huafen_agreement).trim();
        String articleName = getString(R.string.guide_privacy_end_huawei_article).trim();
        String content = getString(R.string.guide_privacy_tip_start5, agreementName, articleName);
        SpannableString spannableString = new SpannableString(content);
        // Each link method styles only the first occurrence of its name in the text.
        linkUserAgreement(spannableString, agreementName);
        linkPrivacyStatement(spannableString, articleName);
        TextView textView = findViewById(R.id.agreement_privacy);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        updateLayoutSize();
    }

    @Override
    public void onBackPressed() {
        // The result is set before back is dispatched, so the caller receives 3998 in
        // onActivityResult when this screen closes.
        setResult(3998);
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final void linkPrivacyStatement(SpannableString spannableString, String agreementInfo) {
        // A name that is not in the text (index -1) leaves the text without spans.
        int spanStart = spannableString.toString().indexOf(agreementInfo);
        if (spanStart < 0 || spanStart >= spannableString.length()) {
            return;
        }
        // Three spans share one range: a medium typeface, the primary text color, and a link span
        // that opens the page for the club privacy statement key.
        spannableString.setSpan(new TypefaceSpan(getString(R.string.emui_text_font_family_medium)),
                spanStart, spanStart + agreementInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                this, R.color.emui_color_text_primary)), spanStart, spanStart + agreementInfo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new PrivacyLinkSpan(new SoftReference<>(this), "smarthome_privacy_statement_club"),
                spanStart, agreementInfo.length() + spanStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Works the same way as linkPrivacyStatement but links the user_agreement_club page.
     */
    public final void linkUserAgreement(SpannableString spannableString, String agreementInfo) {
        int spanStart = spannableString.toString().indexOf(agreementInfo);
        if (spanStart < 0 || spanStart >= spannableString.length()) {
            return;
        }
        spannableString.setSpan(new TypefaceSpan(getString(R.string.emui_text_font_family_medium)), spanStart,
                spanStart + agreementInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
            this, R.color.emui_color_text_primary)), spanStart, spanStart + agreementInfo.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new PrivacyLinkSpan(new SoftReference<>(this), "user_agreement_club"),
                spanStart, agreementInfo.length() + spanStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutSize();
        initButtons();
    }

    /**
     * Below 600 dp the panel spans the screen width and sits at the bottom. From 600 dp it is 448
     * dp wide and centered, with the height taken from screen height minus status and navigation
     * bars. For example, 2000 - 100 - 100 = 1800 px gives 1080 px below 840 dp (0.6) and 1440 px
     * at 840 dp or more (0.8).
     */
    public final void updateLayoutSize() {
        int screenWidth = LayoutUtil.getScreenWidthDp(this);
        if (contentView != null && contentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            if (screenWidth >= 600) {
                layoutParams.width = LayoutUtil.dpToPxSafe(this, 448.0f);
                if (screenWidth >= 840) {
                    layoutParams.height = (int) ((ScreenUtils.getScreenHeight()
                            - ScreenUtils.getStatusBarHeight()
                            - ScreenUtils.getNavigationBarHeight()) * 0.8f);
                } else {
                    layoutParams.height = (int) ((ScreenUtils.getScreenHeight()
                            - ScreenUtils.getStatusBarHeight()
                            - ScreenUtils.getNavigationBarHeight()) * 0.6f);
                }
                // Each branch adds its own rule and removes the other, so switching between narrow
                // and wide never leaves both rules set.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                contentView.setLayoutParams(layoutParams);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                // The width in dp is converted to pixels, making the panel as wide as the screen.
                layoutParams.width = LayoutUtil.dpToPxSafe(this, screenWidth);
                contentView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Applies adjustLayoutWidth to the cancel and start ids, then sets the spacing between the two
     * buttons; it is called from onCreate and again on configuration changes.
     */
    public final void initButtons() {
        adjustLayoutWidth(R.id.cancel);
        adjustLayoutWidth(R.id.start);
        LayoutUtil.setAdjacentMargins(this, cancelButton, rejectButton);
    }
}
