/*
 * Handles a Wi-Fi prompt dialog for the controller activity. Confirm only clears the activity's
 * stored dialog reference. Cancel opens the system Wi-Fi settings through NetworkUtil and then
 * clears the reference.
 */
package controller.listeners;

import app.device.timepicker.TextDialog;

import app.log2.Logger;

import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

/**
 * Wi-Fi的设置页面
 */
public class WifiSettingCallback extends TextDialog.DialogCallback {
    public final InnerControllerActivity activity;

    public WifiSettingCallback(InnerControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        InnerControllerActivity.setDialog(activity, null);
    }

    @Override
    public void onCancel() {
        Logger.info(true, InnerControllerActivity.TAG, "go to wifi setting");
        NetworkUtil.openWifiSetting(activity);
        // Clearing comes after the settings launch, so the dialog reference stays set while
        // openWifiSetting runs.
        InnerControllerActivity.setDialog(activity, null);
    }
}
