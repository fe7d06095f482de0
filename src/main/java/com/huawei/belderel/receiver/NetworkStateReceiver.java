/*
 * Watches connectivity change broadcasts and shows a no-network dialog if the connection has not
 * come back within two seconds of a loss. onReceive records the state in networkConnected and, on
 * a loss, posts message 0 with a 2000 ms delay to a handler on the main looper. The handler reads
 * the flag again when the message arrives, so a reconnect within the delay shows nothing. A
 * reconnect also dismisses any open dialog. The dialog's settings button opens Wi-Fi settings in a
 * new task. The context kept by the last onReceive is the one used to build the dialog.
 */
package com.huawei.belderel.receiver;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import app.log2.Logger;

import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

public class NetworkStateReceiver extends BroadcastReceiver {
    public static final String TAG = "NetworkStateReceiver";

    /**
     * Bound to the main looper, so the dialog is built and shown on the main thread.
     */
    public Handler handler;

    /**
     * The dialog currently shown; each timeout dismisses it before creating a new one, so at most
     * one stays open.
     */
    public Dialog dialog;
    
    /**
     * Written by onReceive and read by the handler when the delayed message fires.
     */
    public boolean networkConnected;
    
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(true, TAG, "NetworkStateReceiver");
        if (context == null || intent == null) {
            Logger.debug(true, TAG, "context or intent is null.");
            return;
        }
        // Stored before the action checks, so even an ignored broadcast replaces the context a
        // later dialog will use.
        this.context = context;
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Logger.debug(true, TAG, "action is empty.");
            return;
        } else if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Logger.debug(true, TAG, "action is not connectivity change.");
            return;
        }
        int type = NetworkUtil.getConnectedType();
        // A type of -1 means no connection. Example: a loss at 0 ms posts the message for 2000 ms;
        // if a connected broadcast arrives at 1500 ms, the flag is true by then and the handler
        // only logs that the network resumed. Each loss broadcast posts its own message.
        if (type == -1) {
            Logger.info(true, TAG, "no connection");
            networkConnected = false;
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Logger.info(true, TAG, "find connection");
            networkConnected = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    // 不创建新的handler类，故此处抑制告警。
    @SuppressWarnings("HandlerLeak")
    public NetworkStateReceiver() {
        // Starts as disconnected until the first broadcast says otherwise.
        networkConnected = false;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message 0 is handled; any other value returns without action.
                if (msg.what == 0) {
                    if (networkConnected) {
                        Logger.info(false, TAG, "the network already resumed");
                    } else {
                        CommCustomDialog.Builder builder = new CommCustomDialog.Builder(context)
                            .setCancelable(false)
                            .setCancelButtonClickListener(R.string.cancel_dialog,
                                (dialog1, view, which) -> {
                                    Logger.debug(false, TAG, "onclick cancel");
                                    if (dialog1 != null) {
                                        dialog1.dismiss();
                                    }
                                });
                        builder.setMsg(R.string.dial_error_no_network);
                        builder.setOkButtonClickListener(R.string.belnevex_setting_network,
                            (dialog2, view, which) -> {
                                Logger.debug(false, TAG, "onclick setting network.");
                                if (dialog2 != null) {
                                    dialog2.dismiss();
                                }
                                try {
                                    Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    // NEW_TASK is required when the stored context is not an
                                    // Activity, as with a receiver's context.
                                    wifiSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(wifiSettingsIntent);
                                } catch (ActivityNotFoundException e) {
                                    // If no activity handles the Wi-Fi settings action, the
                                    // failure is logged and nothing else happens.
                                    Logger.error(true, TAG, "start WIFI setting failed");
                                }
                            });
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = builder.create();
                        dialog.show();
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well; the plain
                // Handler built here does nothing in it.
                return false;
            }
        });
    }
}
