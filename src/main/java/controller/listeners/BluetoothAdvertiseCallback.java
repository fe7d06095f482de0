/*
 * Receives the result of a Bluetooth LE advertising start request and hands it back to the
 * controller activity. On failure it logs and passes the platform error code to the activity's
 * error display. On success it logs and asks the activity to refresh its connection.
 */
package controller.listeners;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import app.log2.Logger;

import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;

/**
 * 蓝牙广播
 */
public class BluetoothAdvertiseCallback extends AdvertiseCallback {
    public final InnerControllerActivity activity;

    public BluetoothAdvertiseCallback(InnerControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);
        Logger.info(true, InnerControllerActivity.TAG, "BluetoothAdvertiser failed to start");
        InnerControllerActivity.showAdvertiseError(activity, errorCode);
    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
        super.onStartSuccess(settingsInEffect);
        Logger.info(true, InnerControllerActivity.TAG, "BluetoothAdvertiser started successfully");
        InnerControllerActivity.refreshConnectionFrom(activity);
    }
}
