/*
 * Shows the About settings screen and runs the reject-service flow. onCreateView inflates the rows
 * and wires them to onClick, builds the progress dialog and AboutMessageHandler, registers for
 * three event keys on KeyedEventBus, and builds the clickable agreement notice. rejectService sets
 * mIsRejecting and pendingReject, then either queues MSG_REJECT_SERVICE with a 10 s timeout or
 * goes straight to the login-error path. Outcomes arrive through onEvent or the timeout, and
 * mIsRejecting lets only the first one act. onDestroyView unregisters the listener, deletes prefs
 * while pendingReject is still set, and drops queued messages.
 */
package app.about.settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import account.login.HwAccountHelper;
import account.privacy.GdprManager;
import app.agreement.AgreementStore;
import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.common.util.UiUtils;
import app.device.callback2.DeviceManager;
import app.device.config.AppSettings;
import app.device.config.AppVersionUtils;
import app.device.request.DeviceDbHelper;
import app.blur.WeakHandler;
import app.locale.CountryUtils;
import app.log.Helpers;
import app.report.ReportHelper;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AboutFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = AboutFragment.class.getSimpleName();

    /**
     * Message codes dispatched by AboutMessageHandler; they only need to differ from each other.
     */
    private static final int MSG_REJECT_SERVICE = 0;

    private static final int MSG_CLEAR_CLOUD_ALL_DATA = 1;

    private static final int MSG_KILL_ALL_PROCESS = 2;

    private static final int MSG_REJECT_SERVICE_TIMEOUT = 3;

    /**
     * Milliseconds (10 * 1000 = 10 s) before MSG_REJECT_SERVICE_TIMEOUT turns an unanswered reject
     * into a failure.
     */
    private static final int REJECT_SERVICE_TIMEOUT = 10 * 1000;

    /**
     * Event key that killAllProcess posts on KeyedEventBus.
     */
    private static final String ACTION_KILL_ALL_PROCESS = "action_kill_all_process";

    /**
     * Key and value reported through ReportHelper when the service phone row is tapped.
     */
    private static final String HOTLINE_KEY = "hotline";

    private static final String HOTLINE_VALUE = "true";

    public View mRootView;

    public RelativeLayout mOpenSourceItem;

    public RelativeLayout mSecurityInfoItem;

    public RelativeLayout mServicePhoneItem;

    public RelativeLayout mExperienceItem;

    public RelativeLayout mVersionDateItem;

    public TextView mBelnevexNoticeText;

    public RelativeLayout mSecurityCheckItem;

    public RelativeLayout mPersonInfoItem;

    public RelativeLayout mRejectServiceItem;

    public TextView mVersionText;

    /**
     * True from rejectService until an outcome handler (success, fail, timeout or login error)
     * clears it; each handler checks it first, so late or duplicate outcomes do nothing.
     */
    public boolean mIsRejecting = false;

    /**
     * Set by rejectService and cleared in onDestroyView, where it deletes the prefs directory,
     * or when the reject fails.
     */
    public boolean pendingReject = false;

    /**
     * Built on the first reject tap and reused for later taps.
     */
    public CustomDialog mRejectDialog;

    /**
     * Starts at 0 and is read or post-incremented through the static accessors below.
     */
    public volatile int pendingCount;

    /**
     * Non-cancelable progress dialog, created in onCreateView only when an activity is present;
     * showProgressAndReportSignIn shows it and dismissRejectDialog hides it.
     */
    public CustomDialog mProgressDialog;

    /**
     * Attached to the positive button of the reject dialog.
     */
    public DialogInterface.OnClickListener rejectListener = new DismissDialogClickListener(this);

    /**
     * Static, so one instance is shared by all fragments; attached to the negative button of the
     * reject dialog.
     */
    public static DialogInterface.OnClickListener cancelListener = new RejectServiceClickListener();

    /**
     * Registered in onCreateView, set to null in onDestroyView, and recreated by the next
     * onCreateView.
     */
    public KeyedEventBus.Subscriber mAuthorizeListener = new ServiceEventListener(this);

    /**
     * Cleared at the end of onCreateView and set first in onDestroyView; other classes read it
     * through isViewDestroyed.
     */
    public boolean mViewDestroyed;

    public static final Object lock = new Object();


    /**
     * Runs each MSG_ code on the fragment it is given. A null fragment or message is logged and
     * ignored.
     */
    static class AboutMessageHandler extends WeakHandler<AboutFragment> {
        public AboutMessageHandler(AboutFragment about) {
            super(about);
        }

        @Override
        public void handleMessage(AboutFragment about, Message msg) {
            if (about == null || msg == null) {
                Logger.info(true, TAG, new Object[]{" handle object or msg is null!"});
                return;
            }
            switch (msg.what) {
                case MSG_REJECT_SERVICE:
                    Logger.info(true, TAG, new Object[]{" MSG_REJECT_SERVICE"});
                    about.showProgressAndReportSignIn();
                    break;
                case MSG_CLEAR_CLOUD_ALL_DATA:
                    Logger.info(true, TAG, new Object[]{" MSG_CLEAR_CLOUD_ALL_DATA"});
                    about.clearCloudAllData();
                    break;
                case MSG_KILL_ALL_PROCESS:
                    Logger.info(true, TAG, new Object[]{" MSG_KILL_ALL_PROCESS"});
                    about.killAllProcess();
                    break;
                case MSG_REJECT_SERVICE_TIMEOUT:
                    // 超时后按授权失败处理
                    Logger.info(true, TAG, new Object[]{" MSG_REJECT_SERVICE_TIMEOUT"});
                    about.onAuthorizeServiceFail();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created in onCreateView only if absent, so it survives view recreation; onDestroyView
     * removes its queued messages.
     */
    public AboutMessageHandler mHandler;

    /**
     * Handles MSG_REJECT_SERVICE. It shows progress, calls initData(false) on GdprManager, and
     * sends a sign-in event whose key depends on whether the account is logged in.
     */
    public final void showProgressAndReportSignIn() {
        mProgressDialog.show();
        GdprManager.getInstance().initData(false);
        if (HwAccountHelper.isHmsLoggedIn()) {
            Helpers.sendEventString("hms_get_sign_in_result_suc");
        } else {
            Helpers.sendEventString("hms_get_sign_in_result");
        }
    }

    /**
     * Routes row taps by view id and drops a null view or a tap that UiUtils flags as a duplicate.
     * Rows that open a screen add it into mine_content_right_part with a back-stack entry, so Back
     * returns here.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.setting_about_person_information) {
            showInformationFragment("privacy_information");
        } else if (id == R.id.settings_about_open_source_licenses) {
            showInformationFragment("openSource");
        } else if (id == R.id.setting_about_security_information) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                Logger.error(true, TAG, "goToUserHelpFragment fragmentManager is null");
                return;
            }
            Fragment fragment = new HelpFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "security_information");
            fragment.setArguments(bundle);
            FragmentTransaction tran = fragmentManager.beginTransaction();
            tran.add(R.id.mine_content_right_part, fragment, null);
            tran.addToBackStack(null);
            tran.commit();
        } else if (id == R.id.setting_about_service_phone) {
            // onCreateView hides this row when CountryUtils.isNotChina() is true; a tap in that
            // case is only logged.
            if (CountryUtils.isNotChina()) {
                Logger.info(true, TAG, new Object[]{"the oversea not support!"});
                return;
            }
            // The toggle is reported before startActivity, so it is recorded even when no dialer
            // exists. Both exceptions are logged rather than thrown.
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                ReportHelper.reportAboutToggle(HOTLINE_KEY, HOTLINE_VALUE);
                intent.setData(Uri.parse("tel:555000"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.error(true, TAG, "meet activity not found exception when start phone interface");
            } catch (IllegalStateException mie) {
                Logger.error(true, TAG, "meet illegal state exception when start phone interface");
            }
        } else if (id == R.id.setting_about_experience) {
            ToastUtil.showShortToast("open license");
        } else if (id == R.id.setting_version_date) {
            ToastUtil.showShortToast("open version date");
        } else if (id == R.id.setting_reject_service) {
            Logger.info(true, TAG, new Object[]{" showRejectServiceDialog()"});
            if (mRejectDialog == null) {
                mRejectDialog = new CustomDialog.Builder(getActivity())
                        .setCancelable(true)
                        .setStyle(CustomDialog.Style.NORMAL_NEW)
                        .setTitle(R.string.reject_service)
                        .setMessage(R.string.reject_service_detail_pad)
                        .setPositiveButton(R.string.about_dialog_btn_reject, rejectListener)
                        .setNegativeButton(R.string.IDS_common_cancel, cancelListener)
                        .create();
            }
            mRejectDialog.show();
        } else if (id == R.id.about_security_check) {
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                Logger.error(true, TAG, "goToSecurityCheckFragment fragmentManager is null");
                return;
            }
            SecurityCheckFragment securityCheckFragment = new SecurityCheckFragment();
            FragmentTransaction tran2 = fm.beginTransaction();
            tran2.add(R.id.mine_content_right_part, securityCheckFragment, null);
            tran2.addToBackStack(null);
            tran2.commit();
        } else {
            Logger.warn(true, TAG, "error id");
        }
    }

    /**
     * Clickable span over one agreement name in the notice. It draws in scene_temp_color without
     * underline and, when tapped, opens InformationDetailFragment with its type and the default
     * locale, as showInformationFragment does.
     */
    private static class AgreementSpan extends ClickableSpan {
        public String agreementType;

        public AboutFragment parentFragment;

        public AgreementSpan(AboutFragment parent, String type) {
            this.agreementType = type;
            this.parentFragment = parent;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            if (paint == null) {
                return;
            }
            super.updateDrawState(paint);
            paint.setColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.scene_temp_color));
            paint.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (UiUtils.isDuplicateClick(widget)) {
                return;
            }
            FragmentManager fragmentManager = parentFragment.getFragmentManager();
            if (fragmentManager == null) {
                Logger.error(true, TAG, "onclick fragmentManager is null");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("type", agreementType);
            bundle.putSerializable("locale", Locale.getDefault());
            Fragment agreementFragment = new InformationDetailFragment();
            agreementFragment.setArguments(bundle);
            FragmentTransaction tran = fragmentManager.beginTransaction();
            tran.add(R.id.mine_content_right_part, agreementFragment, null);
            tran.addToBackStack(null);
            tran.commit();
        }
    }

    /**
     * Returns null when no inflater is given and inflates the layout without a parent. Views and
     * dialogs are set up before listeners are attached, and mViewDestroyed is reset last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }
        mRootView = inflater.inflate(R.layout.fragment_about, null);
        TextView copyrightText = (TextView) mRootView.findViewById(R.id.copyrightId);
        // Locale.ROOT keeps the two year numbers in plain ASCII digits whatever the device locale.
        copyrightText.setText(String.format(Locale.ROOT, getString(R.string.setting_copyright).toString(),
                2019, 2022));
        mOpenSourceItem = (RelativeLayout) mRootView.findViewById(R.id.settings_about_open_source_licenses);
        mSecurityInfoItem = (RelativeLayout) mRootView.findViewById(R.id.setting_about_security_information);
        mServicePhoneItem = (RelativeLayout) mRootView.findViewById(R.id.setting_about_service_phone);
        if (CountryUtils.isNotChina()) {
            mServicePhoneItem.setVisibility(View.GONE);
        } else {
            mServicePhoneItem.setVisibility(View.VISIBLE);
        }
        mExperienceItem = (RelativeLayout) mRootView.findViewById(R.id.setting_about_experience);
        mVersionDateItem = (RelativeLayout) mRootView.findViewById(R.id.setting_version_date);
        mBelnevexNoticeText = (TextView) mRootView.findViewById(R.id.settings_about_belnevex_notice);
        mSecurityCheckItem = (RelativeLayout) mRootView.findViewById(R.id.about_security_check);
        mPersonInfoItem = (RelativeLayout) mRootView.findViewById(R.id.setting_about_person_information);
        if (CountryUtils.isNotChina()) {
            mPersonInfoItem.setVisibility(View.GONE);
        }
        mRejectServiceItem = (RelativeLayout) mRootView.findViewById(R.id.setting_reject_service);
        mVersionText = (TextView) mRootView.findViewById(R.id.setting_about_version);
        mVersionText.setText(AppEnvironment.appContext.getString(R.string.IDS_plugin_appmng_version,
                AppVersionUtils.getPackageVersionName(AppEnvironment.appContext)));
        // Without an activity, only the log line is written and mProgressDialog is not created.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Logger.error(true, TAG, "initAuthorizeDialog failed");
        } else {
            mProgressDialog = new CustomDialog.Builder(activity)
                .setMessage(R.string.IDS_plugin_about_reject_servicing)
                .setCancelable(false).setStyle(CustomDialog.Style.PROGRESS)
                .create();
        }
        mOpenSourceItem.setOnClickListener(this);
        mSecurityInfoItem.setOnClickListener(this);
        mServicePhoneItem.setOnClickListener(this);
        mExperienceItem.setOnClickListener(this);
        mVersionDateItem.setOnClickListener(this);
        mSecurityCheckItem.setOnClickListener(this);
        mPersonInfoItem.setOnClickListener(this);
        mRejectServiceItem.setOnClickListener(this);
        // The handler and the listener are rebuilt only if missing; onDestroyView nulls the
        // listener, so it is recreated after each view rebuild.
        if (mHandler == null) {
            mHandler = new AboutMessageHandler(this);
        }
        if (mAuthorizeListener == null) {
            mAuthorizeListener = new ServiceEventListener(this);
        }
        // 注册拒绝服务相关事件监听，接收到拒绝授权成功/失败事件，需要处理相应的业务
        KeyedEventBus.register(mAuthorizeListener, 0, "authorize_service_success",
                "authorize_service_fail", "hms_get_sign_in_result_fail");
        initAgreementText();
        mViewDestroyed = false;
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Order matters. Stop receiving events, wipe prefs if a reject was started and has not
        // failed, then drop queued messages so a timeout or kill cannot fire after the view is
        // gone.
        mViewDestroyed = true;
        if (mAuthorizeListener != null) {
            KeyedEventBus.unregister(mAuthorizeListener);
            mAuthorizeListener = null;
        }
        if (pendingReject) {
            pendingReject = false;
            PrefsUtil.deletePrefsDir(AppEnvironment.appContext);
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Runs for the fail event and for the timeout message, and only while rejecting. It ends the
     * flow, cancels the timeout, clears pendingReject so onDestroyView keeps the prefs, hides
     * progress, and shows a network-error toast.
     */
    public final void onAuthorizeServiceFail() {
        Logger.info(true, TAG, new Object[]{" authorizeServiceFail() mIsRejectServicing = ", Boolean.valueOf(mIsRejecting)});
        if (mIsRejecting) {
            mIsRejecting = false;
            pendingReject = false;
            if (mHandler != null) {
                mHandler.removeMessages(MSG_REJECT_SERVICE_TIMEOUT);
            }
            dismissRejectDialog();
            ToastUtil.showShortToast(AppEnvironment.appContext, getString(R.string.hw_ifttt_delete_rule_network_erro_tip));
        }
    }

    /**
     * Runs when the account was not logged in at reject time or on the sign-in-failure event. It
     * revokes the agreement locally and calls killAllProcess directly. Unlike
     * onAuthorizeServiceFail, it leaves pendingReject set, so onDestroyView still deletes the
     * prefs.
     */
    public final void onAuthorizeServiceLoginErr() {
        Logger.info(true, TAG, new Object[]{" authorizeServiceLoginErr() mIsRejectServicing = ", Boolean.valueOf(mIsRejecting)});
        if (mIsRejecting) {
            mIsRejecting = false;
            AgreementStore.setUserSignResult(false);
            AgreementStore.revokeAgreement();
            killAllProcess();
        }
    }

    /**
     * Handles MSG_CLEAR_CLOUD_ALL_DATA. It keeps local devices that have device info, a supported
     * product id and role "owner". With none it calls killAllProcess at once; otherwise it issues
     * one delete per device, each callback getting the same size (for example, 3 owned devices
     * give three calls, each carrying 3).
     */
    public final void clearCloudAllData() {
        List<HilinkDeviceEntity> entities = DeviceDbHelper.toHilinkDevices(DataBaseApiBase.getDeviceInfo());
        List<HilinkDeviceEntity> ownerDevices = new ArrayList<>(10);
        for (HilinkDeviceEntity device : entities) {
            if (device == null
                    || device.getDeviceInfo() == null
                    || !Helpers.isProdIdSupported(device)
                    || !TextUtils.equals(device.getRole(), "owner")) {
                continue;
            }
            ownerDevices.add(device);
        }
        int size = ownerDevices.size();
        if (size == 0) {
            killAllProcess();
            return;
        }
        for (HilinkDeviceEntity device : ownerDevices) {
            if (device == null) {
                continue;
            }
            DeviceManager.getInstance().deleteDevice(device.getDeviceId(), new ServiceResultCallback(this, size));
        }
    }

    /**
     * Hides the progress dialog only if it exists and is showing, so extra calls do nothing.
     */
    public final void dismissRejectDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            Logger.info(true, TAG, new Object[]{" dismissDialog() ------ "});
            mProgressDialog.dismiss();
        }
    }

    /**
     * Resets settings and sets both flags before branching. Login state 1 arms the 10 s timeout
     * and queues MSG_REJECT_SERVICE. Each message is removed before it is sent, so a second
     * confirm leaves one of each queued. Any other state goes to onAuthorizeServiceLoginErr at
     * once.
     */
    public final void rejectService() {
        AppSettings.resetSettings();
        mIsRejecting = true;
        pendingReject = true;
        int hmsLoginState = DataBaseApiBase.getHmsLoginState();
        Logger.info(true, TAG, new Object[]{" click reject service, hwAccountState = ", Integer.valueOf(hmsLoginState)});
        if (hmsLoginState == 1) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_REJECT_SERVICE_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(MSG_REJECT_SERVICE_TIMEOUT, REJECT_SERVICE_TIMEOUT);
                mHandler.removeMessages(MSG_REJECT_SERVICE);
                mHandler.sendEmptyMessage(MSG_REJECT_SERVICE);
            }
        } else {
            onAuthorizeServiceLoginErr();
        }
    }

    /**
     * Last step of the success path, the login-error path, and of clearCloudAllData when there are
     * no owned devices. It hides progress, clears the local database, and posts
     * ACTION_KILL_ALL_PROCESS.
     */
    public final void killAllProcess() {
        dismissRejectDialog();
        DataBaseApiBase.clearData();
        KeyedEventBus.post(new KeyedEventBus.Event(ACTION_KILL_ALL_PROCESS));
    }

    /**
     * Formats the notice with the two trimmed agreement names and finds each name with indexOf, so
     * the first match in the sentence gets the span. If the user agreement name is not found,
     * nothing is appended. A missing privacy name only skips its own span.
     */
    public final void initAgreementText() {
        String userAgreement = AppEnvironment.getString2(R.string.settings_about_end_user_license_agreement).trim();
        String privacyAgreement = AppEnvironment.getString2(R.string.smarthome_privacy_statement).trim();
        SpannableString noticeStr = new SpannableString(getString(R.string.app_about_notice_agreement_policy, userAgreement, privacyAgreement));
        int start = noticeStr.toString().indexOf(userAgreement);
        if (start == -1){
            return;
        }
        Helpers.setSpanAt(userAgreement, start, noticeStr,
                new AgreementSpan(this, "user_agreement"), start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacy_start = noticeStr.toString().indexOf(privacyAgreement);
        if (privacy_start != -1) {
            Helpers.setSpanAt(privacyAgreement, privacy_start, noticeStr,
                    new AgreementSpan(this, "smarthome_privacy_statement"), privacy_start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // append adds to any text the view already holds instead of replacing it.
        mBelnevexNoticeText.append(noticeStr);
        // ClickableSpan taps reach AgreementSpan.onClick only with a link movement method set.
        mBelnevexNoticeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Receives the three registered keys, also through dispatchEvent. On success, and only while
     * rejecting, it stores the reject flag and an empty authorize record, revokes the agreement,
     * cancels the timeout, and queues a single MSG_KILL_ALL_PROCESS. pendingReject stays set, so
     * onDestroyView deletes the prefs.
     */
    public final void onEvent(String event) {
        Logger.info(true, TAG, new Object[]{" onEvent event = ", event});
        switch (event) {
            case "authorize_service_success":
                Logger.info(true, TAG, new Object[]{" authorizeServiceSuccess() mIsRejectServicing = ", Boolean.valueOf(mIsRejecting)});
                if (mIsRejecting) {
                    DataBaseApiBase.setInternalStorage("user.reject.service", "true");
                    mIsRejecting = false;
                    AgreementStore.setUserSignResult(false);
                    DataBaseApiBase.setCurrentAccountAuthorizeRecord("");
                    AgreementStore.revokeAgreement();
                    if (mHandler != null) {
                        mHandler.removeMessages(MSG_REJECT_SERVICE_TIMEOUT);
                        mHandler.removeMessages(MSG_KILL_ALL_PROCESS);
                        mHandler.sendEmptyMessage(MSG_KILL_ALL_PROCESS);
                    }
                }
                break;
            case "authorize_service_fail":
                onAuthorizeServiceFail();
                break;
            case "hms_get_sign_in_result_fail":
                onAuthorizeServiceLoginErr();
                break;
            default:
                Logger.info(true, TAG, new Object[]{"onEvent other case"});
                break;
        }
    }

    /**
     * Logs and returns when there is no fragment manager; otherwise it adds the detail screen for
     * the type and the default locale on the back stack.
     */
    public final void showInformationFragment(String type) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            Logger.error(true, TAG, "goToInformationFragment fragmentManager is null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        Locale locale = Locale.getDefault();
        Fragment informationDetailFragment = new InformationDetailFragment();
        bundle.putSerializable("locale", locale);
        informationDetailFragment.setArguments(bundle);
        FragmentTransaction tran = fragmentManager.beginTransaction();
        tran.add(R.id.mine_content_right_part, informationDetailFragment, null);
        tran.addToBackStack(null);
        tran.commit();
    }

    /**
     * Post-increment: returns the value before adding one, so the first call returns 0.
     */
    public static int getAndIncrementPendingCount(AboutFragment fragment) {
        return fragment.pendingCount++;
    }

    public static int getPendingCount(AboutFragment fragment) {
        return fragment.pendingCount;
    }

    /**
     * Static accessors that let other classes read this fragment's handler and view state.
     */
    public static AboutMessageHandler getHandler(AboutFragment fragment) {
        return fragment.mHandler;
    }

    public static boolean isViewDestroyed(AboutFragment fragment) {
        return fragment.mViewDestroyed;
    }

    /**
     * Let callers holding a fragment reference trigger onEvent and rejectService.
     */
    public static void dispatchEvent(AboutFragment fragment, String event) {
        fragment.onEvent(event);
    }

    public static void clickRejectService(AboutFragment fragment) {
        fragment.rejectService();
    }
}
