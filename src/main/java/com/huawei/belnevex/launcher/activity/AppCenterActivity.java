/*
 * Shows the apps of the connected device in a one-column grid with pull-to-refresh, and answers
 * device power-off, standby, account-invalid and device-invalid events with a dialog. onCreate
 * binds the list cached in AppListRepository, or calls refreshAppData, which sets up a loading
 * view and calls loadAppList to ask the device for the list; a good reply is parsed, cached and
 * bound to a new AppGridAdapter. updateViewsAfterLoad ends the refresh or shows a failure dialog
 * or a tap-to-retry screen, and it runs after a failed reply and again 5 seconds after each
 * request. The flags refreshing and dataLoaded carry state between these steps, and view updates
 * after a request are posted to the main-thread handler.
 */
package com.huawei.belnevex.launcher.activity;

import java.util.Map;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.locale.CountryUtils;
import app.local.websocket.LocalConnectionManager;
import app.launcher.listeners.AppCenterClickListener;
import app.launcher.listeners.AppCenterRefreshListener;
import app.launcher.listeners.AppCenterResultCallback;
import app.launcher.listeners.AppCenterTypeReference;
import app.launcher.listeners.AppCenterDialogListener;
import app.launcher.listeners.AppCenterScrollListener;
import app.launcher.listeners.AppCenterDismissListener;
import app.search.adapter.AppGridAdapter;
import app.device.AppListRepository;
import app.device.dialog.DialogManager;
import app.voice.play.RequestDispatcher;
import app.blur.LogUtil;
import app.blur.MessageSender;
import app.home.view.BottomDialog;
import app.json.JsonHelper;
import app.log2.Logger;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.appinstall.ApplicationInstallActivity;
import com.huawei.belnevex.launcher.data.app.AppInfo;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;
import com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import java.util.List;

/**
 * AppCenterActivity
 *
 */
public class AppCenterActivity extends BaseSyncActivity {
    public static final String TAG = "AppCenterActivity";

    public Context context;

    public ImageView loadingIcon;

    public List<AppInfo> appList;

    public ImageView backButton;

    public TextView tipsContent;

    public RelativeLayout searchLayout;

    public ImageView installEntranceButton;

    public HwSwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView appRecyclerView;

    public AppGridAdapter appAdapter;

    public AnimationDrawable loadingAnimation;

    /**
     * True while a refresh of a list already on screen is running; refreshAppData ignores new
     * requests while it is set, and a successful load or updateViewsAfterLoad clears it.
     */
    public boolean refreshing;

    /**
     * Starts true; a reply that parses to a null or empty list sets it false and a good list sets
     * it true again. It decides whether updateViewsAfterLoad ends a refresh quietly or shows the
     * failure dialog.
     */
    public boolean dataLoaded = true;

    public BottomDialog loadingDialog;

