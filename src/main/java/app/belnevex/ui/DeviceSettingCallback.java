package app.belnevex.ui;

import app.device.timepicker.TextDialog;

import com.huawei.belderel.activity.DeviceSettingActivity;

public class DeviceSettingCallback extends TextDialog.DialogCallback {
    public final DeviceSettingActivity mWeakRef;

    public DeviceSettingCallback(final DeviceSettingActivity deviceSettingActivity) {
        mWeakRef = deviceSettingActivity;
    }

    /**
     * Cancelling the text dialog unbinds the device; no other dialog callback is overridden here.
     */
    @Override
    public void onCancel() {
        DeviceSettingActivity.unBindDevice(mWeakRef);
    }
}
