/*
 * Runs a full-screen cast activity and routes device, account and home events to SdkUtils.
 * onCreate applies the target density, hides the system UI, stores the screen aspect ratio and
 * registers one listener for eight keys, which onEventReceived maps to SdkUtils calls. SwitchState
 * posts map to onDeviceConnected or onDeviceDisconnected, and subclasses can override both. Most
 * lifecycle callbacks apply the target density again. A restored instance state restarts the app
 * and kills the process instead of resuming.
 */
package com.huawei.belnevex.launcher.activity.cast;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.MotionEvent;

import app.log.Helpers;
import app.remote.model.SwitchState;
import app.bus.KeyedEventBus;
import app.blur.SdkUtils;
import app.blur.LogUtil;
import app.blur.ScreenUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for cast activities. It listens on two buses: KeyedEventBus, from onCreate to onDestroy, and
 * the greenrobot EventBus, only while the activity is resumed.
 */
public class CastBaseActivity extends Activity {
    public static final String TAG = "CastBaseActivity";
    /**
     * Held in a field so that onDestroy passes the same listener object to unregister that
     * onCreate passed to register.
     */
    public KeyedEventBus.Subscriber eventListener = this::onEventReceived;
    /**
     * Set once in onCreate from ScreenUtils.getScreenAspectRatio on the application context.
     */
    public double screenDensity;

    /**
     * Called for every KeyedEventBus key registered in onCreate. A null event or an empty key is
     * logged and dropped. Any key without a case, such as "pad_title_action", falls through to the
     * debug log.
     */
    public void onEventReceived(KeyedEventBus.Event event) {
        if (event == null) {
            LogUtil.logInfo(TAG, "event is null.");
            return;
        }
        String action = event.key;
        if (TextUtils.isEmpty(action)) {
            LogUtil.logInfo(TAG, "action is empty in castBaseActivity");
            return;
        }
        // Stays null when the event has no intent, and the device cases below then pass null on to
        // SdkUtils.
        Serializable hilinkDeviceEntity = null;
        Intent intent = event.intent;
        if (intent != null) {
            hilinkDeviceEntity = Helpers.getSerializableSafe(intent, "entity_key");
        }
        switch (action) {
            case "DataBaseApi_Device_Change":
                SdkUtils.logWebSocketInit();
                break;
            case "device_Deleted":
                SdkUtils.onDeviceUnbind(hilinkDeviceEntity);
                break;
            case "device_Data_Changed":
                SdkUtils.onScreenStatusChanged(hilinkDeviceEntity);
                break;
            case "hw_account_state_changed":
                SdkUtils.handleLogout();
                break;
            case "delete_home_member_to_family":
                SdkUtils.handleDeviceDeleted();
                break;
            case "deleteHomeDevice":
                SdkUtils.onSharedDeviceChanged(hilinkDeviceEntity);
                break;
            case "device_Status":
                SdkUtils.onDeviceStatusChanged(hilinkDeviceEntity);
                break;
            default:
                LogUtil.logDebug(TAG, "no need to handle this action.");
                break;
        }
    }

    /**
     * Only logs here. detectConnectionStatus calls it when a SwitchState with enabled set to true
     * arrives.
     */
    public void onDeviceConnected() {
        LogUtil.logMessage(true, TAG, "on Device connected");
    }

    /**
     * Only logs here. detectConnectionStatus calls it for a SwitchState with enabled set to false.
     */
    public void onDeviceDisconnected() {
        LogUtil.logMessage(true, TAG, "on Device disconnected");
    }

    public void hideSystemUi() {
        ScreenUtils.setImmersiveWindow(getWindow());
    }

    /**
     * Runs on the main thread for each posted SwitchState. A null post is logged and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(SwitchState connectStatus) {
        if (connectStatus == null) {
            LogUtil.logInfo(TAG, "connectStatus is null.");
            return;
        }
        SwitchState casClientContent = connectStatus;
        if (casClientContent.enabled) {
            onDeviceConnected();
        } else {
            onDeviceDisconnected();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If dispatch throws either exception, the exception is logged and false is returned, so
        // the event counts as not consumed.
        boolean ret = false;
        try {
            ret = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException | IllegalStateException e) {
            LogUtil.logTrace(TAG, "IllegalArgumentException or IllegalStateException occurred.");
        }
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the target density again, because a configuration change can reset the display
        // metrics.
        ScreenUtils.applyTargetDensity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.applyTargetDensity(this);
        hideSystemUi();
        screenDensity = ScreenUtils.getScreenAspectRatio(getApplicationContext());

        LogUtil.logTrace(TAG, "subscribeEventBus");
        KeyedEventBus.register(eventListener, 0, "DataBaseApi_Device_Change", "deleteHomeDevice",
                "device_Deleted", "pad_title_action", "delete_home_member_to_family",
                "device_Data_Changed", "device_Status", "hw_account_state_changed");
    }

    @Override
    public void onDestroy() {
        // Checked first because onPause has normally unregistered this activity already by this
        // point.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        KeyedEventBus.unregister(eventListener);
        ScreenUtils.applyTargetDensity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenUtils.applyTargetDensity(this);
        // Paired with the registration in onResume, so SwitchState posts reach this activity only
        // while it is in the foreground.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.logInfo(TAG, "onRestoreInstanceState PendingIntent restartApp");
        // Asks for an app restart and then ends this process, so the recreated activity never runs
        // on the restored state.
        SdkUtils.restartApp();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        ScreenUtils.applyTargetDensity(this);
        // onResume runs on every return to the foreground, and greenrobot EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.logInfo(TAG, "onSaveInstanceState");
    }

    @Override
    public void onStop() {
        super.onStop();
        ScreenUtils.applyTargetDensity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the system bars again each time focus changes, because they can reappear while the
        // window is unfocused.
        hideSystemUi();
        ScreenUtils.applyTargetDensity(this);
    }
}