    /**
     * Tied to the main looper, so work posted from the request callback updates views on the UI
     * thread; onDestroy removes everything still pending.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(flag);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setExitTransition(null);
        context = this;
        setContentView(R.layout.activity_app);
        appRecyclerView = findViewById(R.id.app_view);
        tipsContent = findViewById(R.id.tips_content);
        searchLayout = findViewById(R.id.search_layout);
        loadingIcon = findViewById(R.id.loading_icon);
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        backButton = findViewById(R.id.app_center_back);
        installEntranceButton = findViewById(R.id.app_install_entrance);
        // Any non-null cached list, even an empty one, is shown at once without asking the device;
        // only a null cache starts a load.
        appList = AppListRepository.INSTANCE.getAppList();
        loadingDialog = DialogManager.sInstance.createDeviceDialog(this, null);
        if (appList != null) {
            // Binds the cached list the same way a successful load does and ends any refresh
            // indicator.
            handler.post(() -> {
                appAdapter = new AppGridAdapter(context, appList);
                appRecyclerView.setAdapter(appAdapter);
                appRecyclerView.addOnScrollListener(new AppCenterScrollListener(AppCenterActivity.this));
                appRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                appAdapter.notifyDataSetChanged();
                searchLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.notifyRefreshStatusEnd();
                refreshing = false;
            });
        }
        else {
            refreshAppData();
        }
        // All three refresh states use the same pull-to-refresh text.
        swipeRefreshLayout.setRefreshPushText(getString(com.huawei.belderel.R.string.app_install_pull_to_refresh));
        swipeRefreshLayout.setPullDownText(getString(com.huawei.belderel.R.string.app_install_pull_to_refresh));
        swipeRefreshLayout.setCanRefreshText(getString(com.huawei.belderel.R.string.app_install_pull_to_refresh));
        swipeRefreshLayout.setCallback(new AppCenterRefreshListener(this));
        backButton.setOnClickListener(view -> finish());
        installEntranceButton.setOnClickListener(new AppCenterClickListener(this));

    }

    @Override
    public void onPowerOff() {
        // Power-off and standby pass exitOnDismiss false, while the account-invalid and
        // device-invalid dialogs pass true.
        showLoadingDialog(com.huawei.belderel.R.string.belnevex_device_power_off, false);
        Logger.info(true, BaseSyncActivity.TAG, "power off");
    }

    @Override
    public void onScreenOff() {
        showLoadingDialog(com.huawei.belderel.R.string.belnevex_device_standby, false);
        Logger.info(true, BaseSyncActivity.TAG, "screen off");
    }

    @Override
    public void onAccountInvalid() {
        showLoadingDialog(com.huawei.belderel.R.string.account_error, true);
        Logger.info(true, BaseSyncActivity.TAG, "account invalid");
    }

    @Override
    public void onDeviceInvalid() {
        showLoadingDialog(com.huawei.belderel.R.string.device_invalid, true);
        Logger.info(true, BaseSyncActivity.TAG, "on Device invalid");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also drops the pending 5-second timeout from loadAppList, so it cannot change views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the install screen only when device control is on and the local connection to the
     * current device is up. With control on but no connection it shows a long toast about joining
     * the same network, and CountryUtils.isNotChina picks the Wi-Fi or the WLAN wording. With
     * control off it shows an operation-failed dialog whose only button dismisses it.
     */
    public final void checkDeviceAndOpenInstall() {
        if (BelneVexUtils.isCurrentDeviceControlOn()) {
            if (LocalConnectionManager.getInstance().isConnected(BelneVexUtils.getCurrentDeviceId())) {
                Intent intent = new Intent(this, ApplicationInstallActivity.class);
                startActivity(intent);
            } else {
                int stringResId = CountryUtils.isNotChina()
                        ? com.huawei.belderel.R.string.app_install_same_wifi : com.huawei.belderel.R.string.app_install_same_wlan;
                ToastUtil.showLongToast(context, getString(stringResId));
            }
        }
        else {
            CommCustomDialog connectFailDialog = new CommCustomDialog.Builder(context)
                    .setTitle(com.huawei.belderel.R.string.app_install_operate_fail_title)
                    .setTitleColor(androidx.core.content.ContextCompat.getColor(context, R.color.emui_text_primary))
                    .setMsg(com.huawei.belderel.R.string.belnevex_operate_fail_plat_content)
                    .setOkButtonClickListener(com.huawei.belderel.R.string.connect_fail_hint_dialog_quit,
                        (dialog, view, info) -> dialog.dismiss())
                    .create();
            connectFailDialog.show();
        }
    }

