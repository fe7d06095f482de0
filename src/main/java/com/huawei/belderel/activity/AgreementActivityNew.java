/*
 * Shows the first-launch consent screen in one of three layouts, chosen by region: a layout for
 * China with agree and cancel buttons, a log-collection checkbox and links to the license and
 * privacy texts; a European layout whose continue button forwards to a permission notice screen;
 * and an Asia-Pacific layout that lists permissions with their names highlighted. onCreate
 * inflates the matching ViewStub, fills the view fields that layout uses, clears any stored
 * agreement and creates the handler. onClick then either records consent through AgreementStore
 * and opens the main or launcher screen, or clears app data on cancel. Clickable AgreementLinkSpan
 * ranges open an information screen whose "type" extra names the document to show. Screen density
 * is reapplied at every lifecycle callback and click.
 */
package com.huawei.belderel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.agreement.AgreementStore;
import app.agreement.AppDataCleaner;
import app.bus.KeyedEventBus;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.ClickThrottle;
import app.common.util.GeneralUtils;
import app.common.util.LayoutUtil;
import app.common.util.ScreenUtils;
import app.common.util.ValueUtil;
import app.log2.Logger;
import app.contact.detail.ContactCallManager;
import app.devicesettings.TextLinkHelper;
import app.migration.CapabilityChecker;
import app.blur.WeakHandler;
import app.locale.CountryUtils;
import app.log.Helpers;
import app.log2.LogCollectionSettings;
import display.density.DensityUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.mine.UserExperiencePlanActivity;
import com.huawei.belderel.utils.MyBackgroundSpan;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.smarthome.about.InformationActivityMultipleProcess;
import com.huawei.smarthome.about.InformationActivitySingleProcess;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.login.LauncherActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.lang.ref.SoftReference;
import java.util.Locale;

/**
 * Which view fields are non-null depends on the layout branch taken in onCreate, so any method
 * that touches a field must only run on paths where that branch set it.
 */
public class AgreementActivityNew extends BaseActivity implements View.OnClickListener {
    public static final String TAG = AgreementActivityNew.class.getSimpleName();

    /**
     * Guards starting the main page in startMainActivity
     */
    public static final Object LOCK = new Object();

    /**
     * Set only in the China layout branch; adjustForMateX checks it for null because the other
     * branches leave it unset.
     */
    public Button cancelButton;

    /**
     * Read once from the launching intent's "isShowAgain" extra, defaulting to false; when true,
     * agreeing posts a re-authorization event instead of opening a main screen.
     */
    public boolean isShowAgain;

    public TextView contentTextView;

    public Button agreeButton;

    /**
     * Assigned only in the European branch, after its ViewStub is inflated.
     */
    public RelativeLayout overseaLayout;

    // oversea cancel
    public HwButton overseaCancelButton;

    // oversea agree
    public HwButton overseaStartButton;

    /**
     * The text views and layouts below belong to the China layout and stay null in the overseas
     * branches.
     */
    public TextView welcomeTextView;
    public TextView appNameTextView;
    public TextView appContentTextView;
    public LinearLayout contentLayout;
    public LinearLayout bottomLayout;

    /**
     * Filled by initUserExperienceTip; onClick reads its checked state when the China agree button
     * is tapped.
     */
    public CheckBox logCheckBox;
    public TextView addSymbolTextView;

    /**
     * Starts true and is not reassigned in this class; it is the value passed to
     * AgreementStore.saveAgreement on both agree paths.
     */
    public boolean agreeFlag = true;

    /**
     * Created near the end of onCreate; onBackPressed and the cancel buttons post delayed messages
     * to it, and onDestroy removes everything still pending.
     */
    public AgreementHandler agreementHandler;

    /**
     * Holds the activity through WeakHandler, which passes that reference back to handleMessage.
     */
    private static class AgreementHandler extends WeakHandler {
        public AgreementHandler(AgreementActivityNew ref) {
            super(ref);
        }

        @Override
        public void handleMessage(Object ref, Message msg) {
            AgreementActivityNew activity = (AgreementActivityNew) ref;
            // Only message code 31 is handled; it is the code posted with a 200 ms delay after the
            // cancel or back cleanup, and it triggers AppDataCleaner.reportAppActivityTime.
            if (msg.what == 31) {
                AppDataCleaner.reportAppActivityTime();
            }
        }
    }

