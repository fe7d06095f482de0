/*
 * Launch screen that applies density and orientation, lays out a phone or pad splash, settles the
 * country code and then walks a chain of checks before opening the main UI. In debuggable builds
 * the chain starts with host, TV client and hidsc tips, each shown as a dialog until its stored
 * flag says checked. It then goes through the country check, the root and lock-screen check, the
 * agreement state and finally the phone or pad main page, each step either calling the next one or
 * stopping on a dialog or another activity. onActivityResult handles request codes 100, 101 and
 * 102, and onResume posts LauncherStartRunnable after 100 ms unless the country is unknown outside
 * China. Starting the welcome or main screens also posts a finish runnable one second later.
 */
package com.huawei.smarthome.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import b.d.u.b.b.device.OverlayPermissionChecker;
import app.threadpool.ThreadPoolHelper;
import app.common.util.ActivityStackManager;
import app.common.util.AppUtils;
import app.common.util.PrefsUtil;
import app.blur.ScreenUtils;
import app.common.util.ValueUtil;
import app.launcher.ui.FinishLauncherDelayRunnable;
import app.launcher.ui.FinishLauncherFinalRunnable;
import app.launcher.ui.FinishLauncherLateRunnable;
import app.launcher.ui.FinishLauncherRunnable;
import app.launcher.ui.LauncherStartRunnable;
import app.launcher.ui.PermissionResultCallback;
import app.launcher.ui.WhiteListInitRunnable;
import app.login.dialog.LauncherDialogManager;
import app.security.root.RootDetector;
import account.privacy.GdprManager;
import app.agreement.AgreementStore;
import app.agreement.AppDataCleaner;
import display.density.DensityUtils;
import app.migration.CapabilityChecker;
import report.core.ReportManager;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTableManager;
import com.huawei.smarthome.common.lib.constants.IotHostManager;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.Locale;

/**
 * Launch screen of the application.
 */
public class LauncherActivity extends BaseActivity {


    public static final String TAG = LauncherActivity.class.getSimpleName();

    /**
     * Static, so it is shared by every LauncherActivity instance; startMainPage holds it while it
     * starts the main page and posts its finish runnable.
     */
    public static final Object LOCK = new Object();

    /**
     * Starts the launch chain at the country check and skips the host, client and hidsc tip steps.
     */
    // Static entry points used by the launcher runnables and callbacks.
    public static void runInitServices(LauncherActivity activity) {
        activity.initAppServices();
    }

    public static void runCheckHostTips(LauncherActivity activity) {
        activity.checkHostTips();
    }

    public static void runStartPadLauncher(LauncherActivity activity) {
        activity.startPadLauncher();
    }

    /**
     * Skips the debug-only tips and enters the chain at the country check, which returns without
     * any UI when no country code is stored.
     */
    public void initUi() {
        checkCountrySelected();
    }

    public final void initAppServices() {
        AppUtils.initKey();
    }

    /**
     * First step of the tip chain. In debuggable builds the chain continues from here only when
     * "is_host_tips_checked" holds "true"; otherwise it waits on the host dialog.
     */
    public final void checkHostTips() {
        if (CommonUtils.isDebuggable(this)) {
            Context context = AppEnvironment.appContext;
            String isHostTipsChecked = DataBaseApiBase.getInternalStorage("is_host_tips_checked");
            // Null, blank or any value other than "true" (case ignored) counts as unchecked and
            // shows the dialog.
            if ((ValueUtil.isBlank(isHostTipsChecked) || !"true".equalsIgnoreCase(isHostTipsChecked))) {
                LauncherDialogManager.getInstance().showHostDialog(this);
            } else {
                checkTvClientTips();
            }
        } else {
            // When CommonUtils.isDebuggable(this) is false, host index 0 is applied and no host dialog is shown.
            IotHostManager.getInstance().updateHostMessageWithIndex(0);
            checkTvClientTips();
        }
    }

