/*
 * Hosts the video-call home screen: one frame layout shows a loading spinner, a guide page, a
 * login page or the contacts home page, depending on login state. onCreate registers a network
 * callback, event-bus keys and the application's login-status handler, and onDestroy undoes each
 * of them. Each onResume re-checks overlay permission, re-evaluates login through
 * refreshLoginState and pushes changed TV device names to the server. Results come back as
 * messages on mLoginStatusHandler and mHandler, and the own-device status in them picks between a
 * re-register dialog, a no-phone-number dialog and the home page. mNowFragment records the page
 * last added, and most branches test it.
 */
package com.huawei.belderel.homepage.videocallpage;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.ui.util.AppEnvironment;
import app.json.JsonHelper;
import app.common.util.AppUtils;
import app.common.util.PrefsUtil;
import app.bus.KeyedEventBus;
import app.contact.detail.CallDialogs;
import app.contact.detail.ContactCallManager;
import app.contact.detail.LoginResultHandler;
import app.contact.detail.NetworkReconnectCallback;
import app.tv.contact.VideoCallHomeFragment;
import app.videocall.guide.login.LoginFragment;
import app.videocall.guide.login.VersionGuideHelper;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.guide.RegisterGuideFragment;
import com.huawei.belnevex.videocall.call.CallApi;
import com.huawei.belnevex.videocall.startup.LoginManage;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.database.DbCallDevice;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.EnContactInfoUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoCallActivity extends BaseActivity {
    public static final String TAG = VideoCallActivity.class.getSimpleName();

    /**
     * Container for all fragment pages; startLoading hides it and showFrameLayout shows it again.
     */
    public FrameLayout mFrameLayout;

    /**
     * Page most recently added to the container. It is set to null after an error dialog or an
     * HMS-disconnect event, so the next showHomePage adds a fresh VideoCallHomeFragment and
     * startLoading has nothing to hide.
     */
    public Fragment mNowFragment;

    public ImageView mLoadingImage;

    public TextView mLoadingText;

    /**
     * Assigned only when startLoading finds an AnimationDrawable on the image, so stopLoading has
     * to check it for null.
     */
    public AnimationDrawable mLoadingAnimation;

    /**
     * Overlay-permission prompt from onResume; kept here so onDestroy can dismiss it.
     */
    public AlertDialog mOverlayDialog;

    /**
     * Holds the notice or error dialog that handleErrorCode returns. startLoading, stopLoading and
     * dismissLoadingDialog all dismiss it and clear the reference.
     */
    public CommCustomDialog mLoadingDialog;

    /**
     * Set by onLoginStatusChange on a forced logout and cleared by either button of the
     * login-error dialog; while it is true and the dialog is showing, onResume returns before any
     * refresh.
     */
    public boolean mForceLogout;

    public HiCallLoginManager mHiCallLoginManager;

    public LoginCommIdManager mLoginCommIdManager;

    /**
     * Makes the own-device "relink" branch show the no-phone-number dialog at most once per
     * activity instance; the number-remove event also sets it.
     */
    public boolean mIsPhoneNumberDialogShown = false;

    /**
     * Number of nickname-modify requests still outstanding from onResume; refreshOwnDevices does
     * nothing until it is zero. Example: two renamed devices set it to 2, the first success drops
     * it to 1 and skips the refresh, and the second drops it to 0 and queries the server.
     */
    public AtomicInteger mPendingRequestCount = new AtomicInteger(0);

    /**
     * Receives this activity so it can call back through the static access methods below; it is
     * registered in onCreate and unregistered in onDestroy.
     */
    public ConnectivityManager.NetworkCallback mNetworkCallback = new NetworkReconnectCallback(this);

    public LoginCommIdManager.LoginResultListener mLoginResultListener = new LoginResultHandler(this);

    /**
     * Installed on the application in onCreate. Every message stops the loading UI first; only
     * 4096 goes on to showHomePage with the guide check, while 1028 and 1029 are only logged.
     */
    public Handler mLoginStatusHandler = new Handler(msg -> {
        stopLoading();
        int what = msg.what;
        if (what == 1028) {
            LogUtil.d(TAG, "MSG_HICALL_ON_LOGIN_KICK_OUT");
        } else if (what == 1029) {
            LogUtil.d(TAG, "MSG_HICALL_ON_LOGIN_HW_CHANGED");
        } else if (what == 4096) {
            LogUtil.d(TAG, "MSG_VIDEO_CALL_LOGIN_SUCCESS");
            showHomePage(true);
        }
        return true;
    });

    /**
     * Passed to HiCallLoginManager and to each DeviceInfoManager, so own-device, delete and
     * nickname-modify results all arrive here on the main thread.
     */
    public Handler mHandler = new Handler(msg -> {
        switch (msg.what) {
            case 769:
                LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_FAILED");
                stopLoading();
                showHomePage(true);
                break;
            case 768:
                LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_SUC");
                stopLoading();

                // msg.obj holds the device list of the own-device reply and is converted before
                // its status is checked.
                List<CallDevice> ownDevices = TextUtil.convertObjToList(msg.obj, CallDevice.class);
                // ordinal of the current device's status
                int status = DeviceUtil.checkCurDeviceStatus(ownDevices).ordinal();
                // The cases depend on the declaration order of the enum that checkCurDeviceStatus
                // returns, so reordering its constants changes which branch runs. 0 logs out and
                // sends the user to registration, 1 clears the phone number and goes home, 2 goes
                // home, and anything else is ignored.
                switch (status) {
                    case 0:
                        LogUtil.d(TAG, "current device need register");
                        // clear voip info
                        LogUtil.d(TAG, "showRestartDialog");
                        // mLoginCommIdManager is assigned only in refreshLoginState, so it can
                        // still be null here.
                        if (mLoginCommIdManager != null) {
                            mLoginCommIdManager.logout();
                        }
                        SharedPreferencesUtil.removeVoipInfo(this);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(R.string.phone_number_remove);
                        // Only the positive button opens the register page.
                        builder.setPositiveButton(R.string.btn_iknown, (dialog, which) -> {
                            dialog.dismiss();
                            switchRegisterPage();
                        });
                        builder.show();
                        break;
                    case 1:
                        LogUtil.d(TAG, "current device need relink");
                        // clear voip/phone number info
                        DeviceInfoManager.savePhoneNumberToLocal("");
                        if (!mIsPhoneNumberDialogShown) {
                            mIsPhoneNumberDialogShown = true;
                            CallApi.showNoPhoneNumberDialog(this);
                        }
                        showHomePage(true);
                        break;
                    case 2:
                        showHomePage(true);
                        break;
                    default:
                        break;
                }
                break;
            // Delete results, such as the one from the delete-inventory dialog in handleErrorCode,
            // are passed on as a boolean.
            case 304:
                onDeleteDeviceCompleted(true);
                break;
            case 305:
                onDeleteDeviceCompleted(false);
                break;

            // A failure releases one pending request but starts no refresh, even when it was the
            // last one outstanding.
            case 261:
                LogUtil.e(TAG, "MSG_HICALL_MODIFY_DEVICE_INFO_FAILED");
                stopLoading();

                releasePendingRequest();
                break;
            case 260:
                LogUtil.i(TAG, "MSG_HICALL_MODIFY_DEVICE_INFO_SUC");
                stopLoading();

                releasePendingRequest();
                // Runs only after releasePendingRequest, so the refresh fires once the final
                // outstanding rename succeeds.
                refreshOwnDevices();
                break;
        }
        return true;
    });

    // Entry points used by the network callback and the login result listener.
    public static boolean accessHasPhonePermission(VideoCallActivity activity) {
        return activity.hasPhonePermission();
    }

    public static void accessStartLoading(VideoCallActivity activity) {
        activity.startLoading();
    }

    public static void accessStopLoading(VideoCallActivity activity) {
        activity.stopLoading();
    }

    public static void accessHandleErrorCode(VideoCallActivity activity, int errorCode) {
        activity.handleErrorCode(errorCode);
    }

    public static void accessOnLoginStatusChange(VideoCallActivity activity, int status, int loginSubstatus) {
        activity.onLoginStatusChange(status, loginSubstatus);
    }

    /**
     * Hides the spinner views but leaves the frame layout hidden; the caller has to show a page
     * afterwards.
     */
    public final void stopLoading() {
        LogUtil.d(TAG, "stop loading...");
        dismissLoadingDialog();
        if (mLoadingAnimation != null) {
            mLoadingAnimation.stop();
        }
        mLoadingImage.setVisibility(View.GONE);
        mLoadingText.setVisibility(View.GONE);
    }

    /**
     * Works in a fixed order: first-run guide, then phone permission, then SDK init and listener
     * registration, then login. A logged-in user sees the home page at once without the guide
     * check, and the own-device reply then calls showHomePage(true) through mHandler. Otherwise
     * the spinner runs while reLogin reports back through the login handlers.
     */
    public void refreshLoginState() {
        if (!VersionGuideHelper.isGuideShowed(this)) {
            LogUtil.d(TAG, "first coming, enter guide page");
            showGuidePage(RegisterGuideFragment.GuideType.FIRST_GUIDE);
            return;
        }

        if (!hasPhonePermission()) {
            LogUtil.d(TAG, "phone permission denied");
            // Without the phone-state permission the screen closes instead of trying to log in.
            finish();
            return;
        }

        LoginManage.getInstance().initVideoCallSdk(this);
        mLoginCommIdManager = LoginCommIdManager.getInstance();
        if (mLoginCommIdManager != null) {
            mLoginCommIdManager.addLoginResultListener(mLoginResultListener);
        }
        if (LoginCommIdManager.isLoginSuccess()) {
            showHomePage(false);
            //get own device
            mHiCallLoginManager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(this));
        } else {
            startLoading();
            LoginManage.getInstance().reLogin(this);
        }
    }

    /**
     * Hides the current page's view rather than removing it, then adds the login page on top of it
     * in the same container.
     */
    public final void switchRegisterPage() {
        LogUtil.d(TAG, "switchRegisterPage");
        if (mNowFragment != null && mNowFragment.getView() != null) {
            mNowFragment.getView().setVisibility(View.GONE);
        }
        showFrameLayout();
        mNowFragment = new LoginFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.homePageFrameLayout, mNowFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Code 2 always opens the register page. Any other code is suppressed while the login page is
     * shown, and with no network the no-network dialog replaces the code-specific one. Example:
     * code 16 with a connection shows the delete-inventory dialog, whose confirm button starts
     * loading and requests deletion; the answer arrives on mHandler as 304 or 305.
     */
    public final void handleErrorCode(int errorCode) {
        if (errorCode == 2) {
            switchRegisterPage();
            return;
        }
        if (mNowFragment instanceof LoginFragment) {
            LogUtil.d(TAG, "mNowFragment is LoginFragment, not show error");
            return;
        }
        // Cleared so that a later showHomePage adds a new home fragment.
        mNowFragment = null;
        dismissLoadingDialog();
        if (!AppUtil.isNetworkConnected()) {
            mLoadingDialog = CallDialogs.showNoNetworkDialog(this,
                    () -> finish(),
                    () -> NetworkUtil.openWifiSetting(this));
            return;
        }

        // 9 and 11 share the unsupported-notice dialog, whose only action finishes the screen.
        switch (errorCode) {
            case 9:
            case 11:
                mLoadingDialog = CallDialogs.showUnsupportedNoticeDialog(this, () -> finish());
                break;
            case 16:
                mLoadingDialog = CallDialogs.showDeleteInventoryDeviceDialog(
                        this,
                        () -> finish(),
                        () -> {
                            startLoading();
                            mHiCallLoginManager.deleteDeviceByAccountId(SharedPreferencesUtil.getHmsInfo(this));
                        });
                break;
            default:
                if (mFrameLayout != null) {
                    mFrameLayout.setVisibility(View.GONE);
                }
                mNowFragment = null;
                dismissLoadingDialog();
                // The first action finishes the screen and, for code 10, resets the guide flag so
                // the first-run guide shows on the next launch. The second action logs in again
                // behind the spinner.
                mLoadingDialog = CallDialogs.showLoginErrorDialog(
                        errorCode,
                        this,
                        () -> {
                            mForceLogout = false;
                            if (errorCode == 10) {
                                VersionGuideHelper.setGuideShowed(this, false);
                            }
                            finish();
                        },
                        () -> {
                            mForceLogout = false;
                            startLoading();
                            LoginManage.getInstance().reLogin(this);
                        });
        }
    }

    public final boolean hasPhonePermission() {
        boolean result;
        // Before Android 6.0 there are no runtime permissions, because permissions are granted at
        // install, so the check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.info(TAG, "onActivityResult: requestCode:" + requestCode + ",resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // 未登陆成功 并且是欧盟区域 并且返回码符合预期值
        if (!LoginCommIdManager.isLoginSuccess()
                && CountryUtils.isEuropeanRegion()
                && Objects.equals(10007, requestCode)
                && Objects.equals(Activity.RESULT_OK, resultCode)) {
            // 打开登录返回界面
            Intent intent = new Intent();
            // The result carries this class's canonical name in the "target_page" extra, and the
            // screen closes.
            intent.putExtra("target_page", VideoCallActivity.class.getCanonicalName());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall_container);
        mFrameLayout = findViewById(R.id.homePageFrameLayout);
        mLoadingImage = findViewById(R.id.loading_image);
        mLoadingText = findViewById(R.id.loading);
        // Uses the application context; onDestroy unregisters the same callback instance through
        // the same service.
        ConnectivityManager connectivityManager = AppEnvironment.appContext.getSystemService(ConnectivityManager.class);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // The network must be validated and may use either Wi-Fi or cellular, since multiple
        // transport types in a request match any one of them.
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        NetworkRequest networkRequest = builder.build();
        connectivityManager.registerNetworkCallback(networkRequest, mNetworkCallback);

        // eventListener is declared further down, but field initializers run during construction,
        // so it is already non-null here. onDestroy unregisters it.
        KeyedEventBus.register(eventListener, 2,
                "msg_hms_disconnect",
                "video_call_number_remove",
                "video_call_number_change",
                "video_call_contacts_change");

        // The application delivers login-status messages to this handler until onDestroy clears
        // it.
        BaseApplication.getInstance().setLoginStatusHandler(mLoginStatusHandler);
        mHiCallLoginManager = new HiCallLoginManager(mHandler);
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        super.onDestroy();
        ConnectivityManager connectivityManager = AppEnvironment.appContext.getSystemService(ConnectivityManager.class);
        connectivityManager.unregisterNetworkCallback(mNetworkCallback);
        KeyedEventBus.unregister(eventListener);
        // A newer page may have set its own handler already; only this page's handler is cleared.
        if (BaseApplication.getInstance().getLoginStatusHandler() == mLoginStatusHandler) {
            BaseApplication.getInstance().setLoginStatusHandler(null);
        }
        // Drops queued login-status messages so none run against a destroyed activity.
        mLoginStatusHandler.removeCallbacksAndMessages(null);
        if (mLoginCommIdManager != null) {
            mLoginCommIdManager.removeLoginResultListener(mLoginResultListener);
        }

        if (mOverlayDialog != null) {
            mOverlayDialog.dismiss();
            mOverlayDialog = null;
        }

        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();
        setStatusBarColorIfAttached(ContextCompat.getColor(AppEnvironment.appContext, R.color.transparent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The check runs on every resume, so the prompt returns each time until overlay
            // permission is granted.
            if (!Settings.canDrawOverlays(this)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.videocall_dialog_request_permission_title);
                builder.setMessage(R.string.videocall_dialog_request_permission_content);
                builder.setPositiveButton(R.string.videocall_dialog_request_confirm, (dialog, which) -> {
                    try {
                        // The action name is read through reflection. If the field is missing or
                        // inaccessible, the error is only logged and nothing opens; if no activity
                        // handles the intent, the app's settings page opens instead. Either way
                        // the dialog is dismissed.
                        Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                        Intent intent = new Intent(field.get(null).toString());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } catch (IllegalAccessException | NoSuchFieldException e) {
                        LogUtil.e(TAG, "ACTION_MANAGE_OVERLAY_PERMISSION request error");
                    } catch (ActivityNotFoundException e) {
                        LogUtil.e(TAG, "ACTION_MANAGE_OVERLAY_PERMISSION activity not find error");
                        AppUtil.startAppSetting(this);
                    }
                    dialog.dismiss();
                });
                builder.setNegativeButton(R.string.report_cancle, (dialog, which) -> {
                    dialog.dismiss();
                });

                // show() returns the displayed dialog, whose window is then moved to the bottom
                // and given its width and bottom offset.
                mOverlayDialog = builder.show();
                mOverlayDialog.setCanceledOnTouchOutside(true);
                Window window = mOverlayDialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    if (layoutParams != null) {
                        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.videocall_dialog_width);
                        layoutParams.y = getResources().getDimensionPixelSize(R.dimen.videocall_dialog_margin_bottom);
                    }
                }
            }
        }

        // An existing dialog stays up only during a forced logout, and then the whole refresh is
        // skipped; otherwise it is dismissed so the state can be re-evaluated.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            if (mForceLogout) {
                LogUtil.d(TAG, "forceLogout dialog is displayed");
                return;
            }
            mLoadingDialog.dismiss();
        }

        // A registration in progress on the login page must not be interrupted by a refresh.
        if (mNowFragment instanceof LoginFragment && ((LoginFragment) mNowFragment).isInProgress()) {
            LogUtil.d(TAG, "registering...");
            return;
        }

        // Of the guide pages, only the activate guide allows a refresh on resume.
        if (mNowFragment instanceof RegisterGuideFragment && !((RegisterGuideFragment) mNowFragment).isActivateGuide()) {
            LogUtil.d(TAG, "current page can not refresh");
            return;
        }
        refreshLoginState();
        LogUtil.d(TAG, "refreshTvDeviceName");
        // 刷新设备名称
        Map<String, HilinkDeviceEntity> entityMap = new HashMap<>(0);
        // Builds a map from TV udid to cloud device entity, skipping rows that fail to parse or
        // have no udid.
        List<DeviceInfoTable> deviceInfoTableList = DataBaseApiBase.getDeviceInfo();
        for (DeviceInfoTable table : deviceInfoTableList) {
            HilinkDeviceEntity entity = JsonHelper.parseObject(table.getDeviceInfo(), HilinkDeviceEntity.class);
            if (entity == null) {
                continue;
            }
            String tvDeviceUdid = BelneVexUtils.getTvDeviceUdid(entity);
            if (TextUtils.isEmpty(tvDeviceUdid)) {
                continue;
            }
            entityMap.put(tvDeviceUdid, entity);
        }
        List<CallDevice> deviceList = EnContactInfoUtil.filterDeviceList(DbCallDevice.query(), true);
        // Reset before counting, so replies still pending from an earlier resume cannot hold
        // refreshOwnDevices back.
        mPendingRequestCount.set(0);
        // A rename is sent for each device whose cloud name is non-empty and differs from its
        // nickname. Example: nickname "A" and cloud name "B" raise the count to 1 and send "B";
        // the reply comes back to mHandler as 260 or 261.
        for (CallDevice device : deviceList) {
            HilinkDeviceEntity entity = entityMap.get(device.getDeviceId());
            if (entity == null) {
                continue;
            }
            String devName = entity.getDevName();
            if (TextUtils.isEmpty(devName) || Objects.equals(device.getNickName(), devName)) {
                continue;
            }

            // Incremented before sending, so a fast reply cannot decrement first.
            mPendingRequestCount.incrementAndGet();

            device.setNickName(devName);
            DeviceInfoManager manager = new DeviceInfoManager(mHandler);
            manager.modifyDeviceNickName(SharedPreferencesUtil.getHmsInfo(this), device);
        }
    }

    public final void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public final void refreshContactsContent() {
        LogUtil.d(TAG, "refreshContactsContent");
        // Only an existing home page reloads its contacts; other pages are left alone.
        if (mNowFragment instanceof VideoCallHomeFragment) {
            ((VideoCallHomeFragment) mNowFragment).loadContacts();
        }
    }

    /**
     * Also needs a created manager and a successful login before it asks the server for own
     * devices.
     */
    public void refreshOwnDevices() {
        if (mPendingRequestCount.get() != 0) {
            return;
        }
        if (mHiCallLoginManager != null && LoginCommIdManager.isLoginSuccess()) {
            mHiCallLoginManager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(this));
        }
    }

    /**
     * Decrements with compare-and-set and never goes below zero. Example: after onResume or an HMS
     * disconnect resets the count to 0, a late reply reads 0 and returns without changing it.
     */
    private void releasePendingRequest() {
        int count;
        do {
            count = mPendingRequestCount.get();
            if (count <= 0) {
                return;
            }
        } while (!mPendingRequestCount.compareAndSet(count, count - 1));
    }

    public final void showFrameLayout() {
        mLoadingImage.setVisibility(View.GONE);
        mLoadingText.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses any dialog and hides the container. A page other than the home page is also hidden
     * through a fragment transaction, while the home page stays attached and is hidden only
     * through its container.
     */
    public final void startLoading() {
        LogUtil.d(TAG, "start loading...");
        dismissLoadingDialog();
        mFrameLayout.setVisibility(View.GONE);
        mLoadingImage.setVisibility(View.VISIBLE);
        mLoadingText.setVisibility(View.VISIBLE);
        mLoadingImage.setImageResource(R.drawable.loading_anim);
        Drawable drawable = mLoadingImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            mLoadingAnimation = (AnimationDrawable) drawable;
            mLoadingAnimation.start();
        }

        if (mNowFragment != null && !(mNowFragment instanceof VideoCallHomeFragment)) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(mNowFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * On failure it stops loading, shows a toast and closes the screen. On success it clears the
     * oversea-account flag before starting the register-and-login check again.
     */
    public final void onDeleteDeviceCompleted(boolean result) {
        LogUtil.i(TAG, "onDeleteDeviceByAccountCompleted, result:" + result);
        if (!result) {
            stopLoading();
            ToastUtil.showShortToast(this, R.string.server_request_fail);
            finish();
            return;
        }
        SharedPreferencesUtil.saveOverseaAccountRegisterInChinaFlag(this, false);
        LoginCommIdManager loginCommIdManager = LoginCommIdManager.getInstance();
        if (loginCommIdManager != null) {
            loginCommIdManager.checkRegisterAndLogin(VideoCallActivity.this);
        }
    }

    /**
     * When the login page is current, it shows the registered guide instead of the home page. With
     * the guide check on, the activate guide appears only if there is a current device that is not
     * recorded in VersionGuideHelper and not shared, and that has video call off. Example: an
     * unshared device with video call off and no record gets ACTIVATE_GUIDE, while a shared one
     * goes home.
     */
    public void showHomePage(boolean isNeedGuidePage) {
        if (mNowFragment instanceof LoginFragment) {
            LogUtil.d(TAG, "switchGuidePage REGISTERED");
            showGuidePage(RegisterGuideFragment.GuideType.REGISTERED);
            return;
        }

        // Defaults to an empty udid when none is stored; the log prints it with its middle masked.
        String currentDeviceUdid = PrefsUtil.getString(this, "key_current_device_udid", "");
        LogUtil.d(TAG, new StringBuilder("current device udid:")
                .append(AppUtils.maskMiddle(currentDeviceUdid)).toString());
        if (isNeedGuidePage) {
            boolean isNeedShowGuide;
            if (BelneVexUtils.getCurrentBelneVex() == null) {
                LogUtil.d(TAG, "current device is empty");
                isNeedShowGuide = false;
            } else if (VersionGuideHelper.containsKey(currentDeviceUdid)) {
                LogUtil.d(TAG, "The guide page has been displayed on the device");
                isNeedShowGuide = false;
            } else if (!DeviceUtil.isSharedDevice(currentDeviceUdid)) {
                boolean isOpenVideoCall = EnContactInfoUtil.isOpenVideoCall(currentDeviceUdid);
                LogUtil.d(TAG, "isOpenVideoCall:" + isOpenVideoCall);
                isNeedShowGuide = !isOpenVideoCall;
            } else {
                LogUtil.d(TAG, "The device is shared");
                isNeedShowGuide = false;
            }

            if (isNeedShowGuide) {
                LogUtil.d(TAG, "switchGuidePage ACTIVATE_GUIDE");
                showGuidePage(RegisterGuideFragment.GuideType.ACTIVATE_GUIDE);
                return;
            }
        }
        LogUtil.d(TAG, "showHomePageFragment");
        setStatusBarColorIfAttached(ContextCompat.getColor(AppEnvironment.appContext, R.color.white));
        showFrameLayout();
        refreshContactsContent();
        // An existing home page is reused after reloading its contacts; any other page, or null,
        // gets a new home fragment added on top.
        if (!(mNowFragment instanceof VideoCallHomeFragment)) {
            LogUtil.d(TAG, "change HomeFragment");
            Bundle bundle = new Bundle();
            bundle.putInt("firstParam", 0);
            mNowFragment = new VideoCallHomeFragment();
            mNowFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.homePageFrameLayout, mNowFragment, null);
            fragmentTransaction.commit();
        }
    }

    /**
     * Handles the four keys registered in onCreate; events with a null key are logged and dropped.
     */
    public KeyedEventBus.Subscriber eventListener = event -> {
        if (event == null || event.key == null) {
            LogUtil.e(TAG, "event or action is null");
            return;
        }
        switch (event.key) {
            case "msg_hms_disconnect":
                LogUtil.d(TAG, "onHmsDisconnectEvent");
                // Clears the page and the pending count, so a later showHomePage rebuilds the home
                // page and refreshOwnDevices is no longer blocked.
                mNowFragment = null;
                mPendingRequestCount.set(0);
                break;
            case "video_call_number_remove":
                // Setting the flag stops the own-device "relink" branch from showing the same
                // dialog again.
                mIsPhoneNumberDialogShown = true;
                CallApi.showNoPhoneNumberDialog(this);
                break;
            case "video_call_number_change":
                Bundle bundle = event.bundle;
                LogUtil.d(TAG, "showPhoneNumberChangeDialog");
                if (bundle == null) {
                    LogUtil.w(TAG, "bundle is empty");
                    break;
                }

                // A missing or blank number formats to empty and stops here, so nothing is saved
                // and no dialog shows.
                String newPhoneNumber = CountryCodeUtil.formatNumberWithCountryCode(
                        bundle.getString("change_phone_number"));
                if (TextUtils.isEmpty(newPhoneNumber)) {
                    LogUtil.w(TAG, "newPhoneNumber is empty");
                    break;
                }

                // The new number is stored locally before own devices are requested, and the
                // dialog then shows it formatted.
                DeviceInfoManager.savePhoneNumberToLocal(newPhoneNumber);

                //get own device
                mHiCallLoginManager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(this));
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String formatMobileNumber = PhoneFormatUtil.formatPhoneNumber(newPhoneNumber);
                builder.setMessage(String.format(Locale.ROOT, AppEnvironment.getString(R.string.phone_number_change),
                        formatMobileNumber));
                builder.setPositiveButton(R.string.btn_iknown, (dialog, which) -> dialog.dismiss());
                builder.show();
                break;
            case "video_call_contacts_change":
                LogUtil.d(TAG, "refreshContactsContent");
                if (mNowFragment instanceof VideoCallHomeFragment) {
                    ((VideoCallHomeFragment) mNowFragment).loadContacts();
                }
                break;
        }
    };

    /**
     * A forced logout takes precedence and resets the guide flag, so refreshLoginState shows the
     * first-run guide on the next launch. Status 275 becomes handleErrorCode(1), which with a
     * connection falls to the login-error dialog because 1 matches none of the special codes.
     */
    public final void onLoginStatusChange(int status, int loginSubstatus) {
        if (LoginCommIdManager.isForceLogout(status, loginSubstatus)) {
            LogUtil.d(TAG, "force logout");
            mForceLogout = true;
            VersionGuideHelper.setGuideShowed(this, false);
            finish();
        } else if (status == 275) {
            LogUtil.d(TAG, "onLoginStatusChange : MSG_HICALL_HW_ACCOUNT_NOLOGIN");
            handleErrorCode(1);
        } else {
            LogUtil.d(TAG, "not support");
        }
    }

    /**
     * Adds a new guide page for the current device's udid on top of the container; the previous
     * page is not removed.
     */
    public final void showGuidePage(RegisterGuideFragment.GuideType guideType) {
        showFrameLayout();
        mNowFragment = RegisterGuideFragment.newInstance(guideType,
                1,
                ContactCallManager.getCurrentDeviceUdid(this));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.homePageFrameLayout, mNowFragment, null);
        fragmentTransaction.commit();
    }
}