    // 刷新失败时提示，无数据时显示点击重试的界面
    public final void updateViewsAfterLoad() {
        // The checks are independent. With refreshing and dataLoaded both true, only the spinner
        // ends. With refreshing true and dataLoaded false, a refresh-failed dialog appears. Both
        // cases clear refreshing, so a second call shows no second dialog. For example, if a
        // pull-refresh gets an empty list, the first call shows the dialog, and the 5-second timer
        // call later finds refreshing false.
        handler.post(() -> {
            if (refreshing && dataLoaded) {
                refreshing = false;
                swipeRefreshLayout.notifyRefreshStatusEnd();
            }
            if (refreshing && !dataLoaded) {
                refreshing = false;
                BottomDialog refreshFailDialog = new BottomDialog(context, R.style.Custom_Dialog_Style);
                refreshFailDialog.title = getString(com.huawei.belderel.R.string.app_title_refresh_failed);
                refreshFailDialog.content = getString(com.huawei.belderel.R.string.app_refresh_failed);
                refreshFailDialog.positiveTextRes = com.huawei.belderel.R.string.connect_fail_hint_dialog_quit;
                refreshFailDialog.negativeVisibility = View.GONE;
                refreshFailDialog.dividerVisibility = View.GONE;
                refreshFailDialog.listener = new AppCenterDialogListener(this, refreshFailDialog);
                refreshFailDialog.show();
            }
            // A failed parse has already replaced appList, so this branch also replaces a grid
            // that was on screen with the retry message.
            if (appList == null || appList.isEmpty()) {
                tipsContent.setText(com.huawei.belderel.R.string.app_get_failed);
                swipeRefreshLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.GONE);
                // Tapping the message starts a new load; refreshAppData removes this listener
                // again while it loads.
                searchLayout.setOnClickListener((view) -> {
                    // 刷新
                    refreshAppData();
                });
            }
        });
    }

    public final void loadAppList() {
        String json = MessageSender.buildCommandJson("400", "1", (Map<String, Object>) null);
        AppCenterResultCallback callback = new AppCenterResultCallback(this);
        // A non-empty reply is parsed into the AppInfo list. A non-empty result is cached and
        // bound. An empty parse sets dataLoaded false. An empty reply leaves dataLoaded unchanged,
        // so a refresh in progress ends without the failure dialog when dataLoaded is still true.
        RequestDispatcher.sendDevice(HDDeviceId.getDeviceId(), json, (data) -> {
            if (!TextUtils.isEmpty(data)) {
                appList = JsonHelper.parseObject(data, new AppCenterTypeReference(this));
                if (appList != null && !appList.isEmpty()) {
                    AppListRepository.INSTANCE.setAppList(appList);
                    dataLoaded = true;
                    handler.post(() -> {
                        appAdapter = new AppGridAdapter(context, appList);
                        appRecyclerView.setAdapter(appAdapter);
                        // Clears the listener added by an earlier load, so repeated loads do not
                        // stack scroll listeners on the same RecyclerView.
                        appRecyclerView.clearOnScrollListeners();
                        appRecyclerView.addOnScrollListener(new AppCenterScrollListener(AppCenterActivity.this));

                        appRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                        appAdapter.notifyDataSetChanged();
                        searchLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.notifyRefreshStatusEnd();
                        refreshing = false;
                    });
                } else {
                    LogUtil.logDebug(TAG, "appList is null");
                    dataLoaded = false;
                    updateViewsAfterLoad();
                }
            } else {
                LogUtil.logDebug(TAG, "callback is null");
                updateViewsAfterLoad();
            }
        }, callback);
        // Runs 5 seconds after every request, whatever the result, so a device that never answers
        // still ends the spinner or shows the retry screen. After a successful load it finds
        // refreshing false and a non-empty list, and it changes nothing.
        handler.postDelayed(() -> {
            updateViewsAfterLoad();
        }, 5000L);
    }

    /**
     * Returns at once while a refresh is running. With a list on screen it only sets refreshing
     * and leaves the pull indicator showing. With no list it hides the grid and shows the animated
     * loading message. In both cases the request call is made right away, before the posted view
     * changes run.
     */
    public final void refreshAppData() {
        if (refreshing) {
            LogUtil.logDebug(TAG, "data is refreshing.");
            return;
        }

        handler.post(() -> {
            if (appList != null && !appList.isEmpty()) {
                refreshing = true;
            }
            else {
                searchLayout.setVisibility(View.VISIBLE);
                // Removes the tap-to-retry listener, so taps while loading cannot start a second
                // request.
                searchLayout.setOnClickListener(null);
                loadingIcon.setVisibility(View.VISIBLE);
                loadingIcon.setImageResource(R.drawable.loading_anim);
                Drawable rawDrawable = loadingIcon.getDrawable();
                // The drawable is cast and started only when it really is an AnimationDrawable.
                if (rawDrawable instanceof AnimationDrawable) {
                    loadingAnimation = (AnimationDrawable) rawDrawable;
                    loadingAnimation.start();
                }
                tipsContent.setText(com.huawei.belderel.R.string.getting_data);
                loadingIcon.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        });
        loadAppList();
    }

    /**
     * Creates the device dialog here if the one from onCreate is missing. If the dialog is already
     * showing, the new message is dropped, so the first reported state stays until it is
     * dismissed. The listener gets exitOnDismiss together with this activity.
     */
    public final void showLoadingDialog(int resId, boolean exitOnDismiss) {
        if (loadingDialog == null) {
            loadingDialog = DialogManager.sInstance.createDeviceDialog(this, null);
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.content = getString(resId);
            loadingDialog.listener = new AppCenterDismissListener(this, exitOnDismiss);
            loadingDialog.show();
        }
    }
}
