/*
 * Runs the video call settings page. It has an on/off switch that logs out or logs back in, the
 * bound phone number with a link to its settings page, a popup for deleting this device, and a
 * region-dependent notice. Login and logout results arrive through listener objects built around
 * this activity and registered with LoginCommIdManager. videoCallEnabled records the current
 * state, and switchBusy blocks new taps until onLoginSuccess, resetAfterLogout or showLoginFailure
 * clears it. Device deletion replies go to DeleteDeviceHandler, which either wipes local data and
 * closes the page or shows a failure toast. The back arrow, the back key and a successful deletion
 * all finish with RESULT_OK.
 */
package com.huawei.belderel.homepage.videocallpage.settingpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.blur.WeakHandler;
import app.common.util.UiUtils;
import app.bus.KeyedEventBus;
import app.videocall.settings.VideoCallLoginListener;
import app.videocall.settings.VideoCallLogoutListener;
import app.videocall.settings.VideoCallSettingDialogListener;
import app.videocall.settings.VideoCallSettingEventListener;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.view.dialog.OneTouchMappingDialog;
import com.huawei.belnevex.videocall.call.CallApi;
import com.huawei.belnevex.videocall.common.DefaultStatusBarActivity;
import com.huawei.belnevex.videocall.common.VideoCallSwitchDialog;
import com.huawei.belnevex.videocall.startup.LoginManage;
import com.huawei.belnevex.videocall.util.ActivityUtil;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.messageboard.InstantMessageManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

/**
 * This activity is set to show visual call setting details
 */
public class VideoCallSettingActivity extends DefaultStatusBarActivity {
    public static final String TAG = VideoCallSettingActivity.class.getSimpleName();

    public Context context;

    public ImageView switchImage;

    public TextView phoneNumberText;

    /**
     * Starts true, so the first tap on the switch runs the logout branch.
     */
    public boolean videoCallEnabled = true;

    /**
     * Set when a switch tap starts a request and cleared only by resetAfterLogout, onLoginSuccess
     * or showLoginFailure; while it is set, taps are ignored.
     */
    public boolean switchBusy = false;

    public VideoCallSwitchDialog loadingDialog;

