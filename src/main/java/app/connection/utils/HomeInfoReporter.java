package app.connection.utils;

import android.text.TextUtils;
import android.util.Log;

import app.common.CommonUtils2;
import app.home.controller.link.ConnectionWrapper;
import app.home.controller.link.RemoteControlClient;

public class HomeInfoReporter {
    public static HomeIdentity identity;
    public static HomeReporter reporter;

    /**
     * Does nothing until both identity and reporter are set. The casts require identity to be a
     * RemoteControlClient.DeviceInfoProvider and reporter a ConnectionWrapper.
     */
    public static void report() {
        if (identity == null || reporter == null) return;

        String deviceName = ((RemoteControlClient.DeviceInfoProvider) identity).getDeviceName();
        String deviceId = ((RemoteControlClient.DeviceInfoProvider) identity).getDeviceId();
        // Requires a non-empty device name and a device id that passes isValidDeviceId.
        if (TextUtils.isEmpty(deviceName) || !CommonUtils2.isValidDeviceId(deviceId)) {
            Log2.log(Log.INFO, "get homeId or deviceId failed");
            return;
        }
        RemoteControlClient.queryDeviceOf(((ConnectionWrapper)reporter).connection,
                deviceName, deviceId);
    }
}