    /**
     * Clickable text range that opens an information screen and tells it, through the "type"
     * extra, which document to show; the same class serves the license and the privacy links.
     */
    public static class AgreementLinkSpan extends ClickableSpan {
        /**
         * Sent unchanged as the "type" extra, for example "user_agreement" or
         * "smarthome_privacy_statement".
         */
        public String linkType;

        public Context context;

        /**
         * Optional. When it is a TextView, updateDrawState sets that view's press-highlight color;
         * the two-argument constructor leaves it null.
         */
        public View highlightView;

        public AgreementLinkSpan(Context context, String linkType) {
            this.linkType = linkType;
            this.context = context;
        }

        public AgreementLinkSpan(Context context, String linkType, View highlightView) {
            this.linkType = linkType;
            this.context = context;
            this.highlightView = highlightView;
        }

        @Override
        public void onClick(View widget) {
            // A null context returns before any intent is built, so the click does nothing beyond
            // the warning.
            if (context == null) {
                Logger.warn(true, TAG, "onClick mContext is null.");
                return;
            }
            Intent intent = new Intent();
            // The target class depends on ActivityStackManager's multi-process check for this
            // context; both branches carry the same "type" extra.
            if (ActivityStackManager.getInstance().isMultiProcessEnabled(context)) {
                intent.setClass(context, InformationActivitySingleProcess.class);
            } else {
                intent.setClass(context, InformationActivityMultipleProcess.class);
            }

            Logger.info(true, TAG, "type = ", linkType);
            intent.putExtra("type", linkType);
            // Started through GeneralUtils.startActivitySafe rather than context.startActivity
            // directly.
            GeneralUtils.startActivitySafe(TAG, context, intent);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            if (textPaint == null) {
                Logger.warn(true, TAG, "updateDrawState textPaint is null.");
                return;
            }
            // The default link style from super is applied first, so the color and underline
            // settings below override it.
            super.updateDrawState(textPaint);
            if (highlightView instanceof TextView) {
                ((TextView) highlightView).setHighlightColor(
                    ContextCompat.getColor(context, R.color.emui_agreement_text_bg));
            }
            // With a null context only the default link style from super is applied, so the text
            // keeps the platform link color and underline.
            if (context != null) {
                textPaint.setColor(ContextCompat.getColor(context, R.color.scene_temp_color));
                textPaint.setUnderlineText(false);
            }
        }
    }