    /**
     * Shown on login success and made INVISIBLE, keeping its space, after logout.
     */
    public View bindNumberContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting_main);
        context = this;

        TextView mSettingImg = findViewById(R.id.settingImg);
        // The settings icon opens a popup anchored to the main container; its delete entry leads
        // to a confirmation dialog before deletion.
        mSettingImg.setOnClickListener(view -> {
            View deleteDeviceLayout = View.inflate(this, R.layout.window_delete_self, null);
            PopupWindow popupWindow = new PopupWindow(this);
            popupWindow.setContentView(deleteDeviceLayout);
            popupWindow.setBackgroundDrawable(getDrawable(R.drawable.bg_shadow));

            TextView deleteDeviceTextView = deleteDeviceLayout.findViewById(R.id.delete_device_prompt);
            deleteDeviceTextView.setOnClickListener(deleteView -> {
                OneTouchMappingDialog deleteDeviceDialog =
                    new OneTouchMappingDialog(this, R.style.Custom_Dialog_Style);
                deleteDeviceDialog.setTitle(getString(R.string.delete_device_self));
                deleteDeviceDialog.setContent(getString(R.string.delete_device_prompt));
                // The dialog's listener is built from this activity and the dialog itself; the
                // positive button gets its own text and a red color.
                deleteDeviceDialog.setListener(new VideoCallSettingDialogListener(this, deleteDeviceDialog));
                deleteDeviceDialog.setPositiveTextAndColor(R.string.delete_device_confirm,
                    getResources().getColor(R.color.font_red, null));
                deleteDeviceDialog.show();
                // Dismissed right after the dialog is shown, so the menu does not stay open behind
                // it.
                popupWindow.dismiss();
            });

            popupWindow.setOutsideTouchable(true);
            // Opens at the top-end corner, or top-start in right-to-left locales. It is offset 18
            // dp sideways and the status bar height plus 50 dp down.
            int gravity = UiUtils.isRtlLocale() ? Gravity.START | Gravity.TOP : Gravity.END | Gravity.TOP;
            View mainContainer = findViewById(R.id.setting_main_container);
            int xOffset = ActivityUtil.dpToPx(18);
            int yOffset = ActivityUtil.getStatusBarHeight() + ActivityUtil.dpToPx(50);
            popupWindow.showAtLocation(mainContainer, gravity, xOffset, yOffset);
        });

        bindNumberContainer = findViewById(R.id.my_bind_number_container);

        switchImage = findViewById(R.id.video_call_switch);
        switchImage.setOnClickListener(view -> {
            if (switchBusy) {
                return;
            }
            switchBusy = true;

            // Turning off hides the settings icon and starts logout. Turning on shows the icon,
            // opens a loading dialog and starts a relogin. Neither branch changes
            // videoCallEnabled; the result callbacks do that.
            if (videoCallEnabled) {
                mSettingImg.setVisibility(View.INVISIBLE);
                // loginManager is assigned at the end of onCreate; if it came back null the
                // activity finished there.
                loginManager.logout();
            } else {
                mSettingImg.setVisibility(View.VISIBLE);
                showLoadingDialog(getString(R.string.start_video_call));
                LoginManage.getInstance().reLogin(this);
            }
        });

        TextView notificationText = findViewById(R.id.video_call_notification);
        String overseasNotification = getString(R.string.video_call_notification_oversea);
        // Outside China only the overseas text is shown. Otherwise two strings are joined with the
        // platform line separator.
        notificationText.setText(CountryUtils.isNotChina()
            ? overseasNotification
            : (getString(R.string.video_call_notification) + System.lineSeparator()
                + getString(R.string.stop_video_call_message_board)));

        phoneNumberText = findViewById(R.id.setting_number);
        phoneNumberText.setText(PhoneFormatUtil.formatPhoneNumber(DeviceInfoManager.getPhoneNumberFromLocal()));
        TextView numberManage = findViewById(R.id.setting_number_manage);
        numberManage.setOnClickListener(view -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            // 没有注册不允许打开号码管理
            if (TextUtils.isEmpty(DeviceInfoManager.getPhoneNumberFromLocal())) {
                CallApi.showNoPhoneNumberDialog(this);
                return;
            }
            Intent intent = new Intent(context, PhoneNumberSettingActivity.class);
            // Request code 1 is the code onActivityResult checks for.
            startActivityForResult(intent, 1);
        });

        ImageView backImg = findViewById(R.id.backImg);
        backImg.setOnClickListener(view -> finishWithOk(this));

        // Subscribes eventListener to the number-removed and number-added keys; onDestroy
        // unregisters it.
        KeyedEventBus.register(eventListener, 2, "video_call_number_remove", "video_call_number_new");
        loginManager = LoginCommIdManager.getInstance();
        // Without a login manager the page finishes before adding any listeners; the null check in
        // onDestroy covers this path.
        if (loginManager == null) {
            finish();
            return;
        }
        loginManager.addLogoutResultListener(logoutListener);
        loginManager.addLoginResultListener(loginListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult:" + requestCode + "|" + resultCode);

        // PhoneNumberSettingActivity returns 1 after a number change, so the shown number is
        // re-read and formatted from local storage.
        if (requestCode == 1 && resultCode == 1) {
            phoneNumberText.setText(PhoneFormatUtil.formatPhoneNumber(DeviceInfoManager.getPhoneNumberFromLocal()));
        }
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing, as finishWithOk does for the back arrow.
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registrations in onCreate, so bus events and login results no longer
        // reach this activity after it is destroyed.
        KeyedEventBus.unregister(eventListener);
        if (loginManager != null) {
            loginManager.removeLogoutResultListener(logoutListener);
            loginManager.removeLoginResultListener(loginListener);
        }
    }

    /**
     * 登录结果监听，包括登陆成功与失败
     */
    public LoginCommIdManager.LoginResultListener loginListener = new VideoCallLoginListener(this);

    /**
     * 登出结果监听
     */
    public LoginCommIdManager.LogoutResultListener logoutListener = new VideoCallLogoutListener(this);

    /**
     * Created at construction along with the two login listeners, so all three exist by the time
     * onCreate registers them.
     */
    public KeyedEventBus.Subscriber eventListener = new VideoCallSettingEventListener(this);

    /**
     * Assigned in onCreate; the switch lambda and onDestroy read it later.
     */
    public LoginCommIdManager loginManager;

    public static void notifyLoggedOut(VideoCallSettingActivity activity) {
        activity.resetAfterLogout();
    }

    public static TextView getPhoneNumberText(VideoCallSettingActivity activity) {
        return activity.phoneNumberText;
    }

    public static void requestDeleteDevice(VideoCallSettingActivity activity) {
        activity.deleteCurrentDevice();
    }

    public static void dismissLoading(VideoCallSettingActivity activity) {
        activity.stopLoading();
    }

    /**
     * Static so that DeleteDeviceHandler and the back arrow can both close a given activity with
     * RESULT_OK.
     */
    public static void finishWithOk(Activity finishActivity) {
        finishActivity.setResult(Activity.RESULT_OK);
        finishActivity.finish();
    }

    /**
     * Handles the delete request's reply. The success case wipes app data and stored messages,
     * then closes with RESULT_OK; the failure case keeps the page open and shows a toast.
     */
    private static class DeleteDeviceHandler extends WeakHandler {
        public DeleteDeviceHandler(VideoCallSettingActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Object instance, Message msg) {
            VideoCallSettingActivity activity = (VideoCallSettingActivity) instance;
            if (activity == null || msg == null) {
                return;
            }

            switch (msg.what) {
                case 772:
                    LogUtil.i(TAG, "delete current device suc");
                    activity.stopLoading();
                    AppUtil.cleanAllData();
                    InstantMessageManager.getInstance().cleanMessageData(activity, null);
                    finishWithOk(activity);
                    break;

                case 773:
                    LogUtil.i(TAG, "delete current device fail");
                    activity.stopLoading();
                    ToastUtil.showLongToast(activity, R.string.delete_device_fail);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Clears app data, stored messages and the last call-log time, then puts the switch in the off
     * state. Clearing switchBusy lets the next tap take the login branch.
     */
    public final void resetAfterLogout() {
        AppUtil.cleanAllData();
        InstantMessageManager.getInstance().cleanMessageData(context, null);
        BaseApplication.getInstance().setLastCallLogTime(null);
        switchImage.setImageResource(R.drawable.switch_off);
        ((TextView) findViewById(R.id.video_call_switch_word)).setText(R.string.video_call_switch_off);
        videoCallEnabled = false;
        switchBusy = false;
        bindNumberContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirrors resetAfterLogout for the on state and also records that the guide was shown.
     */
    public static void onLoginSuccess(VideoCallSettingActivity activity) {
        activity.stopLoading();
        activity.switchImage.setImageResource(R.drawable.switch_on);
        ((TextView) activity.findViewById(R.id.video_call_switch_word)).setText(R.string.video_call_switch_on);
        SharedPreferencesUtil.setGuideShowed(activity, true);
        activity.videoCallEnabled = true;
        activity.switchBusy = false;
        activity.bindNumberContainer.setVisibility(View.VISIBLE);
    }

    public final void showLoadingDialog(String title) {
        loadingDialog = new VideoCallSwitchDialog(this, R.style.Custom_Dialog_Style);
        loadingDialog.setTitle(title);
        loadingDialog.show();
    }

    /**
     * Leaves the dismissed dialog in loadingDialog; each show path replaces it with a new one.
     */
    public final void stopLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void deleteCurrentDevice() {
        // Without a network no dialog appears and no request is sent.
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showLongToast(BaseApplication.sContext, R.string.network_unavailable);
            return;
        }

        String deletingText = getString(R.string.deleting_device);
        loadingDialog = new VideoCallSwitchDialog(this, R.style.Custom_Dialog_Style);
        loadingDialog.setTitle(deletingText);
        loadingDialog.show();

        // Each delete request gets a fresh handler bound to this activity.
        DeviceInfoManager deviceInfoManager = new DeviceInfoManager(new DeleteDeviceHandler(this));
        // Sends the stored info from shared preferences, this device's id and the application's
        // type value.
        deviceInfoManager.deleteDevice(SharedPreferencesUtil.getHmsInfo(this),
            DeviceUtil.getDeviceId(), BaseApplication.getInstance().getTypeInt());
    }

    /**
     * Leaves the switch image and videoCallEnabled as they were, hides the settings icon again
     * while the switch is off, and unlocks switchBusy so the user can retry.
     */
    public static void showLoginFailure(VideoCallSettingActivity activity) {
        activity.stopLoading();
        Toast.makeText(activity.context, R.string.start_video_call_fail, Toast.LENGTH_LONG).show();
        if (!activity.videoCallEnabled) {
            activity.findViewById(R.id.settingImg).setVisibility(View.INVISIBLE);
        }
        activity.switchBusy = false;
    }
}
