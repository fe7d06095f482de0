/*
 * Runs a step-by-step video calling setup guide in which showNextGuide picks each step from stored
 * flags, login state and local device data, and shows it as a fragment in one container.
 * showNextGuide is re-run from onResume, from login callbacks in LoginListener, and from
 * messageHandler after device and delete replies. Each step therefore leaves state, mainly
 * afterRegister and ownDevicesLoaded, that moves the next pass forward. The normal exit is
 * finishWithResult, which puts the target_page extra back into the result when one was passed in.
 * The static needRegisterGuide and needHomeGuide let callers check from the local database whether
 * to open the guide.
 */
package com.huawei.belderel.homepage.videocallpage.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.contact.detail.CallDialogs;
import app.videocall.guide.login.GuideResources;
import app.videocall.guide.login.LoadingFragment;
import app.videocall.guide.login.LoginFragment;
import app.videocall.guide.login.RegisterGuideResources;
import app.videocall.guide.login.VersionGuideHelper;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.startup.LoginManage;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.database.DbCallDevice;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.EnContactInfoUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.util.Optional;

/**
 * 注册引导页面管理类
 */
public class RegisterGuideActivity extends BaseActivity {
    public static final String TAG = RegisterGuideActivity.class.getSimpleName();

    /**
     * Created in onCreate with messageHandler, so device-list and delete-by-account replies come
     * back through that handler.
     */
    public HiCallLoginManager hiCallLoginManager;

    /**
     * Taken from getInstance in onCreate; a null there ends onCreate with RESULT_FIRST_USER.
     */
    public LoginCommIdManager loginCommIdManager;
    // 当前fragment
    public Fragment currentFragment;
    /**
     * Set to this in onCreate; showFragment and showNextGuide reach the fragment manager and
     * preferences through it.
     */
    public FragmentActivity hostActivity;
    /**
     * Read from the intent and returned unchanged in the result intent by finishWithResult.
     */
    public String targetPage;
    /**
     * May be empty only for register-type guides; needHomeGuide returns false for an empty id, so
     * those guides never reach ACTIVATE_GUIDE.
     */
    public String deviceId;
    /**
     * Holds the one error or notice dialog on screen; onResume does nothing while it shows, and
     * onDestroy dismisses it.
     */
    public Dialog dialog;

    /**
     * Resolved from guideResource; a null result ends onCreate with RESULT_FIRST_USER.
     */
    public GuideResources guideType;
    /**
     * Passed on to every RegisterGuideFragment built by showGuide.
     */
    public int guideResource;

    // 标识拉取用户绑定设备信息是否成功
    public boolean ownDevicesLoaded = false;

    // 标识注册流程前面是否经过注册
    public boolean afterRegister = false;

    /**
     * One instance is kept so onDestroy can remove exactly the listener that onCreate added.
     */
    public LoginCommIdManager.LoginResultListener loginResultListener = new LoginListener();

    /**
     * Each message updates state first, then re-runs showNextGuide, except 769 and 305. 768 sets
     * ownDevicesLoaded so the next pass moves past the device refresh. 769 leaves it false and
     * waits, so a later pass, such as on resume, asks for devices again.
     */
    public Handler messageHandler = new Handler(message -> {
        switch (message.what) {
            case 768:
                LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_SUC");
                ownDevicesLoaded = true;
                break;
            case 769:
                LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_FAILED");
                ownDevicesLoaded = false;
                return true;
            case 304:
                // 按帐号删除设备成功
                onDeleteDeviceCompleted(true);
                break;
            case 305:
                // 按帐号删除设备失败
                onDeleteDeviceCompleted(false);
                return true;
            // Unknown codes change no state but still re-run showNextGuide.
            default:
        }
        showNextGuide();
        return true;
    });

