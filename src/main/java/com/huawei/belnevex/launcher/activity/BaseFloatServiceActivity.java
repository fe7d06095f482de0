/*
 * Adds home-key handling to BaseActivity. A receiver for ACTION_CLOSE_SYSTEM_DIALOGS is registered
 * on the application context in onCreate and unregistered in onDestroy. When the broadcast's
 * "reason" extra is "homekey", the receiver marks a pending float-service start and stops
 * FloatService if it is showing, then finishes the activity.
 */
package com.huawei.belnevex.launcher.activity;

import app.common.CommonUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.device.FloatServiceController;
import app.blur.LogUtil;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

/**
 * BaseFloatServiceActivity
 *
 */
public class BaseFloatServiceActivity extends BaseActivity {
    public static final String TAG = "BaseFloatServiceActivity";

    public HomeKeyReceiver homeKeyReceiver;

    private class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions, and other reasons for closing system dialogs, return without
            // finishing.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            SafeIntent safeIntent = new SafeIntent(intent);
            LogUtil.logTrace(TAG, "onReceive Homekey.");
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                return;
            }
            String reason = safeIntent.getStringExtra("reason");
            if (!"homekey".equals(reason)) {
                return;
            }
            if (FloatService.sIsShow) {
                // The flag is set only when the service was showing; BaseActivity's main button
                // clears it again.
                FloatServiceController.INSTANCE.pendingStart = true;
                stopService(new Intent(getApplicationContext(), FloatService.class));
            }

            // 收到HOME键事件 finish当前的Activity
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeKeyReceiver = new HomeKeyReceiver();
        // Registered on the application context rather than the activity, so onDestroy must
        // unregister it from that same context.
        CommonUtils.registerReceiverSafely(AppEnvironment.appContext, homeKeyReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.unregisterReceiverSafely(AppEnvironment.appContext, homeKeyReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
