/*
 * Drives the tablet title bar above the main layout. It picks the current device from a device
 * list, shows its name and the account avatar, and shows a state panel (no network, offline,
 * standby, powered off, not supported) in place of the main layout; it also handles taps on the
 * bar. Outside pad mode, as reported by CapabilityChecker.isPadMode, the constructor only hides
 * the bar and the placeholder and shows the main layout, and several public methods then return
 * early. Data flows from setDevices to selectCurrentDevice to refreshCurrentDevice. That last step
 * either redraws through updateMainView and refreshMainViewStatus, or posts the connect-check
 * runnable and a delayed view refresh. selectDevice handles a choice made in the device popup and
 * resetCurrentDevice a choice made by another app, while the static padBarShown and showCount are
 * shared by every instance.
 */
package app.device.dialog;

import com.huawei.belderel.R;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.blur.DensityUtils;
import app.blur.FeatureSetManager;
import app.blur.ScreenUtils;
import app.blur.SendVoiceController;
import app.blur.SettingsHelper;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.ClickThrottle;
import app.common.util.DigestUtil;
import app.common.util.GeneralUtils;
import app.common.util.PrefsUtil;
import app.device.FloatServiceController;
import app.device.ToggleState;
import app.flavor.FlavorUtils;
import app.migration.CapabilityChecker;
import app.home.controller.link.MessageBean;
import app.home.controller.survey.NpsCheckManager;
import app.home.view.DevicePopupWindow;
import app.image.picasso.PicassoHelper;
import app.voice.play.RequestDispatcher;

import account.login.HwAccountHelper;

import com.google.gson.Gson;
import com.huawei.belderel.launchersdkaddon.ui.activity.MineActivity;
import com.huawei.belnevex.launcher.data.entity.CatalogList;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.MessageEvent;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homeservice.control.DeviceTvEntity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * pad bar title which show the device list and other info.
 *
 */
public class PadTitleBar {
    public static final String TAG = PadTitleBar.class.getSimpleName();

    private ImageView userLogo;
    private TextView devicesListText;
    private TextView needLoginText;
    private ImageView videoCallView;
    private View deviceLayout;
    private DevicePopupWindow devicePopup;
    private View initView;
    private View padBarView;
    private View deviceMoreView;
    private View accountSettingsButton;
    private View needLoginLayout;
    private View mainLayout;
    private Context context;
    private View rootView;
    /**
     * When true, refreshCurrentDevice redraws through updateMainView instead of starting the
     * connect check. selectCurrentDevice and selectDevice set it again when the network is down,
     * and selectCurrentDevice also sets it on a refresh that keeps the same device while
     * hasFirstRefresh is true.
     */
    private boolean needSyncOrigin = true;
    /**
     * Latest list given to setDevices; null or empty sends updateMainView to the empty-bar state,
     * and the popup is built from this reference.
     */
    private List<HilinkDeviceEntity> devices;
    /**
     * Device shown in the bar; assigned only through setCurrentDevice, which also hands it to
     * NpsCheckManager and, in pad mode, BelneVexUtils.
     */
    private HilinkDeviceEntity currentDevice;
    /**
     * Uid of the stored HMS login as read by the last updateMainView; setDevices compares it with
     * the stored login to decide whether a null list may clear devices.
     */
    private String uid;
    private TextView stateText;
    private ImageView stateImage;
    /**
     * Constructor flag; when true, the powered-on state is handed to the sink fragment through
     * EventBus instead of showing mainLayout here.
     */
    private boolean sinkMode;
    /**
     * Looked up only in sink mode, so it stays null otherwise; every use checks for null first.
     */
    private LinearLayout castBgLayout;
    /**
     * Keeps refreshCurrentDevice from posting the CatalogList runnable more than once;
     * selectDevice clears it when it requests the main fragment.
     */
    private boolean hasPosted = false;
    private PadBarCallback callback;
    private Button settingNetworkButton;
    /**
     * Static, so shared by all bars; it records the last show or hide request, set before the
     * animation runs, not the measured visibility.
     */
    private static boolean padBarShown = true;
    /**
     * Static counter gating showPadBar: the bar animates in only once the count reaches QUANTITY.
     * resetPadBar sets it to 0 and prepareShow sets it to QUANTITY.
     */
    private static int showCount = 0;
    /**
     * Starts true and is cleared each time the no-network view is shown. When selectCurrentDevice
     * keeps the same device, a true value forces needSyncOrigin; a false value is only set back to
     * true.
     */
    private boolean hasFirstRefresh = true;

