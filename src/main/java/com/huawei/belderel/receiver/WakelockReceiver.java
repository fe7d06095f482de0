package com.huawei.belderel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.log2.Logger;
import app.common.util.ObjectConverter;

import com.huawei.belderel.BelneVexApp;
import com.huawei.hdpartner.common.lib.base.App;

public class WakelockReceiver extends BroadcastReceiver {
    public static final String TAG = "WakelockReceiver";

    /**
     * Runs on the main thread. It does nothing if the app instance is not BelneVexApp or is
     * already wake-locked. Otherwise each run raises the wake count by one.
     */
    public final Runnable wakeCheckTask = () -> {
        Object object = App.sInstance;
        BelneVexApp app = ObjectConverter.castOrNull(object, BelneVexApp.class);
        if (app == null) {
            return;
        }

        if (app.isPendingFlag()) {
            return;
        }

        int count = app.getActiveState() + 1;
        app.setActiveState(count);
        Logger.debug(true, TAG, "count = ", count);
        if (count < 1) {
            if (!app.isPendingFlag()) {
                app.setAlarmTimer();
            }
        } else {
            app.handler.sendEmptyMessage(BelneVexApp.APP_ENTER_BACKGROUND_PASSIVELY);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.warn(true, TAG, "onReceive Wakelock");
        // Handler() binds to the current thread's looper, which is the main thread inside
        // onReceive. The task therefore runs after onReceive returns.
        Handler mainHandler = new Handler();
        mainHandler.post(wakeCheckTask);
    }
}
