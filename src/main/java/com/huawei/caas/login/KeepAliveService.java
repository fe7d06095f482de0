/*
 * Keeps the heartbeat running while logged in by arming an exact wake-up alarm that broadcasts a
 * package-scoped action. A receiver registered for that action calls UspSys.appKeepAlive and
 * re-arms the alarm keepAliveInterval later, forming a repeating chain. startKeepAlive sets up the
 * receiver and the first alarm; stopKeepAlive cancels the alarm and unregisters the receiver. A
 * stop requested by the app is persisted in SharedPreferences, mirrored in sIsStoppedByApp, and
 * blocks SDK-initiated starts until the app starts the heartbeat again.
 */
package com.huawei.caas.login;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import app.log.Helpers;

import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspSys;

public class KeepAliveService {
    public static final String BROADCAST_KEEPALIVE = ".KEEPALIVE";

    public static final String CAASKIT_PERMISION = ".permission.caaskit";

    public static final int MILI_IN_ONE_SECOND = 1000;

    public static final String SP_KEY_HEARTBEAT_FLAG = "stop_heartbeat_flag";

    public static final String TAG = "KeepAliveService";

    /**
     * In milliseconds; the default 240000 is 240 s. setKeepAlive affects the next alarm armed, not
     * one already pending.
     */
    public static long keepAliveInterval = 240000;

    /**
     * Cached by getPendingIntent and reused, so setAlarm, cancel and resetAlarm all refer to the
     * same broadcast, and cancelling it stops the chain.
     */
    public static PendingIntent pendingIntent = null;

    /**
     * Has three states: null until startKeepAlive first reads the stored flag, then true after an
     * app stop and false otherwise.
     */
    public static Boolean sIsStoppedByApp = null;

    /**
     * Set when the receiver is registered and cleared when it is unregistered. startKeepAlive uses
     * it to register only once, and stopKeepAlive to unregister only when registered.
     */
    public static KeepAliveReceiver sKeepAliveReceiver = null;