    /**
     * pad title bar construction function.
     *
     * @param context context
     * @param rootView root layout
     * @param padBarCallback pad bar call back to close view
     * @param show true if  show
     */
    public PadTitleBar(Context context, View rootView, PadBarCallback padBarCallback, boolean show) {
        // Field initializers, including clickListener and refreshRunnable, run before this body,
        // so both exist when the listeners are set below. Likewise the default refreshHeight of 0
        // is applied before, not after, the value computed here.
        this.context = context;
        this.rootView = rootView;
        callback = padBarCallback;
        sinkMode = show;
        Logger.info(true, TAG, "padbartitle initview:" + sinkMode);
        // These three views are looked up in both modes; pad mode starts with the placeholder
        // visible and mainLayout INVISIBLE until a device state is drawn.
        padBarView = this.rootView.findViewById(R.id.layout_pad_bar);
        mainLayout = this.rootView.findViewById(R.id.belnevex_main_layout);
        initView = this.rootView.findViewById(R.id.init_image);
        if (CapabilityChecker.isPadMode()) {
            padBarView.setVisibility(View.VISIBLE);
            initView.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.INVISIBLE);
            // 56 dp converted to pixels; showPadBar animates the bar height from 0 up to this
            // value.
            refreshHeight = DensityUtils.dip2px(this.context, REFRESH_HEIGHT);
            deviceLayout = this.rootView.findViewById(R.id.pad_title_device_layout);
            devicesListText = (TextView) this.rootView.findViewById(R.id.devices_list);
            deviceMoreView = this.rootView.findViewById(R.id.device_more);
            accountSettingsButton = this.rootView.findViewById(R.id.account_settings_button);
            needLoginLayout = this.rootView.findViewById(R.id.text_need_login);
            stateText = this.rootView.findViewById(R.id.state_text);
            userLogo = (ImageView) this.rootView.findViewById(R.id.user_logo);
            stateImage = (ImageView) this.rootView.findViewById(R.id.state_image);
            settingNetworkButton = this.rootView.findViewById(R.id.setting_network_bt);
            userLogo.setOnClickListener(clickListener);
            // Same id as needLoginLayout, so both fields refer to the same view.
            needLoginText = (TextView) this.rootView.findViewById(R.id.text_need_login);
            needLoginText.setOnClickListener(clickListener);
            videoCallView = (ImageView) this.rootView.findViewById(R.id.video_call);
            if (sinkMode) {
                castBgLayout = this.rootView.findViewById(R.id.cast_bg);
            }
            deviceLayout.setOnClickListener(clickListener);
            accountSettingsButton.setOnClickListener(clickListener);
            videoCallView.setOnClickListener(clickListener);
            settingNetworkButton.setOnClickListener(clickListener);
            // One inset serves as the device area's start margin and the avatar's end margin. Each
            // margin is applied only when the view's layout params have the expected type,
            // otherwise the layout value is kept.
            int deviceLayoutWidth = ScreenUtils.getWidthWithViewPadding(this.context);
            // For left margin
            ViewGroup.LayoutParams deviceLayoutParams = deviceLayout.getLayoutParams();
            if (deviceLayoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)deviceLayoutParams;
                lParams.setMarginStart(deviceLayoutWidth);
                deviceLayout.setLayoutParams(lParams);
            }
            // For right margin
            ViewGroup.LayoutParams userLogoParams = userLogo.getLayoutParams();
            if (userLogoParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)userLogoParams;
                lParams.setMarginEnd(deviceLayoutWidth);
                userLogo.setLayoutParams(lParams);
            }
            // At this point currentDevice is null and needSyncOrigin is true, so this goes through
            // updateMainView and draws the login or empty state.
            refreshCurrentDevice();
        }  else {
            // No other views are looked up here, so the fields used by the pad-only paths stay
            // null.
            padBarView.setVisibility(View.GONE);
            initView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single listener, dispatching on view id, serves the device area, avatar, login text, video
     * call icon and network settings button.
     */
    private View.OnClickListener clickListener = view -> {
        if (view == null) {
            Logger.error(true, TAG, "View.OnClickListener view is null");
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.pad_title_device_layout) {
            if (context == null) {
                Logger.error(true, TAG, "mContext is null");
                return;
            }
            // Not logged in: the tap opens the HMS account screen when online and the context is
            // an Activity, or shows a no-network toast. No popup is shown in either case.
            if (!HwAccountHelper.isHmsLoggedIn()) {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    if (context instanceof Activity) {
                        HwAccountHelper.startAccountDetail(context, (Activity) context);
                    }
                } else {
                    ToastUtil.showShortToast(context, context.getString(R.string.msg_no_network));
                }
                return;
            }

            Logger.debug(false, TAG, "show pop window !");
            // A new popup is built from the current list on each tap and replaces the field;
            // selectDevice dismisses it and sets the field to null after a choice.
            devicePopup = new DevicePopupWindow(context, devices);
            devicePopup.listener = new QuickAddDeviceListener(this);
            if (devicePopup.getContentView() != null) {
                devicePopup.getContentView().setOnFocusChangeListener(new FocusLossDismissListener(this));
            }
            devicePopup.setFocusable(true);
            devicePopup.setBackgroundDrawable(new ColorDrawable(0));
            // Placed at the same horizontal inset as the device area, and 60 dp, converted to
            // pixels, down from the top.
            int x = ScreenUtils.getWidthWithViewPadding(context);
            int y = DensityUtils.dip2px(context, DEVICE_POPUP_WINDOW_HEIGHT);
            Logger.debug(true, TAG, "Add the position of the popup relative to the parent layout：x = ", x, ",y = ", y);
            try {
                devicePopup.showAtLocation(devicesListText ,Gravity.TOP | Gravity.START, x, y);
                // Passing -1 as width and height to PopupWindow.update keeps the current size
                // while forcing the new position.
                devicePopup.update(x, y, -1, -1, true);
            } catch (WindowManager.BadTokenException e) {
                Logger.error(true, TAG, "Unable to add window -- token null is not valid; is your activity running");
            }
        } else if (viewId == R.id.user_logo) {
            if (context == null) {
                Logger.error(true, TAG, "goToMineActivity mContext is null");
                return;
            }
            // A rapid click, or the ClickThrottle active flag, shows a toast and drops the tap.
            if (ClickThrottle.isRapidClick() || ClickThrottle.active) {
                Logger.warn(true, TAG, "goToMineActivity click too fast");
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                return;
            }
            Intent intent = new Intent(context, MineActivity.class);
            GeneralUtils.startActivitySafe(TAG, context, intent);
        } else if (viewId == R.id.text_need_login) {
            if (context == null) {
                Logger.error(true, TAG, "mContext is null");
                return;
            }
            if (ClickThrottle.isRapidClick() || ClickThrottle.active) {
                Logger.warn(true, TAG, "clickLoginTextView click too fast");
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                return;
            }
            // Unlike the device area, this path is throttled; when already logged in the tap does
            // nothing.
            if (!HwAccountHelper.isHmsLoggedIn()) {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    if (context instanceof Activity) {
                        HwAccountHelper.startAccountDetail(context, (Activity) context);
                    }
                } else {
                    ToastUtil.showShortToast(context, context.getString(R.string.msg_no_network));
                }
            }
        } else if (viewId == R.id.video_call) {
            Logger.debug(false, TAG, "video_call");
            ToastUtil.showShortToast(R.string.personal_account_content);
        } else if (viewId == R.id.setting_network_bt) {
            Logger.debug(false, TAG, "setting network");
            // Opening Wi-Fi settings needs an Activity; with any other context the tap is ignored.
            if (context instanceof Activity) {
                NetworkUtil.openWifiSetting((Activity) context);
            }
        } else {
            Logger.debug(false, TAG, "error id");
        }
    };

    /**
     * Threshold that showCount must reach in showPadBar.
     */
    private static final int QUANTITY = 2;
    /**
     * Reset to 0 each time refreshCurrentDevice starts the connect check; read and incremented
     * through the static accessors at the end of the class.
     */
    private int retryCount = 0;
    /**
     * One instance per bar, so removeCallbacks can cancel exactly the runnable that was posted to
     * initView.
     */
    private Runnable refreshRunnable = new ConnectCheckTask(this);

    private static final float REFRESH_HEIGHT = 56.0F;

    private static final float DEVICE_POPUP_WINDOW_HEIGHT = 60.0F;

    /**
     * Pixel form of REFRESH_HEIGHT, set only in pad mode.
     */
    private int refreshHeight = 0;

    /**
     * deal main view.
     */
    public void showMainView() {
        // No-op unless in pad mode with a logged-in account, a non-empty list and a current
        // device.
        Logger.info(true, TAG, "show main View: " + sinkMode);
        if (!CapabilityChecker.isPadMode()) {
            return;
        }
        if (!HwAccountHelper.isHmsLoggedIn()) {
            return;
        }
        if (devices == null || devices.isEmpty()) {
            return;
        }
        if (currentDevice == null) {
            return;
        }

        // In sink mode the sink fragment is told to refresh without restart. Otherwise the pending
        // connect check is cancelled and mainLayout replaces the placeholder, unless FlavorUtils
        // reports the device as blocked, in which case the not-supported panel, with no icon, is
        // shown instead.
        if (sinkMode) {
            EventBus.getDefault().post(new MessageBean("refreshSinkFragment", "noRestart"));
        } else {
            Logger.warn(true, TAG, "showDeviceConnectFail");
            initView.removeCallbacks(refreshRunnable);
            initView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            if (!FlavorUtils.isDeviceNotBlocked()) {
                showStatus(-1, R.string.belnevex_device_not_support_sink);
            }
        }
    }

    /**
     * handles no network.
     */
    public void onNoNetwork() {
        if (!CapabilityChecker.isPadMode()) {
            return;
        }
        // Connectivity is checked again, so a call while online changes nothing; offline, it
        // redraws and stops the float service if needed.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            updateMainView();
            FloatServiceController.INSTANCE.stopFloatServiceIfNeeded(context);
        }
    }

    private void prepareShow() {
        // With showCount at QUANTITY, the increment in showPadBar makes it 3, past the threshold
        // of 2, so the bar animates in at once unless already visible.
        showCount = QUANTITY;
        showPadBar();
    }

    /**
     * show pad bar.
     */
    public void showPadBar() {
        if (!CapabilityChecker.isPadMode()) {
            return;
        }
        if (padBarView == null) {
            return;
        }
        // An already visible bar returns before counting, so showCount does not advance.
        if (padBarView.getVisibility() == View.VISIBLE) {
            return;
        }
        // Example after resetPadBar: the first call gives 1, below 2, and returns; the second
        // gives 2 and animates.
        showCount = showCount + 1;

        if (showCount < QUANTITY) {
            return;
        }
        padBarShown = true;

        // Grows the bar from 0 to refreshHeight; the update listener is bound to padBarView and
        // runs on each animation frame.
        ValueAnimator valueAnimator = createHeightAnimator(padBarView, 0, refreshHeight);
        padBarView.setVisibility(View.VISIBLE);
        valueAnimator.start();
    }

    /**
     * hide pad bar.
     */
    public void hidePadBar() {
        if (!CapabilityChecker.isPadMode()) {
            return;
        }
        if (padBarView == null) {
            return;
        }
        // A GONE bar is not hidden again. padBarShown is cleared here, before the collapse
        // finishes.
        if (padBarView.getVisibility() == View.GONE) {
            return;
        }
        padBarShown = false;

        // Collapses from the current measured height to 0; the end listener is given the bar view.
        ValueAnimator valueAnimator = createHeightAnimator(padBarView, padBarView.getHeight(), 0);
        valueAnimator.addListener(new HideViewAnimatorListener(this, padBarView));
        valueAnimator.start();
    }

    private void refreshCurrentDevice() {
        // The target density is applied before any view below is updated, but only when the
        // context is an Activity.
        if (context instanceof Activity) {
            ScreenUtils.applyTargetDensity((Activity) context);
        }

        if (currentDevice != null) {
            BelneVexUtils.setCurrentBelneVex(currentDevice);
        }

        // needSyncOrigin set, or no device: redraw the full state now. Otherwise the callback is
        // told the bar is showing, the retry count is reset, the connect check is re-posted, and
        // RefreshViewTask runs 500 ms later on the device area.
        if (needSyncOrigin || currentDevice == null) {
            updateMainView();
        } else {
            if (callback != null) {
                callback.onStateChanged(true);
            }
            retryCount = 0;
            // Removing before posting keeps a single queued copy of refreshRunnable.
            initView.removeCallbacks(refreshRunnable);
            initView.post(refreshRunnable);
            deviceLayout.postDelayed(new RefreshViewTask(this), 500);
        }

        if (currentDevice != null) {
            // A matching id only logs; the rest of the block still runs.
            if (TextUtils.equals(currentDevice.getDeviceId(), HDDeviceId.getDeviceId())) {
                Logger.warn(true, TAG, "same device!");
            }

            Logger.warn(true, TAG, "updateFragment");
            HDDeviceId.sDeviceId = currentDevice.getDeviceId();
            DeviceTvEntity tv = null;
            List<ServiceEntity> services = currentDevice.getServices();
            if (services != null) {
                // Only the first non-null service whose sid is remotecontrol is parsed into a
                // DeviceTvEntity. The owner nickname is published only when that parse yields a
                // value and login info exists.
                for (ServiceEntity serviceEntity : services) {
                    if (serviceEntity == null || !"remotecontrol".equals(serviceEntity.getSid())) {
                        continue;
                    }
                    String data = serviceEntity.getData();
                    tv = new Gson().fromJson(data, DeviceTvEntity.class);
                    break;
                }
            }
            if (tv != null && DataBaseApi.getLoginInfo() != null) {
                HDDeviceId.sOwnerUser = DataBaseApi.getLoginInfo().getHwNickName();
            }
            Runnable runnable = CatalogList.getRunnable();

            // Posted once per selection: hasPosted blocks repeats until selectDevice clears it.
            // The empty MessageEvent, and the HD dialog sync when ToggleState is enabled, come
            // before the post.
            if ((runnable != null) && (!hasPosted)) {
                MessageEvent messageEvent = new MessageEvent.Builder(0).build();
                EventBus.getDefault().post(messageEvent);
                if (ToggleState.INSTANCE.enabled) {
                    HdControlCommands.syncHdDialog(context);
                }
                padBarView.post(runnable);
                hasPosted = true;
            }
            // Handed to RequestDispatcher.httpExecutor rather than run inline; settings are loaded
            // afterwards on this thread.
            RequestDispatcher.httpExecutor.execute(new WebSocketLogTask(this));
            SettingsHelper.loadSettings();
        }

        // An open popup is refreshed in place: its list contents are replaced with the bar's
        // devices, and the adapter is pointed at that list and notified.
        if (devicePopup != null && devicePopup.isShowing()) {
            Logger.info(true, TAG, "refresh popwindow");
            List<HilinkDeviceEntity> popupDevices = devicePopup.devices;
            if (popupDevices != null) {
                popupDevices.clear();
            }
            if (devicePopup.devices != null && devices != null) {
                devicePopup.devices.addAll(devices);
            }
            DevicePopupWindow.DeviceAdapter adapter = devicePopup.adapter;
            if (adapter != null) {
                adapter.deviceList = devicePopup.devices;
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void closeDrawer() {
        // Only a DrawerLayout root has drawers; any other root makes this a no-op.
        if (rootView instanceof DrawerLayout) {
            Logger.info(false, TAG, "close drawer");
            ((DrawerLayout)rootView).closeDrawers();
        }
    }

    private void selectCurrentDevice() {
        // needSyncOrigin is cleared first, so refreshCurrentDevice takes the connect-check path
        // unless a branch below sets it again. The order of choice is an id handed over by another
        // app, then the saved id, then the first device.
        needSyncOrigin = false;
        if (devices == null || devices.isEmpty()) {
            setCurrentDevice((HilinkDeviceEntity) null);
        } else {
            boolean findCurrentDeviceFromOtherApp = false;
            // The stored value is compared with each device id hashed through
            // DigestUtil.sha256Base64. On a match the key is emptied, so a handed-over id is used
            // only once.
            String deviceIdFromOtherApp = PrefsUtil.getString(
                    context, "key_device_id_from_ohter_app", "");
            if (!TextUtils.isEmpty(deviceIdFromOtherApp)) {
                for (HilinkDeviceEntity deviceEntity : devices) {
                    if (deviceEntity == null) {
                        continue;
                    }
                    String sha256Base64 = DigestUtil.sha256Base64(deviceEntity.getDeviceId());
                    if (TextUtils.equals(deviceIdFromOtherApp, sha256Base64)) {
                        findCurrentDeviceFromOtherApp = true;
                        Logger.info(true, TAG, "set current device id from other app success");
                        // 找到当前需要设置的设备，并置为当前设备
                        setCurrentDevice(deviceEntity);
                        // 清空其他app传递的设备id
                        PrefsUtil.saveString(context, "key_device_id_from_ohter_app", "");
                        break;
                    }
                }
            } else {
                Logger.info(true, TAG, "can't get device id from other app");
            }
            // a device chosen from the saved id skips the check below
            boolean hasSelectedSavedDevice = false;
            // Runs only without a handed-over match and without a current device. The stored id is
            // AES-decrypted; an empty result picks index 0, otherwise the device with that id.
            // With no match, the flag stays false and the check below falls back to index 0.
            if (!findCurrentDeviceFromOtherApp && (currentDevice == null)) {
                String lastDeviceId = PrefsUtil.getString(context, "key_current_device_id", "");
                lastDeviceId = AesCryptUtils.aesDecrypt(lastDeviceId);
                if (TextUtils.isEmpty(lastDeviceId)) {
                    setCurrentDevice(devices.get(0));
                    hasSelectedSavedDevice = true;
                } else {
                    for (HilinkDeviceEntity deviceEntity : devices) {
                        if (deviceEntity == null) {
                            continue;
                        }
                        String deviceId = deviceEntity.getDeviceId();
                        if (TextUtils.equals(lastDeviceId, deviceId)) {
                            setCurrentDevice(deviceEntity);
                            hasSelectedSavedDevice = true;
                            break;
                        }
                    }
                }
            }
            // Example: current B and list [A, B]: B is kept, and needSyncOrigin becomes true while
            // hasFirstRefresh is true. If the no-network view had cleared hasFirstRefresh, this
            // pass only sets it back to true. With list [A, C], A becomes current.
            if (!hasSelectedSavedDevice) {
                boolean isCurrent = false;
                if (currentDevice != null && devices != null && !devices.isEmpty()) {
                    for (HilinkDeviceEntity deviceEntity : devices) {
                        if (deviceEntity == null) {
                            continue;
                        }
                        String deviceId = deviceEntity.getDeviceId();
                        if (TextUtils.equals(deviceId, currentDevice.getDeviceId())) {
                            isCurrent = true;
                            break;
                        }
                    }
                }
                if (!isCurrent) {
                    setCurrentDevice(devices.get(0));
                } else {
                    if (hasFirstRefresh) {
                        needSyncOrigin = true;
                    } else {
                        hasFirstRefresh = true;
                    }
                    // Offline always forces a redraw rather than the connect check.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        needSyncOrigin = true;
                    }
                }
            }
        }
        // Replaces currentDevice with the list entry that has the same id, so later reads use this
        // list's entry; with duplicate ids, the last match wins.
        if (currentDevice != null && devices != null) {
            for (HilinkDeviceEntity deviceEntity : devices) {
                if (deviceEntity == null) {
                    continue;
                }
                String deviceId = deviceEntity.getDeviceId();
                if (TextUtils.equals(currentDevice.getDeviceId(), deviceId)) {
                    setCurrentDevice(deviceEntity);
                }
            }
        }
        refreshCurrentDevice();
    }

    /**
     * Current device has changed by other App.
     */
    public void resetCurrentDevice() {
        // Dropping the current device makes selectCurrentDevice consider the handed-over id and
        // the saved id again, instead of keeping the old device.
        Logger.info(true, TAG, "refreshCurrentDevChangeByOtherApp");
        currentDevice = null;
        selectCurrentDevice();
    }

    private void updateMainView() {
        // The avatar and cached uid come from the stored HMS login. A missing row or an empty
        // photo URL shows the default image, which the Picasso load also uses as placeholder and
        // error image.
        HmsLoginInfoTable hmsInfo = DataBaseApi.getHmsLoginInfo();
        if (hmsInfo == null) {
            uid = null;
            userLogo.setImageResource(R.drawable.ic_user_logo_default);
        } else {
            uid = hmsInfo.getUid();
            String photoUrl = hmsInfo.getPhotoUrl();
            if (TextUtils.isEmpty(photoUrl)) {
                userLogo.setImageResource(R.drawable.ic_user_logo_default);
            } else {
                PicassoHelper.loadCircleImageByUrl(userLogo, photoUrl, R.drawable.ic_user_logo_default,
                        R.drawable.ic_user_logo_default);
            }
        }
        // Four states, in order: not logged in, no devices, no current device, current device. The
        // first two fall through to the network check at the end. The third runs the same check
        // itself and returns; the fourth hands off to refreshMainViewStatus.
        if (!HwAccountHelper.isHmsLoggedIn()) {
            // prepareShow forces the bar in, so the login prompt shows while the main layout is
            // hidden.
            prepareShow();
            initView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.INVISIBLE);
            devicesListText.setText("");
            deviceMoreView.setVisibility(View.GONE);
            needLoginLayout.setVisibility(View.VISIBLE);
            videoCallView.setVisibility(View.GONE);
            if (castBgLayout  != null) {
                castBgLayout.setVisibility(View.GONE);
            }
            closeDrawer();
        } else if (devices == null || devices.isEmpty()) {
            prepareShow();
            initView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.INVISIBLE);
            devicesListText.setText("");
            deviceMoreView.setVisibility(View.GONE);
            needLoginLayout.setVisibility(View.GONE);
            videoCallView.setVisibility(View.GONE);
            closeDrawer();
            if (castBgLayout  != null) {
                castBgLayout.setVisibility(View.GONE);
            }
        } else if (currentDevice == null) {
            prepareShow();
            initView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.INVISIBLE);
            closeDrawer();
            devicesListText.setText("");
            deviceMoreView.setVisibility(View.GONE);
            needLoginLayout.setVisibility(View.GONE);
            videoCallView.setVisibility(View.GONE);
            Logger.error(true, TAG, "mCurrentDevice == null");
            if (!NetworkUtil.isNetworkAvailable(context)) {
                SendVoiceController.INSTANCE.closeWithoutHd();
                hasFirstRefresh = false;
                showNoNetworkView();
            }
            if (castBgLayout  != null) {
                castBgLayout.setVisibility(View.GONE);
            }
            return;
        } else {
            if (currentDevice != null) {
                devicesListText.setText(currentDevice.getDevName());
                deviceMoreView.setVisibility(View.VISIBLE);
                needLoginLayout.setVisibility(View.GONE);
                videoCallView.setVisibility(View.GONE);
                Logger.warn(true, TAG, "hasDeviceView,refreshMainView ");
                refreshMainViewStatus(true);
            }
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            SendVoiceController.INSTANCE.closeWithoutHd();
            hasFirstRefresh = false;
            showNoNetworkView();
        }
    }

    private void showNoNetworkView() {
        // Unlike showStatus, this shows the settings button, hides the cast background with GONE
        // rather than INVISIBLE, and does not force the bar in.
        stateImage.setImageResource(R.drawable.ic_wlan_notify);
        stateText.setText(R.string.belnevex_no_network);
        settingNetworkButton.setVisibility(View.VISIBLE);
        initView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.INVISIBLE);
        closeDrawer();

        if (castBgLayout  != null) {
            castBgLayout.setVisibility(View.GONE);
        }
    }

    private ValueAnimator createHeightAnimator(View view, int start, int end) {
        // Int animator from start to end in pixels with the default duration; the update listener
        // gets this bar and the given view.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
            valueAnimator.addUpdateListener(new ViewHeightAnimatorUpdateListener(this, view));
        return valueAnimator;
    }

    /**
     * reset pad bar.
     */
    public void resetPadBar() {
        if (!CapabilityChecker.isPadMode()) {
            return;
        }
        // Restores the static flags, so the next showPadBar needs two calls before the bar
        // animates, and cancels a pending connect check.
        padBarShown = true;
        showCount = 0;
        if (initView != null) {
            initView.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * set device.
     *
     * @param devs dev
     */
    public void setDevices(List<HilinkDeviceEntity> devs) {
        // Needs both context and rootView. The list size is logged before the pad-mode check.
        if (context == null || rootView == null) {
            Logger.error(true, TAG, "context is null or rootView is null");
            return;
        }
        if (devs == null) {
            Logger.warn(true, TAG, "devices is null");
        } else {
            Logger.warn(true, TAG, "devices has ", devs.size());
        }

        if (!CapabilityChecker.isPadMode()) {
            return;
        }
        // A null list clears devices only when there is no stored login or its uid differs from
        // the cached uid; for the same account, the previous list is kept.
        if (devs == null) {
            HmsLoginInfoTable hmsInfo = DataBaseApi.getHmsLoginInfo();
            boolean hasSameUid = hmsInfo != null && TextUtils.equals(uid, hmsInfo.getUid());
            if (!hasSameUid) {
                devices = devs;
            }
        } else {
            devices = devs;
        }
        selectCurrentDevice();
    }

    /**
     * refresh main view status.
     *
     * @param isShow isMiracastConnected value
     */
    public void refreshMainViewStatus(boolean isShow) {
        Logger.info(true, TAG, "refresh main view and the status of HD:" + isShow);
        // The network check comes first, so offline wins over any device status. Clearing
        // hasFirstRefresh stops the next selectCurrentDevice pass from forcing a sync for an
        // unchanged device.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            SendVoiceController.INSTANCE.closeWithoutHd();
            hasFirstRefresh = false;
            showNoNetworkView();
            return;
        }
        if (currentDevice == null) {
            Logger.error(true, TAG, "refreshMainView mCurrentDevice is null");
            return;
        }
        int status = BelneVexUtils.getDeviceStatus(currentDevice);
        // Status -1 from BelneVexUtils leaves the screen as it is.
        if (status == -1) {
            return;
        }

        // Codes 3, 0 and 2 map to the offline, standby and power-off panels; any other code is
        // handled as powered on.
        if (status == 3) {
            Logger.info(true, TAG, "show offline");
            showStatus(R.drawable.ic_device_offline, R.string.belnevex_device_offline);
        } else if (status == 0) {
            Logger.info(true, TAG, "show standby");
            showStatus(R.drawable.ic_standby, R.string.belnevex_device_standby);
        } else if (status == 2) {
            Logger.info(true, TAG, "show power off");
            showStatus(R.drawable.ic_pad_hd_switch_off, R.string.belnevex_device_power_off);
        } else {
            Logger.info(true, TAG, "show power on");
            if (sinkMode) {
                // isShow picks reStart or noRestart for the sink fragment, and the return skips
                // the blocked-device check below.
                String deviceStatus = isShow ? "reStart" : "noRestart";
                EventBus.getDefault().post(new MessageBean("refreshSinkFragment", deviceStatus));
                return;
            } else {
                initView.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            }
        }
        // Runs after a status panel or after mainLayout is shown; for a blocked device it switches
        // to the not-supported panel with no icon.
        if (!FlavorUtils.isDeviceNotBlocked()) {
            showStatus(-1, R.string.belnevex_device_not_support_sink);
        }
    }

    private void showStatus(int imageResId, int textResId) {
        // imageResId -1 hides the icon. The bar is forced in, the network button is hidden, the
        // placeholder is shown over an invisible main layout, and a shown FloatService is stopped.
        prepareShow();
        if (imageResId == -1) {
            stateImage.setVisibility(View.GONE);
        } else {
            stateImage.setVisibility(View.VISIBLE);
            stateImage.setImageResource(imageResId);
        }
        stateText.setText(textResId);
        settingNetworkButton.setVisibility(View.GONE);
        initView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.INVISIBLE);
        closeDrawer();

        if (castBgLayout  != null) {
            castBgLayout.setVisibility(View.INVISIBLE);
        }
        if (FloatService.sIsShow) {
            // The intent is built on the application context, while stopService is called on this
            // bar's context.
            Intent intent = new Intent(AppEnvironment.appContext, FloatService.class);
            context.stopService(intent);
        }
    }

    /**
     * select device.
     *
     * @param position position
     */
    public void selectDevice(int position) {
        // The popup is closed before the bounds check, so even an out-of-range position dismisses
        // it.
        if (devicePopup != null) {
            devicePopup.dismiss();
            devicePopup = null;
        }
        if (devices == null || devices.size() <= position || position < 0) {
            return;
        }
        // Choosing the device that is already current only logs; nothing is torn down or
        // refreshed.
        if (devices.get(position) != null && currentDevice != null
                && TextUtils.equals(devices.get(position).getDeviceId(), currentDevice.getDeviceId())) {
            Logger.warn(false, TAG, "choose the same device, will not change current device");
        } else {
            // Switching stops voice sending, feature sets and the float service, and on supported
            // versions posts finish, all before the new device is set.
            SendVoiceController.INSTANCE.closeSendVoice();
            FeatureSetManager.clearFeatureSets();
            if (FloatService.sIsShow) {
                Intent intent = new Intent(AppEnvironment.appContext, FloatService.class);
                context.stopService(intent);
            }
            if (FlavorUtils.isSupportedVersion()) {
                Logger.error(false, TAG, "close the p2p connection when user switch the device");
                EventBus.getDefault().post(new MessageBean("finish", "finish"));
            }
            setCurrentDevice(devices.get(position));
            // Supported pad builds request the sink fragment. Otherwise the main fragment is
            // requested and ToggleState, FloatServiceController, hasPosted and CatalogList are
            // reset, so refreshCurrentDevice posts the catalog runnable again.
            if (FlavorUtils.isSupportedVersion() && CapabilityChecker.isPadMode()) {
                EventBus.getDefault().post(new MessageBean("padType", "sinkFragment"));
            } else {
                EventBus.getDefault().post(new MessageBean("padType", "mainFragment"));
                ToggleState.INSTANCE.enabled = true;
                FloatServiceController.INSTANCE.pendingStart = false;
                hasPosted = false;
                CatalogList.setIsStarted(false);
            }
            // When online, refreshCurrentDevice takes the connect-check path; when offline, it
            // redraws through updateMainView.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                needSyncOrigin = true;
            } else {
                needSyncOrigin = false;
            }
            refreshCurrentDevice();
        }
    }

    // 多设备时，当前设备会变化
    private void setCurrentDevice(HilinkDeviceEntity device) {
        // Null is accepted and passed to NpsCheckManager; BelneVexUtils is updated only in pad
        // mode.
        Logger.info(true, TAG, "set the current device");
        currentDevice = device;
        NpsCheckManager.setCurrentDevice(currentDevice);
        if (CapabilityChecker.isPadMode()) {
            BelneVexUtils.setCurrentBelneVex(currentDevice);
        }
    }

    /**
     * padbar callback.
     */
    public interface PadBarCallback {
        /**
         * on state change.
         *
         * @param show whether show
         */
        void onStateChanged(boolean show);
    }

    public static boolean isPadBarShown() {
        return padBarShown;
    }

    public static void setShowCount(int count) {
        // Sets the shared counter directly; any value of 1 or more lets the next showPadBar reach
        // the threshold after its increment.
        showCount = count;
    }

    public static DevicePopupWindow getDevicePopup(PadTitleBar bar) {
        // This and the static accessors below read or change the given bar's private fields; each
        // dereferences bar, so a null bar is not accepted.
        return bar.devicePopup;
    }

    public static void setDevicePopup(PadTitleBar bar, DevicePopupWindow popup) {
        bar.devicePopup = popup;
    }

    public static Context getContext(PadTitleBar bar) {
        return bar.context;
    }

    public static View getInitView(PadTitleBar bar) {
        return bar.initView;
    }

    public static int getRetryCount(PadTitleBar bar) {
        return bar.retryCount;
    }

    public static void incrementRetryCount(PadTitleBar bar) {
        // Adds one with no upper bound; refreshCurrentDevice resets it to 0 when it posts the
        // connect check.
        bar.retryCount++;
    }

    public static Runnable getRefreshRunnable(PadTitleBar bar) {
        return bar.refreshRunnable;
    }

    public static void triggerUpdateMainView(PadTitleBar bar) {
        // Runs the full updateMainView redraw on the given bar.
        bar.updateMainView();
    }
}