    /**
     * set the text view text span
     *
     * @param widget text view
     * @param text   text need to set span strResId
     * @param link   link is for input link text
     */
    public final void setLinkText(TextView widget, int text, int link) {
        // A null widget returns at once with nothing set.
        if (widget == null) {
            return;
        }
        String strAcceptButton = getString(text);
        // The "%s" index is read from the unformatted template. Text before the placeholder is
        // unchanged by formatting, so the same index marks where linkName starts in the result.
        // For "Read %s now" with link "Policy", startIndex is 5, endIndex 11, and the span covers
        // "Policy" in "Read Policy now".
        int startIndex = strAcceptButton.indexOf("%s");
        // A template without "%s" is shown as plain text, with no link, font span or movement
        // method.
        if (startIndex < 0) {
            widget.setText(strAcceptButton);
            return;
        }
        String linkName = getString(link);
        int endIndex = linkName.length() + startIndex;
        SpannableString ss = new SpannableString(getString(text, linkName));
        // The link always opens the privacy statement, whichever link resource id was passed in.
        ss.setSpan(new AgreementLinkSpan(this, "smarthome_privacy_statement"), startIndex,
            endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TypefaceSpan(getString(R.string.emui_text_font_family_medium)),
            startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The background span covers the whole string from 0 to its length, not just the link
        // range.
        ss.setSpan(new MyBackgroundSpan(ContextCompat.getColor(AppEnvironment.appContext,
            R.color.common_emui_background_color),
            new SoftReference<>(widget)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        widget.setText(ss);
        // LinkMovementMethod is required for taps on ClickableSpan ranges to reach
        // AgreementLinkSpan.onClick.
        widget.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density is computed and applied before setContentView so that inflation uses the
        // adjusted values.
        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(this);
        setContentView(R.layout.activity_agreement);
        // Three layouts: outside China, a European country code selects the European stub and any
        // other selects the Asia-Pacific stub; China selects the local stub.
        if (CountryUtils.isNotChina()) {
            if (CountryUtils.isEuropeanCountry(CountryUtils.getCountryCode(BaseActivity.currentActivity))) {
                ViewStub viewStubLocal = (ViewStub) findViewById(R.id.agreement_oversea_europe);
                viewStubLocal.inflate();
                overseaLayout = (RelativeLayout) findViewById(R.id.agreement_oversea_linearLayout);
                updateContentLayoutMargin(overseaLayout);
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(metric);
                int realHeight = metric.heightPixels;
                // Half the real screen height minus the navigation bar height. For a 2340 px
                // screen with a 126 px bar, 1170 - 126 = 1044 px becomes the button area height.
                int buttonHeight = realHeight / 2 - ScreenUtils.getNavigationBarHeight();
                RelativeLayout layoutButton = findViewById(R.id.button);
                ViewGroup.LayoutParams layoutParams = layoutButton.getLayoutParams();
                // The height is applied only when the button container sits inside a
                // RelativeLayout; otherwise its layout height stays unchanged.
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParamsTmp = (RelativeLayout.LayoutParams) layoutParams;
                    layoutParamsTmp.height = buttonHeight;
                    layoutButton.setLayoutParams(layoutParamsTmp);
                }
                overseaCancelButton = (HwButton) findViewById(R.id.oversea_cancel);
                // The button labels are upper-cased with the ENGLISH locale so the result does not
                // depend on the device locale.
                String cancelText = getString(R.string.notice_overseas_cancel).toUpperCase(Locale.ENGLISH);
                overseaCancelButton.setText(cancelText);
                overseaCancelButton.setOnClickListener(this);
                overseaStartButton = (HwButton) findViewById(R.id.oversea_useragreement_start);
                String startAppButtonText = getString(R.string.notice_overseas_next).toUpperCase(Locale.ENGLISH);
                overseaStartButton.setText(startAppButtonText);
                overseaStartButton.setOnClickListener(this);
                LayoutUtil.setAdjacentMargins(this, overseaCancelButton, overseaStartButton);
                final TextView declareLinkText = (TextView) findViewById(R.id.declare_not_uploading_the_server_link);
                setLinkText(declareLinkText, R.string.plugin_about_statement_description_end_two_europe,
                    R.string.plugin_about_statement_description_end_link);
            } else {
                initAsiaLayout();
            }
        } else {
            ViewStub viewStub = (ViewStub) findViewById(R.id.agreement_local);
            viewStub.inflate();
            welcomeTextView = (TextView) findViewById(R.id.welcome_use);
            appNameTextView = (TextView) findViewById(R.id.app_name);
            appContentTextView = (TextView) findViewById(R.id.app_content_des);
            contentTextView = (TextView) findViewById(R.id.useragreement_content_new);
            cancelButton = (Button) findViewById(R.id.cancel);
            contentLayout = (LinearLayout) findViewById(R.id.ll_above_layout);
            bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
            // Must run before the tablet block below, which uses addSymbolTextView and
            // logCheckBox; both are assigned only inside initUserExperienceTip.
            initUserExperienceTip();

            if (CapabilityChecker.isPad()) {
                addSymbolTextView.setTextColor(ContextCompat.getColor(this, R.color.white_60alpha));
                logCheckBox.setButtonDrawable(R.drawable.checkbox_pad_style);
                welcomeTextView.setTextColor(ContextCompat.getColor(this, R.color.white_60alpha));
                appNameTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
                appContentTextView.setText(getResources().getString(R.string.belnevex_pad_test_tv_touch));
                appContentTextView.setTextColor(ContextCompat.getColor(this, R.color.white_60alpha));
                contentTextView.setTextColor(ContextCompat.getColor(this, R.color.white_60alpha));
                cancelButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_pad_gray_background));

                ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) layoutParams;
                    // The left and right margins of 16 are raw pixels, while the top margin and
                    // the 342 dp width go through dpToPx.
                    contentParams.setMargins(16, LayoutUtil.dpToPx(this, 56.0F), 16, 0);
                    contentParams.width = LayoutUtil.dpToPx(this, 342.0F);
                    contentLayout.setLayoutParams(contentParams);
                }
                ViewGroup.LayoutParams layoutParamsBottom = bottomLayout.getLayoutParams();
                layoutParamsBottom.width = LayoutUtil.dpToPx(this, 342.0F);
                bottomLayout.setLayoutParams(layoutParamsBottom);
            }
            contentTextView.setClickable(true);
            // Long presses on the agreement text are consumed
            contentTextView.setOnLongClickListener(view -> true);
            String strAcceptButton = getString(R.string.settings_about_end_user_license_agreement).trim();
            String privacyPolicy = getString(R.string.smarthome_privacy_statement).trim();

