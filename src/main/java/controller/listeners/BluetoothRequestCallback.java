/*
 * Handles the two buttons of a Bluetooth prompt dialog for the controller activity. Both buttons
 * clear the activity's stored dialog reference and cancel any pending message 2004 on its handler.
 * Only cancel goes on to launch the system Bluetooth-enable request.
 */
package controller.listeners;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import app.device.timepicker.TextDialog;

import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;

/**
 * 弹框点击事件
 */
public class BluetoothRequestCallback extends TextDialog.DialogCallback {
    public final InnerControllerActivity activity;

    public BluetoothRequestCallback(InnerControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.handler.removeMessages(2004);
        InnerControllerActivity.setMacDialog(activity, null);
    }

    @Override
    public void onCancel() {
        InnerControllerActivity.setMacDialog(activity, null);
        activity.handler.removeMessages(2004);
        // This is the system prompt asking the user to turn Bluetooth on. Its outcome returns to
        // the activity's onActivityResult under request code 101.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(intent, 101);
    }
}
