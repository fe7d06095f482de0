/*
 * Registers one process-wide receiver for connectivity, device idle, background restriction and
 * power mode broadcasts, and turns each broadcast into a message on the handler of a
 * DispatcherMessage. registerNetDiag guards registration with an atomic flag, so only the first
 * caller registers, and unregisterNetDiag clears that flag so a later register can run again.
 * onReceiveMsg maps the action to an internal code and then to a message: what 1002 with obj
 * "broad" for connectivity, what 1000 with obj false for the other three.
 */
package com.huawei.hms.framework.netdiag.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.huawei.hms.framework.common.Logger;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetDiagBroadcastReceiver extends SafeBroadcastReceiver {
    public static final String TAG = "NetDiagBroadcaseReceive";

    /**
     * These codes are used only inside onReceiveMsg to map an action string to a message kind;
     * DROP_ACTION marks an action that matched none.
     */
    private static final int DROP_ACTION = -1;

    private static final int CONNECTIVITY_ACTION = 0;

    private static final int DEVICE_IDLE_MODE_CHANGED = 1;

    private static final int RESTRICT_BACKGROUND_CHANGED = 2;

    private static final int POWER_MODE_CHANGED_ACTION = 3;

    /**
     * Holds the registered instance so unregisterNetDiag passes the same object to
     * unregisterReceiver.
     */
    public static NetDiagBroadcastReceiver netDiagReceiver;

    public DispatcherMessage dispatcherMessage;

    /**
     * Static, so the register-once rule holds across all instances in the process.
     */
    public static AtomicBoolean broadcastHasRegistered = new AtomicBoolean(false);

    /**
     * 构造函数
     *
     * @param dispatcherMessage 监听器
     */
    public NetDiagBroadcastReceiver(DispatcherMessage dispatcherMessage) {
        this.dispatcherMessage = dispatcherMessage;
    }

    /**
     * 注册广播
     *
     * @param context           上下文句柄
     * @param dispatcherMessage 监听器
     */
    public static void registerNetDiag(Context context, DispatcherMessage dispatcherMessage) {
        Logger.println(Log.INFO, TAG, "the broadcastReceiver will begin to register!");
        // Only one caller can move the flag from false to true; a repeat call before unregister
        // returns here.
        if (!broadcastHasRegistered.compareAndSet(false, true)) {
            Logger.println(Log.INFO, TAG, "the broadcase has register");
            return;
        }
        if (context == null) {
            Logger.println(Log.VERBOSE, TAG, "context == null,and return it");
            // Resetting the flag lets a later call with a valid context still register.
            broadcastHasRegistered.set(false);
            return;
        }
        netDiagReceiver = new NetDiagBroadcastReceiver(dispatcherMessage);
        // 监听网络拨测的广播事件
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        filter.addAction(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED);
        filter.addAction("huawei.intent.action.POWER_MODE_CHANGED_ACTION");
        //只接收具备相应权限的发送方发出的广播
        context.registerReceiver(netDiagReceiver, filter, "com.huawei.network.permission.NETDIAG_BROADCAST", null);
        Logger.println(Log.INFO, TAG, "the broadcastReceiver will end to register!");
    }

    public static void unregisterNetDiag(Context context) {
        // getAndSet unregisters only if the flag was set, so a second call does nothing.
        if (broadcastHasRegistered.getAndSet(false)) {
            context.unregisterReceiver(netDiagReceiver);
            Logger.println(Log.INFO, TAG, "unregister NetDiagReceiver Success!");
        }
    }

    /**
     * 广播的消息来源
     *
     * @param context SystemEnv
     * @param intent  广播的内容
     */
    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        Logger.println(Log.INFO, TAG, "the broadcast has received the event!");
        String action = new SafeIntent(intent).getAction();
        Handler handler = dispatcherMessage.getHandler();
        // With no handler the broadcast is dropped before a message is obtained.
        if (handler == null) {
            return;
        }
        Message message = Message.obtain();
        int model = DROP_ACTION;
        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                model = CONNECTIVITY_ACTION;
                break;
            case PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED:
                model = DEVICE_IDLE_MODE_CHANGED;
                break;
            case "huawei.intent.action.POWER_MODE_CHANGED_ACTION":
                model = POWER_MODE_CHANGED_ACTION;
                break;
            case ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED:
                model = RESTRICT_BACKGROUND_CHANGED;
                break;
            default:
                break;
        }
        // Example: an ACTION_DEVICE_IDLE_MODE_CHANGED intent gives model 1, which sends what 1000
        // with obj false.
        switch (model) {
            case CONNECTIVITY_ACTION:
                message.what = 1002;
                message.obj = "broad";
                handler.sendMessage(message);
                break;
            case DEVICE_IDLE_MODE_CHANGED:
            case POWER_MODE_CHANGED_ACTION:
            case RESTRICT_BACKGROUND_CHANGED:
                message.what = 1000;
                message.obj = false;
                handler.sendMessage(message);
                break;
            // Unmatched actions only log; nothing is sent.
            case DROP_ACTION:
            default:
                Logger.println(Log.INFO, TAG, "the action is error,please check your action!");
                break;
        }
    }
}