    private class LoginListener implements LoginCommIdManager.LoginResultListener {
        /**
         * Code 2 skips every dialog: it sets afterRegister and re-runs the guide, so while login
         * has not succeeded the next pass shows LoginFragment instead of logging in again.
         */
        public final void handleLoginError(int errorCode) {
            if (errorCode == 2) {
                afterRegister = true;
                showNextGuide();
                return;
            }
            dismissDialog();
            Activity activity = RegisterGuideActivity.this;
            // The network check comes before the code switch, so while offline any code other than
            // 2 shows the no-network dialog, whose actions cancel the page or open Wi-Fi settings.
            if (!AppUtil.isNetworkConnected()) {
                dialog = CallDialogs.showNoNetworkDialog(activity,
                        () -> finishWithResult(Activity.RESULT_CANCELED),
                        () -> NetworkUtil.openWifiSetting(activity));
                return;
            }
            switch (errorCode) {
                case 9:
                case 11:
                    dialog = CallDialogs.showUnsupportedNoticeDialog(activity,
                            () -> finishWithResult(Activity.RESULT_CANCELED));
                    break;
                // The second action deletes devices by account; its reply arrives as 304 or 305 in
                // messageHandler.
                case 16:
                    dialog = CallDialogs.showDeleteInventoryDeviceDialog(activity,
                            () -> finishWithResult(Activity.RESULT_CANCELED),
                            () -> hiCallLoginManager.deleteDeviceByAccountId(
                                    SharedPreferencesUtil.getHmsInfo(activity)));
                    break;
                default:
                    dismissDialog();
                    final int errorType = errorCode;
                    final Activity errorActivity = activity;
                    // Cancelling finishes with RESULT_CANCELED, and for code 10 it also clears the
                    // guide-shown flag so FIRST_GUIDE appears again on the next opening; the other
                    // action calls gotoLoginPage.
                    dialog = CallDialogs.showLoginErrorDialog(errorType, activity, () -> {
                                if (errorType == 10) {
                                    SharedPreferencesUtil.setGuideShowed(errorActivity, false);
                                }
                                finishWithResult(Activity.RESULT_CANCELED);
                            },
                            RegisterGuideActivity.this::gotoLoginPage);
                    break;
            }
        }

        @Override
        public void onLoginSuccess() {
            LogUtil.d(TAG, "onLoginSuccess");
            showNextGuide();
        }

        @Override
        public void onLoginFail(int errorCode) {
            LogUtil.d(TAG, "onLoginFail:" + errorCode);
            handleLoginError(errorCode);
        }

        @Override
        public void onLoginStatusChange(int status, int reason) {
            LogUtil.d(TAG, "onLoginStatusChange:" + status + " reason:" + reason);
            // A forced logout clears the guide-shown flag, so the next opening starts from
            // FIRST_GUIDE, and then closes the page.
            if (LoginCommIdManager.isForceLogout(status, reason)) {
                LogUtil.d(TAG, "showForceLogout");
                SharedPreferencesUtil.setGuideShowed(RegisterGuideActivity.this, false);
                finishWithResult(Activity.RESULT_CANCELED);
            } else if (status == 275) {
                LogUtil.d(TAG, "onLoginStatusChange : MSG_HICALL_HW_ACCOUNT_NOLOGIN");
                handleLoginError(1);
            } else {
                LogUtil.d(TAG, "not support");
            }
        }

        @Override
        public void onHeartBeatTimeout() {
            // 当前业务不关注
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate");

        setContentView(R.layout.activity_register_guide);

        // Each early exit here finishes with RESULT_FIRST_USER, apart from the RESULT_CANCELED
        // that the user-driven exits use.
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.e(TAG, "intent is null");
            finishWithResult(Activity.RESULT_FIRST_USER);
            return;
        }
        targetPage = intent.getStringExtra("target_page");
        guideResource = intent.getIntExtra("guide_resource", 0);
        guideType = GuideResources.fromResource(guideResource);
        if (guideType == null) {
            LogUtil.e(TAG, "intent param null");
            finishWithResult(Activity.RESULT_FIRST_USER);
            return;
        }
        hostActivity = this;
        deviceId = intent.getStringExtra("guide_device_id");
        // Only register-type guides may arrive without a device id.
        if (!(guideType instanceof RegisterGuideResources) && TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "device id is empty");
            finishWithResult(Activity.RESULT_FIRST_USER);
            return;
        }

