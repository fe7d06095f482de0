/*
 * Acts as the home screen's device-list presenter, but only while FeatureSwitch.isEnabled() is
 * true; otherwise every public method returns at once. The expected call order is: construct,
 * start() to create the handler and subscribe to KeyedEventBus topics, resume() and stop() as the
 * screen shows and hides, and onActivityResult() in between. Bus events reach the private
 * handleEvent switch, which either does the work directly or turns it into a message for
 * InviteEventHandler. That handler syncs devices, filters the device list for the view, and shows
 * the denial, unsubscribe and invitation dialogs. The presenter and its handler share the pause
 * flag, both dialog fields, the refresh flag and the retry budget.
 */
package app.home.controller;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import account.privacy.GdprManager;
import account.login.HmsLoginManager;
import account.login.HwAccountHelper;
import account.login.LoginManager;
import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.json.JsonHelper;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.common.util.ActivityStackManager;
import app.common.util.AppUtils;
import app.common.util.GeneralUtils;
import app.common.util.NetworkUtil2;
import app.common.util.PrefsUtil;
import app.common.CommonUtils;
import app.bus.KeyedEventBus;
import app.home.controller.link.DeviceCacheManager;
import app.home.controller.survey.LoginStateChecker;
import app.home.controller.survey.NpsCheckManager;
import app.home.feature.config.FeatureSwitch;
import report.event.BiReporter;
import app.res.HomeUtils;
import app.logupload2.LogUploadManager;
import app.deeplink.member.MemberManager;
import app.login.dialog.RemoteServiceManager;
import app.security.root.RootDetector;
import app.session.SessionManager;
import app.log.Helpers;
import app.task2.MonitoredTask;
import app.device.config.AppSettings;
import app.device.request.DeviceDbHelper;
import app.device.util.HomeInfoUtils;
import app.device.callback2.DeviceLogReporter;
import app.device.callback2.DeviceManager;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInviteMqttEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.dialog.HwCustomButtonAlertDialog;
import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;
import com.huawei.smarthome.homeservice.service.DeviceControlService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * presenter of main
 *
 */
public class BelneVexPresenter implements Marker {
    /**
     * Tag passed to every Logger call and to GeneralUtils.startActivitySafe in this class.
     */
    public static final String logTag = "i";

    private Activity activity;
    /**
     * Set true by stop() and false by resume(); the handler checks it before building any dialog,
     * so no dialog is shown while the screen is stopped.
     */
    private boolean isPaused = false;
    /**
     * Receives onDeviceList, onLoadStart and onLoadFinish callbacks; stays null if the constructor
     * returned early.
     */
    private DeviceListListener view;
    /**
     * Created only in start(), so it is null before start() runs; handleEvent and resume() check
     * for null before posting to it.
     */
    private InviteEventHandler handler;
    /**
     * Retry budget for invite events that arrive before a current home id exists. Each retry
     * decrements it, and it goes back to 3 only when an invite is sent with a home id present. For
     * example, with no home id the first event is retried at count 2, then 1, then 0, and the next
     * one logs a timeout.
     */
    private int repeatCount = 3;
    /**
     * Registered in start() and unregistered in stop(); the same instance must be passed to both
     * calls, so it is created once per presenter.
     */
    private KeyedEventBus.Subscriber eventListener = new EntityEventHandler(this);
    /**
     * Cleared on the first resume() that finds a handler, so INIT_LOGIN_INFO is queued only once
     * per presenter.
     */
    private boolean firstRun = true;
    /**
     * Created lazily for the first single-member invitation and reused afterwards; later
     * invitations only replace its message and listener.
     */
    private HwCustomButtonAlertDialog inviteDialog;
    /**
     * Holds the latest reload, unsubscribe or multi-member invitation dialog; each new one
     * dismisses the one held here before replacing it.
     */
    private CustomDialog customDialog;
    /**
     * Despite its name, guards the device refresh. It becomes true when the filtered list first
     * turns non-empty, and goes back to false when the list is empty or the account is logged out,
     * so one refresh is posted per move into having devices.
     */
    private boolean mDialogShown = false;
    /**
     * Used by checkNetworkAndRetry to handle a login result once the network is available.
     */
    private LoginStateChecker inviteDialogPresenter;

    /**
     * 首页设备列表页面构造函数
     *
     * @param activity 页面activity
     * @param listener 页面控件取消刷新监听
     */
    public BelneVexPresenter(Activity activity, DeviceListListener listener) {
        // With the switch off, activity and view stay null; every other public entry point checks
        // the same switch, so they are not used.
        if (!FeatureSwitch.isEnabled()) {
            return;
        }

        // A null argument leaves both fields unset; the error is only logged and no exception is
        // thrown.
        if (activity == null || listener == null) {
            Logger.error(true, logTag, "context or view can not be null");
            return;
        }
        this.activity = activity;
        this.view = listener;
    }

