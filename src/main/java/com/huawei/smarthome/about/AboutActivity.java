package com.huawei.smarthome.about;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.about.listener.AuthEventListener;
import app.about.listener.ConsumingLongClickListener;
import app.about.listener.ServiceDenialClickListener;
import app.about.listener.SyncResultListener;
import app.agreement.AgreementStore;
import app.bus.KeyedEventBus;
import app.common.CommonUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.GeneralUtils;
import app.common.util.PrefsUtil;
import app.common.util.UiUtils;
import app.device.callback2.DeviceManager;
import app.device.config.AppSettings;
import app.device.config.AppVersionUtils;
import app.device.request.DeviceDbHelper;
import app.blur.WeakHandler;
import app.locale.CountryUtils;
import app.log.Helpers;
import app.message.searchhistory.SearchHistoryDao;
import app.report.ReportHelper;
import account.login.HwAccountHelper;
import account.privacy.GdprManager;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * About page
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * TAG
     */
    public static final String TAG = AboutActivity.class.getSimpleName();

    /**
     * root layout
     */
    private LinearLayout mDefaultLayout;

    /**
     * service phone number layout
     */
    private RelativeLayout mServicePhoneLayout;
    /**
     * open source licenses layout
     */
    private RelativeLayout mOpenSourceLayout;
    /**
     * notice text
     */
    private TextView mNoticeText;
    /**
     * topbar backward button
     */
    private ImageView mTopBackBtn;
    /**
     * security check layout
     */
    private RelativeLayout mSecurityCheckLayout;
    /**
     * activity context
     */
    private Context mContext;
    /**
     * phone number text
     */
    private TextView mPhoneNumberText;
    /**
     * Click counter and its lock are exposed to other classes only through the static getLock,
     * incrementClickCount and getClickCount accessors at the end of the class.
     */
    private volatile int mClickCount;
    private final Object mClickLock = new Object();
    /**
     * Non-cancelable progress dialog shown while a reject request is pending; dismissed through
     * dismissProgressDialog by the fail path and by killAllProcess.
     */
    private CustomDialog mProgressDialog;

    /**
     * Carries the reject-service message codes 0 to 3; created once in onCreate, and all its
     * pending messages are removed in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private MessageHandler mHandlerDelay;

    /**
     * Dispatches four message codes to the activity: 0 starts the reject request, 1 deletes owned
     * devices, 2 ends all processes, and 3 is the reject timeout, handled as an authorization
     * failure. The activity is handed to WeakHandler, and handleMessage gets it back as obj,
     * returning early when it or msg is null.
     */
    private static class MessageHandler extends WeakHandler {
        MessageHandler(AboutActivity aboutActivity) {
            super(aboutActivity);
        }

        @Override
        public void handleMessage(Object obj, Message msg) {
            AboutActivity activity = (AboutActivity) obj;
            if (activity == null || msg == null) {
                Logger.logInfo(true,TAG, " handle object or msg is null!");
                return;
            }
            switch (msg.what) {
                case 2:
                    Logger.logInfo(true,TAG, " MSG_KILL_ALL_PROCESS");
                    activity.killAllProcess();
                    break;
                case 3:
                    Logger.logInfo(true,TAG, " MSG_REJECT_SERVICE_TIMEOUT");
                    activity.handleAuthorizeFail();
                    break;
                case 0:
                    Logger.logInfo(true,TAG, " MSG_REJECT_SERVICE");
                    onRejectServiceMessage(activity);
                    break;
                case 1:
                    Logger.logInfo(true,TAG, " MSG_CLEAR_CLOUD_ALL_DATA");
                    activity.clearOwnedDevices();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the progress dialog, re-initializes the consent data with false, then posts one of two
     * sign-in result events depending on whether the account is signed in; the dialog stays up
     * until the fail, timeout or kill path dismisses it.
     */
    private static void onRejectServiceMessage(AboutActivity activity) {
        activity.mProgressDialog.show();
        GdprManager.getInstance().initData(false);
        if (HwAccountHelper.isHmsLoggedIn()) {
            Helpers.sendEventString("hms_get_sign_in_result_suc");
        } else {
            Helpers.sendEventString("hms_get_sign_in_result");
        }
    }

    /**
     * on configuration change listener
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies margins to the root layout for the new configuration, as onCreate does once
        // at start.
        CommonUtils.adjustLayoutMargins(this, mDefaultLayout);
    }

    /**
     * activity on create
     *
     * @param savedInstanceState bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mCopyright = findViewById(R.id.about_copyright);
        final String CopyrightTextSentence = String.format(Locale.ROOT, getString(R.string.setting_copyright).toString(), 2019, 2022);
        mCopyright.setText(CopyrightTextSentence);
        mContext = this;
        setStatusBarColor(ContextCompat.getColor(mContext, R.color.mine_bg));
        mIsDestroyed = false;
        //get the root layout object
        mDefaultLayout = findViewById(R.id.root_activity_about);
        //get the top back layout object from native view
        mTopBackBtn = findViewById(R.id.about_img_back);

        //get the service phone layout object from native view
        mServicePhoneLayout = findViewById(R.id.setting_about_service_phone);

        // The service phone row is shown only in the China region; the click handler checks the
        // region again before dialing.
        if (CountryUtils.isNotChina()) {
            mServicePhoneLayout.setVisibility(View.GONE);
        } else {
            mServicePhoneLayout.setVisibility(View.VISIBLE);
        }

        // The phone digits are rewritten as Arabic numerals only when the row is visible and the
        // locale is Arabic; otherwise the layout text is kept.
        if (mServicePhoneLayout.getVisibility() == View.VISIBLE && UiUtils.isArabicLocale()) {
            mPhoneNumberText = findViewById(R.id.service_phone_detail);
            mPhoneNumberText.setText(UiUtils.toArabicNumerals("555010"));
        }

        // Reads the start year from the four characters just before the first '-' and the
        // end year from the four after it. At least four characters must come before the dash and
        // four after it, or substring throws. The rebuilt text keeps what lies before the start
        // year and after the end year.
        if (UiUtils.isArabicLocale()){
            final String Copyright = mCopyright.getText().toString();
            if (!Copyright.isEmpty()) {
                int index = Copyright.indexOf("-");
                if (index >= 0) {
                            if (Copyright.length() >= 9) {
                        String endYear = Copyright.substring(index + 1, index + 5);
                        String startYear = Copyright.substring(index-4, index);
                        if (endYear != null && startYear != null) {
                            startYear = UiUtils.toArabicNumerals(startYear);
                            endYear = UiUtils.toArabicNumerals(endYear);
                            // For text such as "(c) AAAA-BBBB Name" the dash is at index 8. The
                            // prefix is substring(0, 4) "(c) ", the start year is characters 4 to
                            // 7, the end year is 9 to 12, and the tail is substring(13) " Name",
                            // so only the two four-character years change.
                            final String ArabicCopyright = Copyright.substring(0, Copyright.indexOf("-") - 4) +
                                    startYear + "-" + endYear + Copyright.substring(Copyright.indexOf("-") + 5);
                            mCopyright.setText(ArabicCopyright);
                        }
                            }
                }
            }
        }
        //get the open source licenses layout object from native view
        mOpenSourceLayout = findViewById(R.id.settings_about_open_source_licenses);

        mNoticeText = findViewById(R.id.settings_about_smarthome_notice);
        //intercept the long-press on the notice text
        mNoticeText.setOnLongClickListener(new ConsumingLongClickListener(this));
        // Must run after mNoticeText is found, since it appends the linked notice to that view.
        setupAgreementLinks();

        mVersionText = findViewById(R.id.setting_about_version);

        String packageVersionName = AppVersionUtils.getPackageVersionName(mContext);
        // The package version name is inserted into the version format string.
        mVersionText.setText(getResources().getString(R.string.IDS_plugin_appmng_version, packageVersionName));

        //get the security check layout object from native view
        mSecurityCheckLayout = findViewById(R.id.about_security_check);

        //get usr information layout object
        mPersonInfoLayout = findViewById(R.id.setting_about_person_information);

        //oversea not support
        if (CountryUtils.isNotChina()) {
            // Hidden outside China, though its click listener is still set below.
            mPersonInfoLayout.setVisibility(View.GONE);
        }

        mSecurityInfoLayout = findViewById(R.id.about_security_information);

        //get reject service layout object
        mSettingRejectSerivce = findViewById(R.id.setting_reject_service);

        //add listener on topbar button
        mTopBackBtn.setOnClickListener(this);

        //add listener on service phone layout
        mServicePhoneLayout.setOnClickListener(this);

        //add listener on open source licenses layout
        mOpenSourceLayout.setOnClickListener(this);

        //add listener on security check layout
        mSecurityCheckLayout.setOnClickListener(this);

        //add listener on usr information layout
        mPersonInfoLayout.setOnClickListener(this);
        //add listener on usr resign serivce layout
        mSettingRejectSerivce.setOnClickListener(this);
        // add listener on about-safe-information
        mSecurityInfoLayout.setOnClickListener(this);

        // Built once here and reused; the user cannot cancel it, so only code paths close it.
        mProgressDialog = new CustomDialog.Builder(this).setMessage(R.string.IDS_plugin_about_reject_servicing)
            .setCancelable(false).setStyle(CustomDialog.Style.PROGRESS).create();

        CommonUtils.adjustLayoutMargins(this, mDefaultLayout);
        // Guarded so an existing handler is kept; onDestroy only clears its messages, it does not
        // null the field.
        if (mHandlerDelay == null) {
            mHandlerDelay = new MessageHandler(this);
        }
        // Subscribes the authorization listener to three event keys; onDestroy unregisters it and
        // nulls the field, so this happens once.
        KeyedEventBus.register(mLoginEventCallback, 0, "authorize_service_success",
                "authorize_service_fail", "hms_get_sign_in_result_fail");
    }

    /**
     * on destroy
     */
    @Override
    public void onDestroy() {
        // Closes the reject dialog if it is still showing before the window goes away.
        if (mRejectServiceDialog != null && mRejectServiceDialog.isShowing()) {
            mRejectServiceDialog.dismiss();
        }
        mIsDestroyed = true;
        if (mHandlerDelay != null) {
            // Passing null removes every pending message, so a queued timeout (3) or kill (2) no
            // longer runs after destroy.
            mHandlerDelay.removeCallbacksAndMessages(null);
        }

        if (mLoginEventCallback != null) {
            KeyedEventBus.unregister(mLoginEventCallback);
            mLoginEventCallback = null;
        }

        // Set only after the reject dialog is confirmed, and cleared when the reject fails. Prefs
        // are deleted here, at the end of the page, not at the moment of confirmation.
        if (mNeedPostDelete) {
            mNeedPostDelete = false;
            // Deletes the prefs directory through BaseActivity.currentActivity rather than through
            // this activity.
            PrefsUtil.deletePrefsDir(BaseActivity.currentActivity);
        }

        super.onDestroy();
    }

    /**
     * on click listener
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        // Ignore repeated clicks
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }

        // Each row is dispatched by view id; ids not listed are only logged.
        final int id = view.getId();
        if (id == R.id.about_img_back) {
            onBackPressed();
        } else if (id == R.id.setting_about_service_phone) {
            // The region is checked again here, so dialing never starts outside China even if the
            // row were visible.
            if (CountryUtils.isNotChina()) {
                Logger.logInfo(true,TAG, "The oversea not support!");
            } else {
                Intent intentphone = new Intent();
                intentphone.setAction(Intent.ACTION_DIAL);
                ReportHelper.reportAboutToggle("hotline", "true");
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; without a dialer app the exception is logged and the click does nothing
                // else.
                intentphone.setData(Uri.parse("tel:555010"));
                try {
                    startActivity(intentphone);
                } catch (ActivityNotFoundException exception) {
                    Logger.logError(true,TAG, "No DIAL apps.");
                }
            }
        } else if (id == R.id.settings_about_open_source_licenses) {
            // The open source, personal information and security information rows all go through
            // openInformation with their own type key.
            openInformation(mContext, "openSource");
        } else if (id == R.id.setting_about_person_information) {
            openInformation(mContext, "privacy_information");
        } else if (id == R.id.about_security_check) {
            //click security check info, then open the app setting page
            Intent jumpIntent = new Intent();
            // The target activity is named by a class string, so renaming it is not caught at
            // compile time.
            jumpIntent.setClassName(mContext, "com.huawei.belderel.activity.AppSettingActivity");
            startActivity(jumpIntent);
        } else if (id == R.id.setting_reject_service) {
            ReportHelper.reportAboutToggle("service_denial", "");
            Logger.logInfo(true,TAG, " showRejectServiceDialog()");
            // Built on first use and reused; its positive button calls onClick(DialogInterface,
            // int) on this activity, and its negative button calls the shared static
            // cancelListener.
            if (mRejectServiceDialog == null) {
                mRejectServiceDialog = new CustomDialog.Builder(this).setCancelable(true)
                    .setStyle(CustomDialog.Style.NORMAL_NEW).setTitle(R.string.reject_service)
                    .setMessage(R.string.reject_service_detail)
                    .setPositiveButton(R.string.about_dialog_btn_reject, this)
                    .setNegativeButton(R.string.IDS_common_cancel, cancelListener)
                    .create();
            }
            mRejectServiceDialog.show();
        } else if (id == R.id.about_security_information) {
            openInformation(mContext, "security_information");
        } else {
            Logger.logInfo(true,TAG, "other click event case");
        }
    }

    private void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden, so both the fail
        // and kill paths can call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            Logger.logInfo(true,TAG, " dismissDialog() ------ ");
            mProgressDialog.dismiss();
        }
    }

    /**
     * authorize event listener
     */
    private KeyedEventBus.Subscriber mLoginEventCallback = new AuthEventListener(this);

    /**
     * on authorizeServiceFailed
     */
    public void handleAuthorizeFail() {
        Logger.logInfo(true,TAG, " authorizeServiceFail() mIsRejectServicing = ", mIsRejectServicing);
        // Acts only while a reject is pending, so a late or repeated fail event after success or
        // timeout does nothing.
        if (mIsRejectServicing) {
            mIsRejectServicing = false;
            // Clearing mNeedPostDelete stops onDestroy from deleting prefs after a failed reject,
            // and removing message 3 drops the pending timeout.
            mNeedPostDelete = false;
            if (mHandlerDelay != null) {
                mHandlerDelay.removeMessages(3);
            }
            dismissProgressDialog();
            ToastUtil.showShortToast(AppEnvironment.appContext,
                AboutActivity.this.getString(R.string.homecommon_sdk_IDS_plugin_about_reject_service_fail));
        }
    }

    /**
     * on authorizeServiceLoginError
     */
    public void handleAuthorizeLoginError() {
        Logger.logInfo(true,TAG, " authorizeServiceLoginErr() mIsRejectServicing = ", mIsRejectServicing);
        if (mIsRejectServicing) {
            mIsRejectServicing = false;
            // Signed-out case: the agreement is revoked locally without a server request, and all
            // processes end at once; mNeedPostDelete stays set, so onDestroy still deletes prefs.
            AgreementStore.setUserSignResult(false);
            AgreementStore.revokeAgreement();
            killAllProcess();
        }
    }

    /**
     * on authorizeServiceSuccess
     */
    public void handleAuthorizeSuccess() {
        Logger.logInfo(true,TAG, " authorizeServiceSuccess() mIsRejectServicing = ", mIsRejectServicing);
        if (mIsRejectServicing) {
            // Stores the reject flag, clears the authorization record and revokes the agreement
            // before processes are ended.
            DataBaseApiBase.setInternalStorage("user.reject.service", "true");
            mIsRejectServicing = false;
            AgreementStore.setUserSignResult(false);
            DataBaseApiBase.setCurrentAccountAuthorizeRecord("");
            AgreementStore.revokeAgreement();
            if (mHandlerDelay != null) {
                mHandlerDelay.removeMessages(3);
                // Removing both the timeout and any queued kill before sending one leaves a single
                // kill message pending, so killAllProcess runs once from here.
                mHandlerDelay.removeMessages(2);
                mHandlerDelay.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Deletes from the cloud each locally stored device that has device info, has a product id
     * accepted by Helpers.isProdIdSupported, and has role "owner". The number of such devices is
     * passed to every SyncResultListener: for example, 3 local devices with 2 owned and supported
     * give count 2 and two deleteDevice calls, each listener built with 2. With no such device,
     * the processes end at once.
     */
    void clearOwnedDevices() {
        List<HilinkDeviceEntity> links;
        // Starts as an empty list, so the filter loop runs zero times when the database returns
        // null.
        List<HilinkDeviceEntity> devices = new ArrayList<>(10);
        // get local devices
        List<DeviceInfoTable> tables = DataBaseApiBase.getDeviceInfo();
        if (tables != null) {
            devices = DeviceDbHelper.toHilinkDevices(tables);
        }

        // keep owned devices only
        links = new ArrayList<>(10);
        for (HilinkDeviceEntity link : devices) {
            if (link == null) {
                continue;
            } else if (link.getDeviceInfo() == null) {
                continue;
            }

            if (!Helpers.isProdIdSupported(link)) {
                continue;
            }

            String role = link.getRole();
            if (TextUtils.equals(role, "owner")) {
                links.add(link);
            }
        }

        int count = links.size();
        if (count == 0) {
            killAllProcess();
            return;
        }
        // delete cloud data
        for (HilinkDeviceEntity link : links) {
            if (link != null) {
                DeviceManager.getInstance().deleteDevice(link.getDeviceId(), new SyncResultListener(this,count));
            }
        }

    }

    /**
     * This is used to kill AllProcess
     */
    void killAllProcess() {
        dismissProgressDialog();
        // The progress dialog is dismissed first so it is not left showing, then the database data
        // is cleared and the kill event posted.
        DataBaseApiBase.clearData();
        KeyedEventBus.post(new KeyedEventBus.Event("action_kill_all_process"));
    }

    /**
     * Clickable span that opens the information page for its type; the context is read from the
     * soft reference once in the constructor and then held in a plain field.
     */
    private static class LinkSpan extends ClickableSpan {
        private Context mContext;
        private String mLinkType;
        LinkSpan(SoftReference<Context> reference, String type, ServiceDenialClickListener clickListener) {
            mLinkType = type;
            mContext = reference.get();
        }

        @Override
        public void onClick(View widget) {
            if (mContext == null) {
                Logger.logInfo(true,TAG, "onClick，context is null");
                return;
            }
            // Fast repeated taps on the link are dropped.
            if (AppUtil.isFastClick(widget)) {
                return;
            }
            Intent intent = new Intent();
            // When isMultiProcessEnabled is true the single-process class is chosen, otherwise the
            // multiple-process one; openInformation and the FAQ page make the same choice.
            if (ActivityStackManager.getInstance().isMultiProcessEnabled(mContext)) {
                intent.setClass(mContext, InformationActivitySingleProcess.class);
            } else {
                intent.setClass(mContext, InformationActivityMultipleProcess.class);
            }
            intent.putExtra("type", mLinkType);
            GeneralUtils.startActivitySafe(TAG, mContext, intent);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            if (textPaint == null) {
                return;
            }
            super.updateDrawState(textPaint);
            // Link text takes its color from the application context and has no underline.
            textPaint.setColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.scene_temp_color));
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Builds the notice from a format string holding the agreement and privacy-statement titles,
     * finds where each title lands in it, and makes each range a LinkSpan. If either title is not
     * found, nothing is appended, and the notice keeps only its layout text.
     */
    void setupAgreementLinks() {
        // set agreement and privacy statement links
        final String agreement = getString(R.string.settings_about_end_user_license_agreement).trim();
        final String statement = getString(R.string.smarthome_privacy_statement).trim();
        SpannableString hintText = new SpannableString(getString(R.string.app_about_notice_agreement_policy, agreement, statement));
        String notice = hintText.toString();
        int agreementIndex = -1;
        int statementIndex = -1;
        if (!TextUtils.isEmpty(notice)) {
            if (agreement != null) {
                agreementIndex = notice.indexOf(agreement);
            }
            if (statement != null) {
                statementIndex = notice.indexOf(statement);
            }
        }
        if (agreementIndex == -1 || statementIndex == -1) {
            return;
        }
        // The end index is start plus title length: a 10-character title found at 12 is linked
        // over 12 to 22, exclusive at both edges, so text inserted next to it is not linked.
        hintText.setSpan(new LinkSpan(new SoftReference<>(this),
                "user_agreement", null), agreementIndex,
                agreementIndex + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Helpers.setSpanAt(statement, statementIndex, hintText,
                new LinkSpan(new SoftReference<>(this),
                        "smarthome_privacy_statement", null),
                statementIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended rather than set, so the linked notice follows any text the layout already gives
        // the view; LinkMovementMethod is what lets the spans receive taps.
        mNoticeText.append(hintText);
        mNoticeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Starts the information page with the type key and the first configured locale; only the open
     * source type is reported.
     */
    void openInformation(Context context, String type) {
        Intent intent = new Intent();
        if (ActivityStackManager.getInstance().isMultiProcessEnabled(context)) {
            intent.setClass(context, InformationActivitySingleProcess.class);
        } else {
            intent.setClass(context, InformationActivityMultipleProcess.class);
        }
        if ("openSource".equals(type)) {
            ReportHelper.reportAboutToggle("open_res_permission", "true");
        } else {
            Logger.logDebug(true,TAG, "Ohters source.");
        }
        intent.putExtra("type", type);
        intent.putExtra("locale", context.getResources().getConfiguration().getLocales().get(0));
        GeneralUtils.startActivitySafe(TAG, context, intent);
    }

    /**
     * Set when the reject is confirmed and cleared only by the fail path; onDestroy deletes prefs
     * while it is set.
     */
    private boolean mNeedPostDelete = false;
    /**
     * True from reject confirmation until the first success, fail or login-error handler runs;
     * each of them checks it and clears it.
     */
    private boolean mIsRejectServicing = false;
    private CustomDialog mRejectServiceDialog = null;
    private RelativeLayout mSecurityInfoLayout;
    private RelativeLayout mSettingRejectSerivce;
    private boolean mIsDestroyed;

    private final Object mLock = new Object();

    private RelativeLayout mPersonInfoLayout;

    /**
     * A single static listener is shared by the negative button of every reject dialog.
     */
    private static DialogInterface.OnClickListener cancelListener = new ServiceDenialClickListener();

    private TextView mVersionText;

    private TextView mCopyright;

    /**
     * Positive button of the reject dialog. Clears settings, call data and search history, and
     * sets both flags before branching on the stored login state. The flags must come first,
     * because the handlers act only while mIsRejectServicing is true. State 1 queues timeout
     * message 3 for 120000 ms (two minutes) and sends message 0 now; any other value goes straight
     * to handleAuthorizeLoginError, which then ends all processes.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        AppSettings.resetSettings();
        mIsRejectServicing = true;
        mNeedPostDelete = true;

        AppUtil.cleanAllData();
        AppUtil.stopCallCapability();
        BaseApplication.getInstance().setLastCallLogTime(null);

        SearchHistoryDao.INSTANCE.cleanAllHistoryInfo(AboutActivity.this);
        int loginStatus = DataBaseApiBase.getHmsLoginState();
        Logger.logInfo(true,TAG, " click reject service, hwAccountState = ", loginStatus);
        if (loginStatus == 1) {
            if (mHandlerDelay != null) {
                // Earlier timeout and reject messages are removed first, so repeated confirmations
                // leave only one of each pending.
                mHandlerDelay.removeMessages(3);
                //delayed for two minutes.
                mHandlerDelay.sendEmptyMessageDelayed(3, 120000L);
                mHandlerDelay.removeMessages(0);
                mHandlerDelay.sendEmptyMessage(0);
            }
        } else {
            handleAuthorizeLoginError();
        }
    }

    /**
     * Static accessors give other classes the per-instance click lock, click counter and handler.
     */
    public static Object getLock(AboutActivity activity) {
        return activity.mClickLock;
    }

    public static void incrementClickCount(AboutActivity activity) {
        activity.mClickCount++;
    }

    public static int getClickCount(AboutActivity activity) {
        return activity.mClickCount;
    }

    public static Handler getHandler(AboutActivity activity) {
        return activity.mHandlerDelay;
    }
}
