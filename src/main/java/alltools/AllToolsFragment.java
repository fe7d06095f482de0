/*
 * Shows the home page tool functions as a grid and turns each tap into a settings page, a call,
 * the message board or entry into HD control. onCreate fills mFunctionItems through
 * FunctionListBuilder, onViewCreated binds that list to the adapter and grid layout manager, and
 * onResume or refreshFunctionList rebuild it and request TV settings on a thread pool. Taps reach
 * FunctionClickListener, which throttles them and checks device state before calling one of the
 * fragment's private open or launch methods. The fragment is also the DeviceModeDialog listener:
 * it records the chosen signal mode in mSelectModeValue and sends it as a command on confirm.
 * Public static accessors at the end give other classes, such as the handler and callback objects
 * built with this fragment, its private fields and methods.
 */
package alltools;

import com.huawei.belderel.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import decoration.ItemOffsetDecoration;

import report.event.BiReporter;
import report.event.BiSession;
import app.bus.KeyedEventBus;
import app.migration.CapabilityChecker;
import device.command.SignalCommandHelper;
import device.command.TvSettingsHelper;
import app.common.ui.util.AppEnvironment;
import app.common.util.NetworkUtil2;
import app.log.Helpers;
import app.common.util.ClickThrottle;
import app.common.util.GeneralUtils;
import app.connection.ConnectionManager;
import app.contact.detail.PageNavigator;
import app.contact.detail.PhonePermissionHelper;
import app.device.dialog.HdControlCommands;
import app.device.dialog.HdWifiManager;
import app.device.timepicker.DialogHelper;
import app.devicesettings.DeviceStatusChecker;
import app.devicesettings.HomeHelper;
import app.task.TaskExecutors;
import app.flavor.FlavorUtils;
import home.inputsource.InputSourceAdapter;
import device.control.enter.CacheClearTask;
import device.control.enter.EnterControlHelper;
import device.control.enter.FunctionListBuilder;
import app.locale.CountryUtils;
import b.d.k.location.GpsSettingCallback;
import b.d.k.location.LocationPermissionCallback;
import b.d.k.location.LocationPermissionHelper;
import app.log2.Logger;
import app.remote.control.VersionChecker;
import app.remote.control.WifiConnector;
import app.threadpool.ThreadPoolHelper;
import app.tv.call.TvCallLauncher;
import app.videocall.messageboard.MessageBoardLauncher;
import app.wifi.WifiBandUtils;
import home.soundmode.dialog.DeviceModeDialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.belderel.activity.GeneralSettingsActivity;
import com.huawei.belderel.activity.ImageModeSettingsActivity;
import com.huawei.belderel.activity.KidsModeSettingsActivity;
import com.huawei.belderel.activity.OneTouchMappingActivity;
import com.huawei.belderel.activity.SignalSettingsActivity;
import com.huawei.belderel.activity.SoundModeSettingsActivity;
import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter;
import com.huawei.belderel.homepage.adapter.uientity.FunctionItemUiEntity;
import com.huawei.belderel.homepage.layoutmanager.FunctionGridLayoutManager;
import com.huawei.belderel.homepage.videocallpage.VideoCallActivity;
import com.huawei.belderel.homepage.videocallpage.guide.DeviceUpdateGuideActivity;
import com.huawei.belderel.homepage.videocallpage.guide.RegisterGuideActivity;
import com.huawei.belderel.homepage.videocallpage.homefragment.MobileContactActivity;
import com.huawei.belderel.view.dialog.OneTouchMappingDialog;
import com.huawei.belnevex.launcher.activity.AppCenterActivity;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.activity.UserCenterActivity;
import com.huawei.belnevex.launcher.activity.cast.SinkActivity;
import com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchMainActivity;
import com.huawei.belnevex.launcher.data.game.GameControlSingleton;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.constants.Constants;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homeservice.control.DeviceTvEntity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Fragment that shows the list of home page tool functions.
 */
public class AllToolsFragment extends Fragment implements DeviceModeDialog.Listener {
    /**
     * Log tag passed to Logger and to GeneralUtils.startActivitySafe by every method of this
     * fragment and its inner listener.
     */
    public static final String TAG = "w";

    /**
     * Only this request code, with RESULT_OK and non-null data, makes onActivityResult store the
     * returned signal and schedule a refresh.
     */
    private static final int REQUEST_CODE_SIGNAL_SETTINGS = 1;

    /**
     * Read from the "show_all_tools" argument in onCreate. When false, the items are sorted by
     * their natural order after each load. When true, the adapter gets the flag and
     * updateSignalValue is allowed to change the signal item.
     */
    private boolean mIsShowAllTools = false;

    /**
     * Fills mFunctionItems in loadFunctionItems and rewrites a single item's value in
     * updateSignalValue. It is created in onCreate before the first load, which depends on it.
     */
    private FunctionListBuilder mDataFactory;

    private HomePageFunctionListAdapter mFunctionAdapter;

    private RecyclerView mFunctionList;

    private ItemOffsetDecoration mItemDecoration;

    private FunctionGridLayoutManager mGridLayoutManager;

    /**
     * After the first load the same list object is kept: loadFunctionItems clears and refills it,
     * and refreshFunctionList sorts it in place.
     */
    private List<FunctionItemUiEntity> mFunctionItems;

    /**
     * Handed to the adapter in onViewCreated, so every tap on a grid item arrives at one of its
     * methods.
     */
    private HomePageFunctionListAdapter.FunctionCallback mFunctionCallback = new FunctionClickListener();

    private Context mContext;

    private DeviceModeDialog mSignalDialog;

    private OneTouchMappingDialog mOperateErrorDialog;

    /**
     * Holds the helper from the latest startWithPhonePermission call until
     * onRequestPermissionsResult forwards a result and clears it. A later request replaces an
     * earlier one that is still pending.
     */
    private PhonePermissionHelper mPhonePermissionHelper;

    /**
     * A new helper is created on each startHdControlMain call. onResume and onStop forward to
     * whichever helper was created last.
     */
    private EnterControlHelper mControlHelper;

    /**
     * isAllow refuses image, sound, kids mode and app center taps while this is true. Being
     * volatile, a write from a worker thread is seen by the UI thread.
     */
    private volatile boolean mIsControlling = false;

