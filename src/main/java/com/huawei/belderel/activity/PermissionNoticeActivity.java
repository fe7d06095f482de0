/*
 * Shows a permission and user-agreement notice and records the user's consent. onCreate reads the
 * isShowAgain extra and calls initView. initView inflates the agreement stub and hides the phone
 * and microphone rows on pad devices. It also sizes the lower button region, builds a description
 * with a tappable agreement link, and wires the cancel and agree buttons to listeners.
 * agreeAndStart stores the log-collection and agreement flags, then either posts a
 * re-authorization event or opens the main page, and closes the screen. onConfigurationChanged
 * reuses the layout and button fields that initView assigns, so it depends on initView having run
 * first.
 */
package com.huawei.belderel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.ActivityStackManager;
import app.common.util.LayoutUtil;
import app.common.util.ReflectUtils;
import app.common.util.ValueUtil;
import app.bus.KeyedEventBus;
import app.log2.LogCollectionSettings;
import app.agreement.AgreementStore;
import app.migration.CapabilityChecker;
import app.contact.detail.ContactCallManager;
import app.belnevex.ui.KillAllProcessClickListener;
import app.belnevex.ui.PermissionNoticeClickListener;
import app.locale.CountryUtils;

import androidx.core.content.ContextCompat;

import com.huawei.belderel.R;
import com.huawei.belderel.utils.MyBackgroundSpan;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.login.LauncherActivity;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.lang.ref.SoftReference;
import java.util.Locale;

