/*
 * Shows a waiting screen that closes once a device-change or bind event arrives or a fixed delay
 * passes, and offers a static helper for modify-failure toasts. onCreate subscribes to two event
 * keys and posts the timeout runnable on the activity's handler. onDestroy unregisters the
 * subscriber and clears the handler, so both stay tied to the activity's life. The static
 * accessors hand the handler, runnable and finish action to outside callers.
 */
package com.huawei.belderel.launchersdkaddon.ui.activity;

import app.log2.Logger;
import com.huawei.belderel.R;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.migration.CapabilityChecker;
import app.belderel.listener.LoadingEventListener;
import app.belderel.listener.LoadingRunnable;
import app.flavor.BelneVexServer;
import app.bus.KeyedEventBus;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.view.LoadDialog;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

/**
 * 加载界面，等待设备变化或超时后关闭
 */
public class LoadingActivity extends BaseActivity {
    public static final String TAG = "LoadingActivity";

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, normally
     * the main thread, so the timeout runs there.
     */
    public Handler handler = new Handler();
    public Runnable timeoutRunnable = new LoadingRunnable(this);
    public KeyedEventBus.Subscriber deviceChangeListener = new LoadingEventListener(this);

    /**
     * 供外部回调关闭界面
     */
    public static void callFinishWithTip(LoadingActivity activity) {
        activity.finishWithTip();
    }

    /**
     * 供外部回调获取超时任务
     */
    public static Runnable getTimeoutRunnable(LoadingActivity activity) {
        return activity.timeoutRunnable;
    }

    /**
     * 供外部回调获取 Handler
     */
    public static Handler getHandler(LoadingActivity activity) {
        return activity.handler;
    }

    /**
     * Shows the loading tip only while no device is bound, then finishes in every case.
     */
    public final void finishWithTip() {
        if (!BelneVexServer.hasBoundDevice()) {
            ToastUtil.showShortToast(R.string.belnevex_loading);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        CapabilityChecker.applyStyle(this);
        RelativeLayout loadingRL = findViewById(R.id.rl_paren_layout);
        TextView loadingTV = findViewById(R.id.tv_loading);
        if (CapabilityChecker.isPadStyle()) {
            loadingRL.setBackgroundColor(ContextCompat.getColor(this, R.color.belnevex_pad_bg_color));
            loadingTV.setTextColor(Color.WHITE);
        }
        // The subscriber holds this activity, so it must stay paired with the unregister in
        // onDestroy. A TV bound again that the database already lists changes no row, so the
        // cloud's bind notice counts too.
        KeyedEventBus.register(deviceChangeListener, 2, "DataBaseApi_Device_Change", "bind_Device");
        // The delay is 30_000 / 3 = 10_000 ms, so the screen waits ten seconds for an event before
        // the timeout runnable runs.
        handler.postDelayed(timeoutRunnable, 30_000 / 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyedEventBus.unregister(deviceChangeListener);
        if (handler != null) {
            // Passing null removes every pending callback and message, including the timeout, so
            // nothing runs against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Maps an error code to a toast and then closes the dialog. -2 gives the timeout tip. -3 gives
     * the cloud-login tip when the network init state is true and the network tip otherwise. Any
     * other code, including 0, gives the generic modify-failure tip. A null dialog is logged and
     * returns before any toast.
     */
    public static void showModifyFailure(int errCode, LoadDialog modifyLoadingDialog) {
        if (modifyLoadingDialog == null) {
            Logger.warn(true, TAG, "close modifyLoadingDialog failed");
            return;
        }
        if (errCode == -2) {
            ToastUtil.showShortToast(R.string.hw_common_device_modify_location_time_out_tip);
        } else if (errCode == -3) {
            if (DataBaseApiBase.getNetworkInitState()) {
                ToastUtil.showShortToast(R.string.msg_cloud_login_fail);
            } else {
                ToastUtil.showShortToast(R.string.device_control_initial_network);
            }
        } else {
            ToastUtil.showShortToast(R.string.hw_otherdevices_setting_modify_name_fail);
        }
        // Only a dialog still on screen is dismissed.
        if (modifyLoadingDialog.isShowing()) {
            modifyLoadingDialog.dismiss();
        }
    }
}