            Spanned spanned;
            // Tablets use a different format template; both receive the trimmed license and
            // privacy titles, which addAgreeSpan later finds by text search.
            if (!CapabilityChecker.isPad()) {
                spanned = Html.fromHtml(getResources().getString(R.string.agree_bold_app_policy_msg_tip_new,
                    strAcceptButton, privacyPolicy), Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(getResources().getString(R.string.agree_bold_app_policy_msg_tip_china_pad,
                    strAcceptButton, privacyPolicy), Html.FROM_HTML_MODE_LEGACY);
            }
            SpannableString ss = new SpannableString(spanned);
            // addAgreeSpan appends the linked text to contentTextView itself, so ss is not set on
            // any view here.
            addAgreeSpan(strAcceptButton, privacyPolicy, ss);
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            cancelButton.setOnClickListener(this);
            agreeButton = (Button) findViewById(R.id.useragreement_start);
            agreeButton.setOnClickListener(this);
            // Called after agreeButton is assigned, because adjustForMateX returns early while
            // agreeButton is null.
            adjustForMateX();
        }

        // The status bar and root background follow device type and region: tablets in China get
        // the tablet background color, while all other cases use white.
        if (CapabilityChecker.isPad()) {
            View rlAgree = findViewById(R.id.rl_agree_id);
            if (CountryUtils.isNotChina()) {
                setStatusBarColorIfAttached(ContextCompat.getColor(this, R.color.white));
                rlAgree.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else {
                setStatusBarColorIfAttached(ContextCompat.getColor(this, R.color.belnevex_pad_bg_color));
                rlAgree.setBackgroundColor(ContextCompat.getColor(this, R.color.belnevex_pad_bg_color));
            }
        } else {
            setStatusBarColorIfAttached(ContextCompat.getColor(this, R.color.white));
        }
        final Intent intent = getIntent();
        // isShowAgain stays false when there is no intent or the extra is missing.
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            isShowAgain = safeIntent.getBooleanExtra("isShowAgain", false);
        }

