/*
 * Closes the given DeviceModeDialog when a "DataBaseApi_Device_Change" event shows that the
 * current device is gone or has a different device id from the one the dialog stored in show.
 * Other keys and null events are ignored.
 */
package home.soundmode.dialog;

import android.text.TextUtils;

import app.log2.Logger;
import app.bus.KeyedEventBus;

import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

/**
 * 设备变化监听器
 *
 */
public class DeviceChangeListener implements KeyedEventBus.Subscriber {
    public final DeviceModeDialog dialog;

    public DeviceChangeListener(DeviceModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        if (event == null) return;

        String key = event.key;
        if (TextUtils.equals(key, "DataBaseApi_Device_Change")) {
            // A null on either side counts as a change, so the dialog closes rather than staying
            // open without a known device.
            boolean shouldDismiss = BelneVexUtils.getCurrentBelneVex() == null ||
                    DeviceModeDialog.getCurrentDevice(dialog) == null ||
                    !TextUtils.equals(BelneVexUtils.getCurrentBelneVex().getDeviceId(),
                            DeviceModeDialog.getCurrentDevice(dialog).getDeviceId());

            if (shouldDismiss) {
                Logger.info(true, DeviceModeDialog.TAG, "current device is changed or removed, dismiss dialog");
                dialog.dismiss();
            }
        }
    }
}
