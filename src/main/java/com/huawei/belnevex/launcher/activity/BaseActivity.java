/*
 * Keeps activities in landscape with a fixed target density and an immersive window, and wires two
 * optional floating buttons: one returns to MainActivity, and the other closes the current screen
 * or sends a command to the TV. The activity is registered with EventBus while resumed and
 * unregistered on pause and destroy. A SwitchState event that reports disabled shows the
 * connect-fail dialog and starts a heartbeat timer every 5 seconds. onLongConnectionBuilt, onStop
 * and onDestroy all stop that timer through stopAskingData. Restoring saved state restarts the app
 * and kills the process.
 */
package com.huawei.belnevex.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.launcher.listeners.HeartbeatTask;
import app.launcher.listeners.BaseEmptyCallback;
import app.device.FloatServiceController;
import app.device.CategoryCounter;
import app.device.dialog.DialogManager;
import app.device.dialog.HdControlCommands;
import app.blur.TopActivityChecker;
import app.blur.LogUtil;
import app.blur.SdkUtils;
import app.blur.CastHelper;
import app.blur.TimeUtils;
import app.blur.MessageSender;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;
import app.common.util.GeneralUtils;
import app.common.util.ActivityStackManager;
import app.remote.model.SwitchState;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.WordDrawable;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base Activity
 *
 */
public class BaseActivity extends AppCompatActivity {
    public static final String TAG = "BaseActivity";

    /**
     * The screen aspect ratio from ScreenUtils, read once in onCreate.
     */
    public double scaleFactor;

    /**
     * The heartbeat task and timer are both null when no polling runs; detectConnectionStatus
     * starts polling only when both are null.
     */
    public TimerTask pollTask;

    public Timer pollTimer;

    /**
     * 主悬浮按钮
     */
    public FloatingActionButton mainFloatButton;

    /**
     * 取消悬浮按钮
     */
    public FloatingActionButton cancelFloatButton;