    public void checkTvClientTips() {
        if (CommonUtils.isDebuggable(this)) {
            Context context = AppEnvironment.appContext;
            String isClientTipsChecked = DataBaseApiBase.getInternalStorage("is_tv_client_tips_checked");
            Logger.debug(false, TAG, "isClientChecked:", isClientTipsChecked);
            // Boolean.parseBoolean gives false for null or any text other than "true", so a flag
            // that was never stored shows the client dialog.
            if (Boolean.parseBoolean(isClientTipsChecked)) {
                checkHidscHostTips();
            } else {
                LauncherDialogManager.getInstance().showClientDialog(this);
            }
        } else {
            checkHidscHostTips();
        }
    }

    /**
     * checkHidscHostTips
     */
    public void checkHidscHostTips() {
        if (CommonUtils.isDebuggable(this)) {
            Context context = AppEnvironment.appContext;
            String isHidscHostTipsChecked = DataBaseApiBase.getInternalStorage("is_hidsc_host_tips_checked");
            Logger.debug(false, TAG, "isHidscHostChecked：", isHidscHostTipsChecked);
            // Same flag test as the client step: a set flag moves on to the country check, and an
            // unset one pauses on the hidsc dialog.
            if (Boolean.parseBoolean(isHidscHostTipsChecked)) {
                checkCountrySelected();
            } else {
                LauncherDialogManager.getInstance().showHidscDialog(this);
            }
        } else {
            checkCountrySelected();
        }
    }


    /**
     * checkCountrySelected
     */
    public void checkCountrySelected() {
        // With no country code the chain stops here; onCreate is where the country picker is
        // opened for that case.
        if (TextUtils.isEmpty(CountryUtils.getCountryCode(BaseActivity.currentActivity))) {
            return;
        } else {
            showSecurityCheckDialog();
        }
    }

    /**
     * showSecurityCheckDialog
     */
    public final void showSecurityCheckDialog() {
        Logger.info(true, TAG, "ShortCut showSecurityCheckDialog");
        // The stored flag is only read here, never written. When it is unset, a device that is not
        // rooted and has a secure lock screen goes straight to the agreement step. A rooted
        // device, or one without a secure lock, gets the security dialog with both results.
        boolean isSecurityTipsChecked = Boolean.parseBoolean(DataBaseApiBase.getInternalStorage("is_security_tips_checked"));
        if (!isSecurityTipsChecked) {
            boolean isRooted = RootDetector.isDeviceRooted();
            boolean isScreenLock = RootDetector.hasSecureLockScreen();
            if (!isRooted && isScreenLock) {
                showAgreementActivity();
            } else {
                LauncherDialogManager.getInstance().showSecurityDialog(this, isRooted, isScreenLock);
            }
        } else {
            showAgreementActivity();
        }
    }


    /**
     * showAgreementActivity
     */
    public void showAgreementActivity() {
        Logger.info(true, TAG, "ShortCut showAgreementActivity ");

        String notificationVersion = DataBaseApiBase.getInternalStorage("smarthome_notice_version");
        // A missing value or a parse error leaves oldVersion at 0, which never meets the version
        // test below.
        int oldVersion = 0;
        if (notificationVersion != null) {
            try {
                oldVersion = Integer.parseInt(notificationVersion);
            } catch (NumberFormatException e) {
                Logger.error(true, TAG, "NumberFormatException");
            }
        }
        boolean hasHandleStatementChanged = Boolean.parseBoolean(DataBaseApiBase.getInternalStorage("has_handle_agreement_changed"));
        // The agreement is revoked and re-signing marked as needed when the changed flag is not
        // "true" or the stored notice version is from 1 to 1005. For example, a stored "1005" with
        // the flag "true" revokes and writes 1006. With the flag "true", a stored "1006" or no
        // stored version only sets is_need_sign to false.
        if (!hasHandleStatementChanged || (oldVersion > 0 && oldVersion < 1006)) {
            AgreementStore.revokeAgreement();
            DataBaseApiBase.setInternalStorage("has_handle_agreement_changed", "true");
            DataBaseApiBase.setInternalStorage("smarthome_notice_version", String.valueOf(1006));
            DataBaseApiBase.setInternalStorage("is_need_sign", "true");
        } else {
            DataBaseApiBase.setInternalStorage("is_need_sign", "false");
        }
        // A true result from isSignRequired opens the main UI and runs WhiteListInitRunnable on
        // the thread pool; false opens the agreement screen instead.
        if (GdprManager.getInstance().isSignRequired()) {
            startMainActivity();
            ThreadPoolHelper.getInstance().execute(new WhiteListInitRunnable(LauncherActivity.this));
        } else {
            Intent intent = new Intent();
            intent.setClassName(this, "com.huawei.belderel.activity.AgreementActivityNew");
            // Same flag value that startMainPage uses, and the transition below is turned off with
            // zero animations.
            intent.addFlags(872415232);
            this.startActivity(intent);
            this.overridePendingTransition(0, 0);
        }
    }

