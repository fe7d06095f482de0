/*
 * Callback for the Wi-Fi dialog: confirming only clears the activity's dialog reference, while
 * cancelling opens the system Wi-Fi settings and then clears it.
 */
package app.belnevex.ui;

import app.log2.Logger;
import app.device.timepicker.TextDialog;

import com.huawei.belderel.activity.MainActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

public class WifiSettingsCallback extends TextDialog.DialogCallback {
    public final MainActivity activity;

    public WifiSettingsCallback(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onConfirm() {
        // Both paths null the stored dialog, so the activity no longer holds it after either
        // choice.
        MainActivity.setWifiDialog(activity, (TextDialog) null);
    }

    @Override
    public void onCancel() {
        Logger.info(true, MainActivity.TAG, "go to wifi setting");
        NetworkUtil.openWifiSetting(activity);
        MainActivity.setWifiDialog(activity, (TextDialog) null);
    }

}