    private static class KeepAliveReceiver extends BroadcastReceiver {
        public KeepAliveReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            UspLog.i(KeepAliveService.TAG, "KeepAliveReceiver onReceive intent.");
            UspSys.appKeepAlive();
            // re-arm the alarm for the next heartbeat
            KeepAliveService.setAlarm(context, SystemClock.elapsedRealtime() + KeepAliveService.keepAliveInterval, true);
        }
    }

    public static boolean getAppHeartbeatFlag(Context context) {
        return SharedPreferencesUtils.getBoolean(context, SP_KEY_HEARTBEAT_FLAG);
    }

    /**
     * The action is the package name plus .KEEPALIVE, for example com.example.app.KEEPALIVE, and
     * the Intent is limited to this package, matching the filter built in startKeepAlive. It is
     * created once with request code 0 and no flags; later calls return the cached object whatever
     * context they pass.
     */
    public static synchronized PendingIntent getPendingIntent(Context context) {
        PendingIntent result;
        synchronized (KeepAliveService.class) {
            if (pendingIntent == null) {
                String action = context.getPackageName() + BROADCAST_KEEPALIVE;
                Intent intent = new Intent(action);
                intent.setPackage(context.getPackageName());
                UspLog.i(TAG, "PendingIntent action: " + action);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            }
            result = pendingIntent;
        }
        return result;
    }

    /**
     * Cancels the alarm only if getPendingIntent has already run; the receiver stays registered.
     */
    public static void resetAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        PendingIntent current = pendingIntent;
        if (current != null) {
            alarmManager.cancel(current);
        }
    }

    public static void saveAppHeartbeatFlag(Context context, boolean stopped) {
        sIsStoppedByApp = Boolean.valueOf(stopped);
        SharedPreferencesUtils.put(context, SP_KEY_HEARTBEAT_FLAG, stopped);
    }

    /**
     * Type 2 is AlarmManager.ELAPSED_REALTIME_WAKEUP, so triggerAtMillis is measured on the
     * SystemClock.elapsedRealtime clock. setExactAndAllowWhileIdle lets the alarm fire even while
     * the device is idle.
     */
    public static void setAlarm(Context context, long triggerAtMillis, boolean cancelPrevious) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        pendingIntent = getPendingIntent(context);
        UspLog.d(TAG, Helpers.newBuilderWith("setAlarm alarmtime:", triggerAtMillis, ", Build.VERSION:").append(Build.VERSION.SDK_INT).toString());
        if (cancelPrevious) {
            alarmManager.cancel(pendingIntent);
        }
        alarmManager.setExactAndAllowWhileIdle(2, triggerAtMillis, pendingIntent);
    }

    /**
     * Converts seconds to milliseconds, so 60 becomes 60000. Zero or a negative value is stored as
     * given.
     */
    public static void setKeepAlive(long intervalSeconds) {
        UspLog.i(TAG, "setKeepAlive interval(s):" + intervalSeconds);
        keepAliveInterval = intervalSeconds * 1000;
    }

    public static synchronized void startKeepAlive(Context context) {
        synchronized (KeepAliveService.class) {
            startKeepAlive(context, false);
        }
    }

    public static synchronized void stopKeepAlive(Context context) {
        synchronized (KeepAliveService.class) {
            stopKeepAlive(context, false);
        }
    }

    /**
     * The stored stop flag is loaded and checked before anything else. After an app stop, an SDK
     * call returns early, while an app call clears the flag and carries on. Setup happens only
     * when HwLoginApi.isLogin is true. The receiver and first alarm are created once, but
     * UspSys.appKeepAlive runs on every call that reaches the logged-in branch.
     */
    public static synchronized void startKeepAlive(Context context, boolean byApp) {
        String caller;
        synchronized (KeepAliveService.class) {
            StringBuilder sb = new StringBuilder();
            sb.append("startKeepAlive by ");
            if (byApp) {
                caller = "app";
            } else {
                caller = "sdk";
            }
            sb.append(caller);
            HwLogUtil.i(TAG, sb.toString(), true);
            if (sIsStoppedByApp == null) {
                sIsStoppedByApp = Boolean.valueOf(getAppHeartbeatFlag(context));
            }
            // once stopped by the app, only the app may start it again
            if (sIsStoppedByApp.booleanValue()) {
                if (!byApp) {
                    UspLog.w(TAG, "need start keep-alive by manual when stopped by manual");
                    return;
                }
                saveAppHeartbeatFlag(context, false);
            }
            if (context == null) {
                UspLog.e(TAG, "startKeepAlive context is null.");
            } else if (HwLoginApi.isLogin()) {
                UspLog.i(TAG, "startKeepAlive is Login");
                if (sKeepAliveReceiver == null) {
                    UspLog.i(TAG, "startKeepAlive interval(ms):" + keepAliveInterval);
                    sKeepAliveReceiver = new KeepAliveReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(context.getPackageName() + BROADCAST_KEEPALIVE);
                    String permission = context.getPackageName() + CAASKIT_PERMISION;
                    // Because of the permission argument, only senders holding the package name
                    // plus .permission.caaskit can deliver the keep-alive broadcast.
                    context.registerReceiver(sKeepAliveReceiver, intentFilter, permission, null);
                    setAlarm(context, SystemClock.elapsedRealtime() + keepAliveInterval, true);
                }
                UspSys.appKeepAlive();
            }
        }
    }

    /**
     * An app stop is recorded first, so later SDK starts are refused. An SDK stop leaves the flag
     * unchanged, so any later start can undo it.
     */
    public static synchronized void stopKeepAlive(Context context, boolean byApp) {
        synchronized (KeepAliveService.class) {
            StringBuilder sb = new StringBuilder();
            sb.append("stopKeepAlive by ");
            String caller = "app";
            if (!byApp) {
                caller = "sdk";
            }
            sb.append(caller);
            HwLogUtil.i(TAG, sb.toString(), true);
            if (byApp) {
                saveAppHeartbeatFlag(context, true);
            }
            if (context == null) {
                UspLog.e(TAG, "stopKeepAlive context is null.");
            } else if (sKeepAliveReceiver != null) {
                UspLog.d(TAG, "stopKeepAlive");
                resetAlarm(context);
                context.unregisterReceiver(sKeepAliveReceiver);
                // Cleared so that the next start registers a fresh receiver and arms a new alarm.
                sKeepAliveReceiver = null;
            }
        }
    }
}
