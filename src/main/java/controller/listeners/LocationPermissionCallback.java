/*
 * Handles the location-permission prompt dialog. Both buttons clear the activity's dialog
 * reference. Confirm only logs that no request is made, while cancel goes on to request fine
 * location permission.
 */
package controller.listeners;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import app.device.timepicker.TextDialog;

import app.log2.Logger;

import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;

/**
 * 定位权限弹框
 */
public class LocationPermissionCallback extends TextDialog.DialogCallback {
    public final InnerControllerActivity activity;

    public LocationPermissionCallback(InnerControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // 取消定位权限的弹窗
        InnerControllerActivity.setDialog(activity, null);
        Logger.info(true, InnerControllerActivity.TAG, "no request location permission");
    }

    @Override
    public void onCancel() {
        // 申请定位权限
        Logger.info(true, InnerControllerActivity.TAG, "request location permission dialog");
        InnerControllerActivity.setDialog(activity, null);
        // The user's answer comes back to the activity's onRequestPermissionsResult with request
        // code 2006.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2006);
    }
}