    /**
     * 检测当前连接状态
     *
     * @param responseResult responseResult
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(SwitchState responseResult) {
        // Handled on the main thread. A disabled state acts after 500 ms, and only if the activity
        // is then not finishing and at least STARTED, so an event that arrives while the activity
        // leaves shows no dialog. Each such event shows the dialog, but only one timer is created:
        // it first runs after 1 s and then every 5 s.
        if (responseResult == null) {
            LogUtil.logInfo(TAG, "responseResult is null.");
            return;
        }
        if (!responseResult.enabled && !isFinishing()) {
            new Handler().postDelayed(() -> {
                if (isFinishing() || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    return;
                }
                LogUtil.logInfo(TAG, "show dialog by receiving unconnected hint");
                DialogManager.sInstance.showConnectFailDialog(this);
                if (pollTimer != null || pollTask != null) {
                    return;
                }
                pollTask = new HeartbeatTask(this);
                Timer timer = new Timer();
                pollTimer = timer;
                timer.scheduleAtFixedRate(pollTask, 1000, 5000);
            }, 500);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException or IllegalStateException from touch dispatch is logged and
        // the event is reported as not consumed, instead of ending the app.
        boolean result;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException | IllegalStateException exception) {
            LogUtil.logTrace(TAG, "IllegalArgumentException exception.");
            result = false;
        }
        return result;
    }

    public FloatingActionButton getCancelFloatButton() {
        return cancelFloatButton;
    }

    public FloatingActionButton getMainFloatButton() {
        return mainFloatButton;
    }

    /**
     * 长连接建立
     */
    public final void onLongConnectionBuilt() {
        // Dismisses the connect-fail dialog unless the activity is finishing, and always stops
        // polling, since the connection is back.
        LogUtil.logTrace(TAG, "Long connection built");
        if (!isFinishing()) {
            DialogManager.sInstance.dismissDialog(this);
            LogUtil.logInfo(TAG, "dismiss dialog in network resumed");
        }
        stopAskingData();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the current resource configuration rather than newConfig. If it is portrait, it
        // requests landscape, and in every case it then applies the target density again.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtil.logDebug(TAG, "orientation is portrait.");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ScreenUtils.applyTargetDensity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.applyTargetDensity(this);
        scaleFactor = ScreenUtils.getScreenAspectRatio(getApplicationContext());
        applyImmersiveWindow();
        this.mainFloatButton = findViewById(R.id.main_float_btn);
        this.cancelFloatButton = findViewById(R.id.cancel_float_btn);
        // Each button is optional, and a failed lookup skips its setup; onPause and onResume act
        // on the buttons only when both exist.
        if (this.mainFloatButton != null) {
            this.mainFloatButton.setImageDrawable(new WordDrawable(getString(com.huawei.belderel.R.string.catalog_home), Color.WHITE));
            // Wakes the device, opens MainActivity from the top activity with the home category
            // count as the "sidebarHome" extra, and stops FloatService if it is showing.
            this.mainFloatButton.setOnClickListener(v -> {
                FloatServiceController floatServiceController = FloatServiceController.INSTANCE;
                // Clears any pending float-service start and its intent before opening MainActivity.
                floatServiceController.pendingStart = false;
                floatServiceController.serviceIntent = null;
                HdControlCommands.sendWakeUp(true);
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("sidebarHome",
                        CategoryCounter.INSTANCE.getCategoryCountByResId(com.huawei.belderel.R.string.catalog_home));
                GeneralUtils.startActivitySafe(TAG, activity, intent);
                if (FloatService.sIsShow) {
                    stopService(new Intent(getApplicationContext(), FloatService.class));
                }
            });
        }
        if (this.cancelFloatButton != null) {
            this.cancelFloatButton.setImageDrawable(new WordDrawable(getString(com.huawei.belderel.R.string.remote_key_exit), Color.WHITE));
            // Repeated taps are filtered by TimeUtils.isClickAllowed. If SearchActivity is on top
            // and the float is showing, the top activity only finishes. If the float is showing in
            // any other case, it wakes the device, calls openMainActivity and stops FloatService.
            // If the float is hidden, it sends a TV command and finishes the top activity.
            this.cancelFloatButton.setOnClickListener(view -> {
                if (!TimeUtils.isClickAllowed()) {
                    return;
                }

                String topActivityName = "com.huawei.belnevex.launcher.activity.SearchActivity";
                if (TopActivityChecker.isTopActivity(AppEnvironment.appContext, topActivityName)
                    && FloatService.sIsShow) {
                    Activity activity = ActivityStackManager.getInstance().getTopActivity();
                    activity.finish();
                }
                else {
                    if (FloatService.sIsShow) {
                        HdControlCommands.sendWakeUp(true);
                        HdControlCommands.openMainActivity();
                        stopService(new Intent(getApplicationContext(), FloatService.class));
                    }
                    else {
                        String json;
                        // When the top activity's text contains "SearchActivity", the command
                        // carries close_activity "yes" and a BaseEmptyCallback; otherwise a
                        // different command is sent with no content.
                        if (ActivityStackManager.getInstance().getTopActivity().toString().contains("SearchActivity")) {
                            Map<String, Object> contentInfo = new HashMap<>(16);
                            contentInfo.put("close_activity", "yes");
                            json = MessageSender.buildCommandJson("9", "6", contentInfo);

                            MessageSender.sendToTv(HDDeviceId.getDeviceId(), json, new BaseEmptyCallback(this));
                        }
                        else {
                            json = MessageSender.buildCommandJson("4", "1", (Map<String, Object>) null);
                            MessageSender.sendToTv(HDDeviceId.getDeviceId(), json);
                        }
                        Activity activity = ActivityStackManager.getInstance().getTopActivity();
                        activity.finish();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters, stops polling and dismisses the dialog before super.onDestroy, then applies
        // the density once more.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopAskingData();

        DialogManager.sInstance.dismissDialog(this);

        super.onDestroy();
        ScreenUtils.applyTargetDensity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenUtils.applyTargetDensity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The buttons are hidden on pause; onResume shows them again only when
        // CastHelper.isCastFlag is false.
        if (this.mainFloatButton != null && this.cancelFloatButton != null) {
            this.mainFloatButton.hide();
            this.cancelFloatButton.hide();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any restore from saved state calls SdkUtils.restartApp and then kills this process, so
        // no activity runs with restored state.
        LogUtil.logInfo(TAG, "onRestoreInstanceState PendingIntent restartApp");
        super.onRestoreInstanceState(savedInstanceState);
        SdkUtils.restartApp();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.applyTargetDensity(this);
        applyImmersiveWindow();
        // The check stops a second register on repeated resumes, which EventBus would reject with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (this.mainFloatButton != null && this.cancelFloatButton != null) {
            if (!CastHelper.isCastFlag()) {
                this.mainFloatButton.show();
                this.cancelFloatButton.show();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        LogUtil.logInfo(TAG, "onSaveInstanceState");
    }

    @Override
    public void onStop() {
        // Polling stops and the dialog closes whenever the activity is no longer visible;
        // FloatServiceController decides whether the float service stops.
        stopAskingData();
        DialogManager.sInstance.dismissDialog(this);
        FloatServiceController.INSTANCE.stopFloatServiceIfNeeded(this);
        super.onStop();
        ScreenUtils.applyTargetDensity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ScreenUtils.applyTargetDensity(this);
        applyImmersiveWindow();
    }

    /**
     * 沉浸式状态栏实现方法
     */
    public void applyImmersiveWindow() {
        ScreenUtils.setImmersiveWindow(getWindow());
    }

    /**
     * Each part is cancelled and set to null only if it is present, so the repeated calls from
     * onStop, onDestroy and onLongConnectionBuilt do nothing extra. Setting both to null lets
     * detectConnectionStatus start a fresh timer later.
     */
    public void stopAskingData() {
        LogUtil.logTrace(TAG, "stop ask data in base activity");
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            // Removes the cancelled tasks from the timer's queue.
            pollTimer.purge();
            pollTimer = null;
        }
    }
}