    /**
     * Signal mode picked in the mode dialog or returned by the signal settings page. onConfirm
     * rewrites "DTV" to "dtmb" before it is sent.
     */
    private String mSelectModeValue;

    /**
     * Registered in onCreate for the device and member deletion keys and unregistered in
     * onDestroy, so it receives events only between those two calls.
     */
    private KeyedEventBus.Subscriber mDeviceEventSubscriber = new DismissEventListener(this);

    /**
     * onItemSelected and onItemChecked use it to turn a position into a mode string, and both do
     * nothing while it is null.
     */
    private InputSourceAdapter mSignalAdapter;

    /**
     * Created in onCreate. It receives message 10 half a second after creation, message 11 from
     * isConnected, and RefreshRunnable from onActivityResult.
     */
    private FragmentHandler mHandler;


    /**
     * InnerClass FunctionClickListener
     **/
    public class FunctionClickListener implements HomePageFunctionListAdapter.FunctionCallback {
        /**
         * Public reference to the enclosing fragment for code that holds only the listener.
         */
        public final AllToolsFragment outer = AllToolsFragment.this;

        /**
         * Runs three checks in a fixed order and returns on the first failure. A rapid click shows
         * the too-fast toast, a device that cannot be operated shows nothing here, and a command
         * in progress shows the controlling toast. Only image, sound, kids mode and app center
         * taps use all three checks.
         */
        public boolean isAllow() {
            if (ClickThrottle.isRapidClick()) {
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                return false;
            } else if (!DeviceStatusChecker.canOperateDevice(getActivity())) {
                return false;
            } else if (AllToolsFragment.this.mIsControlling) {
                ToastUtil.showShortToast(R.string.belnevex_command_controlling);
                return false;
            } else {
                return true;
            }
        }

        /**
         * process the function of image mode
         */
        public void onImageModeClick() {
            Logger.debug(false, AllToolsFragment.TAG, "image mode click");
            if (!isAllow()) {
                return;
            }

            AllToolsFragment.this.openImageSettings();
        }

        /**
         * process the function of sound mode
         */
        public void onSpeakerOutputClick() {
            Logger.debug(false, AllToolsFragment.TAG, "speaker output mode click");
            if (!isAllow()) {
                return;
            }

            AllToolsFragment.this.openSoundSettings();
        }

        /**
         * process the function of kids mode
         */
        public void onKidsModeClick() {
            Logger.debug(false, AllToolsFragment.TAG, "kids mode click");
            if (!isAllow()) {
                return;
            }

            AllToolsFragment.this.openKidsModeSettings();
        }

        /**
         * process the function of one touch mapping
         */
        public void onOneTouchMappingClick() {
            // One-touch mapping checks only the click throttle, and only logs when the tap is
            // refused.
            if (ClickThrottle.isRapidClick()) {
                Logger.debug(true, AllToolsFragment.TAG, "too many attemps");
                return;
            }

            AllToolsFragment.this.openOneTouchMapping();
        }

        /**
         * process the function of message board
         */
        public void onMessageBoardClick() {
            // Checks only the click throttle; device state is not checked before
            // launchMessageBoard.
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            AllToolsFragment.this.launchMessageBoard();
        }

        /**
         * process the function of HD control
         */
        public void onHdControlClick() {
            // Checks only the click throttle; startHdControlMain does its own device status check
            // after creating the helper.
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            AllToolsFragment.this.startHdControlMain();
        }

        /**
         * Unlike isAllow, this does not look at mIsControlling, so general settings opens while a
         * command is still in progress.
         */
        public void onGeneralSettingsClick() {
            Logger.debug(false, AllToolsFragment.TAG, "general settings click");

            if (ClickThrottle.isRapidClick()) {
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                Logger.warn(false, AllToolsFragment.TAG, "fast click");
                return;
            }

            if (!DeviceStatusChecker.canOperateDevice(getActivity())) {
                Logger.error(false, AllToolsFragment.TAG, "current status not available");
                return;
            }

            AllToolsFragment.this.openGeneralSettings();
        }

        /**
         * process the function of remote-search
         */
        public void onRemoteSearchClick() {
            // Applies the same two checks as general settings, without the controlling check.
            if (ClickThrottle.isRapidClick()) {
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                Logger.warn(false, AllToolsFragment.TAG, "fast click");
                return;
            }

            // check the status of device
            if (!DeviceStatusChecker.canOperateDevice(getActivity())) {
                Logger.error(false, AllToolsFragment.TAG, "current status not available ");
                return;
            }

            AllToolsFragment.this.openRemoteSearch();
        }

        /**
         * jump to APP Center Service
         */
        public void onAppCenterClick() {
            Logger.debug(false, AllToolsFragment.TAG, "app center click");
            if (!isAllow()) {
                return;
            }

            AllToolsFragment.this.openAppCenter();
        }

        /**
         * process the function of video call
         */
        public void onVideoCallClick() {
            // Video call and mobile contact both go through the phone permission request before
            // their page opens.
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            AllToolsFragment.this.startWithPhonePermission(VideoCallActivity.class);
        }

        /**
         * process the function of mobile contact call
         */
        public void onMobileContactClick() {
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            AllToolsFragment.this.startWithPhonePermission(MobileContactActivity.class);
        }

        /**
         * process the function of housekeeping
         */
        public void onHousekeepingClick() {
            // No throttle here, because callHousekeeping runs the click throttle itself.
            AllToolsFragment.this.callHousekeeping();
        }

        /**
         * CLEAR_TOP together with SINGLE_TOP brings an existing UserCenterActivity to the front,
         * clearing what is above it, and delivers the new dataType through onNewIntent instead of
         * stacking a second copy.
         */
        public void openUserCenter(String dataType) {
            Intent intent = new Intent(AllToolsFragment.this.getActivity(), UserCenterActivity.class);
            intent.putExtra("dataType", dataType);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AllToolsFragment.this.startActivity(intent);
        }
    }

