/*
 * Keeps the home header in step with the signed-in account and the user's devices. A
 * DevicePresenter, registered on the event bus while the view exists, reports results back through
 * the DeviceMemberView callbacks. Those callbacks mostly post to mHandler instead of touching
 * views directly. refreshCurrentDevice picks the current device: first an id handed over by
 * another app, then the stored id, then the first in the list. It then redraws the title, closes
 * the remote socket when the device changes, and may start a 3-second poll of the control state on
 * mControlHandler. guidedDevices, lastDeviceId and the timer fields are shared state that
 * chooseDevice, onDestroy and resetData reset.
 */
package alltools;

import app.log2.Logger;
import com.huawei.belderel.R;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import account.login.HwAccountHelper;
import app.bus.KeyedEventBus;
import app.ui.permission.PermissionDialogHelper;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.ClickThrottle;
import app.common.util.DigestUtil;
import app.common.util.PrefsUtil;
import app.device.timepicker.DialogHelper;
import app.devicesettings.HomeHelper;
import home.callback.DeviceMemberView;
import base.core.partner.home.presenter.DevicePresenter;
import app.belnevex.ui.FinishRefreshCallback;
import app.home.controller.survey.NpsCheckManager;
import belnevex.popup.BelneVexPopupWindow;
import app.locale.CountryUtils;
import app.connection.ConnectionManager;
import app.remote.socket.RemoteControlManager;
import app.remote.control.VersionChecker;
import app.blur.TvConnectionManager;