        Logger.debug(true, TAG, "initHandler() AgreementActivity");
        agreementHandler = new AgreementHandler(this);
        // Every creation resets the sign result to false and revokes the stored agreement, so the
        // stored state stays unsigned until an agree button in onClick saves it again.
        AgreementStore.setUserSignResult(false);
        AgreementStore.revokeAgreement();
    }

    public final void initAsiaLayout() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.agreement_oversea_asia_pacific);
        viewStub.inflate();
        updateContentLayoutMargin(viewStub);
        // Tablets fill a four-argument template, phones an eight-argument one. addHighlightSpans
        // looks up the same strings by text, so the two lists must stay in step with these
        // arguments.
        String bodyText = CapabilityChecker.isPad() ?
            (getString(R.string.body_asia_detail_asia_pad,
                getString(R.string.IDS_plugin_agreement_bold_net_tips),
                getString(R.string.plugin_about_permission_location),
                getString(R.string.IDS_plugin_agreement_bold_camera_tips),
                getString(R.string.plugin_about_permission_bluetooth))) :
            (getString(R.string.body_asia_detail,
                getString(R.string.IDS_plugin_agreement_bold_net_tips),
                getString(R.string.IDS_plugin_agreement_bold_phone_tips),
                getString(R.string.IDS_plugin_agreement_bold_storage_tips),
                getString(R.string.plugin_about_permission_location),
                getString(R.string.IDS_plugin_agreement_bold_address_book_tips),
                getString(R.string.IDS_plugin_agreement_bold_camera_tips),
                getString(R.string.IDS_plugin_agreement_bold_microphone_tips),
                getString(R.string.plugin_about_permission_bluetooth)));
        SpannableString ls = new SpannableString(bodyText);
        addHighlightSpans(ls);
        HwTextView aboutAppTxt = (HwTextView) findViewById(R.id.body_asia_detail);
        aboutAppTxt.setText(ls);
        String userPrivacyName =
            getString(R.string.new_about_user_privacy_statement_asia);
        String userLicenseName =
            getString(R.string.new_about_user_license_agreement_asia).trim();
        bodyText =
            getString(R.string.body_asia_msg, userPrivacyName, userLicenseName);
        SpannableString content = new SpannableString(bodyText);
        HwTextView txtView = (HwTextView) findViewById(R.id.body_asia_msg);

        // Links are found by searching the formatted text for each title. Only the first
        // occurrence gets a span, and a missing title ends the method.
        int idx = ValueUtil.safeIndexOf(content.toString(), userLicenseName);
        // Returning here, or at the privacy check below, also skips setting this text view's
        // content and the button listeners further down.
        if (idx < 0) {
            return;
        }

        Helpers.setSpanAt(userLicenseName, idx, content,
            new AgreementLinkSpan(this, "user_agreement", txtView), idx,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        idx = ValueUtil.safeIndexOf(content.toString(), userPrivacyName);
        if (idx < 0) {
            return;
        }

        Helpers.setSpanAt(userPrivacyName, idx, content,
            new AgreementLinkSpan(this, "smarthome_privacy_statement", txtView),
            idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The highlight color set here replaces the one AgreementLinkSpan sets on this view when
        // it draws, whenever the two differ.
        txtView.setClickable(true);
        txtView.setHighlightColor(
            ContextCompat.getColor(this, R.color.black_60alpha));
        txtView.setText(content);
        txtView.setMovementMethod(LinkMovementMethod.getInstance());

        // In this layout the cancel button's id is R.id.cancel, so onClick handles it through the
        // same case as the China cancel button.
        overseaCancelButton = (HwButton) findViewById(R.id.cancel);
        overseaCancelButton.setOnClickListener(this);

        overseaStartButton = (HwButton) findViewById(R.id.oversea_asia_useragreement_start);
        overseaStartButton.setOnClickListener(this);
        LayoutUtil.setAdjacentMargins(this, overseaCancelButton, overseaStartButton);
    }

    /**
     * Runs the same cleanup as the cancel buttons before the default back handling.
     */
    @Override
    public void onBackPressed() {
        LogUtil.d(ContactCallManager.TAG, "cancelVideoCallProtocol");
        AppUtil.cleanAllData();
        AppUtil.stopCallCapability();
        ActivityStackManager.getInstance().clearStack();
        // The report message fires 200 ms later, but onDestroy removes all pending messages, so it
        // is dropped if the activity is destroyed first.
        agreementHandler.sendEmptyMessageDelayed(31, 200);
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.error(true, TAG, "onClick view is null");
            return;
        }
        // Density is reapplied before handling any click.
        DensityUtils.applyDensity(this);
        switch (view.getId()) {
            case R.id.useragreement_start:
                // The log checkbox state is stored as the string "true" or "false". logCheckBox
                // exists only in the China layout, which is the only layout containing this
                // button.
                LogCollectionSettings.setCollectionStatus(logCheckBox.isChecked() ? "true" : "false");
                AgreementStore.setAgreementClaim(false);
                AgreementStore.setUserSignResult(true);
                AgreementStore.saveAgreement(agreeFlag);
                ContactCallManager.saveProtocolAgreement(this);
                // Removing the listener and disabling clicks keeps a second tap from saving and
                // navigating again before finish takes effect.
                agreeButton.setClickable(false);
                agreeButton.setOnClickListener(null);
                if (isShowAgain) {
                    Logger.info(true, TAG, "User re-signed user agreement");
                    KeyedEventBus.post(new KeyedEventBus.Event("msg_again_authorizate"));
                } else {
                    Logger.info(true, TAG, "User signed a user agreement");
                    // An existing LauncherActivity on the stack is asked to open the main page;
                    // without one, startLauncher picks the target by device type.
                    Activity activity =
                        ActivityStackManager.getInstance().findActivity(LauncherActivity.class.getName());
                    if (activity instanceof LauncherActivity) {
                        ((LauncherActivity) activity).startMainActivity();
                    } else {
                        startLauncher(CapabilityChecker.isPad());
                    }
                }
                finish();
                // Passing 0 and 0 turns off the transition animation for the finish.
                overridePendingTransition(0, 0);
                break;
            case R.id.cancel:
            case R.id.oversea_cancel:
                LogUtil.d(ContactCallManager.TAG, "cancelVideoCallProtocol");
                AppUtil.cleanAllData();
                AppUtil.stopCallCapability();
                // This path clears the activity stack and schedules the report, but does not call
                // finish itself.
                ActivityStackManager.getInstance().clearStack();
                agreementHandler.sendEmptyMessageDelayed(31, 200);
                break;
            case R.id.oversea_useragreement_start:
                // Rapid repeated taps are dropped before a second PermissionNoticeActivity is
                // started.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                Intent intentEu = getIntent();
                if (intentEu != null) {
                    // The incoming intent is retargeted rather than replaced, so its extras such
                    // as "isShowAgain" reach the permission notice screen. No agreement is saved
                    // on this path.
                    intentEu.setClassName(getPackageName(), "com.huawei.belderel.activity.PermissionNoticeActivity");
                    startActivity(intentEu);
                }
                finish();
                break;
            case R.id.oversea_asia_useragreement_start:
                // Same consent steps as the China agree button, without the log-collection
                // setting, because this layout has no checkbox.
                AgreementStore.setAgreementClaim(false);
                AgreementStore.setUserSignResult(true);
                ContactCallManager.saveProtocolAgreement(this);
                AgreementStore.saveAgreement(agreeFlag);
                overseaStartButton.setClickable(false);
                overseaStartButton.setOnClickListener(null);
                if (isShowAgain) {
                    Logger.info(true, TAG, "User re-signed user agreement");
                    KeyedEventBus.post(new KeyedEventBus.Event("msg_again_authorizate"));
                } else {
                    Logger.info(true, TAG, "User signed a user agreement");
                    Activity activity =
                        ActivityStackManager.getInstance().findActivity(LauncherActivity.class.getName());
                    if (activity instanceof LauncherActivity) {
                        ((LauncherActivity) activity).startMainActivity();
                    } else {
                        startLauncher(CapabilityChecker.isPad());
                    }
                }
                finish();
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Density is reapplied and the bottom layout resized, since an unfolding screen changes
        // which width adjustForMateX chooses.
        super.onConfigurationChanged(newConfig);
        DensityUtils.applyDensity(this);
        adjustForMateX();
    }

    public final void startLauncher(boolean isPad) {
        // Tablets open the launcher MainActivity by explicit class name through the application
        // context; phones go through startMainActivity.
        if (isPad) {
            Logger.info(true, TAG, "start launcher");
            Intent intent = new Intent();
            intent.setClassName(AppEnvironment.appContext,
                com.huawei.belnevex.launcher.activity.MainActivity.class.getName());
            startActivity(intent);
        } else {
            startMainActivity();
        }
    }

    /**
     * start MainActivity
     */
    public final void startMainActivity() {
        Logger.debug(false, TAG, "AppStart startMainActivity");
        // The static LOCK serializes starts across all instances of this activity.
        synchronized (LOCK) {
            Logger.info(true, TAG, "Start the main page");
            Intent intent = new Intent();
            intent.setClassName(AppEnvironment.appContext, MainActivity.class.getName());
            // If a MainActivity instance already exists in the task, CLEAR_TOP removes the
            // activities above it and SINGLE_TOP reuses that instance instead of creating a new
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public final void initUserExperienceTip() {
        addSymbolTextView = (TextView) findViewById(R.id.tv_add_symbol);
        // The tip contains the project name, which becomes a link to UserExperiencePlanActivity at
        // its first occurrence.
        String symbolText = AppEnvironment.getString2(
            R.string.IDS_plugin_guide_user_experience_project).trim();
        SpannableString spannableString = new SpannableString(
            getString(R.string.add_user_experience_tip, symbolText));
        String spanContent = spannableString.toString();
        int countPos = -1;
        if (!TextUtils.isEmpty(spanContent)) {
            countPos = spanContent.indexOf(symbolText);
        }
        // When the name is not found, the tip is still appended, but without a link.
        if (countPos != -1) {
            Helpers.setSpanAt(symbolText, countPos, spannableString,
                new TextLinkHelper.LinkSpan(this, UserExperiencePlanActivity.class), countPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // append adds to any text the view already holds instead of replacing it.
        addSymbolTextView.append(spannableString);
        addSymbolTextView.setMovementMethod(LinkMovementMethod.getInstance());

        logCheckBox = (CheckBox) findViewById(R.id.useragreement_log_cb);
        // Each call resets the stored collection status to "false" and enables collection, so only
        // a later agree tap in onClick writes the user's choice.
        LogCollectionSettings.setCollectionStatus("false");
        LogCollectionSettings.setCollectionEnabled(true);
        View logCheckBoxView = findViewById(R.id.useragreement_log_cb_linear);
        // Outside China the checkbox row is hidden and unchecked; in China it is shown and checked
        // by default.
        if (CountryUtils.isNotChina()) {
            logCheckBoxView.setVisibility(View.GONE);
            logCheckBox.setChecked(false);
        } else {
            logCheckBoxView.setVisibility(View.VISIBLE);
            logCheckBox.setChecked(true);
        }
    }

    public final void adjustForMateX() {
        // Does nothing unless the device check passes and the bottom layout and both buttons
        // exist, which only the China layout provides.
        if (!CapabilityChecker.isMateX()) {
            Logger.info(true, TAG, "initForMateX device is not MateX");
            return;
        }
        if (bottomLayout == null) {
            Logger.error(true, TAG, "initForMateX mBottomLinearLayout is null");
            return;
        }
        if (cancelButton == null) {
            Logger.error(true, TAG, "initForMateX mCancelBtn is null");
            return;
        }
        if (agreeButton == null) {
            Logger.error(true, TAG, "initForMateX mAgreeBtn is null");
            return;
        }

        ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams bottomParams =
                (RelativeLayout.LayoutParams) layoutParams;
            // Unfolded screens get 32 dp side margins and 244 dp buttons, folded ones 24 dp and
            // 148 dp; the bottom margin is 24 dp in both cases.
            if (CapabilityChecker.isScreenExpanded()) {
                bottomParams.setMargins(LayoutUtil.dpToPx(this, 32.0F), LayoutUtil.dpToPx(this, 0.0F),
                    LayoutUtil.dpToPx(this, 32.0F), LayoutUtil.dpToPx(this, 24.0F));
                ViewGroup.LayoutParams cancelLayoutParams = cancelButton.getLayoutParams();
                cancelLayoutParams.width = app.blur.DensityUtils.dip2px(this, 244.0F);
                cancelButton.setLayoutParams(cancelLayoutParams);

                ViewGroup.LayoutParams agreeLayoutParams = agreeButton.getLayoutParams();
                agreeLayoutParams.width = app.blur.DensityUtils.dip2px(this, 244.0F);
                agreeButton.setLayoutParams(agreeLayoutParams);
            } else {
                bottomParams.setMargins(LayoutUtil.dpToPx(this, 24.0F), LayoutUtil.dpToPx(this, 0.0F),
                    LayoutUtil.dpToPx(this, 24.0F), LayoutUtil.dpToPx(this, 24.0F));
                ViewGroup.LayoutParams cancelLayoutParams = cancelButton.getLayoutParams();
                cancelLayoutParams.width = app.blur.DensityUtils.dip2px(this, 148.0F);
                cancelButton.setLayoutParams(cancelLayoutParams);

                ViewGroup.LayoutParams agreeLayoutParams = agreeButton.getLayoutParams();
                agreeLayoutParams.width = app.blur.DensityUtils.dip2px(this, 148.0F);
                agreeButton.setLayoutParams(agreeLayoutParams);
            }
            // The new margins take effect only through this setLayoutParams call; layout params
            // that are not RelativeLayout params leave everything unchanged.
            bottomLayout.setLayoutParams(bottomParams);
        }
    }

    public final void addHighlightSpans(SpannableString ls) {
        // Null or empty text returns with no spans added.
        if (ls == null) {
            return;
        }
        String strType = ls.toString();
        if (ValueUtil.isEmptyString(strType)) {
            return;
        }
        String[] textsArray;
        if (CapabilityChecker.isPad()) {
            textsArray = new String[]{getString(R.string.IDS_plugin_agreement_bold_net_tips),
                getString(R.string.plugin_about_permission_location),
                getString(R.string.IDS_plugin_agreement_bold_camera_tips),
                getString(R.string.plugin_about_permission_bluetooth)};
        } else {
            textsArray = new String[]{
                getString(R.string.IDS_plugin_agreement_bold_net_tips),
                getString(R.string.IDS_plugin_agreement_bold_phone_tips),
                getString(R.string.IDS_plugin_agreement_bold_storage_tips),
                getString(R.string.plugin_about_permission_location),
                getString(R.string.IDS_plugin_agreement_bold_address_book_tips),
                getString(R.string.IDS_plugin_agreement_bold_camera_tips),
                getString(R.string.IDS_plugin_agreement_bold_microphone_tips),
                getString(R.string.plugin_about_permission_bluetooth)};
        }
        // Each string is styled only at its first occurrence, with a 60 percent black color and
        // the medium font. Strings not found in the text are skipped.
        for (String vText : textsArray) {
            int idx = strType.indexOf(vText);
            if (idx >= 0) {
                ls.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(this, R.color.black_60alpha)), idx,
                    idx + vText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Helpers.setSpanAt(vText, idx, ls,
                    new TypefaceSpan(
                        getString(R.string.emui_text_font_family_medium)),
                    idx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Builds a copy of ss with two links, one to the license and one to the privacy statement, and
     * appends it to contentTextView.
     */
    public final void addAgreeSpan(String strAcceptButton, String defaultText, SpannableString ss) {
        String agreeSpanStr = ss.toString();
        // Any empty input or missing title logs an error and returns without appending, leaving
        // contentTextView with only its layout text.
        if (TextUtils.isEmpty(agreeSpanStr)) {
            Logger.error(true, TAG, "initAgreeSpan agreeSpanStr is empty");
            return;
        }
        if (TextUtils.isEmpty(strAcceptButton)) {
            Logger.error(true, TAG, "initAgreeSpan terms is empty");
            return;
        }
        if (TextUtils.isEmpty(defaultText)) {
            Logger.error(true, TAG, "initAgreeSpan policy is isEmpty");
            return;
        }
        // Both indices come from the first occurrence of each title in the formatted text.
        int termsIndex = ss.toString().indexOf(strAcceptButton);
        if (termsIndex == -1) {
            Logger.error(true, TAG, "initAgreeSpan termsIndex is illegal");
            return;
        }
        int policyIndex = ss.toString().indexOf(defaultText);
        if (policyIndex < 0) {
            Logger.error(true, TAG, "initAgreeSpan policyIndex is illegal");
            return;
        }
        SpannableString hyperlink = new SpannableString(ss);
        hyperlink.setSpan(new AgreementLinkSpan(this, "user_agreement"),
            termsIndex, termsIndex + strAcceptButton.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hyperlink.setSpan(new AgreementLinkSpan(this, "smarthome_privacy_statement"),
            policyIndex, policyIndex + defaultText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hyperlink.setSpan(new StyleSpan(Typeface.BOLD),
            termsIndex, hyperlink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView.append(hyperlink);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(false, TAG, "onDestroy() AgreementActivity");
        DensityUtils.applyDensity(this);
        // Removing all callbacks and messages also cancels any report still waiting from a cancel
        // or back press.
        if (agreementHandler != null) {
            agreementHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(false, TAG, "onStop() AgreementActivity");
        // Density is reapplied after each lifecycle callback, matching onPause, onResume and the
        // focus change.
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.debug(false, TAG, "onWindowFocusChanged() AgreementActivity");
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(false, TAG, "onPause() AgreementActivity");
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(false, TAG, "onResume() AgreementActivity");
        DensityUtils.applyDensity(this);
    }
}