        // 添加jump to loading
        showFragment(new LoadingFragment());

        // The SDK is initialized before the login manager is taken, and the listener is added only
        // here, so login callbacks start only after a complete onCreate.
        LoginManage.getInstance().initVideoCallSdk(hostActivity);
        hiCallLoginManager = new HiCallLoginManager(messageHandler);
        loginCommIdManager = LoginCommIdManager.getInstance();
        if (loginCommIdManager == null) {
            finishWithResult(Activity.RESULT_FIRST_USER);
            return;
        }
        loginCommIdManager.addLoginResultListener(loginResultListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned before getInstance, so the check is needed.
        if (loginCommIdManager != null) {
            loginCommIdManager.removeLoginResultListener(loginResultListener);
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        currentActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // A visible dialog or a LoginFragment still in progress stops the re-run, so coming back
        // from another screen does not replace what the user is working with.
        if (dialog != null && dialog.isShowing()) {
            LogUtil.d(TAG, "dialog is displayed");
            return;
        }

        if (currentFragment instanceof LoginFragment) {
            LoginFragment loginFragment = (LoginFragment) currentFragment;
            if (loginFragment.isInProgress()) {
                LogUtil.d(TAG, "registering...");
                return;
            }
        }
        // Every other resume re-evaluates the step, which is how a pass left waiting by reply 769
        // asks for devices again.
        showNextGuide();
    }

    public final void showFragment(Fragment fragment) {
        // Fragment equality is identity, so only re-showing the same instance is skipped; each new
        // LoadingFragment replaces the screen.
        if (fragment == null || fragment.equals(currentFragment)) {
            return;
        }
        currentFragment = fragment;
        FragmentTransaction fragmentTransaction = hostActivity.getSupportFragmentManager().beginTransaction();
        // replace removes the previous step's fragment, so the container only ever holds one step.
        fragmentTransaction.replace(R.id.register_guide_fragment_layout, currentFragment, null);
        fragmentTransaction.commit();
    }

    public final void finishWithResult(int result) {
        LogUtil.d(TAG, "finish:" + result);
        Intent intent = new Intent();
        // The result extra is always an empty string; target_page is added only when the starting
        // intent carried one.
        intent.putExtra("result", "");
        if (targetPage != null) {
            intent.putExtra("target_page", targetPage);
        }
        setResult(result, intent);
        finish();
    }

    public final void gotoLoginPage() {
        showFragment(new LoadingFragment());
        // The outcome of the re-login comes back through loginResultListener, which re-runs
        // showNextGuide or shows an error dialog.
        LoginManage.getInstance().reLogin(hostActivity);
    }

    @Override
    public void onBackPressed() {
        // The result is set and finish is called before the dispatcher runs, so the caller gets
        // RESULT_CANCELED whatever the dispatcher then does.
        finishWithResult(Activity.RESULT_CANCELED);
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final void showGuide(RegisterGuideFragment.GuideType guideType) {
        showFragment(RegisterGuideFragment.newInstance(guideType, guideResource, deviceId));
    }

    /**
     * Checks run in a fixed order and the first match wins. Example: guide already shown, logged
     * in, afterRegister false, ownDevicesLoaded true and needHomeGuide false ends with RESULT_OK.
     * The same state with ownDevicesLoaded false only sends getOwnDevices and keeps the current
     * fragment until reply 768 runs this method again.
     */
    public void showNextGuide() {
        // 是否第一次来到此页面
        if (!SharedPreferencesUtil.isGuideShowed(hostActivity)) {
            LogUtil.d(TAG, "[RegistGuide]first coming, enter guide page");
            showGuide(RegisterGuideFragment.GuideType.FIRST_GUIDE);
        } else if (!LoginCommIdManager.isLoginSuccess()) {
            // 是否注册并登录成功
            if (afterRegister) {
                LogUtil.d(TAG, "[RegistGuide]gotoRegisterPage");
                showFragment(new LoginFragment());
            } else {
                LogUtil.d(TAG, "[RegistGuide]gotoLoginPage");
                gotoLoginPage();
            }
        } else if (afterRegister) {
            LogUtil.d(TAG, "[RegistGuide]after regist, enter registered page");
            // Cleared before showing, so REGISTERED appears once and the next pass moves on to the
            // device check.
            afterRegister = false;
            showGuide(RegisterGuideFragment.GuideType.REGISTERED);
        } else if (!ownDevicesLoaded) {
            LogUtil.d(TAG, "[RegistGuide]refreshOwnDevices");
            // 更新用户手机号等相关信息
            if (hiCallLoginManager != null && LoginCommIdManager.isLoginSuccess()) {
                hiCallLoginManager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(RegisterGuideActivity.this));
            }
        } else if (needHomeGuide(deviceId)) {
            LogUtil.d(TAG, "[RegistGuide]need home guide, enter ACTIVATE_GUIDE");
            showGuide(RegisterGuideFragment.GuideType.ACTIVATE_GUIDE);
        } else {
            LogUtil.d(TAG, "[RegistGuide] exitRegisterGuide");
            finishWithResult(Activity.RESULT_OK);
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 判断是否需要展示注册引导页
     *
     * @param deviceId 设备ID
     * @return 此设备是否需要注册
     */
    public static boolean needRegisterGuide(String deviceId) {
        // 帐户登录是否成功
        if (!LoginCommIdManager.isLoginSuccess()) {
            // Without a successful login the guide is always needed, whatever the device.
            return true;
        }
        // 保存在数据库中的设备信息是否获取成功可通视频，通过数据库辅助判断
        Optional<EnContactInfo> contactInfoOptional
                = EnContactInfoUtil.switchDeviceToContact(DbCallDevice.queryByDeviceId(deviceId));
        // No usable stored row for the device means its data has not been fetched yet, so the
        // guide is needed.
        if (!contactInfoOptional.isPresent()) {
            return true;
        }
        // Once the login and stored-row checks pass, the answer is the same as needHomeGuide's.
        if (needHomeGuide(deviceId)) {
            return true;
        }
        return false;
    }

    /**
     * 从数据库判断是否需要展示设备首页引导
     *
     * @param deviceId 设备ID
     * @return 是否需要展示
     */
    public static boolean needHomeGuide(String deviceId) {
        // An empty id means there is no device step, so register-type guides without an id get
        // false here.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.d(TAG, "deviceId is empty");
            return false;
        }
        if (VersionGuideHelper.KEYS.contains(deviceId)) { // 首页引导页是否已在该设备展示过
            LogUtil.d(TAG, "The guide page has been displayed on the device");
            return false;
        }
        if (DeviceUtil.isSharedDevice(deviceId)) { // 基于账户判断绑定是否为分享
            LogUtil.d(TAG, "The device is shared");
            return false;
        }
        // The guide is needed only when video calling is not open yet: a device that has not shown
        // the guide, is not shared and has isOpenVideoCall false returns true.
        boolean hasPermission = EnContactInfoUtil.isOpenVideoCall(deviceId);
        LogUtil.d(TAG, "isOpenVideoCall:" + hasPermission);
        return !hasPermission;
    }

    public final void onDeleteDeviceCompleted(boolean result) {
        LogUtil.i(TAG, "onDeleteDeviceByAccountCompleted, result:" + result);
        // A failed delete shows a toast and closes with plain finish instead of finishWithResult,
        // so no result intent or target_page is set.
        if (!result) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.server_request_fail));
            finish();
            return;
        }
        // After success the saved overseas-account flag is cleared and the register-and-login
        // check restarts; its outcome comes back through loginResultListener.
        SharedPreferencesUtil.saveOverseaAccountRegisterInChinaFlag(this, false);
        LoginCommIdManager loginCommIdManager = LoginCommIdManager.getInstance();
        if (loginCommIdManager != null) {
            loginCommIdManager.checkRegisterAndLogin(this);
        }
    }
}