    /**
     * 启动页面，注册监听等
     */
    public void start() {
        // Skips all setup with the switch off, so handler stays null and no bus topics are
        // subscribed.
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        GdprManager.getInstance().initData(true);
        BiReporter.init(AppEnvironment.appContext);
        // Shared-home and member lists are reported only while logged in; otherwise the report is
        // sent with two null lists.
        if (HwAccountHelper.isHmsLoggedIn()) {
            BiReporter.reportShareDevices(HomeInfoUtils.getSharedHomeList(),
                    MemberManager.getInstance().getCurrentMemberList(true));
        } else {
            BiReporter.reportShareDevices((List) null, (List) null);
        }

        // The handler and login checker are created before the bus subscription below, so events
        // delivered right after registration already find a handler to post to.
        handler = new InviteEventHandler(this);
        inviteDialogPresenter = new LoginStateChecker();
        Logger.info(true, logTag, "show pad migration tips");
        AppMigrationUtils.checkAndShowDialog(activity, new DialogStatusListener(this));
        // Subscribes the listener to every topic it reacts to; the events reach handleEvent
        // through dispatchEvent. A topic with no matching case in handleEvent falls to its default
        // branch and does nothing.
        KeyedEventBus.register(eventListener, 0, "hms_get_sign_in_result", "hw_account_state_changed",
                "invite_home_member_to_family", "device_Status", "network_changed",
                "msg_again_authorizate", "msg_show_user_agreement",
                "denial", "unsubscribe",
                "hw_account_info_changed", "hms_get_sign_in_result_suc",
                "device_Data_Changed", "localControl_device_data_change", "DataBaseApi_Device_Change",
                "iot_cloud_login_success", "DataBaseApi_Home_Change",
                "bind_Device", "msg_event_device_change");
        HomeUtils.notifySignInResult();
        // Resets the shared session singleton each time the screen starts.
        SessionManager.SingletonHolder.INSTANCE.reset();
        CommonUtils.setAppContext(activity);
    }