public class PermissionNoticeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static monitor shared by every instance; startMainActivity holds it while it builds and
     * starts the main-page intent.
     */
    public static final Object LOCK = new Object();
    public static final String TAG = PermissionNoticeActivity.class.getSimpleName();
    public LinearLayout phoneLayout;
    public HwTextView phoneUsageText;
    public LinearLayout microphoneLayout;
    public HwTextView microphoneUsageText;
    public RelativeLayout permissionLayout;
    public HwButton startButton;
    public HwButton cancelButton;
    /**
     * Set in onCreate from the launch intent's boolean extra, and false when there is no intent;
     * agreeAndStart uses it to pick between the re-sign event and opening the main page.
     */
    public boolean isShowAgain;
    /**
     * Stays true in the code here and is the value passed to AgreementStore.saveAgreement.
     */
    public boolean agreementFlag = true;

    public final void initView() {
        ((ViewStub) findViewById(R.id.agreement_oversea_europe)).inflate();
        // On pad devices the phone and microphone rows and their usage texts are hidden; on other
        // devices these four fields stay null.
        if (CapabilityChecker.isPadDevice()) {
            phoneLayout = findViewById(R.id.phone_ll);
            phoneUsageText = findViewById(R.id.phone_usage);
            phoneLayout.setVisibility(View.GONE);
            phoneUsageText.setVisibility(View.GONE);

            microphoneLayout = findViewById(R.id.microphone_ll);
            microphoneUsageText = findViewById(R.id.microphone_usage);
            microphoneLayout.setVisibility(View.GONE);
            microphoneUsageText.setVisibility(View.GONE);
        }
        permissionLayout = (RelativeLayout) findViewById(R.id.permission_oversea_linearLayout);
        updateContentLayoutMargin(permissionLayout);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        // getRealMetrics includes system bars, so this is half the full panel height. For example,
        // 2400 px gives 1200, and a 120 px navigation bar later reduces it to 1080.
        int contentHeight = dm.heightPixels / 2;
        int navibarHeight = 0;
        // Navigation bar height is read from the internal dimension resources by reflection
        try {
            // Reads the resource id stored in the internal dimen class's field, then resolves it
            // to pixels through the app resources; if reflection fails, the value is missing or
            // the context is null, navibarHeight stays 0 and the full half height is used.
            Class<?> forName = ReflectUtils.forName("com.android.internal.R$dimen");
            Object instance = ReflectUtils.newInstance(forName);
            Object height = ReflectUtils.getFieldValue(forName, "navigation_bar_height", instance);
            Context ctx = AppEnvironment.appContext;
            if (height != null && ctx != null) {
                Resources res = ctx.getResources();
                if (res != null) {
                    navibarHeight = res.getDimensionPixelSize(Integer.parseInt(height.toString()));
                }
            }
        } catch (NumberFormatException e) {
            Logger.logError(false, TAG, "get navibar height NumberFormatException");
        } catch (InstantiationException e) {
            Logger.logError(false, TAG, "get navibar height InstantiationException");
        } catch (IllegalAccessException e) {
            Logger.logError(false, TAG, "get navibar height IllegalAccessException");
        }
        contentHeight = contentHeight - navibarHeight;
        RelativeLayout linearLayout = (RelativeLayout) findViewById(R.id.button_second);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // The computed height is applied only when the region sits in a RelativeLayout; otherwise
        // it keeps its layout-defined height.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).height = contentHeight;
            linearLayout.setLayoutParams(params);
        }
        String link = getString(R.string.plugin_about_permission_permission_agree_description_europe_item);
        SpannableString content = new SpannableString(
            getString(R.string.plugin_about_permission_permission_agree_description_europe, link));
        String contentText = content.toString();
        // If the localized description does not contain the link text, the method returns here, so
        // the description stays unset and the buttons below get neither labels nor listeners.
        int itemStartIndex = ValueUtil.safeIndexOf(contentText, link);
        if (itemStartIndex < 0) {
            return;
        }
        int itemEndIndex = itemStartIndex;
        // The link span covers exactly the link substring; for example, a start of 40 and a link
        // of 12 characters gives the range 40 to 52.
        content.setSpan(new AgreementActivityNew.AgreementLinkSpan(PermissionNoticeActivity.this,
                "user_agreement"), itemEndIndex, link.length() + itemEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) findViewById(R.id.permission_agree_description);
        // The background span covers the whole text and holds the TextView only through a soft
        // reference.
        content.setSpan(
                new MyBackgroundSpan(ContextCompat.getColor(PermissionNoticeActivity.this, R.color.common_emui_background_color),
                        new SoftReference<>(textView)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The medium typeface runs from the link start to the end of the text, so any words after
        // the link are also medium.
        content.setSpan(new TypefaceSpan(getString(R.string.emui_text_font_family_medium)), itemStartIndex,
                content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(content);
        // Without LinkMovementMethod the clickable span would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        cancelButton = (HwButton) findViewById(R.id.oversea_cancel);
        // Labels are uppercased with English casing rules, whatever the device locale.
        String cancelText = getString(R.string.notice_overseas_cancel).toUpperCase(Locale.ENGLISH);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new KillAllProcessClickListener(this));
        startButton = (HwButton) findViewById(R.id.oversea_useragreement_start);
        String startText = getString(R.string.notice_overseas_agree).toUpperCase(Locale.ENGLISH);
        startButton.setText(startText);
        startButton.setOnClickListener(new PermissionNoticeClickListener(this));
        // Sets the spacing between the two buttons; onConfigurationChanged applies it again.
        LayoutUtil.setAdjacentMargins(this,cancelButton,startButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int color = ContextCompat.getColor(this, R.color.common_emui_background_color);
        setStatusBarColor(color);
        setNavigationBarColor(color);
        LayoutInflater inflater = LayoutInflater.from(this);
        View containerView = inflater.inflate(R.layout.activity_permission_notice_container, null);
        setContentView(containerView);
        Intent intent = getIntent();
        if (intent != null) {
            isShowAgain = new SafeIntent(intent).getBooleanExtra("isShowAgain", false);
        }
        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity handles this change itself, so margins and button spacing computed for the
        // old configuration are recalculated here.
        PermissionNoticeActivity.this.updateContentLayoutMargin(permissionLayout);
        LayoutUtil.setAdjacentMargins(this,cancelButton,startButton);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 closes this screen; any other result is ignored.
        if (requestCode == 200) {
            finish();
        }
    }

    /**
     * Static entry point that lets code holding an instance trigger the same agree flow as the
     * start button.
     */
    public static void startPermission(PermissionNoticeActivity permissionNoticeActivity) {
        permissionNoticeActivity.agreeAndStart();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Only the permission_start view runs the agree flow; clicks from any other view are just
        // logged.
        switch (view.getId()) {
            case R.id.permission_start:
                agreeAndStart();
                break;
            default:
                Logger.logDebug(true, TAG, new Object[]{"click other view"});
                break;
        }
    }

    public final void agreeAndStart() {
        // Log collection is enabled and the sign flags are stored before any navigation, so the
        // next screen already sees the consent.
        LogCollectionSettings.setCollectionStatus("true");
        LogCollectionSettings.setCollectionEnabled(true);
        AgreementStore.setAgreementClaim(false);
        AgreementStore.setUserSignResult(true);
        // The protocol agreement is saved through ContactCallManager only outside the European
        // region.
        if (!CountryUtils.isEuropeanRegion()) {
            ContactCallManager.saveProtocolAgreement(this);
        }
        AgreementStore.saveAgreement(agreementFlag);
        // Disabling the start button stops repeated taps from running the agree flow and starting
        // the main page twice.
        startButton.setClickable(false);
        startButton.setOnClickListener(null);
        if (isShowAgain) {
            Logger.logInfo(true, TAG, "User re-signed user agreement");
            KeyedEventBus.post(new KeyedEventBus.Event("msg_again_authorizate"));
        } else {
            Logger.logInfo(true, TAG, "User signed a user agreement");
            // A LauncherActivity still on the stack is preferred to open the main page; otherwise
            // this activity opens it itself.
            Activity launcher = ActivityStackManager.getInstance()
                .findActivity(LauncherActivity.class.getName());
            if (launcher instanceof LauncherActivity) {
                ((LauncherActivity) launcher).startMainActivity();
            } else {
                startMainActivity();
            }
        }
        finish();
        // Passing 0 for both animations suppresses the exit transition.
        overridePendingTransition(0, 0);
        finish();
    }

    public final void startMainActivity() {
        Logger.logDebug(false, TAG, new Object[]{"AppStart startMainActivity"});
        synchronized (LOCK) {
            Logger.logInfo(true, TAG, "Start the main page");
            Intent intent = new Intent();
            intent.setClass(AppEnvironment.appContext, MainActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is brought forward with the
            // activities above it cleared instead of a second copy being created. NEW_TASK lets it
            // start in a new task when needed.
            int linkFlags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK;
            intent.addFlags(linkFlags);
            startActivity(intent);
        }
    }
}
