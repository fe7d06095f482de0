/*
 * Dialog button handler for the device settings screen; it closes the dialog and then asks
 * PadHdDeviceSettingActivity to unbind the device.
 */
package app.belderel.listener;

import android.content.DialogInterface;

import com.huawei.belderel.launchersdkaddon.ui.activity.PadHdDeviceSettingActivity;

/**
 * 设备设置页面的对话框监听器
 */
public class DeviceSettingDialogListener implements DialogInterface.OnClickListener {
    public final PadHdDeviceSettingActivity activity;

    public DeviceSettingDialogListener(PadHdDeviceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, and a null dialog skips both the dismissal and the
        // unbinding.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        PadHdDeviceSettingActivity.unbindDevice(activity);
    }
}