    /**
     * startMainActivity
     */
    public void startMainActivity() {
        if (CapabilityChecker.isPad()) {
            Logger.debug(false, TAG, "AppStart startMainActivity");
            Context context = AppEnvironment.appContext;
            // On a pad without overlay permission, the system overlay settings page for this
            // package opens with request code 102 and the flow resumes in onActivityResult. With
            // the permission granted it goes straight to startPadLauncher.
            if (!Settings.canDrawOverlays(context)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                Logger.debug(false, "startPadMainActivity", "request overlay");
                startActivityForResult(intent, 102);
            } else {
                startPadLauncher();
            }
        } else {
            Logger.debug(false, TAG, "AppStart startMainActivity");
            // The welcome flag defaults to true, so the welcome page shows until some other code
            // stores false; this method never writes it.
            if (PrefsUtil.getBoolean(this, "is_need_show_welcome_page", true)) {
                Logger.warn(true, TAG, "start welcomPage");
                Intent intent = new Intent();
                intent.setClassName(AppEnvironment.appContext, "com.huawei.belderel.userguide.WelcomeActivity");
                startActivity(intent);
                // The inherited handler runs FinishLauncherLateRunnable with this activity one
                // second after the welcome page is started.
                handler.postDelayed(new FinishLauncherLateRunnable(this), 1000L);
            } else {
                startMainPage();
            }
        }
    }

    /**
     * startPadLauncher
     */
    public final void startPadLauncher() {
        Logger.debug(false, "openPadMode", "start launcher");
        // Pad counterpart of the phone branch. The same welcome flag picks the pad welcome screen
        // or the pad main activity, which gets isStartFromApp set to true. Each branch posts its
        // own finish runnable one second later.
        if (PrefsUtil.getBoolean(this, "is_need_show_welcome_page", true)) {
            Logger.warn(true, TAG, "start pad welcomPage");
            Intent intent = new Intent();
            intent.setClassName(AppEnvironment.appContext,
                    "com.huawei.belderel.launchersdkaddon.ui.activity.PadWelcomeActivity");
            startActivity(intent);
            LauncherActivity.this.handler.postDelayed(new FinishLauncherFinalRunnable(this), 1000L);
        } else {
            Intent intent = new Intent();
            intent.putExtra("isStartFromApp", true);
            intent.setClassName(AppEnvironment.appContext, "com.huawei.belnevex.launcher.activity.MainActivity");
            startActivity(intent);
            LauncherActivity.this.overridePendingTransition(0, 0);
            LauncherActivity.this.handler.postDelayed(new FinishLauncherRunnable(this), 1000L);
        }
    }

