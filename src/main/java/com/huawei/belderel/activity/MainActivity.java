/*
 * Runs the app's main screen: a tab view pager, a bottom navigation bar and a device-info header
 * fragment above the pager. Two keyed event-bus subscribers turn app, account and device events
 * into dialogs, delayed handler messages, long-connection start or close, and launches of the TV
 * controller screens. onCreate sets up the window, handler, receivers, subscriptions and tabs;
 * onResume sends the one-time init message and refreshes devices; onDestroy undoes the
 * registrations. The static sCurrentPage decides what refreshCurrentPage shows, and
 * screenControllerPending ties screen-on handling, background connect tasks and websocket events
 * together. The static accessors let the listener and task helper classes reach this activity's
 * fields.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ProcessLifecycleOwner;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.log.Helpers;
import homepage.function.adapter.HomePagerAdapter;
import alltools.HomePageFragment;
import alltools.BelneVexFragment;
import app.partner.home.helper.PermissionDialogUtils;
import app.videocall.messageboard.MessageBoardLauncher;
import app.tv.call.TvCallLauncher;
import app.contact.detail.PageNavigator;
import app.home.controller.survey.LoginStateChecker;
import app.home.controller.survey.NpsCheckManager;
import app.home.controller.link.RemoteControlClient;
import app.belnevex.ui.AccountDialogCallback;
import app.belnevex.ui.AgreementRereadListener;
import app.belnevex.ui.AppMigrationDialogListener;
import app.belnevex.ui.AppStopDialogListener;
import app.partner.main.ConnectDeviceTask;
import app.belnevex.ui.DeviceRefreshTask;
import app.belnevex.ui.DialogDismissListener;
import app.belnevex.ui.FeatureCheckTask;
import app.belnevex.ui.FinishRefreshCallback;
import app.belnevex.ui.HideHomeFragmentTask;
import app.belnevex.ui.InitAccountListener;
import app.belnevex.ui.InviteDialogCallback;
import app.belnevex.ui.InviteSendTask;
import app.partner.main.LongConnectionCloseTask;
import app.partner.main.LongConnectionInitTask;
import app.belnevex.ui.MainMessageHandler;
import app.belnevex.ui.MainPageChangeListener;
import app.belnevex.ui.AccountSwitchDialogTask;
import app.belnevex.ui.MainRefreshTask;
import app.belnevex.ui.MainReloadTask;
import app.partner.main.NavBarShownTask;
import app.belnevex.ui.NavigationItemListener;
import app.belnevex.ui.WifiSettingsCallback;
import app.startup.AgreementDialogPresenter;
import app.partner.manager.UserActivityTimer;
import app.migration.CapabilityChecker;
import app.partner.setup.sdk.SdkInitializer;
import app.partner.util.ActivityStateUtils;
import app.devicesettings.DeviceStatusChecker;
import app.partner.util.NpsUtils;
import app.devicesettings.TextLinkHelper;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.common.util.ActivityStackManager;
import app.common.util.AppUtils;
import app.common.util.ClickThrottle;
import app.common.util.GeneralUtils;
import app.common.util.NavigationBarMonitor;
import app.common.util.NetworkUtil2;
import app.common.util.ObjectConverter;
import app.common.util.PrefsUtil;
import app.common.util.ScreenUtils;
import app.common.util.StatusBarHelper;
import account.privacy.GdprManager;
import account.login.HmsLoginManager;
import account.login.HwAccountHelper;
import app.mqtt.MqttManager;
import app.smart.cloud.account.login.mqtt.MqttEventHandler;
import app.hms.signin.HmsLoginProcess;
import app.device.request.DeviceDbHelper;
import app.device.callback2.DeviceLogReporter;
import app.device.callback2.DeviceManager;
import app.device.util.HomeInfoUtils;
import app.device.config.AppVersionUtils;
import app.bus.KeyedEventBus;
import app.deeplink.member.MemberManager;
import app.res.HomeUtils;
import app.logupload2.LogManager;
import app.login.dialog.RemoteServiceManager;
import app.smart.state.AppStateFlags;
import app.device.timepicker.DialogHelper;
import app.device.timepicker.TextDialog;
import app.connection.ConnectionManager;
import app.connection.config.LocalConnectionConfig;
import app.connection.utils.ConnectionLog;
import app.blur.FeatureSetManager;
import app.vision.control.page.tab.TabPageFragment;
import app.blur.SdkUtils;
import app.device.dialog.HdWifiManager;
import app.locale.CountryUtils;
import app.session.SessionManager;
import app.remote.control.IpAddressUtils;
import app.remote.control.WifiConnector;
import app.vision.remote.control.RemoteControlState;
import app.remote.socket.ScreenController;
import app.message.searchhistory.SearchHistoryDao;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hdpartner.common.lib.base.App;
import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;
import com.huawei.belderel.manager.ScreenManager;
import com.huawei.belderel.receiver.IncomingCallReceiver;
import com.huawei.belderel.receiver.NetworkStateReceiver;
import com.huawei.belderel.view.MyHomeViewPager;
import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.belnevex.tvcontrollerclient.activity.ScreenControllerActivity;
import com.huawei.belnevex.videocall.startup.LoginManage;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInviteMqttEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.dialog.HwCustomButtonAlertDialog;
import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;
import com.huawei.smarthome.homeservice.control.DeviceTvEntity;
import com.huawei.smarthome.homeservice.service.DeviceControlService;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;
import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements NavigationBarMonitor.NavBarListener,
    ScreenManager.ScreenStateListener {
    /**
     * Log tag used by most log calls here, passed after the boolean flag to Logger.
     */
    public static final String TAG = "MainActivity";

    // 记录当前选中的页面信息
    public static int sCurrentPage;

    /**
     * Registered in onCreate for connectivity-change broadcasts and unregistered in onDestroy, so
     * it lives exactly as long as this activity.
     */
    public NetworkStateReceiver networkStateReceiver;

    /**
     * Container of the bottom tabs. adjustLayoutForNavBar sets its height and bottom padding from
     * the system navigation bar height, and onCreate hides it when CountryUtils.isNotChina() is
     * true.
     */
    public LinearLayout bottomTabLayout;

    /**
     * Holds one menu item when CountryUtils.isNotChina() is true and three otherwise; item 0 is
     * checked at start and is checked again whenever the phone permission is refused.
     */
    public HwBottomNavigationView bottomNavigation;

    // 连接失败时提示设置WLAN的弹窗
    public TextDialog wifiDialog;

    // 邀请弹窗
    public HwCustomButtonAlertDialog inviteDialog;

    /**
     * Header fragment above the pager. onCreate adds it hidden and showDeviceInfoFragment shows it
     * only for page 1. dispatchTouchEvent calls dismissPopup on it for every touch, so it is used
     * on each tap anywhere on the screen.
     */
    public BelneVexFragment deviceInfoFragment;

    /**
     * Account or region dialog, assigned from outside through setAccountDialog. It is dismissed on
     * logout events and by checkCountryMismatch once the two country codes match again.
     */
    public HwCustomButtonAlertDialog accountDialog;

    // 获取homeId的重试次数
    public int homeIdRetryCount;

    /**
     * Time of the last back press that only showed the "touch again" toast; a second press within
     * 2000 ms of it leaves the app (see onKeyDown).
     */
    public long lastBackPressTime;

    // Activity
    public Activity activity;

    /**
     * Set to this in onCreate; until then enterDeviceController returns early and
     * handleDeviceProperty4SyncControlWebSocket skips each service because the field is null.
     */
    public FrameLayout contentView;

    /**
     * Created in onCreate; used for refreshPages on page 0, for getFragment lookups by index, and
     * for the current tab fragment in switchToPage.
     */
    public HomePagerAdapter pagerAdapter;

    /**
     * Final and reached from helper classes through getDeviceStateHolder, so every caller shares
     * one holder per activity.
     */
    public final DeviceStateHolder deviceStateHolder = new DeviceStateHolder();

    /**
     * Swiping is turned off in onCreate, so pages change only through switchToPage and
     * refreshCurrentPage.
     */
    public MyHomeViewPager viewPager;

    // 消息处理的handler
    public MainMessageHandler mainHandler;

    // 首页使用的数据管理类
    public AgreementDialogPresenter dataManager;

    // 首页使用的登录控制类
    public LoginStateChecker presenter;

    /**
     * One slot shared by the relogin, unsubscribe-relogin and multiple-invite dialogs; each show
     * method dismisses the current one first, so at most one of them is visible.
     */
    public CustomDialog customDialog;

    /**
     * Phone-permission explanation dialog from refreshCurrentPage; dismissed before a new one
     * replaces it, and in onDestroy.
     */
    public Dialog permissionDialog;

    /**
     * Started in onCreate with this activity as the listener, which drives onScreenOn, onScreenOff
     * and onUserPresent; stopped in onDestroy.
     */
    public ScreenManager screenManager;

    /**
     * Set by onScreenOn while a connection is still being built. The "websocket_connect_success"
     * event opens the screen controller and clears it; failure, a direct controller entry or a
     * failed device check also clear it.
     */
    public boolean screenControllerPending; // 延迟投屏

    /**
     * Registered in onCreate for phone-state broadcasts and unregistered in onDestroy.
     */
    public IncomingCallReceiver incomingCallReceiver;

    /**
     * Makes onResume send handler message 1 only on the first resume of this instance.
     */
    public boolean initialized = false; // 初始化标志位

    /**
     * True after onDestroy and false again on onResume; the dialog show methods return early while
     * it is true.
     */
    public boolean isDestroyed = false; // 是否释放标志位

    /**
     * True from screen unlock (onUserPresent) until the next screen-off. While true, onScreenOn
     * and enterDeviceController(true) do not open the screen controller.
     */
    public boolean isUserPresent = false;

    // 记录当前登录的设备ID
    public String currentDeviceId = "";

    // 长连接是否初始化完成
    public boolean longConnectionInited = false;

    /**
     * The first result for request code 300 is only recorded, so the missing-permission dialog
     * appears only from the second denied result on.
     */
    public boolean isFirstPermissionRequest = true;

    // 判断能否响应灭屏操作
    public boolean canShowScreenController = false;

    /**
     * Registered in onCreate for five keys that concern the TV controller and the Wi-Fi hint
     * dialog; events with a null object or an empty key are logged and dropped.
     */
    public KeyedEventBus.Subscriber appEventListener = event -> {
        if (event == null) {
            Logger.warn(true, TAG, "dispatchEventAction MainActivity event is null");
            return;
        }
        String action = event.key;
        if (TextUtils.isEmpty(action)) {
            Logger.warn(true, TAG, "dispatchEventAction MainActivity action is isEmpty");
            return;
        }
        switch (action) {
            case "action_to_device_tv_activity":
                // Throttles repeated taps; a tap too soon after the previous one only shows a
                // toast.
                if (ClickThrottle.isRapidClick()) {
                    Logger.info(true, TAG, "click too fast");
                    ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                } else {
                    // Clears any pending screen-on launch before the direct entry, so a later
                    // websocket success does not also open the screen controller.
                    screenControllerPending = false;
                    enterDeviceController(false);
                }
                break;
            case "add_new_device":
                ToastUtil.showLongToast(this, getString(R.string.belnevex_device_add_success));
                break;
            case "websocket_connect_success":
                // Only a launch left pending by onScreenOn is completed here; without a pending
                // flag the event does nothing.
                if (screenControllerPending) {
                    enterDeviceController(true);
                    screenControllerPending = false;
                }
                break;
            case "websocket_connect_failed":
                // A failed socket drops the pending launch, so a later success without a new
                // screen-on opens nothing.
                screenControllerPending = false;
                break;
            case "connect_before_failed":
                Logger.info(false, TAG, "get connect wifi failed eventbus");
                if (event.intent != null) {
                    SafeIntent safeIntent = new SafeIntent(event.intent);
                    // The default of -1 makes a missing extra behave like any non-zero result, so
                    // the dialog is shown only when the result is exactly 0.
                    int result = safeIntent.getIntExtra("before_failed_result", -1);
                    if (result == 0) {
                        String ssId = safeIntent.getStringExtra("wifi_ssid");
                        // The checks run in this order and the first one that fails only logs: the
                        // top activity must be this class, the TV must be connectable, the SSID
                        // must be non-empty, and no Wi-Fi dialog may already be held.
                        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                        if (topActivity == null || topActivity.getComponentName() == null) {
                            Logger.error(true, TAG, "activity invalid");
                        } else if (!Objects.equals(topActivity.getComponentName().getClassName(),
                            MainActivity.class.getName())) {
                            Logger.error(true, TAG, "Not in mainActivity, so not show the dialog");
                        } else if (!BelneVexUtils.isTvEnableToConnect()) {
                            Logger.error(true, TAG, "tv connect failed");
                        } else if (TextUtils.isEmpty(ssId)) {
                            Logger.error(true, TAG, "ssId is null");
                        } else if (wifiDialog != null) {
                            Logger.info(true, TAG, "dialog already showing");
                        } else {
                            DialogHelper.DialogParams params = new DialogHelper.DialogParams();
                            params.activity = MainActivity.this;
                            params.title = getString(R.string.connect_fail_title);
                            // Picks the message resource by region, and then formats the SSID into
                            // it with an English locale so that the formatting stays the same
                            // whatever the device language.
                            int wifiSsid = CountryUtils.isNotChina() ? R.string.no_same_wlan_oversea
                                : R.string.no_same_wlan;
                            params.primaryText = String.format(Locale.ENGLISH,
                                getString(wifiSsid), ssId);
                            params.buttonText = getString(R.string.wifi_dialog_cancel_bt);
                            params.buttonRes = -1;
                            params.secondaryText = getString(R.string.wifi_dialog_ok_bt);
                            params.contentRes = -1;
                            params.callback = new WifiSettingsCallback(MainActivity.this);
                            // The Wi-Fi manager is flagged as in progress before the dialog opens;
                            // WifiSettingsCallback handles the two buttons.
                            HdWifiManager.getInstance().inProgress = true;
                            Logger.info(true, TAG, "show the set wifi dialog successfully");
                            wifiDialog = DialogHelper.showTextDialog(params);
                        }
                    }
                }
                break;
            default:
                break;
        }
    };

    /**
     * Registered in onCreate for the device, account, agreement and invite keys. Before the switch
     * it pulls an optional Serializable stored under "entity_key" in the event intent, and each
     * case checks whether that value is present and of the type it expects.
     */
    public KeyedEventBus.Subscriber deviceEventListener = event -> {
        // 参数检查
        if (event == null) {
            return;
        }
        String action = event.key;
        if (action == null) {
            return;
        }
        // 获取Intent中携带的实体
        Intent intent = event.intent;
        Serializable serializable = null;
        if (intent != null) {
            // Read through a helper instead of calling getSerializableExtra directly; serializable
            // stays null when the event carries no intent.
            serializable = Helpers.getSerializableSafe(intent, "entity_key");
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Logger.debug(false, TAG, "eventBusCall catch action,", action);
        switch (action) {
            case "hw_account_state_changed":
                // When the account is no longer logged in the account dialog is closed; message 18
                // is sent to the handler in both cases.
                if (!HwAccountHelper.isHmsLoggedIn()) {
                    if (accountDialog != null && accountDialog.isShowing()) {
                        accountDialog.dismiss();
                    }
                }
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(18);
                }
                break;
            case "invite_home_member_to_family":
                // Nothing happens without a payload or handler. With a non-empty home id the
                // invite message 1001 is sent at once and homeIdRetryCount jumps to 300.
                if (serializable != null && mainHandler != null) {
                    Logger.info(true, TAG, "inviteMember2Family start");
                    String homeId = DataBaseApiBase.getCurrentHomeId();
                    Message msg = Message.obtain();
                    msg.what = 1001;
                    msg.obj = serializable;
                    if (!TextUtils.isEmpty(homeId)) {
                        mainHandler.sendMessage(msg);
                        homeIdRetryCount = 300;
                    } else if (homeIdRetryCount < 3) {
                        homeIdRetryCount++;
                        Logger.debug(false, TAG, "retry times is ", homeIdRetryCount);
                        mainHandler.postDelayed(new InviteSendTask(MainActivity.this, serializable), 2000L);
                    } else {
                        Logger.debug(false, TAG, "===obtain homeId timeout===");
                    }
                }
                break;
            case "device_Data_Changed":
                // Closes the screen controller only when the changed device is the current one and
                // BelneVexUtils reports it powered off.
                if (serializable != null && serializable instanceof HilinkDeviceEntity) {
                    HilinkDeviceEntity hilinkDeviceEntity = (HilinkDeviceEntity) serializable;
                    if (TextUtils.equals(BelneVexUtils.getCurrentDeviceId(), hilinkDeviceEntity.getDeviceId())) {
                        if (BelneVexUtils.isTvPowerOff(hilinkDeviceEntity)) {
                            Logger.info(true, TAG, "device offline");
                            ScreenController.InstanceHolder.instance.close();
                        }
                    }
                }
                break;
            case "device_Status":
                Logger.debug(false, TAG, "receive device satatus changed");
                // Acts only for the current TV, and only when it reports "online"
                // (case-insensitive) and is not powered off.
                if (serializable != null && serializable instanceof HilinkDeviceEntity) {
                    HilinkDeviceEntity deviceEntity = (HilinkDeviceEntity) serializable;
                    HilinkDeviceEntity deviceTv = BelneVexUtils.getCurrentBelneVex();
                    if (deviceTv == null) {
                        Logger.warn(true, TAG, "BelneVexUtils.getCurrentBelneVex() is null");
                        break;
                    }
                    if (!TextUtils.equals(deviceTv.getDeviceId(), deviceEntity.getDeviceId())) {
                        Logger.warn(true, TAG, "IS not current TV!");
                        break;
                    }
                    Logger.warn(true, TAG, "handle Event Device status, status is ", deviceEntity.getStatus());
                    if ("online".equalsIgnoreCase(deviceEntity.getStatus())
                        && !BelneVexUtils.isTvPowerOff(deviceEntity)) {
                        // Reads a stored failure record and splits it on "_". For "E_I" the event
                        // id is "E" and the issue id is "I"; a record without "_" gives one part
                        // and sends nothing, and parts after the second are ignored.
                        String result = PrefsUtil.getStringDefault("log_report_to_device_failure_key");
                        if (TextUtils.isEmpty(result)) {
                            Logger.warn(true, TAG, "Failed CrowdTest Fault info not exists");
                            break;
                        }
                        String[] array = result.split("_");
                        if (array.length > 1) {
                            Logger.warn(true, TAG, "Start reported CrowdTest faild log");
                            String eventId = array[0];
                            String issueId = array[1];
                            Logger.info(true, TAG, "send device log upload commond");
                            DeviceLogReporter.getInstance().sendLogReportCommand(deviceEntity, 1, eventId, issueId);
                        }
                    }
                }
                break;
            case "msg_again_authorizate":
                Logger.debug(true, TAG, "MainActivity receive message,authorize to TMS");
                // Authorization is renewed first; when the stored login state is not 1, message 69
                // is removed and sent again, so repeated events leave only one queued.
                GdprManager.getInstance().reAuthorize();
                int hwAccountState = DataBaseApiBase.getHmsLoginState();
                Logger.debug(true, TAG, " MSG_AGAIN_AUTHORIZATE ------ hwAccountState = ", hwAccountState);
                if (hwAccountState != 1) {
                    if (mainHandler != null) {
                        mainHandler.removeMessages(69);
                        mainHandler.sendEmptyMessage(69);
                    }
                }
                break;
            case "msg_show_user_agreement":
                // In the background the agreement is not shown and every activity is finished.
                // Otherwise the agreement opens and all other activities are finished.
                if (!AppUtils.isAppInForeground(this)) {
                    ActivityStackManager.getInstance().finishAllActivities();
                    break;
                }
                // The agreement screen is started before the stack is trimmed, so that the pop can
                // stop at it.
                startActivity(new Intent(this, AgreementActivityNew.class));
                ActivityStackManager.getInstance().popUntilAgreement();
                break;
            case "bind_Device":
                if (serializable == null) {
                    break;
                }
                HilinkDeviceEntity tvDevice;
                // A payload of any other type is treated like a missing device and ends the case
                // with no toast.
                if (serializable instanceof HilinkDeviceEntity) {
                    tvDevice = (HilinkDeviceEntity) serializable;
                } else {
                    tvDevice = null;
                }
                if (tvDevice == null) {
                    break;
                }
                DeviceInfoEntity deviceInfo = tvDevice.getDeviceInfo();
                if (deviceInfo == null) {
                    break;
                }
                String prodId = deviceInfo.getProdId();
                if (!HomeUtils.hasDeviceId(prodId)) {
                    // 绑定的不是遥控器
                    break;
                }
                // 绑定的是遥控器
                ToastUtil.showShortToast(R.string.belnevex_add_new_device);
                break;
            case "app_version":
                checkAppVersion();
                break;
            case "action_phone_connect_server":
                Logger.info(false, TAG, "EnterControl: phone has built connection with server");
                // Restarts the polling timer, refreshes feature sets in the background and tells
                // other subscribers to refresh theirs.
                resetPollingState();
                FeatureSetManager.refreshFeatureSetsAsync();
                KeyedEventBus.post(new KeyedEventBus.Event("action_refresh_feature_sets"));
                break;
            case "denial":
                Logger.debug(true, TAG, " EventBusMsgType.DENIAL");
                if (mainHandler != null) {
                    // Denial and unsubscribe are not handled here; they are passed to the handler
                    // as messages 67 and 68.
                    mainHandler.sendEmptyMessage(67);
                }
                break;
            case "unsubscribe":
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(68);
                }
                break;
            case "msg_hms_disconnect":
                // On disconnect the cached local images are cleared, the session is paused and the
                // stored search history is removed.
                LocalImageHelper.getInstance().clear();
                SessionManager.SingletonHolder.INSTANCE.pause();
                SearchHistoryDao.INSTANCE.cleanAllHistoryInfo(activity);
                break;
            case "DataBaseApi_Device_Change":
                // Runs three independent steps: start or close the long connection depending on
                // whether the stored devices include a TV, refresh the current TV's local
                // connection settings, and close the screen controller if the current TV is
                // powered off.
                List<HilinkDeviceEntity> deviceLists =
                    DeviceDbHelper.toHilinkDevices(DataBaseApiBase.getDeviceInfo());
                boolean isTvList = false;
                for (HilinkDeviceEntity entity : deviceLists) {
                    if (entity != null && entity.getDeviceInfo() != null && Helpers.isTvDevice(entity)) {
                        isTvList = true;
                        break;
                    }
                }
                // The flag keeps a second device change from starting the connection twice;
                // clearing it when no TV remains lets the next TV start it again.
                if (isTvList) {
                    Logger.info(true, TAG, "is time to connect Tv server!");
                    if (!longConnectionInited) {
                        longConnectionInited = true;
                        initLongConnection();
                    }
                } else {
                    ConnectionLog.log(Log.INFO, "[Init] no devices, will close long connection.");
                    RemoteControlClient.INSTANCE.destroyHttpClient();
                    longConnectionInited = false;
                }
                Logger.warn(true, TAG, "MainActivity refreshSyncControlWebSocket");
                if (TextUtils.isEmpty(BelneVexUtils.getCurrentDeviceId())) {
                    Logger.error(true, TAG, "refreshSyncControlWebSocket getCurrentDeviceId is null");
                } else {
                    // The device list is fetched again; only a zero error code with a List result
                    // continues, and only the entry matching the current device id is used.
                    DeviceManager.getInstance().getDevices(false, (errCode, module, data) -> {
                        Logger.warn(true, TAG, "refreshSyncControlWebSocket errCode = ", errCode);
                        if (errCode != 0) {
                            return;
                        }
                        if (!(data instanceof List)) {
                            return;
                        }
                        for (HilinkDeviceEntity entity : ObjectConverter.toList(data, HilinkDeviceEntity.class)) {
                            if (entity != null
                                && TextUtils.equals(BelneVexUtils.getCurrentDeviceId(), entity.getDeviceId())) {
                                handleDeviceProperty4SyncControlWebSocket(entity);
                                break;
                            }
                        }
                    });
                }
                if (BelneVexUtils.isTvPowerOff(BelneVexUtils.getCurrentBelneVex())) {
                    Logger.info(true, TAG, "device offline");
                    ScreenController.InstanceHolder.instance.close();
                }
                break;
            case "hms_get_sign_in_result_suc":
                // The first successful sign-in starts the long connection; later ones only refresh
                // the token on the existing client.
                if (!longConnectionInited) {
                    ConnectionLog.log(Log.INFO, "[Init] got token, will init long connection.");
                    longConnectionInited = true;
                    initLongConnection();
                } else {
                    RemoteControlClient.INSTANCE.refreshUserToken();
                }
                // 可能登录后会切换国家，重新确认是否信息不匹配
                checkCountryMismatch();
                break;
            case "hms_lite_account_switch":
                // 可能登录后会切换国家，重新确认是否信息不匹配
                checkCountryMismatch();
                break;
            case "dismiss_dialog_when_hw_account_logout":
                // The dialog is closed only when the account app is not installed, and then
                // account switching is also turned off.
                if (!HwAccountHelper.isHwIdInstalled(AppEnvironment.appContext)) {
                    if (accountDialog != null && accountDialog.isShowing()) {
                        accountDialog.dismiss();
                        HmsLoginProcess.setAccountSwitchAllowed(false);
                    }
                }
                break;
            case "hms_push_token_change":
                Logger.info(true, TAG, "onPushTokenChanged");
                // Only a String payload is stored as the push token; anything else is ignored.
                if (serializable != null && serializable instanceof String) {
                    SharedPreferencesUtil.savePushToken(activity, (String) serializable);
                }
                break;
            case "deleteHomeDevice":
                // The raw payload, possibly null, is passed on unchanged; the SDK helpers do their
                // own checks.
                SdkUtils.onSharedDeviceChanged(serializable);
                break;
            case "deleteHomeMember":
                SdkUtils.onMemberChanged(serializable);
                break;
            case "device_Deleted":
                Logger.debug(true, TAG, " EventBusMsgType.device_Deleted");
                // The toast is shown for every deletion, but the stack is popped back to the main
                // screen only when the deleted device is the current one.
                ToastUtil.showShortToast(R.string.belnevex_unbind_success);
                if (serializable instanceof HilinkDeviceEntity) {
                    HilinkDeviceEntity hilinkDevice = (HilinkDeviceEntity) serializable;
                    if (TextUtils.equals(BelneVexUtils.getCurrentDeviceId(), hilinkDevice.getDeviceId())) {
                        ActivityStackManager.getInstance().popUntilMainOnly();
                    }
                }
                break;
            case "msg_show_agreement_privacy":
                Logger.warn(true, TAG, " EventBusMsgType.App.MSG_SHOW_AGREEMENT_AND_PRIVACY");
                if (mainHandler != null) {
                    // Removing the message before the delayed send merges events that arrive
                    // within 2000 ms into one; the next two cases do the same with messages 70 and
                    // 71.
                    mainHandler.removeMessages(72);
                    mainHandler.sendEmptyMessageDelayed(72, 2000L);
                }
                break;
            case "msg_show_agreement":
                Logger.debug(true, TAG, " EventBusMsgType.App.MSG_SHOW_AGREEMENT");
                if (mainHandler != null) {
                    mainHandler.removeMessages(70);
                    mainHandler.sendEmptyMessageDelayed(70, 2000L);
                }
                break;
            case "msg_show_privacy":
                Logger.debug(true, TAG, " EventBusMsgType.App.MSG_SHOW_PRIVACY");
                if (mainHandler != null) {
                    mainHandler.removeMessages(71);
                    mainHandler.sendEmptyMessageDelayed(71, 2000L);
                }
                break;
            default:
                break;
        }
    };

    // fragment回调
    public BelneVexFragment.BelneVexListener fragmentListener = new FinishRefreshCallback(this);

    /**
     * Static accessors and setters through which the helper listener and task classes read or
     * change this activity's fields; the setters return the value they stored.
     */
    public static HomePagerAdapter getPagerAdapter(MainActivity activity) {
        return activity.pagerAdapter;
    }

    public static HwBottomNavigationView getBottomNavigation(MainActivity activity) {
        return activity.bottomNavigation;
    }

    public static HwCustomButtonAlertDialog getAccountDialog(MainActivity activity) {
        return activity.accountDialog;
    }

    public static void setAccountDialogListener(MainActivity activity) {
        activity.accountDialog.setListener(new AccountDialogCallback(activity));
    }

    public static int setCurrentPage(int currentPage) {
        MainActivity.sCurrentPage = currentPage;
        return currentPage;
    }

    public static void dismissCustomDialog(MainActivity activity) {
        activity.dismissCustomDialog();
    }

    public static void dismissInviteDialog(MainActivity activity) {
        activity.dismissInviteDialog();
    }

    public static void refreshCurrentPage(MainActivity activity) {
        activity.refreshCurrentPage();
    }

    public static boolean setScreenControllerPending(MainActivity activity, boolean pending) {
        activity.screenControllerPending = pending;
        return pending;
    }

    public static Activity getHostActivity(MainActivity activity) {
        return activity.activity;
    }

    public static TextDialog setWifiDialog(MainActivity activity, TextDialog dialog) {
        activity.wifiDialog = dialog;
        return dialog;
    }

    public static HwCustomButtonAlertDialog setAccountDialog(MainActivity activity,
        HwCustomButtonAlertDialog dialog) {
        activity.accountDialog = dialog;
        return dialog;
    }

    public static void adjustLayoutForNavBar(MainActivity activity) {
        activity.adjustLayoutForNavBar();
    }

    /**
     * Returns null both when the adapter is missing and when the adapter has no fragment for that
     * position.
     */
    public static Fragment getFragment(MainActivity activity, int position) {
        HomePagerAdapter pagerAdapter = activity.pagerAdapter;
        Fragment fragment;
        if (pagerAdapter == null) {
            Logger.error(true, TAG, "mPagerAdapter is null");
            fragment = null;
        } else {
            fragment = pagerAdapter.getFragment(position);
        }
        return fragment;
    }

    /**
     * Restarts polling and then compares the current TV id with the last one seen. With no current
     * TV it closes the screen controller and stops. On a changed id it posts a logout event,
     * closes the controller and stores the new id; because currentDeviceId starts as "", the first
     * load with a TV counts as a change.
     */
    public void onDeviceLoaded() {
        Logger.debug(true, TAG, "MainActivity onDeviceLoadFinish");
        resetPollingState();
        if (BelneVexUtils.getCurrentBelneVex() == null) {
            Logger.warn(true, TAG, "getCurrentBelneVex is null");
            ScreenController.InstanceHolder.instance.close();
            return;
        }
        // 当前设备未切换
        if (TextUtils.equals(BelneVexUtils.getCurrentDeviceId(), currentDeviceId)) {
            return;
        }
        Logger.warn(true, TAG, "device change");
        KeyedEventBus.post(new KeyedEventBus.Event("logout_hw_account"));
        ScreenController.InstanceHolder.instance.close();
        currentDeviceId = BelneVexUtils.getCurrentDeviceId();
    }

    /**
     * Only a HomePageFragment at the current page index has its running time hidden; any other
     * fragment is logged and left as is.
     */
    public void onDeviceSwitched() {
        Logger.info(true, TAG, "select device switch");
        if (pagerAdapter == null) {
            Logger.error(false, TAG, "page adapter is null");
            return;
        }
        Fragment item = pagerAdapter.getFragment(sCurrentPage);
        if (item instanceof HomePageFragment) {
            ((HomePageFragment) item).hideRunningTime();
        } else {
            Logger.error(false, "fragment invalid, ignore");
        }
    }

    /**
     * 弹窗提示用户重新登录
     */
    public void showReloginDialog() {
        // Non-cancelable, so the user must pick continue or stop; any previous custom dialog is
        // closed first because both share the same field.
        if (isDestroyed || isFinishing()) {
            return;
        }
        dismissCustomDialog();
        String accountDenialDes = getResources().getString(R.string.login_account_denial_relogin);
        CustomDialog.Builder customDialogBuilder = new CustomDialog.Builder(this)
            .setCancelable(false)
            .setMessage(accountDenialDes)
            .setPositiveButton(R.string.IDS_plugin_guide_app_go_on_use, new AgreementRereadListener(this))
            .setNegativeButton(R.string.IDS_plugin_guide_app_stop_use, new AppStopDialogListener(this));
        Logger.debug(false, TAG, "showReloadDialog: show()");
        customDialog = customDialogBuilder.create();
        customDialog.show();
    }

    /**
     * 国家信息不匹配提示框
     */
    public final void checkCountryMismatch() {
        // Compares the account's registered country with the one the user picked. While the
        // account dialog is open it only closes it once the two match and never opens a second
        // one. A new dialog is posted only when both codes are non-empty and differ.
        String signDialogCountry = DataBaseApiBase.getHwAccountRegisterCountryCode();
        String userSelectCountry = CountryUtils.getCountryCode(AppEnvironment.appContext);
        Logger.info(true, TAG,
            "registry country is " + signDialogCountry + "userSelected country is " + userSelectCountry);
        if (accountDialog != null && accountDialog.isShowing()) {
            if (TextUtils.equals(signDialogCountry, userSelectCountry)) {
                accountDialog.dismiss();
            }
            return;
        }
        if (!TextUtils.isEmpty(signDialogCountry)) {
            if (!TextUtils.isEmpty(userSelectCountry)) {
                if (!TextUtils.equals(signDialogCountry, userSelectCountry)) {
                    String registry = getResources().getString(R.string.grs_change_huawei_account);
                    String account = getResources().getString(R.string.grs_change_huawei_account_switch_region);
                    String exit = getResources().getString(R.string.grs_change_huawei_account_exit);
                    ArrayList<String> bnTxtList = new ArrayList<>(Arrays.asList(registry, account, exit));

                    String preCountry = CountryUtils.getCountryDisplayName(signDialogCountry,
                        AppEnvironment.appContext);
                    String nowCountry = CountryUtils.getCountryDisplayName(userSelectCountry,
                        AppEnvironment.appContext);

                    String desc = "";
                    // A registered country in otherCountries gets the four-argument message
                    // (previous, current, current, previous display names); any other gets the
                    // shorter text naming only the current country.
                    if (CountryUtils.otherCountries.contains(signDialogCountry)) {
                        desc = getResources()
                            .getString(R.string.grs_hms_login_account_is_not_correct_new, preCountry, nowCountry,
                                nowCountry, preCountry);
                    } else {
                        desc = getResources()
                            .getString(R.string.grs_hms_login_account_is_not_exist_new, nowCountry);
                    }

                    if (mainHandler != null) {
                        // Posted through the handler, so the dialog is built later by
                        // AccountSwitchDialogTask with the three button texts in this order:
                        // registry, switch region, exit.
                        mainHandler.post(new AccountSwitchDialogTask(this, desc, bnTxtList));
                    }
                }
            }
        }
    }

    /**
     * 有更新需要刷新我的页面的红点
     */
    public void showPersonalUpgradeRedDot() {
        Logger.warn(true, TAG, "showPersonalUpgradeRedDot: enter");
        // Reload runs on the UI thread because callers such as checkAppVersion may run elsewhere.
        runOnUiThread(new MainReloadTask(this));
    }

    /**
     * 注销后重新登录弹窗
     */
    public void showUnsubscribeReloginDialog() {
        // Same pattern as showReloginDialog, but the positive button starts account init and the
        // negative one only dismisses.
        if (isDestroyed || isFinishing()) {
            return;
        }
        dismissCustomDialog();
        String accountUnsubscribeDes = getResources().getString(R.string.login_account_unsubscribe_relogin);
        CustomDialog.Builder builder = new CustomDialog.Builder(this)
            .setCancelable(false)
            .setMessage(accountUnsubscribeDes)
            .setPositiveButton(R.string.Login, new InitAccountListener(this))
            .setNegativeButton(R.string.hw_common_ui_custom_dialog_btn_cancle, new DialogDismissListener(this));
        Logger.debug(false, "showReloadDialog", "showReloadDialog: show()");
        customDialog = builder.create();
        customDialog.show();
    }

    public void checkAppVersion() {
        // Shows or hides the upgrade red dot, each through a task posted to the UI thread.
        boolean hasNewVersion = AppVersionUtils.hasNewAppVersion(this);
        Logger.warn(true, TAG, "hasNewAppVersion:", hasNewVersion);
        if (hasNewVersion) {
            showPersonalUpgradeRedDot();
        } else {
            hidePersonalUpgradeRedDot();
        }
    }

    public final void refreshCurrentPage() {
        // sCurrentPage selects the branch: 0 hides the header and refreshes the pages, 1 shows the
        // header and switches to page 1, -1 is the video-call tab behind a phone permission check,
        // 2 switches and hides the header; any other value only logs.
        int currentPage = MainActivity.sCurrentPage;
        if (currentPage == 0) {
            showDeviceInfoFragment(false);
            contentView.setBackgroundColor(ContextCompat.getColor(App.sContext, R.color.home_fragment_person_bg));
            setNavigationBarColor(ContextCompat.getColor(App.sContext, R.color.main_navbar_color));
            StatusBarHelper.getInstance().setStatusBarDark(this, true);
            ToastUtil.cancelCurrentToast();
            // Page 0 repeats the styling of switchToPage inline, but calls refreshPages on the
            // adapter instead of refreshing only the current tab.
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0, true);
            }
            pagerAdapter.refreshPages();
        } else if (currentPage == 1) {
            showDeviceInfoFragment(true);
            switchToPage(1);
        } else if (currentPage == -1) {
            // Until the guide has been shown the tab opens without a permission check; after that
            // READ_PHONE_STATE must be granted, where 0 is PERMISSION_GRANTED.
            if (SharedPreferencesUtil.isGuideShowed(this)) {
                if (checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
                    Logger.debug(true, TAG, "show dialog of phone permission");
                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                    }
                    // Exempt builds request the permission directly with request code 0; others
                    // first show an explanation whose OK button makes the same request, handled in
                    // onRequestPermissionsResult.
                    if (AppEnvironment.isRestrictedPermissionExempt()) {
                        requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 0);
                    } else {
                        permissionDialog = new CommCustomDialog.Builder(this).setTitle(R.string.title_tips)
                            .setMsg(R.string.content_permission_phone)
                            .setOkButtonClickListener(null, (dialog, view, text) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                Logger.debug(true, TAG, "request phone permission");
                                requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 0);
                            }).setCancelButtonClickListener(null, (dialog, view, text) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Cancelling moves the bottom selection back to item 0 because the
                                // video-call tab was not opened.
                                setNavigationItemChecked(0);
                            }).create();
                        permissionDialog.show();
                    }
                } else {
                    doSelectVideoCallTab();
                }
            } else {
                doSelectVideoCallTab();
            }
        } else if (currentPage == 2) {
            switchToPage(2);
            showDeviceInfoFragment(false);
        } else {
            Logger.error(true, TAG, "No page displayed");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch first closes the header's device popup and is then dispatched as usual.
        deviceInfoFragment.dismissPopup();
        return super.dispatchTouchEvent(event);
    }

    public void showMultipleInviteDialog(int inviteCount) {
        if (isDestroyed || isFinishing()) {
            return;
        }
        dismissCustomDialog();
        // The count is passed twice: once to pick the plural form and once as the number in the
        // text.
        String contentText =
            getResources().getQuantityString(R.plurals.home_invited_confirm_noticecontent_multiple_sharecode,
                inviteCount, inviteCount);
        CustomDialog.Builder customDialogBuilder = new CustomDialog.Builder(activity)
            .setStyle(CustomDialog.Style.NORMAL_NEW_NO_TITLE)
            .setCancelable(false)
            .setMessage(contentText)
            .setPositiveButton(R.string.IDS_plugin_setting_show_details,
                (dialog, which) -> {
                    // Both buttons close the shared custom dialog before acting; "details" then
                    // opens the message center with fixed type and subId extras.
                    dismissCustomDialog();
                    Logger.info(true, TAG, "multi person share, go to message center detail.");
                    Intent intent = new Intent(activity, MessageCenterDetailActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("subId", "1000");
                    startActivity(intent);
                })
            .setNegativeButton(R.string.home_invited_confirm_process_later,
                (dialog, which) -> {
                    dismissCustomDialog();
                    ToastUtil.showShortToast(R.string.home_invited_confirm_process_later_tips);
                });
        Logger.debug(false, TAG, "showMultipleUsersAcceptInviteDialog: show()");
        customDialog = customDialogBuilder.create();
        customDialog.show();
    }

    public void setNavigationItemChecked(int index) {
        // Safe to call before onCreate has found the view; a null navigation view is ignored.
        com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView view = bottomNavigation;
        if (view != null) {
            view.setItemChecked(index);
        }
    }

    @Override
    public void onNavigationBarShown() {
        Logger.warn(false, TAG, "onShowUp");
        // Layout changes must run on the UI thread, so the adjustment goes through
        // NavBarShownTask.
        runOnUiThread(new NavBarShownTask(this));
    }

    /**
     * 底部导航栏动态刷新
     */
    public final void adjustLayoutForNavBar() {
        LinearLayout bottomTabLayout = this.bottomTabLayout;
        // With the navigation bar visible the tab bar grows by its height and gets that much
        // bottom padding. Example: a 56 px tab and a 48 px bar give a height of 104 px with 48 px
        // padding; when the bar is hidden the height is 56 px with no padding.
        int navHeightSys = ScreenUtils.getNavigationBarHeight();
        Logger.debug(false, "navbar", "navHeight =", navHeightSys);
        FrameLayout.LayoutParams bottomTabLayoutParams = ObjectConverter.castOrNull(
            bottomTabLayout.getLayoutParams(),
            FrameLayout.LayoutParams.class
        );

        if (bottomTabLayoutParams != null) {
            if (!NavigationBarMonitor.getInstance().isNavigationBarHidden()) {
                bottomTabLayoutParams.height = TextLinkHelper.getDimensionPixelSize(R.dimen.main_tab_height)
                    + navHeightSys;
                bottomTabLayout.setPadding(0, 0, 0, navHeightSys);
            } else {
                bottomTabLayoutParams.height = TextLinkHelper.getDimensionPixelSize(R.dimen.main_tab_height);
                bottomTabLayout.setPadding(0, 0, 0, 0);
            }
            bottomTabLayout.setLayoutParams(bottomTabLayoutParams);
        }
        // Page 1 shows the header, so the pager is pushed down by the status bar plus one tab
        // height; other pages get no top margin.
        if (sCurrentPage == 1) {
            int bottomTabHeight = TextLinkHelper.getDimensionPixelSize(R.dimen.main_tab_height);
            setContentMargin(ScreenUtils.getStatusBarHeight() + bottomTabHeight);
        } else {
            setContentMargin(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to all four handlers in this order; each one checks for its own
        // request codes.
        Logger.debug(true, TAG, "onActivityResult: requestCode = ", requestCode, ", resultCode = ",
            resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
        HomeUtils.onActivityResult(requestCode, resultCode, intent);
        TvCallLauncher.onRegisterGuideResult(this, requestCode, resultCode);
        MessageBoardLauncher.handleActivityResult(this, requestCode, resultCode);
        PageNavigator.handleActivityResult(this, requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.info(true, TAG, "is pad: ", CapabilityChecker.isPad());
        Window window = getWindow();
        // Without a window nothing else is set up, including the handler, the receivers and the
        // pager.
        if (window == null) {
            Logger.error(true, TAG, "getWindow got null");
            return;
        }
        // FLAG_TRANSLUCENT_NAVIGATION
        window.addFlags(134217728);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.addFlags(Integer.MIN_VALUE);
        setContentView(R.layout.activity_home_vision);
        activity = this;
        // The presenter is built before the handler because MainMessageHandler takes it as an
        // argument.
        dataManager = new AgreementDialogPresenter(this);
        mainHandler = new MainMessageHandler(this, dataManager);
        presenter = new LoginStateChecker();
        GdprManager.getInstance().initData(true);
        Logger.info(true, TAG, "show migration dialog");
        AppMigrationUtils.checkAndShowDialog(this, new AppMigrationDialogListener(this));
        // The long connection starts here only with valid login data; otherwise it waits for a
        // sign-in or device-change event.
        if (HwAccountHelper.isLoginInfoValid() && !longConnectionInited) {
            ConnectionLog.log(Log.INFO, "[Init] token is valid, will init long connection.");
            longConnectionInited = true;
            initLongConnection();
        }
        // The video-call SDK needs READ_PHONE_STATE, so it is started here only when that
        // permission is already granted (0).
        if (checkSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
            LoginManage.getInstance().initVideoCallSdk(this);
        }
        // SDK and session setup run on a pool thread; when logged in the SDK gets the home list
        // and current members, and otherwise null lists.
        ThreadPoolHelper.getInstance().execute(() -> {
            Logger.info(true, TAG, " init on sub Thread ");
            SdkInitializer.init(this);
            if (HwAccountHelper.isHmsLoggedIn()) {
                SdkInitializer.updateData(HomeInfoUtils.getHomeList(), MemberManager.getInstance().getCurrentMemberList(true));
            } else {
                SdkInitializer.updateData((List) null, (List) null);
            }
            SessionManager.SingletonHolder.INSTANCE.init(this);
        });
        // appEventListener and deviceEventListener are unregistered in onDestroy; the event keys
        // must match the case labels to be handled.
        KeyedEventBus.register(appEventListener, 2, "action_to_device_tv_activity", "add_new_device",
            "websocket_connect_success", "websocket_connect_failed", "connect_before_failed");
        KeyedEventBus.register(deviceEventListener, 0, "device_Data_Changed", "hms_get_sign_in_result",
            "hw_account_state_changed", "invite_home_member_to_family", "device_Status", "network_changed",
            "msg_again_authorizate", "msg_show_user_agreement", "denial", "unsubscribe", "msg_hms_disconnect",
            "DataBaseApi_Device_Change", "bind_Device", "app_version", "hms_get_sign_in_result_suc",
            "hms_lite_account_switch", "dismiss_dialog_when_hw_account_logout", "action_phone_connect_server",
            "hms_push_token_change", "deleteHomeMember", "deleteHomeDevice", "device_Deleted",
            "msg_show_agreement_privacy", "msg_show_agreement", "msg_show_privacy");
        HomeUtils.clearSession();
        // The method is not in the public API, so it is reached by reflection; any failure is only
        // logged and startup goes on.
        try {
            // 系统隐藏接口，通过反射调用
            Window.class.getMethod("addExtraFlags", int.class).invoke(window, 1792);
        } catch (NoSuchMethodException e) {
            Logger.error(false, TAG, "addExtraFlags not found: NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Logger.error(false, TAG, "addExtraFlags not found: IllegalAccessException");
        } catch (InvocationTargetException e) {
            Logger.error(false, TAG, "addExtraFlags not found: InvocationTargetException");
        }
        // Adding this activity to the monitor's listeners delivers onNavigationBarShown and
        // onNavigationBarHidden; onDestroy removes it again.
        NavigationBarMonitor.getInstance().listeners.add(this);
        CapabilityChecker.init(activity);
        screenManager = new ScreenManager(this);
        screenManager.start(this);
        incomingCallReceiver = new IncomingCallReceiver();
        // Both receivers are unregistered in onDestroy; the phone-state one gets no filter beyond
        // its action.
        registerReceiver(incomingCallReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
        networkStateReceiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkStateReceiver, filter);

        // 内容布局
        contentView = findViewById(R.id.my_content_view2);
        // 底部导航栏
        bottomTabLayout = findViewById(R.id.bottom_tab_layout);

        // With one tab the title and icon arrays have one entry and with three they have three, so
        // the addMenu loop always reads matching indexes.
        boolean isInternational = CountryUtils.isNotChina();

        // 底部导航栏的图标/标题
        int[] bottomTitle = new int[isInternational ? 1 : 3];
        bottomTitle[0] = R.string.belnevex_main_tab;
        if (!isInternational) {
            bottomTitle[1] = R.string.belnevex_discover_tab;
            bottomTitle[2] = R.string.main_personal_;
        }
        Drawable[] differentIcons = new Drawable[isInternational ? 1 : 3];
        differentIcons[0] = ContextCompat.getDrawable(this, R.drawable.home_check_selector);
        if (!isInternational) {
            differentIcons[1] = ContextCompat.getDrawable(this, R.drawable.find_check_selector);
            differentIcons[2] = ContextCompat.getDrawable(this, R.drawable.mine_check_selector);
        }
        // 底部导航栏
        bottomNavigation = findViewById(R.id.main_bottom_navigation);
        bottomNavigation.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        for (int i = 0; i < bottomTitle.length; i++) {
            bottomNavigation.addMenu(bottomTitle[i], differentIcons[i]);
        }
        bottomNavigation.setItemChecked(0);
        bottomNavigation.setBottomNavListener(new NavigationItemListener(this));
        if (isInternational) {
            bottomTabLayout.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.GONE);
        }

        // sCurrentPage is static and may still hold a page from an earlier instance, so it is
        // reset to match the first item.
        sCurrentPage = 0;
        // viewpager
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        viewPager.setCurrentItem(0);
        // An offscreen limit of 3 keeps the neighbouring pages alive instead of rebuilding them on
        // each switch.
        viewPager.setOffscreenPageLimit(3);
        // adjustLayoutForNavBar runs next, after viewPager is set, because it calls
        // setContentMargin, which reads the pager's layout params.
        viewPager.setIsCanScroll(false);

        // 设置导航栏
        adjustLayoutForNavBar();

        // 设备信息Fragment
        deviceInfoFragment = new BelneVexFragment();
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            Logger.error(true, TAG, "replaceFragment fragmentManager is null");
        } else {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fragment_device_info_header, deviceInfoFragment, null);
            // Page 0, with its own title, opens first; refreshCurrentPage shows the header on page 1.
            transaction.hide(deviceInfoFragment);
            transaction.commit();
            // The listener is set after the commit; the transaction runs asynchronously, so the
            // fragment may not yet be attached at this point.
            deviceInfoFragment.setListener(fragmentListener);

            FrameLayout fragmentLayout = findViewById(R.id.fragment_device_info_header);
            // The header frame is moved down by the status bar height, because the window draws
            // behind the translucent system bars.
            ViewGroup.LayoutParams infoHeaderParams = fragmentLayout.getLayoutParams();
            if (infoHeaderParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams infoParams = (FrameLayout.LayoutParams) infoHeaderParams;
                // 状态栏的高度
                infoParams.topMargin = ScreenUtils.getStatusBarHeight();
                fragmentLayout.setLayoutParams(infoParams);
            }
        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        try {
            // 反射调用LayoutParamsEx的addHwFlags方法
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            // Loads the extension class by name, wraps the window attributes and calls addHwFlags;
            // on platforms without the class every step just logs and is skipped.
            Object layoutParamsEx = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class)
                .newInstance(layoutParams);
            layoutParamsExCls.getMethod("addHwFlags", int.class).invoke(layoutParamsEx, 65536);
        } catch (ClassNotFoundException e) {
            Logger.error(false, TAG, "ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.error(false, TAG, "NoSuchMethodException");
        } catch (InstantiationException e) {
            Logger.error(false, TAG, "InstantiationException");
        } catch (IllegalAccessException e) {
            Logger.error(false, TAG, "IllegalAccessException");
        } catch (InvocationTargetException e) {
            Logger.error(false, TAG, "InvocationTargetException");
        }
        // Marks the main activity alive for other components; onDestroy clears the flag first.
        ActivityStateUtils.setMainActivityAlive(getApplicationContext(), true);
    }

    @Override
    public void onDestroy() {
        // The alive flag is cleared first, then connections, subscriptions and receivers are
        // released, and super.onDestroy runs last.
        ActivityStateUtils.setMainActivityAlive(getApplicationContext(), false);
        HmsLoginManager.getInstance().disconnect();
        screenManager.stop();
        isDestroyed = true;
        if (DataBaseApiBase.getMqttLoginState()) {
            MqttManager.getInstance().disconnect();
        }
        KeyedEventBus.unregister(appEventListener);
        KeyedEventBus.unregister(deviceEventListener);
        KeyedEventBus.unregister(MqttEventHandler.getInstance().subscriber);
        closeLongConnection();
        // Dropping all handler messages and callbacks stops queued work such as delayed invite
        // retries and agreement prompts from running after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(incomingCallReceiver);
        unregisterReceiver(networkStateReceiver);
        NavigationBarMonitor.getInstance().listeners.remove(this);
        viewPager.clearOnPageChangeListeners();
        UserActivityTimer.getInstance().stop();
        dismissCustomDialog();
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        dismissInviteDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: trace a press at t=10000 with the last press at 0: 10000 > 2000, so the toast
        // shows, the time is stored and the key is consumed. A press at t=11500 is within 2000 ms
        // and falls through to the exit path below.
        if (keyCode == 4) {
            // 两次返回间隔超过2秒时只提示，不退出
            long currentTimeMillis = System.currentTimeMillis();
            boolean needConfirm;
            if (currentTimeMillis - lastBackPressTime <= 2000L) {
                needConfirm = false;
            } else {
                lastBackPressTime = currentTimeMillis;
                ToastUtil.showShortToast(this, R.string.touch_again);
                needConfirm = true;
            }
            if (needConfirm) {
                return true;
            }
            Context context = AppEnvironment.appContext;
            Logger.info("enter ServiceProcessUtil stopService");
            // The named control service is stopped only if it shows up in the running-services
            // list; a SecurityException leaves the list null, which counts as not running.
            if (context != null && !TextUtils.isEmpty("com.huawei.tshare.source.service.ControlService")) {
                boolean isServiceRunning = false;
                if (TextUtils.isEmpty("com.huawei.tshare.source.service.ControlService")) {
                    Logger.error("ServiceProcessUtil isServiceRunning return false directly");
                } else {
                    Object systemService = context.getSystemService("activity");
                    if (!(systemService instanceof ActivityManager)) {
                        Logger.error("NO ActivityManager.");
                    } else {
                        ActivityManager activityManager = (ActivityManager) systemService;
                        List<ActivityManager.RunningServiceInfo> runningServices = null;
                        try {
                            runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
                        } catch (SecurityException e) {
                            Logger.error("getRunningServices happend exception");
                        }
                        if (runningServices != null) {
                            for (ActivityManager.RunningServiceInfo info : runningServices) {
                                if (info != null && TextUtils.equals(info.service.getClassName(),
                                    "com.huawei.tshare.source.service.ControlService")) {
                                    isServiceRunning = true;
                                    break;
                                }
                            }
                            Logger.info("ServiceProcessUtil isServiceRunning return: " + isServiceRunning);
                        }
                    }
                }
                if (isServiceRunning) {
                    Logger.info("ServiceProcessUtil stopService");
                    Intent intent = new Intent();
                    intent.setClassName(context, "com.huawei.tshare.source.service.ControlService");
                    context.stopService(intent);
                }
            } else {
                Logger.error("ServiceProcessUtil stopService return directly");
            }
            Logger.info(true, TAG, "kill tshare ControlService");
            boolean isNeedUploadLog = LogManager.getInstance().isLogEnabled();
            Logger.info(true, TAG, " isNeedUploadLog = ", isNeedUploadLog);
            // With log upload on, only the activities are finished, so the process stays alive;
            // otherwise a kill-all-processes event is posted.
            if (isNeedUploadLog) {
                ActivityStackManager.getInstance().finishAllActivities();
            } else {
                Helpers.postEvent("action_kill_all_process");
            }
            // The key is always consumed here, so super.onKeyDown never sees a back press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is only logged.
        if (grantResults.length <= 0) {
            Logger.debug(true, TAG, "onRequestPermissionsResult grantResults len=" + grantResults.length);
            return;
        }
        // For request code 300 the first result is skipped, and a later denial of the first
        // permission shows a location-permission hint; the code then falls to the check below and
        // returns there.
        if (requestCode == 300) {
            if (isFirstPermissionRequest) {
                Logger.info(false, TAG, "first time request");
                isFirstPermissionRequest = false;
                return;
            }
            if (grantResults[0] != 0) {
                Logger.error(false, TAG, "location request failed");
                DialogHelper.showMissingPermissionDialog(this, getString(R.string.permission_open_location), false);
            }
        }
        if (requestCode != 0) {
            Logger.debug(true, TAG, "invalid requestCode: " + requestCode);
            return;
        }
        // Request code 0 is the phone permission; every grant value must be 0 to open the
        // video-call tab.
        boolean allMatch = Arrays.stream(grantResults).allMatch(result -> result == 0);
        Logger.debug(true, TAG, "onRequestPermissionsResult=" + allMatch);
        if (allMatch) {
            doSelectVideoCallTab();
        } else {
            // On denial a permission dialog explains the need, and its callback moves the bottom
            // selection back to item 0.
            PermissionDialogUtils.showPermissionDialog(this, getString(R.string.msg_permission_phone), false,
                () -> setNavigationItemChecked(0));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // After a restart the layout is recomputed only on devices for which the monitor's device
        // check is true.
        if (NavigationBarMonitor.getInstance().isXiaomiDevice()) {
            adjustLayoutForNavBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts on every resume; onStop stops it again.
        resetPollingState();
        AppEnvironment.isForeground = true;
        if (NpsUtils.isNpsCountry()) {
            Logger.info(true, TAG, "nps country");
            NpsCheckManager.getInstance().startCheck();
        }
        isDestroyed = false;
        // The init message goes out only once per instance even though onResume runs many times.
        if (!initialized) {
            mainHandler.sendEmptyMessage(1);
            initialized = true;
        }
        AppStateFlags.backgroundFlag = false;
        // Devices are refreshed on each resume, and DeviceRefreshTask gets the result.
        DeviceManager.getInstance().getDevices(true, new DeviceRefreshTask(this));
        Logger.info(true, TAG, "initUI finish");
        SessionManager.SingletonHolder.INSTANCE.resume();
        // Each resume resets the Wi-Fi manager's retry counter to 0.
        HdWifiManager.getInstance().retryCount = 0;
        Logger.info(true, TAG, "start upload Beta");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppEnvironment.isForeground = false;
        // The foreground flag is cleared and the polling timer stopped as the screen leaves view.
        UserActivityTimer.getInstance().stop();
    }

    public final void resetPollingState() {
        // Stop, unpause and start, in that order, restart the shared timer from a clean state with
        // 1000 as its start value.
        UserActivityTimer timer = UserActivityTimer.getInstance();
        timer.stop();
        timer.paused = false;
        timer.start(1000);
    }

    /**
     * 长连接初始化
     */
    public final void initLongConnection() {
        // The init and close tasks run on the thread pool and set longConnectionInited back
        // through setLongConnectionInited as needed.
        ThreadPoolHelper.getInstance().execute(new LongConnectionInitTask(this));
    }

    /**
     * 长连接关闭
     */
    public void closeLongConnection() {
        ThreadPoolHelper.getInstance().execute(new LongConnectionCloseTask(this));
    }

    public final void dismissCustomDialog() {
        // Safe when nothing is shown: only a dialog that exists and is showing is dismissed;
        // dismissInviteDialog follows the same rule.
        if (customDialog != null && customDialog.isShowing()) {
            Logger.debug(true, TAG, "dismissCustomDialog() ---- ");
            customDialog.dismiss();
        }
    }

    public void showPopup(View view) {
        if (deviceInfoFragment != null) {
            deviceInfoFragment.showDevicePopup(view);
        }
    }

    public final void dismissInviteDialog() {
        if (inviteDialog != null && inviteDialog.isShowing()) {
            Logger.debug(true, TAG, "dismissInviteDialog() ---- ");
            inviteDialog.dismiss();
        }
    }

    public final void doSelectVideoCallTab() {
        Logger.debug(false, TAG, "doSelectVideoCallTab");
        // The video-call tab is selected by passing -1 to switchToPage.
        switchToPage(-1);
    }

    public void hidePersonalUpgradeRedDot() {
        Logger.warn(true, TAG, "hidePersonalUpgradeRedDot: enter");
        runOnUiThread(new HideHomeFragmentTask(this));
    }

    public void requestLoginAction() {
        // Without a network only a toast is shown; otherwise the login checker gets result code
        // 202.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil.showShortToast(this, getString(R.string.login_success_unnet));
            return;
        }
        if (presenter != null) {
            presenter.handleLoginResult(202);
        }
    }

    public void startDeviceControlService() {
        // The remote service is bound before the control service is started in its process.
        RemoteServiceManager.getInstance().bindRemoteService();
        AppEnvironment.startServiceInProcess(new Intent(this, DeviceControlService.class));
    }

    public final void enterDeviceController(boolean isFromScreen) {
        // Needs the host activity and a current TV. From the screen it opens the screen controller
        // with the "launcher_from_screen" extra, but not while the user is present; otherwise it
        // opens the inner controller with the device name.
        if (activity == null) {
            Logger.warn(true, TAG, "enterDeviceController mContext is null.");
            return;
        }
        HilinkDeviceEntity currentBelneVex = BelneVexUtils.getCurrentBelneVex();
        if (currentBelneVex == null) {
            Logger.error(true, TAG, "BelneVexUtils.getCurrentBelneVex() is null");
            return;
        }
        if (isFromScreen) {
            if (isUserPresent) {
                Logger.info(true, TAG, "enterDeviceController mIsUserPresent is true");
                return;
            }
            Logger.info(true, TAG, "go to DeviceScreenActivity");
            Intent intent = new Intent(activity, ScreenControllerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("launcher_from_screen", "launcher_from_screen");
            intent.putExtras(bundle);
            GeneralUtils.startActivitySafe(TAG, activity, intent);
        } else {
            Logger.info(true, TAG, "go to InnerControllerActivity");
            Intent intent = new Intent(activity, InnerControllerActivity.class);
            intent.putExtra("device_name", currentBelneVex.getDevName());
            GeneralUtils.startActivitySafe(TAG, activity, intent);
        }
    }

    public final void showDeviceInfoFragment(boolean isShow) {
        // Does nothing until the fragment has been added; onCreate adds it, so this is only a
        // guard for early calls.
        if (!deviceInfoFragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isShow) {
            transaction.show(deviceInfoFragment);
        } else {
            transaction.hide(deviceInfoFragment);
        }
        transaction.commit();
        // Showing pushes the pager down by the status bar plus one tab height and tells the
        // fragment it is shown; hiding tells the fragment first and then clears the margin.
        if (isShow) {
            int bottomTabHeight = TextLinkHelper.getDimensionPixelSize(R.dimen.main_tab_height);
            setContentMargin(ScreenUtils.getStatusBarHeight() + bottomTabHeight);
            deviceInfoFragment.onFragmentShown();
        } else {
            deviceInfoFragment.onFragmentHidden();
            setContentMargin(0);
        }
    }

    public void setLongConnectionInited(boolean longConnectionInited) {
        this.longConnectionInited = longConnectionInited;
    }

    public final void setContentMargin(int topMargin) {
        // The bottom margin is the tab height plus the navigation bar height when that bar is
        // visible, or 0 when CountryUtils.isNotChina() is true. Example: a 56 px tab with a
        // visible 48 px bar gives 104 px.
        int navHeight = ScreenUtils.getNavigationBarHeight();
        Logger.debug(false, "navbar", "navHeight =", navHeight);
        FrameLayout.LayoutParams params = ObjectConverter.castOrNull(
            viewPager.getLayoutParams(),
            FrameLayout.LayoutParams.class
        );
        if (params != null) {
            int bottomTabHeight = TextLinkHelper.getDimensionPixelSize(R.dimen.main_tab_height);
            if (!NavigationBarMonitor.getInstance().isNavigationBarHidden()) {
                bottomTabHeight += navHeight;
            }
            params.setMargins(0, topMargin, 0, CountryUtils.isNotChina() ? 0 : bottomTabHeight);
            viewPager.setLayoutParams(params);
        }
    }

    @Override
    public void onNavigationBarHidden() {
        Logger.warn(false, TAG, "onHide");
        // Like onNavigationBarShown, the resulting update runs on the UI thread.
        runOnUiThread(new FeatureCheckTask(this));
    }

    public final void switchToPage(int index) {
        // The same background, navigation bar colour, dark status bar and toast cancel as for page
        // 0 are applied before switching.
        contentView.setBackgroundColor(ContextCompat.getColor(App.sContext, R.color.home_fragment_person_bg));
        setNavigationBarColor(ContextCompat.getColor(App.sContext, R.color.main_navbar_color));
        StatusBarHelper.getInstance().setStatusBarDark(this, true);
        ToastUtil.cancelCurrentToast();
        // The pager is moved only when the index differs; the current tab fragment, if any, is
        // then refreshed in both cases.
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, true);
        }
        if (pagerAdapter != null) {
            TabPageFragment currentTabFragment = pagerAdapter.currentTabFragment;
            if (currentTabFragment != null) {
                currentTabFragment.refreshTab();
            }
        }
    }

    @Override
    public void onScreenOn() {
        // Runs when the screen turns on. It skips when the user is already present or the
        // lock-screen control setting is off (default on). The controller is considered only when
        // the remote control is showing and the app was started when the screen went off.
        Logger.info(true, TAG, "onScreenOn");
        if (isUserPresent) {
            Logger.info(true, TAG, "mIsUserPresent is true");
            return;
        }
        if (!PrefsUtil.getBoolean(this, "key_current_control_lock_screen", true)) {
            Logger.info(true, TAG, "lockscreen setting is not true,not show");
            return;
        }
        Logger.info(true, TAG, "isRemoteControlShow ", RemoteControlState.isShowing(),
            " mCanShowScreenController ", canShowScreenController);
        if (RemoteControlState.isShowing() && canShowScreenController) {
            Logger.info(true, TAG, "isAppForeground true");
            screenControllerPending = true;
            // A pending launch is set first. A failed device check clears it; with Wi-Fi already
            // connected the controller opens at once; otherwise ConnectDeviceTask connects in the
            // background and the websocket events finish or drop the launch.
            if (!DeviceStatusChecker.checkBelneVex(this)) {
                screenControllerPending = false;
                Logger.info(true, TAG, "connectDevice(),checkBelneVexStatus is not ok");
            } else if (WifiConnector.getInstance().isConnected()) {
                enterDeviceController(true);
                screenControllerPending = false;
            } else {
                Logger.info(true, TAG, "to connect device");
                ThreadPoolHelper.getInstance().execute(new ConnectDeviceTask(this));
            }
        }
    }

    @Override
    public void onUserPresent() {
        Logger.error(true, TAG, "onUserPresent");
        // Unlocking marks the user present, so the next screen-on launch is skipped until
        // onScreenOff clears it.
        isUserPresent = true;
    }

    @Override
    public void onScreenOff() {
        Logger.info(true, TAG, "onScreenOff");
        isUserPresent = false;
        AppStateFlags.screenOnFlag = false;
        // The screen controller may be shown on the next screen-on only if the process lifecycle
        // was at least STARTED (app in the foreground) when the screen went off.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Logger.info(true, TAG, "mCanShowScreenController change to true");
            canShowScreenController = true;
        } else {
            Logger.info(true, TAG, "mCanShowScreenController change to false");
            canShowScreenController = false;
        }
    }

    public void acceptInvite(MemberInviteMqttEntity inviteMqtt, String type) {
        Logger.info(true, TAG, "acceptInvite confirm = ", type);
        // Toasts appear only when the callback data string equals "acceptOwnerInvite": type "1"
        // shows the accept result and type "0" the reject result, with 30 put into the reject
        // success text. The outcome is logged for every type.
        MemberManager.getInstance().acceptOwnerInvite(inviteMqtt, type, (errCode, module, data) -> {
            if (data != null && TextUtils.equals("acceptOwnerInvite", data.toString())) {
                if (TextUtils.equals("1", type)) {
                    // 接受
                    ToastUtil.showShortToast(
                        errCode == 0 ? R.string.home_invited_confirm_add_shared_device_success_tips
                            : R.string.home_invited_confirm_add_shared_device_fail_tips);
                } else if (TextUtils.equals("0", type)) {
                    // 拒绝
                    ToastUtil.showShortToast(errCode == 0 ? String.format(Locale.ROOT,
                        getString(R.string.home_invited_confirm_reject_shared_device_success_tips), 30)
                        : getString(R.string.home_invited_confirm_reject_shared_device_fail_tips));
                } else {
                    // 稍后处理,不做处理
                    Logger.info(true, TAG, "do nothing!");
                }
            }

            if (errCode == 0) {
                Logger.info(true, TAG, " acceptInvite SUCCEED");
                return;
            }
            Logger.info(true, TAG, " acceptInvite failed");
        });
    }

    public void showInviteDialog(MemberInviteMqttEntity inviteMqtt) {
        // Nothing is shown after destroy, while finishing or without an invite; an invite whose
        // device list has no first entry is logged and dropped.
        if (isDestroyed || isFinishing() || inviteMqtt == null) {
            return;
        }
        dismissInviteDialog();
        String accept = getString(R.string.home_invited_confirm_accepted);
        String repudiate = getString(R.string.home_invited_confirm_repudiated);
        String wait = getString(R.string.home_invited_confirm_process_later);

        ArrayList<String> list = new ArrayList<>(Arrays.asList(accept, repudiate, wait));
        MemberInviteMqttEntity.Devices inviteDevice = GeneralUtils.getItemAt(inviteMqtt.getDevices(), 0);
        if (inviteDevice == null) {
            Logger.error(true, TAG, "The invite device is null!");
            return;
        }
        // Only the first device of the invite is named in the message, together with the inviter's
        // nickname.
        String msg = String.format(Locale.ROOT, getString(R.string.home_invited_confirm_dialog_message),
            inviteMqtt.getNickName(), inviteDevice.getDeviceName());
        // The dialog object is created once and reused; later calls only replace its message and
        // listener before showing it again.
        if (inviteDialog == null) {
            inviteDialog = new HwCustomButtonAlertDialog(activity, msg, list);
        }
        inviteDialog.setMessage(msg);
        inviteDialog.setCancelable(false);
        inviteDialog.setListener(new InviteDialogCallback(this, inviteMqtt));
        Logger.warn(true, TAG, "showInviteSwitchCustomDialog.......");
        inviteDialog.show();
    }

    /**
     * Goes through the TV's "remotecontrol" services and sets up a local connection when the phone
     * and the TV are on the same subnet. A JSON error or an incomplete config ends the whole
     * method, while a missing host, Wi-Fi manager or DHCP info only skips to the next service.
     */
    public void handleDeviceProperty4SyncControlWebSocket(HilinkDeviceEntity deviceTv) {
        Logger.warn(true, TAG, "handleDeviceProperty4SyncControlWebSocket");
        if (deviceTv == null) {
            return;
        }
        List<ServiceEntity> serviceList = deviceTv.getServices();
        if (serviceList == null) {
            Logger.error(true, TAG,
                " handleDeviceProperty4SyncControlWebSocket HilinkDeviceEntity services is null !");
            return;
        }
        HilinkDeviceEntity currentBelneVex = BelneVexUtils.getCurrentBelneVex();
        if (currentBelneVex == null) {
            Logger.error(true, TAG, "handleDeviceProperty4SyncControlWebSocket currentDevice = null");
            return;
        }
        for (ServiceEntity service : serviceList) {
            // 只处理遥控器服务的数据
            if (service == null || !TextUtils.equals(service.getSid(), "remotecontrol")) {
                continue;
            }
            String data = service.getData();
            Gson gson = new Gson();
            WifiManager wifiManager = null;
            DeviceTvEntity deviceTvEntity;
            try {
                // A JSON syntax error is logged and treated like empty data, which returns from
                // the method.
                deviceTvEntity = gson.fromJson(data, DeviceTvEntity.class);
            } catch (JsonSyntaxException e) {
                Logger.error(false, TAG, "json syntax exception");
                deviceTvEntity = null;
            }
            if (deviceTvEntity == null) {
                Logger.error(true, TAG, "deviceTvEntity is null");
                return;
            }
            LocalConnectionConfig config = new LocalConnectionConfig();
            config.accessKey = deviceTvEntity.getAccessToken();
            config.tvIp = deviceTvEntity.getIpAddr();
            config.tvMask = deviceTvEntity.getMask();
            config.tvMac = deviceTvEntity.getGatewayMac();
            config.tvId = currentBelneVex.getDeviceId();
            boolean isConfigValid;
            // All five values are required, checked in the order token, IP, MAC, mask and device
            // id; the first empty one is logged and makes the config invalid.
            if (TextUtils.isEmpty(config.accessKey)) {
                Logger.error(true, TAG, "checkLocalNetConfig token is null");
                isConfigValid = false;
            } else if (TextUtils.isEmpty(config.tvIp)) {
                Logger.error(true, TAG, "checkLocalNetConfig ip is null");
                isConfigValid = false;
            } else if (TextUtils.isEmpty(config.tvMac)) {
                Logger.error(true, TAG, "checkLocalNetConfig mac is null");
                isConfigValid = false;
            } else if (TextUtils.isEmpty(config.tvMask)) {
                Logger.error(true, TAG, "checkLocalNetConfig mask is null");
                isConfigValid = false;
            } else if (!TextUtils.isEmpty(config.tvId)) {
                isConfigValid = true;
            } else {
                Logger.error(true, TAG, "checkLocalNetConfig deviceId is null");
                isConfigValid = false;
            }
            if (!isConfigValid) {
                Logger.error(true, TAG, "handleDeviceProperty4SyncControlWebSocket LocalNetConfig wrong");
                return;
            }
            Activity hostActivity = this.activity;
            if (hostActivity == null) {
                Logger.warn(true, TAG, "preBuildConnect4SyncControlWebSocket mContext is null, abort.");
                continue;
            }
            Object systemService = hostActivity.getSystemService("wifi");
            if (systemService instanceof WifiManager) {
                wifiManager = (WifiManager) systemService;
            }
            if (wifiManager == null) {
                Logger.warn(true, TAG, "preBuildConnect4SyncControlWebSocket wifiManager is null");
                continue;
            }
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo == null) {
                Logger.warn(true, TAG, "preBuildConnect4SyncControlWebSocket DhcpInfo is null");
                continue;
            }
            int ipAddress = dhcpInfo.ipAddress;
            int netmask = dhcpInfo.netmask;
            int deviceIp = IpAddressUtils.ipToInt(config.tvIp);
            int deviceMask = IpAddressUtils.ipToInt(config.tvMask);
            // A non-positive netmask from DHCP is treated as missing and replaced by the mask from
            // IpAddressUtils.
            if (netmask <= 0) {
                Logger.warn(true, TAG, "preBuildConnect4SyncControlWebSocket info.netmask <= 0");
                netmask = IpAddressUtils.getNetmask();
            }
            // 手机与设备处于同一网段时才建立本地连接
            if ((netmask & ipAddress) == (deviceIp & deviceMask)) {
                Logger.warn(true, TAG, "preBuildConnect4SyncControlWebSocket buildConnect");
                ConnectionManager.getInstance().configure(config, true);
                continue;
            }
            Logger.warn(true, TAG, "preBuildConnect4SyncControlWebSocket unbuildConnect");
        }
    }

    /**
     * Gives helper classes the shared holder without a field read on each call site.
     */
    public static DeviceStateHolder getDeviceStateHolder(MainActivity activity) {
        return activity.deviceStateHolder;
    }

    /**
     * Whether the device card last picked its current device by a changed device id.
     */
    public static final class DeviceStateHolder {
        /**
         * Volatile, so a write from one thread is seen by reads on other threads without locking.
         */
        public volatile boolean byDeviceId;

        public void setByDeviceId(boolean isByDeviceId) {
            byDeviceId = isByDeviceId;
        }
    }
}