    /**
     * Routes one bus event by its topic string. Some cases act at once: the fault log command,
     * re-authorization, the agreement screen, the bind toast and the cache refresh. The rest
     * become handler messages so that dialogs and device syncs run through InviteEventHandler.
     */
    private void handleEvent(String type, Serializable entity) {
        switch (type) {
            case "device_Status":
                Logger.info(false, logTag, "receive device satatus changed");
                // Only device entities are accepted; any other payload, including null, is logged
                // and ignored.
                if (!(entity instanceof HilinkDeviceEntity)) {
                    Logger.error(true, logTag, "handle Event input is valid");
                    return;
                }
                HilinkDeviceEntity deviceEntity = (HilinkDeviceEntity) entity;
                // The status change counts only for the device BelneVexUtils reports as current,
                // matched by device id; other devices are ignored.
                HilinkDeviceEntity device = BelneVexUtils.getCurrentBelneVex();
                if (device == null) {
                    Logger.warn(true, logTag, "BelneVexUtils.getCurrentBelneVex() is null");
                    return;
                }
                if (!TextUtils.equals(device.getDeviceId(), deviceEntity.getDeviceId())) {
                    Logger.warn(true, logTag, "IS not current TV!");
                    return;
                }
                Logger.info(true, logTag, "handle Event Device status, status is ", deviceEntity.getStatus());
                // Stops unless the status is "online" (in any letter case) and the device is not
                // reported as powered off.
                if (!"online".equalsIgnoreCase(deviceEntity.getStatus()) || BelneVexUtils.isTvPowerOff(deviceEntity)) {
                    Logger.warn(true, logTag, "device is not online");
                    return;
                }
                // The preference holds a stored fault as a code and an id joined by "_"; nothing
                // is sent when it is absent or empty.
                String logFailedFaultInfo = PrefsUtil.getStringDefault("log_report_to_device_failure_key");
                if (TextUtils.isEmpty(logFailedFaultInfo)) {
                    Logger.warn(true, logTag, "Failed CrowdTest Fault info not exists");
                    return;
                }
                // String.split drops trailing empty parts, so "E12_" gives one part and is
                // rejected, "E12_345" gives code "E12" and id "345", and in "a_b_c" the third part
                // is ignored.
                String[] failedFaultInfoArrays = logFailedFaultInfo.split("_");
                if (failedFaultInfoArrays.length <= 1) {
                    Logger.warn(true, logTag, "failedFaultInfoArrays length is invalid");
                    return;
                }
                Logger.warn(true, logTag, "Start reported CrowdTest faild log");
                String failedFaultCode = failedFaultInfoArrays[0];
                String failedFaultId = failedFaultInfoArrays[1];
                Logger.info(true, logTag, "send device log upload command");
                // The command is sent to the device that reported the status, with the fixed
                // argument 1 and the parsed code and id.
                DeviceLogReporter.getInstance().sendLogReportCommand(deviceEntity, 1,
                        failedFaultCode,
                        failedFaultId);

                break;
            case "invite_home_member_to_family":
                Logger.info(false, logTag, "INVITE_HOME_MEMBER_TO_FAMILY");
                if (handler == null) {
                    return;
                }
                // An invite can only be shown against a current home. The payload is sent to the
                // handler at once if a home id exists; otherwise it is retried later.
                String currHomeId = DataBaseApiBase.getCurrentHomeId();
                Message msg = Message.obtain();
                msg.what = InviteEventHandler.MSG_INVITE_HOME_MEMBER_TO_FAMILY;
                msg.obj = entity;
                if (!TextUtils.isEmpty(currHomeId)) {
                    handler.sendMessage(msg);
                    // A successful send restores the full retry budget for the next invite that
                    // arrives early.
                    repeatCount = 3;
                } else {
                    if (repeatCount > 0) {
                        repeatCount--;
                        Logger.debug(false, logTag, "repeatCount", repeatCount);
                        InviteForwardTask forwardTask = new InviteForwardTask(entity);
                        // InviteForwardTask reposts the same topic after 2000 ms, so the event
                        // comes back through this case and checks the home id again. stop()
                        // removes a retry that is still pending.
                        handler.postDelayed(forwardTask, 2000);
                    } else {
                        Logger.debug(false, logTag, "===obtain homeId timeout===");
                    }
                }

                break;
            case "msg_again_authorizate":
                Logger.info(false, logTag, "MSG_AGAIN_AUTHORIZATE");
                Logger.debug(true, logTag, "MainActivity receive message,authorize to TMS");
                GdprManager.getInstance().reAuthorize();
                // After re-authorization, a login state other than 1 queues a login-info update.
                // The queued update is removed before sending, so repeated events leave at most
                // one pending.
                int hwAccountState = DataBaseApiBase.getHmsLoginState();
                Logger.debug(true, logTag, " MSG_AGAIN_AUTHORIZATE ------ hwAccountState = ", hwAccountState);
                if (hwAccountState != 1 && handler != null) {
                    handler.removeMessages(InviteEventHandler.MSG_UPDATE_LOGIN_INFO);
                    handler.sendEmptyMessage(InviteEventHandler.MSG_UPDATE_LOGIN_INFO);
                }
                break;
            case "msg_show_user_agreement":
                Logger.info(false, logTag, "MSG_SHOW_USER_AGREEMENT");
                // In the background every activity is finished; in the foreground the agreement
                // screen is started by class name first, and only then is the stack popped down to
                // it.
                if (!AppUtils.isAppInForeground(activity)) {
                    ActivityStackManager.getInstance().finishAllActivities();
                } else {
                    Intent userAgreementIntent = new Intent();
                    userAgreementIntent.setClassName(AppEnvironment.appContext,
                            "com.huawei.belderel.activity.AgreementActivityNew");
                    GeneralUtils.startActivitySafe(logTag, activity, userAgreementIntent);
                    ActivityStackManager.getInstance().popUntilAgreement();
                }
                break;
            case "denial":
                Logger.info(true, logTag, " EventBusMsgType.DENIAL");
                if (handler != null) {
                    handler.sendEmptyMessage(InviteEventHandler.MSG_SHOW_RELOAD_DIALOG);
                }
                break;
            case "unsubscribe":
                Logger.info(true, logTag, " EventBusMsgType.UNSUBSCRIBE");
                if (handler != null) {
                    handler.sendEmptyMessage(InviteEventHandler.MSG_SHOW_UNSUBSCRIBE_DIALOG);
                }
                break;
            case "hw_account_state_changed":
                Logger.info(false, logTag, "HW_ACCOUNT_STATE_CHANGED");
                if (handler != null) {
                    handler.sendEmptyMessage(InviteEventHandler.MSG_ACCOUNT_CHANGED);
                }
                break;
            case "bind_Device":
                // Handles a newly bound device: the toast appears only when the payload is a
                // device entity with device info whose product id HomeUtils recognises; anything
                // else returns quietly.
                if (entity == null) {
                    return;
                }
                HilinkDeviceEntity newDevice = entity instanceof HilinkDeviceEntity ? (HilinkDeviceEntity) entity : null;
                if (newDevice == null) {
                    return;
                }
                DeviceInfoEntity deviceInfoEntity = newDevice.getDeviceInfo();
                if (deviceInfoEntity == null) {
                    return;
                }
                if (HomeUtils.hasDeviceId(deviceInfoEntity.getProdId())) {
                    ToastUtil.showShortToast(R.string.belnevex_add_new_device);
                }
                break;
            case "hms_get_sign_in_result_suc":
            case "hw_account_info_changed":
                Logger.debug(false, logTag, "HMS_GET_SIGN_IN_RESULT_SUCCESS");
                // Both account events refresh the device cache and then tell the view loading has
                // finished; view is used without a null check here.
                DeviceCacheManager.refreshCache();
                view.onLoadFinish();
                break;
            case "device_Data_Changed":
            case "localControl_device_data_change":
                Logger.debug(false, logTag, "data change");
                if (handler != null) {
                    // Removing before sending collapses a burst of data-change events into one
                    // pending SYNC_DATA.
                    handler.removeMessages(InviteEventHandler.SYNC_DATA);
                    handler.sendEmptyMessage(InviteEventHandler.SYNC_DATA);
                }
                break;
            case "DataBaseApi_Device_Change":
            case "DataBaseApi_Home_Change":
                Logger.debug(false, logTag, "DEVICE_CHAGE");
                if (handler != null) {
                    // Debounces database changes by 500 ms: each event cancels the pending update
                    // and schedules a new one. Events at 0, 200 and 400 ms give a single update at
                    // about 900 ms.
                    handler.removeMessages(InviteEventHandler.MSG_DEVICE_CHANGE);
                    handler.sendMessageDelayed(handler.obtainMessage(InviteEventHandler.MSG_DEVICE_CHANGE), 500L);
                }
                break;
            case "iot_cloud_login_success":
                Logger.info(true, logTag, "MQTT_CLOUD_LOGIN_SUCCESS");
                // The cloud log is flushed before the device sync, which is coalesced like the
                // data-change cases.
                AppSettings.flushCloudLog();
                if (handler != null) {
                    handler.removeMessages(InviteEventHandler.SYNC_DATA);
                    handler.sendEmptyMessage(InviteEventHandler.SYNC_DATA);
                }
                break;
            case "msg_event_device_change":
                if (handler != null) {
                    // Unlike the sync cases, these are not coalesced: each event queues its own
                    // load-start message.
                    handler.sendEmptyMessage(InviteEventHandler.MSG_EVENT_DEVICE_CHANGE);
                }
                break;
            default:
                break;
        }
    }

