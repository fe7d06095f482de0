package controller.listeners;

import app.device.timepicker.TextDialog;

import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;

/**
 * 弹框点击
 */
public class BluetoothStateCallback extends TextDialog.DialogCallback {
    public final InnerControllerActivity activity;

    public BluetoothStateCallback(InnerControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirming clears the dialog reference and drops any pending message 2004, so it cannot
        // fire afterwards.
        InnerControllerActivity.setMacDialog(activity, null);
        activity.handler.removeMessages(2004);
    }
}