    /**
     * The flag goes into the arguments Bundle rather than a field, so it survives the platform
     * re-creating the fragment. onCreate reads it back with false as the default.
     */
    public static AllToolsFragment newInstance(boolean isShowAllTools) {
        AllToolsFragment fragment = new AllToolsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_all_tools", isShowAllTools);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * start the housekeeping call on the current TV
     */
    private void callHousekeeping() {
        // Checks run in order: throttle, activity, current TV id, shared device, register guide,
        // device info refresh, and only then the call. The first check that fails ends the method
        // with a toast or a guide page.
        if (ClickThrottle.isRapidClick()) {
            Logger.warn(true, TAG, "dispatchEventAction");
            ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
            return;
        }

        if (getActivity() != null) {
            Activity activity = getActivity();
            LogUtil.i(TvCallLauncher.logTag, "Start callHousekeeping");
            if (activity == null) {
                LogUtil.e(TvCallLauncher.logTag, "Invalid Parameter");
                ToastUtil.showShortToast(BaseApplication.sContext,
                        R.string.error_call_housekeeping_failed);
                return;
            }

            // An empty id stops here with the housekeeping failure toast before any guide is
            // considered.
            String deviceId = TvCallLauncher.getCurrentTvDeviceUdid();
            if (TextUtils.isEmpty(deviceId)) {
                LogUtil.e(TvCallLauncher.logTag, "Get current Device Id failed!");
                ToastUtil.showShortToast(BaseApplication.sContext,
                        R.string.error_call_housekeeping_failed);
                return;
            }

            // 分享的设备不支持管家电视
            boolean isShare = DeviceUtil.isSharedDevice(deviceId);
            if (isShare) {
                LogUtil.e(TvCallLauncher.logTag, "Share device is not supported");
                ToastUtil.showShortToast(BaseApplication.sContext,
                        R.string.error_housekeeping_shared_device_not_supported);
                return;
            }

            // The guide is started from the activity, not from this fragment, so the 10000 result
            // goes to the activity's onActivityResult and never to this one. The guide_resource
            // value differs between housekeeping and the message board.
            boolean needOpenGuide = RegisterGuideActivity.needRegisterGuide(deviceId);
            if (needOpenGuide) {
                LogUtil.i(TvCallLauncher.logTag, "Start Register Guide");
                Intent intent = new Intent(activity, RegisterGuideActivity.class);
                intent.putExtra("guide_resource", 2);
                intent.putExtra("guide_device_id", deviceId);
                activity.startActivityForResult(intent, 10000);
            } else if (DeviceUpdateGuideActivity.needRefreshDeviceInfo(deviceId)) {
                LogUtil.info(TvCallLauncher.logTag, "start refresh device info");
                Intent intent = new Intent(activity, DeviceUpdateGuideActivity.class);
                activity.startActivityForResult(intent, 10000);
            } else {
                LogUtil.i(TvCallLauncher.logTag, "No Need Register Guide");
                TvCallLauncher.startCall(activity, deviceId);
            }
        }
    }

    /**
     * start the message board on the current TV
     */
    private void launchMessageBoard() {
        // Follows the same order as callHousekeeping except for the shared-device check, and uses
        // 10001 as its request code.
        if (ClickThrottle.isRapidClick()) {
            Logger.warn(true, TAG, "dispatchEventAction");
            ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
            return;
        }

        Activity activity = getActivity();
        if (activity != null) {
            LogUtil.d(MessageBoardLauncher.TAG, "start launchMessageBoard");
            if (Objects.isNull(activity)) {
                LogUtil.e(MessageBoardLauncher.TAG, "Invalid Parameter");
                ToastUtil.showShortToast(BaseApplication.sContext,
                        R.string.error_launch_message_board_failed);
                return;
            }

            // An empty id ends the chain with the failure toast; the three branches after it are
            // exclusive, so only one guide or the board itself starts.
            String deviceId = MessageBoardLauncher.getCurrentDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                LogUtil.e(MessageBoardLauncher.TAG, "Get current Device Id failed!");
                ToastUtil.showShortToast(BaseApplication.sContext,
                        R.string.error_launch_message_board_failed);
            } else if (RegisterGuideActivity.needRegisterGuide(deviceId)) {
                LogUtil.i(MessageBoardLauncher.TAG, "Start Register Guide");
                Intent intent = new Intent(activity, RegisterGuideActivity.class);
                intent.putExtra("guide_resource", 3);
                intent.putExtra("guide_device_id", deviceId);
                activity.startActivityForResult(intent, 10001);
            } else if (DeviceUpdateGuideActivity.needRefreshDeviceInfo(deviceId)) {
                LogUtil.info(MessageBoardLauncher.TAG, "start refresh device info");
                activity.startActivityForResult(new Intent(activity, DeviceUpdateGuideActivity.class), 10001);
            } else {
                LogUtil.i(MessageBoardLauncher.TAG, "No Need Register Guide");
                MessageBoardLauncher.startMessageBoard(activity, deviceId);
            }
        }
    }

    /**
     * Returns early while the previous dialog is still showing, so repeated failures do not stack
     * dialogs. A connected type of -1 selects the no-network text; otherwise the flavor check
     * picks between the two failure texts.
     */
    public void showOperateErrorDialog() {
        if(mOperateErrorDialog != null && mOperateErrorDialog.isShowing()) {
            Logger.error(true, TAG, "mOperateErrorDialog is showing");
            return;
        }

        Logger.info(true, TAG, "showOperateErrorDialog");
        // A new dialog object replaces the field every time, so the getter returns the latest one.
        mOperateErrorDialog = new OneTouchMappingDialog(mContext, R.style.Custom_Dialog_Style);
        if (NetworkUtil.getConnectedType() == -1) {
            mOperateErrorDialog.setTitle(AppEnvironment.getString2(R.string.belnevex_operate_fail_title));
            mOperateErrorDialog.setContent(AppEnvironment.getString2(R.string.dial_error_no_network));
        } else {
            String content = "";
            mOperateErrorDialog.setTitle(AppEnvironment.getString2(R.string.belnevex_operate_fail_title));
            if (FlavorUtils.isVersionSupported()) {
                content = getString(R.string.belnevex_operate_fail_plat_content);
            } else {
                content = getString(R.string.belnevex_operate_fail_content);
            }
            mOperateErrorDialog.setContent(content);
        }
        // Only the positive button is shown; the negative button and divider are hidden.
        mOperateErrorDialog.setListener(new DismissCallback(this));
        mOperateErrorDialog.setNegativeVisibility(View.GONE);
        mOperateErrorDialog.setDividerVisibility(View.GONE);
        mOperateErrorDialog.setPositiveText(R.string.IDS_plugin_harddisk_storage_notice);
        mOperateErrorDialog.show();
    }