    //分发事件
    static void dispatchEvent(BelneVexPresenter context, String types, Serializable entity) {
        context.handleEvent(types, entity);
    }

    /**
     * 关闭页面，取消监听等
     */
    public void stop() {
        // Undoes start(): ends the account connection, logs out of MQTT only if currently logged
        // in, marks the screen paused and drops the bus subscription.
        if (!FeatureSwitch.isEnabled()) {
            return;
        }

        HmsLoginManager.getInstance().disconnect();
        if (DataBaseApiBase.getMqttLoginState()) {
            LoginManager.getInstance().logOutMqtt();
        }

        // The pause flag is set before anything else is torn down, so a handler message still
        // running sees the screen as paused and shows no dialog.
        isPaused = true;
        KeyedEventBus.unregister(eventListener);
        HomeUtils.notifyDefaultStatus();
        // Cache initialization runs on the thread pool so stop() does not block on it.
        postCacheInit();

        if (handler != null) {
            // Passing null clears every pending message and runnable, including delayed invite
            // retries and the debounced device update. The handler itself is kept, so a later
            // resume() reuses it; only start() subscribes to the bus again.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 页面可见时调用
     */
    public void resume() {
        // Clears the pause flag, queues the one-time INIT_LOGIN_INFO, then a coalesced SYNC_DATA,
        // and starts the NPS check. Everything after the flag is skipped while the handler has not
        // been created.
        if (!FeatureSwitch.isEnabled()) {
            return;
        }

        isPaused = false;
        if (handler == null) {
            return;
        }
        if (firstRun) {
            handler.sendEmptyMessage(InviteEventHandler.INIT_LOGIN_INFO);
            firstRun = false;
        }
        handler.removeMessages(InviteEventHandler.SYNC_DATA);
        handler.sendEmptyMessage(InviteEventHandler.SYNC_DATA);
        NpsCheckManager.getInstance().startCheck();
    }

    /**
     * 转发页面回来的事件
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!FeatureSwitch.isEnabled()) {
            return;
        }

        // Forwards the result unchanged to HomeUtils; the presenter keeps no state of its own for
        // it.
        HomeUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新缓存初始化
     */
    private void postCacheInit() {
        // Runs DeviceCacheManager.initCache on the shared thread pool; called from stop() and when
        // the account logs out.
        ThreadPoolHelper.getInstance().execute(new DeviceCacheInitTask());
    }

    private void postDeviceRefresh() {
        // Queued by the handler only when the filtered device list first becomes non-empty, as
        // tracked by mDialogShown.
        ThreadPoolHelper.getInstance().execute(new DeviceRefreshTask(this));
    }

    /**
     * Static nested task, so it holds no reference to the presenter while waiting in the pool.
     */
    private static class DeviceCacheInitTask implements Runnable {
        @Override
        public void run() {
            DeviceCacheManager.initCache();
        }
    }

    /**
     * Delayed retry for an invite event that arrived before a home id existed; it keeps the
     * original payload so the retried event carries the same data.
     */
    private static class InviteForwardTask implements Runnable {
        private Serializable entity;

        InviteForwardTask(Serializable entity) {
            this.entity = entity;
        }

        @Override
        public void run() {
            // The payload travels as the "entity_key" extra of an Intent posted under the invite
            // topic, not as the raw entity.
            Intent intent = new Intent();
            intent.putExtra("entity_key", entity);
            KeyedEventBus.Event event = new KeyedEventBus.Event("invite_home_member_to_family", intent);
            KeyedEventBus.post(event);
            Logger.debug(false, logTag, " after send delay");
        }

    }

    /**
     * Runs every presenter message. Each case reads and writes the presenter's private state
     * through the static accessors below. The constants are the message codes; they only need to
     * be distinct from one another within this handler.
     */
    static class InviteEventHandler extends WeakHandler {
        private static final int MSG_UPDATE_LOGIN_INFO = 69;

        private static final int MSG_INVITE_HOME_MEMBER_TO_FAMILY = 1001;

        private static final int MSG_ACCOUNT_CHANGED = 18;

        private static final int MSG_DEVICE_CHANGE = 997;

        private static final int SYNC_DATA = 998;

        private static final int INIT_LOGIN_INFO = 1;

        private static final int MSG_SHOW_RELOAD_DIALOG = 67;

        private static final int MSG_SHOW_UNSUBSCRIBE_DIALOG = 68;

        private static final int MSG_EVENT_DEVICE_CHANGE = 10001;

        private BelneVexPresenter presenter;

        InviteEventHandler(BelneVexPresenter presenter) {
            // The presenter goes both to the base class, which passes it back as the first
            // argument of handleMessage, and to the field used by the accessors.
            super(presenter);
            this.presenter = presenter;
        }

        /**
         * 消息处理
         *
         * @param object 外部引用
         * @param msg    消息
         */
        @Override
        public void handleMessage(Object object, Message msg) {
            // Any null among the object from the base class, the message or the stored presenter
            // stops handling before any case runs.
            BelneVexPresenter home = (BelneVexPresenter) object;
            if (home == null || msg == null || presenter == null) {
                Logger.warn(true, logTag, "handleMessage: object or msg is null");
                return;
            }
            Logger.info(true, logTag, "handleMessage: msg.what = ", msg.what);

            switch (msg.what) {
                // One-time startup work: binds the remote service, starts DeviceControlService in
                // process, and runs white-list setup and log re-upload on the thread pool.
                case INIT_LOGIN_INFO:
                    RemoteServiceManager.getInstance().bindRemoteService();
                    AppEnvironment.startServiceInProcess(new Intent(presenter.activity, DeviceControlService.class));
                    ThreadPoolHelper.getInstance().execute(new WhiteListInitTask());
                    ThreadPoolHelper.getInstance().execute(new ReUploadLogTask());
                    break;
                case MSG_ACCOUNT_CHANGED:
                    boolean isHmsLogged = HwAccountHelper.isHmsLoggedIn();
                    // On logout the refresh flag is cleared, so the next non-empty device list
                    // posts a refresh again. The cache is also reinitialized and any NPS dialog is
                    // dismissed.
                    if (!isHmsLogged) {
                        presenter.mDialogShown = false;
                        runCacheInit(presenter);
                        NpsCheckManager.getInstance().dismissDialog();
                    }
                    // Login state 1 starts data setup and a device sync; any other state only ends
                    // the view's loading. The login report then gets the stored device count as a
                    // string.
                    boolean isLoggedWithAll = DataBaseApiBase.getHmsLoginState() == 1;
                    if (isLoggedWithAll) {
                        GdprManager.getInstance().initData(true);
                        syncDevices();
                    } else {
                        if (getView(presenter) != null) {
                            getView(presenter).onLoadFinish();
                        }
                    }
                    BiReporter.reportLogin(String.valueOf(DataBaseApiBase.getDeviceInfo().size()), isLoggedWithAll);
                    break;
                case MSG_SHOW_RELOAD_DIALOG:
                    // Neither dialog is shown while paused, and the previous custom dialog is
                    // dismissed first so only one is held at a time.
                    if (isPaused(presenter)) {
                        return;
                    }
                    dismissCustomStatic(this);
                    if (getActivity(presenter) == null) {
                        Logger.error(true, logTag, "activity is null");
                        return;
                    }
                    String reloadTips = getActivity(presenter).getResources()
                            .getString(R.string.login_account_denial_relogin);
                    // Not cancelable, so the user must pick one of the two buttons; the listeners
                    // get this handler to reach the presenter's state.
                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity(presenter)).setCancelable(false)
                            .setMessage(reloadTips)
                            .setPositiveButton(R.string.IDS_plugin_guide_app_go_on_use, new ReadAgreementClickListener(this))
                            .setNegativeButton(R.string.IDS_plugin_guide_app_stop_use, new KillProcessClickListener(this));
                    Logger.debug(false, logTag, "showReloadDialog: show()");
                    setCustomDialog(presenter, builder.create());
                    getCustomDialog(presenter).show();
                    break;
                case MSG_SHOW_UNSUBSCRIBE_DIALOG:
                    if (isPaused(presenter)) {
                        return;
                    }
                    dismissCustomStatic(this);
                    if (getActivity(presenter) == null) {
                        Logger.error(true, logTag, "activity is null");
                        return;
                    }
                    String unsubscribeTips = getActivity(presenter).getResources()
                            .getString(R.string.login_account_unsubscribe_relogin);
                    // Same pattern as the reload dialog: a login button and a cancel button, with
                    // the new dialog replacing the previous one in customDialog.
                    CustomDialog.Builder builder1 = new CustomDialog.Builder(getActivity(presenter)).setCancelable(false)
                            .setMessage(unsubscribeTips)
                            .setPositiveButton(R.string.Login, new InitAccountClickListener(this))
                            .setNegativeButton(R.string.hw_common_ui_custom_dialog_btn_cancle, new DialogDismissListener(this));
                    Logger.debug(false, "showReloadDialog", "showReloadDialog: show()");
                    setCustomDialog(presenter, builder1.create());
                    getCustomDialog(presenter).show();
                    break;
                case MSG_UPDATE_LOGIN_INFO:
                    checkNetworkAndRetry();
                    break;
                case MSG_DEVICE_CHANGE:
                    Logger.debug(true, logTag, "updateDeviceList");
                    // Keeps only entries that are non-null, have device info and pass
                    // Helpers.isProdIdSupported. For example, three stored devices with one
                    // missing its info and one unsupported leave one device.
                    List<HilinkDeviceEntity> list = DeviceDbHelper.toHilinkDevices(DataBaseApiBase.getDeviceInfo());
                    List<HilinkDeviceEntity> belneVexDeviceList = new ArrayList<>(0);
                    int size = list.size();
                    Logger.debug(true, logTag, "deviceList.size():", size);
                    for (HilinkDeviceEntity deviceEntity : list) {
                        if (deviceEntity == null || deviceEntity.getDeviceInfo() == null) {
                            Logger.debug(true, logTag, "deviceEntity or deviceEntity.getDeviceInfo() is null");
                            continue;
                        }
                        if (Helpers.isProdIdSupported(deviceEntity)) {
                            belneVexDeviceList.add(deviceEntity);
                        }
                    }
                    Logger.debug(true, logTag, "belneVexList.size():", belneVexDeviceList.size());
                    if (getView(presenter) == null) {
                        Logger.error(true, logTag, "presenter views is null");
                        return;
                    }
                    // The view always gets the filtered list, even when it is empty, so it can
                    // clear what it shows.
                    getView(presenter).onDeviceList(belneVexDeviceList);
                    // A refresh is posted only when the list turns non-empty: a second non-empty
                    // update adds nothing, and an empty one re-arms the flag.
                    if (belneVexDeviceList.size() > 0) {
                        if (!isDialogShown(presenter)) {
                            setDialogShown(presenter, true);
                            refreshDevices(presenter);
                        }
                    } else {
                        setDialogShown(presenter, false);
                    }
                    break;
                case SYNC_DATA:
                    syncDevices();
                    break;
                case MSG_EVENT_DEVICE_CHANGE:
                    if (getView(presenter) != null) {
                        getView(presenter).onLoadStart();
                    }
                    break;
                case MSG_INVITE_HOME_MEMBER_TO_FAMILY:
                    Logger.info(true, logTag, " MSG MSG_INVITE_HOME_MEMBER_TO_FAMILY ");
                    // The payload's toString() is parsed as a JSON list of invitations; a missing
                    // or empty list ends handling.
                    Object inviteObj = msg.obj;
                    if (inviteObj == null) {
                        Logger.error(true, logTag, "inviteMember() Message obj is null!");
                        return;
                    }
                    List<MemberInviteMqttEntity> inviteEntityList =
                            JsonHelper.parseList(inviteObj.toString(), MemberInviteMqttEntity.class);
                    if (inviteEntityList == null || inviteEntityList.isEmpty()) {
                        Logger.error(true, logTag, "inviteMember() get members is null!");
                        return;
                    }
                    MemberInviteMqttEntity firstInvite = GeneralUtils.getItemAt(inviteEntityList, 0);
                    // A single invitation gets its own three-button dialog; two or more get a
                    // summary dialog that points to the message center.
                    if (inviteEntityList.size() == 1) {
                        HmsLoginInfoTable hmsLoginInfoTable = DataBaseApi.getHmsLoginInfo();
                        if (hmsLoginInfoTable == null) {
                            Logger.error(true, logTag, "inviteMember() HmsLoginInfoTable is null");
                            return;
                        }
                        // Uses the stored display name, else the account name masked by AppUtils,
                        // else an empty string.
                        String displayName = "";
                        if (!TextUtils.isEmpty(hmsLoginInfoTable.getDisplayName())) {
                            displayName = hmsLoginInfoTable.getDisplayName();
                        } else {
                            if (!TextUtils.isEmpty(hmsLoginInfoTable.getAccountName())) {
                                displayName = AppUtils.maskAccountName(hmsLoginInfoTable.getAccountName());
                            } else {
                                Logger.warn(false, logTag, "display name is empty");
                            }
                        }
                        // An invitation without an account name takes the display name worked out
                        // above as its nickname, and that nickname appears in the dialog text.
                        if (TextUtils.isEmpty(firstInvite.getAccountName())) {
                            firstInvite.setNickName(displayName);
                        }
                        // Parsing and the nickname change happen even while paused; only showing
                        // the dialog is skipped.
                        if (isPaused(presenter) || getActivity(presenter) == null) {
                            return;
                        }
                        dismissInviteStatic(this);
                        String accept = getActivity(presenter).getResources()
                                .getString(R.string.home_invited_confirm_accepted);
                        String repudiated = getActivity(presenter).getResources()
                                .getString(R.string.home_invited_confirm_repudiated);
                        String processLater = getActivity(presenter).getResources()
                                .getString(R.string.home_invited_confirm_process_later);
                        // Button order is accept, reject, later. These texts are used only when
                        // the dialog is first created; a reused dialog keeps its original buttons.
                        List<String> buttonTexts = new ArrayList<>(Arrays.asList(accept, repudiated, processLater));
                        // The message names the first device of the first invitation; without one
                        // no dialog is shown.
                        MemberInviteMqttEntity.Devices invitedDevice = GeneralUtils.getItemAt(firstInvite.getDevices(), 0);
                        if (invitedDevice == null) {
                            Logger.error(true, logTag, "The invite device is null!");
                            return;
                        }
                        String dialogMessage = String.format(Locale.ROOT, getActivity(presenter).getResources()
                                .getString(R.string.home_invited_confirm_dialog_message), firstInvite.getNickName(),
                                invitedDevice.getDeviceName());
                        if (getInviteDialog(presenter) == null) {
                            setInviteDialog(presenter, new HwCustomButtonAlertDialog(getActivity(presenter), dialogMessage, buttonTexts));
                        }
                        getInviteDialog(presenter).setMessage(dialogMessage);
                        getInviteDialog(presenter).setCancelable(false);
                        // A new listener is attached on every show, so a reused dialog always acts
                        // on the invitation now on screen.
                        getInviteDialog(presenter).setListener(new InviteDialogListener(this, firstInvite));
                        getInviteDialog(presenter).show();
                        return;
                    }

                    // Counts distinct non-empty member ids. Entries with ids A, A, B and an empty
                    // id give [A, B], so the plural text is built for 2.
                    List<String> userIds = new ArrayList<>();
                    for (MemberInviteMqttEntity member : inviteEntityList) {
                        if (member == null) {
                            continue;
                        }
                        String userId = member.getMemberId();
                        if (TextUtils.isEmpty(userId) || userIds.contains(userId)) {
                            continue;
                        }
                        userIds.add(userId);
                    }
                    int userSize = userIds.size();
                    if (isPaused(presenter) || getActivity(presenter) == null) {
                        return;
                    }
                    dismissCustomStatic(this);
                    // The count is both the plural quantity and the format argument of the
                    // message.
                    String tips = getActivity(presenter).getResources().getQuantityString(
                            R.plurals.home_invited_confirm_noticecontent_multiple_sharecode, userSize, userSize);
                    CustomDialog.Builder builder3 = new CustomDialog.Builder(getActivity(presenter)).setStyle(
                            CustomDialog.Style.NORMAL_NEW_NO_TITLE).setCancelable(false).setMessage(tips).setPositiveButton(
                            R.string.IDS_plugin_setting_show_details, (dialog, which) -> {
                                // Shows details by dismissing the dialog and opening the message
                                // center detail screen with the fixed "type" and "subId" extras.
                                dismissCustomStatic(InviteEventHandler.this);
                                Logger.info(true, logTag, "multi person share, go to message center detail.");
                                Intent intent = new Intent(getActivity(presenter), MessageCenterDetailActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("subId", "1000");
                                GeneralUtils.startActivitySafe(logTag, getActivity(presenter), intent);
                            }).setNegativeButton(R.string.home_invited_confirm_process_later, (dialog, which) -> {
                        // The later button only dismisses the dialog and shows a reminder toast;
                        // the invitations are left unanswered.
                        dismissCustomStatic(InviteEventHandler.this);
                        ToastUtil.showShortToast(R.string.home_invited_confirm_process_later_tips);
                    });
                    Logger.debug(false, logTag, "showMultipleUsersAcceptInviteDialog: show()");
                    setCustomDialog(presenter, builder3.create());
                    getCustomDialog(presenter).show();
                    break;
                default:
                    break;
            }
        }

        /**
         * These static accessors let handler code read and write the presenter's private fields.
         * None checks for null, so they rely on handleMessage having checked the presenter first.
         */
        private static boolean isPaused(BelneVexPresenter presenter) {
            return presenter.isPaused;
        }

        private static boolean isDialogShown(BelneVexPresenter presenter) {
            return presenter.mDialogShown;
        }

        private static DeviceListListener getView(BelneVexPresenter presenter) {
            return presenter.view;
        }

        private static Activity getActivity(BelneVexPresenter presenter) {
            return presenter.activity;
        }

        private static void refreshDevices(BelneVexPresenter presenter) {
            presenter.postDeviceRefresh();
        }

        private static void runCacheInit(BelneVexPresenter presenter) {
            presenter.postCacheInit();
        }

        private static HwCustomButtonAlertDialog getInviteDialog(BelneVexPresenter presenter) {
            return presenter.inviteDialog;
        }

        private static CustomDialog getCustomDialog(BelneVexPresenter presenter) {
            return presenter.customDialog;
        }

        private static CustomDialog setCustomDialog(BelneVexPresenter presenter, CustomDialog customDialog) {
            presenter.customDialog = customDialog;
            return customDialog;
        }

        private static HwCustomButtonAlertDialog setInviteDialog(BelneVexPresenter presenter, HwCustomButtonAlertDialog inviteDialog) {
            presenter.inviteDialog = inviteDialog;
            return inviteDialog;
        }

        private static boolean setDialogShown(BelneVexPresenter presenter, boolean isShown) {
            presenter.mDialogShown = isShown;
            return isShown;
        }

        private static LoginStateChecker getPresenter(BelneVexPresenter presenter) {
            return presenter.inviteDialogPresenter;
        }

        /**
         * Package-visible static bridges that let other classes in the package reach this
         * handler's presenter and its private methods.
         */
        static BelneVexPresenter getHomePresenter(InviteEventHandler inviteEventHandler) {
            return inviteEventHandler.presenter;
        }

        static void checkNetworkStatic(InviteEventHandler inviteEventHandler) {
            inviteEventHandler.checkNetworkAndRetry();
        }

        static void acceptInviteStatic(InviteEventHandler inviteEventHandler, MemberInviteMqttEntity entity,
                String confirm) {
            inviteEventHandler.acceptInvite(entity, confirm);
        }

        /**
         * Sends the accept or reject answer through MemberManager; confirm "1" and "0" pick the
         * toast and any other value only logs. On a zero result code "members_changed" is always
         * notified, but a toast needs the response text to equal "acceptOwnerInvite" and an
         * activity to exist.
         */
        private void acceptInvite(MemberInviteMqttEntity entity, String confirm) {
            Logger.info(true, logTag, "acceptInvite confirm = ", confirm);
            MemberManager.getInstance().acceptOwnerInvite(entity, confirm, (resultCode, resultMsg, response) -> {
                if (resultCode == 0) {
                    Logger.info(true, logTag, " acceptInvite SUCCEED");
                    if (response != null && TextUtils.equals(response.toString(), "acceptOwnerInvite")
                            && getActivity(presenter) != null) {
                        if (TextUtils.equals("1", confirm)) {
                            ToastUtil.showShortToast(resultCode == 0
                                    ? R.string.home_invited_confirm_add_shared_device_success_tips
                                    : R.string.home_invited_confirm_add_shared_device_fail_tips);
                        } else if (TextUtils.equals("0", confirm)) {
                            // The reject message is formatted with the fixed value 30 under
                            // Locale.ROOT.
                            ToastUtil.showShortToast(resultCode == 0
                                    ? String.format(Locale.ROOT, getActivity(presenter).getResources()
                                    .getString(R.string.home_invited_confirm_reject_shared_device_success_tips), 30)
                                    : getActivity(presenter).getResources()
                                    .getString(R.string.home_invited_confirm_reject_shared_device_fail_tips));
                        } else {
                            Logger.info(true, logTag, "do nothing!");
                        }
                    }
                    Helpers.notifyChange("members_changed");
                } else {
                    Logger.warn(true, logTag, " acceptInvite failed");
                }
            });
        }

        private void checkNetworkAndRetry() {
            // Without a connection it only shows the no-network toast; with one it passes result
            // 202 to the login checker, if that checker was created in start().
            boolean isNetworkAvailable = NetworkUtil2.isNetworkConnected(AppEnvironment.appContext);
            if (!isNetworkAvailable) {
                ToastUtil.showShortToast(getActivity(presenter),
                        getActivity(presenter).getString(R.string.login_success_unnet));
                return;
            }

            LoginStateChecker meManager = getPresenter(presenter);
            if (meManager != null) {
                meManager.handleLoginResult(202);
            }
        }

        static void dismissInviteStatic(InviteEventHandler inviteEventHandler) {
            inviteEventHandler.dismissInviteDialog();
        }

        /**
         * Dismisses only a dialog that exists and is showing, so calling it with nothing open does
         * nothing.
         */
        private void dismissInviteDialog() {
            if (getInviteDialog(presenter) != null && getInviteDialog(presenter).isShowing()) {
                Logger.debug(true, logTag, "dismissInviteDialog() ---- ");
                getInviteDialog(presenter).dismiss();
            }
        }

        static void dismissCustomStatic(InviteEventHandler inviteEventHandler) {
            inviteEventHandler.dismissCustomDialog();
        }

        private void dismissCustomDialog() {
            if (getCustomDialog(presenter) != null && getCustomDialog(presenter).isShowing()) {
                Logger.debug(true, logTag, "dismissCustomDailog() ---- ");
                getCustomDialog(presenter).dismiss();
            }
        }

        private void syncDevices() {
            // Asks DeviceManager for the device list with the flag true; the result goes to a
            // DeviceListResultListener built with this handler.
            DeviceManager.getInstance().getDevices(true, new DeviceListResultListener(this));
        }

        /**
         * Runs the log upload manager's app-start step on the thread pool; getIdentify supplies
         * the label MonitoredTask uses for this task.
         */
        private static class ReUploadLogTask extends MonitoredTask {
            @Override
            public void doRun() {
                int sdkVersion = Build.VERSION.SDK_INT;
                LogUploadManager.getInstance().onAppStart();
            }

            @Override
            public String getIdentify() {
                return "AppStart reUploadLog";
            }
        }

        /**
         * Initializes the root detector's white list off the main thread; queued once with
         * INIT_LOGIN_INFO.
         */
        private static class WhiteListInitTask extends MonitoredTask {
            @Override
            public void doRun() {
                RootDetector.initWhiteList();
            }

            @Override
            public String getIdentify() {
                return "AppStart init white list pad mode";
            }
        }
    }

    /**
     * Public static access to the presenter's activity; it returns null when the constructor
     * returned early.
     */
    public static Activity getActivity(BelneVexPresenter presenter) {
        return presenter.activity;
    }
}