    public final void startMainPage() {
        synchronized (LOCK) {
            Logger.debug(true, TAG, "Start the main page");
            Intent intent = new Intent();
            intent.setClassName(this, "com.huawei.belderel.activity.MainActivity");
            intent.addFlags(872415232);
            // The main activity is started through the Application object rather than through this
            // activity, while the static LOCK is held.
            LauncherActivity.this.getApplication().startActivity(intent);
            LauncherActivity.this.overridePendingTransition(0, 0);
            LauncherActivity.this.handler.postDelayed(new FinishLauncherDelayRunnable(this), 1000L);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code onCreate uses for the country picker.
        int secondTimeLimit = 101;
        // Each request code is tested in its own block, so only the matching block acts. A
        // cancelled overlay request (102) goes to OverlayPermissionChecker with a
        // PermissionResultCallback; other results for 102 do nothing here.
        if (requestCode == 102) {
            if (resultCode == RESULT_CANCELED) {
                Logger.debug(false, "onActivityResult", "RESULT_CANCELED");
                OverlayPermissionChecker.getInstance().checkOverlay(new PermissionResultCallback(LauncherActivity.this));
            }
        }
        if (requestCode == 100) {
            // For request 100, result 200 re-enters startMainActivity, while 201 clears the
            // activity stack and reports app activity time; other results are ignored.
            if (resultCode == 200) {
                startMainActivity();
            } else if (resultCode == 201) {
                ActivityStackManager.getInstance().clearStack();
                AppDataCleaner.reportAppActivityTime();
            }
        }
        if (requestCode == secondTimeLimit) {
            switch (resultCode) {
                // Result 1000 with a non-empty country_code extra stores it as the user's choice
                // and submits the report batch; it does not call any chain step itself. Null data
                // returns at once.
                case 1000:
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String countryCode = bundle.getString("country_code");
                        if (!TextUtils.isEmpty(countryCode)) {
                            CountryUtils.setUserSelectedCountry(this, countryCode);
                            ReportManager.getInstance().submitBatch();
                        }
                    }
                    break;
                // Cancelling the country picker closes the launcher, while result 1 re-enters the
                // chain at the security check.
                case RESULT_CANCELED:
                    finish();
                    break;
                case 1:
                    showSecurityCheckDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(false, TAG, "AppStart_000_LauncherActivity");
        super.onCreate(savedInstanceState);
        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(this);
        // A MAIN/LAUNCHER start of an activity that is not the root of its task finishes at once,
        // before any layout or country work is done.
        if (!isTaskRoot()) {
            Intent intent = this.getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        if (CapabilityChecker.isPad()) {
            Logger.warn(true, TAG, "set oreatation landspace");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            Logger.warn(true, TAG, "set oreatation portrait");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_launcher);
        TextView mCopyrightTv = findViewById(R.id.copyright_tv);
        // The two years are formatted with Locale.ROOT, so their digits are not localized; the
        // string resource receives exactly two integer arguments.
        String txt = String.format(Locale.ROOT, getString(R.string.setting_copyright).toString(),
                2019, 2022);
        mCopyrightTv.setText(txt);
        if (CapabilityChecker.isPad()) {
            int padBgColor = ContextCompat.getColor(this, R.color.belnevex_pad_bg_color);
            super.setWindowBackgroundColor(padBgColor);
            View padRlAgreeLauncher = findViewById(R.id.rl_agree_id);
            padRlAgreeLauncher.setBackgroundColor(ContextCompat.getColor(this, R.color.belnevex_pad_bg_color));

            TextView padWelcomeTextTv = findViewById(R.id.welcome_use);
            padWelcomeTextTv.setTextColor(ContextCompat.getColor(this, R.color.white_60alpha));

            TextView padAppName = findViewById(R.id.app_name);
            padAppName.setTextColor(ContextCompat.getColor(this, R.color.white));
            TextView padAppDes = findViewById(R.id.app_content_des);
            padAppDes.setText(getResources().getString(R.string.belnevex_pad_test_tv_touch));
            padAppDes.setTextColor(ContextCompat.getColor(this, R.color.white_60alpha));

            mCopyrightTv.setTextColor(ContextCompat.getColor(this, R.color.white_60alpha));

            LinearLayout secondLinear = findViewById(R.id.ll_above_layout);
            ViewGroup.LayoutParams secondParams = secondLinear.getLayoutParams();
            if (secondParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams secondRelativeParams = (RelativeLayout.LayoutParams) secondParams;
                // The side margins of 16 are raw pixels, while the top margin is converted from 56
                // dp, so only the top scales with screen density.
                secondRelativeParams.setMargins(16, AppUtils.dpToPx(this, 56.0F), 16, 0);
                secondLinear.setLayoutParams(secondRelativeParams);
            }
        } else {
            int phoneBgColor = ContextCompat.getColor(this, R.color.white);
            super.setWindowBackgroundColor(phoneBgColor);
        }
        // Country code sources are tried in order: the stored code, then the service country of
        // the account saved under "last_id", then the MCC country. The first non-empty one is
        // stored with setCountryCode. For example, with no stored code and no account record, a
        // non-empty MCC country is the value stored.
        String countryCode = CountryUtils.getCountryCode(BaseActivity.currentActivity);
        if (!TextUtils.isEmpty(countryCode)) {
            Logger.info(true, TAG, "userSelectedCountryCode is : " + countryCode);
        } else {
            String userId = DataBaseApiBase.getInternalStorage("last_id");
            if (!TextUtils.isEmpty(userId)) {
                HmsLoginInfoTable hmsLoginInfoTable = HmsLoginInfoTableManager.get(userId);
                if (hmsLoginInfoTable != null) {
                    countryCode = hmsLoginInfoTable.getServiceCountryCode();
                    Logger.info(true, TAG, "getCountryCodeByAccount countryCode = ", countryCode);
                }
            }
            if (!TextUtils.isEmpty(countryCode)) {
                Logger.info(true, TAG, "serviceCountryCode is : " + countryCode);
                CountryUtils.setCountryCode(BaseActivity.currentActivity, countryCode);
            } else {
                String mccCountryCode = CountryUtils.getMccCountryCode(BaseActivity.currentActivity);
                if (!TextUtils.isEmpty(mccCountryCode)) {
                    Logger.info(true, TAG, "mccCountryCode is : " + mccCountryCode);
                    CountryUtils.setCountryCode(BaseActivity.currentActivity, mccCountryCode);
                }
            }
        }
        // If every source failed, the country picker opens for request 101 with the device country
        // as a preset. A missing picker activity is only logged and the launcher stays shown. With
        // a code present, the report batch is submitted here instead.
        if (TextUtils.isEmpty(CountryUtils.getCountryCode(BaseActivity.currentActivity))) {
            Logger.info(true, TAG, "enter selectCountry Activity");
            Intent intent = new Intent();
            intent.setClassName(AppEnvironment.appContext, "com.huawei.belderel.mine.CountrySelectActivity");
            intent.putExtra("launcher_flag", "LAUNCHER");
            intent.putExtra("country_code", CountryUtils.getDeviceCountry(BaseActivity.currentActivity));
            try {
                startActivityForResult(intent, 101);
            } catch (ActivityNotFoundException e) {
                Logger.warn(true, TAG, "start country select activity failed");
            }
        } else {
            ReportManager.getInstance().submitBatch();
            Logger.debug(false, TAG, "onCreate end...");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // applyDensity is reapplied after super in each lifecycle callback of this class except
        // onResume, where it runs before super.
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onResume() {
        DensityUtils.applyDensity(this);
        CapabilityChecker.check(this);
        super.onResume();
        // Outside China with no country code, the launch runnable is not posted. In every other
        // case, including China without a code, LauncherStartRunnable runs 100 ms later on each
        // resume.
        if (CountryUtils.isNotChina()
                && TextUtils.isEmpty(CountryUtils.getCountryCode(BaseActivity.currentActivity))) {
            return;
        } else {
            handler.postDelayed(new LauncherStartRunnable(this), 100L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DensityUtils.applyDensity(this);
    }
}