    /**
     * Needs mContext, which onCreate sets, so a call before onCreate only logs and leaves
     * mSignalDialog null. Setting callback to this fragment routes the dialog's selection, confirm
     * and customize events to the Listener methods below.
     */
    public void initModeDialog() {
        Context context = this.mContext;
        if (context == null) {
            Logger.warn(true, TAG, "initModeDialog mContext null");
            return;
        }
        mSignalDialog = new DeviceModeDialog(context, R.style.Custom_Dialog_Style);
        mSignalDialog.callback = this;
    }

    /**
     * On the first call the list is created with initial capacity 10; later calls clear and refill
     * it. mDataFactory must already exist, which onCreate ensures by creating it before its own
     * first call.
     */
    public final void loadFunctionItems() {
        if (mFunctionItems == null) {
            mFunctionItems = new ArrayList<>(10);
        } else {
            mFunctionItems.clear();
        }
        mDataFactory.buildFunctionList(mFunctionItems, mContext);
    }

    /**
     * Posts an event instead of starting an activity, so whatever listens for that key decides
     * what opens.
     */
    private void openDeviceTvActivity() {
        Helpers.postEvent("action_to_device_tv_activity");
    }

    /**
     * jump to OneTouchMapping
     */
    private void openOneTouchMapping() {
        // Nothing happens without a context. Reporting is skipped unless the session exists, is
        // ready and common parameters are set, but the page opens in every case.
        if (this.mContext != null) {
            //BI统计点击事件
            BiSession session = BiReporter.session;
            if (session != null && session.isReady() && BiReporter.commonParams != null) {
                // The LinkedHashMap keeps insertion order: the common parameters come first and
                // the session id is added after them.
                LinkedHashMap<String, String> map = new LinkedHashMap<>(10);
                map.putAll(BiReporter.commonParams.toMap());
                map.put("key_session_id", session.sessionId);
                session.tracker.onEvent("BITouchProject", map);
            }
            Intent intent = new Intent();
            intent.setClass(this.mContext, OneTouchMappingActivity.class);
            GeneralUtils.startActivitySafe(TAG, this.mContext, intent);
        }
    }

    /**
     * jump to app center
     */
    private void openAppCenter() {
        // Shares one pattern with the settings openers below: do nothing without mContext, then
        // start the page by explicit class through startActivitySafe.
        Logger.warn(false, TAG, "enter AppCenter");
        if (this.mContext == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.mContext, AppCenterActivity.class);
        GeneralUtils.startActivitySafe(TAG, this.mContext, intent);
    }

    /**
     * jump to general settings
     */
    private void openGeneralSettings() {
        Logger.warn(false, TAG, "enter general setting");
        if (this.mContext == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.mContext, GeneralSettingsActivity.class);
        GeneralUtils.startActivitySafe(TAG, this.mContext, intent);
    }

    /**
     * jump to image mode settings
     */
    private void openImageSettings() {
        Logger.warn(false, TAG, "enter Image setting");
        if (this.mContext == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.mContext, ImageModeSettingsActivity.class);
        GeneralUtils.startActivitySafe(TAG, this.mContext, intent);
    }

    /**
     * jump to sound mode gettings
     */
    private void openSoundSettings() {
        Logger.warn(false, TAG, "enter Sound setting");
        if (this.mContext == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.mContext, SoundModeSettingsActivity.class);
        GeneralUtils.startActivitySafe(TAG, this.mContext, intent);
    }

    /**
     * jump to kids settings
     */
    private void openKidsModeSettings() {
        Logger.warn(false, TAG, "enter kidsMode setting");
        if (this.mContext == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.mContext, KidsModeSettingsActivity.class);
        GeneralUtils.startActivitySafe(TAG, this.mContext, intent);
    }

