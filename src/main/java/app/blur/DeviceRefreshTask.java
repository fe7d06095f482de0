/*
 * Reads the current device, looks up a version-mapping name from its hardware version and the
 * suffix of its firmware version, and shows a version-check dialog on the main thread 500 ms
 * later; without a device or its info it only logs.
 */
package app.blur;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.device.dialog.DialogManager;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

public final class DeviceRefreshTask implements Runnable {

    public final Context context;

    public DeviceRefreshTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        HilinkDeviceEntity curDevice = SdkUtils.getCurrentDevice();
        if (curDevice == null || curDevice.getDeviceInfo() == null) {
            LogUtil.logInfo(SdkUtils.TAG, "curDevice is null.");
        } else {
            String updateMappingName = HttpApi.getVersionMapping(curDevice.getDeviceInfo().getHwv(), SdkUtils.extractVersionSuffix(curDevice.getDeviceInfo().getFwv()));
            // The lambda captures the context field, so that context must still be usable when the
            // delayed post runs.
            new Handler(Looper.getMainLooper()).postDelayed(() -> DialogManager.sInstance.showVersionCheckDialog(this.context, updateMappingName), 500);
        }
    }
}