import com.huawei.belderel.BelneVexApp;
import com.huawei.belderel.activity.GlobalSettingActivity;
import com.huawei.belderel.activity.MainActivity;
import com.huawei.belderel.mine.MineAddDeviceActivity;
import com.huawei.belderel.mine.MineQuickAddDeviceActivity;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BelneVexFragment extends Fragment
        implements View.OnClickListener, DeviceMemberView {

    public static final String TAG = BelneVexFragment.class.getSimpleName();

    /**
     * Period of the control-state poll in milliseconds; the first tick runs at once (delay 0 in
     * startTimer).
     */
    private static final int TIME_INTERVAL = 3000;

    /**
     * onTimerTick gives up after this many ticks: with a 3000 ms period, the fourth tick, about 9
     * s after start, sends the give-up message.
     */
    private static final int MAX_RETRY_TIME = 3;

    /**
     * Stays null when the host is not a MainActivity, because onCreate then finishes the host
     * before assigning it; callers below check for that.
     */
    public MainActivity mActivity;

    public HilinkDeviceEntity mCurrentDevice;

    /**
     * Id of the device the remote socket was last kept open for; an empty value means none.
     * Comparing it with the current device tells refreshCurrentDevice whether to close the socket.
     */
    public String lastDeviceId = "";

    // 已进入添加设备引导的设备Id
    public Map<String, Boolean> guidedDevices = new HashMap<String, Boolean>(10);

    public DevicePresenter mPresenter;

    /**
     * Receives what-codes 2, 3, 4 and 6 from this class; messages are dropped in onDestroyView and
     * onDestroy.
     */
    public FragmentMessageHandler mHandler;

    public BelneVexPopupWindow mPopupWindow;

    public TextView mTitle;

    public TextView mTitleStatus;

    public CardView statusCard;

    public ImageView mQrCodeScan;

    public ImageView mRemoteController;

    public ImageView mMore;

    // 切换设备的点击区域
    public LinearLayout mTitleLayout;

    public LinearLayout mDeviceTitleStatus;

    /**
     * Same list object the presenter passed to showDevices, so resetData clearing it also clears
     * the caller's list.
     */
    public List<HilinkDeviceEntity> mDevices;

    /**
     * Set first thing in onDestroy and read by openAddDeviceGuide, so no guide activity is
     * launched from a fragment being destroyed.
     */
    public volatile boolean mFinish = false;

    public Timer timer = null;

    /**
     * Gets the poll messages: 1 from refreshCurrentDevice, 2 when control turns on or the user
     * switches device, 3 when retries run out.
     */
    public Handler mControlHandler = null;

    public TimerTask mTask = null;

    /**
     * Ticks since the last startTimer; stopTimerTasks resets it to 0.
     */
    public int time = 0;

    /**
     * Must also be a FinishRefreshCallback: showEmpty and refreshCurrentDevice cast it without
     * checking.
     */
    public BelneVexListener mListener;

    /**
     * Sends the title shown now (account name, "no device" text or device name) to bus listeners
     * under a fixed key; every path through updateViews ends here.
     */
    public final void notifyTitleChange() {
        Logger.info(true, TAG, "notifyToHomePage " + mTitle.getText());
        Intent intent = new Intent();
        intent.putExtra("extra_event_current_title_change", mTitle.getText());
        KeyedEventBus.post(new KeyedEventBus.Event("msg_event_current_title_change", intent));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logging only; nothing below depends on whether state is being restored.
        if (savedInstanceState == null) {
            Logger.info(true, TAG, "onCreate savedInstanceState is null");
        } else {
            Logger.info(true, TAG, "onCreate savedInstanceState is not null");
        }
        super.onCreate(savedInstanceState);
        // The handlers and presenter are built before the host check, so they exist even when the
        // host is then finished.
        mHandler = new FragmentMessageHandler(this);
        mPresenter = new DevicePresenter(getActivity(), this);
        mControlHandler = new ControlHandler(this);
        if (!(getActivity() instanceof MainActivity)) {
            Logger.error(true, TAG, "onCreate only used in MainActivity");
            if (getActivity() == null) {
                Logger.error(true, TAG, "getActivity is null");
                return;
            }
            getActivity().finish();
            return;
        }
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        Logger.info(true, TAG, "onCreateView ");
        return inflater.inflate(R.layout.layout_device_info_header, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.info(true, TAG, "onViewCreated ");

        mTitle = view.findViewById(R.id.belnevex_name);
        mTitleStatus = view.findViewById(R.id.status_txt);
        statusCard = view.findViewById(R.id.status_view_board);
        mQrCodeScan = view.findViewById(R.id.iv_qrcode_scan);
        mQrCodeScan.setOnClickListener(this);
        mRemoteController = view.findViewById(R.id.iv_remote_controller);
        mRemoteController.setOnClickListener(this);
        mMore = view.findViewById(R.id.iv_more);
        mMore.setOnClickListener(this);

        mDeviceTitleStatus = view.findViewById(R.id.layout_title_status);

        mTitleLayout = view.findViewById(R.id.layout_title);
        mTitleLayout.setOnClickListener(this);
        if (CountryUtils.isNotChina()) {
            mMore.setVisibility(View.VISIBLE);
        }
        // The presenter listener is registered here and unregistered in onDetach. Each key listed
        // is a bus event it should react to: database, account, network, cloud-login and
        // device-list changes.
        KeyedEventBus.register(mPresenter.eventListener, 0,
            // 数据库修改
            "DataBaseApi_Device_Change",
            "localControl_device_data_change",
            "DataBaseApi_Home_Change",

            "hw_account_state_changed", "hw_account_info_changed",
            "network_changed",

            "device_Data_Changed",

            "iot_cloud_login_fail", "iot_cloud_login_success",

            "choose_home_vision_device",

            "add_new_device",

            "msg_event_status_change", "msg_event_device_change",
            "action_get_device_list_from_cloud");
        // Sent once per created view, after the bus registration, so the first load cannot miss an
        // event the presenter relies on.
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Picks one of three header states. Signed out shows the default user name and hides the
     * status. Signed in with no devices, or no current device, shows the "no device" text.
     * Otherwise it shows the device name and status. The remote-controller button is null-checked
     * because this can run after resetData from outside the view lifecycle.
     */
    public final void updateViews() {
        if (!HwAccountHelper.isHmsLoggedIn()) {
            mTitle.setText(R.string.default_user_name);
            mTitleStatus.setVisibility(View.GONE);
            statusCard.setVisibility(View.GONE);
            if (mRemoteController != null) {
                mRemoteController.setVisibility(View.GONE);
            }
        } else {
            if (mDevices != null && !mDevices.isEmpty()) {
                if (mCurrentDevice == null) {
                    mTitle.setText(R.string.title_no_device);
                    mTitleStatus.setVisibility(View.GONE);
                    statusCard.setVisibility(View.GONE);
                    if (mRemoteController != null) {
                        mRemoteController.setVisibility(View.GONE);
                    }
                    Logger.error(true, TAG, "mCurrentDevice == null");
                    notifyTitleChange();
                    return;
                }
                mTitleStatus.setVisibility(View.VISIBLE);
                statusCard.setVisibility(View.VISIBLE);
                if (mRemoteController != null) {
                    mRemoteController.setVisibility(View.VISIBLE);
                }
                mTitle.setText(mCurrentDevice.getDevName());
                // Example: status 1 shows "online" with the online background and also posts
                // remote_device_online. Statuses 3, 2 and 0 use the offline background with
                // different texts. Any other value leaves the previous text and background as they
                // were.
                int status = BelneVexUtils.getDeviceStatus(mCurrentDevice);
                if (status == 1) {
                    KeyedEventBus.post(new KeyedEventBus.Event("remote_device_online"));
                    mTitleStatus.setText(R.string.belnevex_online);
                    mTitleStatus.setTextColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.black_60alpha));
                    statusCard.setBackgroundResource(R.drawable.shape_home_page_status_online);
                } else if (status == 3) {
                    mTitleStatus.setText(R.string.belnevex_offline);
                    mTitleStatus.setTextColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.black_60alpha));
                    statusCard.setBackgroundResource(R.drawable.shape_home_page_status_offline);
                } else if (status == 2) {
                    mTitleStatus.setText(R.string.belnevex_power_off);
                    mTitleStatus.setTextColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.black_60alpha));
                    statusCard.setBackgroundResource(R.drawable.shape_home_page_status_offline);
                } else if (status == 0) {
                    mTitleStatus.setText(R.string.belnevex_screen_off);
                    mTitleStatus.setTextColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.black_60alpha));
                    statusCard.setBackgroundResource(R.drawable.shape_home_page_status_offline);
                } else {
                    Logger.debug(false, TAG, new Object[]{"don't handle this branch"});
                }
            } else {
                mTitle.setText(R.string.title_no_device);
                mTitleStatus.setVisibility(View.GONE);
                statusCard.setVisibility(View.GONE);
                if (mRemoteController != null) {
                    mRemoteController.setVisibility(View.GONE);
                }
            }
        }
        notifyTitleChange();
    }

    public void hideTitleStatus() {
        if (mDeviceTitleStatus == null) {
            Logger.debug(false, TAG, new Object[]{"mDeviceTitleStatus is null"});
            return;
        }
        mDeviceTitleStatus.setVisibility(View.GONE);
    }

    public void showTitleStatus() {
        if (mDeviceTitleStatus == null) {
            Logger.debug(false, TAG, new Object[]{"mDeviceTitleStatus is null"});
            return;
        }
        mDeviceTitleStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Ends a pull-to-refresh when the presenter finds nothing to show; the listener must be a
     * FinishRefreshCallback or the cast throws.
     */
    @Override
    public void showEmpty() {
        if (mListener != null) {
            ((FinishRefreshCallback) mListener).onFinishRefreshing();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the QR-scan request with its expected result code is passed on, together with the
        // current device, which may be null.
        if (resultCode == 20009 && requestCode == 1001) {
            mPresenter.handleQrcodeResult(data, mCurrentDevice);
        } else {
            Logger.debug(false, TAG, new Object[]{"on activity result nothing to do"});
        }
    }

    public void showDevicePopup(View anchor) {
        // Closes any earlier popup first, so at most one popup is held in mPopupWindow.
        dismissPopup();
        mPopupWindow = new BelneVexPopupWindow(getActivity(), mDevices);
        mPopupWindow.callback = new PresenterCallback(this);
        mPopupWindow.showAt(anchor, mActivity, mPopupWindow);
    }

    // 打开快速添加设备页面
    public static void openQuickAddDevice(BelneVexFragment fragment) {
        // mActivity is null when onCreate finished a non-MainActivity host.
        if (fragment.mActivity == null) {
            Logger.error(true, TAG, "onAddDeviceClick mActivity is null");
            return;
        }
        Intent addIntent = new Intent();
        addIntent.setClass(fragment.mActivity, MineQuickAddDeviceActivity.class);
        fragment.mActivity.startActivity(addIntent);
        fragment.dismissPopup();
    }

    public static void openAddDeviceGuide(BelneVexFragment fragment, String hilinkDeviceId) {
        if (fragment.mActivity == null) {
            Logger.error(true, TAG, "onAddDeviceClick mActivity is null");
            return;
        }
        // mFinish is checked so the guide is not started while the fragment is being destroyed.
        if (fragment.mFinish) {
            Logger.info(true, TAG, "app is finishing.");
            return;
        }
        Intent addIntent = new Intent();
        // Starts the add-device flow at step 2 and tags where the request came from.
        addIntent.putExtra("add_device_guide_step", 2);
        addIntent.putExtra("add_device_guide_from", "from_tv_control_off");
        addIntent.setClass(fragment.mActivity, MineAddDeviceActivity.class);
        fragment.mActivity.startActivity(addIntent);
        fragment.dismissPopup();

        // Recorded after launch; refreshCurrentDevice skips polling for any device in this map
        // until onDestroy or resetData clears it.
        fragment.guidedDevices.put(hilinkDeviceId, true);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.error(true, TAG, "view is null");
            return;
        }
        // 除了远控器按钮
        if (view.getId() != R.id.iv_remote_controller && ClickThrottle.isRapidClick()) {
            ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
            return;
        }
        int id = view.getId();
        Logger.debug(false, TAG, new Object[]{"home onClick " + id});

        switch (view.getId()) {
            case R.id.layout_title:
                // Signed out, the title opens the account page when a network is available and
                // otherwise shows a no-network toast. Signed in, it opens the device switcher
                // under the title.
                if (!HwAccountHelper.isHmsLoggedIn()) {
                    if (mActivity == null) {
                        break;
                    }
                    boolean isConnect = NetworkUtil.isNetworkAvailable(mActivity);
                    if (isConnect) {
                        HwAccountHelper.startAccountDetail(mActivity.getBaseContext(), mActivity);
                        break;
                    }
                    ToastUtil.showShortToast(mActivity, AppEnvironment.getString2(R.string.msg_no_network));
                } else {
                    showDevicePopup(mTitleLayout);
                }
                break;
            case R.id.iv_qrcode_scan:
                // Returns true when camera access is already granted. Otherwise the lambda asks
                // for it with request code 1, and onRequestPermissionsResult continues the scan.
                boolean hasCamera = PermissionDialogHelper.checkOrShowPermissionDialog(mActivity,
                    Manifest.permission.CAMERA, () -> {
                        Logger.debug(false, TAG, new Object[]{" checkRequestCameraPermission requestPermissions"});
                        requestPermissions(new String[] {Manifest.permission.CAMERA}, 1);
                    });
                if (hasCamera) {
                    HomeHelper.openHomeGroupQrCode(this);
                } else {
                    Logger.warn(true, TAG, "no camera permission");
                }
                break;
            case R.id.iv_more:
                Intent intent = new Intent(mActivity, GlobalSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_remote_controller:
                // The remote-controller screen is opened by whoever listens for this bus event,
                // not by this fragment.
                KeyedEventBus.post(new KeyedEventBus.Event("action_to_device_tv_activity"));
                break;
            default:
                Logger.error(true, TAG, "error click");
        }
    }

    public void dismissPopup() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued UI messages so none of them touch views of the destroyed layout.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        Logger.info(true, TAG, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.info(true, TAG, "onDetach");
        if (mPresenter != null) {
            KeyedEventBus.unregister(mPresenter.eventListener);
        }
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so openAddDeviceGuide sees it at once.
        mFinish = true;
        Logger.info(true, TAG, "onDestroy");
        super.onDestroy();
        // Clears the app-wide device list, the guided-device record and all queued messages on
        // both handlers.
        BelneVexApp.clearDeviceList();
        guidedDevices.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mControlHandler != null) {
            mControlHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Passes the text through mHandler as what 6, so callers on any thread never touch views
        // themselves.
        Message message = mHandler.obtainMessage(6);
        message.obj = msg;
        mHandler.sendMessage(message);
    }

    @Override
    public void showDevices(List<HilinkDeviceEntity> deviceList) {
        Logger.debug(false, TAG, new Object[]{"updateViewsByDeviceChanges"});
        // The list is kept by reference, not copied; the current device is chosen from it.
        mDevices = deviceList;
        // Message 3 is the same one chooseDevice and onFragmentShown send after the selection
        // changes.
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public void hideLoading() {
        // Runs on the handler's thread and clears the current device first. refreshCurrentDevice
        // then chooses again from the other-app id, the stored id or the first device.
        mHandler.post(()-> {
            mCurrentDevice = null;
            refreshCurrentDevice();
        });
    }

    @Override
    public void refreshView() {
        Logger.debug(false, TAG, new Object[]{"onAccountLogout"});
        mHandler.sendEmptyMessage(4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        // An empty result array (the request was cut off) is logged and ignored.
        if (grantResults.length <= 0) {
            Logger.debug(false, TAG,
                new Object[]{"onRequestPermissionsResult grantResults len=", grantResults.length});
            return;
        }
        if (requestCode == 1) {
            // Only the first entry is read because request 1 asks for the camera alone.
            boolean isAllGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Logger.debug(false, TAG, new Object[]{"onRequestPermissionsResult=", isAllGranted});
            if (isAllGranted) {
                HomeHelper.openHomeGroupQrCode(this);
            } else {
                DialogHelper.showMissingPermissionDialog(getActivity(),
                    AppEnvironment.getString2(R.string.permission_open_camera), false);
            }
        } else {
            Logger.debug(false, TAG, new Object[]{"onRequestPermissionsResult requestCode:", requestCode});
        }
    }

    @Override
    public void showMembers(List<MemberInfoEntity> mMembers) {
        Logger.debug(true, TAG, new Object[]{" showShareDialog()"});
        // With a current device, asks the user to confirm sharing with the given members; without
        // one, only shows the share-succeeded toast.
        if (mCurrentDevice != null) {
            new CommCustomDialog.Builder(getActivity()).setMsg(R.string.share_devices_dialog_title_tip1)
                .setOkButtonClickListener(R.string.button_ok,
                    new ConfirmDeviceDialogListener(this, mMembers))
                .setCancelButtonClickListener(R.string.IDS_common_cancel,
                    new DismissDialogListener(this))
                .create().show();
        } else {
            ToastUtil.showShortToast(getActivity(), R.string.share_to_member_succeed);
        }
    }

    /**
     * Chooses the current device, then pushes it to the views, the connection managers, the remote
     * socket, the popup and the poll timer, in that order. A null mDevices sets the device to null
     * and returns before any of that. An empty list goes on with a null device.
     */
    public void refreshCurrentDevice() {
        // 优先使用其他应用传入的设备id来选择当前设备
        if (mDevices != null && !mDevices.isEmpty()) {
            boolean isFromOtherApp = false;
            // Another app's id is compared with the SHA-256 Base64 digest of each device id. The
            // preference is blanked after a match, so the handed-over id is used only once.
            String deviceIdFromOtherApp = PrefsUtil.getString(mActivity, "key_device_id_from_ohter_app", "",
                new Boolean[0]);
            if (TextUtils.isEmpty(deviceIdFromOtherApp)) {
                Logger.error(true, TAG, "can't get device id from other app");
            } else {
                for (HilinkDeviceEntity deviceEntity : mDevices) {
                    if (deviceEntity != null && TextUtils.equals(deviceIdFromOtherApp,
                        DigestUtil.sha256Base64(deviceEntity.getDeviceId()))) {
                        Logger.info(true, TAG, "set current device id from other app success");
                        mCurrentDevice = deviceEntity;
                        NpsCheckManager.setCurrentDevice(mCurrentDevice);
                        PrefsUtil.saveString(mActivity, "key_device_id_from_ohter_app", "");
                        isFromOtherApp = true;
                        break;
                    }
                }
            }

            if (!isFromOtherApp) {
                // 再从本地存储中取出当前设备，没有的话就取第一台
                if (mCurrentDevice == null) {
                    String deviceId = AesCryptUtils.aesDecrypt(PrefsUtil.getString(mActivity,
                        "key_current_device_id", "", new Boolean[0]));
                    if (TextUtils.isEmpty(deviceId)) {
                        mCurrentDevice = mDevices.get(0);
                        NpsCheckManager.setCurrentDevice(mCurrentDevice);
                    } else {
                        for (HilinkDeviceEntity deviceEntity : mDevices) {
                            if (deviceEntity == null) {
                                Logger.debug(false, TAG, new Object[]{"setCurrentDevices entity == null continue"});
                                continue;
                            }
                            if (TextUtils.equals(deviceId, deviceEntity.getDeviceId())) {
                                mCurrentDevice = deviceEntity;
                                NpsCheckManager.setCurrentDevice(mCurrentDevice);
                                break;
                            }
                        }
                    }
                }

                // 当前设备不在列表中时取第一台
                boolean isSameDevice = false;
                if (mCurrentDevice != null) {
                    List<HilinkDeviceEntity> devices = mDevices;
                    if (devices != null && !devices.isEmpty()) {
                        for (HilinkDeviceEntity deviceEntity : devices) {
                            if (deviceEntity != null && TextUtils.equals(deviceEntity.getDeviceId(),
                                mCurrentDevice.getDeviceId())) {
                                isSameDevice = true;
                                break;
                            }
                        }
                    }
                }
                if (!isSameDevice) {
                    mCurrentDevice = mDevices.get(0);
                    NpsCheckManager.setCurrentDevice(mCurrentDevice);
                }
            }
        } else {
            mCurrentDevice = null;
            NpsCheckManager.setCurrentDevice(mCurrentDevice);
        }
        if (mDevices == null) {
            return;
        }
        // Replaces the held entity with the list's object of the same id, so the status read below
        // comes from the newest data.
        for (HilinkDeviceEntity deviceEntity : mDevices) {
            if (mCurrentDevice != null && deviceEntity != null && TextUtils.equals(
                mCurrentDevice.getDeviceId(), deviceEntity.getDeviceId())) {
                mCurrentDevice = deviceEntity;
                NpsCheckManager.setCurrentDevice(mCurrentDevice);
            }
        }
        Logger.info(true, TAG, "set current home vision");
        BelneVexUtils.setCurrentBelneVex(mCurrentDevice);
        updateViews();
        if (mCurrentDevice != null) {
            TvConnectionManager.INSTANCE.pushDeviceConfig();
            ConnectionManager.getInstance().updateState(mCurrentDevice.getDeviceId(), BelneVexUtils.getDeviceStatus(mCurrentDevice));
        }
        if (mActivity != null && mCurrentDevice != null) {
            mActivity.handleDeviceProperty4SyncControlWebSocket(mCurrentDevice);
        }

        // 判断当前设备和之前是否一致，不一致则关闭连接
        boolean noCurrentDevice = mCurrentDevice == null && TextUtils.isEmpty(lastDeviceId);
        boolean isSameDeviceId = mCurrentDevice != null && TextUtils.equals(lastDeviceId,
            mCurrentDevice.getDeviceId());
        boolean judgeSameId = noCurrentDevice || isSameDeviceId;
        Logger.info(true, TAG, "judgeSameId isSameId " + judgeSameId);
        if (!judgeSameId) {
            Logger.warn(true, TAG, "device change");
            RemoteControlManager.getInstance().closeSocket();
            lastDeviceId = mCurrentDevice != null ? mCurrentDevice.getDeviceId() : "";
        }

        // 刷新弹框
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            Logger.info(true, TAG, "refresh popwindow");
            BelneVexPopupWindow popupWindow = mPopupWindow;
            List<HilinkDeviceEntity> devices = mDevices;
            if (devices != null) {
                popupWindow.devices.clear();
                popupWindow.devices.addAll(devices);
            }
            BelneVexPopupWindow.DeviceListAdapter adapter = popupWindow.adapter;
            if (adapter != null) {
                adapter.devices = popupWindow.devices;
                adapter.notifyDataSetChanged();
                popupWindow.update(popupWindow.calculateWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        if (mListener != null) {
            if (judgeSameId) {
                // Tells the activity's device state holder whether this refresh changed the
                // device: true after a switch, false when it is the same device.
                MainActivity.getDeviceStateHolder(((FinishRefreshCallback) mListener).activity).setByDeviceId(false);
            } else {
                MainActivity.getDeviceStateHolder(((FinishRefreshCallback) mListener).activity).setByDeviceId(true);
            }
        }

        // Polling starts only when all of these hold: the device was never sent to the guide, the
        // data has a control-on flag, the TV version is below the cut version, and control is off
        // now.
        if (mCurrentDevice != null &&!guidedDevices.containsKey(mCurrentDevice.getDeviceId())) {
            // 开始定时任务去每隔3s读取控制状态
            if (BelneVexUtils.sIsContainControlOnData
                && (!VersionChecker.isVersionAtLeast(AppEnvironment.getString2(R.string.cut_version))
                && !BelneVexUtils.isCurrentDeviceControlOn())) {
                // The first refresh from preloaded devices does not poll; it only clears that
                // one-shot flag.
                if (!DevicePresenter.usingPreloadedDevices) {
                    Logger.debug(true, TAG, new Object[]{"start timer"});
                    sendTimerMessage(1);
                } else {
                    DevicePresenter.usingPreloadedDevices = false;
                }
            }
        }

    }

    public static void startTimer(BelneVexFragment fragment) {
        // Any running timer is cancelled first, so a restart never leaves two tasks ticking.
        fragment.stopTimerTasks();
        if (fragment.timer == null) {
            fragment.timer = new Timer();
        }
        if (fragment.mTask == null) {
            fragment.mTask = new PollTask(fragment);
        }
        // Schedules the poll task every TIME_INTERVAL ms, starting at once.
        if (fragment.timer != null && fragment.mTask != null) {
            fragment.timer.schedule(fragment.mTask, 0, TIME_INTERVAL);
        }
    }

    public static void stopTimer(BelneVexFragment fragment) {
        fragment.stopTimerTasks();
    }

    // 定时检查控制状态，超过重试次数后进入添加设备引导
    public static void onTimerTick(BelneVexFragment fragment) {
        fragment.time++;
        if (fragment.time > MAX_RETRY_TIME) {
            Logger.debug(true, TAG, new Object[]{"Stop timer and gotoAddDeviceActivity"});
            fragment.sendTimerMessage(3);
        } else if (BelneVexUtils.isCurrentDeviceControlOn()) {
            Logger.debug(true, TAG, new Object[]{"Stop timer"});
            fragment.sendTimerMessage(2);
        }
    }

    public final void stopTimerTasks() {
        if (timer != null) {
            // Both the Timer and its task are cancelled and set to null, so startTimer builds new
            // ones; a cancelled Timer cannot be scheduled again.
            timer.cancel();
            timer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        time = 0;
    }

    public final void sendTimerMessage(int msg) {
        // Goes to mControlHandler, so the timer thread never touches the UI itself.
        Message message = Message.obtain();
        message.what = msg;
        mControlHandler.sendMessage(message);
    }

    public void selectDeviceById(String deviceId) {
        // The index counts null entries as well, so it matches list positions for chooseDevice.
        // mDevices must not be null; an unknown id does nothing.
        int index = -1;
        for (HilinkDeviceEntity entity : mDevices) {
            index++;
            if (entity == null) {
                continue;
            }
            if (TextUtils.equals(deviceId, entity.getDeviceId())) {
                chooseDevice(index);
                break;
            }
        }
    }

    /**
     * Keeps the survey manager's device equal to the fragment's on every change.
     */
    public final void setCurrentDevice(HilinkDeviceEntity device) {
        mCurrentDevice = device;
        NpsCheckManager.setCurrentDevice(mCurrentDevice);
    }

    public static void chooseDeviceAt(BelneVexFragment fragment, int index) {
        fragment.chooseDevice(index);
    }

    public final void chooseDevice(int index) {
        // The popup closes even when the choice is then ignored.
        dismissPopup();
        Logger.info(true, TAG, "chooseDevice " + index);

        // 设备为空
        if (mCurrentDevice == null) {
            return;
        }

        // Out-of-range indexes and the device already chosen are ignored. Nothing is switched
        // while no current device is held.
        if (mDevices != null && mDevices.size() > index && index >= 0) {
            // 等于当前设备
            if (TextUtils.equals(mDevices.get(index).getDeviceId(), mCurrentDevice.getDeviceId())) {
                return;
            }
            Message message = Message.obtain();
            // Same code as the timer's message 2, sent before switching so the old device's poll
            // ends.
            message.what = 2;
            mControlHandler.sendMessage(message);
            setCurrentDevice(mDevices.get(index));
            // Blanking lastDeviceId makes the next refreshCurrentDevice treat this as a change: it
            // closes the remote socket and reports the switch.
            lastDeviceId = "";
            mHandler.sendEmptyMessage(3);
            if (mActivity != null) {
                mActivity.onDeviceLoaded();
                mActivity.onDeviceSwitched();
            }
        }
    }

    /**
     * Used to return to the empty state. It clears the global current device, the shared device
     * list in place and the guide record. It then redraws the header, pops activities back to the
     * main one and closes the popup.
     */
    public void resetData() {
        BelneVexUtils.setCurrentBelneVex(null);
        if (mDevices != null) {
            mDevices.clear();
        }
        if (guidedDevices != null) {
            guidedDevices.clear();
        }
        updateViews();
        ActivityStackManager.getInstance().popUntilMainOnly();
        // 关闭弹框
        dismissPopup();
        if (mActivity != null) {
            mActivity.onDeviceLoaded();
        }
    }

    /**
     * Static accessors let helpers that only hold the fragment read its device and presenter.
     */
    public static HilinkDeviceEntity currentDeviceOf(BelneVexFragment fragment) {
        return fragment.mCurrentDevice;
    }

    public static DevicePresenter presenterOf(BelneVexFragment fragment) {
        return fragment.mPresenter;
    }

    public DevicePresenter getPresenter() {
        return mPresenter;
    }

    public void setListener(BelneVexListener mListener) {
        this.mListener = mListener;
    }

    public interface BelneVexListener {
    }

    /**
     * The card is shown again: the current device is chosen afresh.
     */
    public void onFragmentShown() {
        // Guarded because the handler exists only after onCreate.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * The card is hidden: polling stops and the device popup closes.
     */
    public void onFragmentHidden() {
        // Stops polling and resets the tick count. The popup is dismissed but stays referenced,
        // and refreshCurrentDevice skips it because it is no longer showing.
        stopTimerTasks();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