    /**
     * jump to remote search
     */
    private void openRemoteSearch() {
        Logger.warn(false, TAG, "enter remote search");
        if (this.mContext == null) {
            return;
        }
        // The intent is built from getActivity() but started with mContext; onCreate sets both to
        // the same activity. The flags reuse an existing search page.
        Intent intent = new Intent(getActivity(), RemoteSearchMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        GeneralUtils.startActivitySafe(TAG, this.mContext, intent);
    }

    /**
     * jump to signal settings
     */
    private void openSignalSettings() {
        Logger.warn(false, TAG, "enter Signal setting");
        if (this.mContext == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.mContext, SignalSettingsActivity.class);
        // Started from the fragment, not the activity, so the result comes back to this fragment's
        // onActivityResult with REQUEST_CODE_SIGNAL_SETTINGS.
        startActivityForResult(intent, REQUEST_CODE_SIGNAL_SETTINGS);
    }

    /**
     * requests the phone permission and then opens the target page
     */
    private void startWithPhonePermission(Class<?> targetClass) {
        // A null context or target class only logs an error. Otherwise a fresh helper replaces any
        // earlier one and gets the permission rationale text. The helper decides when to run the
        // navigation lambda, and onRequestPermissionsResult passes the platform's answer back to
        // it.
        if (!Objects.isNull(mContext) && !Objects.isNull(targetClass)) {
            mPhonePermissionHelper = new PhonePermissionHelper();
            PhonePermissionHelper permissionHelper = mPhonePermissionHelper;
            Context context = mContext;
            permissionHelper.requestPhonePermission(this, context,
                    context.getString(R.string.content_permission_phone),
                    () -> PageNavigator.navigateToPage(getActivity(), targetClass));
        } else {
            Logger.error(true, TAG, "mContext or targetClazz is null");
        }
    }

    /**
     * enter the HD control page
     */
    private void startHdControlMain() {
        // Entry runs a series of guards: activity, device state, HD type, flavor-specific Wi-Fi
        // and location checks, a current device, and online status. If the session is already
        // connected the page starts at once; otherwise the helper is put into an entering state
        // and an EnterTask carrying the intent is posted to its handler.
        if (getActivity() == null) {
            Logger.error(true, TAG, "startHdControlMain fail to getActivity");
            return;
        }
        Logger.info(false, TAG, "startHdControlMain");
        mControlHelper = new EnterControlHelper(getActivity());
        EnterControlHelper controlHelper = mControlHelper;
        if (!DeviceStatusChecker.canOperateDevice(controlHelper.activity)) {
            return;
        }
        Logger.info(true, EnterControlHelper.TAG, "start launcher control.");
        // The string "-1" from getCurrentHdType is treated as a failed type lookup and stops entry
        // with a toast.
        if ("-1".equals(BelneVexUtils.getCurrentHdType())) {
            ToastUtil.showShortToast(R.string.get_hd_type_failed);
            Logger.error(false, EnterControlHelper.TAG, "get hd device type failed");
            return;
        }

        Intent intent;
        if (FlavorUtils.isVersionSupported()) {
            Logger.info(false, EnterControlHelper.TAG, "HD type is plato");
            intent = new Intent(controlHelper.activity, SinkActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Without 5 GHz Wi-Fi support entry stops. The error text depends on whether a P2P
            // link is active and on the country check. No new dialog is made while the previous
            // one is showing, and none at all without a location helper and its activity.
            if (!WifiBandUtils.is5gSupported(controlHelper.activity.getApplicationContext())) {
                Logger.error(false, EnterControlHelper.TAG, "this phone not support wifi 5G.");
                if (controlHelper.activity.isDestroyed()) {
                    Logger.warn(false, EnterControlHelper.TAG, "fragment invalid");
                    return;
                }
                int messageId = R.string.connect_not_support_frequency;
                if (WifiBandUtils.isP2pConnected(controlHelper.activity)) {
                    messageId = CountryUtils.isNotChina() ? R.string.wifi_derict_connect_busy
                            : R.string.wlan_derict_connect_busy;
                }
                LocationPermissionHelper locationHelper = controlHelper.locationHelper;
                if (locationHelper != null && locationHelper.activity != null) {
                    Dialog notSupportDialog = locationHelper.locationDialog;
                    if (notSupportDialog != null && notSupportDialog.isShowing()) {
                        Logger.warn(false, LocationPermissionHelper.TAG, "dialog is already showing");
                        return;
                    }
                    Logger.info(false, LocationPermissionHelper.TAG, "EnterControl: show not support");
                    locationHelper.locationDialog = new OneTouchMappingDialog(locationHelper.activity,
                            R.style.Custom_Dialog_Style);
                    HomeHelper.showErrorDialog(locationHelper.locationDialog, messageId);
                }
                return;
            }
            // Only above API level P does entry need location permission and GPS. A null location
            // helper skips the permission check.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                LocationPermissionHelper locationHelper = controlHelper.locationHelper;
                if (locationHelper != null && !checkLocationPermission(locationHelper)) {
                    Logger.error(false, EnterControlHelper.TAG, "no location permission");
                    return;
                }
                // With GPS off and a helper present, entry stops after the GPS dialog is built.
                // With no helper, the code falls through and goes on entering.
                if (!WifiConnector.isGpsEnabled()) {
                    LocationPermissionHelper gpsHelper = controlHelper.locationHelper;
                    if (gpsHelper != null) {
                        if (gpsHelper.activity == null) {
                            return;
                        }
                        // A non-null settingCallback means the dialog was already shown. Entry
                        // stops each time until its callback clears that field.
                        if (gpsHelper.settingCallback != null) {
                            Logger.info(true, LocationPermissionHelper.TAG, "show GPS dialog has show");
                            return;
                        }
                        Logger.info(true, LocationPermissionHelper.TAG, "show GPS dialog");
                        gpsHelper.settingCallback = HomeHelper.buildLocationDialog(gpsHelper.activity,
                                new GpsSettingCallback(gpsHelper));
                        return;
                    }
                }
            }
        } else {
            Logger.info(false, EnterControlHelper.TAG,
                    "HD type is osca or hegel:" + BelneVexUtils.getCurrentHdType());
            // Any flavor other than the supported one skips the Wi-Fi and location checks and
            // targets MainActivity.
            intent = new Intent(controlHelper.activity, MainActivity.class);
        }

        intent.putExtra("isStartFromApp", true);
        HilinkDeviceEntity currentBelneVex = BelneVexUtils.getCurrentBelneVex();
        // Without a current device, or with one whose id is empty, entry stops before any
        // background work is queued.
        if (currentBelneVex == null || TextUtils.isEmpty(currentBelneVex.getDeviceId())) {
            ToastUtil.showShortToast(R.string.belnevex_none_device);
            return;
        }
        // The cache clear is queued before the status check, so it runs even when the device then
        // turns out to be offline.
        TaskExecutors.INSTANCE.backgroundExecutor.execute(new CacheClearTask(controlHelper));
        // Only a status of 1 lets entry continue; any other value shows the offline toast.
        if (BelneVexUtils.getDeviceStatus(BelneVexUtils.getCurrentBelneVex()) != 1) {
            ToastUtil.showShortToast(R.string.belnevex_offline_cannot_operation);
            return;
        }
        Logger.info(false, EnterControlHelper.TAG, "EnterControl: user clicked");
        // The user-quit flag is reset to false on every entry attempt that gets this far.
        GameControlSingleton.GAME_CONTROL_SINGLETON.setIsQuitByUser(false);
        if (ConnectionManager.getInstance().session.isConnected()) {
            Logger.info(true, EnterControlHelper.TAG, "EnterControl: success enter");
            GeneralUtils.startActivitySafe(EnterControlHelper.TAG, controlHelper.activity, intent);
            return;
        }
        Logger.info(false, EnterControlHelper.TAG, "show loading dialog after click");
        // These fields are reset together before the delayed message and the EnterTask are queued,
        // so that work starts from a known state: not canceled, entering, connectState -1.
        controlHelper.isEntering = true;
        controlHelper.connectState.set(-1);
        controlHelper.isCanceled = false;
        controlHelper.handler.sendEmptyMessageDelayed(0, 500L);
        if (FlavorUtils.isVersionSupported()) {
            HdWifiManager hdWifiManager = HdWifiManager.getInstance();
            // For the supported flavor the same-Wi-Fi check runs on the calling thread. When it
            // fails, connectState becomes 5 instead of staying -1, and the EnterTask is still
            // posted.
            controlHelper.isWifiReady = checkWifiStatus(hdWifiManager);
            Logger.info(false, EnterControlHelper.TAG, "change wifi succeed:" + controlHelper.isWifiReady);
            if (!controlHelper.isWifiReady) {
                controlHelper.connectState.set(5);
            }
        }
        controlHelper.enterTask = controlHelper.new EnterTask(intent);
        controlHelper.handler.post(controlHelper.enterTask);
    }

    /**
     * returns true when the location permission is granted, otherwise asks for it
     */
    private boolean checkLocationPermission(LocationPermissionHelper locationHelper) {
        // Returns true only when location permission is already granted. A missing activity
        // returns false at once, and a missing permission shows the request dialog and returns
        // false, so the caller stops entry in both cases.
        if (locationHelper.activity == null) {
            return false;
        }
        // A shown permission dialog makes this return false before the permission is checked. The
        // dialog is created once, and its callback clears it.
        if (locationHelper.permissionCallback != null) {
            Logger.info(true, LocationPermissionHelper.TAG, "showNoSameWifiDialog,dialog has show");
            return false;
        }
        if (WifiConnector.hasLocationPermission()) {
            return true;
        }
        Logger.info(true, LocationPermissionHelper.TAG, "show location permission dialog");
        // buttonText carries the cancel label and secondaryText the ok label, and both resource
        // ids are -1. The returned callback is stored so that a second call sees a dialog already
        // shown.
        DialogHelper.DialogParams params = new DialogHelper.DialogParams();
        params.activity = locationHelper.activity;
        params.title = AppEnvironment.getString2(R.string.hd_control_location_dialog_title);
        params.primaryText = AppEnvironment.getString2(R.string.hd_control_location_content);
        params.buttonText = AppEnvironment.getString2(R.string.bluetooth_dialog_cancel_bt);
        params.buttonRes = -1;
        params.secondaryText = AppEnvironment.getString2(R.string.bluetooth_dialog_ok_bt);
        params.contentRes = -1;
        params.callback = new LocationPermissionCallback(locationHelper);
        locationHelper.permissionCallback = DialogHelper.showTextDialog(params);
        return false;
    }

    /**
     * checks whether the phone is on the same wifi as the HD device
     */
    private boolean checkWifiStatus(HdWifiManager hdWifiManager) {
        // Walks the home services: a "remotecontrol" entry must parse into a DeviceTvEntity with
        // valid IP, gateway MAC and token, or the method returns false. A "netInfo" entry sets the
        // result from the Wi-Fi comparison. When netInfo comes after a valid remotecontrol entry,
        // its result is returned at once. With no netInfo entry the result stays true.
        hdWifiManager.isCheckDone = false;
        Logger.info(true, HdWifiManager.TAG, "start check WifiStatus");
        List<ServiceEntity> services = hdWifiManager.getHomeServices();
        if (services == null || services.isEmpty()) {
            Logger.error(true, HdWifiManager.TAG, "checkWifiStatus services is null !");
            return false;
        }
        boolean result = true;
        HdWifiManager.HdWifiInfo wifiInfo = null;
        for (ServiceEntity entity : services) {
            if (entity == null) {
                continue;
            }
            String sid = entity.getSid();
            if (TextUtils.equals(sid, "remotecontrol")) {
                String data = entity.getData();
                Gson gson = new Gson();
                DeviceTvEntity tvEntity;
                try {
                    // A JSON syntax error is treated the same as a null parse result and ends the
                    // check with false.
                    tvEntity = gson.fromJson(data, DeviceTvEntity.class);
                } catch (JsonSyntaxException e) {
                    Logger.error(false, HdWifiManager.TAG, "judgeWhetherSameWifi parse error");
                    tvEntity = null;
                }
                if (tvEntity == null) {
                    Logger.error(true, HdWifiManager.TAG, "deviceTvEntity is null");
                    return false;
                }
                wifiInfo = new HdWifiManager.HdWifiInfo();
                HdWifiManager.HdWifiInfo.setAccessToken(wifiInfo, tvEntity.getAccessToken());
                HdWifiManager.HdWifiInfo.setIpAddress(wifiInfo, tvEntity.getIpAddr());
                HdWifiManager.HdWifiInfo.setGatewayMac(wifiInfo, tvEntity.getGatewayMac());
                if (!WifiConnector.checkParams(HdWifiManager.HdWifiInfo.getIpAddress(wifiInfo),
                        HdWifiManager.HdWifiInfo.getGatewayMac(wifiInfo),
                        HdWifiManager.HdWifiInfo.getAccessToken(wifiInfo))) {
                    Logger.error(false, HdWifiManager.TAG, "Invalid HD wifi information");
                    return false;
                }
            }
            if (TextUtils.equals(sid, "netInfo")) {
                String ssid = WifiConnector.getSsid(entity.getData());
                // While on Wi-Fi, an SSID that already matches gives true. A different SSID hands
                // the decision to tryToChangeWifi.
                if (NetworkUtil2.isWifiConnected(AppEnvironment.appContext)) {
                    if (!hdWifiManager.isConnectedTo(WifiConnector.getWifiManager(), ssid)) {
                        Logger.info(true, HdWifiManager.TAG, "try to change Wifi");
                        if (tryToChangeWifi(hdWifiManager, ssid)) {
                            System.currentTimeMillis();
                            result = true;
                        } else {
                            result = false;
                        }
                    } else {
                        result = true;
                    }
                } else {
                    // Off Wi-Fi, attempts are counted per SSID. The first attempt for SSID "A"
                    // resets the count to 0 and raises it to 1; the second raises it to 2; the
                    // third reaches 3 and gives false without calling changeWifi, because the ||
                    // short-circuits.
                    if (!TextUtils.equals(ssid, hdWifiManager.lastSsid)) {
                        hdWifiManager.changeCount = 0;
                        hdWifiManager.lastSsid = ssid;
                    }
                    hdWifiManager.changeCount++;
                    if (hdWifiManager.changeCount >= 3 || !hdWifiManager.changeWifi(ssid)) {
                        result = false;
                    } else {
                        System.currentTimeMillis();
                        result = true;
                    }
                }
                if (wifiInfo != null) {
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * tries to move the phone to the wifi of the HD device
     */
    private boolean tryToChangeWifi(HdWifiManager hdWifiManager, String ssid) {
        // Gives true when changeWifi succeeds within the first two attempts for an SSID. After
        // that, or on failure, it looks for the HD's SSID in cached scan results: a visible match
        // posts a "connect_before_failed" event and gives false, and no match gives true.
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        if (!TextUtils.equals(ssid, hdWifiManager.lastSsid)) {
            hdWifiManager.changeCount = 0;
            hdWifiManager.lastSsid = ssid;
        }
        hdWifiManager.changeCount++;
        Logger.error(false, HdWifiManager.TAG, "mChangeCount:" + hdWifiManager.changeCount);
        if (hdWifiManager.changeCount >= 3 || !hdWifiManager.changeWifi(ssid)) {
            // The cached results are refreshed at most once per 60000 ms. If lastScanTime is 70 s
            // old the list is read again, while at 30 s the previous list is reused.
            // getScanResults returns the platform's latest results and does not start a new scan.
            if (System.currentTimeMillis() - hdWifiManager.lastScanTime > 60000L) {
                WifiManager wifiManager = WifiConnector.getWifiManager();
                if (wifiManager == null) {
                    Logger.error(true, HdWifiManager.TAG, "tryToChangeWifi wifiManager is null");
                    return false;
                }
                Logger.info(true, HdWifiManager.TAG, "star scan nearby wifi");
                hdWifiManager.scanResults = wifiManager.getScanResults();
                hdWifiManager.lastScanTime = System.currentTimeMillis();
            }
            if (hdWifiManager.scanResults == null || hdWifiManager.scanResults.isEmpty()) {
                Logger.warn(true, HdWifiManager.TAG, "results is empty");
                return false;
            }
            for (ScanResult scanResult : hdWifiManager.scanResults) {
                // Each scan SSID has its quotes stripped before the comparison, so a quoted and an
                // unquoted form of the same name match.
                if (scanResult == null || !TextUtils.equals(hdWifiManager.stripQuotes(scanResult.SSID), ssid)) {
                    continue;
                }
                Logger.info(true, HdWifiManager.TAG, "has the same Wifi as HD near the phone");
                Intent intent = new Intent();
                intent.putExtra("before_failed_result", 0);
                if (!TextUtils.isEmpty(ssid)) {
                    intent.putExtra("wifi_ssid", ssid);
                }
                // The event carries a result of 0 and the SSID for whatever listens for
                // "connect_before_failed"; entry is then reported as not ready.
                Helpers.postEvent("connect_before_failed", intent);
                return false;
            }
            Logger.error(false, HdWifiManager.TAG, "Cannot detect the wifi status, let it go anyway");
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            Logger.debug(true, TAG, "data is null");
            return;
        }
        Logger.info(true, TAG, "requestCode = ", requestCode);
        if (requestCode == REQUEST_CODE_SIGNAL_SETTINGS && resultCode == Activity.RESULT_OK) {
            mSelectModeValue = data.getStringExtra("signal_select_value");
            mHandler.postDelayed(new RefreshRunnable(this), 2000L);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mGridLayoutManager.updateSpanCount();
        if (CapabilityChecker.isSupported() && mFunctionAdapter != null) {
            mFunctionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mHandler = new FragmentHandler(this);
        mDataFactory = new FunctionListBuilder();
        KeyedEventBus.register(mDeviceEventSubscriber, 2, "deleteHomeDevice", "device_Deleted", "deleteHomeMember");
        loadFunctionItems();
        if (getArguments() != null) {
            mIsShowAllTools = getArguments().getBoolean("show_all_tools", false);
        }
        if (!mIsShowAllTools) {
            Collections.sort(mFunctionItems);
        }
        Logger.info(true, TAG, "onCreate mIsShowAllTools " + mIsShowAllTools);
        mHandler.sendEmptyMessageDelayed(10, 500L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_tools, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mFunctionList = view.findViewById(R.id.function_list);
        mFunctionAdapter = new HomePageFunctionListAdapter(getContext());
        mFunctionAdapter.setFunctionItems(mFunctionItems, mIsShowAllTools);
        mFunctionAdapter.setCallback(mFunctionCallback);

        mGridLayoutManager = new FunctionGridLayoutManager(getContext(), mFunctionAdapter);
        mFunctionList.setLayoutManager(mGridLayoutManager);
        mFunctionList.setAdapter(mFunctionAdapter);
        mItemDecoration = new ItemOffsetDecoration(mFunctionAdapter);
        mFunctionList.removeItemDecoration(mItemDecoration);
        mFunctionList.addItemDecoration(mItemDecoration);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(true, TAG, "onResume ");
        refreshFunctionList(true);
        mGridLayoutManager.updateSpanCount();
        if (CapabilityChecker.isSupported() && mFunctionAdapter != null) {
            mFunctionAdapter.notifyDataSetChanged();
        }

        if (mControlHelper != null) {
            mControlHelper.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mControlHelper != null) {
            mControlHelper.dismissLoading();
        }
    }

    @Override
    public void onDestroy() {
        KeyedEventBus.unregister(mDeviceEventSubscriber);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PhonePermissionHelper permissionHelper = this.mPhonePermissionHelper;
        if (permissionHelper != null) {
            permissionHelper.handlePermissionResult(requestCode, permissions, grantResults, getActivity());
            this.mPhonePermissionHelper = null;
        }
    }

    /**
     * Does nothing until onViewCreated has created the adapter. With isDeviceChanged the list is
     * rebuilt, reordered by HomeHelper, sorted unless all tools are shown, and handed to the
     * adapter. In every case the TV settings are then requested on a pool thread, and
     * DeviceParamCallback receives them.
     */
    public void refreshFunctionList(boolean isDeviceChanged) {
        Logger.info(true, TAG, "refreshFunctionList " + mIsShowAllTools + " "
                + "isDeviceChanged " + isDeviceChanged);
        if (mFunctionAdapter == null) {
            Logger.error(true, TAG, "refreshFunctionList mFunctionAdapter is null");
            return;
        }
        if (isDeviceChanged) {
            loadFunctionItems();
            HomeHelper.initFunctionOrder(mFunctionItems, getActivity());
            if (!mIsShowAllTools) {
                Collections.sort(mFunctionItems);
            }
            mFunctionAdapter.setFunctionItems(mFunctionItems, mIsShowAllTools);
            mFunctionAdapter.notifyDataSetChanged();
        }
        ThreadPoolHelper.getInstance().execute(
                () -> TvSettingsHelper.instance.getTvSettings(new DeviceParamCallback(this)));
    }

    /**
     * Only the two failure constants count as disconnected; they also send message 11 to the
     * handler when one exists. Any other string returns true.
     */
    private boolean isConnected(final String result) {
        if (TextUtils.equals(result, Constants.CALLBACK_FAILED_STR)
                || TextUtils.equals(result, Constants.CALLBACK_ABNORMAL_STR)) {
            Logger.info(true, TAG, "device or tv is not connected !");
            if (mHandler != null) {
                // tell the handler that the device is not connected
                mHandler.sendEmptyMessage(11);
            }
            return false;
        }
        return true;
    }

    private void updateSignalValue(String signal) {
        // Changes the SWITCH_SIGNAL entry of the adapter's list only in show-all mode and after
        // the adapter exists; otherwise the call is ignored.
        if (mFunctionAdapter != null && mIsShowAllTools) {
            mDataFactory.setSingleFunctionValue(HomePageFunctionListAdapter.FunctionType.
                    SWITCH_SIGNAL, signal, mFunctionAdapter.getFunctionItems());
            mFunctionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(int position, HomePageFunctionListAdapter.FunctionType functionType) {
        if (functionType.ordinal() == 1) {
            InputSourceAdapter signalAdapter = this.mSignalAdapter;
            if (signalAdapter != null) {
                String item = signalAdapter.getItem(position);
                if (item != null) {
                    mSelectModeValue = item;
                }
            }
        }
    }

    @Override
    public void onConfirm(HomePageFunctionListAdapter.FunctionType functionType) {
        // "dtv" in any case becomes "dtmb". The key event is sent first only when the version
        // check passes. The command is lowercased with Locale.ENGLISH so the device locale cannot
        // change its letters: "HDMI1" becomes "hdmi1". With no selection, nothing is sent, but the
        // dialog is still dismissed and the value update still runs.
        if (functionType.ordinal() == 1) {
            if ("DTV".equalsIgnoreCase(mSelectModeValue)) {
                mSelectModeValue = "dtmb";
            }
            Logger.debug(false, TAG, "signal send mSelectModeValue = ", mSelectModeValue);
            if (mSelectModeValue != null) {
                if (VersionChecker.isVersionAtLeast(
                        AppEnvironment.getString2(R.string.wake_screensaver_version))) {
                    HdControlCommands.sendKeyEvent(82);
                }

                // A final local copy is captured by the lambda, so a later change to
                // mSelectModeValue does not change the command already queued.
                final String cmd = mSelectModeValue.toLowerCase(Locale.ENGLISH);
                ThreadPoolHelper.getInstance().execute(
                        () -> SignalCommandHelper.getInstance().sendSignal(cmd, new SignalCallback(this)));
            }
            DeviceModeDialog signalDialog = this.mSignalDialog;
            if (signalDialog != null) {
                signalDialog.dismiss();
            }
            updateSignalValue(mSelectModeValue);
        }
    }

    @Override
    public void onCustomizeClicked() {
        Logger.debug(false, TAG, "onSaveItemClick");
        DeviceModeDialog signalDialog = this.mSignalDialog;
        if (signalDialog != null) {
            signalDialog.dismiss();
        }
    }

    @Override
    public void onItemChecked(int position, HomePageFunctionListAdapter.FunctionType functionType) {
        if (functionType.ordinal() == 1) {
            InputSourceAdapter signalAdapter = this.mSignalAdapter;
            if (signalAdapter != null) {
                String item = signalAdapter.getItem(position);
                if (item != null) {
                    mSelectModeValue = item;
                }
            }
        }
    }

    /**
     * Static accessors that let classes outside this one read the fragment's private state without
     * keeping their own copies.
     */
    public static FunctionListBuilder getFunctionDataProvider(AllToolsFragment fragment) {
        return fragment.mDataFactory;
    }

    public static HomePageFunctionListAdapter getFunctionAdapter(AllToolsFragment fragment) {
        return fragment.mFunctionAdapter;
    }

    public static Handler getModeHandler(AllToolsFragment fragment) {
        return fragment.mHandler;
    }

    public static DeviceModeDialog getDialog(AllToolsFragment fragment) {
        return fragment.mSignalDialog;
    }

    public static OneTouchMappingDialog getOperateErrorDialog(AllToolsFragment fragment) {
        return fragment.mOperateErrorDialog;
    }

    public static String getSelectedSignal(AllToolsFragment fragment) {
        return fragment.mSelectModeValue;
    }

    /**
     * Has the side effect of isConnected: on a failure string it also sends message 11 to the
     * fragment's handler.
     */
    public static boolean checkDeviceConnected(AllToolsFragment fragment, String result) {
        return fragment.isConnected(result);
    }

    public static void updateSignalFrom(AllToolsFragment fragment, String signal) {
        fragment.updateSignalValue(signal);
    }

    public static List<FunctionItemUiEntity> getFunctionItems(AllToolsFragment fragment) {
        return fragment.mFunctionItems;
    }

    public static Context getHomeContext(AllToolsFragment fragment) {
        return fragment.mContext;
    }

    public static PhonePermissionHelper getPermissionHelper(AllToolsFragment fragment) {
        return fragment.mPhonePermissionHelper;
    }

    /**
     * Replacing or clearing the helper here changes what onRequestPermissionsResult forwards the
     * next result to.
     */
    public static void setPermissionHelper(AllToolsFragment fragment, PhonePermissionHelper helper) {
        fragment.mPhonePermissionHelper = helper;
    }

    /**
     * The signal settings result returns to this fragment's onActivityResult, because
     * openSignalSettings starts it from the fragment.
     */
    public static void triggerSignalSettings(AllToolsFragment fragment) {
        fragment.openSignalSettings();
    }

    /**
     * Only posts the event key; this fragment opens no page itself.
     */
    public static void triggerDeviceTvPage(AllToolsFragment fragment) {
        fragment.openDeviceTvActivity();
    }
}
