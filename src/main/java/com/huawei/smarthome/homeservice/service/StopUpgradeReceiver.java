/*
 * Stops the UpgradeDeviceService it was constructed with when a broadcast carrying the stop action
 * arrives; a null intent or any other action is ignored.
 */
package com.huawei.smarthome.homeservice.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log2.Logger;

/**
 * Local receiver of UpgradeDeviceService: "action_stop_device_upgrade_service" stops the service.
 */
public class StopUpgradeReceiver extends BroadcastReceiver {
    public final UpgradeDeviceService service;

    public StopUpgradeReceiver(UpgradeDeviceService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"action_stop_device_upgrade_service".equals(intent.getAction())) {
            return;
        }
        Logger.logInfo(true, UpgradeDeviceService.TAG, new Object[]{"stop device upgrade service"});
        // stopSelf without a start id stops the service whatever start requests are still pending.
        service.stopSelf();
    }
}
