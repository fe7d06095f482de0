/*
 * Connection step for the controller activity. If the WifiConnector singleton already reports a
 * connection, it stops the activity's connect process. Otherwise it asks the connector to connect,
 * unless BelneVexUtils.isTvEnableToConnect() returns false, in which case it only logs.
 */
package controller.listeners;

import app.log2.Logger;

import app.remote.control.WifiConnector;

import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

/**
 * 连接设备
 */
public class ThreadPoolConnectRunnable implements Runnable {
    public final InnerControllerActivity activity;

    public ThreadPoolConnectRunnable(InnerControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.info(true, InnerControllerActivity.TAG, "ThreadPoolHelper run");
        if (WifiConnector.getInstance().isConnected()) {
            // Already connected, so the activity's connect process is stopped rather than starting
            // another attempt.
            InnerControllerActivity.stopConnectFrom(activity);
            Logger.info(true, InnerControllerActivity.TAG, "ThreadPoolHelper isConnected");
        } else {
            // 关机不连接
            if (!BelneVexUtils.isTvEnableToConnect()) {
                Logger.info(true, InnerControllerActivity.TAG, "device is power off");
            } else {
                WifiConnector.getInstance().connectDevice();
            }
        }
    }
}
