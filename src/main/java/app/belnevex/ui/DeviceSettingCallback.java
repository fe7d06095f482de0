package app.belnevex.ui;

import app.device.timepicker.TextDialog;

import com.huawei.belderel.activity.DeviceSettingActivity;

public class DeviceSettingCallback extends TextDialog.DialogCallback {
    public final DeviceSettingActivity mWeakRef;

    public DeviceSettingCallback(final DeviceSettingActivity deviceSettingActivity) {
        mWeakRef = deviceSettingActivity;
    }

    /**
     * Confirming the text dialog unbinds the device; no other dialog callback is overridden here.
     */
    @Override
    public void onConfirm() {
        DeviceSettingActivity.unBindDevice(mWeakRef);
    }
}
