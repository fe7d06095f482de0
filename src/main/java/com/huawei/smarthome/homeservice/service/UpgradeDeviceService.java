/*
 * Keeps a started service running whose only job is to listen for the local broadcast
 * "action_stop_device_upgrade_service", which StopUpgradeReceiver handles with a reference to this
 * service. The receiver is registered in onCreate and unregistered in onDestroy, so it is active
 * exactly while the service exists.
 */
package com.huawei.smarthome.homeservice.service;

import app.common.CommonUtils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

public class UpgradeDeviceService extends Service {
    public static final String TAG = UpgradeDeviceService.class.getSimpleName();

    // 接受停止设备升级服务的广播
    public BroadcastReceiver receiver = new StopUpgradeReceiver(UpgradeDeviceService.this);

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logError(true, TAG,"not implementation yet");

        // Returning null means clients cannot bind, so the service is reachable only through
        // startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logInfo(true, TAG,new Object[]{"onCreate() ------"});

        // 注册停止设备升级服务的本地广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_stop_device_upgrade_service");
        CommonUtils.registerLocalReceiver(AppEnvironment.appContext, this.receiver, filter);
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(false, TAG,new Object[]{"onDestroy() ------"});

        if (null != this.receiver) {
            CommonUtils.unregisterLocalReceiver(AppEnvironment.appContext, this.receiver);
            // Clearing the field means a later pass through this method will not unregister the
            // same receiver again.
            this.receiver = null;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfo(false, TAG,new Object[]{"onStartCommand() ------"});

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until something starts it again.
        return START_NOT_STICKY;
    }
}
